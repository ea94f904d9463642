// Stand-in for PremiumHelper (com.zipoapps.premiumhelper, a vendor SDK): the PremiumHelper instance, which cannot be had here. Only the members the app calls.
package com.zipoapps.premiumhelper;

import android.app.Application;

import com.zipoapps.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

public final class d_2 {
    /** Lock for creating the single instance. */
    public static final Object B = new Object();

    /** The single instance, once created. */
    public static volatile d_2 D;

    public final Application application;
    public final PremiumHelperConfiguration configuration;

    public d_2(Application application, PremiumHelperConfiguration configuration) {
        this.application = application;
        this.configuration = configuration;
    }

    /** Starts the SDK's services; there are none here. */
    public static void e(d_2 premiumHelper) {
    }
}
