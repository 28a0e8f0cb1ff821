/*
 * Callback a row adapter uses to report taps, long presses and checkbox changes to its host.
 */
package com.talneria.myapplication.fragment.thirdTab;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view);
    void onItemLongClick(View view);
    void onCheckboxClick(View view, boolean isChecked);
}
