// Stand-in for the MPAndroidChart ILineDataSet of the modified copy the app was built against: only the members the app calls.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
