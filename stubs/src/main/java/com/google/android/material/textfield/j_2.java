// Stand-in for Material Components' text-field end-icon delegates (com.google.android.material:material; package-private there, under the obfuscated names the code uses): the dropdown end icon (DropdownMenuEndIconDelegate), which cannot be had here. Only the members the app calls.
package com.google.android.material.textfield;

import android.animation.ValueAnimator;

public class j_2 {
    /** The fade-in animation of the icon. */
    public final ValueAnimator r = ValueAnimator.ofFloat(0f, 1f);

    /** Refreshes the icon's state; the stand-in has no state to refresh. */
    public void q() {
    }
}
