/*
 * Gives the items at adapter positions 0 and 2 a top offset of 16 dp, converted to pixels through
 * the charting library's Utils, which opens a gap before each of two groups; every other position
 * gets no offset.
 */
package com.talneria.myapplication.fragment.fourTab;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.utils.Utils;

/**
 * Leaves a gap above each group of the More list: rows 0-1 and rows 2-5.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0 || position == 2) {
            outRect.top = (int) Utils.convertDpToPixel(16);
        }
    }
}
