/*
 * Supplies the six rows of the fourth tab's menu from parallel label and icon arrays indexed by
 * position. Each row view gets its position as a tag and forwards taps to mItemClickListener,
 * which must be set before any tap. Row 0 also shows userTypeStr; rows 1 and 5 hide their bottom
 * line, and rows 0, 2, 3 and 4 get a 16 dp left margin on it.
 */
package com.talneria.myapplication.fragment.fourTab;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.utils.Utils;
import com.talneria.myapplication.R;
import com.talneria.myapplication.fragment.thirdTab.OnItemClickListener;

public class four_layout_adapter extends RecyclerView.Adapter<four_layout_adapter.ViewHolder> {
    /**
     * Labels and icons pair by index and must stay the same length, since getItemCount counts only
     * the labels.
     */
    private String[] fourStrings = {"User", "Outputs Setup", "Acknowledgement", "Help", "Contack Us", "About"};
    private int[] fourImages = {R.mipmap.four_account, R.mipmap.four_output_settings, R.mipmap.four_thank, R.mipmap.four_help, R.mipmap.four_suggestion, R.mipmap.four_about};
    public OnItemClickListener mItemClickListener;

    static class  ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView textview;
        LinearLayout bottomLine;
        TextView remainTime;
        TextView usertype;

        public  ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.four_image);
            textview = view.findViewById(R.id.four_textview);
            bottomLine = view.findViewById(R.id.four_bottomLine);
            remainTime = view.findViewById(R.id.four_remaintime);
            usertype = view.findViewById(R.id.four_usertype);
        }
    }

    /**
     * Set by the fragment before setAdapter and read only at bind time, so a new value shows after
     * the next rebind.
     */
    public String remainTimeStr = "";
    public  String userTypeStr = "";
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.four_layout_adapter,parent,false);
        final ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads this view's tag, set in onBindViewHolder, to know which row
                // was tapped.
                mItemClickListener.onItemClick(v);
            }
        });
        return holder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.image.setImageResource(fourImages[position]);
        holder.textview.setText(fourStrings[position]);
        holder.remainTime.setVisibility(View.GONE);
        // Row views are recycled, so each branch sets visibility explicitly; otherwise a reused
        // row 0 view could carry the account label into another row.
        if (position == 0){
            holder.usertype.setVisibility(View.VISIBLE);
            holder.usertype.setText(userTypeStr);
        } else {
            holder.usertype.setVisibility(View.GONE);
        }
        // Utils converts 16 dp to pixels, e.g. 32 px at a display density of 2; rows 1 and 5 are
        // left out and hide the line below.
        if (position == 2 || position == 3 || position == 4|| position == 0){
            ConstraintLayout.LayoutParams ll = (ConstraintLayout.LayoutParams) holder.bottomLine.getLayoutParams();
            ll.leftMargin = (int) Utils.convertDpToPixel(16);
            holder.bottomLine.setLayoutParams(ll);
        }
        if (position == 1 || position == 5){
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        // Fourfragment.onItemClick casts this tag back to int to pick the action.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return fourStrings.length;
    }
}
