// Stand-in for the Vungle ads SDK (com.vungle:vungle-ads, under the obfuscated names the code uses): an ad object, which cannot be had here. Only the members the app calls.
package com.vungle.ads;

public class q_2 {
}
