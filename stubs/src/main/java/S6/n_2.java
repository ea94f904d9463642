// Stand-in for kotlinx-serialization (under the obfuscated names the code uses; the named members are internal to that library): CharMappings, the token class of each character, which cannot be had here. Only the members the app calls.
package S6;

public final class n_2 {
    /** Token classes: 0 other, 1 string, 2 string escape, 3 whitespace, 4 comma, 5 colon,
     *  6 begin object, 7 end object, 8 begin list, 9 end list, 127 invalid. */
    public static final byte[] b = new byte[126];

    static {
        for (int i = 0; i <= 0x20; i++) {
            b[i] = Byte.MAX_VALUE;
        }
        b['\t'] = 3;
        b['\n'] = 3;
        b['\r'] = 3;
        b[' '] = 3;
        b[','] = 4;
        b[':'] = 5;
        b['{'] = 6;
        b['}'] = 7;
        b['['] = 8;
        b[']'] = 9;
        b['"'] = 1;
        b['\\'] = 2;
    }
}
