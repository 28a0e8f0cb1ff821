/*
 * Adapter for the output-setting list: each row shows one property label and a checkbox whose
 * state is read, by row position, from a shared settingModel. Row 0 is an "All" entry, and row n
 * (n ≥ 1) pairs the symbol englishArray[n-1] with the name list[n]. Taps are not handled here:
 * each row forwards its click to mItemClickListener, and its position is stored in the row's tag
 * so the listener can tell which row was hit.
 */
package com.talneria.myapplication.fragment.fourTab.outputSetting;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talneria.myapplication.DBHelper.settingModel;
import com.talneria.myapplication.R;
import com.talneria.myapplication.fragment.thirdTab.OnItemClickListener;

public class fout_setting_cell_adapter extends RecyclerView.Adapter<fout_setting_cell_adapter.ViewHolder>{
    public settingModel selectedArray;
    public OnItemClickListener mItemClickListener;
    /**
     * One entry shorter than list because row 0 has no symbol; index i labels row i+1, e.g. index
     * 0 "u" labels row 1.
     */
    String[] englishArray = new String[]{ "u", "Cp", "Cv", "w", "μ","υ","λ", "k", "e", "Pr", "n"};
    String[] list = new String[]{ "All", "Specific internal energy", "Specific isobaric heat capacity", "Specific isochoric heat capacity", "Speed of sound","Dynamic viscosity","Kinematic viscosity","Thermal conductivity","Entropy index","Static dielectric constant","Prandtl number"};
    public fout_setting_cell_adapter(settingModel selectedArray1) {
        selectedArray = selectedArray1;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.four_setting_layout_tablecell, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the row is tapped, so it can be assigned after
                // the adapter is built but must be set before any tap.
                mItemClickListener.onItemClick(v);
            }
        });
        return holder;
    };
    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(final fout_setting_cell_adapter.ViewHolder holder,final int position) {
        if (position == 0) {
            holder.pvalue.setText(list[position]);
        }else{
            // Row 2, for example, reads "Cp  -  Specific internal energy"'s neighbour "Cp  -
            // Specific isobaric heat capacity".
            String str = englishArray[position-1]+"  -  "+list[position];
            holder.pvalue.setText(str);
        }
        holder.itemView.setTag(position);
        // Cleared first because a recycled holder keeps the checked state of the row it showed
        // before.
        holder.checkbox.setChecked(false);
        if(selectedArray.getISelected(position)) {
            holder.checkbox.setChecked(true);
        }
    }
    @Override
    public int getItemCount() {
        // Eleven rows: "All" plus ten properties.
        return list.length;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkbox;
        TextView pvalue;
        public ViewHolder(View view) {
            super(view);
            checkbox = view.findViewById(R.id.setting_cell_checkbox);
            pvalue = view.findViewById(R.id.setting_Label);
        }
    }
}
