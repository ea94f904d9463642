// Stand-in for the Vungle ads SDK (com.vungle:vungle-ads, under the obfuscated names the code uses): the ad presenter, which cannot be had here. Only the members the app calls.
package com.vungle.ads.internal.presenter;

public class e_2 {
    /** Posted presenter steps; the stand-in presents nothing. */
    public static void c(e_2 presenter) {
    }

    public static void e(e_2 presenter) {
    }
}
