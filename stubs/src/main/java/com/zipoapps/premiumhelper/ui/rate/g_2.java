// Stand-in for PremiumHelper (com.zipoapps.premiumhelper, a vendor SDK): the rate dialog style, which cannot be had here. Only the members the app calls.
package com.zipoapps.premiumhelper.ui.rate;

public final class g_2 {
    public final Integer buttonColor;
    public final Integer disabledButtonColor;
    public final Integer pressedButtonColor;
    public final Integer backgroundColor;
    public final Integer textColor;
    public final Integer starColor;

    public g_2(Integer buttonColor, Integer disabledButtonColor, Integer pressedButtonColor,
            Integer backgroundColor, Integer textColor, Integer starColor) {
        this.buttonColor = buttonColor;
        this.disabledButtonColor = disabledButtonColor;
        this.pressedButtonColor = pressedButtonColor;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.starColor = starColor;
    }

    /** The style builder. */
    public static final class a_2 {
        public Integer a;
        public Integer b;
        public Integer c;
        public Integer d;
        public Integer e;
        public Integer f;
    }
}
