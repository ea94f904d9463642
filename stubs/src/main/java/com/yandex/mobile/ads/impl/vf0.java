// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, under the obfuscated names the code uses): a posted callback, which cannot be had here. Only the members the app calls.
package com.yandex.mobile.ads.impl;

public class vf0 {
    /** Posted callback; the stand-in has no listener to notify. */
    public static void k(java.util.HashSet set, mh0 value) {
    }
}
