/*
 * Helpers that colour the composer's root with one of the app's two surfaces, and pop a style
 * stack.
 */
package unnamed;

final class UiHelpers {
    /** Dark content: the screen gets the light surface. */
    static void lowLuminanceContent(AppColors colors, Composer composer, int flags) {
        composer.root.setBackgroundColor((int) colors.light);
    }

    /**
     * Light content: the screen gets the dark surface.
     */
    static void highLuminanceContent(AppColors colors, Composer composer, int flags) {
        composer.root.setBackgroundColor((int) colors.dark);
    }

    static StyleState popLast(GrowableVector stack) {
        // Returns the top item and shrinks size by one; null for a missing or empty stack.
        return stack == null || stack.size == 0 ? null : stack.items[--stack.size];
    }
}
