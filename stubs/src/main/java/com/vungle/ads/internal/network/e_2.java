// Stand-in for the Vungle ads SDK (com.vungle:vungle-ads, under the obfuscated names the code uses): the network client, which cannot be had here. Only the members the app calls.
package com.vungle.ads.internal.network;

public class e_2 {
    /** Posted network step; the stand-in sends nothing. */
    public static void a(e_2 client, String value) {
    }
}
