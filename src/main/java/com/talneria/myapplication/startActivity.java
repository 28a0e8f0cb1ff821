/*
 * Forwards straight to MainActivity, then finishes itself so it does not stay on the back stack.
 */
package com.talneria.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class startActivity extends Activity
{
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
