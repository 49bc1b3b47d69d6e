/*
 * Continuation frame for a Coroutine's suspend call. It stores the resumed result and a state
 * label, and when resumed it invokes the owner again with itself as the continuation.
 */
package unnamed;

import android.content.Context;

public final class ResumableContinuation extends ContinuationBase {
    public Context context;
    public Object result;
    public int label;
    public final Coroutine owner;

    public ResumableContinuation(Coroutine coroutine, ContinuationBase completion) {
        super(completion);
        this.owner = coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, null, this);
    }
}
