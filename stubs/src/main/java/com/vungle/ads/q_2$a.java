// Stand-in for the Vungle ads SDK (com.vungle:vungle-ads, under the obfuscated names the code uses): the ad object's posted callback, which cannot be had here. Only the members the app calls.
package com.vungle.ads;

public final class q_2$a {
    /** Posted callback of the ad; the stand-in has no listener to notify. */
    public static void e(q_2 ad) {
    }
}
