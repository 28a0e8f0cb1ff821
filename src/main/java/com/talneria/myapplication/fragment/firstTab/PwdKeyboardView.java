/*
 * Builds a numeric keypad in code as a vertical stack of rows, each holding three equal-width
 * Buttons, and forwards taps to one registered OnKeyListener. The key's label is the payload:
 * onClick reads the tapped Button's text, sends "Del" to onDelete and any other label to onInput,
 * so setOnKeyListener has to be called before the first tap.
 */
package com.talneria.myapplication.fragment.firstTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The app's numeric keypad: rows of 1-9, then ".", "0" and "Del". Each key is a Button whose text is
 * what onInput receives; "Del" calls onDelete.
 */
public class PwdKeyboardView extends LinearLayout implements View.OnClickListener {
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "Del"};
    private OnKeyListener onKeyListener;

    public interface OnKeyListener {
        void onInput(String str);

        void onDelete();
    }

    public PwdKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Every third index opens a new row, so the twelve labels fill four rows of three;
            // index 0 always opens one, so row is set before the first addView.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            Button key = new Button(context);
            key.setText(KEYS[i]);
            key.setOnClickListener(this);
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnKeyListener(OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }

    @Override
    public void onClick(View v) {
        String text = ((Button) v).getText().toString();
        if (text.equals("Del")) {
            onKeyListener.onDelete();
        } else {
            onKeyListener.onInput(text);
        }
    }
}
