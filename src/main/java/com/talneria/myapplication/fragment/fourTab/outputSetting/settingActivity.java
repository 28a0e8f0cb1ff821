/*
 * Lets the user choose which output properties are selected and which of two unit modes applies,
 * editing a settingModel loaded from the shared DBManager and storing it only when Save is
 * pressed. The segmented control writes "0" or "1" into the model's Unit. Row taps arrive in
 * onItemClick from fout_setting_cell_adapter and toggle the model's per-position flags. The
 * adapter redraws from that same model object, so changes show without copying. Save removes the
 * stored model and inserts the edited one.
 */
package com.talneria.myapplication.fragment.fourTab.outputSetting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.talneria.myapplication.DBHelper.DBManager;
import com.talneria.myapplication.DBHelper.settingModel;
import com.talneria.myapplication.MainActivity;
import com.talneria.myapplication.R;
import com.talneria.myapplication.fragment.thirdTab.OnItemClickListener;
import com.talneria.myapplication.segment.SegmentedGroup;
import com.talneria.myapplication.userCenter.userCenter;

public class settingActivity extends Activity implements OnItemClickListener, RadioGroup.OnCheckedChangeListener{
    public Button saveBut;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    fout_setting_cell_adapter adapter;
    SegmentedGroup changeOutputs;
    private DBManager dbManager;
    settingModel selectedArray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_setting_layout);
        // Taken from a static field of MainActivity, so that field must already hold a manager
        // when this screen opens.
        dbManager = MainActivity.dbManager;
        selectedArray = dbManager.getSettingModel();

        saveBut = findViewById(R.id.four_setting_save);
        saveBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old record is removed before the edited model is inserted; the toast reports
                // only the insert's result.
                dbManager.deletemodel();
                if(dbManager.insertModel(selectedArray)) {
                    Toast.makeText(settingActivity.this, "Succeed", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(settingActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                }


            }
        });

        recyclerView = findViewById(R.id.four_setting_tableview);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        changeOutputs = findViewById(R.id.four_setting_segment);
        // The listener is attached before check() is called, so the initial check also runs
        // onCheckedChanged and writes the same Unit value back.
        changeOutputs.setOnCheckedChangeListener(this);
        // Any Unit other than "0" selects the second option.
        if (selectedArray.Unit.equals("0")) {
            changeOutputs.check(R.id.four_setting_1);
        }else{
            changeOutputs.check(R.id.four_setting_2);
        }


        adapter = new fout_setting_cell_adapter(selectedArray);
        adapter.mItemClickListener = this;
        recyclerView.setAdapter(adapter);

        Toolbar toolbar = findViewById(R.id.four_setting_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.tab_checked));
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//增加透明的系统状态栏
            ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
            View statusBarView = new View(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            //设置statusBarView高度为getStatusBarHeight()的值.也就是状态栏高度
            statusBarView.setBackgroundColor(getResources().getColor(R.color.tab_checked));
            mContentView.getChildAt(0).setFitsSystemWindows(true);
            //设置布局顶部控件为系统保留空间
            mContentView.addView(statusBarView, 0, params);
        }

    }
    //获取状态栏高度，取不到时返回-1
    public int getStatusBarHeight() {
        int result = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.four_setting_1:
                // Unit is kept as the string "0" or "1", matching the test in onCreate.
                selectedArray.Unit = "0";
                break;
            case R.id.four_setting_2:
                selectedArray.Unit = "1";
                break;
        }
    }
    @Override
    public void onCheckboxClick(View view, boolean isChecked){}

    @Override
    public void onItemClick(View view) {
        // The tag is the row position set by the adapter when the row was bound.
        int position = (Integer) view.getTag();
        // 前三项可免费选择，"All"和其余项需要购买
        if ((position >= 4 || position == 0) && userCenter.instance.canOutputSelected(settingActivity.this) == false){
            // The dialog only informs; the selection is left unchanged.
            String message = getString(R.string.purchaseStr);
            AlertDialog dialog = new AlertDialog.Builder(settingActivity.this)
                    .setMessage(message)
                    .setPositiveButton(R.string.confirm, null)
                    .show();
            Button confirmButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // The button is coloured after show(), since the dialog's buttons exist only once it
            // is shown.
            confirmButton.setTextColor(Color.parseColor("#4867AA"));
        }else{

            // The new state: true when the tapped row is currently unselected.
            boolean isSelected = selectedArray.getISelected(position) == false;
            if(position == 0){
                if (isSelected) {

                    // Tapping "All" sets or clears every flag from 0 to 11 together, including its
                    // own, then redraws every row.
                    for(int i = 0 ; i < 12 ; i ++){
                        selectedArray.setISelected(i);
                    }
                }else{

                    for(int i = 0 ; i < 12 ; i ++){
                        selectedArray.setINotSelected(i);
                    }
                }
                adapter.notifyDataSetChanged();

            }else{
                // Any other row toggles only its own flag and redraws only itself.
                if (isSelected == true) {
                    selectedArray.setISelected(position);
                }else{
                    selectedArray.setINotSelected(position);
                }
                adapter.notifyItemChanged(position);
            }


        }
    }
    @Override
    public void onItemLongClick(View view){}
}
