/*
 * Checks the amount helpers: decimal text is parsed into whole cents, cents are formatted back
 * with a symbol, grouping and sign, exchange rates are formatted, and progress percentages are
 * clamped. The first test sets the default locale to US and restores it in finally, because the
 * formatted text depends on the locale.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class AmountFormatterTest {

    @Test
    public void amountsAreCentsBothWays() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            assertEquals(1250L, AmountParser.parseAmount("12.5"));
            assertEquals(1200L, AmountParser.parseAmount("12."));
            // "12.349" becomes 1234, not 1235, so digits past the second decimal are cut off
            // rather than rounded.
            assertEquals(1234L, AmountParser.parseAmount("12.349"));
            assertEquals(0L, AmountParser.parseAmount("0"));
            assertEquals("$12.50", AmountFormatter.format(AmountParser.parseAmount("12.5"), "$"));
            assertEquals("-$1,234.05", AmountFormatter.format(-123405L, "$"));
            // The rates use a scale of 10000 per unit: 10000 prints as 1 and 9200 prints as 0.92.
            assertEquals("1 USD = 0.92 EUR", AmountFormatter.formatRate(10000L, "USD", "EUR", 9200L));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void percentStaysWithinZeroToHundred() {
        // A spend of 200 out of 500 gives 40; a spend of 150 out of 100 is held at 100, and a
        // total of 0 gives 0.
        assertEquals(40, AmountFormatter.percent(500L, 200L));
        assertEquals(100, AmountFormatter.percent(100L, 150L));
        assertEquals(0, AmountFormatter.percent(0L, 50L));
        assertEquals("40%", AmountFormatter.getProgressText(500L, 200L));
    }
}
