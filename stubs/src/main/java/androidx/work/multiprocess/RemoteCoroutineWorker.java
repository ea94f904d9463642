// Stand-in for WorkManager's RemoteCoroutineWorker (androidx.work:work-multiprocess, not available here; its future and job are private there, under the obfuscated names the code uses). Only the members the app calls.
package androidx.work.multiprocess;

import java.util.concurrent.CancellationException;

import futures.StateFuture;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

public class RemoteCoroutineWorker {
    /** The worker's result future. */
    public final StateFuture h = new StateFuture();
    /** The worker's job. */
    public final WorkerJob g = new WorkerJob();

    /** The worker's coroutine job (a kotlinx CompletableJob); a() is its cancel. */
    public static final class WorkerJob {
        public final CompletableJob job = JobKt.Job(null);

        public void a(CancellationException cause) {
            job.cancel(cause);
        }
    }
}
