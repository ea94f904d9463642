package app.util;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;

import tony.expance.manager.R;

/** Reads amounts typed by the user. */
public class AmountParser {

    /** A plain decimal text ("12.5", "12.", "7") as whole minor units: "12.5" gives 1250. Extra decimals are cut off. */
    public static long parseAmount(String text) {
        return new BigDecimal(text).movePointRight(2).setScale(0, RoundingMode.DOWN).longValue();
    }

    /** The amount typed into input, or null after a message when it is empty: the forms book no empty amount. */
    public static Long entered(Context context, TextView input) {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(context, R.string.amount_empty, Toast.LENGTH_SHORT).show();
            return null;
        }
        return parseAmount(text);
    }
}
