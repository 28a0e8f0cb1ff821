// Stand-in for the MPAndroidChart ValueFormatter of the modified copy the app was built against: only the members the app calls.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        return new DecimalFormat("#.##").format(value);
    }
}
