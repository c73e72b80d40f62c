/*
 * Drives the older main screen through its supplier and catalogue entries against the stub server,
 * checking lists, search, filters, cards that step between entries, charts, pictures, the pricing
 * table and the access gates. Each test reaches the screen through open, which logs in, passes the
 * company and warehouse screens and taps one menu entry. Loads finish asynchronously, so every
 * read of an adapter, row, picture or chart goes through UiTest.waitFor. Tests that edit server
 * tables do so before calling open, so the screen's first load already sees the edited rows. Chart
 * values are read from the GraphicalView placed as the first child of a graph container and
 * compared with sums of the seed data.
 */
package com.talrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrilix.activities.MainActivity;
import com.talrilix.dialogs.CatalogDetailsDialog;
import com.talrilix.dialogs.CatalogFunnelDialog;
import com.talrilix.dialogs.CatalogItemsDialog;
import com.talrilix.dialogs.CatalogModelsBalanceDialog;
import com.talrilix.dialogs.CatalogPricingDialog;
import com.talrilix.dialogs.ItemSelectInCatalogDialog;
import com.talrilix.dialogs.OpenInvoiceDetailsDialog;
import com.talrilix.dialogs.OpenInvoicesDialog;
import com.talrilix.dialogs.SupplierMenuDialog;
import com.talrilix.dialogs.SuppliersDetailsDialog;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import server.StubServer;

/** Jobs 29-32 from the older main screen: suppliers, catalogue items and card, models balance, pricing. */
public class CatalogTest extends AppTest {

    @Test
    public void suppliersListTheirCardsAndStepThroughThem() throws Exception {
        MainActivity main = open("dana", "dana123", null, R.id.main_menu_supliers);
        AdapterView<?> grid = main.findViewById(R.id.table);
        // The supplier list loads in the background, so the count is awaited before any search is
        // typed.
        UiTest.waitFor(() -> grid.getAdapter().getCount() == 5);
        ((SearchView) main.findViewById(R.id.search)).setQuery("dairy", false);
        // The rows are returned only once the count is 1, so the assertion reads the narrowed list
        // rather than a list still showing all five.
        assertTrue(UiTest.waitFor(() -> grid.getAdapter().getCount() == 1 ? UiTest.rows(grid) : null).contains("Emek Dairy"));
        ((SearchView) main.findViewById(R.id.search)).setQuery("", false);
        // The full list must come back before pick runs: in the narrowed list the wanted supplier
        // is absent, and pick would keep waiting for it.
        UiTest.waitFor(() -> grid.getAdapter().getCount() == 5);

        pick(grid, "Galil Oils Ltd");
        SuppliersDetailsDialog card = dialog(SuppliersDetailsDialog.class);
        // The card fills after it is shown; its phone number appearing marks the details as
        // loaded, and only then is the text captured.
        String shown = UiTest.waitFor(() -> texts(card).contains("050-5010501") ? texts(card) : null);
        assertTrue(shown, shown.contains("Galil Oils Ltd (501)") && shown.contains("5 Olive Rd") && shown.contains("Karmiel"));
        // this year's and last year's purchases of the North company less the credit; payments are not purchases
        LocalDate today = LocalDate.now();
        // Worked example: 5600 - 350 + 3100 = 8350. The 4200 purchase of 400 days ago is added
        // only when its year is still last year, so late in the year the sum is 12550, and early
        // in the year, when 400 days reaches two years back, it stays 8350.
        double expected = 5600 - 350 + 3100 + (today.minusDays(400).getYear() >= today.getYear() - 1 ? 4200 : 0);
        // Series 0 and 1 together hold both charted years, so summing both is the same whichever
        // year each purchase falls in.
        assertEquals(expected, sum(series(card, R.id.graph, 0)) + sum(series(card, R.id.graph, 1)), 0.001);
        // On this card series 0 takes a date still in the current year and series 1 one in last
        // year, which happens when the purchase of 10 days ago was in the previous year. The month
        // value minus 1 gives the point index, January being 0.
        assertEquals(3100, series(card, R.id.graph, today.minusDays(10).getYear() == today.getYear() ? 0 : 1)
                .getY(today.minusDays(10).getMonthValue() - 1), 0.001);

        // Next and prev step along the list's order: next leaves the first supplier for the
        // second, and prev returns to the first.
        click(card.getWindow().getDecorView(), R.id.next);
        assertTrue(UiTest.waitFor(() -> texts(card).contains("050-5020502") ? texts(card) : null).contains("Emek Dairy (502)"));
        click(card.getWindow().getDecorView(), R.id.prev);
        UiTest.waitFor(() -> texts(card).contains("050-5010501"));
        // A prev at the first supplier shows the no_item toast and leaves the card on the same
        // supplier, as the following assertion checks.
        click(card.getWindow().getDecorView(), R.id.prev);
        assertEquals(main.getString(R.string.no_item), UiTest.waitFor(ShadowToast::getTextOfLatestToast));
        assertTrue(texts(card).contains("Galil Oils Ltd (501)"));
    }

