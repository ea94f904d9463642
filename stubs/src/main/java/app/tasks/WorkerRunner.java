// Stand-in for WorkManager's WorkerWrapper (androidx.work.impl; its fields are package-private there, under the names the code uses): the worker, its spec and its result future. Only the members the app calls.
package app.tasks;

import androidx.work.ListenableWorker;
import androidx.work.Logger;

import futures.BaseFuture;

public class WorkerRunner {
    public static final String TAG = Logger.tagWithPrefix("WorkerWrapper");

    /** The worker's result. */
    public final BaseFuture<ListenableWorker.Result> result = new BaseFuture<>();
    public final Spec spec;
    public final ListenableWorker worker;

    public WorkerRunner(Spec spec, ListenableWorker worker) {
        this.spec = spec;
        this.worker = worker;
    }

    /** The work's spec (WorkSpec); name is its worker class name. */
    public static final class Spec {
        public final String name;

        public Spec(String name) {
            this.name = name;
        }
    }
}
