// Stand-in for Material Components' text-field end-icon delegates (com.google.android.material:material; package-private there, under the obfuscated names the code uses): the clear-text end icon (ClearTextEndIconDelegate), which cannot be had here. Only the members the app calls.
package com.google.android.material.textfield;

import android.view.View;

public class c_2 {
    /** The end icon view. */
    public final View d;

    public c_2(View endIconView) {
        this.d = endIconView;
    }

    /** Shows (true) or hides (false) the clear-text icon. */
    public void t(boolean show) {
        d.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
