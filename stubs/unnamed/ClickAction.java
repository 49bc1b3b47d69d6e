// Stand-in for the function type of the UI toolkit's runtime: a click callback.
package unnamed;

public interface ClickAction {
    Object invoke();
}
