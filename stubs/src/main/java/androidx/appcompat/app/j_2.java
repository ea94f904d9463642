// Stand-in for AppCompat's AppCompatDelegate locale sync (androidx.appcompat:appcompat; package-private there, under the obfuscated name the code uses). It forwards to the real package-private method.
package androidx.appcompat.app;

import android.content.Context;

public final class j_2 {
    /** Syncs the requested and the stored application locales. */
    public static void H(Context context) {
        AppCompatDelegate.syncRequestedAndStoredLocales(context);
    }
}
