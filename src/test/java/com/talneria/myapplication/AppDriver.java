package com.talneria.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app the way a user does: launches startActivity, follows its Intent into MainActivity,
 * taps tabs, fields, the app's keypad and buttons.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {
    protected MainActivity main;
    protected org.robolectric.android.controller.ActivityController<MainActivity> mainController;

    /** Sets the paid state the way a purchase leaves it; test code only. */
    protected static void setPaid() {
        prefs().edit().putInt("AccountStore", 2).commit();
    }

    protected static android.content.SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences("currentState", Context.MODE_PRIVATE);
    }

    protected MainActivity launch() {
        Activity launcher = Robolectric.buildActivity(startActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = mainController.get();
        idle();
        return main;
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the loader thread has built all six charts and handed them on. */
    protected void waitForCharts() throws InterruptedException {
        for (int i = 0; i < 600 && main.pt_All.size() < 4; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(100);
        idle();
    }

    protected void tab(int itemId) {
        main.navigation.setSelectedItemId(itemId);
        idle();
    }

    protected <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Focuses a field and types the text on the app's keypad. */
    protected void type(int fieldId, String text) {
        view(fieldId).requestFocus();
        idle();
        for (char c : text.toCharArray()) {
            key(String.valueOf(c)).performClick();
        }
        idle();
    }

    protected Button key(String label) {
        ViewGroup keypad = main.keyboardView;
        for (int r = 0; r < keypad.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) keypad.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                Button key = (Button) row.getChildAt(c);
                if (key.getText().toString().equals(label)) {
                    return key;
                }
            }
        }
        throw new AssertionError("no key " + label);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The message of the newest dialog, or null; the dialog is dismissed. */
    protected static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        ShadowAlertDialog.reset();
        return message;
    }
}
