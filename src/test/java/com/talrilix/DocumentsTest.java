/*
 * Robolectric tests that drive the sales screens end to end: filtering and opening customer
 * orders, writing orders and other customer documents, the product card, item search and filters,
 * drafts, totals and credit checks, and ordering a model by size and colour. Each test works
 * through real dialogs, found with dialog(...) and pressed with click and pick. The test then
 * checks either what the screens show or the rows that the written document leaves in
 * server.table("customer_documents"). The helpers build on one another: customerOrders logs in
 * only while main is null, orderForm opens the new order form from it, and products picks a
 * customer and submits that form to reach the items list. card and enter open and fill an item's
 * card, and each waits for the card to close so the next lookup starts fresh. The list readers
 * poll until a row count is reached, and next and document read the same server table that the
 * documents are written to.
 */
package com.talrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrilix.activities.MainActivity;
import com.talrilix.dialogs.BonusDialog;
import com.talrilix.dialogs.CustomerMenuDialog;
import com.talrilix.dialogs.CustomerSelectInSalesDialog;
import com.talrilix.dialogs.CustomersOrdersDialog;
import com.talrilix.dialogs.DepartmentAndCategorySelectDialog;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.ExistingOrderDetailsDialog;
import com.talrilix.dialogs.ExistingOrdersDialog;
import com.talrilix.dialogs.ItemRemarksDialog;
import com.talrilix.dialogs.ItemsBalanceByStoreDialog;
import com.talrilix.dialogs.MonthlySalesDialog;
import com.talrilix.dialogs.OrderDetailsDialog;
import com.talrilix.dialogs.OrderSuppliersSelectDialog;
import com.talrilix.dialogs.PriceHistoryDialog;
import com.talrilix.dialogs.ProductDetailsDialog;
import com.talrilix.dialogs.ProductsDialog;
import com.talrilix.dialogs.ProjectSelectDialog;
import com.talrilix.dialogs.RefundCertificatesDialog;
import com.talrilix.dialogs.SelectedProductsDialog;
import com.talrilix.dialogs.ShippingDocumentsDialog;
import com.talrilix.dialogs.SignatureDialog;
import com.talrilix.dialogs.StatusOrderSelectDialog;
import com.talrilix.dialogs.StoreSelectDialog;
import com.talrilix.dialogs.ViewImageDialog;
import com.talrilix.dialogs.YesNoDialog;
import com.talrilix.dialogs.sales.SalesHistoryDialog;
import com.talrilix.objects.Order;
import com.talrilix.objects.Product;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Jobs 13-15 from MainActivity > Sales: customer orders, creating a document, the product card. */
public class DocumentsTest extends AppTest {

