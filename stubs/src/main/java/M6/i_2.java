// Stand-in for kotlinx-serialization (under the obfuscated names the code uses; the named members are internal to that library): SerializationException, which cannot be had here. Only the members the app calls.
package M6;

public class i_2 extends IllegalArgumentException {
    public i_2(String message) {
        super(message);
    }
}
