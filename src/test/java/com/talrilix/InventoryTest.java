/*
 * Drives the Inventory tiles of MainActivity through Robolectric. Each test opens a tile's list
 * dialog and checks its rows column by column. It then narrows the rows with search fields and
 * limit pickers, and opens or writes documents whose results it reads back from the server tables.
 * Tests that need extra rows add them to those tables before opening a list, so the first load
 * already sees them. The open helper signs in once per test and keeps the activity in a field that
 * later steps, such as the recreate in the counts test, rely on. Row texts are read through views
 * cached per item, because rows fill their texts after they are built.
 */
package com.talrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.TextView;

import com.talrilix.activities.MainActivity;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.ExistingInventoryDetailsDialog;
import com.talrilix.dialogs.ExistingTransferDocumentDetailDialog;
import com.talrilix.dialogs.InventoryCountsDialog;
import com.talrilix.dialogs.InventoryOrdersDialog;
import com.talrilix.dialogs.OrderDetailsDialog;
import com.talrilix.dialogs.ProductDetailsDialog;
import com.talrilix.dialogs.ProductsDialog;
import com.talrilix.dialogs.SelectedProductsDialog;
import com.talrilix.dialogs.StoreSelectDialog;
import com.talrilix.objects.Inventory;
import com.talrilix.objects.Product;
import com.talrilix.dialogs.StatusOrderSelectDialog;
import com.talrilix.dialogs.TransferDocumentsDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

/** Jobs 33-35 from MainActivity > Inventory: inventory orders, transfer documents, inventory counts. */
public class InventoryTest extends AppTest {

    @Test
    public void inventoryOrdersAreFilteredAndOpened() throws Exception {
        View list = open(R.id.inventory, InventoryOrdersDialog.class);
        AdapterView<?> table = list.findViewById(R.id.table);
        assertColumn("4160003 4160002 4160001", table, R.id.order);
        // Store names contain spaces, so this column is joined by "|", one segment per row.
        assertColumn("Haifa shop|Main warehouse|Main warehouse", table, R.id.customer);
        // In this list the hour view holds the to-store name, which is what the to-store search
        // below matches.
        assertColumn("Nazareth shop|Nazareth shop|Haifa shop", table, R.id.hour);
        assertColumn("212.40 226.80 427.40", table, R.id.money);
        ((SearchView) list.findViewById(R.id.searchByToStore)).setQuery("nazareth", false);
        // The search ignores case: "nazareth" keeps both rows bound for Nazareth shop and drops
        // the one bound for Haifa shop, and an empty query brings all three back.
        assertColumn("4160003 4160002", table, R.id.order);
        ((SearchView) list.findViewById(R.id.searchByToStore)).setQuery("", false);
        assertColumn("4160003 4160002 4160001", table, R.id.order);

        click(list, R.id.statusLimitButton);
        pick(dialog(StatusOrderSelectDialog.class).findViewById(R.id.list), "Closed");
        // Only 4160001 is closed, and the chosen status is echoed in the status limit text.
        assertColumn("4160001", table, R.id.order);
        assertEquals("Closed", ((TextView) list.findViewById(R.id.statusLimit)).getText().toString());

        // With the Closed limit on, position 0 is 4160001, the only row left.
        table.performItemClick(null, 0, 0);
        View order = dialog(ExistingInventoryDetailsDialog.class).getWindow().getDecorView();
        // The detail lines load after the dialog shows, so the test waits for one of them before
        // reading all the texts at once.
        UiTest.waitFor(() -> UiTest.texts(order).contains("Milk 3% 1L"));
        String shown = UiTest.texts(order);
        assertTrue(shown, shown.contains("4160001") && shown.contains("Olive oil 3L") && shown.contains("29")
                && shown.contains("427.40"));
        assertNoError();
        // no printer bonded: printing asks to check it
        click(order, R.id.print_order);
        assertEquals(string(R.string.printer_offline_check_status), message());
    }

