/*
 * Drives the calculator tab through AppDriver: each case launches the app, types two of the six
 * state fields on the app's keypad, presses Calc and compares the fields, the region label and the
 * table rows with expected strings. The calc helper always clears first, so every case starts from
 * empty fields, and rows lays the window out before reading the RecyclerView. Cases that use V, H,
 * S or the two-phase segment call setPaid before launch, because an unpaid user gets a purchase
 * hint there instead. Values are compared as displayed text, so they depend on the app's number
 * formatting.
 */
package com.talneria.myapplication;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talneria.myapplication.DBHelper.DBManager;
import com.talneria.myapplication.DBHelper.Order;
import com.talneria.myapplication.DBHelper.settingModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Calculator tab: the keypad inputs, Calc, branches, units, phase segment, Clear and Save. */
public class CalculatorTest extends AppDriver {
    static final int P = R.id.pinput, T = R.id.tinput, V = R.id.vinput, H = R.id.hinput, S = R.id.sinput,
            X = R.id.xinput, REGION = R.id.region_textview;
    /**
     * FIELDS keeps the order P, T, V, H, S, x, which indexOf, assertFields and assertState rely on
     * to pair expected values with fields.
     */
    static final int[] FIELDS = {P, T, V, H, S, X};

    @Test
    public void calculatesFromPAndT() {
        launch();
        calc(P, "1", T, "300");
        assertEquals("Region: ②", text(REGION));
        assertFields("1", "300", "0.257979", "3051.703186", "7.124712");
        // With no saved settings the table holds just these three rows.
        assertEquals(Arrays.asList("u - Specific internal energy 2793.723996 kJ/kg",
                "Cp - Specific isobaric heat capacity 2.140834 kJ/(kg.K)",
                "Cv - Specific isochoric heat capacity 1.608137 kJ/(kg.K)"), rows());
        click(R.id.button_clear);
        type(P, ".5"); // a leading dot becomes "0." and the next digit follows it
        assertEquals("0.5", text(P));
    }

    @Test
    public void calculatesFromEveryOtherPair() {
        setPaid();
        launch();
        calc(P, "1", T, "300");
        // vapour holds P, T, V, H and S in FIELDS order for the P 1, T 300 result; each pair below
        // is retyped from two of these values and all five must come back.
        double[] vapour = {1, 300, 0.257979, 3051.703186, 7.124712};
        int[][] pairs = {{P, V}, {P, H}, {P, S}, {T, V}, {T, H}, {T, S}, {V, H}, {V, S}, {H, S}};
        for (int[] pair : pairs) {
            calc(pair[0], format(vapour, pair[0]), pair[1], format(vapour, pair[1]));
            assertState(vapour);
        }
        // x is typed only after calc selects the two-phase segment, which it does whenever the
        // second field is X.
        calc(P, "1", X, "0.9");
        double[] wet = {1, 179.885632, 0.175027, 2575.675868, 6.140324};
        assertState(wet);
        // Each of T, V, H and S paired with x 0.9 must give the same wet state; endsWith accepts
        // both "Region: ④" and the "Current Region: ④" form shown further down.
        for (int field : new int[]{T, V, H, S}) {
            calc(field, format(wet, field), X, "0.9");
            assertState(wet);
            assertTrue(text(REGION).endsWith("Region: ④"));
        }
        // A single-phase pair whose result is wet switches to the two-phase segment and shows x.
        click(R.id.singlePhase);
        calc(P, "1", H, "1800");
        assertEquals("Region: ④", text(REGION));
        assertTrue(checked(R.id.doublePhase));
        assertEquals("0.514942", text(X));
    }

