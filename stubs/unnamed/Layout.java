// Stand-in for the UI toolkit's layout layer: nodes, their setters, modifiers and measure policies, over Android views.
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

interface NodeModifier {
}

interface MeasureRule {
}

interface Delegatable {
}

class MutableStyleState extends StyleState {
    float start;
    float top;
    float end;
    float bottom;
    boolean rtlAware;
}

abstract class StyleSpec {
    abstract StyleState create();

    abstract void update(StyleState node);
}

class DelegatingState extends StyleState {
    StyleState delegate;
}

final class NodeChain {
    /** Sentinel head: the chain is never empty. */
    final StyleState head = new StyleState();
}

final class NodeUpdates {
    static void update(StyleState node) {
        node.needsUpdate = false;
    }
}

final class GrowableVector {
    StyleState[] items;
    int size;

    GrowableVector(StyleState[] items) {
        this.items = items;
    }

    void add(StyleState item) {
        if (size == items.length) {
            items = java.util.Arrays.copyOf(items, size * 2);
        }
        items[size++] = item;
    }
}

final class LayoutTreeNode {
    LinearLayout view;
    LayoutTreeNode parentNode;
    /** The view that holds a root node. */
    View ownerView;
    LocalValues compositionLocals;
    final NodeChain nodes = new NodeChain();
    ReadingDirection layoutDirection;
    ScreenDensity density;
    ViewSettings viewSettings;
    int keyHash;

    void setDensity(ScreenDensity density) {
        this.density = density;
    }

    LayoutTreeNode parent() {
        return parentNode;
    }

    void invalidateMeasurements() {
        view.setLayoutDirection(layoutDirection.value);
        view.requestLayout();
    }

    void invalidateLayer() {
        view.invalidate();
    }

    void invalidateLayout() {
        view.requestLayout();
    }

    void setViewSettings(ViewSettings settings) {
        viewSettings = settings;
    }

    /**
     * Only Holder is accepted here; any other policy fails the cast.
     */
    void applyMeasureRule(MeasureRule rule) {
        view.setOrientation(((Holder) rule).orientation);
        view.setGravity(((Holder) rule).gravity);
    }

    /**
     * The view must already sit in a parent with layout params, as NodeApplier.sync leaves it, or
     * getLayoutParams and getParent give null here. Only padding, fill and scroll are read, so the
     * click handlers that Effects.combine puts in element reach no view, unlike the toolkit's
     * clickable modifier.
     */
    void applyModifier(NodeModifier modifier) {
        ModifierChain chain = (ModifierChain) modifier;
        SettingsParams p = chain.padding;
        float d = density.density;
        if (p != null) {
            view.setPaddingRelative((int) (p.start * d), (int) (p.top * d), (int) (p.end * d), (int) (p.bottom * d));
        }
        int size = chain.fill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (chain.scroll == null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = size;
            params.height = size;
            view.setLayoutParams(params);
            return;
        }
        // A scrolling node moves into a ScrollView that takes its place and keeps the remembered position.
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        parent.removeViewAt(index);
        ScrollView scroll = new ScrollView(view.getContext());
        scroll.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.addView(scroll, index, new ViewGroup.LayoutParams(size, size));
        int[] position = chain.scroll;
        scroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> position[0] = y);
        // This is posted because ScrollView.scrollTo clamps to the child's height, which is still
        // 0 before the new ScrollView is laid out, so an immediate scroll would land at 0.
        scroll.post(() -> scroll.scrollTo(0, position[0]));
    }
}

final class NodeFactory {
    LayoutTreeNode createNode() {
        return new LayoutTreeNode();
    }
}

final class LayoutNodes {
    static final Task FACTORY = new TaskDispatcher(new NodeFactory(), (byte) 21);
}

final class Keys {
    static final BinaryFunction SET_MODIFIER = new ObjectProcessor((byte) 26);
    static final BinaryFunction SET_LOCALS = new ObjectProcessor((byte) 27);
    static final BinaryFunction SET_MEASURE_POLICY = new ObjectProcessor((byte) 28);
    static final BinaryFunction SET_KEY_HASH = (node, hash) -> {
        ((LayoutTreeNode) node).keyHash = (Integer) hash;
        return Unit.INSTANCE;
    };
}

final class NodeApplier {
    static void set(BinaryFunction key, UiComposer composer, Object value) {
        key.apply(composer.node, value);
    }

    /** Puts the current node's view into its place; the node's children go into it until endGroup(true). */
    static void sync(UiComposer composer) {
        composer.add(composer.node.view);
        composer.parents.push(composer.node.view);
    }
}

/** Padding in dp. */
final class SettingsParams {
    final float start;
    final float top;
    final float end;
    final float bottom;

    SettingsParams(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}

class ModifierChain implements NodeModifier {
    final SettingsParams padding;
    final boolean fill;
    /** The remembered scroll position of a scrolling node, or null. */
    final int[] scroll;
    final Object element;

    ModifierChain(SettingsParams padding, boolean fill, int[] scroll, Object element) {
        this.padding = padding;
        this.fill = fill;
        this.scroll = scroll;
        this.element = element;
    }

    /**
     * A later padding replaces an earlier one instead of adding to it as the toolkit's chained
     * paddings do: 8 dp then 16 dp gives 16, not 24.
     */
    ModifierChain then(ModifierChain other) {
        return new ModifierChain(other.padding != null ? other.padding : padding, fill || other.fill,
                other.scroll != null ? other.scroll : scroll, other.element != null ? other.element : element);
    }
}

final class EmptyModifier extends ModifierChain {
    static final EmptyModifier INSTANCE = new EmptyModifier();

    private EmptyModifier() {
        super(null, false, null, null);
    }
}

final class SizeModifiers {
    static final ModifierChain FULL = new ModifierChain(null, true, null, null);
}

final class LayoutSupport {
    static final Integer DEFAULT_ARRANGEMENT = Gravity.TOP;

    static ModifierChain scroll(ModifierChain modifier, int[] position) {
        return modifier.then(new ModifierChain(null, false, position, null));
    }

    static int[] rememberScroll(Composer composer) {
        Object position = composer.rememberedValue();
        if (position == ComposerDefaults.EMPTY) {
            position = new int[1];
            composer.updateRememberedValue(position);
        }
        return (int[]) position;
    }
}

final class Holder implements MeasureRule {
    final int orientation;
    final int gravity;

    Holder(int orientation, int gravity) {
        this.orientation = orientation;
        this.gravity = gravity;
    }
}

final class MeasurePolicies {
    static Holder column(Integer arrangement, Composer composer, int flags) {
        return new Holder(LinearLayout.VERTICAL, arrangement);
    }
}

final class Combined {
    final Task onClick;
    final SortKey key;

    Combined(Task onClick, SortKey key) {
        this.onClick = onClick;
        this.key = key;
    }
}

final class Effects {
    /** The stand-in's modifiers are plain values, so there is nothing more to resolve. */
    static ModifierChain materialize(Composer composer, ModifierChain modifier) {
        return modifier;
    }

    static ModifierChain combine(ModifierChain modifier, Combined handlers) {
        return modifier.then(new ModifierChain(null, false, null, handlers));
    }
}
