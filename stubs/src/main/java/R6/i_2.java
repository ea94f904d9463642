// Stand-in for kotlinx-serialization (under the obfuscated names the code uses; the named members are internal to that library): the JsonPrimitive(String?) factory, which cannot be had here. Only the members the app calls.
package R6;

public final class i_2 {
    /** A null value gives JsonNull, anything else a string literal. */
    public static Object b(String value) {
        return value == null ? w_2.INSTANCE : new t_2(value, true, null);
    }
}
