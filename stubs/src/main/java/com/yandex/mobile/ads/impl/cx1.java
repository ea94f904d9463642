// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, under the obfuscated names the code uses): a value passed to a posted callback, which cannot be had here. Only the members the app calls.
package com.yandex.mobile.ads.impl;

public class cx1 {
}
