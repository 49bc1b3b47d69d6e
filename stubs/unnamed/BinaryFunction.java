// Stand-in for the function type of the UI toolkit's runtime: a call with two arguments.
package unnamed;

public interface BinaryFunction {
    Object apply(Object first, Object second);
}
