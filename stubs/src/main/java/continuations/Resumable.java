// Stand-in for kotlinx.coroutines' CancellableContinuation as ResumeUndispatchedRunnable resumes it (under the names the code uses).
package continuations;

import dispatch.Dispatcher;
import signals.Signal;

public interface Resumable {
    /** Resumes in place when already on the dispatcher (resumeUndispatched). */
    void resume(Dispatcher dispatcher, Signal value);
}
