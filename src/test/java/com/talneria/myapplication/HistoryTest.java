/*
 * Fills the History tab by calculating and saving P-T states on the calculator tab, then drives
 * the list. Taps select rows only once the Select button or a long press has entered selection
 * mode. The bottom bar's three buttons then act on the selection: but1 recalculates when exactly
 * one record is selected, but2 marks the selection on the Charts tab, and but3 deletes after Yes
 * in a dialog. Rows are read through RecyclerView view holders, so the list has to be laid out on
 * the shown tab.
 */
package com.talneria.myapplication;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.talneria.myapplication.DBHelper.Order;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The History tab, filled through the calculator's Save button. */
public class HistoryTest extends AppDriver {

    /** Calculates P (MPa) and T (℃) on the first tab and saves the state. */
    private void save(String p, String t) {
        // Switching to the first tab lets save run while another tab is shown; the toast check
        // makes a refused duplicate fail at once.
        tab(R.id.item_tab1);
        click(R.id.button_clear);
        type(R.id.pinput, p);
        type(R.id.tinput, t);
        click(R.id.button_calc);
        click(R.id.button_save);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    private View row(int position) {
        RecyclerView list = view(R.id.third_tableview);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String cell(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private boolean checked(int position) {
        CheckBox box = row(position).findViewById(R.id.third_cell_checkbox);
        // A row counts as checked only while its checkbox is visible, since checkboxes are hidden
        // outside selection mode.
        return box.getVisibility() == View.VISIBLE && box.isChecked();
    }

    private void tap(int position) {
        row(position).performClick();
        idle();
    }

    private int rows() {
        return ((RecyclerView) view(R.id.third_tableview)).getAdapter().getItemCount();
    }

    @Test
    public void historyListsSavedStatesNewestFirstAndSelectsByTapOrLongPress() {
        launch();
        save("1", "100");
        save("2", "200");
        tab(R.id.item_tab3);
        assertEquals(2, rows());
        // Row 0 is the later save, P 2 and T 200, so the list runs newest first, with P and T
        // shown to two decimals.
        assertEquals("2.00", cell(0, R.id.label1));
        assertEquals("200.00", cell(0, R.id.label2));
        assertEquals("852.6", cell(0, R.id.label4));
        assertEquals("2.33", cell(0, R.id.label5));
        assertEquals("1.00", cell(1, R.id.label1));
        assertEquals("100.00", cell(1, R.id.label2));
        assertEquals("Region: ①", cell(0, R.id.third_cell_region));

        // A tap before Select selects nothing; Select changes its text to Cancel, shows the bottom
        // bar and leaves all three buttons disabled while nothing is chosen.
        tap(0);
        assertFalse(checked(0));
        click(R.id.third_right_button);
        assertEquals("Cancel", text(R.id.third_right_button));
        assertEquals(View.VISIBLE, view(R.id.thirdBottomBar).getVisibility());
        assertFalse(main.but1.isEnabled() || main.but2.isEnabled() || main.but3.isEnabled());
        // One selected record enables all three buttons; a second disables but1 alone.
        tap(1);
        assertTrue(checked(1));
        assertTrue(main.but1.isEnabled() && main.but2.isEnabled() && main.but3.isEnabled());
        tap(0);
        assertTrue(checked(0));
        assertFalse(main.but1.isEnabled());
        assertTrue(main.but2.isEnabled() && main.but3.isEnabled());

        // Cancel ends selection mode, hiding the bar and the row checkboxes.
        click(R.id.third_right_button);
        assertEquals("Select", text(R.id.third_right_button));
        assertEquals(View.INVISIBLE, view(R.id.thirdBottomBar).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.third_cell_checkbox).getVisibility());

        // A long press enters selection mode and selects only the pressed row, since Cancel
        // cleared the earlier selection.
        row(1).performLongClick();
        idle();
        assertEquals("Cancel", text(R.id.third_right_button));
        assertTrue(checked(1));
        assertFalse(checked(0));
    }

    @Test
    public void recalculateTakesTheOneSelectedRecordBackToTheCalculator() {
        launch();
        save("1", "100");
        save("2", "200");
        tab(R.id.item_tab3);
        click(R.id.third_right_button);
        tap(0);
        tap(1);
        tap(0); // back to one: the record still selected is recalculated
        assertTrue(main.but1.isEnabled());
        // but1 switches to the calculator tab, fills it from the record and recomputes V, h and
        // the region.
        click(R.id.but1);

        assertEquals(R.id.item_tab1, main.navigation.getSelectedItemId());
        assertTrue(main.firstFragment.isVisible());
        assertEquals("1", text(R.id.pinput));
        assertEquals("100", text(R.id.tinput));
        assertEquals(0.001043, Double.parseDouble(text(R.id.vinput)), 1e-6);
        assertEquals(419.774, Double.parseDouble(text(R.id.hinput)), 0.01);
        assertEquals("Region: ①", text(R.id.region_textview));
        assertEquals(View.VISIBLE, view(R.id.region_textview).getVisibility());
    }

    @Test
    public void plotDrawsTheSelectedStatesOnTheChartsTab() {
        launch();
        save("1", "100");
        save("2", "200");
        tab(R.id.item_tab3);
        click(R.id.third_right_button);
        tap(1);
        tap(0);
        // but2 switches to the Charts tab and marks both records on all six charts, P 1 first and
        // P 2, T 200 second; returning to History shows Select again, so plotting ends selection
        // mode.
        click(R.id.but2);

        assertEquals(R.id.item_tab2, main.navigation.getSelectedItemId());
        assertTrue(main.secondFragment.isVisible());
        for (int id : new int[]{R.id.chart1, R.id.chart2, R.id.chart3, R.id.chart4, R.id.chart5, R.id.chart6}) {
            List<Order> points = ((LineChart) view(id)).normalCircles;
            assertEquals(2, points.size());
            assertEquals("1", points.get(0).pvalue);
            assertEquals("200", points.get(1).tvalue);
        }
        tab(R.id.item_tab3);
        assertEquals("Select", text(R.id.third_right_button));
    }

    @Test
    public void deleteRemovesTheSelectedRecordOnlyAfterYes() throws Exception {
        launch();
        save("1", "100");
        Thread.sleep(1100); // records are keyed by their save time, to the second
        save("2", "200");
        tab(R.id.item_tab3);
        // Long-pressing row 0 selects the newer P 2 record for deletion.
        row(0).performLongClick();
        idle();

        click(R.id.but3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete？", shadowOf(dialog).getTitle().toString());
        // The dialog's positive button reads No and its negative button Yes; pressing No keeps
        // both rows.
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, rows());

        click(R.id.but3);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, rows());
        assertEquals("1.00", cell(0, R.id.label1));
        tap(0); // the deleted record has left the selection, so this one alone is recalculated
        assertTrue(main.but1.isEnabled());
        click(R.id.but1);
        assertEquals("1", text(R.id.pinput));

        // After leaving the tab and coming back, the list still holds only the P 1 record.
        tab(R.id.item_tab1);
        tab(R.id.item_tab3);
        assertEquals(1, rows());
        assertEquals("1.00", cell(0, R.id.label1));
    }

    @Test
    public void sixthSelectionIsRefusedAndPlotTakesFive() {
        launch();
        // Six saves of P 1 to 6 at 100 ℃; newest first, so row 5 is the P 1 record.
        for (int p = 1; p <= 6; p++) {
            save(String.valueOf(p), "100");
        }
        tab(R.id.item_tab3);
        click(R.id.third_right_button);
        for (int i = 0; i < 5; i++) {
            tap(i);
        }
        // A sixth selection is refused with a toast and left unchecked, while the first five stay
        // selected.
        tap(5);
        assertEquals("No more than 5 records", ShadowToast.getTextOfLatestToast());
        assertFalse(checked(5));
        for (int i = 0; i < 5; i++) {
            assertTrue(checked(i));
        }

        // Plot takes the five selected records, none of them the unselected P 1 record.
        click(R.id.but2);
        List<Order> points = ((LineChart) view(R.id.chart1)).normalCircles;
        assertEquals(5, points.size());
        for (Order o : points) {
            assertFalse(o.pvalue.equals("1"));
        }
    }
}
