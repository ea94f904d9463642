// Stand-in for DivKit as bundled in the Yandex Mobile Ads SDK (under the obfuscated names the code uses): the Div view visitor; each visit does nothing unless a subclass overrides it, which cannot be had here. Only the members the app calls.
package A5;

import android.view.View;

public class e_2 {
    /** Visit of a Div widget. */
    public void M(View view) {
    }

    /** Visit of a custom Div wrapper. */
    public void g0(View view) {
    }

    /** Visit of a Div video view. */
    public void h0(View view) {
    }

    /** Visit of any other view. */
    public void f0(View view) {
    }
}
