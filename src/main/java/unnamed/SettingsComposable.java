/*
 * Function object whose kind selects one of six behaviours over a single state object. Kind 0
 * renders a scrollable preferences column bound to a SharedPreferences. Kind 1 forwards a
 * Throwable to a Logger, 2 submits a snapshot timestamp to a Tracker's sink, and 3 clears a
 * ChannelProducer's state and completes it. Kind 4 builds a modifier from remembered click and key
 * handlers, and any other kind cancels a Queue. Every branch except 4 returns Unit. The general
 * constructor takes any state with an explicit kind, while the producer constructor fixes kind 3.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;

import jp.takke.cpustats.R;

public final class SettingsComposable implements ComposableFunction3 {
    /**
     * Selects the branch in invoke, and with it the type that state is cast to.
     */
    public final byte kind;
    public final Object state;

    public SettingsComposable(ChannelProducer channelProducer, ProducerToken token) {
        this.kind = 3;
        this.state = channelProducer;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        Unit unit = Unit.INSTANCE;
        Object state = this.state;
        switch (kind) {
            case 0:
                SharedPreferences prefs = (SharedPreferences) state;
                SettingsParams settingsParams = (SettingsParams) first;
                UiComposer composer = (UiComposer) second;
                int flags = (Integer) third;
                settingsParams.getClass();
                // When the caller left the low bits empty, the composer decides: 4 if the params
                // changed, 2 if not.
                if ((flags & 6) == 0) {
                    flags |= composer.changed(settingsParams) ? 4 : 2;
                }
                // When shouldExecute refuses, the whole column is skipped as a group and nothing
                // below is emitted.
                if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
                    EmptyModifier element = EmptyModifier.INSTANCE;
                    // The column is padded by the params and sized to fill, then made scrollable
                    // with the state from LayoutSupport.rememberScroll.
                    ModifierChain modifier = LayoutSupport.scroll(Ui.padding(element, settingsParams).then(SizeModifiers.FULL), LayoutSupport.rememberScroll(composer));
                    Holder measurePolicy = MeasurePolicies.column(LayoutSupport.DEFAULT_ARRANGEMENT, composer, 0);
                    long keyHash = composer.compoundKeyHash;
                    // Folds the 64-bit key hash into an int by XOR of its high and low halves,
                    // e.g. 0x100000002 gives 3.
                    int hashCode = (int) (keyHash ^ keyHash >>> 32);
                    LocalsMap locals = composer.currentLocals();
                    ModifierChain materialized = Effects.materialize(composer, modifier);
                    // Emit the column node, reusing an existing one when not inserting
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(LayoutNodes.FACTORY);
                    } else {
                        composer.useNode();
                    }
                    // Policy, locals and key hash are set before sync, and the modifier is set
                    // after it.
                    NodeApplier.set(Keys.SET_MEASURE_POLICY, composer, measurePolicy);
                    NodeApplier.set(Keys.SET_LOCALS, composer, locals);
                    NodeApplier.set(Keys.SET_KEY_HASH, composer, Integer.valueOf(hashCode));
                    NodeApplier.sync(composer);
                    NodeApplier.set(Keys.SET_MODIFIER, composer, materialized);
                    Ui.header(StringResources.get(R.string.pref_header_usage, composer), composer, 0);
                    // The key strings are the stored preference names, so changing one stops
                    // reading any value saved under the old name.
                    Ui.switchPreference(prefs, "ShowUsageNotification", StringResources.get(R.string.pref_show_usage_title, composer), null, true, composer, 24624, 8);
                    // Entries from the resource array match the values 0, 1 and 2 by position,
                    // with 2 as the default, so the array needs three items in that order.
                    Ui.listPreference(prefs, "CoreDistributionMode", StringResources.get(R.string.pref_core_mode_title, composer), StringResources.get(R.string.pref_core_mode_summary, composer), ((Resources) composer.consume(AndroidLocals.RESOURCES)).getStringArray(R.array.core_modes), new String[]{"0", "1", "2"}, "2", composer, 48);
                    Dividers.divider(null, 0.0f, 0L, composer, 0);
                    Ui.header(StringResources.get(R.string.pref_header_frequency, composer), composer, 0);
                    Ui.switchPreference(prefs, "ShowFrequencyNotification", StringResources.get(R.string.pref_show_frequency_title, composer), null, false, composer, 24624, 8);
                    Dividers.divider(null, 0.0f, 0L, composer, 0);
                    Ui.header(StringResources.get(R.string.pref_header_general, composer), composer, 0);
                    // Labels and values line up by position, e.g. the label 0.5sec stores 0.5; the
                    // default value is 5.
                    Ui.listPreference(prefs, "UpdateIntervalSec", StringResources.get(R.string.pref_interval_title, composer), null, new String[]{"0.5sec", "1sec", "2sec", "3sec", "5sec", "10sec"}, new String[]{"0.5", "1", "2", "3", "5", "10"}, "5", composer, 1575984);
                    Ui.switchPreference(prefs, "StartOnBoot", StringResources.get(R.string.pref_start_on_boot_title, composer), StringResources.get(R.string.pref_start_on_boot_summary, composer), true, composer, 24624, 0);
                    Ui.switchPreference(prefs, "RecordHistory", StringResources.get(R.string.pref_history_title, composer), StringResources.get(R.string.pref_history_summary, composer), true, composer, 24624, 0);
                    // Ends the group begun for the column node after all of its children are
                    // emitted.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                Logger logger = (Logger) state;
                // The first argument must be a Throwable; the other two are not read.
                logger.handle((Throwable) first);
                return unit;
            case 2:
                Tracker tracker = (Tracker) state;
                Snapshot snapshot = (Snapshot) second;
                // Only the snapshot's timestamp is sent, always with Modes.DEFAULT; the first and
                // third arguments are not read.
                tracker.sink.submit(snapshot.timestamp, Modes.DEFAULT);
                return unit;
            case 3:
                ChannelProducer producer = (ChannelProducer) state;
                // Resets the producer's state field to null through its static updater before
                // complete is called with null.
                ChannelProducer.STATE_UPDATER.set(producer, null);
                producer.complete(null);
                return unit;
            case 4:
                AnchorState anchor = (AnchorState) state;
                ModifierChain modifier = (ModifierChain) first;
                UiComposer composer2 = (UiComposer) second;
                // This group key must stay fixed between passes, and endGroup(false) below closes the
                // group.
                composer2.startReplaceGroup(-1914520728);
                ScreenDensity density = (ScreenDensity) composer2.consume(UiLocals.density);
                Object remembered = composer2.rememberedValue();
                // An EMPTY slot means this is the first composition, so a mutable holder starting
                // at 0 is created and remembered.
                if (remembered == ComposerDefaults.EMPTY) {
                    remembered = Snap.mutableOf(new Value(0L));
                    composer2.updateRememberedValue(remembered);
                }
                MutableHolder measured = (MutableHolder) remembered;
                boolean anchorChanged = composer2.changedInstance(anchor);
                Object remembered2 = composer2.rememberedValue();
                // The click handler is rebuilt whenever the anchor instance changes, so it never
                // keeps an old anchor.
                if (anchorChanged || remembered2 == ComposerDefaults.EMPTY) {
                    remembered2 = new ClickHandler(anchor, measured, (byte) 21);
                    composer2.updateRememberedValue(remembered2);
                }
                Task clickCallback = (Task) remembered2;
                boolean densityChanged = composer2.changed(density);
                Object remembered3 = composer2.rememberedValue();
                // The key handler is likewise rebuilt when density changes; it shares the measured
                // holder with the click handler.
                if (densityChanged || remembered3 == ComposerDefaults.EMPTY) {
                    remembered3 = new SortKeyHandler(density, measured, (byte) 0);
                    composer2.updateRememberedValue(remembered3);
                }
                SortKey keyHandler = (SortKey) remembered3;
                // Returns the incoming modifier combined with both remembered handlers instead of
                // Unit.
                ModifierChain combined = Effects.combine(modifier, new Combined(clickCallback, keyHandler));
                composer2.endGroup(false);
                return combined;
            default:
                Queue queue = (Queue) state;
                queue.cancel();
                return unit;
        }
    }

    public SettingsComposable(Object state, byte kind) {
        this.kind = kind;
        this.state = state;
    }
}
