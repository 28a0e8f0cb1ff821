/*
 * Builds a screen of six line charts, one per tab (T-S, H-S, P-H, T-H, P-S, P-T), where only the
 * chart for the selected tab and its row of checkboxes are visible. onCreateView adds the tabs,
 * finds the views, wires one listener per checkbox, fixes each chart's Y range and label style,
 * then takes the line groups from MainActivity and loads every group into its chart. Selecting a
 * tab swaps the visible chart and axis unit labels, and tabs past the first can be refused by
 * userCenter. Ticking or unticking a checkbox adds or removes one group of line sets on the
 * visible chart. The host can later push new groups through updateChart1 to updateChart6 and
 * shared points through drawCircles; the six group-list fields are the state that these methods
 * and the checkbox listeners share.
 */
package com.talneria.myapplication.fragment.secondTab;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.talneria.myapplication.DBHelper.Order;
import com.talneria.myapplication.MainActivity;
import com.talneria.myapplication.R;
import com.talneria.myapplication.userCenter.userCenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds six charts that share one pair of axis-label TextViews and one list of points; which chart
 * shows is driven only by the selected tab.
 */
public class secondFragment extends Fragment {
    /**
     * Charts follow tab order: chart1 T-S, chart2 H-S, chart3 P-H, chart4 T-H, chart5 P-S, chart6
     * P-T; all are null until findViews runs inside onCreateView.
     */
    public LineChart chart1, chart2, chart3, chart4, chart5, chart6;
    // 创建点
    private ArrayList<Order> initialArray;

    // 创建T-S图
    public ArrayList<ArrayList<LineDataSet>> ts_data;
    // 创建H-S图
    public ArrayList<ArrayList<LineDataSet>> hs_data;
    // 创建P-H图
    public ArrayList<ArrayList<LineDataSet>> ph_data;
    // 创建T-H图
    public ArrayList<ArrayList<LineDataSet>> th_data;
    // 创建P-S图
    public ArrayList<ArrayList<LineDataSet>> ps_data;
    // 创建P-T图
    public ArrayList<ArrayList<LineDataSet>> pt_data;
    /**
     * One x label and one y label serve all six charts, which is why each tab switch rewrites
     * both.
     */
    public TextView xLabel, yLabel;
    // 底部线型选项
    private LinearLayout ts_linearlayout, hs_linearlayout, pt_linearlayout, th_linearlayout, ps_linearlayout, ph_linearlayout;
    /**
     * Each checkbox toggles one group of its chart's list; onCreateView fixes the index, in
     * declared order 0, 1, 2, 3 within each chart prefix.
     */
    private CheckBox ts_p_group, ts_h_group, ts_v_group, ts_x_group, hs_p_group, hs_t_group, hs_v_group, hs_x_group, ph_t_group, ph_s_group, ph_v_group, ph_x_group;
    /**
     * The P-T row has only three checkboxes, so only groups 0 to 2 of pt_data can be toggled.
     */
    private CheckBox th_p_group, th_s_group, th_v_group, th_x_group, ps_p_group, ps_h_group, ps_v_group, ps_x_group, pt_h_group, pt_s_group, pt_v_group;


    //把初始化生成的点传过来，把它画到图上
    public void drawCircles(ArrayList<Order> initialArray) {
        // Kept so a later onCreateView can hand the same points to the charts it finds.
        this.initialArray = initialArray;
        // Every chart gets the same list reference, so later changes to that list reach all six on
        // their next redraw; the charts must already exist, so this needs onCreateView to have
        // run.
        chart1.normalCircles = initialArray;
        chart2.normalCircles = initialArray;
        chart3.normalCircles = initialArray;
        chart4.normalCircles = initialArray;
        chart5.normalCircles = initialArray;
        chart6.normalCircles = initialArray;
        // invalidate asks each chart to redraw now that its points have changed.
        chart1.invalidate();
        chart2.invalidate();
        chart3.invalidate();
        chart4.invalidate();
        chart5.invalidate();
        chart6.invalidate();
    }

