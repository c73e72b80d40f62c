/*
 * Runs the procurement screens against the stub server, whose tables supply the expected values
 * and receive the posted documents. Each test logs in through enter, opens a screen by menu title
 * and works through dialogs found by shown. shown polls Robolectric's list of shown dialogs from
 * the newest back. Recycler rows are found by their visible text, so only laid-out rows count.
 * Each posting ends with ok, which closes the message dialog before the next action. One test
 * reads StubServer's private endpoint map by reflection to wrap a handler, recording its supplier
 * argument before delegating.
 */
package com.talrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.talrilix.activities.MainActivityAdvance;
import com.talrilix.database.ComaxSQLiteHelper;
import com.talrilix.database.DAOHelper;
import com.talrilix.dialogs.BalanceUpdateDialog;
import com.talrilix.dialogs.CatalogBalanceModelSelectDialog;
import com.talrilix.dialogs.CatalogItemsBalanceDialog;
import com.talrilix.dialogs.CauseSelectDialog;
import com.talrilix.dialogs.ColorsLegendDialog;
import com.talrilix.dialogs.DepartmentAndCategorySelectDialog;
import com.talrilix.dialogs.ReceptionInventoryDialog;
import com.talrilix.dialogs.SpinnerDialog;
import com.talrilix.dialogs.SupplierDateSelectDialog;
import com.talrilix.dialogs.SupplierSelectDialog;
import com.talrilix.dialogs.ViewImageDialog;
import com.talrilix.dialogs.WaitDialog;
import com.talrilix.windows.ProcurementWindow2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.zone.ZoneOffsetTransition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Jobs 10-12 against the stub server: the procurement recommendation (stock, sales and the
 * supplier's deliveries) to a purchase order, the items balance with its filters, a return of goods
 * to the supplier (Doc 271).
 */
public class ProcurementTest extends AppTest {
    /**
     * Two-digit day and month and a four-digit year: the form in which the window writes its
     * delivery dates and expects one typed into params_date.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    @Test
    public void recommendationBecomesAPurchaseOrder() throws Exception {
        MainActivityAdvance main = enter("dana", "dana123", "Demo Trading - North", "Haifa shop");
        open(main, R.string.recommendation_procurement);
        ProcurementWindow2 window = shown(ProcurementWindow2.class);
        SupplierDateSelectDialog today = shown(SupplierDateSelectDialog.class);
        // the suppliers that deliver today
        String day = String.valueOf(LocalDate.now().getDayOfWeek().getValue() % 7 + 1);
        List<String> delivering = new ArrayList<>();
        for (Map<String, Object> supplier : server.table("suppliers")) {
            // day holds today in getValue's numbering (Monday 1 to Sunday 7), shifted by % 7 + 1
            // to Sunday 1 through Saturday 7. Sunday gives 7 % 7 + 1 = 1 and Monday gives 1 % 7 +
            // 1 = 2. DeliveryDays is split on commas, and its entries are compared with it as
            // whole strings.
            if (Arrays.asList(supplier.get("DeliveryDays").toString().split(",")).contains(day)) {
                delivering.add((String) supplier.get("Nm"));
            }
        }
        List<String> expected = delivering;
        RecyclerView todays = today.findViewById(R.id.list);
        // The wait dialog must be gone and the list must hold one row per expected supplier. The
        // rows are then compared by index, so the dialog has to keep the order of the suppliers
        // table.
        UiTest.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof WaitDialog && ShadowDialog.getLatestDialog().isShowing())
                && todays.getChildCount() == expected.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i), text(todays.getChildAt(i), R.id.list_name));
        }
        click(today.getWindow().getDecorView(), R.id.close);
        RecyclerView list = recommend(window, "Galil Oils Ltd");
        View oil = UiTest.waitFor(() -> row(list, "Olive oil 3L"));
        // Stock and weekly sales come from the server's item row for this store. The buy-price
        // cell is hidden for this user, unlike the user of the stock-correction test, who sees
        // 21.50.
        assertEquals("10", text(oil, R.id.balance));
        assertEquals("7", text(oil, R.id.weekSale));
        assertEquals(View.GONE, oil.findViewById(R.id.price_buy_soon_supply).getVisibility());
        // Kept so that the next recommendation, which counts the open order, can be compared with
        // it.
        int recommended = number(text(oil, R.id.mumlaz));

        ((EditText) oil.findViewById(R.id.toOrder)).setText("5");
        // Typing a quantity marks the row as changed by the user; the counter label joins its
        // string resource, a colon and the count.
        assertEquals(main.getString(R.string.updated_lines_by_user) + ": 1", text(window.getWindow().getDecorView(), R.id.linesUpdatedByUser));
        option(window, 0);
        Dialog confirm = shown(Dialog.class, R.id.positiveBtn);
        // The confirmation text carries the number of lines to order, one here.
        assertTrue(UiTest.texts(confirm.getWindow().getDecorView()).contains("? 1 "));
        click(confirm.getWindow().getDecorView(), R.id.positiveBtn);
        ReceptionInventoryDialog reception = shown(ReceptionInventoryDialog.class);
        String delivery = ((TextView) reception.findViewById(R.id.date_of_provisions)).getText().toString();
        // The delivery date the reception dialog proposes must already appear in the window's
        // parameter line.
        assertTrue(delivery, text(window.getWindow().getDecorView(), R.id.params).contains(delivery));
        ((EditText) reception.findViewById(R.id.remarks)).setText("Before the weekend");
        click(reception.getWindow().getDecorView(), R.id.submit);
        assertEquals(main.getString(R.string.order_successfully_submited), message());
        // The orders table starts with one row, since the failed-order test still finds a size of
        // 1 afterwards, so the posted order sits at index 1. Its fields are the document number
        // the server assigned, supplier 501, store 12 and the typed remarks.
        Map<String, Object> order = server.table("procurement_orders").get(1);
        assertEquals(Arrays.asList(21602L, "501", "12", "Before the weekend"),
                Arrays.asList(order.get("Doc"), order.get("SpkC"), order.get("StoreC"), order.get("Remarks")));
        // Only the edited row is posted: item 1002 with quantity 5.0 for supplier 501.
        assertEquals("[{C=1002, Cmt=5.0, Spk=501}]", order.get("Table").toString());
        ok();

        // the open order counts in the next recommendation
        click(window.getWindow().getDecorView(), R.id.submit);
        // The reload replaces the rows asynchronously, so the lookup returns null, keeping waitFor
        // polling, until the oil row shows 5 as already ordered.
        View again = UiTest.waitFor(() -> {
            View row = row(list, "Olive oil 3L");
            return row != null && text(row, R.id.ordered_qty).equals("5") ? row : null;
        });
        // The open order lowers the recommendation by its quantity, floored at zero: 8 becomes 3,
        // and 3 becomes 0.
        assertEquals(Math.max(0, recommended - 5), number(text(again, R.id.mumlaz)));

        // a date typed as the last day counts its days from the first delivery, across the day the clocks go forward too
        LocalDate first = LocalDate.parse(text(window.getWindow().getDecorView(), R.id.params).split(" ה- ")[1].split(" ")[0], DAY);
        ZoneId israel = ZoneId.of("Asia/Jerusalem");
        // nextTransition gives the first offset change after the first delivery day. When that
        // change is not a gap, where the clocks go forward, the one after it is used. The day
        // after that transition's local date becomes the last day, so the span holds a day one
        // hour short.
        ZoneOffsetTransition change = israel.getRules().nextTransition(first.atStartOfDay(israel).toInstant());
        LocalDate last = (change.isGap() ? change : israel.getRules().nextTransition(change.getInstant())).getDateTimeAfter().toLocalDate().plusDays(1);
        // The default zone is Israel's only while the date is typed, so the window's date
        // arithmetic runs across that short day. The finally block restores it for later tests
        // even if setText throws.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(israel));
        try {
            ((EditText) window.findViewById(R.id.params_date)).setText(last.format(DAY));
        } finally {
            TimeZone.setDefault(zone);
        }
        // ChronoUnit.DAYS.between on local dates counts calendar days, so the short day still
        // counts as one; the label wraps the number in parentheses with its unit word.
        assertEquals("(" + ChronoUnit.DAYS.between(first, last) + " ימים)", text(window.getWindow().getDecorView(), R.id.date2_day));
    }

    @Test
    public void logisticsCentreOrderBecomesAnInventoryOrder() throws Exception {
        // a logistics centre: a supplier with a store (the main warehouse) whose stock it delivers
        Map<String, Object> centre = new LinkedHashMap<>(server.table("suppliers").get(1));
        centre.put("C", 506L);
        centre.put("Kod", 506L);
        centre.put("Nm", "מרלוג North");
        // Store 11 comes back as the order's source store, and the shop's store 12 as its target.
        centre.put("StoreC", "11");
        server.table("suppliers").add(centre);
        MainActivityAdvance main = enter("dana", "dana123", "Demo Trading - North", "Haifa shop");
        open(main, R.string.recommendation_procurement);
        ProcurementWindow2 window = shown(ProcurementWindow2.class);
        View screen = window.getWindow().getDecorView();
        click(shown(SupplierDateSelectDialog.class).getWindow().getDecorView(), R.id.close);
        // The supplier picker lists only what the window has loaded, so the wait comes before the
        // click.
        UiTest.waitFor(() -> !window.getSuppliers().isEmpty());
        click(screen, R.id.select_from_sup);
        pick(shown(SupplierSelectDialog.class).findViewById(R.id.list), "מרלוג North");
        // its sub-suppliers (those whose items its store holds: all five), after "all of them"
        ListView subSuppliers = shown(SupplierSelectDialog.class).findViewById(R.id.list);
        // Six entries: the all-sub-suppliers entry at position 0 and the five sub-suppliers.
        UiTest.waitFor(() -> subSuppliers.getAdapter() != null && subSuppliers.getAdapter().getCount() == 6);
        assertEquals("כל ספקי המשנה", text(subSuppliers.getAdapter().getView(0, null, subSuppliers), R.id.list_name));
        pick(subSuppliers, "Galil Oils Ltd");
        UiTest.waitFor(() -> text(screen, R.id.from_sup2).equals("Galil Oils Ltd"));
        // the sub-supplier's own picker works before anything is loaded
        click(screen, R.id.select_from_sup2);
        pick(shown(SupplierSelectDialog.class).findViewById(R.id.list), "Galil Oils Ltd");
        click(screen, R.id.submit);
        RecyclerView list = window.findViewById(R.id.recucler);
        View oil = UiTest.waitFor(() -> row(list, "Olive oil 1L"));
        // the sub-supplier's three items only, under its title and their department's
        assertTrue(UiTest.texts(list).contains("Galil Oils Ltd( 501 )"));
        // The adapter count includes the two title rows: 1 + 1 + 3 = 5.
        assertEquals(5, list.getAdapter().getItemCount());
        ((EditText) oil.findViewById(R.id.toOrder)).setText("4");
        ((EditText) UiTest.waitFor(() -> scrolledTo(list, "Olive oil 3L")).findViewById(R.id.toOrder)).setText("5");
        option(window, 0);
        click(shown(Dialog.class, R.id.positiveBtn).getWindow().getDecorView(), R.id.positiveBtn);
        ReceptionInventoryDialog reception = shown(ReceptionInventoryDialog.class);
        ((EditText) reception.findViewById(R.id.remarks)).setText("Via the centre");
        click(reception.getWindow().getDecorView(), R.id.submit);
        // the items the centre's store lacks are shown for confirmation first
        Dialog lacking = shown(Dialog.class, R.id.recyclerList);
        UiTest.waitFor(() -> UiTest.texts(lacking.getWindow().getDecorView()).contains("Olive oil 1L"));
        // The 3L oil is absent from the list, so only the items the store lacks are listed.
        assertTrue(!UiTest.texts(lacking.getWindow().getDecorView()).contains("Olive oil 3L"));
        click(lacking.getWindow().getDecorView(), R.id.positiveBtn);
        assertEquals(main.getString(R.string.order_successfully_submited), message());
        List<Map<String, Object>> documents = server.table("customer_documents");
        Map<String, Object> order = documents.get(documents.size() - 1);
        // The newest customer document has type 416 and moves goods from the centre's store 11 to
        // the shop's store 12, with the centre's code 506 as supplier.
        assertEquals(Arrays.asList(416L, 4160004L, "11", "12", "506", "Via the centre"), Arrays.asList(order.get("DocType"), order.get("Doc"),
                order.get("StoreC"), order.get("ToStoreC"), order.get("SpkC"), order.get("Remarks")));
        // Each line carries the item, the typed quantity and its price; the string follows each
        // map's insertion order.
        assertEquals("[{PrtC=1001, Cmt=4.0, Mhr=21.5, AczDis=0.0, SwBonus=0, Remark=}, {PrtC=1002, Cmt=5.0, Mhr=61.0, AczDis=0.0, SwBonus=0, Remark=}]",
                order.get("Lines").toString());
        // The procurement orders table keeps its single starting row, so nothing went through the
        // ordinary order path.
        assertEquals(1, server.table("procurement_orders").size());
        ok();

        // the inventory order counts in the next recommendation
        click(screen, R.id.submit);
        // scrolledTo moves the list one row per poll until the 3L row is laid out; that row's
        // ordered quantity then reflects the inventory order.
        UiTest.waitFor(() -> scrolledTo(list, "Olive oil 3L") != null && text(row(list, "Olive oil 3L"), R.id.ordered_qty).equals("5"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void correctsStockShowsPictureAndLegendAndKeepsDrafts() throws Exception {
        device("tablet-0002");
        MainActivityAdvance main = enter("eli", "eli123", null, "Haifa shop");
        open(main, R.string.recommendation_procurement);
        ProcurementWindow2 window = shown(ProcurementWindow2.class);
        click(shown(SupplierDateSelectDialog.class).getWindow().getDecorView(), R.id.close);
        RecyclerView list = recommend(window, "Galil Oils Ltd");
        View oil = UiTest.waitFor(() -> row(list, "Olive oil 1L"));
        // eli may see buy prices
        assertEquals("21.50", text(oil, R.id.price_buy_soon_supply_val));

        // Clicking the balance cell opens that row's correction dialog.
        oil.findViewById(R.id.balance).performClick();
        BalanceUpdateDialog correction = shown(BalanceUpdateDialog.class);
        ((EditText) correction.findViewById(R.id.balance_fixed)).setText("40");
        click(correction.getWindow().getDecorView(), R.id.ok);
        // A corrected balance is shown with a trailing asterisk and the recommendation cell
        // empties. The server's item row keeps the new stock as a double under store key 12.
        UiTest.waitFor(() -> text(row(list, "Olive oil 1L"), R.id.balance).equals("40*"));
        assertEquals("", text(row(list, "Olive oil 1L"), R.id.mumlaz));
        assertEquals(40.0, ((Map<?, ?>) server.table("items").get(0).get("Stock")).get("12"));

        // The picture dialog's title joins the item name and its code in parentheses.
        row(list, "Olive oil 3L").findViewById(R.id.item_img).performClick();
        ViewImageDialog picture = shown(ViewImageDialog.class);
        assertEquals("Olive oil 3L (1002)", text(picture.getWindow().getDecorView(), R.id.title));
        click(picture.getWindow().getDecorView(), R.id.close);
        // Option 1 is the colours legend.
        option(window, 1);
        ColorsLegendDialog legend = shown(ColorsLegendDialog.class);
        assertTrue(UiTest.texts(legend.getWindow().getDecorView()).contains(main.getString(R.string.legend_new_item)));
        click(legend.getWindow().getDecorView(), R.id.close);

        // a saved quantity is kept by the server and comes back with the next recommendation
        ((EditText) row(list, "Olive oil 3L").findViewById(R.id.toOrder)).setText("4");
        // Option 2 saves the typed quantity on the server after confirmation. reloaded then asks
        // for the recommendation again and waits for the new adapter.
        option(window, 2);
        click(shown(Dialog.class, R.id.positiveBtn).getWindow().getDecorView(), R.id.positiveBtn);
        assertEquals(main.getString(R.string.proc_saved), message());
        ok();
        reloaded(list, window.findViewById(R.id.submit), "Olive oil 3L", "4");

        // a quantity typed on the device stays in its local draft until the user chooses
        ((EditText) row(list, "Olive oil 3L").findViewById(R.id.toOrder)).setText("6");
        // Submitting before the local SQLite draft of the current order holds the typed 6 would
        // not bring up the reuse question, so the test waits for the draft first.
        UiTest.waitFor(() -> ComaxSQLiteHelper.getInstance(main).getSumQuantityRecommendation(DAOHelper.getContextualProcurementOrderId()) > 0);
        click(window.getWindow().getDecorView(), R.id.submit);
        Dialog reuse = shown(Dialog.class, R.id.positiveBtn);
        assertTrue(UiTest.texts(reuse.getWindow().getDecorView()).contains(main.getString(R.string.exist_doc_use)));
        // The positive answer keeps the local draft: the row shows 6, and the server's saved row
        // now holds 6.0 as well.
        reloaded(list, reuse.findViewById(R.id.positiveBtn), "Olive oil 3L", "6");
        assertEquals(6.0, server.table("procurement_saved").get(0).get("Cmt"));
        // or drops it for what the server keeps
        ((EditText) row(list, "Olive oil 3L").findViewById(R.id.toOrder)).setText("9");
        click(window.getWindow().getDecorView(), R.id.submit);
        // The negative answer drops the local 9 and reloads the 6 the server kept.
        reloaded(list, shown(Dialog.class, R.id.negativeBtn).findViewById(R.id.negativeBtn), "Olive oil 3L", "6");

        // picking another supplier saves the loaded rows under the supplier they were loaded for
        List<String> savedFor = new CopyOnWriteArrayList<>();
        // The original save handler is read from the private endpoints map under its lower-case
        // key before a new handler is registered for the same page and action. The new handler
        // records wSpk in a concurrent list that the test polls, then delegates, so the answer is
        // unchanged.
        Field endpoints = StubServer.class.getDeclaredField("endpoints");
        endpoints.setAccessible(true);
        StubServer.Endpoint save = ((Map<String, StubServer.Endpoint>) endpoints.get(server)).get("procurement/recommendation_by_selling.aspx|savecmthzm");
        server.on("Procurement/Recommendation_by_Selling.aspx", "SaveCmtHzm", req -> {
            savedFor.add(req.get("wSpk"));
            return save.answer(req);
        });
        click(window.getWindow().getDecorView(), R.id.select_from_sup);
        pick(shown(SupplierSelectDialog.class).findViewById(R.id.list), "Emek Dairy");
        UiTest.waitFor(() -> !savedFor.isEmpty());
        // Exactly one save, for supplier 501 whose rows were loaded, and none for the dairy
        // supplier just picked.
        assertEquals("[501]", savedFor.toString());
    }

    @Test
    public void ordersNeedAStoreQuantitiesAndAPermittedDevice() throws Exception {
        // a supervisor who chose all stores picks the store first
        MainActivityAdvance main = enter("dana", "dana123", "Demo Trading - North", "All stores");
        open(main, R.string.recommendation_procurement);
        // With all stores chosen, the store list comes first, and the window opens only after a
        // store is picked.
        pick(UiTest.waitFor(() -> main.findViewById(R.id.w_list)), "Nazareth shop");
        ProcurementWindow2 window = shown(ProcurementWindow2.class);
        click(shown(SupplierDateSelectDialog.class).getWindow().getDecorView(), R.id.close);
        RecyclerView list = recommend(window, "Emek Dairy");
        View cheese = UiTest.waitFor(() -> row(list, "Yellow cheese 200g"));
        // 7 is that store's stock, not the company total.
        assertEquals("7", text(cheese, R.id.balance));

        // Ordering with no quantity typed stops at the items_no_choose message, which ok closes.
        option(window, 0);
        assertEquals(main.getString(R.string.items_no_choose), message());
        ok();

        // The device id is switched after loading, just before posting. The server refuses the
        // order, the app shows request_fail, and the orders table keeps its single starting row.
        device("tablet-0009");
        ((EditText) cheese.findViewById(R.id.toOrder)).setText("3");
        option(window, 0);
        click(shown(Dialog.class, R.id.positiveBtn).getWindow().getDecorView(), R.id.positiveBtn);
        click(shown(ReceptionInventoryDialog.class).getWindow().getDecorView(), R.id.submit);
        assertEquals(main.getString(R.string.request_fail), message());
        assertEquals(1, server.table("procurement_orders").size());
    }

    @Test
    public void itemsBalanceFindsFiltersAndPages() throws Exception {
        // Adds ten copies of the first item, with codes 3001 to 3010, names Sample 1 to Sample 10,
        // and barcodes ending 3011 to 3020 (for i = 1, the prefix plus 11). The catalogue then
        // outgrows one page.
        for (int i = 1; i <= 10; i++) {
            Map<String, Object> item = new LinkedHashMap<>(server.table("items").get(0));
            item.put("C", 3000L + i);
            item.put("Kod", 3000L + i);
            item.put("BarKod", "72900000030" + (10 + i));
            item.put("Nm", "Sample " + i);
            server.table("items").add(item);
        }
        // The expected total counts each item whose SwArchive is not 1; String.valueOf lets the
        // field be a number, a string or absent.
        long shown = server.table("items").stream().filter(item -> !"1".equals(String.valueOf(item.get("SwArchive")))).count();
        MainActivityAdvance main = enter("dana", "dana123", "Demo Trading - North", "Haifa shop");
        open(main, R.string.items_balance);
        CatalogItemsBalanceDialog balance = shown(CatalogItemsBalanceDialog.class);
        GridView grid = balance.findViewById(R.id.table);
        // pages of 20; the company's stock: 0 + 3 + 6 in its three stores
        UiTest.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 20);
        // rows() joins each row's texts with spaces, so the first row reads the name, the barcode,
        // the code in parentheses and the company stock.
        assertTrue(rows(grid), rows(grid).startsWith("Olive oil 1L 7290000001001(1001) 9 "));
        // Selecting position 19, the last of the first page, leads to the next page being fetched;
        // the wait ends when every unarchived item, the last sample included, is in the adapter.
        grid.setSelection(19);
        UiTest.waitFor(() -> grid.getAdapter().getCount() == shown && rows(grid).contains("Sample 10"));

        // With only the supplier filter set, the magnifier returns that supplier's four items.
        supplier(balance, "Emek Dairy");
        search(balance, grid, "Yellow cheese 200g", "Cottage cheese 250g", "Milk 3% 1L", "Chocolate milk 1L");
        filter(balance, R.id.deparmnet_layout);
        DepartmentAndCategorySelectDialog departments = shown(DepartmentAndCategorySelectDialog.class);
        // Department, then group, narrows the same search to the two milk items.
        pick(departments.findViewById(R.id.department_list), "Dairy");
        pick(departments.findViewById(R.id.group_list), "Milk");
        search(balance, grid, "Milk 3% 1L", "Chocolate milk 1L");

        // after "clear selection" a department picked again filters the search box's load
        filter(balance, R.id.clear_selection_layout);
        filter(balance, R.id.deparmnet_layout);
        pick(shown(DepartmentAndCategorySelectDialog.class).findViewById(R.id.department_list), "Dairy");
        pick(shown(DepartmentAndCategorySelectDialog.class).findViewById(R.id.group_list), "Milk");
        ((SearchView) balance.findViewById(R.id.search)).setQuery("chocolate", false);
        // The search box filters within the picked group, and an empty query brings both milk
        // items back.
        UiTest.waitFor(() -> names(grid).equals("[Chocolate milk 1L]"));
        ((SearchView) balance.findViewById(R.id.search)).setQuery("", false);
        UiTest.waitFor(() -> names(grid).equals("[Milk 3% 1L, Chocolate milk 1L]"));
        // and a supplier picked again filters the magnifier's
        filter(balance, R.id.clear_selection_layout);
        supplier(balance, "Emek Dairy");
        search(balance, grid, "Yellow cheese 200g", "Cottage cheese 250g", "Milk 3% 1L", "Chocolate milk 1L");
        // A balance model narrows the supplier's four items to the two cheeses.
        filter(balance, R.id.balance_model_layout);
        pick(shown(CatalogBalanceModelSelectDialog.class).findViewById(R.id.list), "Cheese range");
        UiTest.waitFor(() -> text(onScreen(R.id.balance_model_layout), R.id.balance_model_TV).equals("Cheese range"));
        search(balance, grid, "Yellow cheese 200g", "Cottage cheese 250g");
        ((SearchView) balance.findViewById(R.id.search)).setQuery("cottage", false);
        UiTest.waitFor(() -> names(grid).equals("[Cottage cheese 250g]"));
        // "clear selection" drops the model with its label
        ((SearchView) balance.findViewById(R.id.search)).setQuery("", false);
        UiTest.waitFor(() -> names(grid).equals("[Yellow cheese 200g, Cottage cheese 250g]"));
        // After clearing, the supplier picked again brings back all four, so the model went with
        // the clearing.
        filter(balance, R.id.clear_selection_layout);
        supplier(balance, "Emek Dairy");
        search(balance, grid, "Yellow cheese 200g", "Cottage cheese 250g", "Milk 3% 1L", "Chocolate milk 1L");
    }

    @Test
    public void returnsGoodsToTheSupplier() throws Exception {
        MainActivityAdvance main = enter("dana", "dana123", "Demo Trading - North", "Haifa shop");
        open(main, R.string.items_balance);
        CatalogItemsBalanceDialog balance = shown(CatalogItemsBalanceDialog.class);
        GridView grid = balance.findViewById(R.id.table);
        UiTest.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        supplier(balance, "Galil Oils Ltd");
        search(balance, grid, "Olive oil 1L", "Olive oil 3L", "Canola oil 1L");
        // The check-box button turns on multi-selection for the rows.
        click(balance.getWindow().getDecorView(), R.id.fab_check_box);
        // getView builds position 1, the 3L oil, straight from the adapter; the tick, the balance
        // click and the later text check all go through this view.
        View oil = grid.getAdapter().getView(1, null, grid);
        oil.findViewById(R.id.checkBox_multiple_selection).performClick();
        oil.findViewById(R.id.balance).performClick();
        BalanceUpdateDialog quantity = shown(BalanceUpdateDialog.class);
        ((EditText) quantity.findViewById(R.id.balance_fixed)).setText("2");
        click(quantity.getWindow().getDecorView(), R.id.ok);
        UiTest.waitFor(() -> text(oil, R.id.balance).equals("2 * "));
        click(balance.getWindow().getDecorView(), R.id.fab_document);
        pick(shown(CauseSelectDialog.class).findViewById(R.id.list), "Damaged");
        assertEquals(main.getString(R.string.request_doc_271_success), message());
        Map<String, Object> document = server.table("procurement_returns").get(0);
        // The return carries the server's document number, supplier 501, store 12 and one line:
        // item 1002, quantity 2, return type 1.
        assertEquals(Arrays.asList(27101L, "501", "12", "[{C=1002, Cmt=2, ReturnType=1}]"),
                Arrays.asList(document.get("Doc"), document.get("SpkC"), document.get("StoreC"), document.get("Table").toString()));
        ok();
        // The store's stock of item 1002 drops by the returned quantity: 10 before, as the
        // recommendation showed, minus 2 gives 8.0.
        assertEquals(8.0, ((Map<?, ?>) server.table("items").get(1).get("Stock")).get("12"));
        supplier(balance, "Galil Oils Ltd");
        click(balance.getWindow().getDecorView(), R.id.fab_magnify);
        // A new search shows 28 as that item's company stock after the return.
        UiTest.waitFor(() -> rows(grid).contains("Olive oil 3L 7290000001002(1002) 28 "));

        // an item of another supplier is not returned to this one
        supplier(balance, "Emek Dairy");
        click(balance.getWindow().getDecorView(), R.id.fab_check_box);
        click(balance.getWindow().getDecorView(), R.id.fab_check_box);
        // No search follows the supplier change, so the grid still holds the previous supplier's
        // items and row 0 is one of them. Posting it against the dairy supplier fails and adds no
        // return.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.checkBox_multiple_selection).performClick();
        click(balance.getWindow().getDecorView(), R.id.fab_document);
        pick(shown(CauseSelectDialog.class).findViewById(R.id.list), "Expired");
        assertEquals(main.getString(R.string.request_fail), message());
        assertEquals(1, server.table("procurement_returns").size());
    }

    /** Closes the message dialog, letting its dismissal run. */
    private static void ok() throws Exception {
        Dialog message = shown(Dialog.class, R.id.exception_ok);
        click(message.getWindow().getDecorView(), R.id.exception_ok);
        UiTest.waitFor(() -> !message.isShowing());
    }

    /** Chooses the supplier in the balance's filter popup. */
    private static void supplier(CatalogItemsBalanceDialog balance, String name) throws Exception {
        filter(balance, R.id.supplier_layout);
        pick(shown(SupplierSelectDialog.class).findViewById(R.id.list), name);
        // Waiting for the supplier label to show the name orders the next step after the pick has
        // been applied.
        UiTest.waitFor(() -> text(onScreen(R.id.supplier_layout), R.id.supplier_TV).equals(name));
    }

    /**
     * Clicks the button, then waits for the next recommendation (the list's new adapter: the hidden list keeps its
     * old rows until then) to show the item's quantity to order.
     */
    private static void reloaded(RecyclerView list, View button, String item, String quantity) throws Exception {
        // The adapter is compared by identity, not by content.
        RecyclerView.Adapter<?> before = list.getAdapter();
        button.performClick();
        UiTest.waitFor(() -> list.getAdapter() != before && row(list, item) != null && text(row(list, item), R.id.toOrder).equals(quantity));
    }

    /** Picks the supplier in the window and asks for its recommendation; returns the list of rows. */
    private static RecyclerView recommend(ProcurementWindow2 window, String supplier) throws Exception {
        // the picker lists the suppliers that the window has loaded by then
        UiTest.waitFor(() -> !window.getSuppliers().isEmpty());
        click(window.getWindow().getDecorView(), R.id.select_from_sup);
        pick(shown(SupplierSelectDialog.class).findViewById(R.id.list), supplier);
        // Waiting for the label keeps the submit from running before the pick is applied.
        UiTest.waitFor(() -> text(window.getWindow().getDecorView(), R.id.from_sup).equals(supplier));
        click(window.getWindow().getDecorView(), R.id.submit);
        return window.findViewById(R.id.recucler);
    }

    /** Picks an entry of the window's options: 0 order, 1 colours legend, 2 save. */
    private static void option(ProcurementWindow2 window, int position) throws Exception {
        click(window.getWindow().getDecorView(), R.id.options);
        ListView options = shown(SpinnerDialog.class).findViewById(R.id.list);
        // The item view is built from the adapter and passed with the position as both the
        // position and the id.
        options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
    }

    /** Clicks an entry of the balance's filter popup, opening the popup when it is closed. */
    private static void filter(CatalogItemsBalanceDialog balance, int id) throws Exception {
        // A null lookup means the entry is not on screen: fab_plus first expands the hidden
        // fab_menu, then fab_menu opens the popup.
        if (onScreen(id) == null) {
            if (!balance.findViewById(R.id.fab_menu).isShown()) {
                click(balance.getWindow().getDecorView(), R.id.fab_plus);
            }
            click(balance.getWindow().getDecorView(), R.id.fab_menu);
        }
        // Looked up again because the entry may only just have been shown.
        onScreen(id).performClick();
    }

    /** Searches with the chosen filters (the magnifier) and waits for exactly these items. */
    private static void search(CatalogItemsBalanceDialog balance, GridView grid, String... items) throws Exception {
        click(balance.getWindow().getDecorView(), R.id.fab_magnify);
        // Arrays.toString gives the same bracketed, comma-separated form that names builds, so the
        // match is exact in both content and order.
        UiTest.waitFor(() -> names(grid).equals(Arrays.toString(items)));
    }

    /**
     * Builds each row with getView from the adapter rather than reading laid-out children, so rows
     * outside the visible area count too; with no adapter it returns [].
     */
    private static String names(GridView grid) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            names.append(names.length() > 0 ? ", " : "").append(text(grid.getAdapter().getView(i, null, grid), R.id.name));
        }
        return "[" + names + "]";
    }

    /** The texts of every row of a list, one row a line. */
    private static String rows(AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Line breaks inside a row become spaces, so each row takes one line of the result.
            out.append(UiTest.texts(list.getAdapter().getView(i, null, list)).replace('\n', ' ')).append('\n');
        }
        return out.toString();
    }

    /** The shown row of the recycler list that holds the text. */
    private static View row(RecyclerView list, String text) {
        // Only children laid out on screen are searched, and the first whose texts contain the
        // string as a substring is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (UiTest.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The shown row of the recycler list that holds the text, or null after scrolling the list one row on. */
    private static View scrolledTo(RecyclerView list, String text) {
        View row = row(list, text);
        // When no laid-out row holds the text, scrolls to the position after the last one shown,
        // clamped to the final item, and still returns null so that waitFor polls again. With rows
        // 0 to 3 shown of 5 it scrolls to 4; with 0 to 4 shown it stays at 4.
        if (row == null && list.getChildCount() > 0) {
            int last = list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1));
            list.scrollToPosition(Math.min(last + 1, list.getAdapter().getItemCount() - 1));
        }
        return row;
    }

    private static String text(View root, int id) {
        // Works for EditText too, being a TextView subclass; a missing id or another view type
        // throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A quantity as the rows show it; an empty field is none. */
    private static int number(String text) {
        // Surrounding whitespace is trimmed; text that is not an integer throws
        // NumberFormatException.
        return text.trim().isEmpty() ? 0 : Integer.parseInt(text.trim());
    }

    private static void open(MainActivityAdvance main, int title) throws Exception {
        menu(main.getString(title));
    }

    /** The shown view of the id in any window on screen (dialogs, popups). */
    private static View onScreen(int id) {
        try {
            // WindowManagerGlobal is reached by reflection because it is not public API. Its root
            // views include every attached window, popups that ShadowDialog does not list among
            // them.
            Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            for (String name : (String[]) windows.getClass().getMethod("getViewRootNames").invoke(windows)) {
                View view = ((View) windows.getClass().getMethod("getRootView", String.class).invoke(windows, name)).findViewById(id);
                if (view != null && view.isShown()) {
                    return view;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked so the callers' lambdas can use this
            // without declaring them.
            throw new IllegalStateException(e);
        }
    }

    private static <T extends Dialog> T shown(Class<T> type) throws Exception {
        return shown(type, View.NO_ID);
    }

    /** The latest showing dialog of the class (that has a view of the id, if one is given). */
    private static <T extends Dialog> T shown(Class<T> type, int id) throws Exception {
        return type.cast(UiTest.waitFor(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            // Scans from the newest shown dialog back, so a dialog opened again is matched before
            // an older instance; returning null keeps waitFor polling.
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                Dialog d = dialogs.get(i);
                if (type.isInstance(d) && d.isShowing() && (id == View.NO_ID || d.findViewById(id) != null)) {
                    return d;
                }
            }
            return null;
        }));
    }
}
