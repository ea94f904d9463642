// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, under the obfuscated names the code uses): a posted callback, which cannot be had here. Only the members the app calls.
package com.yandex.mobile.ads.impl;

public class ty0 {
    /** Posted callback; the stand-in has no listener to notify. */
    public static void c(ty0 target, m3_2 value) {
    }
}
