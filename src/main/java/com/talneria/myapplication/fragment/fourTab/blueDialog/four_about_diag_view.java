/*
 * Defines a popup built from the about layout that slides in vertically over 300 ms when shown and
 * slides back out when dismissed. The two views wired in the constructor both just close it.
 */
package com.talneria.myapplication.fragment.fourTab.blueDialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.talneria.myapplication.R;

import razerdp.basepopup.BasePopupWindow;

public class four_about_diag_view extends BasePopupWindow implements View.OnClickListener{
    public four_about_diag_view(Context context) {
        super(context);
        findViewById(R.id.four_thank_but).setOnClickListener(this);
        findViewById(R.id.four_thank_x).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return  createPopupById(R.layout.four_about_diag_layout);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides from 1 to 0 over 300 ms; the dismiss animation below runs the same path reversed.
        return getTranslateVerticalAnimation(1, 0, 300);
    }


    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
