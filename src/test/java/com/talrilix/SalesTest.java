/*
 * Tests the Sales and profit report of the advance main screen. openReport() logs in and opens it;
 * the tests then drive its tabs, header sorts, date pickers, tick boxes, VAT box and the store and
 * department picker. rows() and totals() turn views into strings through shown(), which joins the
 * texts of visible views other than checkboxes, each after one space, so a row reads like "1
 * Grocery 16 32.90 526 22.89% 102". The expect helpers poll until the list matches and, on
 * timeout, assert once more so the failure prints both lists.
 */
package com.talrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SearchView;
import android.widget.TextView;

import com.talrilix.activities.MainActivityAdvance;
import com.talrilix.api.TopTanServiceFactory;
import com.talrilix.dialogs.ChoiceDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Job 9, the Sales and profit report, against data/sales.json (dates are days before today): guest
 * sells in the Outlet store only and sees profits; dana's buy-price flag "0" hides them.
 */
@Config(qualifiers = "w1280dp-h1600dp")
public class SalesTest extends AppTest {

    @Before
    public void newApi() {
        // the Retrofit API keeps the base URL it was built with; each test has a server of its own
        TopTanServiceFactory.instance = null;
    }

    @Test
    public void theReportShowsTheSalesOfTheDaysAndStoreAsked() throws Exception {
        MainActivityAdvance main = openReport("guest", "guest", null, null);
        RecyclerView list = main.findViewById(R.id.list);
        // The totals add up the rows: 16+8+12 = 36 items, 526+86+215 = 827 sales, 102+17+60 = 179
        // profit.
        expectRows(list, "1 Grocery 16 32.90 526 22.89% 102", "3 Cleaning 8 10.71 86 23.98% 17",
                "4 Beverages 12 17.90 215 32.76% 60");
        assertEquals("36 22.97 827 25.57% 179", totals(main));

        // A start 30 days back widens the range, which adds Dairy and raises Cleaning and
        // Beverages.
        pickDate(main, R.id.from_date, 30);
        click(main.getWindow().getDecorView(), R.id.submit);
        expectRows(list, "1 Grocery 16 32.90 526 22.89% 102", "2 Dairy 6 6.20 37 16.26% 5",
                "3 Cleaning 15 12.01 180 28.55% 44", "4 Beverages 15 16.62 249 32.13% 68");
        assertEquals("52 19.10 993 25.99% 219", totals(main));

        // An end 31 days back falls before the start 30 days back, so no day is in range: the
        // empty view shows and the list is gone.
        pickDate(main, R.id.till_date, 31);
        click(main.getWindow().getDecorView(), R.id.submit);
        UiTest.waitFor(() -> main.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void headersSortTheRowsAndTheTabsKeepTheSort() throws Exception {
        MainActivityAdvance main = openReport("guest", "guest", null, null);
        RecyclerView list = main.findViewById(R.id.list);
        View window = main.getWindow().getDecorView();
        expectRows(list, "1 Grocery 16 32.90 526 22.89% 102", "3 Cleaning 8 10.71 86 23.98% 17",
                "4 Beverages 12 17.90 215 32.76% 60");
        // The first click sorts by sum ascending (86, 215, 526), and the second descending.
        click(window, R.id.sum);
        expectNames(list, "Cleaning", "Beverages", "Grocery");
        click(window, R.id.sum);
        expectNames(list, "Grocery", "Beverages", "Cleaning");
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgSum).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.imgName).getVisibility());

