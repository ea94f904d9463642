// Stand-in for kotlinx-serialization (under the obfuscated names the code uses; the named members are internal to that library): SerialDescriptor, which cannot be had here. Only the members the app calls.
package O6;

public interface e_2 {
    /** The serial name. */
    String h();

    Object getKind();
}
