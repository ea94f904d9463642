package util;

import android.widget.EditText;

/** Small string helpers. */
public class StringUtils {

    /** The field's text without leading and trailing white space. */
    public static String trimmed(EditText editText) {
        return editText.getText().toString().trim();
    }

    /** a followed by b. */
    public static String concat(String a, String b) {
        return a + b;
    }

    /** s from start, without its last n characters. */
    public static String dropLast(int n, int start, String s) {
        return s.substring(start, s.length() - n);
    }
}
