// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, under the obfuscated names the code uses): a posted callback, which cannot be had here. Only the members the app calls.
package com.yandex.mobile.ads.impl;

public class k32 {
    public static class a_2 {
        /** Posted failure callback; the stand-in has no listener to notify. */
        public static void j(a_2 target, Exception error) {
        }
    }
}
