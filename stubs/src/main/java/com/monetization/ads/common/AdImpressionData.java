// Stand-in for the Yandex ads SDK class com.monetization.ads.common.AdImpressionData, which cannot be had here. Only the members the app calls.
package com.monetization.ads.common;

public class AdImpressionData {
}
