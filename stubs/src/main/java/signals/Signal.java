// Stand-in for kotlin.Unit (under the name the code uses).
package signals;

public final class Signal {
    public static final Signal INSTANCE = new Signal();

    private Signal() {
    }
}
