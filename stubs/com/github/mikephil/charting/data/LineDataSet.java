// Stand-in for the MPAndroidChart LineDataSet of the modified copy the app was built against: only the members the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    // index of the last entry that is not missing (y == -99)
    public int start;
    public String tag;
    private final List<Entry> entries;
    private final String label;
    private int color = 0xFF000000;
    private float lineWidth = 1f, valueTextSize = Utils.convertDpToPixel(9);
    private ArrayList<ArrayList> labelPositions;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color, int alpha) {
        this.color = (color & 0xFFFFFF) | (alpha << 24);
    }

    /**
     * This stub stores the width exactly as given, unlike MPAndroidChart, which clamps it to the
     * range 0 to 10 and converts it from dp to pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setValueTextSize(float size) {
        valueTextSize = Utils.convertDpToPixel(size);
    }

    public void setLabelPositions(ArrayList<ArrayList> positions) {
        labelPositions = positions;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public ArrayList<ArrayList> getLabelPositions() {
        return labelPositions;
    }
}
