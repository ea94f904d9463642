// Stand-in for AppLovin's repackaged ExoPlayer (com.applovin:applovin-sdk, under the obfuscated names the code uses): the player control view, which cannot be had here. Only the members the app calls.
package com.applovin.exoplayer2.ui;

public class f_2 {
    /** Posted hide/update step of the control view; the stand-in shows nothing. */
    public void b() {
    }
}
