// Stand-in for kotlinx-serialization (under the obfuscated names the code uses; the named members are internal to that library): JsonObjectBuilder, which cannot be had here. Only the members the app calls.
package R6;

import java.util.LinkedHashMap;
import java.util.Map;

public class z_2 {
    public final Map<String, Object> content = new LinkedHashMap<>();

    /** Puts the element under the key; returns the element it replaced. */
    public Object b(Object element, String key) {
        return content.put(key, element);
    }
}
