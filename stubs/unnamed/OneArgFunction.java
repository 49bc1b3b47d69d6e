// Stand-in for the function type of the UI toolkit's runtime: a call with one argument.
package unnamed;

public interface OneArgFunction {
    Object invoke(Object argument);
}
