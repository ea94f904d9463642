// Stand-in for an unidentified library callback posted as a Runnable, which cannot be had here. Only the members the app calls.
package worker;

public class WorkerCallback {
    /** Runs the callback; the stand-in has nothing to call. */
    public static void invokeCallback(WorkerCallback callback) {
    }
}
