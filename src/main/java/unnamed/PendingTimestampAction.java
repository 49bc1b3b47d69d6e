/*
 * Queue action that records the queue's current timestamp once and lowers the queue's minPending
 * to it when it is smaller. On take it clears that record and passes the timestamp to the queue's
 * drain.
 */
package unnamed;

public final class PendingTimestampAction extends QueueAction {
    public long pendingTimestamp = -1L;
    public SuspendHandle handle;

    @Override
    public final boolean canApply(QueueState queueState) {
        TimestampQueue state = (TimestampQueue) queueState;
        // A non-negative value means a timestamp is already held, so a second apply is refused
        // until take resets the field to -1.
        if (this.pendingTimestamp >= 0) {
            return false;
        }
        this.pendingTimestamp = state.timestamp;
        if (state.timestamp < state.minPending) {
            state.minPending = state.timestamp;
        }
        return true;
    }

    @Override
    public final Resumable[] take(QueueState queueState) {
        TimestampQueue state = (TimestampQueue) queueState;
        long pendingTimestamp = this.pendingTimestamp;
        this.pendingTimestamp = -1L;
        this.handle = null;
        return state.drain(pendingTimestamp);
    }
}
