// Stand-in for PremiumHelper (com.zipoapps.premiumhelper, a vendor SDK): the rate dialog configuration builder, which cannot be had here. Only the members the app calls.
package com.zipoapps.premiumhelper.ui.rate;

import app.config.PhConstants;

public final class f_2 {
    public PhConstants.RateDialogType a;
    public h_2.b_2 b;
    public g_2 c;
    public String d;
    public String e;
    public Integer f;
    public Integer g;
}
