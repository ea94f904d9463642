// Stand-in for AppLovin's repackaged ExoPlayer (com.applovin:applovin-sdk, under the obfuscated names the code uses): a posted player step, which cannot be had here. Only the members the app calls.
package com.applovin.exoplayer2.m.a;

public class i_2 {
    public static void a(i_2 step) {
    }
}
