/*
 * Binds a list of Order records to RecyclerView rows, inflating one third_cell_another layout per
 * row. onCreateViewHolder wires click and long-click to the shared listener. onBindViewHolder
 * resets recycled styling, then fills in the time, a colored region label, six formatted values
 * and an optional checkbox. Each numeric string passes through getFormatLength, which picks a
 * decimal count, and then formatValue, which applies it. isShowCheckbox and the listener are
 * public state set from outside and read on each bind or click.
 */
package com.talneria.myapplication.fragment.thirdTab;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talneria.myapplication.DBHelper.Order;
import com.talneria.myapplication.R;

import java.text.DecimalFormat;
import java.util.List;

public class third_tableView_Adapter extends RecyclerView.Adapter<third_tableView_Adapter.third_ViewHolder> {


    /**
     * Raw list whose elements are cast to Order on bind. The no-argument constructor leaves it
     * null, so it must be assigned before the RecyclerView calls getItemCount.
     */
    List list=null;

    /**
     * Edit-mode switch read only in onBindViewHolder, so a change shows only on rows bound after
     * it.
     */
    public boolean isShowCheckbox=false;


    /**
     * Receives every row click and long-click. The handlers call it without a null check, so it
     * must be set before any row can be touched.
     */
    public OnItemClickListener mItemClickListener;


    public third_tableView_Adapter(){};

    public third_tableView_Adapter(List list){

        this.list = list;

    }



