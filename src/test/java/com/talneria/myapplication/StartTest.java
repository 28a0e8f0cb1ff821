/*
 * Launches MainActivity, saves a 1080×1920 screenshot, and then checks the four-item navigation
 * menu, the calculator on the first tab, switching to the third tab, and that Back sends the app
 * home.
 */
package com.talneria.myapplication;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher opens MainActivity with four tabs; also the README's start command. */
public class StartTest extends AppDriver {
    @Test
    public void startShowsCalculatorTabsSwitchAndBackGoesHome() throws Exception {
        launch();
        screenshot("target/screenshot.png");
        assertEquals(4, main.navigation.getMenu().size());
        assertTrue(main.firstFragment.isVisible());
        assertEquals(View.VISIBLE, view(R.id.button_calc).getVisibility());

        tab(R.id.item_tab3);
        assertTrue(main.thirdFragment.isVisible());
        assertFalse(main.firstFragment.isVisible());
        int[] texts = {R.id.tabtext1, R.id.tabtext2, R.id.tabtext3, R.id.tabtext4};
        for (int id : texts) {
            int colour = ((TextView) view(id)).getCurrentTextColor();
            // Only the selected tab's label is #4867AA, and the other three stay #A0A0A0.
            assertEquals(id == R.id.tabtext3 ? Color.parseColor("#4867AA") : Color.parseColor("#A0A0A0"), colour);
        }

        // Back starts a home Intent instead of finishing main.
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    /**
     * The decor view is measured and laid out at exactly 1080×1920 before drawing, so the layout
     * fills a bitmap of that size, which is then written as PNG.
     */
    private void screenshot(String path) throws Exception {
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
