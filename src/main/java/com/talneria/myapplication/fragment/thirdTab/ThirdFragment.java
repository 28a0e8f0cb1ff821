/*
 * Lists saved Order records newest first and offers a selection mode in which the user picks
 * records and acts on them with three buttons owned by MainActivity: but1 recalculates one record
 * on the first tab, but2 sends up to five records to the second tab for drawing, and but3 deletes
 * the selection. The mode is entered by the Select button or a long press and left by the Cancel
 * button or after but1 or but2. circleList, currentSelectedCount and each Order's isSelected flag
 * track the selection together and are reset together.
 */
package com.talneria.myapplication.fragment.thirdTab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.talneria.myapplication.DBHelper.DBManager;
import com.talneria.myapplication.DBHelper.Order;
import com.talneria.myapplication.MainActivity;
import com.talneria.myapplication.R;
import com.talneria.myapplication.fragment.firstTab.firstFragment;
import com.talneria.myapplication.fragment.secondTab.secondFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThirdFragment extends Fragment {

    private Button rightSelectedButton;

    private DBManager dbManager;

    List<Order> listData;
    third_tableView_Adapter adapter;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    /**
     * Set only while exactly one record is selected. It is cleared by a delete, not when selection
     * mode ends.
     */
    Order recalorder = null;
    /**
     * Selected records in the order they were picked; its size is kept equal to
     * currentSelectedCount.
     */
    ArrayList<Order> circleList = new ArrayList<>();
    int currentSelectedCount = 0;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.third_layout, container, false);

        rightSelectedButton = view.findViewById(R.id.third_right_button);
        rightSelectedButton.setSelected(false);
        rightSelectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's selected state is the selection-mode flag that the row listeners
                // check.
                rightSelectedButton.setSelected(!rightSelectedButton.isSelected());
                if (rightSelectedButton.isSelected() == true) {
                    onBottomButtonAppear();
                }else{
                    onBottomButtonDisappear();
                }
            }
        });

        recyclerView = view.findViewById(R.id.third_tableview);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // The casts throughout assume the host activity is MainActivity.
        dbManager = ((MainActivity) getActivity()).dbManager;

        ((MainActivity) getActivity()).but1.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // But1 does nothing unless a single record has been stored in recalorder.
                if(recalorder == null){
                    return;
                }
                // Turns the mode flag off before switching tabs; onBottomButtonDisappear resets
                // the rest.
                rightSelectedButton.setSelected(!rightSelectedButton.isSelected());
                ((MainActivity) getActivity()).navigation.setSelectedItemId(R.id.item_tab1);
                ((firstFragment)((MainActivity) getActivity()).firstFragment).recalc(recalorder);
                onBottomButtonDisappear();
            }
        });

        ((MainActivity) getActivity()).but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightSelectedButton.setSelected(!rightSelectedButton.isSelected());
                ((MainActivity) getActivity()).navigation.setSelectedItemId(R.id.item_tab2);

                // A copy is passed, so the second tab's list stays apart from the selection that
                // is reset just after.
                ArrayList<Order> list = new ArrayList<>();
                for (Order it : circleList) {
                    list.add(it);
                }

                ((secondFragment)((MainActivity) getActivity()).secondFragment).drawCircles(list);
                onBottomButtonDisappear();
            }
        });

        ((MainActivity) getActivity()).but3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Delete？");
                // "Yes" sits on the negative button and "No" on the positive; deletion runs from
                // the negative button.
                builder.setNegativeButton("Yes",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each selected record is deleted from the database and removed from
                        // listData by object match.
                        for(int i = 0 ; i < circleList.size() ; i++){
                            dbManager.deleteOrder(circleList.get(i));
                            listData.remove(circleList.get(i));

                        }
                        // The deleted records leave the selection too.
                        circleList = new ArrayList<>();
                        currentSelectedCount = 0;
                        recalorder = null;
                        ((MainActivity) getActivity()).but1.setEnabled(false);
                        ((MainActivity) getActivity()).but2.setEnabled(false);
                        ((MainActivity) getActivity()).but3.setEnabled(false);
                        // A full refresh is needed because removed rows shift the positions of
                        // those below them.
                        adapter.notifyDataSetChanged();
                    }
                });
                builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // Colours are set after show(), since the buttons exist only then.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#4867AA"));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#4867AA"));
            }
        });
        // Runs last because it needs recyclerView and dbManager assigned above.
        getData();
        return view;
    }

    /**
     * position indexes listData, which holds getAllData's result in reverse order.
     */
    private void itemClicked(int position){
        // The record's flag, the count and circleList are updated in step.
        Order order = listData.get(position);
        order.isSelected = !order.isSelected;
        if (order.isSelected == true) {
            currentSelectedCount++;
            circleList.add(order);
        }else{
            currentSelectedCount--;
            circleList.remove(order);
        }
        if (currentSelectedCount == 0) {

            ((MainActivity) getActivity()).but1.setEnabled(false);
            ((MainActivity) getActivity()).but2.setEnabled(false);
            ((MainActivity) getActivity()).but3.setEnabled(false);
        }
        // Counts map to buttons: 0 disables all; 1 enables all and stores recalorder; 2 to 5
        // disables recalculation but keeps draw and delete; 6 undoes the tap.
        if (currentSelectedCount > 0 && currentSelectedCount <= 1) {

            ((MainActivity) getActivity()).but1.setEnabled(true);
            ((MainActivity) getActivity()).but2.setEnabled(true);
            ((MainActivity) getActivity()).but3.setEnabled(true);
            // 只剩一条选中记录时，重新计算用的是仍被选中的那一条
            recalorder = circleList.isEmpty() ? order : circleList.get(0);
        }else if(2 <= currentSelectedCount && currentSelectedCount <= 5)  {
            ((MainActivity) getActivity()).but1.setEnabled(false);
            ((MainActivity) getActivity()).but2.setEnabled(true);
            ((MainActivity) getActivity()).but3.setEnabled(true);
        }else if(currentSelectedCount > 5){
            // With five selected, a sixth tap raises the count to 6; this branch reverts the flag,
            // count and list, shows the toast and returns without redrawing, as the row's state is
            // unchanged.
            order.isSelected = false;
            currentSelectedCount--;
            circleList.remove(order);
            Toast.makeText(getContext(), "No more than 5 records", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the tapped row is redrawn.
        adapter.notifyItemChanged(position);
    }
    public void getData(){

        // Reversed so the last entry returned by getAllData is shown first.
        listData = dbManager.getAllData();
        if (listData != null && listData.size() > 0) {
            Collections.reverse(listData);
        }
        // With a null result the adapter still exists but is not attached to the RecyclerView and
        // gets no click listener.
        if (listData == null) {
            adapter = new third_tableView_Adapter(listData);
            return;
        }
        adapter = new third_tableView_Adapter(listData);

        recyclerView.setAdapter(adapter);
        // Taps act only in selection mode; a long press first turns the mode on, so it both enters
        // the mode and selects the pressed row.
        adapter.mItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                if (rightSelectedButton.isSelected() == false) {
                    return;
                }


                // The tag holds the row position, which indexes listData.
                itemClicked((Integer)view.getTag());

            }

            @Override
            public void onItemLongClick(View view) {
                if (rightSelectedButton.isSelected() == false) {
                    rightSelectedButton.setSelected(!rightSelectedButton.isSelected());
                    onBottomButtonAppear();
                }
                itemClicked((Integer)view.getTag());
            }

            @Override
            public void onCheckboxClick(View view, boolean isChecked) {

            }
        };

    }

    private void onBottomButtonAppear(){
        //右侧按钮改为取消
        rightSelectedButton.setText("Cancel");
        //去除底部的底部栏
        ((MainActivity) getActivity()).navigation.animate().translationY(((MainActivity) getActivity()).navigation.getHeight());
        //展示中间的三个按钮
        ((MainActivity) getActivity()).thirdBottomBar.setVisibility(View.VISIBLE);
        //展示每个item左侧的小圆圈
        adapter.isShowCheckbox = true;
        // adapter 刷新数据
        adapter.notifyDataSetChanged();
        ///点击选择之后，初始化所有控件的选中状态
        circleList = new ArrayList<>();
        // The selection restarts empty and all three actions stay disabled until a row is picked.
        currentSelectedCount = 0;
        ((MainActivity) getActivity()).but1.setEnabled(false);
        ((MainActivity) getActivity()).but2.setEnabled(false);
        ((MainActivity) getActivity()).but3.setEnabled(false);

    }

    private void onBottomButtonDisappear(){
        //右侧按钮恢复为选择
        rightSelectedButton.setText("Select");
        //将所有记录选中为未选择
        if (listData == null) {
            // listData is null when getAllData returned null.
            listData = new ArrayList<>();
        }
        // Flags are cleared before the refresh below, so every row redraws unchecked.
        for (Order order : listData) {
            order.isSelected = false;
        }
        //底部导航栏恢复原位
        ((MainActivity) getActivity()).navigation.animate().translationY(0);
        //隐藏中间的三个按钮
        ((MainActivity) getActivity()).thirdBottomBar.setVisibility(View.INVISIBLE);
        //隐藏每个item左侧的选择框
        adapter.isShowCheckbox = false;
        //刷新数据
        adapter.notifyDataSetChanged();
        //当前选中数量为0
        currentSelectedCount = 0;
        circleList = new ArrayList<>();
        //将三个按钮的点击事件注销
        ((MainActivity) getActivity()).but1.setEnabled(false);
        ((MainActivity) getActivity()).but2.setEnabled(false);
        ((MainActivity) getActivity()).but3.setEnabled(false);
    }

}
