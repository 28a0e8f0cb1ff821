/*
 * Checks the Charts tab after one P 1, T 100 calculation. Each of the six TabLayout tabs must show
 * only its own chart and checkbox bar, set the axis unit labels, hold line data equal to
 * MainActivity's grouped LineDataSet lists, and mark the calculated state as the one point.
 * waitForCharts runs before the groups are read because they are filled on another thread. For an
 * unpaid user, picking a later tab leaves the first chart in place.
 */
package com.talneria.myapplication;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.talneria.myapplication.DBHelper.Order;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Charts tab, its six charts, their line groups and the calculated state's point. */
public class ChartsTest extends AppDriver {
    /**
     * CHARTS and BARS are indexed alike and in the same order as the ts, hs, ph, th, ps, pt group
     * lists, so one index c selects a matching chart, bar and group list.
     */
    private static final int[] CHARTS = {R.id.chart1, R.id.chart2, R.id.chart3, R.id.chart4, R.id.chart5, R.id.chart6};
    private static final int[] BARS = {R.id.ts_linearlayout, R.id.hs_linearlayout, R.id.ph_linearlayout,
            R.id.th_linearlayout, R.id.ps_linearlayout, R.id.pt_linearlayout};

    @Test
    public void chartsTabShowsSixChartsTogglesLineGroupsAndMarksCalculatedState() throws Exception {
        setPaid();
        launch();
        type(R.id.pinput, "1");
        type(R.id.tinput, "100");
        click(R.id.button_calc);
        waitForCharts();
        tab(R.id.item_tab2);
        assertTrue(main.secondFragment.isVisible());

        List<ArrayList<ArrayList<LineDataSet>>> groups = List.of(main.ts_All, main.hs_All, main.ph_All,
                main.th_All, main.ps_All, main.pt_All);
        // Unit labels per tab, x axis then y axis.
        String[] xUnits = {"kJ/(kg·K)", "kJ/(kg·K)", "kJ/kg", "kJ/kg", "kJ/(kg·K)", "℃"};
        String[] yUnits = {"℃", "kJ/kg", "MPa", "℃", "MPa", "MPa"};
        TabLayout tabs = view(R.id.tabs);
        for (int c = 0; c < 6; c++) {
            tabs.getTabAt(c).select();
            idle();
            for (int k = 0; k < 6; k++) {
                assertEquals(k == c ? View.VISIBLE : View.GONE, view(CHARTS[k]).getVisibility());
                assertEquals(k == c ? View.VISIBLE : View.GONE, view(BARS[k]).getVisibility());
            }
            assertEquals(xUnits[c], text(R.id.xAxisLabel));
            assertEquals(yUnits[c], text(R.id.yAxisLabel));

            LineChart chart = view(CHARTS[c]);
            ArrayList<ArrayList<LineDataSet>> chartGroups = groups.get(c);
            // The pt chart has four line groups and every other chart five; none may be empty.
            assertEquals(c == 5 ? 4 : 5, chartGroups.size());
            List<ILineDataSet> all = new ArrayList<>();
            for (ArrayList<LineDataSet> group : chartGroups) {
                assertFalse(group.isEmpty());
                all.addAll(group);
            }
            // The chart's data sets must equal all groups concatenated in order, so every line
            // starts out shown.
            assertEquals(all, chart.getLineData().getDataSets());
            // the saturation line (last group) passes through the critical point the chart marks
            if (c != 1) {
                assertTrue("chart " + (c + 1), passesNear(chartGroups.get(chartGroups.size() - 1), chart));
            }

            ViewGroup bar = view(BARS[c]);
            // A bar holds one checkbox fewer than its chart has groups; box g toggles group g, so
            // the last group has no checkbox.
            assertEquals(chartGroups.size() - 1, bar.getChildCount());
            for (int g = 0; g < bar.getChildCount(); g++) {
                CheckBox box = (CheckBox) bar.getChildAt(g);
                assertTrue(box.isChecked());
                // Unchecking box g must remove exactly group g's sets and keep the rest; checking
                // it again restores the full count and g's sets.
                box.performClick();
                List<ILineDataSet> shown = chart.getLineData().getDataSets();
                for (int h = 0; h < chartGroups.size(); h++) {
                    for (LineDataSet set : chartGroups.get(h)) {
                        assertEquals(h != g, shown.contains(set));
                    }
                }
                box.performClick();
                assertEquals(all.size(), chart.getLineData().getDataSets().size());
                assertTrue(chart.getLineData().getDataSets().containsAll(chartGroups.get(g)));
            }

            // normalCircles holds the marked states as Order records: one point carrying the typed
            // P and T and the computed h and s.
            List<Order> points = chart.normalCircles;
            assertEquals(1, points.size());
            assertEquals("1", points.get(0).pvalue);
            assertEquals("100", points.get(0).tvalue);
            assertEquals(419.774, Double.parseDouble(points.get(0).hvalue), 0.01);
            assertEquals(1.30631, Double.parseDouble(points.get(0).svalue), 1e-4);
        }
    }

    /**
     * True if any entry of the sets lies within 0.2 % of baseCircle on both axes; with x = 500 the
     * window is ±1, and at a coordinate of 0 or below no entry can match, because the window is
     * then not positive.
     */
    private static boolean passesNear(List<LineDataSet> sets, LineChart chart) {
        float x = chart.baseCircle.x, y = chart.baseCircle.y;
        for (LineDataSet set : sets) {
            for (Entry e : set.getEntries()) {
                if (Math.abs(e.getX() - x) < 0.002 * x && Math.abs(e.getY() - y) < 0.002 * y) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void unpaidChartTabAfterTsShowsPurchaseHintAndTsStays() {
        launch();
        tab(R.id.item_tab2);
        TabLayout tabs = view(R.id.tabs);
        // Picking the fourth tab while unpaid raises the purchase hint and the selection falls
        // back to the first tab, with chart1 and its bar still shown.
        tabs.getTabAt(3).select();
        idle();
        assertEquals(main.getString(R.string.purchaseStr), dialogMessage());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(View.VISIBLE, view(R.id.chart1).getVisibility());
        assertEquals(View.GONE, view(R.id.chart4).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ts_linearlayout).getVisibility());
        assertEquals(View.GONE, view(R.id.th_linearlayout).getVisibility());
    }
}
