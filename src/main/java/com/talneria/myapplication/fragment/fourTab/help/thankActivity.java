/*
 * Shows an HTML page bundled in the app's assets in a WebView, under a toolbar whose navigation
 * button closes the screen, and colours the status bar to match. On Lollipop and later the window
 * draws the status bar background itself. On older versions the status bar is made translucent,
 * and a coloured view of the status bar's height is inserted at the top of the content view to
 * fill the space behind it.
 */
package com.talneria.myapplication.fragment.fourTab.help;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.talneria.myapplication.R;

public class thankActivity extends Activity {
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_thank_layout);

        WebView webView = findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/hfile/11.html");

        Toolbar toolbar = findViewById(R.id.four_thank_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.tab_checked));
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//增加透明的系统状态栏
            ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
            View statusBarView = new View(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            //设置statusBarView高度为getStatusBarHeight()的值.也就是状态栏高度
            statusBarView.setBackgroundColor(getResources().getColor(R.color.tab_checked));
            // With fitsSystemWindows on, the original layout pads itself clear of the translucent
            // bar, so the coloured view inserted at index 0 shows in that space instead of
            // covering content.
            mContentView.getChildAt(0).setFitsSystemWindows(true);
            //设置布局顶部控件为系统保留空间
            mContentView.addView(statusBarView, 0, params);
        }
    }
    //获取状态栏高度，取不到时返回-1
    public int getStatusBarHeight() {
        int result = -1;
        // The height is looked up by name in the framework's "android" package at run time;
        // getIdentifier returns 0 when no such dimension exists, which the check below treats as
        // not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
