/*
 * Drives a RecyclerView of ListViewItem rows, with one row per list entry at the same index. When
 * segmentCount is 2 or more, row 0 becomes a segment cell holding two segment controls. One
 * control is shown, checked to currentSelectedSegIndex, and it reports changes to fragment. Every
 * other row shows a name and a value with its unit, coloured for invalid input or highlighted. The
 * owner sets fragment, segmentCount and currentSelectedSegIndex before rows are created and bound.
 * The controls are reached through the adapter's fields, not through the holder.
 */
package com.talneria.myapplication.fragment.firstTab;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talneria.myapplication.R;
import com.talneria.myapplication.segment.SegmentedGroup;

import java.util.ArrayList;

public class firstcellAdapter extends RecyclerView.Adapter {
    /**
     * Must be assigned before the segment cell is created, because onCreateViewHolder hands it to
     * both segment controls as their check-change listener. Assigning it later does not reach
     * controls that already exist.
     */
    firstFragment fragment;
    /**
     * Holds a view id, not a position, because it is passed straight to check(). It is reapplied
     * on every bind of row 0, so a rebind sets the control back to whatever id is stored here.
     */
    public int currentSelectedSegIndex = R.id.multi21;
    /**
     * Point at the controls of the most recently created segment cell and are read by
     * onBindViewHolder. They stay null until that cell has been created.
     */
    public SegmentedGroup multiSeg2;
    public SegmentedGroup multiSeg3;
    /**
     * Zero or one gives no segment row. A value of 2 shows multiSeg2, and any other value of 2 or
     * more, such as 3, shows multiSeg3.
     */
    public int segmentCount = 0;


    /**
     * Finds no views itself, because the adapter keeps the controls in multiSeg2 and multiSeg3.
     */
    static class segmentViewHolder extends RecyclerView.ViewHolder{
        public segmentViewHolder(View view){
            super(view);
        }
    }

    static class commonViewHolder extends RecyclerView.ViewHolder{
        TextView pname;
        TextView pvalue;

        public commonViewHolder(View view){
            super(view);
            pname = view.findViewById(R.id.textView1);
            pvalue = view.findViewById(R.id.textView2);
        }
    }

    /**
     * The ordinals serve as the view-type numbers: segmentCell is 0 and commonCell is 1.
     */
    public enum ITEM_TYPE{
        segmentCell,
        commonCell
    }

    public ArrayList<ListViewItem> list;

    public firstcellAdapter(ArrayList<ListViewItem> list){
        this.list=list;
    }

    /**
     * For example, segmentCount 3 gives type 0 at position 0 and type 1 at position 1, while
     * segmentCount 1 gives type 1 at every position.
     */
    @Override
    public int getItemViewType(int position) {

        // the first row holds the segment control when there are two or more segments
         if (position==0 && segmentCount >= 2){
            return ITEM_TYPE.segmentCell.ordinal();
        }else{
            return ITEM_TYPE.commonCell.ordinal();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // Creating a segment cell reassigns the shared control fields, so a newer segment cell
        // takes them over from an older one.
        if (viewType==ITEM_TYPE.segmentCell.ordinal()){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_cell_segment,parent,false);
            viewHolder = new segmentViewHolder(view);
                multiSeg2 = view.findViewById(R.id.multiOutputSegment2);
                multiSeg3 = view.findViewById(R.id.multiOutputSegment3);
                multiSeg2.setOnCheckedChangeListener(fragment);
                multiSeg3.setOnCheckedChangeListener(fragment);

        }else if (viewType==ITEM_TYPE.commonCell.ordinal()){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_cell,parent,false);
            viewHolder = new commonViewHolder(view);
        }else{
            viewHolder = null;
        }
        return viewHolder;
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof segmentViewHolder){
            if(segmentCount==2){
                multiSeg2.setVisibility(View.VISIBLE);
                multiSeg3.setVisibility(View.GONE);
                multiSeg2.check(currentSelectedSegIndex);
            }else{
                multiSeg2.setVisibility(View.GONE);
                multiSeg3.setVisibility(View.VISIBLE);
                multiSeg3.check(currentSelectedSegIndex);
            }
        }

        // Visibility, name background and name colour are reset first because a recycled holder
        // may still carry the highlight or the red of another row.
        if (holder instanceof commonViewHolder){
            ((commonViewHolder) holder).pvalue.setVisibility(View.VISIBLE);
            ((commonViewHolder) holder).pname.setTextColor(Color.parseColor("#333333"));

           ((commonViewHolder) holder).pname.setBackgroundColor(Color.parseColor("#F7F8FA"));
            // Indexes the list by adapter position directly. With a segment row present, list
            // entry 0 sits behind that row and is never read here.
            ListViewItem item = list.get(position);
            // When the row just below the segment control is invalid, it shows the value in red
            // without its unit, keeps the reset name colour and ignores isShowToast.
            if(segmentCount >=2 && position == 1 && item.inputIsNotValid){
                ((commonViewHolder) holder).pvalue.setTextColor(Color.RED);

                ((commonViewHolder) holder).pname.setText(item.strPName);
                ((commonViewHolder) holder).pvalue.setText(item.strPValue);

            }

                else{
                ((commonViewHolder) holder).pname.setText(item.strPName);
                ((commonViewHolder) holder).pvalue.setText(item.strPValue+" "+item.strPUnit);
                ((commonViewHolder) holder).pvalue.setTextColor(Color.parseColor("#777777"));

                // Red replaces the grey just set, on both the name and the value.
                if (item.inputIsNotValid) {
                    ((commonViewHolder) holder).pvalue.setTextColor(Color.RED);
                    ((commonViewHolder) holder).pname.setTextColor(Color.RED);
                }
                // Runs after the colour step, so a highlighted row can keep a red name. The value
                // is hidden here and made visible again by the reset at the next bind.
                if (item.isShowToast){
                    ((commonViewHolder) holder).pname.setBackgroundColor(Color.parseColor("#FFDD99"));
                    ((commonViewHolder) holder).pname.setText(item.strPName);
                    ((commonViewHolder) holder).pvalue.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Counts every list entry, including the one behind the segment row. When segmentCount is 2 or
     * more, the first entry therefore only fills that row's slot.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

}