    @Test
    public void theSupplierMenuOpensItsAccountMovements() throws Exception {
        // more suppliers than a page, numbered (C) apart from their codes (Kod): all listed, each row's More its own
        for (long n = 1; n <= 25; n++) {
            // Each new supplier copies the fifth seed row into a new LinkedHashMap, so the seed
            // row keeps its values while the copy gets its own C, Kod and name; C runs 601 to 625
            // and Kod 701 to 725.
            Map<String, Object> supplier = new LinkedHashMap<>(server.table("suppliers").get(4));
            supplier.put("C", 600 + n);
            supplier.put("Kod", 700 + n);
            supplier.put("Nm", "Supplier " + n);
            server.table("suppliers").add(supplier);
        }
        MainActivity main = open("dana", "dana123", null, R.id.main_menu_supliers);
        AdapterView<?> grid = main.findViewById(R.id.table);
        // 30 = the 5 seed suppliers + the 25 added, so every supplier past the first page is
        // listed.
        UiTest.waitFor(() -> grid.getAdapter().getCount() == 30);
        // The More button of the last added row must open a menu titled with that same supplier,
        // not with one from an earlier row.
        row(grid, "Supplier 25").findViewById(R.id.more).performClick();
        SupplierMenuDialog other = dialog(SupplierMenuDialog.class);
        assertEquals("Supplier 25", ((TextView) other.findViewById(R.id.title)).getText().toString());
        // The first menu is dismissed so that the next dialog call, which takes the latest showing
        // dialog of the class, finds the new menu.
        other.dismiss();
        row(grid, "Galil Oils Ltd").findViewById(R.id.more).performClick();
        SupplierMenuDialog menu = dialog(SupplierMenuDialog.class);
        click(menu.getWindow().getDecorView(), R.id.menu_account_movements);
        OpenInvoicesDialog movements = dialog(OpenInvoicesDialog.class);
        AdapterView<?> list = movements.findViewById(R.id.list);
        // The account movements load asynchronously; their count is awaited before the totals are
        // read.
        UiTest.waitFor(() -> list.getAdapter().getCount() == 6);
        // still open: 3600 of the autumn invoice and the winter invoice; the account: invoices less credit and payments
        assertEquals("6700.00", ((TextView) movements.findViewById(R.id.total)).getText().toString());
        assertEquals("6350.00", ((TextView) movements.findViewById(R.id.total_money)).getText().toString());
        assertFalse(UiTest.rows(list).contains("South oils"));

        ((SearchView) movements.findViewById(R.id.search)).setQuery("3000103", false);
        // The search by document number narrows the list to one row before that row is picked.
        UiTest.waitFor(() -> list.getAdapter().getCount() == 1);
        pick(list, "3000103");
        OpenInvoiceDetailsDialog invoice = dialog(OpenInvoiceDetailsDialog.class);
        // The details are loaded once the document's remark appears; the text is captured only
        // then.
        String shown = UiTest.waitFor(() -> texts(invoice).contains("Oils, winter order") ? texts(invoice) : null);
        assertTrue(shown, shown.contains("Supplier invoice") && shown.contains("3100.00") && shown.contains("Galil Oils Ltd"));
    }

