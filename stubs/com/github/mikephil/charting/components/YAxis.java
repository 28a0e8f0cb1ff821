// Stand-in for the MPAndroidChart YAxis of the modified copy the app was built against: only the members the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

public class YAxis {
    private float min = 0f, max = 1f, textSize = Utils.convertDpToPixel(10);
    private ValueFormatter formatter = new ValueFormatter();

    public void setAxisMaximum(float max) {
        this.max = max;
    }

    public void setAxisMinimum(float min) {
        this.min = min;
    }

    // size in dp, kept readable (at least 6dp)
    public void setTextSize(float size) {
        textSize = Utils.convertDpToPixel(Math.max(size, 6f));
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public float getAxisMaximum() {
        return max;
    }

    public float getAxisMinimum() {
        return min;
    }

    public float getTextSize() {
        return textSize;
    }

    public ValueFormatter getValueFormatter() {
        return formatter;
    }
}
