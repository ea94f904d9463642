// Stand-in for kotlinx-serialization (under the obfuscated names the code uses; the named members are internal to that library): JsonDecodingException, which cannot be had here. Only the members the app calls.
package S6;

public class v_2 extends M6.i_2 {
    public v_2(String message) {
        super(message);
    }
}
