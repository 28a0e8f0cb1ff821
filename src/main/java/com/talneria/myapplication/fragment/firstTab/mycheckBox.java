/*
 * Check box that, when inflated from a layout, starts selected and resizes its left drawable to a
 * 20 dp square. It also sets the gap to the text from the dp and sp sizes. The other two
 * constructors apply none of this.
 */
package com.talneria.myapplication.fragment.firstTab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.github.mikephil.charting.utils.Utils;

public class mycheckBox extends AppCompatCheckBox {
        public mycheckBox(Context context) {
            super(context);
        }

        public mycheckBox(Context context, AttributeSet attrs) {
            super(context, attrs);

            setSelected(true);

            Drawable[] drawables = this.getCompoundDrawables();  //0: Left, 1: Top, 2: Right, 3: Bottom
            // Needs a left compound drawable from the layout attributes. Only that drawable is
            // kept, because the other sides are set to null below.
            Drawable drawableLeft = drawables[0];
            drawableLeft.setBounds(0, 0, (int)Utils.convertDpToPixel(20), (int)Utils.convertDpToPixel(20));
            this.setCompoundDrawables(drawableLeft, null, null, null);

            // Half the amount by which 30 dp exceeds 15 sp, plus 8 pixels. At density 2 and font
            // scale 1, (60 - 30) / 2 = 15, so the padding is 23 px.
            int drawablePadding = (int)((Utils.convertDpToPixel(30) - Utils.convertSpToPx(15))/2);
            this.setCompoundDrawablePadding(drawablePadding+8);

        }

        public mycheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

        }
}
