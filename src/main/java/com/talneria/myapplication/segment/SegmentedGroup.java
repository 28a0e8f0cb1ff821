/*
 * Lays RadioButtons out horizontally and, once inflation has added the children, restyles each one
 * as a segment: width 0 with weight 1 for equal shares, no radio circle, centred text, the segment
 * drawable and a text color that follows the checked state. Only children present when
 * onFinishInflate runs are styled, and every child must be a RadioButton with RadioGroup layout
 * params or the casts fail.
 */
package com.talneria.myapplication.segment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talneria.myapplication.R;

/**
 * A horizontal RadioGroup whose RadioButtons are drawn as equal segments; the checked one is
 * filled.
 */
public class SegmentedGroup extends RadioGroup {
    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Checked segments get white text; the empty state set matches every other case, so it has
        // to stay last.
        ColorStateList textColor = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{Color.WHITE, Color.parseColor("#4867AA")});
        for (int i = 0; i < getChildCount(); i++) {
            RadioButton button = (RadioButton) getChildAt(i);
            LayoutParams params = (LayoutParams) button.getLayoutParams();
            params.width = 0;
            params.weight = 1;
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundResource(R.drawable.segment);
            button.setTextColor(textColor);
        }
    }
}
