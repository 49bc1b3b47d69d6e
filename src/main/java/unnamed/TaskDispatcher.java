/*
 * Runs one of many small actions behind a single Task, chosen by a byte selector. The constructor
 * stores a target object and a kind. run() switches on the kind, casts the target to the type that
 * case expects, and performs that case's action. Many cases return Unit.INSTANCE as a placeholder,
 * while others return a produced value such as a window size, a data store, a system service or a
 * saved bundle. The target's runtime type must match the kind, because each case casts it without
 * checking.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import jp.takke.cpustats.ConfigActivity;
import jp.takke.cpustats.HistoryActivity;

public final class TaskDispatcher implements Task {
    /**
     * Selects the case in run(): values 0 to 28 have explicit cases, and any other value falls to
     * the default, which reads the target as a lazy state.
     */
    public final byte kind;
    public final Object target;

    /**
     * Reads the current time from the ticker's time source, then computes under the ticker's lock
     * both the time since lastTime and the frame period. For example, 60 frames per second gives
     * 1000000000 / 60 = 16666666. Both values are handed to a launched FrameTickJob in the
     * ticker's scope.
     */
    private final Object startFrameJob() {
        final FrameTicker ticker = (FrameTicker) this.target;
        final long now = ((Number) ticker.timeSource.run()).longValue();
        // The boxes carry the values computed inside the lock out to the launched job.
        final LongBox elapsed = new LongBox();
        final LongBox period = new LongBox();
        synchronized (ticker.lock) {
            elapsed.value = now - ticker.lastTime;
            period.value = 1000000000L / ticker.framesPerSecond;
        }
        CoroutineHelpers.launch(ticker.scope, null, new FrameTickJob(elapsed, period, ticker, now, null), 3);
        return Unit.INSTANCE;
    }

    /**
     * Dispatches on kind; a null or wrongly typed target makes the matching case fail with
     * NullPointerException or ClassCastException.
     */
    @Override
    public final Object run() {
        Object saved = null;
        switch (this.kind) {
            case 0:
                NodeLocals.invalidate((InvalidatableNode) this.target);
                return Unit.INSTANCE;
            case 1:
                return ((ValueSource) this.target).produce();
            case 2:
                return ((OwnerNodeImpl) this.target).state;
            // Forces the lazy value to be computed and discards the result.
            case 3:
                ((LazyHolder) this.target).lazyValue.getValue();
                return Unit.INSTANCE;
            case 4:
                ((StyleState) this.target).source.getClass();
                throw new ClassCastException();
            case 5:
                return (ConfigValue) this.target;
            case 6:
                return (ResultValue) this.target;
            case 7: {
                // Invokes the click callback if one is set, and returns TRUE whether or not a
                // callback exists.
                Task callback = ((ClickableNode) this.target).onClick;
                if (callback != null) {
                    callback.run();
                }
                return Boolean.TRUE;
            }
            case 8: {
                final View view = ((AndroidViewOwner) this.target).view;
                if (SizeComparisons.isSame(0L, 0L)) {
                    // The original context is kept for the configuration-based fallback below.
                    Context context = view.getContext();
                    Context current = context;
                    Context windowContext = null;
                    // Walk the wrapper chain up to the context that owns the window
                    while (true) {
                        // The loop stops at the first context that is not a wrapper, leaving
                        // windowContext null. It also stops at the first Activity,
                        // InputMethodService or Application, or when a base context is null.
                        if (!(current instanceof ContextWrapper)) {
                            break;
                        }
                        if (current instanceof Activity) {
                            windowContext = current;
                            break;
                        }
                        if (current instanceof InputMethodService) {
                            windowContext = current;
                            break;
                        }
                        if (current instanceof Application) {
                            windowContext = current;
                            break;
                        }
                        current = ((ContextWrapper) current).getBaseContext();
                        if (current == null) {
                            break;
                        }
                    }
                    // Window metrics come from the calculator for the running API level: 34 and
                    // up, 30 to 33, or the legacy one below 30.
                    if (windowContext != null) {
                        MetricsDecorator decorator = MetricsCalculatorCompanion.decorator;
                        int sdk = Build.VERSION.SDK_INT;
                        WindowMetricsInfo metrics = (sdk >= 34 ? MetricsCalculatorApi34.INSTANCE : sdk >= 30 ? MetricsCalculatorApi30.INSTANCE : MetricsCalculatorLegacy.INSTANCE).computeMetrics(windowContext, decorator.options);
                        // Packs the width into the high 32 bits and the height into the low 32.
                        // The mask stops a height's sign from spilling into the width bits, so
                        // 1080 by 2400 becomes (1080 << 32) | 2400.
                        long rect = (long) metrics.bounds().width() << 32 | metrics.bounds().height() & 0xffffffffL;
                        DisplayDensity density = DensityProvider.fromContext(windowContext);
                        // The packed integer size is widened to a float size and then converted to
                        // dp with the window context's density.
                        long boundingSize = SizeConversions.toFloatSize(rect);
                        return new WindowSizeInfo(rect, DensityConversions.toDpSize(boundingSize, density));
                    }
                    // Without a window-owning context, the size comes from the configuration's
                    // screen dp values, converted to pixels with the context's density.
                    Configuration configuration = context.getResources().getConfiguration();
                    DisplayDensity density2 = DensityProvider.fromContext(context);
                    long composeDpSize = DpSizes.fromDp(configuration.screenWidthDp, configuration.screenHeightDp);
                    long pixelSize = DensityConversions.toPixelSize(composeDpSize, density2);
                    // The pixel size holds two float bit patterns, width in the high half and
                    // height in the low half.
                    float width = Float.intBitsToFloat((int) (pixelSize >> 32));
                    float height = Float.intBitsToFloat((int) (pixelSize & 0xffffffffL));
                    // The floats are truncated to ints before repacking, so a width of 1080.7 is
                    // stored as 1080.
                    long rect2 = (long) (int) width << 32 | (int) height & 0xffffffffL;
                    return new WindowSizeInfo(rect2, composeDpSize);
                }
                // This path returns a zero pixel size, together with its dp equivalent at the
                // view's density.
                DisplayDensity density3 = DensityProvider.fromContext(view.getContext());
                return new WindowSizeInfo(0L, DensityConversions.toDpSize(SizeConversions.toFloatSize(0L), density3));
            }
            case 9: {
                // Closes the settings screen.
                Activity activity = (ConfigActivity) this.target;
                activity.finish();
                return Unit.INSTANCE;
            }
            case 10:
                ((ResourceHandle) this.target).close();
                return Unit.INSTANCE;
            case 11:
                ((DrawableNode) this.target).invalidateDraw();
                return Unit.INSTANCE;
            case 12: {
                WidgetManagerStore manager = (WidgetManagerStore) this.target;
                WidgetDataStore store;
                // The store is shared through a static field and created at most once under the
                // class-wide LOCK. Before the first creation, any existing file with that name is
                // deleted; later calls return the cached store.
                synchronized (WidgetManagerStore.LOCK) {
                    store = WidgetManagerStore.dataStore;
                    if (store == null) {
                        File file = DataStoreFiles.fileFor(manager.context, "GlanceAppWidgetManager");
                        if (file.exists()) {
                            file.delete();
                        }
                        store = WidgetStoreFactory.create(manager.context);
                        WidgetManagerStore.dataStore = store;
                    }
                }
                return store;
            }
            case 13: {
                // Closes the history screen.
                Activity activity = (HistoryActivity) this.target;
                activity.finish();
                return Unit.INSTANCE;
            }
            case 14: {
                // getClass() dereferences the service, so a missing input method service fails
                // here with NullPointerException instead of returning null.
                Object systemService = ((View) ((ImeHost) this.target).owner).getContext().getSystemService("input_method");
                systemService.getClass();
                return (InputMethodManager) systemService;
            }
            case 15:
                return startFrameJob();
            case 16: {
                NodeLayoutState layoutState = ((TreeNode) this.target).layoutState;
                // Marks the node for relayout, and also flags the lookahead pass when the node has
                // lookahead state.
                layoutState.measureState.relayoutRequested = true;
                LookaheadMeasureState lookaheadState = layoutState.lookaheadState;
                if (lookaheadState != null) {
                    lookaheadState.lookaheadRelayoutRequested = true;
                }
                return Unit.INSTANCE;
            }
            case 17: {
                ActionGate gate = (ActionGate) this.target;
                // The blocked flag is read on every run, so the action runs only while the gate is
                // open, and only if one is set.
                if (!((Boolean) gate.blocked.getValue()).booleanValue()) {
                    PendingAction action = gate.action;
                    if (action != null) {
                        action.perform();
                    }
                }
                return Unit.INSTANCE;
            }
            case 18: {
                ManagedValuesStore valuesStore = (ManagedValuesStore) ((StateHolder) this.target).buffer.store;
                // Does nothing once the store is disposed. A second entry is reported through
                // ErrorReporter but still proceeds to enterComposition.
                if (!valuesStore.disposed) {
                    if (valuesStore.inComposition) {
                        ErrorReporter.report("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                    }
                    valuesStore.enterComposition();
                    valuesStore.inComposition = true;
                }
                return Unit.INSTANCE;
            }
            case 19: {
                AttachScheduler scheduler = (AttachScheduler) this.target;
                // The scheduled flag is cleared before the pending work is processed.
                scheduler.scheduled = false;
                HashSet disposable = new HashSet();
                NodeVector nodes = scheduler.pendingNodes;
                if (nodes != null) {
                    Object[] items = nodes.items;
                    int size = nodes.size;
                    for (int index = 0; index < size; index++) {
                        TreeNode node = (TreeNode) items[index];
                        // Values are paired with nodes by index, and the values vector is created
                        // on first use.
                        NodeVector nodeValues = scheduler.pendingNodeValues;
                        if (nodeValues == null) {
                            nodeValues = new NodeVector();
                            scheduler.pendingNodeValues = nodeValues;
                        }
                        NodeValue value = (NodeValue) nodeValues.valueAt(index);
                        NodeElement head = node.elements.head;
                        // Only nodes whose head element is attached receive their value. Detached
                        // ones are skipped but still removed by the clear below.
                        if (head.attached) {
                            AttachScheduler.dispatch(head, value);
                        }
                    }
                    // Clearing nodes and values together keeps the two vectors aligned by index
                    // for the next batch.
                    nodes.clear();
                    NodeVector nodeValues2 = scheduler.pendingNodeValues;
                    if (nodeValues2 != null) {
                        nodeValues2.clear();
                    }
                }
                NodeVector elements = scheduler.pendingElements;
                if (elements != null) {
                    Object[] items2 = elements.items;
                    int size2 = elements.size;
                    for (int index2 = 0; index2 < size2; index2++) {
                        StyleState styleState = (StyleState) items2[index2];
                        NodeVector elementValues = scheduler.pendingElementValues;
                        if (elementValues == null) {
                            elementValues = new NodeVector();
                            scheduler.pendingElementValues = elementValues;
                        }
                        NodeValue value2 = (NodeValue) elementValues.valueAt(index2);
                        // Same rule for style states: only attached ones are dispatched, and all
                        // are cleared afterwards.
                        if (styleState.attached) {
                            AttachScheduler.dispatch(styleState, value2);
                        }
                    }
                    elements.clear();
                    NodeVector elementValues2 = scheduler.pendingElementValues;
                    if (elementValues2 != null) {
                        elementValues2.clear();
                    }
                }
                Iterator it = disposable.iterator();
                while (it.hasNext()) {
                    ((StyleState) it.next()).dispose();
                }
                return Unit.INSTANCE;
            }
            case 20:
                return (ScopeContext) ((ScopeOwner) this.target).scope;
            case 21:
                return ((NodeFactory) this.target).createNode();
            case 22: {
                ItemProvider provider = (ItemProvider) this.target;
                return new ItemProviderAdapter(provider);
            }
            case 23:
                return WorkQueue.drain((WorkQueue) this.target);
            case 24: {
                final PositionDispatcher dispatcher = (PositionDispatcher) this.target;
                // The pending marker is cleared before dispatching.
                dispatcher.pending = null;
                // The dispatch is wrapped in a trace section named OnPositionedDispatch.
                Trace.beginSection("OnPositionedDispatch");
                try {
                    dispatcher.dispatch();
                    Trace.endSection();
                    return Unit.INSTANCE;
                } catch (Throwable th2) {
                    Trace.endSection();
                    throw th2;
                }
            }
            case 25: {
                SaveableEntry entry = (SaveableEntry) this.target;
                EntrySaver saver = entry.saver;
                Object value = entry.value;
                // An initialized value is restored through the entry's saver; a null value reports
                // a failure, and null is returned if Assertions.fail returns.
                if (value != null) {
                    return saver.restore(entry, value);
                }
                Assertions.fail("Value should be initialized");
                return null;
            }
            case 26: {
                BundleWriter writer = ((SaveableHolder) this.target).writer;
                if (writer != null) {
                    // Starts from an empty bundle. Only a non-empty result is returned; otherwise
                    // saved stays null, as it does when no writer is set.
                    Bundle bundle = Bundles.bundleOf(Arrays.copyOf(new KeyValue[0], 0));
                    writer.writeTo(bundle);
                    if (!bundle.isEmpty()) {
                        saved = bundle;
                    }
                }
                return saved;
            }
            case 27: {
                ObserverHost host = (ObservingNode) this.target;
                // Registers a new observer bound to this node in the host's registry.
                host.registry().register(new NodeObserver(host, (byte) 0));
                return Unit.INSTANCE;
            }
            case 28: {
                BackgroundNode node = (BackgroundNode) this.target;
                // The node's style is refreshed from the current background local. The resolved
                // copy takes the four fields, or becomes null when no background is set.
                BackgroundStyle background = (BackgroundStyle) NodeLocals.currentValueOf(node, StyleLocals.background);
                node.style = background;
                node.resolved = background != null ? new ResolvedBackground(background.first, background.second, background.third, background.fourth) : null;
                return Unit.INSTANCE;
            }
            default: {
                // Any kind above 28 lands here and reads the target's lazy value as a packed size.
                return (PackedSize) ((LazyState) this.target).getValue();
            }
        }
    }

    /**
     * The kind must match the target's type, since run() casts the target according to the kind.
     */
    public TaskDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes the kind to 2, so run() returns the owner node's state.
     */
    public TaskDispatcher(OwnerNode target, long offsetMillis) {
        this.kind = (byte) 2;
        this.target = target;
    }
}
