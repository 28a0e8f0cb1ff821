/*
 * Test screen where each press of the button flips the check box between enabled and disabled and
 * moves the edit text the opposite way. A disabled check box is dimmed to 0.35 alpha while the
 * edit text is enabled and loses focus. An enabled check box returns to full alpha while the edit
 * text is disabled and asked for focus.
 */
package com.talneria.myapplication.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talneria.myapplication.R;

public class testaccccc  extends Activity {

    CheckBox check;
    Button but;
    EditText edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testactivity);
        check = findViewById(R.id.testcheck);
        but = findViewById(R.id.testbutton);
        edit = findViewById(R.id.testedittext);


        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle happens first, so the branch below tests the new state rather than
                // the one the user saw.
                check.setEnabled(!check.isEnabled());
                if(!check.isEnabled()){
                    check.setAlpha(0.35f);
                    edit.setEnabled(true);
                    edit.clearFocus();
                    Log.i("-----------","can");
                }else {
                    check.setAlpha(1.0f);
                    edit.setAlpha(1.0f);
                    edit.setEnabled(false);
                    edit.requestFocus();
                    Log.i("-----------","nocan");
                }


            }
        });

    }
}
