// Stand-in for PremiumHelper (com.zipoapps.premiumhelper, a vendor SDK): its purchase check. Nothing is bought here, so it answers unpaid, which cannot be had here. Only the members the app calls.
package com.zipoapps.premiumhelper;

public final class c_2 {
    private static boolean purchased;

    /** Whether the user has paid for premium. */
    public static boolean b() {
        return purchased;
    }

    /** For tests only: what b() answers. */
    public static void setPurchasedForTest(boolean value) {
        purchased = value;
    }
}
