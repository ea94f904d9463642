// Stand-in for Guava's ListenableFuture as WorkManager's internals hold it (under the name the code uses).
package concurrent;

import com.google.common.util.concurrent.ListenableFuture;

public interface PendingFuture<V> extends ListenableFuture<V> {
}
