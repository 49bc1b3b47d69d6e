// Stand-in for the UI toolkit's composable lambda of a settings row.
package unnamed;

public interface ComposableLambda {
    Object invoke(String title, Boolean enabled, ItemStyle style, Object handler, Object task, UiComposer composer, Integer changedFlags);
}