    @Test
    public void anInventoryOrderIsWrittenBetweenTwoStores() throws Exception {
        View list = open(R.id.inventory, InventoryOrdersDialog.class);
        AdapterView<?> table = list.findViewById(R.id.table);
        assertColumn("4160003 4160002 4160001", table, R.id.order);
        click(list, R.id.add);
        OrderDetailsDialog form = dialog(OrderDetailsDialog.class);
        View root = form.getWindow().getDecorView();
        assertEquals(string(R.string.new_inventory_order), ((TextView) root.findViewById(R.id.title)).getText().toString());
        // The from-store is picked first, and the to-store field is cleared before its picker
        // opens.
        stores(root, "Main warehouse", "Nazareth shop");
        ((TextView) root.findViewById(R.id.order_details_remark)).setText("Before the holiday");
        click(root, R.id.submit);

        ProductsDialog products = dialog(ProductsDialog.class);
        enter(products, "Cola 1.5L", "30");
        enter(products, "Orange juice 1L", "12");
        click(products.getWindow().getDecorView(), R.id.submit);
        click(dialog(SelectedProductsDialog.class).getWindow().getDecorView(), R.id.submit);
        // Submitting the selection writes the document and reports its number, the one after
        // 4160003, the highest listed.
        assertEquals(string(R.string.new_document_created_alert) + " ('4160004')", message());
        dialog(ExceptionDialog.class).dismiss();

        // The new document is the last row of customer_documents; StoreC and ToStoreC hold the
        // codes of the two stores picked, and the remark is stored in Remarks.
        Map<String, Object> doc = server.table("customer_documents").get(server.table("customer_documents").size() - 1);
        assertEquals(4160004L, doc.get("Doc"));
        assertEquals("11", doc.get("StoreC"));
        assertEquals("13", doc.get("ToStoreC"));
        assertEquals("Before the holiday", doc.get("Remarks"));
        click(root, R.id.close);
        // Closing the form reloads the list, which now starts with 4160004 going from Main
        // warehouse to Nazareth shop.
        assertColumn("4160004 4160003 4160002 4160001", table, R.id.order);
        assertColumn("Main warehouse|Haifa shop|Main warehouse|Main warehouse", table, R.id.customer);
        assertColumn("Nazareth shop|Nazareth shop|Nazareth shop|Haifa shop", table, R.id.hour);
        assertColumn("375.00 212.40 226.80 427.40", table, R.id.money);
    }

    @Test
    public void transferDocumentsAreFilteredAndOpened() throws Exception {
        View list = open(R.id.transfer_documents, TransferDocumentsDialog.class);
        AdapterView<?> table = list.findViewById(R.id.table_transfer);
        assertColumn("4700002 4700001", table, R.id.order_transfer_item);
        assertColumn("Nazareth shop|Main warehouse", table, R.id.customer_transfer_item);
        assertColumn("Main warehouse|Haifa shop", table, R.id.hour);

        ((SearchView) list.findViewById(R.id.searchByToStore)).setQuery("haifa", false);
        // Searching "haifa" by to-store leaves only 4700001, whose hour view shows Haifa shop.
        assertColumn("4700001", table, R.id.order_transfer_item);

        table.performItemClick(null, 0, 0);
        View doc = dialog(ExistingTransferDocumentDetailDialog.class).getWindow().getDecorView();
        // As with orders, the document lines arrive after the dialog opens, so the test waits for
        // one before checking.
        UiTest.waitFor(() -> UiTest.texts(doc).contains("Milk 3% 1L"));
        String shown = UiTest.texts(doc);
        assertTrue(shown, shown.contains("4700001") && shown.contains("Olive oil 3L") && shown.contains("427.40"));
        assertNoError();
        click(doc, R.id.close);

        // a new one is written as an inventory order (mode 8)
        click(list, R.id.add);
        assertNewInventoryOrderForm();
    }

