// Stand-in for the function type of the UI toolkit's runtime: a call with no argument.
package unnamed;

public interface Task {
    Object run();
}