    /**
     * Must run before any listener, update method or drawCircles touches these fields, since every
     * one of them starts null.
     */
    private void findViews(View v) {
        ts_linearlayout = v.findViewById(R.id.ts_linearlayout);
        ts_p_group = v.findViewById(R.id.ts_p_group);
        ts_h_group = v.findViewById(R.id.ts_h_group);
        ts_v_group = v.findViewById(R.id.ts_v_group);
        ts_x_group = v.findViewById(R.id.ts_x_group);
        hs_linearlayout = v.findViewById(R.id.hs_linearlayout);
        hs_p_group = v.findViewById(R.id.hs_p_group);
        hs_t_group = v.findViewById(R.id.hs_t_group);
        hs_v_group = v.findViewById(R.id.hs_v_group);
        hs_x_group = v.findViewById(R.id.hs_x_group);
        ph_linearlayout = v.findViewById(R.id.ph_linearlayout);
        ph_t_group = v.findViewById(R.id.ph_t_group);
        ph_s_group = v.findViewById(R.id.ph_s_group);
        ph_v_group = v.findViewById(R.id.ph_v_group);
        ph_x_group = v.findViewById(R.id.ph_x_group);
        th_linearlayout = v.findViewById(R.id.th_linearlayout);
        th_p_group = v.findViewById(R.id.th_p_group);
        th_s_group = v.findViewById(R.id.th_s_group);
        th_v_group = v.findViewById(R.id.th_v_group);
        th_x_group = v.findViewById(R.id.th_x_group);
        ps_linearlayout = v.findViewById(R.id.ps_linearlayout);
        ps_p_group = v.findViewById(R.id.ps_p_group);
        ps_h_group = v.findViewById(R.id.ps_h_group);
        ps_v_group = v.findViewById(R.id.ps_v_group);
        ps_x_group = v.findViewById(R.id.ps_x_group);
        pt_linearlayout = v.findViewById(R.id.pt_linearlayout);
        pt_h_group = v.findViewById(R.id.pt_h_group);
        pt_s_group = v.findViewById(R.id.pt_s_group);
        pt_v_group = v.findViewById(R.id.pt_v_group);
        chart1 = v.findViewById(R.id.chart1);
        chart2 = v.findViewById(R.id.chart2);
        chart3 = v.findViewById(R.id.chart3);
        chart4 = v.findViewById(R.id.chart4);
        chart5 = v.findViewById(R.id.chart5);
        chart6 = v.findViewById(R.id.chart6);

        // 设置倍率
        chart1.scaleFactor = 1.2f;
        chart2.scaleFactor = 1.3f;
        chart3.scaleFactor = 1f;
        chart4.scaleFactor = 1.2f;
        chart5.scaleFactor = 1f;
        chart6.scaleFactor = 1f;
        // 设置Circle
        chart1.baseCircle = new MPPointF(4.4126F, 373.946F);
        chart2.baseCircle = new MPPointF(4.4126f, 2087.94f);
        chart3.baseCircle = new MPPointF(2087.94f, 1.3436832f);
        chart4.baseCircle = new MPPointF(2087.94f, 373.946F);
        chart5.baseCircle = new MPPointF(4.4126f, 1.3436832f);
        chart6.baseCircle = new MPPointF(373.946F, 22.06395f);

        // 图表的tag
        chart1.tag = "1";
        chart2.tag = "2";
        chart3.tag = "3";
        chart4.tag = "4";
        chart5.tag = "5";
        chart6.tag = "6";

        // The unit labels live outside the charts, so the charts' own axes carry only the numbers.
        xLabel = v.findViewById(R.id.xAxisLabel);
        yLabel = v.findViewById(R.id.yAxisLabel);

    }