    @Override
    public third_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets the RecyclerView add the row itself, while parent still supplies
        // the layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.third_cell_another,parent,false);
        third_ViewHolder holder = new third_ViewHolder(view);
        // 为item绑定点击监听事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v);
            }
        });
        // item长按监听事件
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mItemClickListener.onItemLongClick(v);
                // Returning true consumes the long press, so the click handler does not also fire
                // for the same gesture.
                return true;
            }
        });


        return holder;
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(third_ViewHolder third_viewHolder, int position) {

        // 还原变量, 解决holder混乱的问题
        Order loadedFigure = (Order) list.get(position);
        // Holders are recycled, so every label color is reset to one base color before any per-row
        // change.
        third_viewHolder.plabel.setTextColor(Color.parseColor("#555555"));
        third_viewHolder.tlabel.setTextColor(Color.parseColor("#555555"));
        third_viewHolder.vlabel.setTextColor(Color.parseColor("#555555"));
        third_viewHolder.hlabel.setTextColor(Color.parseColor("#555555"));
        third_viewHolder.slabel.setTextColor(Color.parseColor("#555555"));
        third_viewHolder.xlabel.setTextColor(Color.parseColor("#555555"));
        // The position goes into both tags because the click callbacks receive only the view; the
        // listener can read the tag to find the touched Order.
        third_viewHolder.itemView.setTag(position);
        third_viewHolder.checkbox.setTag(position);

        // 编辑模式时显示复选框
        if (isShowCheckbox == true) {
            third_viewHolder.checkbox.setVisibility(View.VISIBLE);
            // Checked state comes from the Order, so a recycled checkbox never keeps the previous
            // row's tick.
            third_viewHolder.checkbox.setChecked(loadedFigure.isSelected);
        } else {
            third_viewHolder.checkbox.setVisibility(View.GONE);
        }

        third_viewHolder.time.setText(loadedFigure.createTime);
        // 设置region字颜色
        if (!loadedFigure.region.equals("")){
            SpannableStringBuilder builder = null;
            if (loadedFigure.region.equals("1")){
                builder = new SpannableStringBuilder("Region: ①");
                // "Region: " is eight characters, so span 8 to 9 colors just the circled digit.
                // Because the span is exclusive at both ends, the regionReg text appended later
                // stays uncolored.
                builder.setSpan(new ForegroundColorSpan(Color.BLUE), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else if (loadedFigure.region.equals("2")){
                builder = new SpannableStringBuilder("Region: ②");
                builder.setSpan(new ForegroundColorSpan(Color.RED), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else if (loadedFigure.region.equals("3")){
                builder = new SpannableStringBuilder("Region: ③");
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#CC9933")), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else if (loadedFigure.region.equals("4")){
                builder = new SpannableStringBuilder("Region: ④");
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#009900")), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else if (loadedFigure.region.equals("5")){
                builder = new SpannableStringBuilder("Region: ⑤");
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#660099")), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.append(loadedFigure.regionReg);
            third_viewHolder.regionLabel.setText(builder);

        }else {
            third_viewHolder.regionLabel.setText("");
        }

        third_viewHolder.regionLabel.setGravity(Gravity.CENTER);


        // 首先进行格式化
        String pText = formatValue(Double.parseDouble(loadedFigure.pvalue),getFormatLength(Double.parseDouble(loadedFigure.pvalue), 2));
        String tText = formatValue(Double.parseDouble(loadedFigure.tvalue),getFormatLength(Double.parseDouble(loadedFigure.tvalue), 2));
        String vText = formatValue(Double.parseDouble(loadedFigure.vvalue),getFormatLength(Double.parseDouble(loadedFigure.vvalue), 2));
        String hText = formatValue(Double.parseDouble(loadedFigure.hvalue),getFormatLength(Double.parseDouble(loadedFigure.hvalue), 1));
        String sText = formatValue(Double.parseDouble(loadedFigure.svalue),getFormatLength(Double.parseDouble(loadedFigure.svalue), 2));
        String xText = formatValue(Double.parseDouble(loadedFigure.xvalue),getFormatLength(Double.parseDouble(loadedFigure.xvalue), 2));

        // 设置文字
        third_viewHolder.plabel.setText(pText);
        third_viewHolder.tlabel.setText(tText);
        third_viewHolder.vlabel.setText(vText);
        third_viewHolder.hlabel.setText(hText);
        third_viewHolder.slabel.setText(sText);
        third_viewHolder.xlabel.setText(xText);

        // Typefaces return to normal first, so the checks below only add bold for this row's
        // selected values.
        third_viewHolder.plabel.setTypeface(Typeface.DEFAULT);
        third_viewHolder.tlabel.setTypeface(Typeface.DEFAULT);
        third_viewHolder.vlabel.setTypeface(Typeface.DEFAULT);
        third_viewHolder.hlabel.setTypeface(Typeface.DEFAULT);
        third_viewHolder.slabel.setTypeface(Typeface.DEFAULT);
        third_viewHolder.xlabel.setTypeface(Typeface.DEFAULT);

        // A stored -1 becomes "-1.00": getFormatLength(-1, 2) gives 4, "#.####" yields "-1", and
        // formatValue appends ".00".
        if (third_viewHolder.xlabel.getText().equals("-1.00")){
            // not the valid region4
            third_viewHolder.xlabel.setText("");
        }

        // Outside region 4 the x value is blanked whatever it holds.
        if (!loadedFigure.region.equals("4")){
            third_viewHolder.xlabel.setText("");
        }




        // 选中的值加粗显示
        if (loadedFigure.pselected == 1){
            third_viewHolder.plabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if (loadedFigure.tselected == 1){
            third_viewHolder.tlabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if (loadedFigure.vselected == 1){
            third_viewHolder.vlabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if (loadedFigure.hselected == 1){
            third_viewHolder.hlabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (loadedFigure.sselected == 1){
            third_viewHolder.slabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (loadedFigure.xselected == 1){
            third_viewHolder.xlabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }



    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's child views once per inflated row, so a bind does not search the layout.
     */
    static class third_ViewHolder extends RecyclerView.ViewHolder {

        //显示创建时间
        TextView time;
        // 编辑模式时显示的复选框
        CheckBox checkbox;
        // t字及对应的值
         TextView tlabel;
         TextView plabel;
         TextView vlabel;
         TextView hlabel;
         TextView slabel;
         TextView xlabel;
         TextView regionLabel;
        LinearLayout linearLayout;

        public third_ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.third_cell_time);
            // p, t, v, h, s and x map in order to label1 through label6.
            plabel = itemView.findViewById(R.id.label1);
            tlabel = itemView.findViewById(R.id.label2);
            vlabel = itemView.findViewById(R.id.label3);
            hlabel = itemView.findViewById(R.id.label4);
            slabel = itemView.findViewById(R.id.label5);
            xlabel = itemView.findViewById(R.id.label6);
            regionLabel = itemView.findViewById(R.id.third_cell_region);
            checkbox = itemView.findViewById(R.id.third_cell_checkbox);
            linearLayout = itemView.findViewById(R.id.third_cell_values);


        }


    }


    // 通用设置的
    public String formatValue(double number, int aimNumbers){

        String pattern = "#.";
        String number1 = "#";
        String number2 = "##";
        String number3 = "###";
        String number4 = "####";

        if (aimNumbers == 1){
            pattern = pattern + number1;
        }else if (aimNumbers == 2){
            pattern = pattern + number2;
        }else if (aimNumbers == 3){
            pattern = pattern + number3;
        }else if (aimNumbers == 4) {
            pattern = pattern + number4;
        }

        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        String outputString = decimalFormat.format(number);
        if (!outputString.contains(".")){
            outputString = outputString + ".00";
        }


        return outputString;
    }
    /**
     * maxLength 1 always gives 1. Otherwise, values strictly between 1 and 10 get 3, values above
     * 10 get 2, and values below 0.1, including zero and every negative, get 4. Exactly 1, exactly
     * 10 and 0.1 up to 1 keep 2. For example, 5.0 gives 3, 25 gives 2 and 0.05 gives 4.
     */
    public int getFormatLength(double number, int maxLength){

        int length = 2;
        if (maxLength == 1){
            length = 1;
        }else if (number > 1 && number < 10){
            length = 3;
        }else if (number > 10){
            length = 2;
        }else if (number < 0.1){
            length = 4;
        }
        return length;
    }

}
