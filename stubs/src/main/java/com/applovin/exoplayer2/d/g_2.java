// Stand-in for AppLovin's repackaged ExoPlayer (com.applovin:applovin-sdk, under the obfuscated names the code uses): the DRM session event dispatcher, which cannot be had here. Only the members the app calls.
package com.applovin.exoplayer2.d;

public class g_2 {
    public static class a_2 {
        /** Delivers a DRM event to its listener; the stand-in has none. */
        public static void a(a_2 listenerAndHandler, g_2 listener) {
        }
    }
}