    /**
     * Checks the customer orders list, which shows three orders, newest number first. The list is
     * narrowed by date and then by status, and the one remaining order opens to show its header
     * and lines.
     */
    @Test
    public void customerOrdersAreFilteredAndOpened() throws Exception {
        View root = customerOrders().getWindow().getDecorView();
        AdapterView<?> table = root.findViewById(R.id.table);
        assertEquals("6160003 6160002 6160001", orderNumbers(table, 3));

        click(root, R.id.dateLimitButton);
        DatePickerDialog picker = dialog(DatePickerDialog.class);
        // The stored date is split on "/" as day, month and year. The month has one taken off
        // because DatePickerDialog counts months from zero. Limiting to the first document's date
        // leaves only 6160001.
        String[] day = ((String) server.table("customer_documents").get(0).get("Date")).split("/");
        picker.updateDate(Integer.parseInt(day[2]), Integer.parseInt(day[1]) - 1, Integer.parseInt(day[0]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("6160001", orderNumbers(table, 1));
        click(root, R.id.dateLimitButton);
        // The neutral button lifts the date limit, so all three orders return.
        dialog(DatePickerDialog.class).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals("6160003 6160002 6160001", orderNumbers(table, 3));

        click(root, R.id.statusLimitButton);
        pick(dialog(StatusOrderSelectDialog.class).findViewById(R.id.list), "Open");
        assertEquals("6160002", orderNumbers(table, 1));
        assertEquals("Open", ((TextView) root.findViewById(R.id.statusLimit)).getText().toString());

        // After the "Open" filter, position 0 is 6160002, the only row left. Its details dialog
        // fills its lines later, so the test waits for a known line before reading all the texts.
        table.performItemClick(null, 0, 0);
        View order = dialog(ExistingOrderDetailsDialog.class).getWindow().getDecorView();
        UiTest.waitFor(() -> UiTest.texts(order).contains("Mineral water 6x1.5L"));
        String shown = UiTest.texts(order);
        assertTrue(shown, shown.contains("6160002") && shown.contains("Shalom Market") && shown.contains("Cola 1.5L")
                && shown.contains("160") && shown.contains("1664.00"));
        assertNoError();
    }

    /**
     * Writes a full order for Shalom Market. It picks a store and a project, fills the header
     * fields, adds two items, edits one line while the list is filtered, signs, and submits. Then
     * it checks every stored field of document 6160004, and that the draft is gone once the order
     * is sent.
     */
    @Test
    public void anOrderIsWrittenFromTheSalesScreen() throws Exception {
        View list = customerOrders().getWindow().getDecorView();
        // Waits for the list to load before pressing add, so the form opens over a settled list.
        orderNumbers(list.findViewById(R.id.table), 3);
        click(list, R.id.add);
        View form = dialog(OrderDetailsDialog.class).getWindow().getDecorView();
        click(form, R.id.customer_text);
        pick(dialog(CustomerSelectInSalesDialog.class).findViewById(R.id.list), "Shalom Market");
        // a supervisor's lookup that finds no store gets the empty picker, not the all-stores row
        ((TextView) form.findViewById(R.id.order_details_store)).setText("no-such-store");
        click(form, R.id.store_text);
        dialog(StoreSelectDialog.class).dismiss();
        ((TextView) form.findViewById(R.id.order_details_store)).setText("");
        click(form, R.id.store_text);
        pick(dialog(StoreSelectDialog.class).findViewById(R.id.list), "Nazareth shop");
        click(form, R.id.project_text);
        pick(dialog(ProjectSelectDialog.class).findViewById(R.id.list), "Summer campaign");
        UiTest.waitFor(() -> ((TextView) form.findViewById(R.id.project)).getText().length() > 0);
        ((TextView) form.findViewById(R.id.edit_order_reference)).setText("PO-77");
        ((TextView) form.findViewById(R.id.order_details_remark)).setText("Back door");
        ((TextView) form.findViewById(R.id.order_details_delivery_date)).setText("24/12/2026");
        click(form, R.id.submit);

        ProductsDialog products = dialog(ProductsDialog.class);
        // Cola is entered with no discount and the olive oil at 10 percent. The total quantity 12
        // is 10 + 2.
        enter(products, "Cola 1.5L", "10", null);
        enter(products, "Olive oil 3L", "2", "10");
        assertEquals("12", ((TextView) products.findViewById(R.id.total_quantity)).getText().toString());
        // The olive oil's share is 2 × 89.00 less 10 percent, which is 160.20. That leaves 79.00
        // of the 239.20 for the ten colas.
        assertEquals("239.20", ((TextView) products.findViewById(R.id.total_money)).getText().toString());
        click(products.getWindow().getDecorView(), R.id.submit);

        SelectedProductsDialog selected = dialog(SelectedProductsDialog.class);
        View summary = selected.getWindow().getDecorView();
        // Worked chain: 5 percent of 239.20 is 11.96, so 227.24 is before VAT. 17 percent of that
        // is 38.63 after rounding, and 227.24 + 38.63 = 265.87.
        assertEquals("5.00 11.96 227.24 17.00 38.63 265.87", values(summary, R.id.discount_percent, R.id.discount_money,
                R.id.before_vat, R.id.vat, R.id.money_vat, R.id.total_with_vat));
        // a line edited while the lines are filtered leaves the other lines in the order
        SearchView search = selected.findViewById(R.id.search);
        search.setQuery("Olive", false);
        // names waits until the "Olive" filter leaves exactly one line, so the card opened next
        // belongs to the olive oil.
        names(selected.findViewById(R.id.products_table), 1);
        enter(selected, "Olive oil 3L", "3", null);
        search.setQuery("", false);
        click(summary, R.id.signature);
        SignatureDialog signature = dialog(SignatureDialog.class);
        View pad = ((ViewGroup) signature.findViewById(R.id.paint_container)).getChildAt(0);
        // Gives the drawing view a 200×100 size, so the touch points land inside it.
        pad.layout(0, 0, 200, 100);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The x coordinate comes from the action constant: DOWN is 0, MOVE is 2 and UP is 1.
            // That gives x values of 20, 80 and 50, one short stroke at y 50.
            pad.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 20 + action * 30, 50, 0));
        }
        click(signature.getWindow().getDecorView(), R.id.submit);
        // Polls the static OrderDetailsDialog.sign flag until the signature has been taken. The
        // Signed field asserted later depends on this.
        UiTest.waitFor(() -> OrderDetailsDialog.sign);
        click(summary, R.id.submit);
        // The new number is one past 6160003, the highest 616 document, as next(616) would compute
        // it.
        assertEquals(string(R.string.new_document_created_alert) + " ('6160004')", message());

