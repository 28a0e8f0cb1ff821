// Stand-in for the BasePopup library's BasePopupWindow (2.x API): only the members the app calls, on a plain PopupWindow.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private final FrameLayout root;
    private final View content;
    private final PopupWindow popup;
    private boolean outSideDismiss;

    public BasePopupWindow(Context context) {
        this.context = context;
        root = new FrameLayout(context);
        content = onCreateContentView();
        root.addView(content);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = Gravity.CENTER;
        // touches on the content must not reach the outside area
        content.setClickable(true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outSideDismiss)
                    dismiss();
            }
        });
        // Because it is focusable, the PopupWindow closes on the back key by itself without
        // playing the dismiss animation, unlike BasePopup, which runs dismiss() on back press.
        popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    public abstract View onCreateContentView();

    protected abstract Animation onCreateShowAnimation();

    protected abstract Animation onCreateDismissAnimation();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, root, false);
    }

    public View findViewById(int id) {
        return content.findViewById(id);
    }

    // from and to are fractions of the content's height
    protected Animation getTranslateVerticalAnimation(float from, float to, int durationMs) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        a.setDuration(durationMs);
        return a;
    }

    // a dimmed background stands in for the blur
    public BasePopupWindow setBlurBackgroundEnable(boolean enable) {
        root.setBackgroundColor(enable ? 0x66000000 : 0);
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean dismiss) {
        outSideDismiss = dismiss;
        return this;
    }

    public void showPopupWindow() {
        popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        content.startAnimation(onCreateShowAnimation());
    }

    // the window closes once the dismiss animation has run
    public void dismiss() {
        if (!popup.isShowing())
            return;
        Animation a = onCreateDismissAnimation();
        a.setFillAfter(true);
        content.startAnimation(a);
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                popup.dismiss();
            }
        }, a.getDuration());
    }
}
