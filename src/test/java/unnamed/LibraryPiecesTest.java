/*
 * Plain JUnit checks of small library types, with no Android runtime. It covers comparator
 * chaining and long-to-int narrowing, chained side effects, value equality, a map that can be
 * locked, an iterator over a merged list and map, insets turned into style state, flow wrappers, a
 * timestamp queue and job failure handling. Each assertion pins one observable behaviour of a
 * type.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.AbstractMap.SimpleEntry;
import java.util.Map;
import org.junit.Test;

public class LibraryPiecesTest {
    @Test
    public void comparatorsFunctionsAndSmallValues() {
        var byKeys = new ChainComparator(new SortKey[]{o -> ((String[]) o)[0], o -> ((String[]) o)[1]}, (byte) 0);
        // Keys are compared in order: a null first key sorts before "a", and on equal first keys
        // the second key decides.
        assertEquals(-1, byKeys.compare(new String[]{null, "b"}, new String[]{"a", "a"}));
        assertEquals(1, byKeys.compare(new String[]{"a", "b"}, new String[]{"a", "a"}));
        // Mode 1 narrows the function's long result to int: (1L << 32) | 5 keeps only the low 32
        // bits, giving 5.
        assertEquals(5, new ChainComparator((ComparatorFunction) (a, b) -> 1L << 32 | 5, (byte) 1).compare(1, 2));
        var sb = new StringBuilder();
        // Both functions run on the same argument in order, so the builder ends as "x" then "x!",
        // and the result is Unit.INSTANCE.
        assertSame(Unit.INSTANCE, new ChainedFunction(a -> sb.append(a), a -> sb.append(a + "!"), (byte) 1).invoke("x"));
        assertEquals("xx!", sb.toString());
        assertEquals(new ContentScaleFixed(), new ContentScaleFixed());
        assertEquals(Counter.DEFAULT, ((Counter) CounterFactory.INSTANCE.run()).value);
        // 200 stored as a byte wraps to 200 - 256 = -56.
        assertEquals(-56, new SmallIdKey(200).tag);
    }

    @Test
    public void lockableMapAndMergedIterator() {
        LockableMap map = new LockableMap(), same = new LockableMap();
        map.put("k", new byte[]{1, 2});
        same.put("k", new byte[]{1, 2});
        // The two maps hold different arrays with equal contents, so equality compares values by
        // content.
        assertEquals(map, same);
        assertEquals("k".hashCode() ^ 1955, map.hashCode());
        assertThrows(NullPointerException.class, () -> map.put("n", null));
        var locked = new LockableMap(map);
        // A map built from another is locked: put throws even before null arguments are checked.
        assertThrows(UnsupportedOperationException.class, () -> locked.put(null, null));
        locked.mutableCopy().remove("k");
        // mutableCopy is separate, so removing from it leaves the locked map with its one entry.
        assertEquals(1, locked.size());

        var merged = new MergedMap();
        merged.list.add(new SimpleEntry("a", 1));
        merged.list.add(new SimpleEntry("b", 2));
        merged.map.put("c", 3);
        var it = new MergedEntryIterator(merged);
        // remove before any next throws, as Iterator requires.
        assertThrows(IllegalStateException.class, it::remove);
        it.next();
        it.remove();
        assertEquals("b", ((Map.Entry) it.next()).getKey());
        assertEquals("c", ((Map.Entry) it.next()).getKey());
        it.remove();
        assertFalse(it.hasNext());
        // Removing "a" from the list and "c" from the map leaves only "b".
        assertEquals(1, merged.list.size() + merged.map.size());
    }

    @Test
    public void insetsFlowsQueuesAndJobs() {
        DimensionInsets insets = new DimensionInsets(2f, 3f, 5), equal = new DimensionInsets(Float.NaN, 2f, Float.NaN, 3f, true);
        var state = (MutableStyleState) insets.create();
        // The three-argument form leaves start NaN, sets top and is direction-aware.
        assertTrue(Float.isNaN(state.start) && state.top == 2f && state.rtlAware);
        new DimensionInsets(1f, 2f, 3f, 4f, false).update(state);
        assertTrue(state.start == 1f && state.bottom == 4f && !state.rtlAware);
        // update accepts only MutableStyleState; a plain StyleState fails the cast.
        assertThrows(ClassCastException.class, () -> insets.update(new StyleState()));
        assertEquals(insets, equal);
        assertEquals(insets.hashCode(), equal.hashCode());

        var root = new FlowSource() {};
        // Wrapping a wrapper keeps the first source as upstream, not the inner wrapper.
        assertSame(root, new FlowWrapper(new FlowWrapper(root, a -> a), a -> a).upstream);

        var queue = new TimestampQueue();
        queue.timestamp = 7;
        var action = new PendingTimestampAction();
        // The first canApply succeeds and records the queue's timestamp as minPending; a second is
        // refused until take runs.
        assertTrue(action.canApply(queue));
        assertFalse(action.canApply(queue));
        assertEquals(7, queue.minPending);
        var waiting = new Resumable() {};
        queue.waiting.add(waiting);
        assertArrayEquals(new Resumable[]{waiting}, action.take(queue));
        // take hands back the waiting items and lets canApply succeed again.
        assertTrue(action.canApply(queue));

        var resumed = new ResumableContinuation((a, b, k) -> k, null);
        assertSame(resumed, resumed.invokeSuspend("r"));
        // invokeSuspend returns the continuation itself and leaves label at Integer.MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, resumed.label);

        assertTrue(new ScopeJob(null, null).handleChildFailure(null));
        // A plain scope job reports child failures as handled; the supervisor does not.
        assertFalse(new DefaultSupervisor(null, null).handleChildFailure(null));
    }
}
