// Stand-in for the UI toolkit's node internals that the first commit's tasks and setters reach.
package unnamed;

import android.os.Bundle;
import android.view.View;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

final class NodeState {
    public NodeContent content;
    public Object primaryOption;
    public Object secondaryOption;
}

final class NodeContent {
}

final class PrimaryOption {
    public final Object value;

    PrimaryOption(Object value) {
        this.value = value;
    }
}

final class SecondaryOption {
    public final Object value;

    SecondaryOption(Object value) {
        this.value = value;
    }
}

class InvalidatableNode extends StyleState {
}

final class StyleLocals {
    static final Object background = new Object();
}

final class NodeLocals {
    static void invalidate(InvalidatableNode node) {
        node.needsUpdate = true;
    }

    /**
     * Only the node's own locals map is read, so a key the node was not given yields null, where
     * the toolkit looks up the tree and falls back to the local's default.
     */
    static Object currentValueOf(BackgroundNode node, Object key) {
        return node.locals.get(key);
    }
}

class BackgroundStyle {
    public final float first, second, third, fourth;

    BackgroundStyle(float first, float second, float third, float fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}

final class ResolvedBackground extends BackgroundStyle {
    ResolvedBackground(float first, float second, float third, float fourth) {
        super(first, second, third, fourth);
    }
}

// locals: the values its place in the tree provides.
final class BackgroundNode {
    public final HashMap locals = new HashMap();
    public BackgroundStyle style;
    public ResolvedBackground resolved;
}

final class ClickableNode {
    public final Task onClick;

    ClickableNode(Task onClick) {
        this.onClick = onClick;
    }
}

interface DrawableNode {
    void invalidateDraw();
}

class NodeElement extends StyleState {
}

final class NodeElements {
    public NodeElement head;
}

final class MeasureState {
    public boolean relayoutRequested;
}

final class LookaheadMeasureState {
    public boolean lookaheadRelayoutRequested;
}

final class NodeLayoutState {
    public final MeasureState measureState = new MeasureState();
    public LookaheadMeasureState lookaheadState;
}

final class TreeNode {
    public final NodeLayoutState layoutState = new NodeLayoutState();
    public final NodeElements elements = new NodeElements();
}

final class NodeVector {
    public Object[] items = new Object[16];
    public int size;

    public void add(Object item) {
        if (size == items.length) {
            items = Arrays.copyOf(items, size * 2);
        }
        items[size++] = item;
    }

    public Object valueAt(int index) {
        return items[index];
    }

    public void clear() {
        Arrays.fill(items, 0, size, null);
        size = 0;
    }
}

final class NodeValue {
}

// Nodes and elements queued with the value each must see once attached.
final class AttachScheduler {
    public boolean scheduled;
    public NodeVector pendingNodes, pendingNodeValues, pendingElements, pendingElementValues;

    // The node's readers of the value must update.
    static void dispatch(StyleState node, NodeValue value) {
        node.needsUpdate = true;
    }
}

final class ObserverRegistry extends ArrayList {
    public void register(Object observer) {
        add(observer);
    }
}

interface ObserverHost {
    ObserverRegistry registry();
}

final class ObservingNode implements ObserverHost {
    private final ObserverRegistry observers = new ObserverRegistry();

    @Override
    public ObserverRegistry registry() {
        return observers;
    }
}

final class NodeObserver {
    public final ObserverHost host;
    public final byte kind;

    NodeObserver(ObserverHost host, byte kind) {
        this.host = host;
        this.kind = kind;
    }
}

final class PositionDispatcher {
    public Object pending;
    public final Task onPositioned;

    PositionDispatcher(Task onPositioned) {
        this.onPositioned = onPositioned;
    }

    public void dispatch() {
        onPositioned.run();
    }
}

interface OwnerNode {
}

final class OwnerNodeImpl implements OwnerNode {
    public final Object state;

    OwnerNodeImpl(Object state) {
        this.state = state;
    }
}

final class ImeHost {
    public final Object owner;

    ImeHost(Object owner) {
        this.owner = owner;
    }
}

final class AndroidViewOwner {
    public final View view;