    @Test
    public void catalogueItemsWithPicturesAndTheItemCard() throws Exception {
        MainActivity main = open("dana", "dana123", null, R.id.main_menu_catalog);
        click(main.getWindow().getDecorView(), R.id.items);
        CatalogItemsDialog items = dialog(CatalogItemsDialog.class);
        AdapterView<?> grid = items.findViewById(R.id.table);
        // 16 catalogue items are listed when no archived item is hidden; the next test archives
        // one and expects 15.
        UiTest.waitFor(() -> grid.getAdapter().getCount() == 16);
        // items with a picture get it from the server; the others show none
        ImageView picture = row(grid, "Olive oil 3L").findViewById(R.id.image);
        // The picture arrives after the row is built, so the wait lasts until the view holds a
        // BitmapDrawable; the 48 pixel width shows it is the server's picture.
        BitmapDrawable image = UiTest.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable ? (BitmapDrawable) picture.getDrawable() : null);
        assertEquals(48, image.getBitmap().getWidth());
        // An item with no picture keeps its image view INVISIBLE, which this assertion pins down.
        assertEquals(View.INVISIBLE, row(grid, "Olive oil 1L").findViewById(R.id.image).getVisibility());

        pick(grid, "Olive oil 3L");
        CatalogDetailsDialog card = dialog(CatalogDetailsDialog.class);
        LinearLayout quantities = card.findViewById(R.id.quantity_graph);
        // The quantity chart being added marks the card's data as loaded; the text is captured
        // only after it.
        UiTest.waitFor(() -> quantities.getChildCount() > 0);
        String shown = texts(card);
        assertTrue(shown, shown.contains("7290000001002(1002)") && shown.contains("Galil Oils Ltd") && shown.contains("Grocery")
                && shown.contains("Oils") && shown.contains("Olive oil") && shown.contains("30.00"));
        // this month: 47 sold at 89.00
        int month = LocalDate.now().getMonthValue() - 1;
        // Series 1 is this year's; the point index is the month value minus 1. The money chart
        // holds 47 × 89.00 = 4183 for the same month.
        assertEquals(47, series(card, R.id.quantity_graph, 1).getY(month), 0);
        assertEquals(4183, series(card, R.id.money_graph, 1).getY(month), 0);

