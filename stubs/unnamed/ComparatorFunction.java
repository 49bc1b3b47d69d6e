// Stand-in for the function type of the stdlib: compares two values, giving a Number.
package unnamed;

public interface ComparatorFunction {
    Object apply(Object first, Object second);
}