    AndroidViewOwner(View view) {
        this.view = view;
    }
}

interface EntrySaver {
    Object restore(SaveableEntry entry, Object value);
}

final class SaveableEntry {
    public final EntrySaver saver;
    public final Object value;

    SaveableEntry(EntrySaver saver, Object value) {
        this.saver = saver;
        this.value = value;
    }
}

interface BundleWriter {
    void writeTo(Bundle bundle);
}

final class SaveableHolder {
    public final BundleWriter writer;

    SaveableHolder(BundleWriter writer) {
        this.writer = writer;
    }
}

final class KeyValue {
    public final String key;
    public final Object value;

    KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}

final class Bundles {
    /**
     * Every value is cast to Serializable, so a value of another type, such as a Parcelable that
     * is not Serializable, throws ClassCastException; the library's bundleOf picks a put method by
     * the value's type instead.
     */
    static Bundle bundleOf(KeyValue... pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (KeyValue pair : pairs) {
            bundle.putSerializable(pair.key, (Serializable) pair.value);
        }
        return bundle;
    }
}

final class ManagedValuesStore {
    public boolean disposed;
    public boolean inComposition;

    // The stand-in keeps no values outside composition, so none are handed back here.
    public void enterComposition() {
    }
}

final class ErrorReporter {
    static void report(String message) {
        throw new IllegalStateException(message);
    }
}

final class Buffer {
    public final byte kind;
    public Object store;

    Buffer(byte kind) {
        this.kind = kind;
    }
}

final class PendingJob {
}

interface PendingAction {
    void perform();
}

final class ActionGate {
    public final MutableHolder blocked;
    public final PendingAction action;

    ActionGate(MutableHolder blocked, PendingAction action) {
        this.blocked = blocked;
        this.action = action;
    }
}

// Works its value out on the first getValue.
final class LazyState {
    private Task initializer;
    private Object value;

    LazyState(Task initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.run();
            initializer = null;
        }
        return value;
    }
}

final class PackedSize {
    public final long packed;

    PackedSize(long packed) {
        this.packed = packed;
    }
}

final class LazyHolder {
    public final LazyState lazyValue;

    LazyHolder(LazyState lazyValue) {
        this.lazyValue = lazyValue;
    }
}

interface ValueSource {
    Object produce();
}

final class ConfigValue {
}

final class ResultValue {
}

interface ResourceHandle {
    void close();
}

interface ItemProvider {
}

final class ItemProviderAdapter {
    public final ItemProvider provider;

    ItemProviderAdapter(ItemProvider provider) {
        this.provider = provider;
    }
}

final class ScopeContext {
}

final class ScopeOwner {
    public final ScopeContext scope;

    ScopeOwner(ScopeContext scope) {
        this.scope = scope;
    }
}

final class Value {
    public final long packed;

    Value(long packed) {
        this.packed = packed;
    }
}

final class MutableHolder {
    private Object value;

    MutableHolder(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}

final class Snap {
    /**
     * This is a plain holder: setValue only stores, so no reader is told and nothing is composed
     * again, unlike the toolkit's snapshot state.
     */
    static MutableHolder mutableOf(Object value) {
        return new MutableHolder(value);
    }
}

// value: the anchor's last measured Value.
final class AnchorState {
    public Object value;
}

// Hands the last measured value to the anchor.
final class ClickHandler implements Task {
    final AnchorState anchor;
    final MutableHolder measured;
    final byte kind;

    ClickHandler(AnchorState anchor, MutableHolder measured, byte kind) {
        this.anchor = anchor;
        this.measured = measured;
        this.kind = kind;
    }

    @Override
    public Object run() {
        anchor.value = measured.getValue();
        return Unit.INSTANCE;
    }
}

// Called with each new measurement; keeps it for the click.
final class SortKeyHandler implements SortKey {
    final ScreenDensity density;
    final MutableHolder measured;
    final byte kind;

    SortKeyHandler(ScreenDensity density, MutableHolder measured, byte kind) {
        this.density = density;
        this.measured = measured;
        this.kind = kind;
    }

    @Override
    public Object value(Object measurement) {
        measured.setValue(measurement);
        return Unit.INSTANCE;
    }
}
