/*
 * Iterates a MergedMap by walking its list by index first and then the entries of its map, whose
 * iterator is created lazily the first time it is needed. The index counts steps through the list
 * part. remove deletes from whichever part the last next came from, and needs next to have been
 * called since the previous remove.
 */
package unnamed;

import java.util.Iterator;

public final class MergedEntryIterator implements Iterator {
    /**
     * Set by next and cleared by remove, so each element can be removed at most once.
     */
    public boolean canRemove;
    public Iterator mapIterator;
    public final MergedMap owner;
    /**
     * Starts at -1 so the first next reads list position 0; past the list it keeps growing while
     * map entries are returned.
     */
    public int index;

    public MergedEntryIterator(MergedMap mergeMap) {
        this.owner = mergeMap;
        this.index = -1;
    }

    /**
     * Created once and then reused, so map iteration resumes where it stopped.
     */
    public final Iterator entryIterator() {
        Iterator it = this.mapIterator;
        if (it == null) {
            it = this.owner.map.entrySet().iterator();
            this.mapIterator = it;
        }
        return it;
    }

    // Entries of the list come first, then those of the map
    @Override
    public final boolean hasNext() {
        MergedMap mergeMap = this.owner;
        return this.index + 1 < mergeMap.list.size() ? true : !mergeMap.map.isEmpty() && entryIterator().hasNext();
    }

    @Override
    public final Object next() {
        this.canRemove = true;
        int i = this.index + 1;
        this.index = i;
        MergedMap mergeMap = this.owner;
        return i < mergeMap.list.size() ? mergeMap.list.get(this.index) : entryIterator().next();
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            Assertions.fail("remove() was called before next()");
            return;
        }
        this.canRemove = false;
        this.owner.checkMutable();
        MergedMap mergeMap = this.owner;
        if (this.index < mergeMap.list.size()) {
            mergeMap.removeAt(this.index);
            // Step back one so the next call reads the same list position again after the removal.
            this.index -= 1;
        } else {
            entryIterator().remove();
        }
    }
}
