// Stand-in for androidx.activity's ComponentActivity as its back-press fallback reaches it (androidx.activity:activity; the synthetic super.onBackPressed() accessor, under the name the code uses).
package host;

import androidx.activity.ComponentActivity;

public class FragmentHostWrapper extends ComponentActivity {
    /** The activity's own back handling (finishes it when nothing else handles back). */
    public static void access$onBackPressed$s1027565324(FragmentHostWrapper host) {
        host.onBackPressed();
    }
}
