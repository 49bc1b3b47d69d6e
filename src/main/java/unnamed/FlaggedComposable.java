/*
 * Composable lambda that works out which of its inputs changed and then either renders a settings
 * item through SettingsContent.item or skips its group. The inputs are a title, a checked flag, a
 * style, a handler and a task, and the base modifier is fixed to EmptyModifier.
 */
package unnamed;

public final class FlaggedComposable implements ComposableLambda {
    @Override
    public final Object invoke(String title, Boolean enabled, ItemStyle style, Object handlerObj, Object taskObj, UiComposer composer, Integer changedFlags) {
        boolean checked = enabled;
        ComposableFunction3 handler = (ComposableFunction3) handlerObj;
        Task task = (Task) taskObj;
        EmptyModifier base = EmptyModifier.INSTANCE;
        // Record which parameters changed since the last composition
        int dirty = (changedFlags & 6) == 0 ? changedFlags | (composer.changed(base) ? 4 : 2) : changedFlags;
        // Each parameter owns a slot of bits. If the caller left that slot zero, the composer is
        // asked, and the higher bit means changed while the lower means unchanged. For example, a
        // new title adds 32 and the same title adds 16.
        if ((changedFlags & 48) == 0) {
            dirty |= composer.changed(title) ? 32 : 16;
        }
        if ((changedFlags & 384) == 0) {
            dirty |= composer.changedFlag(checked) ? 256 : 128;
        }
        if ((changedFlags & 3072) == 0) {
            dirty |= composer.changed(style) ? 2048 : 1024;
        }
        if ((changedFlags & 24576) == 0) {
            dirty |= composer.changedInstance(handler) ? 16384 : 8192;
        }
        if ((changedFlags & 196608) == 0) {
            dirty |= composer.changedInstance(task) ? 131072 : 65536;
        }
        if (composer.shouldExecute(dirty & 1, (599187 & dirty) != 599186)) {
            // The collected flags are moved by shifts and masks into new positions before being
            // handed on with the arguments.
            SettingsContent.item(title, checked, style, base, handler, task, composer, (dirty & 458752) | (((dirty >> 3) & 1022) | ((dirty << 9) & 7168) | (57344 & dirty)));
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
