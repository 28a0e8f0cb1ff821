/*
 * A checkbox whose left compound drawable, when the view is built from XML attributes, is resized
 * to 20 dp square and marked selected. The other two constructors keep the default drawable size.
 */
package com.talneria.myapplication.fragment.thirdTab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.github.mikephil.charting.utils.Utils;

// 自定义checkbox
public class third_cell_checkbox extends AppCompatCheckBox {
    public third_cell_checkbox(Context context) {
        super(context);
    }

    public third_cell_checkbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelected(true);
        //  拿到left方向的drawable
        Drawable dra = getCompoundDrawables()[0];
        //  按照我们期望的尺寸将left方向的drawable重新设定尺寸
        dra.setBounds(0, 0, (int) Utils.convertDpToPixel(20), (int) Utils.convertDpToPixel(20));
        // 给当前checkBox设置我们自定义尺寸后的drawable
        setCompoundDrawables(dra, null, null, null);
    }

    public third_cell_checkbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
