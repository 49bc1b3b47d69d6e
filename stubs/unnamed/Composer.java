// Stand-in for the declarative UI toolkit's composer: runs a screen's content straight into Android views.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Every pass builds the views anew under root; remembered slots are kept by call order across passes.
 * The stand-in never skips a body, so shouldExecute is always true.
 */
public class Composer {
    public final Context context;
    public final ViewGroup root;
    public final LocalsMap locals;
    public long compoundKeyHash;
    public boolean inserting = true;
    public LayoutTreeNode node;
    public BinaryFunction content;
    final ArrayList<Object> slots = new ArrayList<>();
    final ArrayDeque<ViewGroup> parents = new ArrayDeque<>();
    int slot;

    public Composer(Context context, ViewGroup root, LocalsMap locals) {
        this.context = context;
        this.root = root;
        this.locals = locals;
    }

    public final void setContent(BinaryFunction content) {
        this.content = content;
        recompose();
    }

    public final void recompose() {
        slot = 0;
        node = null;
        parents.clear();
        root.removeAllViews();
        parents.push(root);
        content.apply(this, 0);
    }

    /** Adds a view to the node or container that is being filled. */
    public final void add(View view) {
        parents.peek().addView(view);
    }

    /** Runs slot with container as the place its views go to. */
    public final void into(ViewGroup container, BinaryFunction slot) {
        parents.push(container);
        slot.apply(this, 0);
        parents.pop();
    }

    public final boolean shouldExecute(int force, boolean changed) {
        return true;
    }

    public final void skipToGroupEnd() {
    }

    public final Object rememberedValue() {
        if (slot == slots.size()) {
            slots.add(ComposerDefaults.EMPTY);
        }
        return slots.get(slot++);
    }

    public final void updateRememberedValue(Object value) {
        slots.set(slot - 1, value);
    }

    public final boolean changed(Object value) {
        Object old = rememberedValue();
        if (old != ComposerDefaults.EMPTY && Objects.equals(old, value)) {
            return false;
        }
        updateRememberedValue(value);
        return true;
    }

    public final boolean changedInstance(Object value) {
        boolean same = rememberedValue() == value;
        updateRememberedValue(value);
        return !same;
    }

    public final boolean changedFlag(boolean value) {
        return changed(value);
    }

    public final Object consume(Object key) {
        return locals.get(key);
    }

    public final LocalsMap currentLocals() {
        return locals;
    }

    /** The stand-in tracks no groups: slots go by call order. */
    public final void startReplaceGroup(int key) {
    }

    public final void startReusableNode() {
    }

    public final void createNode(Task factory) {
        LayoutTreeNode created = (LayoutTreeNode) factory.run();
        created.view = new LinearLayout(context);
        created.parentNode = node;
        if (node == null) {
            created.ownerView = parents.peek();
        }
        node = created;
    }

    /** Nodes are made anew on every pass, so inserting stays true and there is none to reuse. */
    public final void useNode() {
    }

    /** Closes a node (isNode) or a group. */
    public final void endGroup(boolean isNode) {
        if (isNode) {
            parents.pop();
            node = node.parentNode;
        }
    }
}
