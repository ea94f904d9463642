// Stand-in for kotlinx.coroutines' CoroutineDispatcher (under the name the code uses): it wraps the real dispatcher.
package dispatch;

import kotlinx.coroutines.CoroutineDispatcher;

public class Dispatcher {
    public final CoroutineDispatcher dispatcher;

    public Dispatcher(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
