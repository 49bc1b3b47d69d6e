/*
 * Drives two dispatchers, TaskDispatcher and ObjectProcessor, that pick their action from a byte
 * kind code and cast their arguments to match, along with a service connection handler, a popup
 * observer, a logger and job helpers. Tests build small targets, run one kind code on each and
 * check the fields or return values it leaves. Several use Robolectric shadows to see side
 * effects: trace sections, log entries and window metrics.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.net.NetworkRequest;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListPopupWindow;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
public class NodeTasksTest {
    static Object run(Object target, int kind) {
        return new TaskDispatcher(target, (byte) kind).run();
    }

    static Object op(int kind, Object first, Object second) {
        return new ObjectProcessor((byte) kind).apply(first, second);
    }

    @Test
    public void plainNodeTasks() {
        int[] count = new int[5];
        var style = new StyleState();
        style.source = "x";
        assertThrows(ClassCastException.class, () -> run(style, 4));
        // Kind 7 with no click action returns true; with one it runs it.
        assertEquals(true, run(new ClickableNode(null), 7));
        run(new ClickableNode(() -> count[0]++), 7);
        run((ResourceHandle) () -> count[1]++, 10);
        run((DrawableNode) () -> count[2]++, 11);
        var tree = new TreeNode();
        run(tree, 16);
        tree.layoutState.lookaheadState = new LookaheadMeasureState();
        run(tree, 16);
        // Kind 16 sets the relayout flag and, once a lookahead state exists, its lookahead flag
        // too.
        assertTrue(tree.layoutState.measureState.relayoutRequested && tree.layoutState.lookaheadState.lookaheadRelayoutRequested);
        var gate = new ActionGate(Snap.mutableOf(true), () -> count[3]++);
        run(gate, 17);
        gate.blocked.setValue(false);
        // While blocked, kind 17 skips the action; after unblocking it runs it once.
        run(gate, 17);
        var work = new WorkQueue();
        work.tasks.add((Task) () -> work.tasks.add((Task) () -> count[4]++));
        // The task queues another task while running, and kind 23 also runs that one, so count[4]
        // ends at 1.
        run(work, 23);
        var observing = new ObservingNode();
        run(observing, 27);
        // Kind 27 registers an observer whose host is the node itself.
        assertSame(observing, ((NodeObserver) observing.registry().get(0)).host);
        assertEquals(5L, ((PackedSize) run(new LazyState(() -> new PackedSize(5L)), 29)).packed);
        assertArrayEquals(new int[]{1, 1, 1, 1, 1}, count);

        var invalidatable = new InvalidatableNode();
        run(invalidatable, 0);
        assertTrue(invalidatable.needsUpdate);
        assertEquals("p", run((ValueSource) () -> "p", 1));
        assertEquals("s", run(new OwnerNodeImpl("s"), 2));
        var lazy = new LazyState(() -> count[0]++);
        run(new LazyHolder(lazy), 3);
        // Kind 3 forces the lazy value, taking count[0] from 1 to 2.
        assertEquals(2, count[0]);
        Object config = new ConfigValue(), result = new ResultValue(), scope = new ScopeContext();
        ItemProvider provider = new ItemProvider() {};
        // Kinds 5 and 6 return the target itself; kind 20 returns the owner's scope.
        assertTrue(run(config, 5) == config && run(result, 6) == result && run(new ScopeOwner((ScopeContext) scope), 20) == scope);
        assertTrue(run(new NodeFactory(), 21) instanceof LayoutTreeNode);
        assertSame(provider, ((ItemProviderAdapter) run(provider, 22)).provider);
    }

    @Test
    public void storesSchedulersAndSavers() throws Exception {
        var manager = new WidgetManagerStore(RuntimeEnvironment.getApplication());
        var old = DataStoreFiles.fileFor(manager.context, "GlanceAppWidgetManager");
        old.getParentFile().mkdirs();
        old.createNewFile();
        // Kind 12 deletes the old file the first time; the second call returns the same store and
        // leaves a recreated file alone, so the deletion is done once.
        var store = run(manager, 12);
        assertFalse(old.exists());
        old.createNewFile();
        assertSame(store, run(manager, 12));
        assertTrue(old.exists());

        var holder = new StateHolder();
        // The buffer and its reference are the same object from the start.
        assertSame(holder.buffer, holder.bufferRef);
        var values = new ManagedValuesStore();
        holder.buffer.store = values;
        run(holder, 18);
        assertTrue(values.inComposition);
        // A second run while still in composition throws; marking the store disposed lets it run
        // again.
        assertThrows(IllegalStateException.class, () -> run(holder, 18));
        values.disposed = true;
        run(holder, 18);

        var scheduler = new AttachScheduler();
        NodeVector nodes = scheduler.pendingNodes = new NodeVector();
        NodeElement[] heads = {new NodeElement(), new NodeElement()};
        heads[0].attached = true;
        for (NodeElement head : heads) {
            var node = new TreeNode();
            node.elements.head = head;
            nodes.add(node);
        }
        run(scheduler, 19);
        // Only the attached head is marked for update, and both pending collections end empty.
        assertTrue(heads[0].needsUpdate && !heads[1].needsUpdate);
        assertEquals(0, nodes.size + scheduler.pendingNodeValues.size);

        var sections = new ArrayList<>();
        run(new PositionDispatcher(() -> sections.addAll(ShadowTrace.getCurrentSections())), 24);
        // Kind 24 runs the callback inside a single "OnPositionedDispatch" trace section.
        assertEquals(Arrays.asList("OnPositionedDispatch"), sections);

        assertEquals("v!", run(new SaveableEntry((entry, value) -> value + "!", "v"), 25));
        // Kind 25 applies the saver to the entry's value; with no saver it throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> run(new SaveableEntry(null, null), 25));
        // Kind 26 gives null when the saver writes nothing, and the filled Bundle otherwise.
        assertNull(run(new SaveableHolder(bundle -> {}), 26));
        assertEquals("v", ((Bundle) run(new SaveableHolder(bundle -> bundle.putString("k", "v")), 26)).getString("k"));

        var node = new BackgroundNode();
        node.locals.put(StyleLocals.background, new BackgroundStyle(1, 2, 3, 4));
        run(node, 28);
        assertEquals(4f, node.resolved.fourth, 0f);
        node.locals.clear();
        run(node, 28);
        // Without a background local, kind 28 clears both the style and its resolved value.
        assertTrue(node.style == null && node.resolved == null);
    }

    @Test
    public void windowImeAndFrameTick() {
        var activity = Robolectric.buildActivity(Activity.class).setup().get();
        var view = new View(activity);
        long size = ((WindowSizeInfo) run(new AndroidViewOwner(view), 8)).dpSize;
        var bounds = activity.getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds();
        // The high 32 bits hold the float bits of the window width in dp, e.g. 1080 px at density
        // 2.625 gives about 411.4.
        assertEquals(bounds.width() / activity.getResources().getDisplayMetrics().density, Float.intBitsToFloat((int) (size >> 32)), 0.01f);
        assertTrue(run(new ImeHost(view), 14) instanceof InputMethodManager);
        var ticker = new FrameTicker(null, 60, () -> 1000000000L);
        run(ticker, 15);
        assertEquals(1000000000L, ticker.lastTime);
        ticker.framesPerSecond = 0;
        // Zero frames per second makes an integer division by zero.
        assertThrows(ArithmeticException.class, () -> run(ticker, 15));
    }

    @Test
    public void processorAndSettingsCases() {
        var node = new NodeState();
        op(1, node, new PrimaryOption(1));
        op(2, node, new SecondaryOption(2));
        assertTrue(node.primaryOption.equals(1) && node.secondaryOption.equals(2));
        Object context = new ContextElement(), item = new ListElement();
        // Kind 3 adds ", " only when the text is not empty: "" then context gives context, and a
        // second context adds ", context".
        assertEquals(context + ", " + context, op(3, op(3, "", context), context));
        // Kind 5 appends to the builder: after "[" the first item follows directly, and the second
        // follows ", ".
        assertEquals("[" + item + ", " + item, op(5, op(5, new StringBuilder("["), item), item).toString());

        var seen = new ArrayList<>();
        new SettingsComposable((Logger) seen::add, (byte) 1).invoke(null, null, null);
        new SettingsComposable(new Tracker((time, mode) -> seen.add(time)), (byte) 2).invoke(new Snapshot(1), new Snapshot(2), null);
        new SettingsComposable((Queue) () -> seen.add("cancelled"), (byte) 5).invoke(null, null, null);
        // Kind 1 logs null, kind 2 passes the second snapshot's time 2L, and kind 5 cancels the
        // queue.
        assertEquals(Arrays.asList(null, 2L, "cancelled"), seen);
        var producer = new ChannelProducer();
        producer.state = "s";
        new SettingsComposable(producer, new ProducerToken()).invoke(null, null, null);
        // The token form clears the producer's state and marks it completed.
        assertTrue(producer.state == null && producer.completed);

        AnchorState[] anchor = {new AnchorState()};
        var out = new ArrayList<Combined>();
        var composer = UiComposer.show(Robolectric.buildActivity(Activity.class).get(), (c, f) -> out.add((Combined) ((ModifierChain) new SettingsComposable(anchor[0], (byte) 4).invoke(EmptyModifier.INSTANCE, c, 0)).element));
        composer.recompose();
        anchor[0] = new AnchorState();
        composer.recompose();
        composer.locals.put(UiLocals.density, new ScreenDensity(2f));
        composer.recompose();
        for (int i = 1; i < 4; i++) {
            // out[0] is the first composition; replacing the anchor (i = 2) changes only onClick,
            // and changing density (i = 3) changes only the key.
            assertEquals(i != 2, out.get(i).onClick == out.get(i - 1).onClick);
            assertEquals(i != 3, out.get(i).key == out.get(i - 1).key);
        }

        int views = composer.root.getChildCount();
        for (int kind : new int[]{8, 9, 24, 25}) {
            op(kind, composer, 0);
        }
        // Kinds 8, 9, 24 and 25 on a composer add or remove no child views.
        assertEquals(views, composer.root.getChildCount());
        composer.locals.put(ColorLocals.contentColor, new ColorBox(0xFFFFFFFFL));
        op(12, composer, 0);
        // Light content color gives a dark background, and dark content a light one.
        assertEquals(0xFF212121, ((android.graphics.drawable.ColorDrawable) composer.root.getBackground()).getColor());
        composer.locals.put(ColorLocals.contentColor, new ColorBox(0xFF000000L));
        op(12, composer, 0);
        assertEquals(0xFFFAFAFA, ((android.graphics.drawable.ColorDrawable) composer.root.getBackground()).getColor());
    }

    @Test
    public void invalidationConnectionAndPopupObserver() {
        var posted = new ArrayList<>();
        Runnable sync = () -> {}, disconnect = () -> {};
        InvalidationClient[] client = new InvalidationClient[1];
        client[0] = new InvalidationClient(r -> posted.addAll(Arrays.asList(r, client[0].service)), sync, disconnect);
        var handler = new ServiceConnectionHandler(client[0], (byte) 2);
        var local = new InvalidationStub();
        var remote = new Binder();
        handler.onServiceConnected(null, local);
        handler.onServiceConnected(null, remote);
        var proxy = (InvalidationServiceProxy) client[0].service;
        handler.onServiceDisconnected(null);
        handler.onServiceConnected(null, null);
        assertSame(remote, proxy.remote);
        // Each post records the runnable and the client's service at that moment: a local stub is
        // used as is, a remote binder is wrapped in a proxy that stays until the null connection.
        assertEquals(Arrays.asList(sync, local, sync, proxy, disconnect, proxy, sync, null), posted);

        int[] shows = {0, 0};
        // isShowing follows shows[1], show counts calls in shows[0], and dismiss clears shows[1].
        var window = new ListPopupWindow(RuntimeEnvironment.getApplication()) {
            public boolean isShowing() {
                return shows[1] == 1;
            }

            public void show() {
                shows[0]++;
            }

            public void dismiss() {
                shows[1] = 0;
            }
        };
        var observer = new PopupDataObserver(new PopupPresenter(window));
        observer.onChanged();
        shows[1] = 1;
        observer.onChanged();
        observer.onInvalidated();
        // One show while hidden, none while showing, and onInvalidated dismisses.
        assertArrayEquals(new int[]{1, 0}, shows);
    }

    @Test
    public void workLoggerLevelsAndJobCompat() {
        var logger = new WorkLogger(5);
        var cause = new Exception();
        logger.info("T", "i");
        logger.warning("T", "w", cause, new Error());
        logger.error("T", "e");
        WorkLogger.instance = null;
        WorkLogger.getInstance().debug("T", "d");
        var logs = ShadowLog.getLogsForTag("T");
        // Level 5 drops the info call; the warning, the error and the new instance's debug call
        // make three.
        assertEquals(3, logs.size());
        // Only the first throwable is logged.
        assertSame(cause, logs.get(0).throwable);
        // The tag is "WM-" plus the first 20 characters, 23 in all.
        assertEquals("WM-abcdefghijklmnopqrst", WorkLogger.createTag("abcdefghijklmnopqrstu"));

        JobCompat.enableLineSpacingFallbacks(StaticLayout.Builder.obtain("a", 0, 1, new TextPaint(), 9));
        var job = new JobInfo.Builder(1, new ComponentName("p", "c"));
        JobCompat.markImportantWhileForeground(job);
        JobCompat.requireNetwork(job, new NetworkRequest.Builder().build());
        assertNotNull(job.build().getRequiredNetwork());
        // Reading from parameters built from an empty parcel must not throw.
        JobCompat.readNetwork(JobParameters.CREATOR.createFromParcel(Parcel.obtain()));
    }
}
