// Stand-in for the UI toolkit's mutable state: a value whose observers (the screen's composer) run again when it changes.
package unnamed;

import java.util.ArrayList;

public final class StateStore {
    private Object value;
    public final ArrayList<Runnable> observers = new ArrayList<>();

    public StateStore(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /** Sets next when expected is null or the current value, then tells the observers. */
    public boolean update(Object expected, Object next) {
        if (expected != null && expected != value) {
            return false;
        }
        value = next;
        for (Runnable observer : observers) {
            observer.run();
        }
        return true;
    }
}
