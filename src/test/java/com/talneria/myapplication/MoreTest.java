/*
 * Robolectric tests of the More tab of MainActivity and the screens its rows open. A test taps a
 * row through moreRow, which clicks that row's item view in the four_layout_adapter list and then
 * idles. follow() takes the Intent the tap started from main's shadow and builds that activity
 * from it, so the new screen's views can be checked. Account state is read from the AccountStore
 * preference. calcPT returns to main and runs a calculation on tab 1 to show what the saved output
 * settings change.
 */
package com.talneria.myapplication;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talneria.myapplication.fragment.fourTab.buy.newPayActivity2;
import com.talneria.myapplication.fragment.fourTab.help.thankActivity;
import com.talneria.myapplication.fragment.fourTab.outputSetting.settingActivity;
import com.talneria.myapplication.fragment.fourTab.testFragment;
import com.talneria.myapplication.fragment.testaccccc;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More tab and its rows (purchase, Outputs Setup, popups, help, contact), the account state, the test screen. */
public class MoreTest extends AppDriver {

    /**
     * Row 0 shows the account type and opens newPayActivity2. The two plans must behave as a pair,
     * where selecting one clears the other. The WeChat and Alipay groups swap the selectcircle and
     * unselectcircle images the same way. Tapping buy here is expected to leave the account
     * unchanged.
     */
    @Test
    public void userRowOpensPurchaseScreenWhosePlansPaymentAndBuyWork() {
        launch();
        tab(R.id.item_tab4);
        assertEquals("Trial", rowText(0, R.id.four_usertype));
        moreRow(0);
        newPayActivity2 pay = follow(newPayActivity2.class);
        assertEquals("Trial", text(pay, R.id.accounttype));

        View plan1 = pay.findViewById(R.id.play_first), plan2 = pay.findViewById(R.id.play_second);
        plan1.performClick();
        assertTrue(plan1.isSelected() && !plan2.isSelected());
        plan2.performClick();
        assertTrue(!plan1.isSelected() && plan2.isSelected());

        pay.findViewById(R.id.wechat_group).performClick();
        assertTrue(shows(pay, R.id.wechat_image, R.mipmap.selectcircle));
        assertTrue(shows(pay, R.id.alipay_image, R.mipmap.unselectcircle));
        pay.findViewById(R.id.alipay_group).performClick();
        assertTrue(shows(pay, R.id.alipay_image, R.mipmap.selectcircle));
        assertTrue(shows(pay, R.id.wechat_image, R.mipmap.unselectcircle));

        pay.findViewById(R.id.buy_but).performClick();
        idle();
        assertEquals("Trial", text(pay, R.id.accounttype));
        // -1 is the default for an absent key, so this passes both when nothing was stored and
        // when some type other than 2 was.
        assertFalse(prefs().getInt("AccountStore", -1) == 2);
        back(pay, R.id.four_buy_toolbar2);
        assertTrue(pay.isFinishing());
    }

    /**
     * Preferences persist across the three launches, so each start sees what the one before
     * stored. The first start waits for type 0 and shows a dated expiry. The second waits for 3
     * and shows Expired. After setPaid(), the third start is checked without waiting.
     */
    @Test
    public void accountIsTrialOnFirstOfflineStartExpiredOnTheNextAndFullWhenPaid() throws Exception {
        launch();
        waitForAccount(0);
        tab(R.id.item_tab4);
        assertEquals("Trial", rowText(0, R.id.four_usertype));
        moreRow(0);
        // The pattern needs the full-width colon of the app's label, a four-digit year and a
        // two-digit month and day.
        assertTrue(text(follow(newPayActivity2.class), R.id.accounttime).matches("Expiry Date：\\d{4}-\\d\\d-\\d\\d"));

        launch();
        waitForAccount(3);
        tab(R.id.item_tab4);
        moreRow(0);
        newPayActivity2 pay = follow(newPayActivity2.class);
        assertEquals("Trial", text(pay, R.id.accounttype));
        assertEquals("Expired", text(pay, R.id.accounttime));

        setPaid();
        launch();
        tab(R.id.item_tab4);
        assertEquals("Full Functions", rowText(0, R.id.four_usertype));
        moreRow(0);
        pay = follow(newPayActivity2.class);
        assertEquals("Full Functions", text(pay, R.id.accounttype));
        assertEquals("Expiry Date：None", text(pay, R.id.accounttime));
    }