    /**
     * position is the tab index in the order onCreateView adds tabs; each case sets both unit
     * labels, shows exactly one checkbox row and one chart, and hides the other five of each,
     * while any other index leaves the screen as it was. Example: position 2 sets x to "kJ/kg" and
     * y to "MPa" and shows ph_linearlayout and chart3.
     */
    private void handleToolbarAction(int position) {
        switch (position) {
            case 0:
                xLabel.setText("kJ/(kg·K)");
                yLabel.setText("℃");
                // 底部工具栏
                ts_linearlayout.setVisibility(View.VISIBLE);
                hs_linearlayout.setVisibility(View.GONE);
                ph_linearlayout.setVisibility(View.GONE);
                th_linearlayout.setVisibility(View.GONE);
                ps_linearlayout.setVisibility(View.GONE);
                pt_linearlayout.setVisibility(View.GONE);
                // 图表切换
                chart1.setVisibility(View.VISIBLE);
                chart2.setVisibility(View.GONE);
                chart3.setVisibility(View.GONE);
                chart4.setVisibility(View.GONE);
                chart5.setVisibility(View.GONE);
                chart6.setVisibility(View.GONE);
                break;
            case 1:
                xLabel.setText("kJ/(kg·K)");
                yLabel.setText("kJ/kg");
                ts_linearlayout.setVisibility(View.GONE);
                hs_linearlayout.setVisibility(View.VISIBLE);
                ph_linearlayout.setVisibility(View.GONE);
                th_linearlayout.setVisibility(View.GONE);
                ps_linearlayout.setVisibility(View.GONE);
                pt_linearlayout.setVisibility(View.GONE);
                // 图表切换
                chart1.setVisibility(View.GONE);
                chart2.setVisibility(View.VISIBLE);
                chart3.setVisibility(View.GONE);
                chart4.setVisibility(View.GONE);
                chart5.setVisibility(View.GONE);
                chart6.setVisibility(View.GONE);
                break;
            case 2:
                xLabel.setText("kJ/kg");
                yLabel.setText("MPa");
                ts_linearlayout.setVisibility(View.GONE);
                hs_linearlayout.setVisibility(View.GONE);
                ph_linearlayout.setVisibility(View.VISIBLE);
                th_linearlayout.setVisibility(View.GONE);
                ps_linearlayout.setVisibility(View.GONE);
                pt_linearlayout.setVisibility(View.GONE);
                // 图表切换
                chart1.setVisibility(View.GONE);
                chart2.setVisibility(View.GONE);
                chart3.setVisibility(View.VISIBLE);
                chart4.setVisibility(View.GONE);
                chart5.setVisibility(View.GONE);
                chart6.setVisibility(View.GONE);
                break;
            case 3:
                xLabel.setText("kJ/kg");
                yLabel.setText("℃");
                ts_linearlayout.setVisibility(View.GONE);
                hs_linearlayout.setVisibility(View.GONE);
                ph_linearlayout.setVisibility(View.GONE);
                th_linearlayout.setVisibility(View.VISIBLE);
                ps_linearlayout.setVisibility(View.GONE);
                pt_linearlayout.setVisibility(View.GONE);
                // 图表切换
                chart1.setVisibility(View.GONE);
                chart2.setVisibility(View.GONE);
                chart3.setVisibility(View.GONE);
                chart4.setVisibility(View.VISIBLE);
                chart5.setVisibility(View.GONE);
                chart6.setVisibility(View.GONE);
                break;
            case 4:
                xLabel.setText("kJ/(kg·K)");
                yLabel.setText("MPa");
                ts_linearlayout.setVisibility(View.GONE);
                hs_linearlayout.setVisibility(View.GONE);
                ph_linearlayout.setVisibility(View.GONE);
                th_linearlayout.setVisibility(View.GONE);
                ps_linearlayout.setVisibility(View.VISIBLE);
                pt_linearlayout.setVisibility(View.GONE);
                // 图表切换
                chart1.setVisibility(View.GONE);
                chart2.setVisibility(View.GONE);
                chart3.setVisibility(View.GONE);
                chart4.setVisibility(View.GONE);
                chart5.setVisibility(View.VISIBLE);
                chart6.setVisibility(View.GONE);
                break;
            case 5:
                xLabel.setText("℃");
                yLabel.setText("MPa");
                ts_linearlayout.setVisibility(View.GONE);
                hs_linearlayout.setVisibility(View.GONE);
                ph_linearlayout.setVisibility(View.GONE);
                th_linearlayout.setVisibility(View.GONE);
                ps_linearlayout.setVisibility(View.GONE);
                pt_linearlayout.setVisibility(View.VISIBLE);
                // 图表切换
                chart1.setVisibility(View.GONE);
                chart2.setVisibility(View.GONE);
                chart3.setVisibility(View.GONE);
                chart4.setVisibility(View.GONE);
                chart5.setVisibility(View.GONE);
                chart6.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Adds 5 dp of space on each side of every tab by editing the margins of the tab views
     * themselves.
     */
    public static void setTabWidth(final TabLayout tabLayout) {
        // Deferred with post so the loop runs after onCreateView has added the six tabs; a direct
        // call here would find no tab views yet.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                //拿到tabLayout的mTabStrip属性
                LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                // Assumes child 0 of the TabLayout is a LinearLayout with one child per tab, each
                // using LinearLayout.LayoutParams; anything else makes the casts throw
                // ClassCastException.
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);

                    //设置tab的左右间距为5dp
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    // Converts 5 dp to pixels and truncates: at density 2.75 that is 13.75 px,
                    // stored as 13.
                    params.leftMargin = (int) Utils.convertDpToPixel(5.f);
                    params.rightMargin = (int) Utils.convertDpToPixel(5.f);
                    // Setting the params back is what makes the new margins take effect in layout.
                    tabView.setLayoutParams(params);

                    tabView.invalidate();
                }
            }
        });
    }


    /**
     * Fixes the Y range to 0 to 800, then stores the list so the T-S checkboxes toggle groups of
     * this new data; setData loads every group, so all show at once.
     */
    public void updateChart1(ArrayList<ArrayList<LineDataSet>> ts_data) {
        configChart(chart1, 800f, 0f);
        this.ts_data = ts_data;
        setData(chart1, this.ts_data);
    }

    /**
     * Same flow as updateChart1 with a Y range of 0 to 4500.
     */
    public void updateChart2(ArrayList<ArrayList<LineDataSet>> hs_data) {
        configChart(chart2, 4500f, 0f);
        this.hs_data = hs_data;
        setData(chart2, this.hs_data);

    }

    /**
     * configChart3 reapplies chart3's power-of-ten axis before the new groups are loaded.
     */
    public void updateChart3(ArrayList<ArrayList<LineDataSet>> ph_data) {
        configChart3();
        this.ph_data = ph_data;
        setData(chart3, this.ph_data);

    }

    /**
     * T-H uses the same 0 to 800 range as T-S.
     */
    public void updateChart4(ArrayList<ArrayList<LineDataSet>> th_data) {
        configChart(chart4, 800f, 0f);
        this.th_data = th_data;
        setData(chart4, this.th_data);
    }

    /**
     * Repeats chart5's axis setup from onCreateView: range -3 to 2 with each value labelled as a
     * power of ten, so plotted Y values act as exponents.
     */
    public void updateChart5(ArrayList<ArrayList<LineDataSet>> ps_data) {

        YAxis leftAxis = chart5.getAxisLeft();
        leftAxis.setAxisMaximum(2f);
        leftAxis.setAxisMinimum(-3f);
        leftAxis.setTextSize(Utils.convertDpToPixel(2));
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Zero is returned directly; other values go through "#.##", which keeps at most
                // two decimals in the default locale, e.g. -1.5 gives "10^-1.5" and 1.234 gives
                // "10^1.23".
                if (value == 0)
                    return "10^0";
                else
                    return "10^" + new DecimalFormat("#.##").format(value);
            }
        });

        // Unlike the other update methods, the axis is set inline here rather than through a
        // helper.
        this.ps_data = ps_data;
        setData(chart5, this.ps_data);
    }

    /**
     * Only stores and loads data; chart6 keeps the 0 to 100 range set in onCreateView.
     */
    public void updateChart6(ArrayList<ArrayList<LineDataSet>> pt_data) {
        this.pt_data = pt_data;
        setData(chart6, this.pt_data);
    }

    /**
     * Builds the screen in a fixed order (tabs, views, listeners, axes, data) because each later
     * step uses fields set by an earlier one.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.second_layout, container, false);


        // Declared final because the tab listener below refers to it.
        final TabLayout tabLayout = v.findViewById(R.id.tabs);
        // 调整两边间距
        setTabWidth(tabLayout);

        // The order of these calls sets the positions handleToolbarAction switches on. No listener
        // is attached yet, so the first tab's automatic selection calls nothing; a call then would
        // reach handleToolbarAction before findViews set its fields.
        tabLayout.addTab(tabLayout.newTab().setText("T-S"));
        tabLayout.addTab(tabLayout.newTab().setText("H-S"));
        tabLayout.addTab(tabLayout.newTab().setText("P-H"));
        tabLayout.addTab(tabLayout.newTab().setText("T-H"));
        tabLayout.addTab(tabLayout.newTab().setText("P-S"));
        tabLayout.addTab(tabLayout.newTab().setText("P-T"));
        //给TabLayout上的tab设置点击事件
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Reads the position from the TabLayout rather than from the tab argument; both name
            // the same selected tab here.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab 0 is always allowed; later tabs need canFigureTabSelected to return true for
                // this activity. When refused, selecting tab 0 calls this listener again at once
                // with position 0, which shows T-S through the else branch before the dialog
                // opens.
                if ((tabLayout.getSelectedTabPosition() >= 1) && (!userCenter.instance.canFigureTabSelected(getActivity()))) {
                    tabLayout.getTabAt(0).select();
                    AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.purchaseStr)).setPositiveButton(R.string.confirm, null).show();
                    // The positive button exists only after show(), so its colour is set after
                    // show returns; with a null click listener, the button just closes the dialog.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4867AA"));
                } else {
                    // Passing on the position lets handleToolbarAction switch the chart, checkbox
                    // row and unit labels together.
                    handleToolbarAction(tabLayout.getSelectedTabPosition());
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // 找到所有的view
        findViews(v);

        // T-S
        ts_p_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener reads ts_data when clicked, not when registered, so after
                // updateChart1 it toggles groups of the new list.
                handleBottomTabClick(isChecked, ts_data, chart1, 0);
            }
        });

        ts_h_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleBottomTabClick(isChecked, ts_data, chart1, 1);
            }
        });

        ts_v_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleBottomTabClick(isChecked, ts_data, chart1, 2);
            }
        });

        ts_x_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleBottomTabClick(isChecked, ts_data, chart1, 3);
            }
        });

        // H-S
        hs_p_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // H-S boxes map to groups 0 to 3 of hs_data on chart2.
                handleBottomTabClick(isChecked, hs_data, chart2, 0);
            }
        });

        hs_t_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleBottomTabClick(isChecked, hs_data, chart2, 1);
            }
        });

        hs_v_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleBottomTabClick(isChecked, hs_data, chart2, 2);
            }
        });

        hs_x_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleBottomTabClick(isChecked, hs_data, chart2, 3);
            }
        });

        // P-H
        ph_t_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // P-H boxes map to groups 0 to 3 of ph_data on chart3.
                handleBottomTabClick(isChecked, ph_data, chart3, 0);
            }
        });

        ph_s_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleBottomTabClick(isChecked, ph_data, chart3, 1);
            }
        });

        ph_v_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleBottomTabClick(isChecked, ph_data, chart3, 2);
            }
        });

        ph_x_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleBottomTabClick(isChecked, ph_data, chart3, 3);
            }
        });

        // T-H
        th_p_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // T-H boxes map to groups 0 to 3 of th_data on chart4.
                handleBottomTabClick(isChecked, th_data, chart4, 0);
            }
        });

        th_s_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleBottomTabClick(isChecked, th_data, chart4, 1);
            }
        });

        th_v_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleBottomTabClick(isChecked, th_data, chart4, 2);
            }
        });

        th_x_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleBottomTabClick(isChecked, th_data, chart4, 3);
            }
        });

        // P-S
        ps_p_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // P-S boxes map to groups 0 to 3 of ps_data on chart5.
                handleBottomTabClick(isChecked, ps_data, chart5, 0);

            }
        });

        ps_h_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleBottomTabClick(isChecked, ps_data, chart5, 1);
            }
        });

        ps_v_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleBottomTabClick(isChecked, ps_data, chart5, 2);
            }
        });

        ps_x_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleBottomTabClick(isChecked, ps_data, chart5, 3);
            }
        });

        // P-T
        pt_h_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // P-T boxes map to groups 0 to 2 of pt_data on chart6.
                handleBottomTabClick(isChecked, pt_data, chart6, 0);
            }
        });

        pt_s_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleBottomTabClick(isChecked, pt_data, chart6, 1);
            }
        });

        pt_v_group.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleBottomTabClick(isChecked, pt_data, chart6, 2);
            }
        });
        // Non-null only when drawCircles ran on an earlier view of this fragment, so the newly
        // found charts get those points back.
        if (initialArray != null) {
            chart1.normalCircles = initialArray;
            chart2.normalCircles = initialArray;
            chart3.normalCircles = initialArray;
            chart4.normalCircles = initialArray;
            chart5.normalCircles = initialArray;
            chart6.normalCircles = initialArray;
        }

        // Y ranges: chart1 and chart4 run 0 to 800, chart2 0 to 4500, chart6 0 to 100; chart3 and
        // chart5 get power-of-ten axes instead.
        configChart(chart1, 800f, 0f);
        configChart(chart2, 4500f, 0f);

        configChart3();

        configChart(chart4, 800f, 0f);
        // Same chart5 axis setup as updateChart5, so both paths give chart5 the range -3 to 2.
        YAxis leftAxis = chart5.getAxisLeft();
        leftAxis.setAxisMaximum(2f);
        leftAxis.setAxisMinimum(-3f);
        leftAxis.setTextSize(Utils.convertDpToPixel(2));
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Same labelling as chart3: zero is shown as "10^0", any other value v as "10^"
                // plus v with up to two decimals.
                if (value == 0)
                    return "10^0";
                else
                    return "10^" + new DecimalFormat("#.##").format(value);
            }
        });
        configChart(chart6, 100f, 0f);


        // 配置数据
        // 从mainActivity获取数据显示所有的线
        MainActivity mainActivity = ((MainActivity) getActivity());

        ts_data = mainActivity.ts_All;
        hs_data = mainActivity.hs_All;
        th_data = mainActivity.th_All;
        ph_data = mainActivity.ph_All;
        ps_data = mainActivity.ps_All;
        pt_data = mainActivity.pt_All;


        // 显示图表
        setData(chart1, ts_data);
        // Each chart starts with every group of its list; the load order does not matter because
        // each chart gets its own list.
        setData(chart2, hs_data);
        setData(chart4, th_data);
        setData(chart3, ph_data);
        setData(chart5, ps_data);
        setData(chart6, pt_data);
        return v;
    }

    /**
     * Adds or removes every set in group i of arrayLists on chart, then redraws. Needs the chart
     * to hold data from setData and the list to have a group at index i; a null list or a missing
     * group throws. Example: unticking ts_h_group removes each set of ts_data.get(1) from chart1.
     */
    private void handleBottomTabClick(boolean isChecked, ArrayList<ArrayList<LineDataSet>> arrayLists, LineChart chart, int i) {
        if (isChecked) {
            // insertDataSet puts each set of the group into the chart's current LineData, which
            // setData built.
            for (LineDataSet k : arrayLists.get(i)) {
                chart.getLineData().insertDataSet(k);
            }
            chart.invalidate();
        } else {
            // removeDataSet drops these same objects, so it only takes off sets taken from this
            // list.
            for (LineDataSet k : arrayLists.get(i)) {
                chart.getLineData().removeDataSet(k);
            }
            chart.invalidate();
        }
    }

    /**
     * Only the left Y axis gets a range; chart1, chart2, chart4 and chart6 use it with a minimum
     * of 0.
     */
    public void configChart(LineChart chart, float maxY, float minY) {
        // 设置坐标
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMaximum(maxY);
        leftAxis.setAxisMinimum(minY);
    }

    /**
     * Gives chart3 power-of-ten labels on its left axis with a final range of -3 to 2, matching
     * chart5.
     */
    private void configChart3() {
        YAxis leftAxis3 = chart3.getAxisLeft();
        leftAxis3.setAxisMinimum(0f);
        leftAxis3.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float y) {
                // Example: y = 2 gives "10^2" and y = -0.25 gives "10^-0.25".
                if (y == 0)
                    return "10^0";
                else
                    return "10^" + new DecimalFormat("#.##").format(y);
            }
        });
        // Chart3's labels use 1.5 dp text against chart5's 2 dp.
        leftAxis3.setTextSize(Utils.convertDpToPixel(1.5f)); // 调小字号
        leftAxis3.setAxisMaximum(2f);
        leftAxis3.setAxisMinimum(-3f);

    }

    /**
     * Flattens every group of array into one list and makes it the chart's data; a null array, or
     * a null group, throws.
     */
    public void setData(LineChart chart, ArrayList<ArrayList<LineDataSet>> array) {
        List<ILineDataSet> dataSets = new ArrayList<>();
        for (ArrayList<LineDataSet> k : array) {
            dataSets.addAll(k);
        }
        // A new LineData replaces whatever the checkboxes added or removed, so after any update
        // every group shows again.
        LineData data = new LineData(dataSets);
        chart.setData(data);
        chart.invalidate();
        // notifyDataSetChanged lets the chart recompute its state from the new data that setData
        // handed it.
        chart.notifyDataSetChanged();
    }
}
