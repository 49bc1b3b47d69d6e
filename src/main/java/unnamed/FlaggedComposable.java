package unnamed;

public final class FlaggedComposable implements ComposableLambda {
    @Override
    public final Object invoke(String title, Boolean enabled, ItemStyle style, Object handlerObj, Object taskObj, UiComposer composer, Integer changedFlags) {
        boolean checked = enabled;
        ComposableFunction3 handler = (ComposableFunction3) handlerObj;
        Task task = (Task) taskObj;
        int i = changedFlags;
        EmptyModifier base = EmptyModifier.INSTANCE;
        // Record which parameters changed since the last composition
        int intValue = (i & 6) == 0 ? i | (composer.changed(base) ? 4 : 2) : i;
        if ((i & 48) == 0) {
            intValue |= composer.changed(title) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            intValue |= composer.changedFlag(checked) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            intValue |= composer.changed(style) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            intValue |= composer.changedInstance(handler) ? 16384 : 8192;
        }
        if ((i & 196608) == 0) {
            intValue |= composer.changedInstance(task) ? 131072 : 65536;
        }
        // Bit 0 forces execution. Otherwise the body is skipped only when the masked flags equal
        // 599186.
        if (composer.shouldExecute(intValue & 1, (599187 & intValue) != 599186)) {
            // This repacks the slots into item's parameter order. For example, title moves from
            // bits 4-5 down to bits 1-2, and base moves from bits 1-2 up to bits 10-11.
            SettingsContent.item(title, checked, style, base, handler, task, composer, (intValue & 458752) | (((intValue >> 3) & 1022) | ((intValue << 9) & 7168) | (57344 & intValue)));
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