        Map<String, Object> doc = document(6160004);
        assertEquals("201", doc.get("IdxC"));
        assertEquals("13", doc.get("StoreC"));
        assertEquals("PO-77", doc.get("Reference"));
        assertEquals("Back door", doc.get("Remarks"));
        assertEquals("the picked project", "3", doc.get("IdxProj"));
        assertEquals("24/12/2026", doc.get("SupplyDate"));
        assertEquals(true, doc.get("Signed"));
        // The lines keep their entry order: cola (1014) at 10 and olive oil (1002) raised from 2
        // to 3. The size check confirms that the filtered edit dropped no line.
        assertEquals("1014 10.0, 1002 3.0", ((List<Map<String, Object>>) doc.get("Lines")).stream()
                .map(line -> line.get("PrtC") + " " + line.get("Cmt")).collect(java.util.stream.Collectors.joining(", ")));
        assertEquals(2, ((List<?>) doc.get("Lines")).size());

        // Reopens the list, which now leads with the new order. Pressing add must open the form
        // without the resume prompt, because a sent order leaves no draft.
        View again = customerOrders().getWindow().getDecorView();
        assertEquals("6160004 6160003 6160002 6160001", orderNumbers(again.findViewById(R.id.table), 4));
        click(again, R.id.add);
        dialog(OrderDetailsDialog.class);
        assertFalse("the draft was cleared", ShadowDialog.getLatestDialog() instanceof YesNoDialog);
    }

    /**
     * Opens the olive oil card and checks its figures: balance, packaging, and the
     * pack-to-quantity conversion. It then opens each side dialog in turn (monthly sales, price
     * history, sales history, remark, store balances, bonus, image) and steps to the next item.
     */
    @Test
    public void theProductCardShowsTheItemsFigures() throws Exception {
        ProductsDialog products = products("Shalom Market");
        card(products, "Olive oil 3L");
        ProductDetailsDialog card = dialog(ProductDetailsDialog.class);
        View root = card.getWindow().getDecorView();
        UiTest.waitFor(() -> ((TextView) root.findViewById(R.id.balance)).getText().toString().equals("10.00"));
        assertTrue(((TextView) root.findViewById(R.id.packaging)).getText().toString().contains("Carton (4)"));
        ((TextView) root.findViewById(R.id.packs)).setText("3");
        assertEquals("12", ((TextView) root.findViewById(R.id.quantity)).getText().toString());
        // 1068.00 is 12 × 89.00, the quantity times the current price.
        assertEquals("1068.00", ((TextView) root.findViewById(R.id.yesterday)).getText().toString());

        click(root, R.id.monthly_sales);
        MonthlySalesDialog monthly = dialog(MonthlySalesDialog.class);
        GraphicalView money = (GraphicalView) ((LinearLayout) monthly.findViewById(R.id.money_graph)).getChildAt(0);
        // Both chart series together must add up to 40 units at 89.00, which is 3560.00. Splitting
        // 30 and 10 between them gives the same total.
        assertEquals(30 * 89.0 + 10 * 89.0, sum(money.getDataset().getSeriesAt(0)) + sum(money.getDataset().getSeriesAt(1)), 0.001);
        monthly.dismiss();

        click(root, R.id.price_history);
        AdapterView<?> prices = dialog(PriceHistoryDialog.class).findViewById(R.id.list);
        // Two price rows, the current 89.00 first and then the earlier 84.00.
        assertEquals("89.00 84.00", column(prices, 2, R.id.price));
        click(root, R.id.sales_history);
        AdapterView<?> sales = dialog(SalesHistoryDialog.class).findViewById(R.id.list);
        assertEquals("6500003 6500001 6500000", column(sales, 3, R.id.document));

        click(root, R.id.show_item_remark);
        assertEquals("Store away from heat", ((TextView) dialog(ItemRemarksDialog.class).findViewById(R.id.txtMessage)).getText().toString());
        click(root, R.id.show_item_balance);
        ItemsBalanceByStoreDialog stores = dialog(ItemsBalanceByStoreDialog.class);
        // The store balances load later, so the test waits for a total starting with 30 before
        // counting the three store rows.
        UiTest.waitFor(() -> ((TextView) stores.findViewById(R.id.txtTotal)).getText().toString().startsWith("30"));
        assertEquals(3, ((AdapterView<?>) stores.findViewById(R.id.listView)).getAdapter().getCount());
        stores.dismiss();

        click(root, R.id.set_bonus);
        BonusDialog bonus = dialog(BonusDialog.class);
        ((TextView) bonus.findViewById(R.id.quantity)).setText("2");
        click(bonus.getWindow().getDecorView(), R.id.submit);
        // The bonus quantity entered in BonusDialog shows up on the card's bonus field.
        UiTest.waitFor(() -> ((TextView) root.findViewById(R.id.bonus)).getText().toString().equals("2"));

        click(root, R.id.image);
        ImageView picture = dialog(ViewImageDialog.class).findViewById(R.id.image);
        // Polls until the image view gets a drawable, since a null result keeps the wait going.
        UiTest.waitFor(() -> picture.getDrawable());
        click(root, R.id.next);
        // After next the card shows the following item with its own price, 14.9, not the olive
        // oil's.
        assertEquals("the next item's own price", "Canola oil 1L 14.9", values(root, R.id.name, R.id.price));
        assertNoError();
    }

    /**
     * Searches the 16 items by text, then filters by supplier, then narrows by department and
     * group within that supplier.
     */
    @Test
    public void theItemsAreSearchedAndFiltered() throws Exception {
        ProductsDialog products = products("Shalom Market");
        AdapterView<?> grid = products.findViewById(R.id.products_table);
        // The lambda returns the count only once the adapter holds rows, so the wait ends with 16
        // rather than an early zero.
        assertEquals(16, (int) UiTest.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0 ? grid.getAdapter().getCount() : null));
        SearchView search = products.findViewById(R.id.search);
        search.setQuery("oil", false);
        // "oil" matches three names, in the items' list order.
        assertEquals("Olive oil 1L, Olive oil 3L, Canola oil 1L", names(grid, 3));
        search.setQuery("", false);
        names(grid, 16);

        click(products.getWindow().getDecorView(), R.id.supplierFilter);
        pick(dialog(OrderSuppliersSelectDialog.class).findViewById(R.id.list), "Emek Dairy");
        assertEquals("Yellow cheese 200g, Cottage cheese 250g, Milk 3% 1L, Chocolate milk 1L", names(grid, 4));
        ((Spinner) products.findViewById(R.id.products_limit_by)).setSelection(1);
        DepartmentAndCategorySelectDialog departments = dialog(DepartmentAndCategorySelectDialog.class);
        pick(departments.findViewById(R.id.department_list), "Dairy");
        pick(departments.findViewById(R.id.group_list), "Milk");
        assertEquals("Milk 3% 1L, Chocolate milk 1L", names(grid, 2));
    }

    /**
     * For each of six customer menu entries, writes a one-line document for Hotel Dagan. It checks
     * that each document gets its own type and number and takes the store the form shows, and that
     * the drafts and lists stay apart by type.
     */
    @Test
    public void eachCustomerDocumentGoesToItsOwnTypeAndList() throws Exception {
        main = mainActivity("dana", "dana123", "Demo Trading - North", "Nazareth shop");
        click(main.getWindow().getDecorView(), R.id.main_menu_customers);
        // The customers grid binds later, so each poll builds its row views and returns the first
        // one whose texts name "Hotel Dagan".
        View row = UiTest.waitFor(() -> {
            AdapterView<?> grid = main.findViewById(R.id.window_customers_table);
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                View view = grid.getAdapter().getView(i, null, grid);
                if (UiTest.texts(view).contains("Hotel Dagan")) {
                    return view;
                }
            }
            return null;
        });
        click(row, R.id.more);
        View menu = dialog(CustomerMenuDialog.class).getWindow().getDecorView();
        int[] entries = {R.id.customer_menu_new_order, R.id.customer_menu_new_invoice, R.id.customer_menu_new_return_invoice,
                R.id.customer_menu_proposal, R.id.customer_menu_shipping_docs, R.id.customer_menu_refund_certificates};
        // A null entry means the menu item opens the order form directly. A class means the entry
        // first opens that document list, whose add button then leads to the form.
        Class<?>[] lists = {null, null, null, ExistingOrdersDialog.class, ShippingDocumentsDialog.class, RefundCertificatesDialog.class};
        int[] types = {616, 650, 651, 612, 670, 671};
        for (int i = 0; i < entries.length; i++) {
            // Read before the document is written: one past the highest number of this type, which
            // the created message must contain.
            long written = next(types[i]);
            click(menu, entries[i]);
            if (lists[i] != null) {
                click(dialog((Class<? extends Dialog>) lists[i]).getWindow().getDecorView(), R.id.add);
            }
            OrderDetailsDialog form = dialog(OrderDetailsDialog.class);
            // Submit is pressed only after the order params carry a MhrC and the store field reads
            // "Haifa shop".
            UiTest.waitFor(() -> ComaxApplication.getInstance().getOrderParams() != null
                    && ComaxApplication.getInstance().getOrderParams().getMhrC() != null
                    && "Haifa shop".equals(((TextView) form.findViewById(R.id.order_details_store)).getText().toString()));
            click(form.getWindow().getDecorView(), R.id.submit);
            ProductsDialog products = dialog(ProductsDialog.class);
            enter(products, "Milk 3% 1L", "1", null);
            click(products.getWindow().getDecorView(), R.id.submit);
            SelectedProductsDialog selected = dialog(SelectedProductsDialog.class);
            // Each pass stores a different quantity (1 to 6), so the Cmt check below proves the
            // edited line, not the first entry, was saved.
            enter(selected, "Milk 3% 1L", String.valueOf(i + 1), null); // the chosen line edited
            click(selected.getWindow().getDecorView(), R.id.submit);
            assertTrue(message().contains(String.valueOf(written)));
            // Closes the message dialog so the next click reaches the customer menu.
            dialog(ExceptionDialog.class).dismiss();
            Map<String, Object> doc = document(written);
            assertEquals(types[i], ((Number) doc.get("DocType")).intValue());
            assertEquals("203", doc.get("IdxC"));
            assertEquals("the store the user is in", "12", doc.get("StoreC"));
            assertEquals(i + 1.0, (Double) ((List<Map<String, Object>>) doc.get("Lines")).get(0).get("Cmt"), 0.001);
            if (lists[i] != null) {
                dialog((Class<? extends Dialog>) lists[i]).dismiss();
            }
        }
        // the refund's draft was kept in its own store: a new shipping document has none to continue
        click(menu, R.id.customer_menu_shipping_docs);
        click(dialog(ShippingDocumentsDialog.class).getWindow().getDecorView(), R.id.add);
        dialog(OrderDetailsDialog.class);
        assertFalse(ShadowDialog.getLatestDialog() instanceof YesNoDialog);
        // the customer's own refund certificates: the one written above, not Shalom Market's 6710001
        click(menu, R.id.customer_menu_refund_certificates);
        AdapterView<?> refunds = dialog(RefundCertificatesDialog.class).findViewById(R.id.table);
        // next(671) - 1 is the refund certificate written in the loop. The wait returns the rows
        // only once that number appears.
        String refunded = UiTest.waitFor(() -> UiTest.rows(refunds).contains(String.valueOf(next(671) - 1)) ? UiTest.rows(refunds) : null);
        assertFalse(refunded, refunded.contains("6710001"));
        dialog(RefundCertificatesDialog.class).dismiss();
        click(menu, R.id.customer_menu_invoices);
        AdapterView<?> invoices = dialog(ShippingDocumentsDialog.class).findViewById(R.id.table);
        String invoice = String.valueOf(next(650) - 1);
        // The invoices entry opens a ShippingDocumentsDialog. The wait ends once a row shows the
        // invoice written in the loop, which is one less than next(650).
        UiTest.waitFor(() -> {
            for (int i = 0; invoices.getAdapter() != null && i < invoices.getAdapter().getCount(); i++) {
                if (UiTest.texts(invoices.getAdapter().getView(i, null, invoices)).contains(invoice)) {
                    return true;
                }
            }
            return null;
        });
    }

    /**
     * Keeping a draft on back lets the next new order resume it with its customer, remark and
     * chosen item. Clearing it empties the product list, so the next form opens with no resume
     * prompt.
     */
    @Test
    public void theDraftIsKeptOrCleared() throws Exception {
        ProductsDialog products = products("Cafe Noga");
        OrderDetailsDialog form = dialog(OrderDetailsDialog.class);
        ((TextView) form.findViewById(R.id.order_details_remark)).setText("Call first");
        enter(products, "Orange juice 1L", "4", null);
        products.dismiss();
        // Back on the form with a line entered asks whether to remember or clear the order; ok
        // keeps it.
        form.onBackPressed();
        YesNoDialog keep = dialog(YesNoDialog.class);
        assertEquals(string(R.string.remember_or_clear_order), ((TextView) keep.findViewById(R.id.message)).getText().toString());
        click(keep.getWindow().getDecorView(), R.id.ok);

        View list = customerOrders().getWindow().getDecorView();
        click(list, R.id.add);
        YesNoDialog resume = dialog(YesNoDialog.class);
        assertEquals(string(R.string.continue_unfinished_order), ((TextView) resume.findViewById(R.id.message)).getText().toString());
        click(resume.getWindow().getDecorView(), R.id.ok);
        OrderDetailsDialog restored = dialog(OrderDetailsDialog.class);
        UiTest.waitFor(() -> ((TextView) restored.findViewById(R.id.customer)).getText().toString().equals("Cafe Noga (204)"));
        assertEquals("Call first", ((TextView) restored.findViewById(R.id.order_details_remark)).getText().toString());
        // The restored products list starts with the juice line at quantity 4.
        Product juice = ComaxApplication.getInstance().getProducts().get(0);
        assertEquals("Orange juice 1L", juice.getName());
        assertEquals(4.0, juice.getQuantity(), 0.001);

        restored.onBackPressed();
        // Cancel on the same prompt clears the draft. The next form then opens without asking, and
        // getProducts is null.
        click(dialog(YesNoDialog.class).getWindow().getDecorView(), R.id.cancel);
        click(list, R.id.add);
        dialog(OrderDetailsDialog.class);
        assertFalse(ShadowDialog.getLatestDialog() instanceof YesNoDialog);
        assertNull(ComaxApplication.getInstance().getProducts());
    }

    /**
     * Checks the totals in three cases: from the line discounts, when the total with VAT is typed
     * in, and when the discount percent goes over 100. It then shows a refused submit, and a
     * credit block found while typing a customer name.
     */
    @Test
    public void totalsFollowTheDiscountOrTheTotalAndTheCreditLimitHolds() throws Exception {
        ProductsDialog products = products("Shalom Market");
        enter(products, "Laundry gel 2L", "10", "20");
        click(products.getWindow().getDecorView(), R.id.submit);
        View summary = dialog(SelectedProductsDialog.class).getWindow().getDecorView();
        // Laundry gel: 10 units at 20 percent off give 319.20. 5 percent of that is 15.96, leaving
        // 303.24; 17 percent VAT is 51.55, for 354.79.
        assertEquals("319.20 5.00 15.96 303.24 51.55 354.79", values(summary, R.id.total, R.id.discount_percent,
                R.id.discount_money, R.id.before_vat, R.id.money_vat, R.id.total_with_vat));
        ((TextView) summary.findViewById(R.id.total_with_vat)).setText("280.80");
        UiTest.waitFor(() -> values(summary, R.id.discount_percent).equals("24.81"));
        assertEquals("79.20 240.00 40.80", values(summary, R.id.discount_money, R.id.before_vat, R.id.money_vat));
        ((TextView) summary.findViewById(R.id.discount_percent)).setText("150");
        UiTest.waitFor(() -> values(summary, R.id.discount_percent).equals("100.00"));
        assertEquals("0.00 0.00", values(summary, R.id.before_vat, R.id.total_with_vat));

        // Removing the row for customer 201 makes the submit fail with "No customer 201". The
        // summary dialog stays open with its lines.
        server.table("customers").removeIf(row -> "201".equals(row.get("C")));
        click(summary, R.id.submit);
        assertEquals("No customer 201", message());
        assertTrue("a refused document stays to be sent again", dialog(SelectedProductsDialog.class).isShowing());

        // Row 5 of the customers table is asserted to be Pizza Roma before its Obligo is set to 0
        // and SwBlock to 1.
        Map<String, Object> customer = server.table("customers").get(5);
        assertEquals("Pizza Roma", customer.get("Nm"));
        customer.put("Obligo", 0.0);
        customer.put("SwBlock", 1);
        dialog(SelectedProductsDialog.class).dismiss();
        dialog(ProductsDialog.class).dismiss();
        View form = orderForm();
        // the one match is taken without the picker, and its credit is checked as a pick's is
        ((TextView) form.findViewById(R.id.customer)).setText("Pizza");
        click(form, R.id.customer_text);
        assertTrue(message().startsWith("Pizza Roma has no credit left"));
        // After the credit message the form's submit button turns disabled.
        UiTest.waitFor(() -> !form.findViewById(R.id.submit).isEnabled());
    }

    /**
     * With models turned on from the parameters screen, the "Oils range" card shows a grid of
     * colours (rows) by sizes (columns). It checks that one grid cell is absent, fills three cells
     * and a bonus, and checks the document lines written for each size and colour.
     */
    @Test
    public void aModelIsOrderedBySizeAndColour() throws Exception {
        main = mainActivity("dana", "dana123", "Demo Trading - North", "Haifa shop");
        click(main.getWindow().getDecorView(), R.id.main_menu_parameters);
        UiTest.waitFor(() -> main.<View>findViewById(R.id.workWithModels)).performClick();
        ProductsDialog products = products("Hotel Dagan");
        card(products, "Oils range");
        ProductDetailsDialog card = dialog(ProductDetailsDialog.class);
        ViewGroup cells = card.findViewById(R.id.tableItems);
        UiTest.waitFor(() -> cells.getChildCount() == 2);
        assertEquals("1L\n3L\n", UiTest.texts(card.findViewById(R.id.tableSizes)));
        assertEquals("Olive oil\nCanola oil\n", UiTest.texts(card.findViewById(R.id.tableColors)));
        // Row 1 column 1, the 3L canola oil, has a null tag.
        assertFalse("no 3L canola oil", ((ViewGroup) cells.getChildAt(1)).getChildAt(1).getTag() != null);
        ((TextView) ((ViewGroup) cells.getChildAt(0)).getChildAt(0)).setText("3");
        ((TextView) ((ViewGroup) cells.getChildAt(0)).getChildAt(1)).setText("2");
        ((TextView) ((ViewGroup) cells.getChildAt(1)).getChildAt(0)).setText("4");
        // The card's quantity is the sum of the filled cells: 3 + 2 + 4 = 9.
        assertEquals("9", ((TextView) card.findViewById(R.id.quantity)).getText().toString());
        click(card.getWindow().getDecorView(), R.id.set_bonus);
        BonusDialog bonus = dialog(BonusDialog.class);
        ((TextView) bonus.findViewById(R.id.quantity)).setText("1");
        click(bonus.getWindow().getDecorView(), R.id.submit);
        click(card.getWindow().getDecorView(), R.id.submit);
        UiTest.waitFor(() -> !card.isShowing());
        click(products.getWindow().getDecorView(), R.id.submit);
        long written = next(616);
        click(dialog(SelectedProductsDialog.class).getWindow().getDecorView(), R.id.submit);
        assertTrue(message().contains(String.valueOf(written)));
        List<Map<String, Object>> lines = (List<Map<String, Object>>) document(written).get("Lines");
        // Expected lines: 1001 (olive 1L) at 3 and a separate bonus line for 1001 at 1 with
        // SwBonus 1, then 1002 (olive 3L) at 2 and 1003 (canola 1L) at 4.
        assertEquals("[1001 3.0 0, 1001 1.0 1, 1002 2.0 0, 1003 4.0 0]", String.valueOf(lines.stream()
                .map(line -> line.get("PrtC") + " " + line.get("Cmt") + " " + line.get("SwBonus")).collect(java.util.stream.Collectors.toList())));
    }

    // --- helpers ---

    private static String string(int id) {
        // Reads a string resource through Robolectric's application, so message checks follow the
        // app's own text.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Null until the first login of a test, because JUnit makes a new instance for each test
     * method. Tests that log into another store set it before calling the helpers.
     */
    private MainActivity main;

    /** Sales > Customer orders (logged in once per test). */
    private CustomersOrdersDialog customerOrders() throws Exception {
        // Logs in only once for each test; later calls reuse the open activity and just reopen the
        // sales menu.
        if (main == null) {
            main = mainActivity("dana", "dana123", "Demo Trading - North", "Haifa shop");
        }
        click(main.getWindow().getDecorView(), R.id.main_menu_sales);
        // The customer orders button appears after the sales menu opens, so it is polled for
        // before being clicked.
        UiTest.waitFor(() -> main.<View>findViewById(R.id.customer_orders)).performClick();
        return dialog(CustomersOrdersDialog.class);
    }

    /** Sales > Customer orders > add: the new order form. */
    private View orderForm() throws Exception {
        View list = customerOrders().getWindow().getDecorView();
        click(list, R.id.add);
        return dialog(OrderDetailsDialog.class).getWindow().getDecorView();
    }

    /** A new order for the customer, its items list open. */
    private ProductsDialog products(String customer) throws Exception {
        View form = orderForm();
        click(form, R.id.customer_text);
        pick(dialog(CustomerSelectInSalesDialog.class).findViewById(R.id.list), customer);
        // The form is submitted only after the customer's order params have a MhrC, the same wait
        // the menu-driven test uses.
        UiTest.waitFor(() -> ComaxApplication.getInstance().getOrderParams() != null
                && ComaxApplication.getInstance().getOrderParams().getMhrC() != null);
        click(form, R.id.submit);
        return dialog(ProductsDialog.class);
    }

    /** Opens the item's card from the product list (or the chosen lines) by its quantity cell. */
    private static void card(Dialog products, String name) throws Exception {
        AdapterView<?> grid = products.findViewById(R.id.products_table);
        // Polls until the adapter holds an item with exactly this name, then returns its position.
        int position = UiTest.waitFor(() -> {
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                if (name.equals(((Product) grid.getAdapter().getItem(i)).getName())) {
                    return i;
                }
            }
            return null;
        });
        // getView with a null convertView builds a fresh row for that position, and clicking its
        // quantity cell opens the item's card.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.product_item_quantity).performClick();
    }

    /** Enters the quantity (and discount) of the item in its card and submits it. */
    private static void enter(Dialog products, String name, String quantity, String discount) throws Exception {
        card(products, name);
        ProductDetailsDialog card = dialog(ProductDetailsDialog.class);
        ((TextView) card.findViewById(R.id.quantity)).setText(quantity);
        if (discount != null) {
            ((TextView) card.findViewById(R.id.discount_percent)).setText(discount);
        }
        click(card.getWindow().getDecorView(), R.id.submit);
        // Waits for the card to close, so the next dialog(ProductDetailsDialog.class) cannot
        // return this one.
        UiTest.waitFor(() -> !card.isShowing());
    }

    /** Waits for the orders list to hold `count` rows and gives their numbers (rows bind them late, from the orders). */
    private static String orderNumbers(AdapterView<?> table, int count) throws Exception {
        return UiTest.waitFor(() -> {
            if (table.getAdapter() == null || table.getAdapter().getCount() != count) {
                return null;
            }
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < count; i++) {
                // Orders are read from the adapter's items, not their row views, and their numbers
                // are formatted with no decimal places, so a stored 6160002 reads "6160002".
                out.append(i > 0 ? " " : "").append(String.format("%.0f", ((Order) table.getAdapter().getItem(i)).getOrder()));
            }
            return out.toString();
        });
    }

    /** Waits for the list to hold `count` rows and gives the texts of one of their views. */
    private static String column(AdapterView<?> list, int count, int id) throws Exception {
        // Unlike orderNumbers, this reads the text of the given view in each freshly built row.
        return UiTest.waitFor(() -> {
            if (list.getAdapter() == null || list.getAdapter().getCount() != count) {
                return null;
            }
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < count; i++) {
                out.append(i > 0 ? " " : "").append(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText());
            }
            return out.toString();
        });
    }

    /** Waits for the items list to hold `count` items and gives their names. */
    private static String names(AdapterView<?> grid, int count) throws Exception {
        return UiTest.waitFor(() -> {
            if (grid.getAdapter().getCount() != count) {
                return null;
            }
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < count; i++) {
                out.append(i > 0 ? ", " : "").append(((Product) grid.getAdapter().getItem(i)).getName());
            }
            return out.toString();
        });
    }

    /**
     * Joins the texts of the given views with single spaces. It is used both for one-field polls
     * and for whole-summary comparisons.
     */
    private static String values(View root, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            out.append(out.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
        }
        return out.toString();
    }

    /**
     * Adds the Y values of every point in the series.
     */
    private static double sum(XYSeries series) {
        double sum = 0;
        for (int i = 0; i < series.getItemCount(); i++) {
            sum += series.getY(i);
        }
        return sum;
    }

    /** The number the next document of the type gets: one after the type's last. */
    private long next(int type) {
        // Numbers of a type start at type × 10000; for 616 that is 6160000. With 6160001 to
        // 6160003 stored, this returns 6160004.
        long last = type * 10000L;
        for (Map<String, Object> doc : server.table("customer_documents")) {
            if (((Number) doc.get("DocType")).intValue() == type) {
                last = Math.max(last, ((Number) doc.get("Doc")).longValue());
            }
        }
        return last + 1;
    }

    private Map<String, Object> document(long number) {
        for (Map<String, Object> doc : server.table("customer_documents")) {
            if (((Number) doc.get("Doc")).longValue() == number) {
                return doc;
            }
        }
        // Fails the test with the missing number if no row has it.
        throw new AssertionError("no document " + number);
    }

    private static void assertNoError() {
        // Fails on any ExceptionDialog among the shown dialogs, using that dialog's texts as the
        // failure message.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ExceptionDialog ? UiTest.texts(dialog.getWindow().getDecorView()) : "",
                    dialog instanceof ExceptionDialog);
        }
    }

}
