// Stand-in for PremiumHelper (com.zipoapps.premiumhelper, a vendor SDK): its configuration and builder, which cannot be had here. Only the members the app calls.
package com.zipoapps.premiumhelper.configuration.appconfig;

import android.app.Activity;
import android.os.Bundle;

import app.config.PhConstants;

import com.zipoapps.premiumhelper.ui.rate.g_2;

import java.util.HashMap;
import java.util.Map;

public final class PremiumHelperConfiguration {
    public final Class<? extends Activity> mainActivityClass;
    public final int rateSessionStart;
    public final int[] startLikeProLayouts;
    public final int[] relaunchPremiumLayouts;
    public final int[] relaunchOneTimeLayouts;
    public final boolean debug;
    public final boolean adsEnabled;
    public final boolean layoutsOptional;
    public final g_2 rateDialogStyle;
    public final Bundle adsExtras;
    public final Map<String, String> params;

    /**
     * introActivityClass, pushMessageActivityClass, startLikeProNoTrialLayouts and relaunchLayouts
     * are taken but dropped here, unlike the real configuration, which keeps them.
     */
    public PremiumHelperConfiguration(Class<? extends Activity> mainActivityClass, Class<?> introActivityClass,
            Class<?> pushMessageActivityClass, int rateSessionStart, int[] startLikeProLayouts,
            int[] startLikeProNoTrialLayouts, int[] relaunchLayouts, int[] relaunchPremiumLayouts,
            int[] relaunchOneTimeLayouts, boolean debug, boolean adsEnabled, boolean layoutsOptional,
            g_2 rateDialogStyle, Bundle adsExtras, Map<String, String> params) {
        this.mainActivityClass = mainActivityClass;
        this.rateSessionStart = rateSessionStart;
        this.startLikeProLayouts = startLikeProLayouts;
        this.relaunchPremiumLayouts = relaunchPremiumLayouts;
        this.relaunchOneTimeLayouts = relaunchOneTimeLayouts;
        this.debug = debug;
        this.adsEnabled = adsEnabled;
        this.layoutsOptional = layoutsOptional;
        this.rateDialogStyle = rateDialogStyle;
        this.adsExtras = adsExtras;
        this.params = params;
    }

    /** The builder: params are kept as text under their keys. */
    public static final class a_2 {
        public final Map<String, String> b = new HashMap<>();
        public int c;
        public int[] d = new int[0];
        public int[] g = new int[0];
        public int[] h = new int[0];
        public Class<? extends Activity> i;
        public boolean k = true;
        public boolean l;
        public g_2 m;
        public final Bundle n = new Bundle();

        public a_2(int flags) {
        }

        public <T> void a(PhConstants.Param<T> param, T value) {
            b.put(param.key, String.valueOf(value));
        }
    }
}