    /**
     * Row 1 opens settingActivity, which has eleven output rows and the first unit radio checked.
     * For a trial account, rows 4, 0 and 10 only raise the purchase dialog, while row 1 toggles
     * freely. Saving with the second unit radio then changes what the calculator shows.
     */
    @Test
    public void outputsSetupSavesFreeRowsAndUnitsForTheCalculatorButHintsAtPaidRows() {
        launch();
        tab(R.id.item_tab4);
        moreRow(1);
        settingActivity set = follow(settingActivity.class);
        assertTrue(set.<RadioButton>findViewById(R.id.four_setting_1).isChecked());
        // One digit per list row, in adapter order, so rows 1, 2 and 3 start checked.
        assertEquals("01110000000", checks(set));

        for (int paid : new int[] {4, 0, 10}) {
            tapSetting(set, paid);
            assertEquals(set.getString(R.string.purchaseStr), dialogMessage());
        }
        // Unchecking row 1 leaves rows 2 and 3, and the calculator below shows exactly the Cp and
        // Cv rows.
        tapSetting(set, 1);
        assertEquals("00110000000", checks(set));
        set.findViewById(R.id.four_setting_2).performClick();
        set.findViewById(R.id.four_setting_save).performClick();
        assertEquals("Succeed", ShadowToast.getTextOfLatestToast());
        back(set, R.id.four_setting_toolbar);

        // The unit label reads psi and both results are in Btu/(lbm.℉), so the second radio
        // selects these units.
        List<String> rows = calcPT("145.0377", "212");
        assertEquals("psi", text(R.id.punit_text));
        assertEquals(Arrays.asList("Cp - Specific isobaric heat capacity=1.006641 Btu/(lbm.℉)",
                "Cv - Specific isochoric heat capacity=0.899591 Btu/(lbm.℉)"), rows);
    }

    /**
     * For a paid account, tapping row 0 raises no dialog and checks all eleven rows. The
     * calculator then returns ten rows, one per name below. So row 0 acts as select-all, and rows
     * 1 to 10 map in order to u through Pr.
     */
    @Test
    public void paidUserSelectsAllOutputRowsAndTheCalculatorShowsEach() {
        setPaid();
        launch();
        tab(R.id.item_tab4);
        moreRow(1);
        settingActivity set = follow(settingActivity.class);
        tapSetting(set, 0);
        assertNull(dialogMessage());
        assertEquals("11111111111", checks(set));
        set.findViewById(R.id.four_setting_save).performClick();
        back(set, R.id.four_setting_toolbar);

        List<String> rows = calcPT("1", "100");
        String[] names = {"u", "Cp", "Cv", "w", "μ", "υ", "λ", "k", "e", "Pr"};
        assertEquals(names.length, rows.size());
        for (int i = 0; i < names.length; i++) {
            assertTrue(rows.get(i), rows.get(i).startsWith(names[i] + " - "));
        }
        // No unit radio was tapped in this test, and the values come out in kJ/kg and F/m.
        assertEquals("u - Specific internal energy=418.731154 kJ/kg", rows.get(0));
        assertEquals("e - Static Dielectric Constant=55.558505 F/m", rows.get(8));
    }

    /**
     * Rows 2 and 5 show a PopupWindow instead of starting an activity. The test finds it as the
     * application's latest popup, checks for its title, and closes it with that popup's own
     * button.
     */
    @Test
    public void acknowledgementAndAboutPopupsOpenAndClose() {
        launch();
        tab(R.id.item_tab4);
        String[] titles = {"Acknowledgement", "About"};
        int[] rows = {2, 5};
        int[] closers = {R.id.four_thank_but, R.id.four_thank_x};
        for (int i = 0; i < 2; i++) {
            moreRow(rows[i]);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            View content = popup.getContentView();
            ArrayList<View> found = new ArrayList<>();
            content.findViewsWithText(found, titles[i], View.FIND_VIEWS_WITH_TEXT);
            assertFalse(found.isEmpty());
            content.findViewById(closers[i]).performClick();
            // Advancing the main looper's clock by 400 ms runs the tasks due within that time
            // before isShowing is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertFalse(popup.isShowing());
        }
    }

    /**
     * Row 3 opens thankActivity, and its WebView must have loaded the help page. The asset is also
     * opened, and its first byte must be above zero, which an empty file fails because read gives
     * -1.
     */
    @Test
    public void helpShowsTheBundledPage() throws Exception {
        launch();
        tab(R.id.item_tab4);
        moreRow(3);
        thankActivity help = follow(thankActivity.class);
        String url = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/hfile/11.html", url);
        assertTrue(help.getAssets().open("hfile/11.html").read() > 0);
        back(help, R.id.four_thank_toolbar);
        assertTrue(help.isFinishing());
    }