        // The items tab opens under the sum sort chosen on the departments tab.
        click(window, R.id.items);
        expectNames(list, "Olive oil 1L", "Mineral water 6x1.5L", "Dish soap 750ml");
        click(window, R.id.submit);
        expectNames(list, "Dish soap 750ml", "Mineral water 6x1.5L", "Olive oil 1L");
        click(window, R.id.precent_profit);
        expectNames(list, "Olive oil 1L", "Dish soap 750ml", "Mineral water 6x1.5L");
        // Name sorts ascending on the first click and descending on the second.
        click(window, R.id.name);
        expectNames(list, "Dish soap 750ml", "Mineral water 6x1.5L", "Olive oil 1L");
        click(window, R.id.name);
        expectNames(list, "Olive oil 1L", "Mineral water 6x1.5L", "Dish soap 750ml");
    }

    @Test
    public void tickedRowsFilterTheOtherTabsUntilCleared() throws Exception {
        MainActivityAdvance main = openReport("dana", "dana123", "Demo Trading - North", "Haifa shop");
        RecyclerView list = main.findViewById(R.id.list);
        View window = main.getWindow().getDecorView();
        expectNames(list, "Grocery", "Dairy", "Cleaning", "Beverages");
        // Ticking Grocery limits the items tab to its items: 11+1 = 12 items and 872+7 = 879.
        tick(list, "Grocery");
        click(window, R.id.items);
        expectRows(list, "1002 Olive oil 3L 11 79.29 872", "1006 Penne 500g 1 6.90 7");
        assertEquals("12 73.26 879", totals(main));

        click(window, R.id.clear);
        expectNames(list, "Olive oil 3L", "Penne 500g", "Chocolate milk 1L", "Laundry gel 2L", "Cola 1.5L",
                "Mineral water 6x1.5L");
        // Clear removes the filter: the six items give 43 and 1,551, the same totals as the
        // store's four departments (12+5+12+14 = 43).
        assertEquals("43 36.06 1,551", totals(main));

        // "clear checked" ticks every row of the tab (they filter the next tabs), a second time unticks them
        click(window, R.id.btnClearChecked);
        UiTest.waitFor(() -> checked(list).size() == 6);
        click(window, R.id.btnClearChecked);
        UiTest.waitFor(() -> checked(list).isEmpty());
        // With all ticks gone, ticking one item limits the departments tab to its department.
        tick(list, "Cola 1.5L");
        click(window, R.id.departments);
        expectNames(list, "Beverages");
    }

    @Test
    public void withoutAReplyClearCheckedHasNothingToRebuild() throws Exception {
        MainActivityAdvance main = enter("dana", "dana123", "Demo Trading - North", "Haifa shop");
        // The server is stopped before the report opens, so no reply arrives. The wait below lets
        // the wait dialog close.
        server.stop();
        menu(main.getString(R.string.sales_and_profit));
        UiTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(main.getWindow().getDecorView(), R.id.btnClearChecked);
        // With no data, clear checked builds no list, so the list still has no adapter.
        assertNull(((RecyclerView) main.findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void thePickerChoosesStoresFoundBySearch() throws Exception {
        MainActivityAdvance main = openReport("dana", "dana123", "Demo Trading - North", "All stores");
        RecyclerView list = main.findViewById(R.id.list);
        expectNames(list, "Grocery", "Dairy", "Cleaning", "Beverages");
        // All stores together give 98 items and 2,200.
        assertEquals("98 22.45 2,200", totals(main));

        ChoiceDialog picker = openPicker(main);
        RecyclerView choices = picker.findViewById(R.id.list);
        // Departments list by code descending, while the stores tab lists by name.
        expectRows(choices, "4 Beverages", "3 Cleaning", "2 Dairy", "1 Grocery");
        click(picker.getWindow().getDecorView(), R.id.stores);
        expectRows(choices, "2 Haifa shop", "1 Main warehouse", "3 Nazareth shop");
        tick(choices, "Nazareth shop");
        // The adapter is kept to see the rebuild. Close rebuilds the list, but the totals stay at
        // 98, so the tick was not applied.
        RecyclerView.Adapter<?> before = list.getAdapter();
        click(picker.getWindow().getDecorView(), R.id.close);
        UiTest.waitFor(() -> list.getAdapter() != before);
        assertEquals("98 22.45 2,200", totals(main));

        ChoiceDialog again = openPicker(main);
        RecyclerView found = again.findViewById(R.id.list);
        click(again.getWindow().getDecorView(), R.id.stores);
        expectRows(found, "2 Haifa shop", "1 Main warehouse", "3 Nazareth shop");
        // The reopened picker shows no ticks.
        assertEquals(new ArrayList<String>(), checked(found));
        ((SearchView) again.findViewById(R.id.search)).setQuery("haifa", true);
        expectRows(found, "2 Haifa shop");
        tick(found, "Haifa shop");
        click(again.getWindow().getDecorView(), R.id.submit);
        // Submit applies the tick: 43 items, Haifa shop's total in the buy-price test.
        UiTest.waitFor(() -> "43".equals(text(main, R.id.total_qty)));
        assertEquals("43 36.06 1,551", totals(main));
    }

    @Test
    public void theBuyPriceFlagHidesProfitsAndVatCanBeLeftOut() throws Exception {
        MainActivityAdvance main = openReport("dana", "dana123", "Demo Trading - North", "Haifa shop");
        RecyclerView list = main.findViewById(R.id.list);
        expectRows(list, "1 Grocery 12 73.26 879", "2 Dairy 5 8.40 42", "3 Cleaning 12 39.90 479", "4 Beverages 14 10.76 151");
        // Dana's buy-price flag hides the profit headers, the profit totals and each row's profit.
        for (int id : new int[] {R.id.wProfit, R.id.wPreProfit, R.id.total_profit, R.id.total_precent_profit}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.profit).getVisibility());

        CheckBox vat = main.findViewById(R.id.vat);
        // CompoundButton fires its listener only on a change, so checking then unchecking leaves
        // the box unchecked with at least one change, whatever state it started in.
        vat.setChecked(true);
        vat.setChecked(false);
        click(main.getWindow().getDecorView(), R.id.submit);
        // Without VAT the figures shrink by about 1.18: 879 / 745 ≈ 1.18 and 1,551 / 1,314 ≈ 1.18.
        expectRows(list, "1 Grocery 12 62.08 745", "2 Dairy 5 7.12 36", "3 Cleaning 12 33.81 406", "4 Beverages 14 9.12 128");
        assertEquals("43 30.56 1,314", totals(main));
    }

    /** Logs in and opens Main > Sales and profit (the entries of a group are a grid in its one child row). */
    private static MainActivityAdvance openReport(String user, String password, String company, String store) throws Exception {
        MainActivityAdvance main = enter(user, password, company, store);
        menu(main.getString(R.string.sales_and_profit));
        // Waits until the report's list view exists.
        UiTest.waitFor(() -> main.findViewById(R.id.list));
        return main;
    }

    /** Opens the picker of the "checked" button (its wait dialog shows over it at once). */
    private static ChoiceDialog openPicker(MainActivityAdvance main) throws Exception {
        click(main.getWindow().getDecorView(), R.id.checked);
        return UiTest.waitFor(() -> {
            // Scans every shown dialog for a showing ChoiceDialog, since the latest dialog may be
            // the wait dialog over it.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof ChoiceDialog && shown.isShowing()) {
                    return (ChoiceDialog) shown;
                }
            }
            return null;
        });
    }

    private static void pickDate(MainActivityAdvance main, int id, int daysAgo) throws Exception {
        click(main.getWindow().getDecorView(), id);
        DatePickerDialog picker = dialog(DatePickerDialog.class);
        Calendar day = Calendar.getInstance();
        // Calendar and updateDate both count months from zero, so the fields pass straight
        // through.
        day.add(Calendar.DATE, -daysAgo);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field shows dd/MM/yyyy. The US locale keeps the digits Western.
        String shown = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime());
        UiTest.waitFor(() -> shown.equals(text(main, id)));
    }

    /** The texts a row shows (hidden views left out), one string a row. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Reads only laid-out children, and gives an empty list when there is no adapter or the
        // list is hidden.
        for (int i = 0; list.getAdapter() != null && list.isShown() && i < list.getChildCount(); i++) {
            rows.add(shown(list.getChildAt(i)).trim());
        }
        return rows;
    }

    private static String shown(View view) {
        // A hidden view adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Each non-empty text is preceded by a space, and checkbox labels are skipped, so a
        // trimmed row reads like "1 Grocery 16 ...".
        String text = view instanceof TextView && !(view instanceof CheckBox) && ((TextView) view).length() > 0
                ? " " + ((TextView) view).getText() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += shown(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    private static void expectRows(RecyclerView list, String... expected) throws Exception {
        try {
            // On timeout the assertion is repeated so the failure shows both lists.
            UiTest.waitFor(() -> rows(list).equals(Arrays.asList(expected)));
        } catch (AssertionError timeout) {
            assertEquals(Arrays.asList(expected), rows(list));
        }
    }

    private static void expectNames(RecyclerView list, String... expected) throws Exception {
        List<String> names = new ArrayList<>();
        try {
            UiTest.waitFor(() -> {
                // The names are refilled on each pass, so the last attempt is what a failure
                // reports.
                names.clear();
                for (int i = 0; i < list.getChildCount(); i++) {
                    names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
                }
                return names.equals(Arrays.asList(expected));
            });
        } catch (AssertionError timeout) {
            assertEquals(Arrays.asList(expected), names);
        }
    }

    private static void tick(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString().equals(name)) {
                list.getChildAt(i).findViewById(R.id.select).performClick();
                return;
            }
        }
        // Fails when no laid-out row has that name.
        throw new AssertionError("no row " + name);
    }

    private static List<String> checked(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out rows are checked.
            if (((CheckBox) list.getChildAt(i).findViewById(R.id.select)).isChecked()) {
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
            }
        }
        return names;
    }

    /** The totals row as it shows. */
    private static String totals(MainActivityAdvance main) {
        // The parent of total_qty holds the whole totals row.
        return shown((View) main.findViewById(R.id.total_qty).getParent()).trim();
    }
}
