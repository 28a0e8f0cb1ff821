// Stand-in for the MPAndroidChart LineData of the modified copy the app was built against: only the members the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public void insertDataSet(ILineDataSet set) {
        if (!dataSets.contains(set))
            dataSets.add(set);
    }

    public void removeDataSet(ILineDataSet set) {
        dataSets.remove(set);
    }
}
