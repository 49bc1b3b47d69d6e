/*
 * Comparator whose behaviour depends on kind. Kind 0 treats the delegate as a SortKey array,
 * compares both objects key by key and returns the first nonzero result. Every other kind passes
 * both objects to a ComparatorFunction and takes the int value of the Number it returns.
 */
package unnamed;

import java.util.Comparator;

public final class ChainComparator implements Comparator {
    public final byte kind;
    public final Object delegate;

    public ChainComparator(Object delegate, byte kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i;
        Object delegate = this.delegate;
        switch (kind) {
            case 0:
                // Compare by each key in turn; a null key value sorts first
                SortKey[] keyArr = (SortKey[]) delegate;
                int i2 = 0;
                while (i2 < keyArr.length) {
                    SortKey elementAt = keyArr[i2];
                    Comparable comparable = (Comparable) elementAt.value(obj);
                    Comparable comparable2 = (Comparable) elementAt.value(obj2);
                    if (comparable == null) {
                        i = comparable2 == null ? 0 : -1;
                    } else if (comparable2 == null) {
                        i = 1;
                    } else {
                        i = comparable.compareTo(comparable2);
                    }
                    if (i != 0) {
                        return i;
                    }
                    i2++;
                }
                // Reached when every key ties, or when the array is empty, so such objects count
                // as equal.
                return 0;
            default:
                // intValue narrows a wider Number, e.g. a Long of 2^32 + 1 becomes 1.
                return ((Number) ((ComparatorFunction) delegate).apply(obj, obj2)).intValue();
        }
    }
}
