// Stand-in for MPAndroidChart's ValueFormatter (com.github.PhilJay:MPAndroidChart, not served here):
// only the member that the app's axis formatter overrides.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    /** The label for an axis or data value; the chart shows it as given. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
