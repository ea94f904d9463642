// Stand-in for PremiumHelper (com.zipoapps.premiumhelper, a vendor SDK): the rate helper and its modes, which cannot be had here. Only the members the app calls.
package com.zipoapps.premiumhelper.ui.rate;

public final class h_2 {
    public enum b_2 {
        VALIDATE_INTENT
    }
}
