// Stand-in for WorkManager's AbstractFuture/SettableFuture (androidx.work.impl.utils.futures; its value field and Cancellation class are private there, under the names the code uses): a future that is set once, with a value, a failure or a cancellation.
package futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BaseFuture<V> implements ListenableFuture<V> {
    /** The state of a cancelled future. */
    public static final class Cancellation {
        public final boolean interrupt;

        Cancellation(boolean interrupt) {
            this.interrupt = interrupt;
        }
    }

    /** The state of a failed future. */
    public static final class Failure {
        public final Throwable cause;

        Failure(Throwable cause) {
            this.cause = cause;
        }
    }

    private static final Object NULL = new Object();
    private final List<Runnable> listeners = new ArrayList<>();

    /** null while pending; then the value, a Failure or a Cancellation. */
    public volatile Object state;

    public boolean set(V value) {
        return complete(value == null ? NULL : value);
    }

    public boolean setException(Throwable t) {
        // A null cause is stored as is here, while AbstractFuture rejects it with a
        // NullPointerException.
        return complete(new Failure(t));
    }

    /** Completes this future as the given one completes. */
    public boolean setFuture(ListenableFuture<? extends V> future) {
        // AbstractFuture marks itself taken at once, so later set, setException and setFuture
        // calls return false, and it passes its own cancel on to the given future. Here state
        // stays null until that future completes, so those calls can still win, and a cancel is
        // not passed on.
        if (state != null) return false;
        future.addListener(() -> {
            try {
                set(future.get());
            } catch (ExecutionException e) {
                setException(e.getCause());
            } catch (CancellationException e) {
                cancel(false);
            } catch (Throwable t) {
                setException(t);
            }
        }, Runnable::run);
        return true;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(new Cancellation(mayInterruptIfRunning));
    }

    private boolean complete(Object newState) {
        List<Runnable> toRun;
        synchronized (this) {
            if (state != null) return false;
            state = newState;
            notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        // An executor that throws here stops the remaining listeners and the exception reaches the
        // caller; AbstractFuture logs such failures and goes on.
        for (Runnable r : toRun) r.run();
        return true;
    }

    @Override
    public boolean isCancelled() {
        return state instanceof Cancellation;
    }

    @Override
    public boolean isDone() {
        return state != null;
    }

    @Override
    public synchronized V get() throws InterruptedException, ExecutionException {
        while (state == null) wait();
        return result();
    }

    @Override
    public synchronized V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (state == null) {
            long left = end - System.nanoTime();
            if (left <= 0) throw new TimeoutException();
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    @SuppressWarnings("unchecked")
    private V result() throws ExecutionException {
        Object s = state;
        if (s instanceof Cancellation) throw new CancellationException("Task was cancelled.");
        if (s instanceof Failure) throw new ExecutionException(((Failure) s).cause);
        return s == NULL ? null : (V) s;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (state == null) {
                listeners.add(() -> executor.execute(listener));
                return;
            }
        }
        executor.execute(listener);
    }
}
