/*
 * Runs a state-property calculator. The user fills exactly two of the P, T, V, H, S and X fields.
 * startCalc sends that pair to one Calc* method, which gets the region and the remaining
 * properties from MainActivity, and Calc turns the result into a coloured region label, a
 * settings-filtered table for firstcellAdapter and points for secondFragment. Each input keeps its
 * value in both units in nP..nS, with index 0 metric and index 1 imperial. Code-made setText calls
 * are wrapped in isDirectSetValue so the text watchers ignore them. When several states match, the
 * segment buttons switch between the Ps..Xs slots through changeMultiSegment, and saveFunc and
 * recalc store and restore inputs through DBManager.
 */
package com.talneria.myapplication.fragment.firstTab;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talneria.myapplication.DBHelper.DBManager;
import com.talneria.myapplication.DBHelper.Order;
import com.talneria.myapplication.MainActivity;
import com.talneria.myapplication.R;
import com.talneria.myapplication.fragment.secondTab.secondFragment;
import com.talneria.myapplication.segment.SegmentedGroup;
import com.talneria.myapplication.userCenter.userCenter;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Listens to the segment RadioGroup and to the property checkboxes; Java tells the two
 * onCheckedChanged overloads apart by their parameter types.
 */
public class firstFragment extends Fragment implements
        RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener {
    private Button calcBut;
    private Button saveBut;
    private Button clearBut;
    private RecyclerView recyclerView;
    private TextView regionTextview;

    /**
     * Segment control: singlePhase and doublePhase turn the X input off or on, and
     * multi21..multi33 pick one of several solution slots.
     */
    SegmentedGroup xsegment;
    LinearLayoutManager linearLayoutManager;

    private ConstraintLayout punit;
    private ConstraintLayout tunit;
    private ConstraintLayout vunit;
    private ConstraintLayout hunit;
    private ConstraintLayout sunit;

    private CheckBox checkbox_p;
    private CheckBox checkbox_t;
    private CheckBox checkbox_v;
    private CheckBox checkbox_h;
    private CheckBox checkbox_s;
    private CheckBox checkbox_x;

    private EditText x_input;
    private EditText p_input;
    private EditText t_input;
    private EditText v_input;
    private EditText h_input;
    private EditText s_input;

    private TextView p_unit_text;
    private TextView t_unit_text;
    private TextView v_unit_text;
    private TextView h_unit_text;
    private TextView s_unit_text;
    /**
     * Field that receives keys from the in-app keyboard; setEditTextFocus sets it when a field
     * gains focus, and nothing clears it when the field loses focus.
     */
    private EditText currentEditText;

    private DBManager dbManager;
    /**
     * Number of checked property boxes, recomputed by checkSelectedState; Calc and startCalc
     * return at once unless it is exactly 2.
     */
    private int currentSelectedCount = 0;
    /**
     * While true, the text watchers return immediately, so code-made setText calls neither check
     * boxes nor overwrite nP..nS. Every programmatic write in this class sets it before the write
     * and clears it after.
     */
    private boolean isDirectSetValue = false;
    /**
     * Set by formatCalEndInputText after a calculation completes, and cleared by clearFuncs and
     * errorOutputClearFuncs; saveFunc stores nothing while it is false.
     */
    private boolean haveCalculated = false;

//cell相关
    private ArrayList<ListViewItem> listViewArray = new ArrayList<ListViewItem>();

    /**
     * Working state values in the metric unit: the two inputs come from the nP..nS index 0 slots
     * and the Calc* methods fill the rest; every output call reads them.
     */
    double P, T, V, H, S, X;
    /**
     * MValueCur is the active solution slot, and RecCount is the number of slots a calculation
     * produced (1 unless the T/H, V/X, H/X or S/X path sets more). iRegion comes from the main
     * region lookup and iRegion1 from the second T/H lookup.
     */
    int MValueCur, RecCount, iRegion, iRegion1;
    /**
     * True when CalcTH found a region in its second lookup, so the segment handler passes iRegion1
     * instead of iRegion to changeMultiSegment.
     */
    boolean isTh;
    /**
     * One entry per solution slot. CalcTH, CalcVX, CalcHX and CalcSX write slots 0 to 2, and
     * changeMultiSegment reads slot MValueCur, treating 0 as an empty entry.
     */
    double[] Ps = new double[100];
    double[] Ts = new double[100];
    double[] Vs = new double[100];
    double[] Hs = new double[100];
    double[] Ss = new double[100];
    double[] Xs = new double[100];

    /**
     * Each input in both units: index 0 holds the metric value the calculation uses, and index 1
     * holds the imperial value shown when the unit toggle is selected. For example, 2 MPa is
     * stored as nP = {2.0, 290.0}.
     */
    double[] nP = new double[100];
    double[] nT = new double[100];
    double[] nV = new double[100];
    double[] nH = new double[100];
    double[] nS = new double[100];
    /**
     * True while the metric labels are active; changeUnit sets it from the saved setting, and
     * formatOutputValue applies the imperial factor only when it is false.
     */
    boolean isFirstUnit = false;

    /**
     * Incremented by startCalc when getTHCount reports more than one match for a T/H pair.
     */
    int clickCount = 0;
    /**
     * The initializer runs before the fragment is attached; onViewCreated and
     * input_textField_listener assign it again from getActivity() once the activity exists.
     */
    MainActivity mActivity = (MainActivity) getActivity();
    /**
     * Whether the singlePhase segment is active; checkSelectedState re-enables or locks the X box
     * and input only when this is false.
     */
    private boolean isInSinglePhase = true;
    /**
     * Adapter position of the last pressed row; the delayed runnable and the release and scroll
     * handlers use it to find the row whose toast they show or hide.
     */
    private int toastCellIndex = 0;
    /**
     * Posts the delayed toast runnable; removeCallbacksAndMessages(null) on release or scroll
     * cancels any runnable still pending.
     */
    final Handler handler = new Handler();
    /**
     * Replaced whenever the table is rebuilt; the touch, scroll and segment handlers read its
     * list, segmentCount and currentSelectedSegIndex.
     */
    firstcellAdapter adapter;

    /**
     * Parses the given field's text as a metric value and stores it together with its imperial
     * equivalent in the matching nX array, for example 100 in t_input gives nT = {100, 212}. Only
     * the array for the field passed in is touched, and X has no array here.
     */
    public void fromThirdChangeTwoUnit(TextView view) {
        double value = Double.parseDouble(view.getText().toString());
        if (view == p_input) {
            nP[0] = value;
            nP[1] = 145.0 * value;
        }
        if (view == t_input) {
            nT[0] = value;
            nT[1] = 9.0 * value / 5.0 + 32.0;
        }
        if (view == v_input) {
            nV[0] = value;
            nV[1] = 16.01804339 * value;
        }
        if (view == h_input) {
            nH[0] = value;
            nH[1] = 0.429925338 * value;
        }
        if (view == s_input) {
            nS[0] = value;
            nS[1] = value * 0.23884741;
        }
    }

    /**
     * Writes nP..nS back into the fields: the imperial slot when the property's checkbox is
     * checked, the metric slot otherwise. isDirectSetValue keeps the watchers from recomputing the
     * arrays. Values go through String.valueOf, so unlike formatValue they are not cut to six
     * decimals.
     */
    public void fromThirdchangeUnit() {
        isDirectSetValue = true;
        if (checkbox_p.isChecked()) {
            p_input.setText(String.valueOf(nP[1]));
        } else {
            p_input.setText(String.valueOf(nP[0]));
        }
        if (checkbox_t.isChecked()) {
            t_input.setText(String.valueOf(nT[1]));
        } else {
            t_input.setText(String.valueOf(nT[0]));
        }
        if (checkbox_v.isChecked()) {
            v_input.setText(String.valueOf(nV[1]));
        } else {
            v_input.setText(String.valueOf(nV[0]));
        }
        if (checkbox_h.isChecked()) {
            h_input.setText(String.valueOf(nH[1]));
        } else {
            h_input.setText(String.valueOf(nH[0]));
        }
        if (checkbox_s.isChecked()) {
            s_input.setText(String.valueOf(nS[1]));
        } else {
            s_input.setText(String.valueOf(nS[0]));
        }
        isDirectSetValue = false;
    }

    /**
     * Rebuilds a saved Order on screen and reruns it. It clears everything, writes the stored
     * metric strings into the fields without triggering the watchers, fills nP..nS from that text,
     * re-checks the boxes the order marks as selected, and calls Calc.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void recalc(Order order) {
        clearFuncs();
        checkbox_p.setChecked(false);
        checkbox_t.setChecked(false);
        checkbox_v.setChecked(false);
        checkbox_h.setChecked(false);
        checkbox_s.setChecked(false);
        checkbox_x.setChecked(false);
        // Guards the setText calls below, so filling the fields neither toggles checkboxes nor
        // alters nP..nS.
        isDirectSetValue = true;
        p_input.setText("");
        t_input.setText("");
        v_input.setText("");
        h_input.setText("");
        s_input.setText("");
        x_input.setText("");
        p_input.setText(order.pvalue);
        t_input.setText(order.tvalue);
        v_input.setText(order.vvalue);
        h_input.setText(order.hvalue);
        s_input.setText(order.svalue);
        x_input.setText(order.xvalue);
        // A stored pressure of "-1" is shown as an empty field.
        if (p_input.getText().toString().equals("-1")) {
            p_input.setText("");
        }
        isDirectSetValue = false;
        // The fields now hold the saved metric text, so parsing them fills index 0 with the stored
        // value and index 1 with its imperial conversion.
        fromThirdChangeTwoUnit(p_input);
        fromThirdChangeTwoUnit(t_input);
        fromThirdChangeTwoUnit(v_input);
        fromThirdChangeTwoUnit(h_input);
        fromThirdChangeTwoUnit(s_input);
        // Every box was unchecked above, so each field is rewritten from its metric slot.
        fromThirdchangeUnit();
        // Checking a box runs onCheckedChanged, so the purchase check can refuse V, H and S here,
        // and a locked box is refused once two boxes are checked.
        if (order.pselected == 1) {
            checkbox_p.setChecked(true);
        }
        if (order.tselected == 1) {
            checkbox_t.setChecked(true);
        }
        if (order.vselected == 1) {
            checkbox_v.setChecked(true);
        }
        if (order.hselected == 1) {
            checkbox_h.setChecked(true);
        }
        if (order.sselected == 1) {
            checkbox_s.setChecked(true);
        }
        if (order.xselected == 1) {
            checkbox_x.setChecked(true);
        }
        // Recount after the boxes are restored, because Calc does nothing unless exactly two are
        // checked.
        checkSelectedState();
        Calc();
    }

    /**
     * Reapplies the unit setting on every start; changeUnit ends in clearFuncs, so inputs and
     * results are emptied each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        changeUnit();
    }

    /**
     * Inflates the layout and wires the segment control, the results list, the three buttons, the
     * checkboxes and the unit toggles. It leaves X disabled and dimmed because singlePhase is the
     * initial segment.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.first_layout_new, container, false);
        // DBManager comes from MainActivity's static field, so every screen shares one instance.
        dbManager = MainActivity.dbManager;

        regionTextview = view.findViewById(R.id.region_textview);
        xsegment = view.findViewById(R.id.xsegment);
        // The segment is checked before the listener is attached, so this initial selection does
        // not run onCheckedChanged.
        xsegment.check(R.id.singlePhase);

        xsegment.setOnCheckedChangeListener(this);
        recyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Press-and-hold on a result row shows that row's toast after 120 ms; lifting the finger
        // or scrolling hides it again.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With at most one row, such as the single out-of-range row, the touch is consumed
                // and no toast is scheduled.
                if(listViewArray.size() <= 1)
                    return true;
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    View childView = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (childView != null) {
                        //获取点击的item的坐标
                        toastCellIndex=recyclerView.getChildLayoutPosition(childView);
                        // When the adapter has two or more segments, position 0 is the placeholder
                        // row ahead of the outputs, so a press on it is consumed without a toast.
                        if(toastCellIndex == 0 && adapter.segmentCount >= 2)
                            return true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // With three segments the list lookup is shifted by one. For
                                // example, pressing position 2 reads list item 3 but notifies
                                // position 2.
                                ListViewItem item = adapter.list.get(adapter.segmentCount > 2 ? toastCellIndex+1 : toastCellIndex);
                                if(!item.isShowToast){
                                    item.isShowToast = true;
                                    adapter.notifyItemChanged(toastCellIndex);
                                    // State saving is turned off while a toast row is shown;
                                    // release or scrolling turns it back on.
                                    recyclerView.setSaveEnabled(false);
                                }
                            }
                        }, 120);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP){
                    recyclerView.setSaveEnabled(true);
                    // Cancels the runnable if the finger lifts within 120 ms, so a quick tap shows
                    // no toast.
                    handler.removeCallbacksAndMessages(null);
                    ListViewItem item = adapter.list.get(adapter.segmentCount > 2 ? toastCellIndex+1 : toastCellIndex);
                    if(item.isShowToast){
                        item.isShowToast = false;
                        adapter.notifyItemChanged(toastCellIndex);

                    }
                }
                // Returning false lets the RecyclerView handle the same event for scrolling and
                // clicks.
                return false;
            }
        });
        // Any scroll-state change cancels a pending toast and hides a shown one, using the same
        // index mapping as the touch handler.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                view.setSaveEnabled(true);
                handler.removeCallbacksAndMessages(null);
                ListViewItem item = adapter.list.get(adapter.segmentCount > 2 ? toastCellIndex+1 : toastCellIndex);
                if(item.isShowToast){
                    item.isShowToast = false;
                    adapter.notifyItemChanged(toastCellIndex);
                }
            }
        });

        calcBut = view.findViewById(R.id.button_calc);
        calcBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calc();
            }
        });

        clearBut = view.findViewById(R.id.button_clear);
        clearBut.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onClick(View v) {
                clearFuncs();
            }
        });

        saveBut = view.findViewById(R.id.button_save);
        saveBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFunc();
            }
        });

        p_input = view.findViewById(R.id.pinput);
        t_input = view.findViewById(R.id.tinput);
        v_input = view.findViewById(R.id.vinput);
        h_input = view.findViewById(R.id.hinput);
        s_input = view.findViewById(R.id.sinput);
        x_input = view.findViewById(R.id.xinput);

        checkbox_p = view.findViewById(R.id.checkbox_p);
        checkbox_t = view.findViewById(R.id.checkbox_t);
        checkbox_v = view.findViewById(R.id.checkbox_v);
        checkbox_h = view.findViewById(R.id.checkbox_h);
        checkbox_s = view.findViewById(R.id.checkbox_s);
        checkbox_x = view.findViewById(R.id.checkbox_x);
        // X starts unchecked, unselected and disabled to match the singlePhase segment checked
        // above.
        checkbox_x.setChecked(false);
        checkbox_x.setSelected(false);
        checkbox_x.setEnabled(false);

        checkbox_p.setOnCheckedChangeListener(this);
        checkbox_t.setOnCheckedChangeListener(this);
        checkbox_v.setOnCheckedChangeListener(this);
        checkbox_h.setOnCheckedChangeListener(this);
        checkbox_s.setOnCheckedChangeListener(this);
        checkbox_x.setOnCheckedChangeListener(this);
        // setOnCheckedChangeListener keeps a single listener, so this empty one replaces the
        // fragment set just before. Toggling X therefore runs no code here, and the X watcher
        // calls checkSelectedState itself.
        checkbox_x.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        punit = view.findViewById(R.id.punit);
        tunit = view.findViewById(R.id.tunit);
        vunit = view.findViewById(R.id.vunit);
        hunit = view.findViewById(R.id.hunit);
        sunit = view.findViewById(R.id.sunit);

        p_unit_text = view.findViewById(R.id.punit_text);
        t_unit_text = view.findViewById(R.id.tunit_text);
        v_unit_text = view.findViewById(R.id.vunit_text);
        h_unit_text = view.findViewById(R.id.hunit_text);
        s_unit_text = view.findViewById(R.id.sunit_text);

        right_unitgroup_listener();
        // Also assigns mActivity and connects the in-app keyboard, whose views belong to the
        // activity.
        input_textField_listener(view);

        // X stays disabled and dimmed until the doublePhase segment is chosen or a calculation
        // lands in region 4.
        x_input.setEnabled(false);
        x_input.setAlpha(alphaInfactor);
        checkbox_x.setAlpha(alphaInfactor);

        return view;
    }

    /**
     * Saves the current inputs as an Order, but only after a calculation and only with exactly two
     * boxes checked. Values are stored in metric from nP..nS and X, together with the region
     * number and, for multi-solution results, the shown slot as "n/RecCount".
     */
    private void saveFunc(){
        if (!haveCalculated)
            return;
        Order order = new Order();
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

        //设置存入数据库key
        order.createTime = simpleDateFormat.format(date);
        //设置选中
        order.pselected = 0;
        order.tselected = 0;
        order.vselected = 0;
        order.hselected = 0;
        order.sselected = 0;
        order.xselected = 0;
        int selectedCount = 0;

        if (checkbox_p.isChecked()) {
            selectedCount++;
            order.pselected = 1;
        }
        if (checkbox_t.isChecked()) {
            selectedCount++;
            order.tselected = 1;
        }
        if (checkbox_v.isChecked()) {
            selectedCount++;
            order.vselected = 1;
        }
        if (checkbox_h.isChecked()) {
            selectedCount++;
            order.hselected = 1;
        }
        if (checkbox_s.isChecked()) {
            selectedCount++;
            order.sselected = 1;
        }if (checkbox_x.isChecked()) {
            selectedCount++;
            order.xselected = 1;
        }
        // A state needs exactly two inputs; any other count returns without saving and without a
        // message.
        if(selectedCount != 2){
            return;
        }
        if (!haveCalculated){
            return;
        }

        //设置PTVHSX中具体值
        order.pvalue = formatValue(nP[0]);
        order.tvalue = formatValue(nT[0]);
        order.vvalue = formatValue(nV[0]);
        order.hvalue = formatValue(nH[0]);
        order.svalue = formatValue(nS[0]);
        order.xvalue = formatValue(X);
        order.region = String.valueOf(iRegion);

        // regionReg records which solution slot was on screen. For example, slot index 1 of
        // RecCount 3 is saved as "2/3", and a single result saves an empty string.
        int tempCount = 0;
        if (RecCount > 1) {
            tempCount += currentMultiSegmentSelectedIndex;
            tempCount +=1;
            String tempString = "";
            tempString += String.valueOf(tempCount);
            tempString += "/";
            tempString += String.valueOf(RecCount);
            order.regionReg = tempString;
        } else {
            order.regionReg = "";
        }

        //判断当前数据已在历史列表中存在
        ArrayList<Order> array = (ArrayList<Order>) dbManager.getAllData();
        // The new record is compared only with the most recent one, on all six value strings and
        // all six selection flags. A full match shows a toast and skips the insert.
        if(array != null){
            Order lastOrder = array.get(array.size()-1);
            if(lastOrder.pvalue.equals(order.pvalue) &&
                    lastOrder.tvalue.equals(order.tvalue) &&
                    lastOrder.vvalue.equals(order.vvalue) &&
                    lastOrder.hvalue.equals(order.hvalue) &&
                    lastOrder.svalue.equals(order.svalue) &&
                    lastOrder.xvalue.equals(order.xvalue) &&
                    lastOrder.pselected == order.pselected &&
                    lastOrder.tselected == order.tselected &&
                    lastOrder.vselected == order.vselected &&
                    lastOrder.hselected == order.hselected &&
                    lastOrder.sselected == order.sselected &&
                    lastOrder.xselected == order.xselected){
                Toast.makeText(getContext(), "Same record already exists.", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        //添加order进数据库
        dbManager.insertData(order);
        Toast.makeText(getContext(), "Saved", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs when P, T, V, H or S is toggled, whether by the user, a text watcher or code. It
     * applies the purchase check first, then the two-box limit, then refreshes the locked state.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //判断是否购买了内核选择高级功能
        if((buttonView == checkbox_v
                || buttonView == checkbox_h
                || buttonView == checkbox_s
                || buttonView == checkbox_x)
                && !userCenter.instance.canOutputSelected(getActivity())){
            String hint = getString(R.string.purchaseStr);
            new AlertDialog.Builder(getActivity())
                    .setMessage(hint)
                    .setPositiveButton(R.string.confirm, null)
                    .show()
                    .getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(Color.parseColor("#4867AA"));
            buttonView.setChecked(false);
            return;
        }

        // Once two boxes are checked, checkSelectedState clears the selected flag on the unchecked
        // boxes, so checking a third box is reverted here. Unchecking one of the two passes
        // because checked boxes keep their flag.
        if (currentSelectedCount == 2 && !buttonView.isSelected()) {
            buttonView.setChecked(false);
            return;
        }
        checkSelectedState();
    }

    /**
     * The same purchase check that guards V, H and S; both phase choices depend on it.
     */
    private boolean PhaseCanChecked() {
        //判断是否购买了内核选择高级功能
        if(!userCenter.instance.canOutputSelected(getActivity())){
            return false;
        }
        return true;
    }
    /**
     * Set around the xsegment.check calls in Calc, so the resulting callback returns at once
     * instead of resetting the checkboxes.
     */
    boolean isDirectSetPhase = false;
    /**
     * Alpha for dimmed, unavailable controls; 1 restores full opacity.
     */
    float alphaInfactor = 0.4f;
    /**
     * Handles the segment control. singlePhase and doublePhase reset the five property boxes and
     * switch X off or on; multi21..multi33 select a solution slot and redraw the outputs for it.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(isDirectSetPhase)
            return;
        // Without the purchase, choosing singlePhase changes nothing. The same happens when a
        // refused doublePhase moves the segment back and this handler runs again.
        if (checkedId == R.id.singlePhase) {
            if(!PhaseCanChecked()){
                return;
            }else {
                isInSinglePhase = true;
                checkbox_x.setChecked(false);
                checkbox_x.setSelected(false);
                checkbox_x.setEnabled(false);
                x_input.setEnabled(false);
                // X is emptied under isDirectSetValue, so its watcher does not re-check the X box.
                isDirectSetValue = true;
                x_input.setText("");
                isDirectSetValue = false;
                // All five property boxes are marked selectable and unchecked, so the user starts
                // a new pair.
                checkbox_p.setSelected(true);
                checkbox_t.setSelected(true);
                checkbox_v.setSelected(true);
                checkbox_h.setSelected(true);
                checkbox_s.setSelected(true);
                checkbox_p.setChecked(false);
                checkbox_t.setChecked(false);
                checkbox_v.setChecked(false);
                checkbox_h.setChecked(false);
                checkbox_s.setChecked(false);
                checkSelectedState();
                x_input.setAlpha(alphaInfactor);
                checkbox_x.setAlpha(alphaInfactor);

                return;
            }
        } else if (checkedId == R.id.doublePhase){
            if(!PhaseCanChecked()){
                String hint = getString(R.string.purchaseStr);
                new AlertDialog.Builder(getActivity())
                        .setMessage(hint)
                        .setPositiveButton(R.string.confirm, null)
                        .show()
                        .getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(Color.parseColor("#4867AA"));
                // Moves the segment back; that re-enters this handler with singlePhase, which
                // stops at the purchase check.
                xsegment.check(R.id.singlePhase);

                return;
            } else {
                isInSinglePhase = false;
                checkbox_x.setChecked(false);
                checkbox_x.setEnabled(true);
                checkbox_x.setSelected(true);
                x_input.setAlpha(1.f);
                checkbox_x.setAlpha(1.f);

                x_input.setEnabled(true);
                isDirectSetValue = true;
                x_input.setText("");
                isDirectSetValue = false;
            }
            // As in singlePhase, the five boxes are made selectable and unchecked, but here X
            // stays enabled at full opacity.
            checkbox_p.setSelected(true);
            checkbox_t.setSelected(true);
            checkbox_v.setSelected(true);
            checkbox_h.setSelected(true);
            checkbox_s.setSelected(true);
            checkbox_p.setChecked(false);
            checkbox_t.setChecked(false);
            checkbox_v.setChecked(false);
            checkbox_h.setChecked(false);
            checkbox_s.setChecked(false);

            checkSelectedState();
        }else{
            // Each multi button sets the slot index (0, 1 or 2) in both MValueCur and
            // currentMultiSegmentSelectedIndex and redraws from that slot. T/H results from the
            // second lookup use iRegion1.
            switch (checkedId) {
                case R.id.multi31:
                    MValueCur = 0;
                    currentMultiSegmentSelectedIndex = 0;
                    changeMultiSegment(isTh ? iRegion1 : iRegion);
                    adapter.currentSelectedSegIndex = R.id.multi31;
                    break;
                case R.id.multi32:
                    currentMultiSegmentSelectedIndex = 1;
                    MValueCur = 1;
                    changeMultiSegment(isTh ? iRegion1 : iRegion);
                    adapter.currentSelectedSegIndex = R.id.multi32;
                    break;
                case R.id.multi33:
                    currentMultiSegmentSelectedIndex = 2;
                    MValueCur = 2;
                    changeMultiSegment(isTh ? iRegion1 : iRegion);
                    adapter.currentSelectedSegIndex = R.id.multi33;
                    break;
                case R.id.multi21:
                    MValueCur = 0;
                    currentMultiSegmentSelectedIndex = 0;
                    changeMultiSegment(isTh ? iRegion1 : iRegion);
                    adapter.currentSelectedSegIndex = R.id.multi21;
                    break;
                case R.id.multi22:
                    currentMultiSegmentSelectedIndex = 1;
                    MValueCur = 1;
                    changeMultiSegment(isTh ? iRegion1 : iRegion);
                    adapter.currentSelectedSegIndex = R.id.multi22;
                    break;

            }
        }
    }

    /**
     * Index of the shown solution slot; saveFunc stores it, plus one, as the numerator of
     * regionReg.
     */
    int currentMultiSegmentSelectedIndex = 0;
    /**
     * Switches the display to slot MValueCur. It loads that slot into P..X, rewrites the fields
     * the user did not enter, relabels the region, rebuilds the output rows for the region passed
     * in, and refreshes the two-unit arrays.
     */
    private void changeMultiSegment(int currentRegionIndex){
        // A slot entry of 0 counts as empty and keeps the current working value. For example, if
        // Ps[1] is 0, pressing multi22 leaves P unchanged.
        P = Ps[MValueCur] == 0 ? P : Ps[MValueCur];
        T = Ts[MValueCur] == 0 ? T : Ts[MValueCur];
        V = Vs[MValueCur] == 0 ? V : Vs[MValueCur];
        H = Hs[MValueCur] == 0 ? H : Hs[MValueCur];
        S = Ss[MValueCur] == 0 ? S : Ss[MValueCur];
        X = Xs[MValueCur] == 0 ? X : Xs[MValueCur];

        // Only unchecked fields are overwritten, so the two values the user typed stay as entered.
        isDirectSetValue = true;
        if(!checkbox_p.isChecked())
            p_input.setText(formatValue(P));
        if(!checkbox_t.isChecked())
            t_input.setText(formatValue(T));
        if(!checkbox_v.isChecked())
            v_input.setText(formatValue(V));
        if(!checkbox_h.isChecked())
            h_input.setText(formatValue(H));
        if(!checkbox_s.isChecked())
            s_input.setText(formatValue(S));
        // X is shown only for region 4 and emptied otherwise.
        if(!checkbox_x.isChecked()) {
            if (iRegion != 4)
                x_input.setText("");
            else
                x_input.setText(formatValue(X));
        }
        isDirectSetValue = false;

        //在这里重新setOutput
        listViewArray = new ArrayList<ListViewItem>();
        SpannableStringBuilder builder = null;

        // getStatus returns string literals, so these reference comparisons match them. The span
        // runs from index 16 to 17, the one marker character after the 16-character "Current
        // Region: " prefix.
        if (getStatus(currentRegionIndex) == "1") {
            builder = new SpannableStringBuilder("Current Region: " + "\u2460");
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
            builder.setSpan(blueSpan, 16, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (getStatus(currentRegionIndex) == "2") {
            builder = new SpannableStringBuilder("Current Region: " + "\u2461");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(redSpan, 16, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (getStatus(currentRegionIndex) == "3") {
            builder = new SpannableStringBuilder("Current Region: " + "\u2462");
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#CC9933"));
            builder.setSpan(yellowSpan, 16, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (getStatus(currentRegionIndex) == "4") {
            builder = new SpannableStringBuilder("Current Region: " + "\u2463");
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#009900"));
            builder.setSpan(greenSpan, 16, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (getStatus(currentRegionIndex) == "5") {
            builder = new SpannableStringBuilder("Current Region: " + "\u2464");
            ForegroundColorSpan purpleSpan = new ForegroundColorSpan(Color.parseColor("#660099"));
            builder.setSpan(purpleSpan, 16, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (builder != null) {
            regionTextview.setText(builder);
            regionTextview.setVisibility(View.VISIBLE);
        }

        // Outputs are computed in metric and converted by formatOutputValue when imperial units
        // are active, using the factor for the label shown. For example, 100 kJ/kg becomes
        // 42.992534 Btu/lbm.
        setOutput("u - Specific internal energy", formatOutputValue(mActivity.getOutPuts("U_PTVH",
                currentRegionIndex,
                P,
                T,
                V,
                H),
                0.429925338),
                isFirstUnit ? "kJ/kg" : "Btu/lbm");

        // Cp is held in a variable because the Prandtl number below reuses it.
        double Cp = mActivity.getOutPuts("Cp_PTVH",
                currentRegionIndex,
                P,
                T,
                V,
                H);
        setOutput("Cp - Specific isobaric heat capacity",
                formatOutputValue(Cp,0.23884741),
                isFirstUnit ? "kJ/(kg.K)" : "Btu/(lbm.℉)");
        setOutput("Cv - Specific isochoric heat capacity",
                formatOutputValue(mActivity.getOutPuts("Cv_PTVH",
                        currentRegionIndex,
                        P,
                        T,
                        V,
                        H),0.23884741),
                isFirstUnit ? "kJ/(kg.K)" : "Btu/(lbm.℉)");
        setOutput("w - Speed of sound",
                formatOutputValue(mActivity.getOutPuts("W_PTVH",
                        currentRegionIndex,
                        P,
                        T,
                        V,
                        H),3.2808),
                isFirstUnit ? "m/s" : "ft/s");

        // Viscosity, conductivity, entropy index, dielectric constant and Prandtl number are added
        // only for region numbers up to 3.
        if(currentRegionIndex <= 3){
            //μ
            double mu = mActivity.Vmore("DV_PT",
                    currentRegionIndex,
                    P,
                    T);
            //υ
            double mu_ny = mu*V;
            //λ
            double lambda = mActivity.Vmore("TC_PT",
                    currentRegionIndex,
                    P,
                    T);

            // Kinematic viscosity is computed as dynamic viscosity times specific volume, μ·V,
            // which gives m²/s from Pa.s and m³/kg.
            setOutput("μ - Dynamic viscosity",
                    formatOutputValue(mu,0.0208854),
                    isFirstUnit ? "Pa.s" : "lbf s/ft²");
            setOutput("υ - Kinematic viscosity",
                    formatOutputValue(mu_ny,10.76364864),
                    isFirstUnit ? "m²/s" : "ft²/s");
            setOutput("λ - Thermal conductivity",
                    formatOutputValue(lambda,0.577794075),
                    isFirstUnit ? "W/(m K)" : "Btu/(ft.h.℉)");

            setOutput("k - Entropy index",
                    formatOutputValue(mActivity.Vmore("SI_PT",
                            currentRegionIndex,
                            P,
                            T),1),
                    "");
            setOutput("e - Static Dielectric Constant",
                    formatOutputValue(mActivity.Vmore("RI_PTLmt",
                            iRegion,
                            P,
                            T),1),
                    "F/m");
            // Pr = 1000·μ·Cp/λ, where the 1000 turns Cp from kJ/(kg.K) into J/(kg.K). For example,
            // μ = 0.001, Cp = 4.18 and λ = 0.6 give 6.966667.
            setOutput("Pr - Prandtl number",
                    formatOutputValue(1000.0*mu * Cp/lambda,1),
                    "");

        }
        // The first output row, internal energy, is always placed first. After it come the rows
        // whose name contains any non-empty entry of the saved settings list.
        ArrayList<String> settingArray = dbManager.getSettingModel().getSettingArray();
        ArrayList<ListViewItem> itemList = new ArrayList<ListViewItem>();
        itemList.add(listViewArray.get(0));
        for(int i = 0; i < listViewArray.size(); i++){
            ListViewItem item = listViewArray.get(i);
            for(String string : settingArray){
                if(string.equals("")){
                    continue;
                }
                if(item.strPName.contains(string)){
                    itemList.add(item);
                }
            }
        }

        // For two or three slots, a blank ListViewItem goes in at position 0 ahead of the outputs,
        // matching the touch handler's placeholder rule. The adapter also gets this fragment and
        // the segment count.
        if(RecCount == 1){
            adapter = new firstcellAdapter(itemList);
            adapter.segmentCount = 0;
        } else if(RecCount == 2) {
            itemList.add(0, new ListViewItem());

            adapter = new firstcellAdapter(itemList);
            adapter.fragment = this;
            adapter.segmentCount = 2;
        } else if(RecCount == 3) {
            itemList.add(0, new ListViewItem());
            adapter = new firstcellAdapter(itemList);
            adapter.fragment = this;
            adapter.segmentCount = 3;
        }
        recyclerView.setAdapter(adapter);
        // Sets haveCalculated and refreshes nP..nS and the fields from the new slot, so the unit
        // toggles and saveFunc work on it.
        formatCalEndInputText();
    }

    /**
     * Replaces the table with ten blank rows and a fresh adapter; this is the empty state shown
     * before any calculation.
     */
    private void setTableLines(){
        listViewArray = new ArrayList<ListViewItem>();
        for(int i = 0; i < 10; i++){
            ListViewItem item = new ListViewItem();
            item.strPName = "";
            item.strPValue = "";
            item.strPUnit = "";
            listViewArray.add(item);
        }
        adapter = new firstcellAdapter(listViewArray);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Resets the screen. It zeroes the two-unit and solution arrays, hides the region label, shows
     * the blank table, unchecks and empties every input, hides the in-app keyboard and passes null
     * to secondFragment.drawCircles.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void clearFuncs(){
        // Only indices 0 to 4 are zeroed; the calculations here write solution slots 0 to 2 and
        // indices 0 and 1 of nP..nS.
        for(int i = 0; i < 5; i++){
            nP[i] = nT[i] = nV[i] = nH[i] = nS[i] = 0;
            Ps[i] = Ts[i] = Vs[i] = Hs[i] = Ss[i] = Xs[i] = 0;
        }
        regionTextview.setVisibility(View.INVISIBLE);
        setTableLines();
        haveCalculated = false;

        // Unchecking runs onCheckedChanged for P to S, which recounts and unlocks every box once
        // fewer than two are checked. A box that is already unchecked fires no callback.
        checkbox_p.setChecked(false);
        checkbox_t.setChecked(false);
        checkbox_v.setChecked(false);
        checkbox_h.setChecked(false);
        checkbox_s.setChecked(false);
        checkbox_x.setChecked(false);

        // Every box is unchecked at this point, so each field is emptied; isDirectSetValue keeps
        // the watchers from reacting to the empty text.
        isDirectSetValue = true;
        if(!checkbox_p.isChecked()){
            p_input.setText("");
        }
        if(!checkbox_t.isChecked()){
            t_input.setText("");
        }
        if(!checkbox_v.isChecked()){
            v_input.setText("");
        }
        if(!checkbox_h.isChecked()){
            h_input.setText("");
        }
        if(!checkbox_s.isChecked()){
            s_input.setText("");
        }
        if(!checkbox_x.isChecked()){
            x_input.setText("");
        }
        isDirectSetValue = false;

        // Hides the in-app keyboard, slides the bottom navigation back to its resting position and
        // drops focus from the root view.
        mActivity.keyboard_layout.setVisibility(View.GONE);
        mActivity.navigation.animate().translationY(0);
        mActivity.rootView.clearFocus();

        // Passing null to drawCircles takes the place of the point list that Calc passes after a
        // calculation.
        secondFragment fragment = (secondFragment) ((MainActivity) getActivity()).secondFragment;
        fragment.drawCircles(null);

    }

    /**
     * Runs when a calculation reports "error". It shows the blank table, clears haveCalculated and
     * empties only the unchecked fields, so the two entered values stay on screen for correction.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void errorOutputClearFuncs(){
        setTableLines();
        haveCalculated = false;

        isDirectSetValue = true;
        if(!checkbox_p.isChecked()){
            p_input.setText("");
        }
        if(!checkbox_t.isChecked()){
            t_input.setText("");
        }
        if(!checkbox_v.isChecked()){
            v_input.setText("");
        }
        if(!checkbox_h.isChecked()){
            h_input.setText("");
        }
        if(!checkbox_s.isChecked()){
            s_input.setText("");
        }
        if(!checkbox_x.isChecked()){
            x_input.setText("");
        }
        isDirectSetValue = false;

        mActivity.keyboard_layout.setVisibility(View.GONE);
        mActivity.navigation.animate().translationY(0);
        mActivity.rootView.clearFocus();

    }

    /**
     * On focus gain, V, H, S and X go through the purchase check, which clears focus on failure.
     * Otherwise the field becomes the keyboard target, the navigation bar slides down by its own
     * height and the in-app keyboard appears. Losing focus does nothing here.
     */
    private void setEditTextFocus(boolean isFocus, EditText editText) {
        if (isFocus) {
            if((editText == v_input || editText == h_input
                    || editText == s_input || editText == x_input)
                    && !userCenter.instance.canOutputSelected(getActivity())){
                String hint = getString(R.string.purchaseStr);
                new AlertDialog.Builder(getActivity())
                        .setMessage(hint)
                        .setPositiveButton(R.string.confirm, null)
                        .show()
                        .getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(Color.parseColor("#4867AA"));
                editText.clearFocus();
                return;
            }
            this.currentEditText = editText;
            mActivity.navigation.animate().translationY(mActivity.navigation.getHeight());
            mActivity.keyboard_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts the checked boxes into currentSelectedCount and locks or unlocks the rest. At two,
     * every unchecked property is deselected, disabled and dimmed; at one or none, P to S are
     * fully enabled again, and X too outside singlePhase. Three or more leaves the controls as
     * they are.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    void checkSelectedState() {
        currentSelectedCount = 0;
        if (checkbox_p.isChecked()) {
            currentSelectedCount += 1;
        }
        if (checkbox_t.isChecked()) {
            currentSelectedCount += 1;
        }
        if (checkbox_v.isChecked()) {
            currentSelectedCount += 1;
        }
        if (checkbox_h.isChecked()) {
            currentSelectedCount += 1;
        }
        if (checkbox_s.isChecked()) {
            currentSelectedCount += 1;
        }
        if (checkbox_x.isChecked()) {
            currentSelectedCount += 1;
        }

        // isSelected serves as the "may be checked" flag that onCheckedChanged tests before it
        // accepts a new box.
        if (currentSelectedCount == 2) {
            if (!checkbox_p.isChecked()) {
                checkbox_p.setSelected(false);
                p_input.setEnabled(false);
                checkbox_p.setAlpha(alphaInfactor);
                p_input.setAlpha(alphaInfactor);
                punit.setAlpha(alphaInfactor);
                checkbox_p.setEnabled(false);
                punit.setClickable(false);
            }
            if (!checkbox_t.isChecked()) {
                checkbox_t.setSelected(false);
                t_input.setEnabled(false);
                checkbox_t.setEnabled(false);
                checkbox_t.setAlpha(alphaInfactor);
                t_input.setAlpha(alphaInfactor);
                tunit.setAlpha(alphaInfactor);
                tunit.setClickable(false);
            }
            if (!checkbox_v.isChecked()) {
                checkbox_v.setSelected(false);
                v_input.setEnabled(false);
                checkbox_v.setEnabled(false);
                checkbox_v.setAlpha(alphaInfactor);
                v_input.setAlpha(alphaInfactor);
                vunit.setAlpha(alphaInfactor);
                vunit.setClickable(false);
            }
            if (!checkbox_h.isChecked()) {
                checkbox_h.setSelected(false);
                h_input.setEnabled(false);
                checkbox_h.setEnabled(false);
                checkbox_h.setAlpha(alphaInfactor);
                h_input.setAlpha(alphaInfactor);
                hunit.setAlpha(alphaInfactor);
                hunit.setClickable(false);
            }
            if (!checkbox_s.isChecked()) {
                checkbox_s.setSelected(false);
                s_input.setEnabled(false);
                checkbox_s.setEnabled(false);
                checkbox_s.setAlpha(alphaInfactor);
                s_input.setAlpha(alphaInfactor);
                sunit.setAlpha(alphaInfactor);
                sunit.setClickable(false);

            }
            // X is dimmed here in both phases; only outside singlePhase is it also disabled below,
            // since singlePhase already keeps it disabled.
            if (!checkbox_x.isChecked()) {
                checkbox_x.setAlpha(alphaInfactor);
                x_input.setAlpha(alphaInfactor);
            }

            if (!isInSinglePhase) {
                if (!checkbox_x.isChecked()) {
                    checkbox_x.setSelected(false);
                    checkbox_x.setEnabled(false);
                    x_input.setEnabled(false);
                }
            }
        } else if (currentSelectedCount <= 1) {
            checkbox_p.setSelected(true);
            checkbox_t.setSelected(true);
            checkbox_v.setSelected(true);
            checkbox_h.setSelected(true);
            checkbox_s.setSelected(true);
            checkbox_p.setEnabled(true);
            checkbox_t.setEnabled(true);
            checkbox_v.setEnabled(true);
            checkbox_h.setEnabled(true);
            checkbox_s.setEnabled(true);
            checkbox_p.setAlpha(1.f);
            p_input.setAlpha(1.f);
            checkbox_t.setAlpha(1.f);
            t_input.setAlpha(1.f);
            checkbox_v.setAlpha(1.f);
            v_input.setAlpha(1.f);
            checkbox_h.setAlpha(1.f);
            h_input.setAlpha(1.f);
            checkbox_s.setAlpha(1.f);
            s_input.setAlpha(1.f);
            punit.setAlpha(1.f);
            tunit.setAlpha(1.f);
            vunit.setAlpha(1.f);
            hunit.setAlpha(1.f);
            sunit.setAlpha(1.f);

            punit.setClickable(true);
            tunit.setClickable(true);
            vunit.setClickable(true);
            hunit.setClickable(true);
            sunit.setClickable(true);
            p_input.setEnabled(true);
            t_input.setEnabled(true);
            v_input.setEnabled(true);
            h_input.setEnabled(true);
            s_input.setEnabled(true);

            // In singlePhase X stays disabled and dimmed even when the other inputs are unlocked.
            if(!isInSinglePhase){

                checkbox_x.setSelected(true);
                checkbox_x.setEnabled(true);
                x_input.setEnabled(true);
                checkbox_x.setAlpha(1.f);
                x_input.setAlpha(1.f);
            }

        }
    }

    /**
     * Multiplies a metric output by its imperial factor when isFirstUnit is false, then prints up
     * to six decimals without trailing zeros. For example, 100 m/s with 3.2808 gives "328.08".
     */
    private String formatOutputValue(double value, double imperialFactor){
        if (!isFirstUnit) {
            value *= imperialFactor;
        }
        DecimalFormat df = new DecimalFormat("#.######");
        return df.format(value);
    }

    /**
     * Runs a full calculation for the two checked inputs. The region row from startCalc becomes
     * the label, then "error" is handled or the segment is set, and output rows, field refresh,
     * the filtered table and the secondFragment points follow.
     */
    private void Calc(){
        if (currentSelectedCount != 2)
            return;

        // Starts from one solution; only the T/H, V/X, H/X and S/X paths overwrite RecCount.
        RecCount = 1;
        listViewArray = new ArrayList<ListViewItem>();

        startCalc();//启动计算

        // With two boxes checked, every branch of startCalc reaches a Calc* method that adds
        // exactly one row, either the region status or "error", so index 0 exists here.
        ListViewItem item = listViewArray.get(0);

        SpannableStringBuilder builder = null;

        regionTextview.setVisibility(View.VISIBLE);
        // strPValue holds a literal from getStatus or setWhenIRegion0, so these reference
        // comparisons match. The 8-character "Region: " prefix puts the marker at index 8.
        if (item.strPValue == "1") {
            builder = new SpannableStringBuilder("Region: " + "\u2460");
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
            builder.setSpan(blueSpan, 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (item.strPValue == "2") {
            builder = new SpannableStringBuilder("Region: " + "\u2461");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(redSpan, 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (item.strPValue == "3") {
            builder = new SpannableStringBuilder("Region: " + "\u2462");
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#CC9933"));
            builder.setSpan(yellowSpan, 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (item.strPValue == "4") {
            builder = new SpannableStringBuilder("Region: " + "\u2463");
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#009900"));
            builder.setSpan(greenSpan, 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (item.strPValue == "5") {
            builder = new SpannableStringBuilder("Region: " + "\u2464");
            ForegroundColorSpan purpleSpan = new ForegroundColorSpan(Color.parseColor("#660099"));
            builder.setSpan(purpleSpan, 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (builder != null) {
            regionTextview.setText(builder);
            regionTextview.setVisibility(View.VISIBLE);
        }
        listViewArray.remove(item);

        // "error" means the region lookup returned 0. The row is reworded and becomes the only
        // one, the entered values stay, and the label is hidden.
        if (item.strPValue == "error") {
            errorOutputClearFuncs();
            item.strPName = "Input out of range.";
            item.strPValue = "";
            item.inputIsNotValid = true;
            listViewArray = new ArrayList<ListViewItem>();
            listViewArray.add(item);

            adapter = new firstcellAdapter(listViewArray);
            recyclerView.setAdapter(adapter);
            regionTextview.setVisibility(View.INVISIBLE);
            return;
        } else if (item.strPValue.equals("4")) {
            x_input.setEnabled(true);
            isInSinglePhase = false;
            isDirectSetPhase = true;
            xsegment.check(R.id.doublePhase);
            isDirectSetPhase = false;
        } else {
            // Every other region returns the segment to singlePhase under the same guard.
            x_input.setEnabled(false);
            //一开始就十区域1/2/3或者根本没有区域
            isInSinglePhase = true;
            isDirectSetPhase = true;
            xsegment.check(R.id.singlePhase);
            isDirectSetPhase = false;
        }

        // The same output rows as in changeMultiSegment, computed for iRegion and the working
        // values that startCalc produced.
        setOutput("u - Specific internal energy", formatOutputValue(mActivity.getOutPuts("U_PTVH",
                iRegion,
                P,
                T,
                V,
                H),
                0.429925338),
                isFirstUnit ? "kJ/kg" : "Btu/lbm");

        double Cp = mActivity.getOutPuts("Cp_PTVH",
                iRegion,
                P,
                T,
                V,
                H);

        setOutput("Cp - Specific isobaric heat capacity",formatOutputValue(Cp,0.23884741),
                isFirstUnit ? "kJ/(kg.K)" : "Btu/(lbm.℉)");

        setOutput("Cv - Specific isochoric heat capacity",
                formatOutputValue(mActivity.getOutPuts("Cv_PTVH",
                        iRegion,
                        P,
                        T,
                        V,
                        H),0.23884741),
                isFirstUnit ? "kJ/(kg.K)" : "Btu/(lbm.℉)");

        setOutput("w - Speed of sound",formatOutputValue(mActivity.getOutPuts("W_PTVH",
                iRegion,
                P,
                T,
                V,
                H),3.2808),
                isFirstUnit ? "m/s" : "ft/s");

        // Transport properties and the Prandtl number again apply only to region numbers up to 3.
        if(iRegion <= 3){
            //μ
            double mu = mActivity.Vmore("DV_PT",
                    iRegion,
                    P,
                    T);
            //υ
            double mu_ny = mu*V;//μV
            //λ
            double lambda = mActivity.Vmore("TC_PT",
                    iRegion,
                    P,
                    T);
            setOutput("μ - Dynamic viscosity",formatOutputValue(mu,0.0208854),
                    isFirstUnit ? "Pa.s" : "lbf s/ft²");
            setOutput("υ - Kinematic viscosity",formatOutputValue(mu_ny,10.76364864),
                    isFirstUnit ? "m²/s" : "ft²/s");
            setOutput("λ - Thermal conductivity",
                    formatOutputValue(lambda,0.577794075),
                    isFirstUnit ? "W/(m K)" : "Btu/(ft.h.℉)");
            setOutput("k - Entropy index",
                    formatOutputValue(mActivity.Vmore("SI_PT",
                            iRegion,
                            P,
                            T),1),
                    "");
            setOutput("e - Static Dielectric Constant",
                    formatOutputValue(mActivity.Vmore("RI_PTLmt",
                            iRegion,
                            P,T),1),
                    "F/m");
            setOutput("Pr - Prandtl number",
                    formatOutputValue(1000.0*mu * Cp/lambda,1),
                    "");

        }

        // Hides the in-app keyboard and restores the navigation bar once results are shown.
        mActivity.keyboard_layout.setVisibility(View.GONE);
        mActivity.navigation.animate().translationY(0);
        mActivity.rootView.clearFocus();

        // Runs before the filtering, so haveCalculated is set and nP..nS hold the computed state
        // in both units.
        formatCalEndInputText();

        // Here every row is kept only if its name contains a non-empty settings entry; no row is
        // placed first regardless of the settings.
        ArrayList<String> settingArray = dbManager.getSettingModel().getSettingArray();
        ArrayList<ListViewItem> itemList = new ArrayList<ListViewItem>();
        for(int i = 0; i < listViewArray.size(); i++){
            ListViewItem item1 = listViewArray.get(i);
            for(String string : settingArray){
                if(string.equals("")){
                    continue;
                }
                if(item1.strPName.contains(string)){
                    itemList.add(item1);
                }
            }
        }

        // 将输入的值储存到数组中
        ArrayList<Order> inputArray = new ArrayList<>();
        // Point 0 is the computed state in metric, formatted like the fields. Multi-solution
        // results add one point per further slot, using the entered value for checked inputs and
        // the slot's value for the others.
        Order orderZero = new Order();
        orderZero.pvalue = formatValue(nP[0]);
        orderZero.tvalue = formatValue(nT[0]);
        orderZero.vvalue = formatValue(nV[0]);
        orderZero.hvalue = formatValue(nH[0]);
        orderZero.svalue = formatValue(nS[0]);
        orderZero.xvalue = formatValue(X);
        inputArray.add(orderZero);

        // 判断是否在气液混合区域，需要绘制多个点
        if(RecCount == 1){
            adapter = new firstcellAdapter(itemList);
            adapter.segmentCount = 0;
        } else if(RecCount == 2){
            // Two solutions add a second point from slot 1 and give the adapter this fragment and
            // two segments.
            adapter = new firstcellAdapter(itemList);
            adapter.fragment = this;
            adapter.segmentCount = 2;

            Order order1 = new Order();
            // P
            order1.pvalue = formatValue(checkbox_p.isChecked() ? nP[0] : Ps[1]);
            // T
            order1.tvalue = formatValue(checkbox_t.isChecked() ? nT[0] : Ts[1]);
            // V
            order1.vvalue = formatValue(checkbox_v.isChecked() ? nV[0] : Vs[1]);
            // H
            order1.hvalue = formatValue(checkbox_h.isChecked() ? nH[0] : Hs[1]);
            // S
            order1.svalue = formatValue(checkbox_s.isChecked() ? nS[0] : Ss[1]);
            // X
            order1.xvalue = formatValue(X);
            inputArray.add(order1);

        } else if(RecCount == 3){
            // Three solutions start the adapter on multi31 and add points from slots 1 and 2.
            adapter = new firstcellAdapter(itemList);
            adapter.currentSelectedSegIndex = R.id.multi31;
            adapter.fragment = this;
            adapter.segmentCount = 3;

            // 第一个值
            Order order1 = new Order();
            // P
            order1.pvalue = formatValue(checkbox_p.isChecked() ? nP[0] : Ps[1]);
            // T
            order1.tvalue = formatValue(checkbox_t.isChecked() ? nT[0] : Ts[1]);
            // V
            order1.vvalue = formatValue(checkbox_v.isChecked() ? nV[0] : Vs[1]);
            // H
            order1.hvalue = formatValue(checkbox_h.isChecked() ? nH[0] : Hs[1]);
            // S
            order1.svalue = checkbox_s.isChecked() ? formatValue((nS[0])) : formatValue(Ss[1]);
            // X
            order1.xvalue = formatValue(X);
            inputArray.add(order1);

            // 第二个值
            Order order2 = new Order();
            // P
            order2.pvalue = formatValue(checkbox_p.isChecked() ? nP[0] : Ps[2]);
            // T
            order2.tvalue = formatValue(checkbox_t.isChecked() ? nT[0] : Ts[2]);
            // V
            order2.vvalue = formatValue(checkbox_v.isChecked() ? nV[0] : Vs[2]);
            // H
            order2.hvalue = formatValue(checkbox_h.isChecked() ? nH[0] : Hs[2]);
            // S
            order2.svalue = formatValue(checkbox_s.isChecked() ? nS[0] : Ss[2]);
            // X
            order2.xvalue = formatValue(X);
            inputArray.add(order2);
        }
        recyclerView.setAdapter(adapter);
        // secondFragment receives one point per solution shown.
        secondFragment fragment = (secondFragment) ((MainActivity) getActivity()).secondFragment;
        fragment.drawCircles(inputArray);
    }

    /**
     * Six-decimal text without trailing zeros for fields and saved records. For example, 0.1234567
     * gives "0.123457" and 2.0 gives "2".
     */
    String formatValue(double value) {
        DecimalFormat df = new DecimalFormat("#.######");
        return df.format(value);
    }

    /**
     * Marks the result as calculated and copies the working P..S into both unit slots. It then
     * writes each field in the unit its toggle shows, under isDirectSetValue so no box changes.
     * For example, T = 100 gives nT = {100, 212} and "212" while ℉ is selected.
     */
    private void formatCalEndInputText()
    {
        haveCalculated = true;
        isDirectSetValue = true;

        nP[0] = P;
        nP[1] = P*145;
        nT[0] = T;
        nT[1] = T*9.0/5.0+32;
        nV[0] = V;
        nV[1] = V*16.01804339;

        nH[0] = H;
        nH[1] = H*0.429925338;

        nS[0] = S;
        nS[1] = S*0.23884741;

        if (punit.isSelected()){
            p_input.setText(formatValue(nP[1]));
        }
        else {
            p_input.setText(formatValue(nP[0]));
        }
        if (tunit.isSelected()){
            t_input.setText(formatValue(nT[1]));
        }
        else {
            t_input.setText(formatValue(nT[0]));
        }
        if (vunit.isSelected()){
            v_input.setText(formatValue(nV[1]));
        }
        else {
            v_input.setText(formatValue(nV[0]));
        }
        if (hunit.isSelected()) {
            h_input.setText(formatValue(nH[1]));
        }
        else {
            h_input.setText(formatValue(nH[0]));
        }
        if (sunit.isSelected()){
            s_input.setText(formatValue(nS[1]));
        }
        else {
            s_input.setText(formatValue(nS[0]));
        }
        // Outside region 4, X gets a single space rather than an empty string; the watcher ignores
        // it because isDirectSetValue is set.
        if (iRegion != 4) {
            x_input.setText(" ");
        } else {
            x_input.setText(formatValue(X));
        }
        isDirectSetValue = false;
    }

    /**
     * Appends one row to listViewArray. The Calc* methods use an empty name for the region or
     * "error" row, and the output code passes named property rows.
     */
    void setOutput(String paramName, String paramValue, String paramUnit) {
        ListViewItem item = new ListViewItem();
        item.strPName = paramName;
        item.strPValue = paramValue;
        item.strPUnit = paramUnit;
        listViewArray.add(item);
    }
    /**
     * Dispatches on which two boxes are checked. P, T, V, H and S are tested in that order for the
     * first input and the later ones for the second, so each of the 15 possible pairs reaches
     * exactly one Calc* method, with metric values from nP..nS.
     */
    void startCalc(){
        if (currentSelectedCount != 2)
            return;
        // Reset so a previous result's regions and T/H flag do not carry over into this
        // calculation.
        iRegion = 0;
        iRegion1 = 0;
        isTh = false;

        if (checkbox_p.isChecked()) {
            P = nP[0];
            if (checkbox_t.isChecked()) {
                T = nT[0];
                iRegion = CalcPT(P, T);
            } else if (checkbox_v.isChecked()) {
                V = nV[0];
                iRegion = CalcPV(P, V);
            } else if (checkbox_h.isChecked()) {
                H = nH[0];
                iRegion = CalcPH(P, H);
            } else if (checkbox_s.isChecked()) {
                S = nS[0];
                iRegion = CalcPS(P, S);
            } else if (checkbox_x.isChecked()) {
                // X has no two-unit array; it is parsed from the field text each time it is used.
                X = Double.parseDouble(x_input.getText().toString());
                iRegion = CalcPX(P, X);
            }
        } else if (checkbox_t.isChecked()) {
            T = nT[0];
            if (checkbox_v.isChecked()) {
                V = nV[0];
                iRegion = CalcTV(T, V);
            } else if (checkbox_h.isChecked()) {
				H = nH[0];
                // The count check runs before CalcTH and only increments clickCount.
                if(mActivity.getTHCount(T, H) > 1){
                    clickCount++;
                }
				iRegion = CalcTH(T, H);

            } else if (checkbox_s.isChecked()) {
                S = nS[0];
                iRegion = CalcTS(T, S);
            } else if (checkbox_x.isChecked()) {
                X = Double.parseDouble(x_input.getText().toString());
                iRegion = CalcTX(T, X);
            }
        } else if (checkbox_v.isChecked()) {
            V = nV[0];
            if (checkbox_h.isChecked()) {
                H = nH[0];
                iRegion = CalcVH(V, H);
            } else if (checkbox_s.isChecked()) {
                S = nS[0];
                iRegion = CalcVS(V, S);
            } else if (checkbox_x.isChecked()) {
                X = Double.parseDouble(x_input.getText().toString());
                iRegion = CalcVX(V, X);
            }
        } else if (checkbox_h.isChecked()) {
            H = nH[0];
            if (checkbox_s.isChecked()) {
                S = nS[0];
                iRegion = CalcHS(H, S);
            } else if (checkbox_x.isChecked()) {
                X = Double.parseDouble(x_input.getText().toString());
                iRegion = CalcHX(H, X);
            }
        } else if (checkbox_s.isChecked()) {
            S = nS[0];
            if (checkbox_x.isChecked()) {
                X = Double.parseDouble(x_input.getText().toString());
                iRegion = CalcSX(S, X);
            }
        }
    }

    /* 当出现iRegion为0的情况表示用户输入了一些不正常的值 */
    int setWhenIRegion0() {
        setOutput("", "error", "");
        return 0;
    }

    /**
     * Gets the region for P and T and adds its status row, then computes V, H and S for that
     * region. X is set to -1 instead of being computed.
     */
    int CalcPT(double p, double t) {
        iRegion = mActivity.Region("Region_PT", p, t);
        if (iRegion == 0) {
            return setWhenIRegion0();
        }
        setOutput("", getStatus(iRegion), "");
        V = mActivity.getDispatchCalResult("V_PT", iRegion, p, t);
        H = mActivity.getDispatchCalResult("H_PT", iRegion, p, t);
        S = mActivity.getDispatchCalResult("S_PT", iRegion, p, t);
        X = -1;
        return iRegion;
    }

    /**
     * Same pattern for a P/V pair: region first, then T, H, S and X. A region of 0 adds the
     * "error" row and computes nothing else.
     */
    int CalcPV(double p, double v) {
        iRegion = mActivity.Region("Region_PV", p, v);
        if (iRegion == 0) {
            return setWhenIRegion0();
        }
        setOutput("", getStatus(iRegion), "");
        T = mActivity.getDispatchCalResult("T_PV", iRegion, p, v);
        H = mActivity.getDispatchCalResult("H_PV", iRegion, p, v);
        S = mActivity.getDispatchCalResult("S_PV", iRegion, p, v);
        X = mActivity.getDispatchCalResult("X_PV", iRegion, p, v);
        return iRegion;
    }

    /**
     * Same pattern for P/H, computing T, V, S and X in the region found.
     */
    int CalcPH(double p, double h) {
        iRegion = mActivity.Region("Region_PH", p, h);
        if (iRegion == 0) {
            return setWhenIRegion0();
        }
        setOutput("", getStatus(iRegion), "");
        T = mActivity.getDispatchCalResult("T_PH", iRegion, p, h);
        V = mActivity.getDispatchCalResult("V_PH", iRegion, p, h);
        S = mActivity.getDispatchCalResult("S_PH", iRegion, p, h);
        X = mActivity.getDispatchCalResult("X_PH", iRegion, p, h);
        return iRegion;
    }

    /**
     * Same pattern for P/S, computing T, V, H and X in the region found.
     */
    int CalcPS(double p, double s) {
        iRegion = mActivity.Region("Region_PS", p, s);
        if (iRegion == 0) {
            return setWhenIRegion0();
        }
        setOutput("", getStatus(iRegion), "");
        T = mActivity.getDispatchCalResult("T_PS", iRegion, p, s);
        V = mActivity.getDispatchCalResult("V_PS", iRegion, p, s);
        H = mActivity.getDispatchCalResult("H_PS", iRegion, p, s);
        X = mActivity.getDispatchCalResult("X_PS", iRegion, p, s);
        return iRegion;
    }

    /**
     * Same pattern for P/X; X keeps the parsed input, and T, V, H and S are computed.
     */
    int CalcPX(double p, double x) {
        iRegion = mActivity.Region("Region_PX", p, x);
        if (iRegion == 0) {
            return setWhenIRegion0();
        }
        setOutput("", getStatus(iRegion), "");
        T = mActivity.getDispatchCalResult("T_PX", iRegion, p, x);
        V = mActivity.getDispatchCalResult("V_PX", iRegion, p, x);
        H = mActivity.getDispatchCalResult("H_PX", iRegion, p, x);
        S = mActivity.getDispatchCalResult("S_PX", iRegion, p, x);
        return iRegion;
    }

    /**
     * Same pattern for T/V, computing P, H, S and X in the region found.
     */
    int CalcTV(double t, double v) {
        iRegion = mActivity.Region("Region_TV", t, v);
        if (iRegion == 0) {
            return setWhenIRegion0();
        }
        setOutput("", getStatus(iRegion), "");
        P = mActivity.getDispatchCalResult("P_TV", iRegion, t, v);
        H = mActivity.getDispatchCalResult("H_TV", iRegion, t, v);
        S = mActivity.getDispatchCalResult("S_TV", iRegion, t, v);
        X = mActivity.getDispatchCalResult("X_TV", iRegion, t, v);
        return iRegion;
    }

    /**
     * Runs two region lookups for T and H and fails only when both return 0. The main lookup fills
     * slot 0, and the second lookup fills up to two further slots. The status row shows the main
     * region when there is one and the second one otherwise.
     */
    int CalcTH(double t, double h) {
        iRegion = mActivity.Region("Region_TH", t, h);
        iRegion1 = mActivity.Region("Region1_TH", t, h);
        if (iRegion == 0 && iRegion1 == 0) {
            return setWhenIRegion0();
        }
        if (iRegion != 0) {
            setOutput("", getStatus(iRegion), "");
        } else {
            setOutput("", getStatus(iRegion1), "");
        }
        // RecCount is rebuilt from zero: 1 for a main-lookup result plus getTHCount for the second
        // lookup. For example, iRegion 2, a nonzero iRegion1 and getTHCount 2 give RecCount 3,
        // with slots 0, 1 and 2 filled.
        RecCount = 0;
        int i = 0;

        if (iRegion != 0) {
            Ps[0] = mActivity.getDispatchCalResult("P_TH", iRegion, t, h);
            Vs[0] = mActivity.getDispatchCalResult("V_TH", iRegion, t, h);
            Ss[0] = mActivity.getDispatchCalResult("S_TH", iRegion, t, h);
            Xs[0] = mActivity.getDispatchCalResult("X_TH", iRegion, t, h);
            Ts[0] = t;
            Hs[0] = h;
            RecCount = 1;
            i = 1;
        }

        if (iRegion1 != 0) {
            RecCount += mActivity.getTHCount(t, h);
            Ps[i] = mActivity.getDispatchCalResult("P1_TH", iRegion, t, h);
            Vs[i] = mActivity.getDispatchCalResult("V1_TH", iRegion, t, h);
            Ss[i] = mActivity.getDispatchCalResult("S1_TH", iRegion, t, h);
            // Second-lookup slots have no quality value and store -1.
            Xs[i] = -1;
            Ts[i] = t;
            Hs[i] = h;
            i++;
            if (RecCount > 1) {
                Ps[i] = mActivity.getDispatchCalResult("P2_TH",iRegion, t, h);
                Vs[i] = mActivity.getDispatchCalResult("V2_TH",iRegion, t, h);
                Ss[i] = mActivity.getDispatchCalResult("S2_TH",iRegion, t, h);
                Xs[i] = -1;
                Ts[i] = t;
                Hs[i] = h;
            }
            this.isTh = true;
        }else{
            this.isTh = false;
        }
        // The working values start from slot 0, which is the main-lookup result whenever there is
        // one.
        MValueCur = 0;
        P = Ps[0];
        V = Vs[0];
        S = Ss[0];
        X = Xs[0];
        // Returns 1 when only the second lookup found a region, so startCalc never stores 0 for a
        // state that was found.
        return iRegion != 0 ? iRegion : 1;
    }

    /**
     * Same pattern for T/S, computing P, V, H and X in the region found.
     */
    int CalcTS(double t, double s) {
        iRegion = mActivity.Region("Region_TS", t, s);
        if (iRegion == 0) {
            return setWhenIRegion0();
        }
        setOutput("", getStatus(iRegion), "");
        P = mActivity.getDispatchCalResult("P_TS", iRegion, t, s);
        V = mActivity.getDispatchCalResult("V_TS", iRegion, t, s);
        H = mActivity.getDispatchCalResult("H_TS", iRegion, t, s);
        X = mActivity.getDispatchCalResult("X_TS", iRegion, t, s);
        return iRegion;
    }

    /**
     * Same pattern for T/X; T and X stay as entered, and P, V, H and S are computed.
     */
    int CalcTX(double t, double x) {
        iRegion = mActivity.Region("Region_TX", t, x);
        if (iRegion == 0) {
            return setWhenIRegion0();
        }
        setOutput("", getStatus(iRegion), "");
        P = mActivity.getDispatchCalResult("P_TX", iRegion, t, x);
        V = mActivity.getDispatchCalResult("V_TX", iRegion, t, x);
        H = mActivity.getDispatchCalResult("H_TX", iRegion, t, x);
        S = mActivity.getDispatchCalResult("S_TX", iRegion, t, x);
        return iRegion;
    }

    /**
     * Same pattern for V/H, computing P, T, S and X in the region found.
     */
    int CalcVH(double v, double h) {
        iRegion = mActivity.Region("Region_VH", v, h);
        if (iRegion == 0) {
            return setWhenIRegion0();
        }
        setOutput("", getStatus(iRegion), "");
        P = mActivity.getDispatchCalResult("P_VH", iRegion, v, h);
        T = mActivity.getDispatchCalResult("T_VH", iRegion, v, h);
        S = mActivity.getDispatchCalResult("S_VH", iRegion, v, h);
        X = mActivity.getDispatchCalResult("X_VH", iRegion, v, h);
        return iRegion;
    }

    /**
     * Same pattern for V/S, computing P, T, H and X in the region found.
     */
    int CalcVS(double v, double s) {
        iRegion = mActivity.Region("Region_VS", v, s);
        if (iRegion == 0) {
            return setWhenIRegion0();
        }
        setOutput("", getStatus(iRegion), "");
        P = mActivity.getDispatchCalResult("P_VS", iRegion, v, s);
        T = mActivity.getDispatchCalResult("T_VS", iRegion, v, s);
        H = mActivity.getDispatchCalResult("H_VS", iRegion, v, s);
        X = mActivity.getDispatchCalResult("X_VS", iRegion, v, s);
        return iRegion;
    }

    /**
     * For V and X, fills two solution slots of P, T, H and S through calls that pass region 4
     * directly, and takes RecCount from getVXCount. Slot 0 becomes the working state.
     */
    int CalcVX(double v, double x) {
        iRegion = mActivity.Region("Region_VX", v, x);
        if (iRegion == 0) {
            return setWhenIRegion0();
        }
        setOutput("", getStatus(iRegion), "");
        RecCount = mActivity.getVXCount(v, x);
        mActivity.Vmore("S2_VX", 4, v, x);
        Ps[0] = mActivity.Vmore("P1_VX", 4, v, x);
        Ps[1] = mActivity.Vmore("P2_VX", 4, v, x);
        Ts[0] = mActivity.Vmore("T1_VX", 4, v, x);
        Ts[1] = mActivity.Vmore("T2_VX", 4, v, x);
        Hs[0] = mActivity.Vmore("H1_VX", 4, v, x);
        Hs[1] = mActivity.Vmore("H2_VX", 4, v, x);
        Ss[0] = mActivity.Vmore("S1_VX", 4, v, x);
        Ss[1] = mActivity.Vmore("S2_VX", 4, v, x);
        MValueCur = 0;
        P = Ps[0];
        T = Ts[0];
        H = Hs[0];
        S = Ss[0];

        return iRegion;
    }

    /**
     * Same pattern for H/S, computing P, T, V and X in the region found.
     */
    int CalcHS(double h, double s) {
        iRegion = mActivity.Region("Region_HS", h, s);
        if (iRegion == 0) {
            return setWhenIRegion0();
        }
        setOutput("", getStatus(iRegion), "");
        P = mActivity.getDispatchCalResult("P_HS", iRegion, h, s);
        T = mActivity.getDispatchCalResult("T_HS", iRegion, h, s);
        V = mActivity.getDispatchCalResult("V_HS", iRegion, h, s);
        X = mActivity.getDispatchCalResult("X_HS", iRegion, h, s);
        return iRegion;
    }

    /**
     * For H and X, fills two solution slots of P, T, V and S with region 4 passed directly, takes
     * RecCount from getHXCount and starts on slot 0.
     */
    int CalcHX(double h, double x) {
        iRegion = mActivity.Region("Region_HX", h, x);
        if (iRegion == 0) {
            return setWhenIRegion0();
        }
        setOutput("", getStatus(iRegion), "");
        RecCount = mActivity.getHXCount(h, x);
        Ps[0] = mActivity.Vmore("P1_HX", 4, h, x);
        Ps[1] = mActivity.Vmore("P2_HX", 4, h, x);
        Ts[0] = mActivity.Vmore("T1_HX", 4, h, x);
        Ts[1] = mActivity.Vmore("T2_HX", 4, h, x);
        Vs[0] = mActivity.Vmore("V1_HX", 4, h, x);
        Vs[1] = mActivity.Vmore("V2_HX", 4, h, x);
        Ss[0] = mActivity.Vmore("S1_HX", 4, h, x);
        Ss[1] = mActivity.Vmore("S2_HX", 4, h, x);
        MValueCur = 0;
        P = Ps[0];
        T = Ts[0];
        V = Vs[0];
        S = Ss[0];
        return iRegion;
    }

    /**
     * For S and X, fills three solution slots of P, T, V and H with region 4 passed directly,
     * takes RecCount from getSXCount and starts on slot 0.
     */
    int CalcSX(double s, double x) {
        iRegion = mActivity.Region("Region_SX", s, x);
        if (iRegion == 0) {
            return setWhenIRegion0();
        }

        setOutput("", getStatus(iRegion), "");
        RecCount = mActivity.getSXCount(s, x);
        Ps[0] = mActivity.Vmore("P1_SX", 4, s, x);
        Ps[1] = mActivity.Vmore("P2_SX", 4, s, x);
        Ps[2] = mActivity.Vmore("P3_SX", 4, s, x);
        Ts[0] = mActivity.Vmore("T1_SX", 4, s, x);
        Ts[1] = mActivity.Vmore("T2_SX", 4, s, x);
        Ts[2] = mActivity.Vmore("T3_SX", 4, s, x);
        Vs[0] = mActivity.Vmore("V1_SX", 4, s, x);
        Vs[1] = mActivity.Vmore("V2_SX", 4, s, x);
        Vs[2] = mActivity.Vmore("V3_SX", 4, s, x);
        Hs[0] = mActivity.Vmore("H1_SX", 4, s, x);
        Hs[1] = mActivity.Vmore("H2_SX", 4, s, x);
        Hs[2] = mActivity.Vmore("H3_SX", 4, s, x);
        MValueCur = 0;
        P = Ps[0];
        T = Ts[0];
        V = Vs[0];
        H = Hs[0];

        return iRegion;
    }

    /**
     * Reads the unit setting: "1" selects the imperial labels and marks all five toggles selected,
     * and any other value selects metric. clearFuncs then empties all inputs and results.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void changeUnit () {
        String unit = dbManager.getSettingModel().Unit;
        if (unit.equals("1")) {
            isFirstUnit = false;
            p_unit_text.setText("psi");
            t_unit_text.setText("℉");
            v_unit_text.setText("ft³/lbm");
            h_unit_text.setText("Btu/lbm");
            s_unit_text.setText("Btu/(lbm.℉)");
            punit.setSelected(true);
            tunit.setSelected(true);
            vunit.setSelected(true);
            hunit.setSelected(true);
            sunit.setSelected(true);

        } else {
            isFirstUnit = true;
            p_unit_text.setText("MPa");
            t_unit_text.setText("℃");
            v_unit_text.setText("m³/kg");
            h_unit_text.setText("kJ/kg");
            s_unit_text.setText("kJ/(kg.K)");
            punit.setSelected(false);
            tunit.setSelected(false);
            vunit.setSelected(false);
            hunit.setSelected(false);
            sunit.setSelected(false);
        }
        clearFuncs();
    }

    /**
     * Each toggle flips its unit, relabels it and shows the stored value in the new unit without
     * recomputing anything. For example, nP = {2, 290} shows "290" in psi. A zero slot leaves the
     * text as it is.
     */
    private void right_unitgroup_listener()  {
        punit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                punit.setSelected(!punit.isSelected());
                isDirectSetValue = true;
                if (punit.isSelected()) {
                    p_unit_text.setText("psi");
                    if(nP[1] != 0){
                        p_input.setText(formatValue(nP[1]));
                    }
                } else {
                    p_unit_text.setText("MPa");
                    if(nP[0] != 0){
                        p_input.setText(formatValue(nP[0]));
                    }
                }
                isDirectSetValue = false;
            }
        });

        tunit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDirectSetValue = true;
                tunit.setSelected(!tunit.isSelected());
                if (tunit.isSelected()) {
                    t_unit_text.setText("℉");
                    if(nT[1] != 0){
                        t_input.setText(formatValue(nT[1]));
                    }
                } else {
                    t_unit_text.setText("℃");
                    if(nT[0] != 0){
                        t_input.setText(formatValue(nT[0]));
                    }
                }
                isDirectSetValue = false;
            }
        });

        vunit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDirectSetValue = true;
                vunit.setSelected(!vunit.isSelected());
                if (vunit.isSelected()) {
                    v_unit_text.setText("ft³/lbm");
                    if(nV[1] != 0){
                        v_input.setText(formatValue(nV[1]));
                    }
                } else {
                    v_unit_text.setText("m³/kg");
                    if(nV[0] != 0){
                        v_input.setText(formatValue(nV[0]));
                    }
                }
                isDirectSetValue = false;
            }
        });

        hunit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDirectSetValue = true;
                hunit.setSelected(!hunit.isSelected());
                if (hunit.isSelected()) {
                    h_unit_text.setText("Btu/lbm");
                    if(nH[1] != 0){
                        h_input.setText(formatValue(nH[1]));
                    }
                } else {
                    h_unit_text.setText("kJ/kg");
                    if(nH[0] != 0){
                        h_input.setText(formatValue(nH[0]));
                    }
                }
                isDirectSetValue = false;
            }
        });

        sunit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDirectSetValue = true;
                sunit.setSelected(!sunit.isSelected());
                if (sunit.isSelected()) {
                    s_unit_text.setText("Btu/(lbm.℉)");
                    if(nS[1] != 0){
                        s_input.setText(formatValue(nS[1]));
                    }
                } else {
                    s_unit_text.setText("kJ/(kg.K)");
                    if(nS[0] != 0){
                        s_input.setText(formatValue(nS[0]));
                    }
                }
                isDirectSetValue = false;
            }
        });
    }

    /**
     * Shows the ten blank rows once the view exists; onStart later clears them again through
     * changeUnit.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (MainActivity) getActivity();

        setTableLines();
    }

    /**
     * Routes all typing through the in-app keyboard. Keys edit currentEditText at the cursor,
     * focus listeners choose that field, the system keyboard is suppressed, and text watchers turn
     * each edit into a checked box and two-unit values.
     */
    private void input_textField_listener(View view) {
        mActivity = (MainActivity) getActivity();
        mActivity.dis_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.keyboard_layout.setVisibility(View.GONE);
                mActivity.navigation.animate().translationY(0);
                mActivity.rootView.clearFocus();
            }
        });

        // Each key rebuilds the text and calls setText, so the field's watcher runs with
        // isDirectSetValue false and treats the key as user input.
        mActivity.keyboardView.setOnKeyListener(new PwdKeyboardView.OnKeyListener() {
            @Override
            public void onInput(String str) {
                // A leading "." becomes "0.", which Double.parseDouble reads as 0.0.
                if (firstFragment.this.currentEditText.getText().toString().length() == 0 && str.equals(".")) {
                    str = "0" + str;
                }
                // Inserts at the cursor and moves the cursor past the insert. For example, "12|5"
                // plus "3" becomes "123|5".
                int start = firstFragment.this.currentEditText.getSelectionStart();
                StringBuilder temp = new StringBuilder(firstFragment.this.currentEditText.getText());
                temp.insert(start, str);
                firstFragment.this.currentEditText.setText(temp.toString());
                firstFragment.this.currentEditText.setSelection(start + str.length());
            }

            @Override
            public void onDelete() {
                // Removes the character before the cursor; at position 0 there is none, so nothing
                // happens.
                int index = firstFragment.this.currentEditText.getSelectionStart();
                if (index == 0) {
                    return;
                }
                StringBuilder temp = new StringBuilder(firstFragment.this.currentEditText.getText());
                temp.deleteCharAt(index - 1);
                firstFragment.this.currentEditText.setText(temp.toString());
                firstFragment.this.currentEditText.setSelection(index - 1);
            }
        });

        p_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setEditTextFocus(hasFocus, p_input);
            }
        });

        t_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setEditTextFocus(hasFocus, t_input);
            }
        });

        v_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setEditTextFocus(hasFocus, v_input);
            }
        });

        h_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setEditTextFocus(hasFocus, h_input);
            }
        });

        s_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setEditTextFocus(hasFocus, s_input);
            }
        });

        x_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setEditTextFocus(hasFocus, x_input);
            }
        });

        // API 10 and below get TYPE_NULL. Later versions keep the soft input hidden and call
        // setShowSoftInputOnFocus(false) on each field by reflection, printing the stack trace if
        // that call fails.
        if (Build.VERSION.SDK_INT <= 10) {
            p_input.setInputType(InputType.TYPE_NULL);
            t_input.setInputType(InputType.TYPE_NULL);
            v_input.setInputType(InputType.TYPE_NULL);
            h_input.setInputType(InputType.TYPE_NULL);
            s_input.setInputType(InputType.TYPE_NULL);
            x_input.setInputType(InputType.TYPE_NULL);
        } else {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(p_input, false);
                setShowSoftInputOnFocus.invoke(t_input, false);
                setShowSoftInputOnFocus.invoke(v_input, false);
                setShowSoftInputOnFocus.invoke(h_input, false);
                setShowSoftInputOnFocus.invoke(s_input, false);
                setShowSoftInputOnFocus.invoke(x_input, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Non-empty text checks P and recounts before parsing, then stores the value in both units
        // according to the toggle. For example, "290" while psi is selected gives nP = {2, 290}.
        p_input.addTextChangedListener(new TextWatcher() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(isDirectSetValue)
                    return;
                // Emptying the field unchecks P, and checkSelectedState unlocks the other boxes
                // once fewer than two are checked.
                if (s.length() == 0) {
                    checkbox_p.setChecked(false);
                    checkSelectedState();
                } else {
                    checkbox_p.setChecked(true);
                    checkSelectedState();
                    if(punit.isSelected()) {        //true==psi
                        nP[0] = Double.parseDouble(s.toString()) / 145;
                        nP[1] = Double.parseDouble(s.toString());
                    }        //MPa
                        else {
                        nP[0] = Double.parseDouble(s.toString());
                        nP[1] = Double.parseDouble(s.toString())*145;
                    }


                }
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void afterTextChanged(Editable s) {
            }
        });

        // Same handling for T. For example, "212" while ℉ is selected gives nT[0] = (212 − 32)·5/9
        // = 100.
        t_input.addTextChangedListener(new TextWatcher() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(isDirectSetValue)
                    return;
                if (s.length() == 0) {
                    checkbox_t.setChecked(false);
                    checkSelectedState();
                } else {
                    checkbox_t.setChecked(true);
                    checkSelectedState();
                        if(tunit.isSelected()) {        //true==℉
                            nT[0] = (Double.parseDouble(s.toString())-32) * 5 / 9;
                            nT[1] = Double.parseDouble(s.toString());
                        }        //℃
                        else {
                            nT[0] = Double.parseDouble(s.toString());
                            nT[1] = Double.parseDouble(s.toString()) * 9.0 / 5.0 + 32;
                        }

                }
            }
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void afterTextChanged(Editable s) {
            }
        });
        // Same handling for V. For example, "16.01804339" while ft³/lbm is selected gives nV[0] =
        // 1.
        v_input.addTextChangedListener(new TextWatcher() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(isDirectSetValue)
                    return;
                if (s.length() == 0) {
                    checkbox_v.setChecked(false);
                    checkSelectedState();
                } else {
                    checkbox_v.setChecked(true);
                    checkSelectedState();
                        if(vunit.isSelected()) {        //true==ft³/lbm
                            nV[0] = Double.parseDouble(s.toString())/16.01804339;
                            nV[1] = Double.parseDouble(s.toString());
                        }        //m³/kg
                        else {
                            nV[0] = Double.parseDouble(s.toString());
                            nV[1] = Double.parseDouble(s.toString())*16.01804339;
                        }

                }
            }
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void afterTextChanged(Editable s) {
            }
        });
        // Same handling for H. For example, "42.9925338" while Btu/lbm is selected gives nH[0] =
        // 100.
        h_input.addTextChangedListener(new TextWatcher() {

            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(isDirectSetValue)
                    return;
                if (s.length() == 0) {
                    checkbox_h.setChecked(false);
                    checkSelectedState();
                } else {
                    checkbox_h.setChecked(true);
                    checkSelectedState();
                        if(hunit.isSelected()) {        //true==Btu/lbm
                            nH[0] = Double.parseDouble(s.toString())/0.429925338;
                            nH[1] = Double.parseDouble(s.toString());
                        }        //kJ/kg
                        else {
                            nH[0] = Double.parseDouble(s.toString());
                            nH[1] = Double.parseDouble(s.toString())*0.429925338;
                        }

                }
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void afterTextChanged(Editable s) {
            }
        });

        // Same handling for S. For example, "0.23884741" while Btu/(lbm.℉) is selected gives nS[0]
        // = 1.
        s_input.addTextChangedListener(new TextWatcher() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(isDirectSetValue)
                    return;
                if (s.length() == 0) {
                    checkbox_s.setChecked(false);
                    checkSelectedState();
                } else {
                    checkbox_s.setChecked(true);
                    checkSelectedState();
                        if(sunit.isSelected()) {        //true==Btu/(lbm.℉)
                            nS[0] = Double.parseDouble(s.toString())/0.23884741;
                            nS[1] = Double.parseDouble(s.toString());
                        }        //kJ/(kg.K)
                        else {
                            nS[0] = Double.parseDouble(s.toString());
                            nS[1] = Double.parseDouble(s.toString())*0.23884741;
                        }

                }
            }
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void afterTextChanged(Editable s) {
            }
        });

        // X only toggles its box and recounts; startCalc parses the value from the field when it
        // needs it.
        x_input.addTextChangedListener(new TextWatcher() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(isDirectSetValue)
                    return;
                if (s.length() == 0) {
                    checkbox_x.setChecked(false);
                    checkSelectedState();
                } else {
                    checkbox_x.setChecked(true);
                    checkSelectedState();
                }
            }
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Maps region numbers 1 to 5 to the string literals "1" to "5", which the label code compares
     * by reference. Any other number gives "Water", which matches no label branch, so the region
     * label text is left unchanged.
     */
    String getStatus(int iRegion)
    {
        if (iRegion == 1)
            return "1";
        if (iRegion == 2)
            return "2";
        if (iRegion == 3)
            return "3";
        if (iRegion == 4)
            return "4";
        if (iRegion == 5)
            return "5";
        return "Water";

    }
}