        // The card steps in the list's order: next from the 3L olive oil gives the canola oil, and
        // two prevs reach the 1L olive oil, the first item, where a further prev only shows the
        // no_item toast.
        click(card.getWindow().getDecorView(), R.id.next);
        UiTest.waitFor(() -> texts(card).contains("Canola oil 1L"));
        click(card.getWindow().getDecorView(), R.id.prev);
        UiTest.waitFor(() -> texts(card).contains("Olive oil 3L"));
        click(card.getWindow().getDecorView(), R.id.prev);
        UiTest.waitFor(() -> texts(card).contains("Olive oil 1L"));
        click(card.getWindow().getDecorView(), R.id.prev);
        assertEquals(main.getString(R.string.no_item), UiTest.waitFor(ShadowToast::getTextOfLatestToast));
        assertTrue(texts(card).contains("Olive oil 1L"));
    }

    @Test
    public void theFilterAndTheSearchNarrowAndSortTheCatalogue() throws Exception {
        // the floor cleaner is archived
        server.table("items").stream().filter(item -> "1013".equals(StubServer.text(item.get("C")))).findFirst().get().put("SwArchive", 1);
        MainActivity main = open("dana", "dana123", null, R.id.main_menu_catalog);
        click(main.getWindow().getDecorView(), R.id.items);
        CatalogItemsDialog items = dialog(CatalogItemsDialog.class);
        AdapterView<?> grid = items.findViewById(R.id.table);
        // 15 = the 16 items less the archived one.
        UiTest.waitFor(() -> grid.getAdapter().getCount() == 15);
        assertFalse(UiTest.rows(grid).contains("Floor cleaner"));
        ((SearchView) items.findViewById(R.id.search)).setQuery("oil", false);
        // The search for "oil" leaves 3 of the active items.
        UiTest.waitFor(() -> grid.getAdapter().getCount() == 3);

        // the archived items, by name from Z to A: the search stays
        click(items.getWindow().getDecorView(), R.id.filter);
        CatalogFunnelDialog filter = dialog(CatalogFunnelDialog.class);
        ((CheckBox) filter.findViewById(R.id.archive)).setChecked(true);
        click(filter.getWindow().getDecorView(), R.id.sortNmDown);
        click(filter.getWindow().getDecorView(), R.id.submit);
        // With the archive box checked and "oil" still searched, no archived item matches, so the
        // list empties.
        UiTest.waitFor(() -> grid.getAdapter().getCount() == 0);
        ((SearchView) items.findViewById(R.id.search)).setQuery("", false);
        // Clearing the search shows the one archived item alone.
        assertTrue(UiTest.waitFor(() -> grid.getAdapter().getCount() == 1 ? UiTest.rows(grid) : null).contains("Floor cleaner 1L"));

        // back to the active items: the card steps through them in the list's order
        click(items.getWindow().getDecorView(), R.id.filter);
        filter = dialog(CatalogFunnelDialog.class);
        // The filter dialog opens with the archive box still checked, so it keeps its last choice
        // between openings.
        assertTrue(((CheckBox) filter.findViewById(R.id.archive)).isChecked());
        ((CheckBox) filter.findViewById(R.id.archive)).setChecked(false);
        click(filter.getWindow().getDecorView(), R.id.sortNmDown);
        click(filter.getWindow().getDecorView(), R.id.submit);
        // Unchecking the archive box brings back the 15 active items, and the Z to A sort puts the
        // yellow cheese first.
        UiTest.waitFor(() -> grid.getAdapter().getCount() == 15);
        String[] rows = UiTest.rows(grid).split("\n");
        assertTrue(rows[0], rows[0].contains("Yellow cheese 200g"));
        pick(grid, "Dish soap 750ml");
        CatalogDetailsDialog card = dialog(CatalogDetailsDialog.class);
        click(card.getWindow().getDecorView(), R.id.next);
        UiTest.waitFor(() -> texts(card).contains("Laundry gel 2L"));

        // a new sort alone reloads too: by name from A to Z
        card.dismiss();
        click(items.getWindow().getDecorView(), R.id.filter);
        filter = dialog(CatalogFunnelDialog.class);
        click(filter.getWindow().getDecorView(), R.id.sortNmUp);
        click(filter.getWindow().getDecorView(), R.id.submit);
        // The wait holds until the list is both reloaded and resorted, with the rice row first.
        UiTest.waitFor(() -> grid.getAdapter().getCount() == 15 && UiTest.rows(grid).split("\n")[0].contains("Basmati rice 1kg"));
    }

    @Test
    public void modelsBalanceWithTheirPictures() throws Exception {
        MainActivity main = open("dana", "dana123", null, R.id.main_menu_catalog);
        click(main.getWindow().getDecorView(), R.id.models_balance);
        CatalogModelsBalanceDialog models = dialog(CatalogModelsBalanceDialog.class);
        AdapterView<?> grid = models.findViewById(R.id.table);
        // Three models are listed for the company.
        UiTest.waitFor(() -> grid.getAdapter().getCount() == 3);
        // the oils in the North company's three stores: 9 + 30 + 51
        View oils = row(grid, "M-OIL");
        assertTrue(UiTest.texts(oils), UiTest.texts(oils).contains("3 " + main.getString(R.string.items)) && UiTest.texts(oils).contains("90.00"));
        ImageView picture = oils.findViewById(R.id.image);
        // waitFor returns the width boxed, hence intValue; 160 pixels shows the model's own
        // picture has loaded.
        assertEquals(160, UiTest.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() : null).intValue());

        ((SearchView) models.findViewById(R.id.search)).setQuery("pasta", false);
        // The search for "pasta" leaves only that model.
        UiTest.waitFor(() -> grid.getAdapter().getCount() == 1 && UiTest.rows(grid).contains("M-PASTA"));
    }

    @Test
    public void pricingOfAnItemPickedFromTheCatalogue() throws Exception {
        MainActivity main = open("dana", "dana123", null, R.id.main_menu_catalog);
        click(main.getWindow().getDecorView(), R.id.pricing);
        CatalogPricingDialog pricing = dialog(CatalogPricingDialog.class);
        click(pricing.getWindow().getDecorView(), R.id.item);
        ItemSelectInCatalogDialog picker = dialog(ItemSelectInCatalogDialog.class);
        AdapterView<?> items = picker.findViewById(R.id.list);
        // The item picker lists all 16 catalogue items before the search.
        UiTest.waitFor(() -> items.getAdapter().getCount() == 16);
        ((SearchView) picker.findViewById(R.id.search)).setQuery("olive", false);
        // "olive" matches the 1L and 3L olive oils, so 2 rows remain.
        UiTest.waitFor(() -> items.getAdapter().getCount() == 2);
        pick(items, "Olive oil 3L");

        AdapterView<?> prices = pricing.findViewById(R.id.table);
        // One row for each price entry of the item across the stores; 10 in the seed data.
        UiTest.waitFor(() -> prices.getAdapter().getCount() == 10);
        String[] rows = UiTest.rows(prices).split("\n");
        // by store; the Haifa shop's promotion: 15% off 89.00, 19.37% over the buy price of 61.00
        assertTrue(rows[0], rows[0].contains("Haifa shop") && rows[0].contains("Price list") && rows[0].contains("89.00"));
        // Worked example: 89.00 less 15% gives 75.65, and (75.65 - 61.00) / 75.65 = 19.37%, the
        // margin shown.
        assertTrue(UiTest.rows(prices), UiTest.rows(prices).contains("Promotion 89.00 15.00 75.65 19.37"));
        assertTrue(rows[9], rows[9].contains("Nazareth shop"));
        assertEquals("Olive oil 3L", ((TextView) pricing.findViewById(R.id.item)).getText().toString());

        // its suppliers are offered, with its own supplier's deal (5% off the buy price) and margin; one narrows the rows
        Spinner suppliers = pricing.findViewById(R.id.supplier);
        // The supplier spinner is filled and enabled only after the item is chosen, so both are
        // awaited.
        UiTest.waitFor(() -> suppliers.isEnabled() && suppliers.getCount() == 3);
        // Worked example: 61.00 less 5% is 57.95, and (89.00 - 57.95) / 89.00 = 34.89%, the profit
        // shown.
        assertEquals("5.00 34.89", ((TextView) pricing.findViewById(R.id.discount)).getText() + " " + ((TextView) pricing.findViewById(R.id.profit)).getText());
        suppliers.setSelection(2);
        // Choosing the third supplier reloads the table with only the 3 rows of that supplier's
        // deals.
        UiTest.waitFor(() -> prices.getAdapter().getCount() == 3 && UiTest.rows(prices).contains("Second supplier deal"));
    }

    @Test
    public void theAccessTableGatesTheSupplierAndCatalogueEntries() throws Exception {
        // The second device id is set before the login, with a user whose menu entries are limited
        // on the supplier and catalogue screens.
        device("tablet-0002");
        // This user's company is left to the app to pick, while the store is named.
        MainActivity main = open("eli", "eli123", "Haifa shop", R.id.main_menu_supliers);
        AdapterView<?> grid = main.findViewById(R.id.table);
        row(grid, "Galil Oils Ltd").findViewById(R.id.more).performClick();
        SupplierMenuDialog menu = dialog(SupplierMenuDialog.class);
        assertFalse(menu.findViewById(R.id.menu_meetings).isEnabled());
        assertFalse(menu.findViewById(R.id.menu_account_movements).isEnabled());
        menu.dismiss();
        row(grid, "Galil Oils Ltd").findViewById(R.id.details).performClick();
        SuppliersDetailsDialog card = dialog(SuppliersDetailsDialog.class);
        // The card's buttons are checked only after its details have loaded.
        UiTest.waitFor(() -> texts(card).contains("050-5010501"));
        assertFalse(card.findViewById(R.id.menu_meetings).isEnabled());
        assertFalse(card.findViewById(R.id.menu_account_movements).isEnabled());
        card.dismiss();

        click(main.getWindow().getDecorView(), R.id.main_menu_catalog);
        // The catalogue window is built after the tap, so the items entry is awaited before its
        // state is read.
        View window = UiTest.waitFor(() -> main.findViewById(R.id.items));
        assertTrue(window.isEnabled());
        assertFalse(main.findViewById(R.id.items_balance).isEnabled());
        assertFalse(main.findViewById(R.id.models_balance).isEnabled());
        assertFalse(main.findViewById(R.id.pricing).isEnabled());

        // an administrator has every entry
        device("tablet-0001");
        MainActivity admin = open("dana", "dana123", null, R.id.main_menu_catalog);
        assertTrue(admin.findViewById(R.id.pricing).isEnabled() && admin.findViewById(R.id.models_balance).isEnabled());
    }

    /** The older main screen of the North company (picked by itself when it is the user's only one), with a menu entry opened. */
    private static MainActivity open(String user, String password, String store, int entry) throws Exception {
        // Only dana is given a company to pick; for other users the app picks the company by
        // itself. The store defaults to the Haifa shop.
        MainActivity main = mainActivity(user, password, "dana".equals(user) ? "Demo Trading - North" : null, store != null ? store : "Haifa shop");
        click(main.getWindow().getDecorView(), entry);
        return main;
    }

    /** Waits for the list's row that shows the text, and returns its view. */
    private static View row(AdapterView<?> list, String text) throws Exception {
        // The adapter is checked on every pass because the list may not have one yet; the loop
        // then just ends and waitFor tries again.
        return UiTest.waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // The view is built by the adapter with no view to reuse; its buttons are clicked
                // directly, without being part of the list's layout.
                View view = list.getAdapter().getView(i, null, list);
                if (UiTest.texts(view).contains(text)) {
                    return view;
                }
            }
            return null;
        });
    }


    private static String texts(Dialog dialog) {
        // The text of every view in the dialog's window, which the tests search by substrings.
        return UiTest.texts(dialog.getWindow().getDecorView());
    }

    private static XYSeries series(Dialog dialog, int container, int index) throws Exception {
        LinearLayout graph = dialog.findViewById(container);
        // The chart is added to its container only once its data has loaded; its first child is
        // taken as the GraphicalView.
        GraphicalView chart = (GraphicalView) UiTest.waitFor(() -> graph.getChildCount() > 0 ? graph.getChildAt(0) : null);
        // The index chooses the year series as the card places it.
        return chart.getDataset().getSeriesAt(index);
    }

    private static double sum(XYSeries series) {
        // Adds the Y of every point of the series, so an empty series gives 0.
        double sum = 0;
        for (int i = 0; i < series.getItemCount(); i++) {
            sum += series.getY(i);
        }
        return sum;
    }
}