    @Test
    public void inventoryCountsAreFiltered() throws Exception {
        View list = open(R.id.inventory_counts, InventoryCountsDialog.class);
        AdapterView<?> table = list.findViewById(R.id.table_transfer);
        assertColumn("Nazareth shop|Haifa shop|Main warehouse|Main warehouse", table, R.id.customer_transfer_item);
        assertColumn("1 1 1 2", table, R.id.order_transfer_item);
        assertColumn("2 3 5 3", table, R.id.money_transfer_item);

        ((SearchView) list.findViewById(R.id.searchByLine)).setQuery("3", false);
        // The line search matches the money column: "3" keeps the second and fourth rows, the two
        // whose value is 3.
        assertColumn("Haifa shop|Main warehouse", table, R.id.customer_transfer_item);
        ((SearchView) list.findViewById(R.id.searchByLine)).setQuery("", false);
        ((SearchView) list.findViewById(R.id.searchByPage)).setQuery("2", false);
        // Page "2" leaves the one count on page 2, timed 10:30:00.
        assertColumn("10:30:00", table, R.id.hour);
        ((SearchView) list.findViewById(R.id.searchByPage)).setQuery("", false);
        ((SearchView) list.findViewById(R.id.searchByStore)).setQuery("main", false);
        // Store "main" keeps the two Main warehouse counts, and clearing it restores all four
        // hours.
        assertColumn("08:00:00 10:30:00", table, R.id.hour);
        ((SearchView) list.findViewById(R.id.searchByStore)).setQuery("", false);
        assertColumn("18:15:00 07:45:00 08:00:00 10:30:00", table, R.id.hour);

        // the day is picked day first and sent month first
        LocalDate day = LocalDate.now().minusDays(5);
        click(list, R.id.dateLimitButton);
        DatePickerDialog picker = dialog(DatePickerDialog.class);
        // DatePicker months start at 0, so one is taken off the month value; March, month 3, is
        // set as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String picked = day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        UiTest.waitFor(() -> picked.equals(((TextView) list.findViewById(R.id.dateLimit)).getText().toString()));
        // Of the seeded counts, only the Haifa shop one falls on the picked day.
        assertColumn("Haifa shop", table, R.id.customer_transfer_item);
        click(list, R.id.dateLimitButton);
        // The neutral button clears the date limit, bringing all four rows back.
        dialog(DatePickerDialog.class).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertColumn("Nazareth shop|Haifa shop|Main warehouse|Main warehouse", table, R.id.customer_transfer_item);

        // the hour is picked as HH:mm and sent with its seconds
        click(list, R.id.hourLimitButton);
        TimePickerDialog clock = dialog(TimePickerDialog.class);
        clock.updateTime(10, 30);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field shows hours and minutes only, although the rows show 10:30:00.
        UiTest.waitFor(() -> "10:30".equals(((TextView) list.findViewById(R.id.hourLimit)).getText().toString()));
        // Only the Main warehouse count on page 2 is at 10:30.
        assertColumn("Main warehouse", table, R.id.customer_transfer_item);
        assertColumn("2", table, R.id.order_transfer_item);
        assertNoError();

        // more counts than a page: each listed once, and no more loads on a screen showing them all
        for (long page = 3; page <= 23; page++) {
            // Each copy takes row 1 of the counts table with a new page number from 3 to 23. The
            // main search therefore lists page 2 and the 21 copies, 22 rows in all.
            Map<String, Object> count = new LinkedHashMap<>(server.table("inventory_counts").get(1));
            count.put("C", 100 + page);
            count.put("Page", page);
            server.table("inventory_counts").add(count);
        }
        ((SearchView) list.findViewById(R.id.searchByStore)).setQuery("main", false);
        // Waits for the first load, then lays the list out 100000 pixels tall so every row is on
        // screen and the rest is fetched.
        UiTest.waitFor(() -> table.getCount() >= 20);
        table.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 800, 100000);
        // Pages 2 to 23 each appear once: the extra load adds the remaining rows without repeating
        // earlier ones.
        assertColumn(LongStream.rangeClosed(2, 23).mapToObj(String::valueOf).collect(Collectors.joining(" ")), table, R.id.order_transfer_item);

        click(list, R.id.add);
        assertNewInventoryOrderForm();

