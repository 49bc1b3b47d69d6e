// Stand-in for the coroutine library's jobs, continuations and launching (a launched body runs at once).
package unnamed;

class ParentContext {
}

class TaskContext {
}

class ScopeJob {
    public final ParentContext parent;
    public final TaskContext context;

    ScopeJob(ParentContext parent, TaskContext context) {
        this.parent = parent;
        this.context = context;
    }

    // A plain job takes on a failed child's cause; a supervisor leaves it to the child.
    public boolean handleChildFailure(Throwable cause) {
        return true;
    }
}

abstract class ContinuationBase {
    public final ContinuationBase completion;

    ContinuationBase(ContinuationBase completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}

interface Coroutine {
    Object invoke(Object first, Object second, ContinuationBase continuation);
}

final class CoroutineHelpers {
    // Runs the body at once on the caller's thread.
    static void launch(Object scope, Object context, Coroutine block, int start) {
        block.invoke(scope, null, null);
    }
}

final class LongBox {
    public long value;
}

final class FrameTicker {
    public final Object scope;
    public final Task timeSource;
    public final Object lock = new Object();
    public long lastTime;
    public int framesPerSecond;

    FrameTicker(Object scope, int framesPerSecond, Task timeSource) {
        this.scope = scope;
        this.framesPerSecond = framesPerSecond;
        this.timeSource = timeSource;
    }
}

// Sends a frame now when a full period has gone by, else after waiting out the rest of it.
final class FrameTickJob extends ContinuationBase implements Coroutine {
    final LongBox elapsed;
    final LongBox period;
    final FrameTicker ticker;
    final long now;

    FrameTickJob(LongBox elapsed, LongBox period, FrameTicker ticker, long now, ContinuationBase completion) {
        super(completion);
        this.elapsed = elapsed;
        this.period = period;
        this.ticker = ticker;
        this.now = now;
    }

    @Override
    public Object invoke(Object first, Object second, ContinuationBase continuation) {
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        long frameTime = now;
        long wait = period.value - elapsed.value;
        if (wait > 0) {
            try {
                Thread.sleep(wait / 1000000L, (int) (wait % 1000000L));
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            frameTime = ((Number) ticker.timeSource.run()).longValue();
        }
        synchronized (ticker.lock) {
            ticker.lastTime = frameTime;
        }
        return Unit.INSTANCE;
    }
}

final class Counter {
    static final long DEFAULT = 0L;
    public final long value;

    Counter(long value) {
        this.value = value;
    }
}

class Key {
}

class HeldValue {
}

class HolderContext {
}

class ContextHolderBase {
    public final HolderContext context;

    ContextHolderBase(HolderContext context) {
        this.context = context;
    }
}
