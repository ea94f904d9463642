// Stand-in for the Yandex ads SDK's repackaged ExoPlayer (com.monetization.ads, under the obfuscated names the code uses): the DRM session event dispatcher, which cannot be had here. Only the members the app calls.
package com.monetization.ads.exo.drm;

public class f_2 {
    public static class a_2 {
        /** Delivers a DRM event to its listener; the stand-in has none. */
        public static void a(a_2 listenerAndHandler, f_2 listener) {
        }
    }
}
