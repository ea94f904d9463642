// Stand-in for kotlinx-serialization (under the obfuscated names the code uses; the named members are internal to that library): JsonEncodingException, which cannot be had here. Only the members the app calls.
package S6;

public class x_2 extends M6.i_2 {
    public x_2(String message) {
        super(message);
    }
}
