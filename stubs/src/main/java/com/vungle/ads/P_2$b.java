// Stand-in for the Vungle ads SDK (com.vungle:vungle-ads, under the obfuscated names the code uses): the ad object's posted callbacks, which cannot be had here. Only the members the app calls.
package com.vungle.ads;

public final class P_2$b {
    /** Posted callbacks of the ad; the stand-in has no listener to notify. */
    public static void d(P_2 ad) {
    }

    public static void f(P_2 ad) {
    }
}