    /**
     * Row 4 sends an ACTION_SENDTO mailto Intent only when some activity resolves it. With none
     * registered, the app shows a toast and starts nothing. Once a fake compose activity with a
     * matching filter is added, the same tap starts the mail Intent.
     */
    @Test
    public void contactUsAsksForAnEmailAppThenSendsTheMail() {
        launch();
        tab(R.id.item_tab4);
        moreRow(4);
        assertEquals("Please install email", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("mailto");
        // Implicit activity resolution only matches filters that carry CATEGORY_DEFAULT, so
        // without this line the fake app would not be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(mail, filter);
        moreRow(4);
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:", sent.getDataString());
        assertEquals("feedback@mail.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /**
     * The button flips which of the checkbox and the field is enabled. It fades the disabled
     * checkbox to 0.35 alpha and restores 1 on the next click.
     */
    @Test
    public void testScreenButtonTogglesCheckboxAndFieldAndTestFragmentInflates() {
        testaccccc screen = Robolectric.buildActivity(testaccccc.class).setup().get();
        CheckBox check = screen.findViewById(R.id.testcheck);
        EditText edit = screen.findViewById(R.id.testedittext);
        View button = screen.findViewById(R.id.testbutton);
        button.performClick();
        assertTrue(!check.isEnabled() && edit.isEnabled());
        assertEquals(0.35f, check.getAlpha(), 0.001);
        button.performClick();
        assertTrue(check.isEnabled() && !edit.isEnabled());
        assertEquals(1f, check.getAlpha(), 0.001);

        launch();
        testFragment fragment = new testFragment();
        // commitNow runs the transaction synchronously, so the fragment has its view by the next
        // line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        assertNotNull(fragment.getView().findViewById(R.id.testcheck));
    }

    /** Waits for checkValidity's thread (its network call fails here) to store the account type. */
    private static void waitForAccount(int type) throws InterruptedException {
        // Polls every 50 ms for up to 200 tries, about 10 s in all. The assert after the loop
        // fails if the type never arrives.
        for (int i = 0; i < 200 && prefs().getInt("AccountStore", -1) != type; i++) {
            Thread.sleep(50);
        }
        assertEquals(type, prefs().getInt("AccountStore", -1));
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the position
     * must be on screen.
     */
    private RecyclerView.ViewHolder moreHolder(int position) {
        RecyclerView list = view(R.id.four_layout_adapter);
        return list.findViewHolderForAdapterPosition(position);
    }

    private void moreRow(int position) {
        moreHolder(position).itemView.performClick();
        // Idling lets work the click posted to the main looper run before the caller checks for
        // started activities or toasts.
        idle();
    }

    private String rowText(int position, int id) {
        return text(moreHolder(position).itemView, id);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Drawables loaded from the same resource share one ConstantState, so the states being
     * identical shows the ImageView holds that resource.
     */
    private static boolean shows(Activity activity, int imageId, int resId) {
        ImageView image = activity.findViewById(imageId);
        return image.getDrawable().getConstantState() == activity.getDrawable(resId).getConstantState();
    }

    /** Builds the activity the last tap started, from its Intent. */
    private <T extends Activity> T follow(Class<T> type) {
        // getNextStartedActivity removes the Intent it returns, so each start is followed once.
        // The class check catches a tap that opened a different screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * A Toolbar shows its navigation icon as an ImageButton, so clicking each ImageButton child
     * presses the back arrow.
     */
    private static void back(Activity activity, int toolbarId) {
        Toolbar bar = activity.findViewById(toolbarId);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    private static void tapSetting(Activity set, int position) {
        RecyclerView list = set.findViewById(R.id.four_setting_tableview);
        // The row is scrolled into view and laid out before its holder is looked up. The second
        // idle lets the click's effects run.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static String checks(Activity set) {
        return String.join("", read(set.findViewById(R.id.four_setting_tableview),
                r -> ((CheckBox) r.findViewById(R.id.setting_cell_checkbox)).isChecked() ? "1" : "0"));
    }

    /** What each row of a list shows, scrolled into view one after another. */
    private static List<String> read(RecyclerView list, Function<View, String> show) {
        // Rows off screen have no view holder, so each row is scrolled in and laid out before it
        // is read. The list is left scrolled to its last row.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            rows.add(show.apply(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return rows;
    }

    /** Back from a screen the More tab opened: Main comes to the front again; then a P-T calculation on tab 1. */
    private List<String> calcPT(String p, String t) {
        // Takes main through the callbacks it gets when another activity covered it and then
        // finished, so main's restart and resume code runs before the calculation.
        mainController.pause().stop().restart().resume();
        tab(R.id.item_tab1);
        type(R.id.pinput, p);
        type(R.id.tinput, t);
        click(R.id.button_calc);
        return read(view(R.id.recyclerView), r -> text(r, R.id.textView1) + "=" + text(r, R.id.textView2));
    }
}
