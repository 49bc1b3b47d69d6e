// Stand-in for the coroutine library's channels, flows and their completion handlers.
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

final class ChannelProducer {
    static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(ChannelProducer.class, Object.class, "state");
    volatile Object state;
    public boolean completed;
    public Throwable cause;

    public void complete(Throwable cause) {
        this.completed = true;
        this.cause = cause;
    }
}

final class ProducerToken {
}

interface Queue {
    void cancel();
}

interface Logger {
    void handle(Throwable error);
}

interface TrackerSink {
    void submit(long timestamp, Modes mode);
}

final class Tracker {
    public final TrackerSink sink;

    Tracker(TrackerSink sink) {
        this.sink = sink;
    }
}

enum Modes {
    DEFAULT
}

final class Snapshot {
    public final long timestamp;

    Snapshot(long timestamp) {
        this.timestamp = timestamp;
    }
}

interface FlowSource {
}

abstract class QueueState {
}

abstract class QueueAction {
    public abstract boolean canApply(QueueState state);

    public abstract Resumable[] take(QueueState state);
}

interface Resumable {
}

final class SuspendHandle {
}

// timestamp is the index a new collector starts at; minPending the smallest one in use.
final class TimestampQueue extends QueueState {
    public long timestamp;
    public long minPending = Long.MAX_VALUE;
    public final ArrayList waiting = new ArrayList();

    // A collector left: the emitters waiting on it may go on.
    public Resumable[] drain(long index) {
        Resumable[] out = (Resumable[]) waiting.toArray(new Resumable[0]);
        waiting.clear();
        return out;
    }
}

final class WorkQueue {
    public final ArrayDeque tasks = new ArrayDeque();

    // Runs the queued tasks in order, including ones queued meanwhile.
    static Object drain(WorkQueue queue) {
        Task task;
        while ((task = (Task) queue.tasks.poll()) != null) {
            task.run();
        }
        return Unit.INSTANCE;
    }
}

interface CancelHandle {
}

interface TimedTask {
}

interface ResumeCallback {
}

class ContextElement {
}

class ChainElement {
}

class ListElement {
}