    @Test
    public void severalSolutionsSegmentSwitchesBranchAndSavesIt() {
        setPaid();
        launch();
        // T 20 and h 150 have two solutions, so the table gains a branch segment row; the saved
        // regionReg "2/2" below shows multi22 is the second of the two branches.
        calc(T, "20", H, "150");
        choose(R.id.multi22);
        assertFields("72.41613", "20", "0.000972", "150", "0.278277");
        choose(R.id.multi21);
        assertFields("0.002339", "20", "1.556633", "150", "0.521918");
        assertEquals("0.026932", text(X));
        choose(R.id.multi22);
        // Saving while multi22 is chosen stores that branch's pressure and the branch as "2/2".
        click(R.id.button_save);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        Order saved = MainActivity.dbManager.getAllData().get(0);
        assertEquals("72.41613 2/2", saved.pvalue + " " + saved.regionReg);

        // s 4.45 with x 0.5 has three solutions; the loop picks them from last to first, and each
        // must show its own pressure, the "Current Region: ④" label and an internal energy within
        // 0.1 of its value.
        calc(S, "4.45", X, "0.5");
        int[] segments = {R.id.multi31, R.id.multi32, R.id.multi33};
        String[] pressures = {"0.003865", "5.223798", "21.347098"};
        double[] energies = {1266.330, 1878.580, 2035.631};
        for (int i = 2; i >= 0; i--) {
            choose(segments[i]);
            assertEquals(pressures[i], text(P));
            assertEquals("Current Region: ④", text(REGION));
            String u = rows().get(0);
            // The u row reads "u - Specific internal energy value unit", so splitting on spaces
            // puts the value at index 5.
            assertEquals(energies[i], Double.parseDouble(u.split(" ")[5]), 0.1);
        }
    }

    @Test
    public void unitTogglesShowTheStateInImperialUnits() {
        launch();
        calc(P, "1", T, "300");
        // Each toggle switches one quantity to its imperial unit; clicking all five a second time
        // must bring back the SI labels and the original text exactly.
        int[] toggles = {R.id.punit, R.id.tunit, R.id.vunit, R.id.hunit, R.id.sunit};
        for (int toggle : toggles) {
            click(toggle);
        }
        assertUnits("psi", "℉", "ft³/lbm", "Btu/lbm", "Btu/(lbm.℉)");
        // Worked example: 300 ℃ × 1.8 + 32 = 572 ℉.
        assertFields("145", "572", "4.132322", "1312.004524", "1.701719");
        for (int toggle : toggles) {
            click(toggle);
        }
        assertUnits("MPa", "℃", "m³/kg", "kJ/kg", "kJ/(kg.K)");
        assertFields("1", "300", "0.257979", "3051.703186", "7.124712");
    }

    @Test
    public void savedImperialUnitAppliesOnStart() {
        // A settingModel with Unit "1" inserted before launch is read at start-up and makes
        // imperial the starting units, so the inputs are typed in psi and ℉.
        settingModel imperial = new settingModel();
        imperial.Unit = "1";
        new DBManager(RuntimeEnvironment.getApplication()).insertModel(imperial);
        launch();
        assertUnits("psi", "℉", "ft³/lbm", "Btu/lbm", "Btu/(lbm.℉)");
        calc(P, "145", T, "572");
        assertEquals("Region: ②", text(REGION));
        assertFields("145", "572", "4.132322", "1312.004524", "1.701719");
        assertEquals("u - Specific internal energy 1201.092733 Btu/lbm", rows().get(0));
    }

    @Test
    public void twoPhaseSegmentTakesQualityInput() {
        setPaid();
        launch();
        // x stays disabled until the two-phase segment is chosen; typing into it checks its
        // checkbox, and going back to single-phase empties, disables and unchecks it.
        assertFalse(view(X).isEnabled());
        click(R.id.doublePhase);
        assertTrue(view(X).isEnabled() && view(R.id.checkbox_x).isEnabled());
        type(X, "0.5");
        assertTrue(checked(R.id.checkbox_x));
        click(R.id.singlePhase);
        assertFalse(view(X).isEnabled());
        assertEquals("", text(X));
        assertFalse(checked(R.id.checkbox_x));
    }

