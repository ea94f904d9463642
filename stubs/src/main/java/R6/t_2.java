// Stand-in for kotlinx-serialization (under the obfuscated names the code uses; the named members are internal to that library): JsonLiteral, which cannot be had here. Only the members the app calls.
package R6;

public class t_2 {
    public final String content;
    public final boolean isString;

    public t_2(Object body, boolean isString, Object coerceToInlineType) {
        this.content = String.valueOf(body);
        this.isString = isString;
    }
}
