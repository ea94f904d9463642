package app.util;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/** Shows stored amounts (whole minor units, cents, in a long) as text. */
public class AmountFormatter {

    /** The amount with the currency symbol in front, e.g. 1250 and "$" give "$12.50", -300 gives "-$3.00". */
    public static String format(long amount, String currencySymbol) {
        NumberFormat number = NumberFormat.getNumberInstance(Locale.getDefault());
        number.setMinimumFractionDigits(2);
        number.setMaximumFractionDigits(2);
        String digits = number.format(BigDecimal.valueOf(Math.abs(amount), 2));
        return (amount < 0 ? "-" : "") + currencySymbol + digits;
    }

    /** part as a percentage of total, 0..100; 0 when total is 0. */
    public static int percent(long total, long part) {
        if (total == 0) return 0;
        long percent = part * 100 / total;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /** The paid share of a debt as text, e.g. "40%". */
    public static String getProgressText(long amount, long paid) {
        return percent(amount, paid) + "%";
    }

    /** The rate implied by two amounts, e.g. "1 USD = 0.92 EUR" for 10000 USD cents and 9200 EUR cents. */
    public static String formatRate(long amountFrom, String currencyFrom, String currencyTo, long amountTo) {
        BigDecimal rate = amountFrom == 0 ? BigDecimal.ZERO
                : BigDecimal.valueOf(amountTo).divide(BigDecimal.valueOf(amountFrom), 4, RoundingMode.HALF_UP);
        DecimalFormat rateFormat = new DecimalFormat("0.####");
        return "1 " + currencyFrom + " = " + rateFormat.format(rate) + " " + currencyTo;
    }

    /** The colour that the theme attribute names. */
    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }
}