    @Test
    public void clearsAndSavesTheStateToHistory() {
        launch();
        calc(P, "1", T, "300");
        click(R.id.button_save);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // A second save of the same state is refused by toast and adds no record, so history holds
        // one entry.
        click(R.id.button_save);
        assertEquals("Same record already exists.", ShadowToast.getTextOfLatestToast());
        List<Order> history = MainActivity.dbManager.getAllData();
        assertEquals(1, history.size());
        // The record keeps the typed text plus one flag per input: P and T were given, so their
        // flags are 1, V's is 0.
        assertEquals("1 300 0.257979 1 1 0", history.get(0).pvalue + " " + history.get(0).tvalue + " "
                + history.get(0).vvalue + " " + history.get(0).pselected + " " + history.get(0).tselected
                + " " + history.get(0).vselected);

        // Clear empties all six fields, hides the region label and leaves ten blank table rows.
        click(R.id.button_clear);
        for (int field : FIELDS) {
            assertEquals("", text(field));
        }
        assertEquals(View.INVISIBLE, view(REGION).getVisibility());
        assertEquals(Arrays.asList("", "", "", "", "", "", "", "", "", ""), rows());
        // Resetting the toast record lets the null check see only what happens after Clear: saving
        // an empty state shows no toast at all.
        ShadowToast.reset();
        click(R.id.button_save);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // ---- rules ----

    @Test
    public void calcNeedsExactlyTwoInputsAndAThirdStaysUnchecked() {
        // Calc with one input leaves the region hidden; once P and T are checked a third checkbox
        // cannot be checked and its field stays disabled until unchecking T frees a slot.
        setPaid();
        launch();
        type(P, "1");
        click(R.id.button_calc);
        assertEquals(View.INVISIBLE, view(REGION).getVisibility());
        type(T, "300");
        click(R.id.checkbox_v);
        assertFalse(checked(R.id.checkbox_v));
        assertFalse(view(V).isEnabled());
        click(R.id.checkbox_t);
        assertTrue(view(V).isEnabled());
        // Rechecking T restores the P-T pair before Calc.
        click(R.id.checkbox_t);
        click(R.id.button_calc);
        assertEquals("Region: ②", text(REGION));
    }

    @Test
    public void outputRowsFollowTheSettingsAndTheRegion() {
        setPaid();
        // Selecting all ten output rows in a saved settingModel makes the table show ten rows;
        // subList(3, 10) checks the seven after the first three.
        settingModel all = new settingModel();
        for (int i = 1; i <= 10; i++) {
            all.setISelected(i);
        }
        new DBManager(RuntimeEnvironment.getApplication()).insertModel(all);
        launch();
        calc(P, "1", T, "300");
        List<String> rows = rows();
        assertEquals(10, rows.size());
        assertEquals(Arrays.asList("w - Speed of sound 578.514018 m/s", "μ - Dynamic viscosity 0.00002 Pa.s",
                "υ - Kinematic viscosity 0.000005 m²/s", "λ - Thermal conductivity 0.045122 W/(m K)",
                "k - Entropy index 1.297308", "e - Static Dielectric Constant 1.02591 F/m",
                "Pr - Prandtl number 0.958651"), rows.subList(3, 10));
        // At P 1 and T 900 the state is region ⑤ and the table shrinks to four rows, with the
        // speed of sound fourth.
        calc(P, "1", T, "900");
        assertEquals("Region: ⑤", text(REGION));
        assertEquals("w - Speed of sound 818.153943 m/s", rows().get(3));
        assertEquals(4, rows().size());
    }

    @Test
    public void outOfRangeInputShowsInputOutOfRange() {
        setPaid();
        launch();
        // Out of range, the table holds only "Input out of range.", the region label is hidden and
        // the fields keep just the typed inputs.
        calc(P, "1", T, "2500");
        assertOutOfRange("1", "2500", "", "", "");
        calc(T, "20", H, "9999");
        assertOutOfRange("", "20", "", "9999", "");
    }

    @Test
    public void unpaidUserGetsPurchaseHintForVHSAndTwoPhase() {
        launch();
        // Without setPaid, focusing V, H or S, checking their boxes or choosing two-phase each
        // raises the purchase hint and the choice is undone; dialogMessage dismisses the dialog so
        // the next check starts clean.
        String hint = main.getString(R.string.purchaseStr);
        for (int field : new int[]{V, H, S}) {
            view(field).requestFocus();
            idle();
            assertEquals(hint, dialogMessage());
        }
        for (int box : new int[]{R.id.checkbox_v, R.id.checkbox_h, R.id.checkbox_s}) {
            click(box);
            assertEquals(hint, dialogMessage());
            assertFalse(checked(box));
        }
        click(R.id.doublePhase);
        assertEquals(hint, dialogMessage());
        assertTrue(checked(R.id.singlePhase));
        assertFalse(view(X).isEnabled());
    }

    // ---- helpers ----

    /** Clears, types two inputs on the keypad (choosing two-phase for x) and presses Calc. */
    private void calc(int a, String aText, int b, String bText) {
        // Clear comes first so checkboxes left by an earlier calc cannot block a new pair;
        // two-phase is chosen before typing because x is disabled in single-phase.
        click(R.id.button_clear);
        if (b == X) {
            click(R.id.doublePhase);
        }
        type(a, aText);
        type(b, bText);
        click(R.id.button_calc);
    }

    /** Lays the screen out and presses a branch choice in the table's segment row. */
    private void choose(int segment) {
        // Laying out first creates the segment row inside the RecyclerView so findViewById can
        // reach the button to click.
        rows();
        click(segment);
    }

    /** The table as shown: "name value unit" per row; the segment row is skipped. */
    private List<String> rows() {
        View decor = main.getWindow().getDecorView();
        // The RecyclerView creates its row views only during layout, so the window is measured and
        // laid out, twice, at 1080 by 5000 pixels, tall enough for every row.
        for (int pass = 0; pass < 2; pass++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 5000);
        }
        RecyclerView table = view(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            TextView name = table.getChildAt(i).findViewById(R.id.textView1);
            TextView value = table.getChildAt(i).findViewById(R.id.textView2);
            // Rows without textView1, such as the segment row, are skipped; trim removes the
            // trailing space when the value is empty, which is why a cleared table gives empty
            // strings.
            if (name != null) {
                rows.add((name.getText() + " " + value.getText()).trim());
            }
        }
        return rows;
    }

