// Stand-in for the function type of the UI toolkit's runtime: a call with three arguments.
package unnamed;

public interface ComposableFunction3 {
    Object invoke(Object first, Object second, Object third);
}
