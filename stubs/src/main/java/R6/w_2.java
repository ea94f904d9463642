// Stand-in for kotlinx-serialization (under the obfuscated names the code uses; the named members are internal to that library): JsonNull, which cannot be had here. Only the members the app calls.
package R6;

public final class w_2 {
    public static final w_2 INSTANCE = new w_2();

    private w_2() {
    }
}