    private boolean checked(int id) {
        return ((CompoundButton) view(id)).isChecked();
    }

    private static String format(double[] state, int field) {
        double value = state[indexOf(field)];
        // "#.######" keeps at most six decimals and drops trailing zeros: 0.257979 stays as is and
        // 1.0 becomes "1".
        return new java.text.DecimalFormat("#.######").format(value);
    }

    private static int indexOf(int field) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (FIELDS[i] == field) {
                return i;
            }
        }
        throw new AssertionError();
    }

    private void assertState(double[] expected) {
        for (int i = 0; i < expected.length; i++) {
            // The tolerance is 0.02 % of the expected value, for example about 0.61 for h
            // 3051.703186; the field's text is the failure message.
            assertEquals(text(FIELDS[i]), expected[i], Double.parseDouble(text(FIELDS[i])), 2e-4 * expected[i]);
        }
    }

    /**
     * Text is compared exactly and only for as many fields as are given, so five strings leave x
     * unchecked.
     */
    private void assertFields(String... expected) {
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], text(FIELDS[i]));
        }
    }

    private void assertUnits(String... expected) {
        int[] units = {R.id.punit_text, R.id.tunit_text, R.id.vunit_text, R.id.hunit_text, R.id.sunit_text};
        for (int i = 0; i < units.length; i++) {
            assertEquals(expected[i], text(units[i]));
        }
    }

    private void assertOutOfRange(String... fields) {
        assertEquals(Arrays.asList("Input out of range."), rows());
        assertEquals(View.INVISIBLE, view(REGION).getVisibility());
        assertFields(fields);
    }
}
