package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Reads amounts typed by the user. */
public class AmountParser {

    /** A plain decimal text ("12.5", "12.", "7") as whole minor units: "12.5" gives 1250. Extra decimals are cut off. */
    public static long parseAmount(String text) {
        return new BigDecimal(text).movePointRight(2).setScale(0, RoundingMode.DOWN).longValue();
    }
}
