// Stand-in for kotlinx.coroutines' CancellableContinuationImpl (under the name the code uses): it resumes the real continuation that it wraps.
package continuations;

import dispatch.Dispatcher;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import signals.Signal;

public class ResumableTask implements Resumable {
    public final CancellableContinuation<Unit> continuation;

    public ResumableTask(CancellableContinuation<Unit> continuation) {
        this.continuation = continuation;
    }

    @Override
    public void resume(Dispatcher dispatcher, Signal value) {
        continuation.resumeUndispatched(dispatcher.dispatcher, Unit.INSTANCE);
    }
}
