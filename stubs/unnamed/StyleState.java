// Stand-in for the UI toolkit's modifier node: one element of a layout node's chain.
package unnamed;

public class StyleState {
    public StyleState child;
    /** The node this one stands for; a node that delegates nothing stands for itself. */
    public StyleState node = this;
    public int kinds;
    /** The kinds of this node and of every node after it. */
    public int aggregateKinds;
    public boolean attached;
    public boolean needsUpdate;
    public Object source;

    public void onLayoutDirectionChange() {
    }

    public void dispose() {
        attached = false;
    }
}
