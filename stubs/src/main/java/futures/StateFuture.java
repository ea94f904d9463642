// Stand-in for WorkManager's SettableFuture as RemoteCoroutineWorker holds it (androidx.work.impl.utils.futures; its value field and Cancellation class are private there, under the names the code uses). Only the members the app calls.
package futures;

public class StateFuture {
    /** null while pending; a LoadingState once cancelled. */
    public volatile Object value;

    /** The value of a cancelled future. */
    public static final class LoadingState {
    }
}