        // a date picker open when the screen is recreated (a rotation) closes: the field it fills went with the old screen
        click(list, R.id.dateLimitButton);
        DatePickerDialog open = dialog(DatePickerDialog.class);
        // recreate() rebuilds the activity as a rotation does. The picker from the old screen must
        // close, and no date picker may stay showing.
        main.recreate();
        UiTest.waitFor(() -> !open.isShowing());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DatePickerDialog && d.isShowing()));
    }

    @Test
    public void anOrderNeedsTwoDifferentStoresAndTheListPages() throws Exception {
        // Twenty-two copies of order 4160001, numbered 4160004 to 4160025, bring the list to 25
        // orders.
        List<Map<String, Object>> docs = server.table("customer_documents");
        Map<String, Object> first = docs.stream().filter(doc -> doc.get("Doc").equals(4160001L)).findFirst().get();
        for (long n = 4; n <= 25; n++) {
            Map<String, Object> copy = new LinkedHashMap<>(first);
            copy.put("C", 80200 + n);
            copy.put("Doc", 4160000 + n);
            docs.add(copy);
        }
        View list = open(R.id.inventory, InventoryOrdersDialog.class);
        AdapterView<?> table = list.findViewById(R.id.table);
        // The first load stops at 20 rows.
        UiTest.waitFor(() -> table.getCount() == 20);
        // a screen tall enough for every row asks for the next page, after the last row shown
        table.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 800, 100000);
        // The last five arrive as a second page, and 4160001, the lowest number, ends up last at
        // position 24.
        UiTest.waitFor(() -> table.getCount() == 25);
        // getDoc is compared as a double with no tolerance.
        assertEquals(4160001.0, ((Inventory) table.getItemAtPosition(24)).getDoc(), 0);

        click(list, R.id.add);
        View form = dialog(OrderDetailsDialog.class).getWindow().getDecorView();
        click(form, R.id.from_store_text);
        pick(dialog(StoreSelectDialog.class).findViewById(R.id.list), "Haifa shop");
        ((TextView) form.findViewById(R.id.order_details_store)).setText("");
        click(form, R.id.store_text);
        // Picking Haifa shop for both ends is refused with an error message and a toast, and the
        // from-store field is emptied again.
        pick(dialog(StoreSelectDialog.class).findViewById(R.id.list), "Haifa shop");
        assertEquals(string(R.string.request_fail), message());
        assertEquals(string(R.string.error_send_order), UiTest.waitFor(() -> ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) form.findViewById(R.id.from_order_details_store)).getText().toString());
    }

    @Test
    public void theInventoryTilesFollowTheAccessTable() throws Exception {
        // eli may open the inventory window (entry 60) and, of its tiles, the transfer documents (60/30) only
        List<Map<String, Object>> access = (List<Map<String, Object>>) server.table("users").get(1).get("Access");
        access.add(entry(60, 0));
        access.add(entry(60, 30));
        device("tablet-0002");
        // A local activity signed in as a different user, separate from the one open() keeps in
        // the field.
        MainActivity main = mainActivity("eli", "eli123", null, "Main warehouse");
        assertTrue(main.findViewById(R.id.main_menu_invetory).isEnabled());
        click(main.getWindow().getDecorView(), R.id.main_menu_invetory);
        // The tiles exist only after the inventory window opens, so the test waits for one of
        // them.
        UiTest.waitFor(() -> main.findViewById(R.id.inventory) != null);
        assertFalse(main.findViewById(R.id.inventory).isEnabled());
        assertFalse(main.findViewById(R.id.inventory_counts).isEnabled());
        assertTrue(main.findViewById(R.id.transfer_documents).isEnabled());
    }

    // --- helpers ---

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The form that opens is the inventory order's, with its from-store picker. */
    private static void assertNewInventoryOrderForm() throws Exception {
        View form = dialog(OrderDetailsDialog.class).getWindow().getDecorView();
        assertEquals(string(R.string.new_inventory_order), ((TextView) form.findViewById(R.id.title)).getText().toString());
        // isShown is true only if the view and all its parents are visible, so a hidden from-store
        // row fails here.
        assertTrue(form.findViewById(R.id.from_store_text).isShown());
    }

    /** Picks the two stores of an inventory order in their pickers (the to-store field starts with the warehouse). */
    private static void stores(View form, String from, String to) throws Exception {
        click(form, R.id.from_store_text);
        pick(dialog(StoreSelectDialog.class).findViewById(R.id.list), from);
        ((TextView) form.findViewById(R.id.order_details_store)).setText("");
        click(form, R.id.store_text);
        pick(dialog(StoreSelectDialog.class).findViewById(R.id.list), to);
        // Waits until the from-store text holds the chosen name, confirming the first pick took
        // effect before the form is submitted.
        UiTest.waitFor(() -> from.equals(((TextView) form.findViewById(R.id.from_order_details_store)).getText().toString()));
    }

    /** Enters the quantity of the item in its card, opened from the product list, and submits it. */
    private static void enter(ProductsDialog products, String name, String quantity) throws Exception {
        AdapterView<?> grid = products.findViewById(R.id.products_table);
        // The grid may still be loading: the lambda returns null until the named product is found,
        // and the wait keeps polling.
        int position = UiTest.waitFor(() -> {
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                if (name.equals(((Product) grid.getAdapter().getItem(i)).getName())) {
                    return i;
                }
            }
            return null;
        });
        // A fresh view is built for the product's row, and clicking its quantity field opens the
        // product's card.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.product_item_quantity).performClick();
        ProductDetailsDialog card = dialog(ProductDetailsDialog.class);
        ((TextView) card.findViewById(R.id.quantity)).setText(quantity);
        click(card.getWindow().getDecorView(), R.id.submit);
        // Waits for the card to close, so the next entry starts from the product list.
        UiTest.waitFor(() -> !card.isShowing());
    }

    /**
     * Set by the first open() call of a test and reused by later calls and by the recreate step.
     */
    private MainActivity main;

    /** MainActivity > Inventory, then the tile: the dialog it opens. */
    private View open(int tile, Class<? extends Dialog> type) throws Exception {
        // Signs in once per test; later calls only reopen the inventory menu on the same activity.
        if (main == null) {
            main = mainActivity("dana", "dana123", "Demo Trading - North", "Haifa shop");
        }
        click(main.getWindow().getDecorView(), R.id.main_menu_invetory);
        // The tile appears only after the menu opens, so it is waited for and then clicked.
        UiTest.waitFor(() -> main.<View>findViewById(tile)).performClick();
        return dialog(type).getWindow().getDecorView();
    }

    private static Map<String, Object> entry(long entry, long screen) {
        // Builds one access row marked YES from an entry and a screen number, in the form appended
        // to a user's Access list.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Entry", entry);
        row.put("R2", screen);
        row.put("Access", "YES");
        return row;
    }

    /** Row views by their item: the rows bind their texts late, from a task of their own. */
    private final Map<Object, View> rowViews = new IdentityHashMap<>();

    /**
     * Waits until the list's rows show the expected texts in the view `id`, row after row (joined
     * by "|" when a text has spaces, else by a space), and fails with what they show.
     */
    private void assertColumn(String expected, AdapterView<?> list, int id) throws Exception {
        // A one-element array lets the lambda record the last column it read.
        String[] last = {null};
        try {
            UiTest.waitFor(() -> expected.equals(last[0] = column(list, id)));
        } catch (AssertionError timeout) {
            // On timeout, expected is compared with the last texts seen, so the failure message
            // shows them.
            assertEquals(expected, last[0]);
        }
    }

    private String column(AdapterView<?> list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            final int position = i;
            // Each item keeps its first row view, keyed by identity, so repeated polls read the
            // view whose texts are still being bound rather than a new blank one. Items from a
            // reload are new objects and get new views.
            View row = rowViews.computeIfAbsent(list.getAdapter().getItem(i), item -> list.getAdapter().getView(position, null, list));
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        // If any text has a space the separator is "|", otherwise a space: "Haifa shop" and "Main
        // warehouse" give "Haifa shop|Main warehouse", while "212.40" and "226.80" give "212.40
        // 226.80". An empty list gives "".
        return String.join(String.join("", texts).contains(" ") ? "|" : " ", texts);
    }

    private static void assertNoError() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The failure message carries the error dialog's texts, read only when the dialog is
            // an ExceptionDialog.
            assertFalse(dialog instanceof ExceptionDialog ? UiTest.texts(dialog.getWindow().getDecorView()) : "",
                    dialog instanceof ExceptionDialog);
        }
    }

}
