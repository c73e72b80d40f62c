/*
 * Drives the older main screen through the customers entry: the customer list and its search and
 * filters, the customer card, the add and update form with its pickers, the customer menu's
 * documents, open invoices, card index, aging debts and price list, the access gates, and logout.
 * Each test logs in through customers, which passes the login, company and warehouse screens and
 * opens the customers grid. Everything loads asynchronously, so reads of rows, dialogs and charts
 * go through UiTest.waitFor. Server tables are edited before the screen or dialog that loads them
 * is opened, and some assertions read the server's tables afterwards to see what the app sent.
 */
package com.talrilix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrilix.activities.LoginActivity;
import com.talrilix.activities.MainActivity;
import com.talrilix.dialogs.AgingDebtsDialog;
import com.talrilix.dialogs.CardIndexDialog;
import com.talrilix.dialogs.CustomerAgentSelectDialog;
import com.talrilix.dialogs.CustomerCitySelectDialog;
import com.talrilix.dialogs.CustomerDetailsDialog;
import com.talrilix.dialogs.CustomerGroupSelectDialog;
import com.talrilix.dialogs.CustomerMenuDialog;
import com.talrilix.dialogs.CustomerUpdateDialog;
import com.talrilix.dialogs.DepartmentAndCategorySelectDialog;
import com.talrilix.dialogs.ExistingInvoiceDetailsDialog;
import com.talrilix.dialogs.ExistingOrderDetailsDialog;
import com.talrilix.dialogs.ExistingOrdersDialog;
import com.talrilix.dialogs.GroupsSelectDialog;
import com.talrilix.dialogs.OpenInvoiceDetails650Dialog;
import com.talrilix.dialogs.OpenInvoiceDetailsDialog;
import com.talrilix.dialogs.OpenInvoicesDialog;
import com.talrilix.dialogs.OrderDetailsDialog;
import com.talrilix.dialogs.PriceListDialog;
import com.talrilix.dialogs.CustomerPriceListSelectDialog;
import com.talrilix.dialogs.RefundCertificatesDialog;
import com.talrilix.dialogs.ShippingDocumentsDialog;
import com.talrilix.windows.SalesWindow;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Jobs 22-28 from the older main screen: customers, the customer card and the customer menu. */
public class CustomersTest extends AppTest {

    @Test
    public void browseCustomersAndOpenTheirCards() throws Exception {
        MainActivity main = customers("dana", "dana123");
        AdapterView<?> grid = main.findViewById(R.id.window_customers_table);
        // The grid lists the 8 seed customers once their load has finished.
        assertTrue(UiTest.waitFor(() -> grid.getAdapter().getCount() == 8));

        pick(grid, "Hotel Dagan");
        CustomerDetailsDialog card = dialog(CustomerDetailsDialog.class);
        // The card's phone number appearing marks its details as loaded; the text is captured only
        // then.
        String shown = UiTest.waitFor(() -> texts(card).contains("050-8200203") ? texts(card) : null);
        assertTrue(shown, shown.contains("Hotel Dagan (203)") && shown.contains("5 Main St,  Tiberias") && shown.contains("Hotels (2)"));
        // its one invoice (129 days ago) and one receipt (77 days ago), in last or this year's series
        LocalDate sold = LocalDate.now().minusDays(129);
        LocalDate paid = LocalDate.now().minusDays(77);
        // Series 0 holds last year and 1 this year, so the invoice's year chooses the series; the
        // month value minus 1 is its point index.
        XYSeries revenue = series(card, R.id.graphRevenu, sold.getYear() < LocalDate.now().getYear() ? 0 : 1);
        assertEquals(8892, revenue.getY(sold.getMonthValue() - 1), 0);
        XYSeries payments = series(card, R.id.graphPayments, paid.getYear() < LocalDate.now().getYear() ? 0 : 1);
        // The receipt of 2600 appears in the payments chart in its own month and year, apart from
        // the revenue chart.
        assertEquals(2600, payments.getY(paid.getMonthValue() - 1), 0);

        // Next steps from the opened customer to the following one in the list.
        click(card.getWindow().getDecorView(), R.id.next);
        assertTrue(UiTest.waitFor(() -> texts(card).contains("050-8200204")));
        assertTrue(texts(card).contains("Cafe Noga (204)"));
        // The app keeps a list of recently opened customers, with the card opened first at its
        // head.
        assertEquals("Hotel Dagan", ComaxApplication.getInstance().getLastCustomers().get(0).getName());
    }

    @Test
    public void customersAreFoundByNameCityAndGroup() throws Exception {
        MainActivity main = customers("dana", "dana123");
        AdapterView<?> grid = main.findViewById(R.id.window_customers_table);
        assertTrue(UiTest.waitFor(() -> grid.getAdapter().getCount() == 8));
        SearchView search = main.findViewById(R.id.window_customers_search);
        search.setQuery("hotel", true);
        // The rows are read only once the search leaves one row; each row's texts are joined by
        // line breaks, so element 1 after trimming is the second text of that row, the name.
        assertEquals("Hotel Dagan", UiTest.waitFor(() -> grid.getAdapter().getCount() == 1 ? rows(grid) : null).trim().split("\n")[1]);
        // a customer the first load did not list, found by the server search, opens from its More link
        Map<String, Object> added = new java.util.HashMap<>(server.table("customers").get(2));
        added.putAll(Map.of("C", "300", "Kod", 300, "Nm", "Galil Bakery"));
        server.table("customers").add(added);
        search.setQuery("galil", true);
        // customerMenu waits for the found row and opens its menu; the menu's title shows the
        // added customer.
        assertTrue(texts(customerMenu(grid, "Galil Bakery")).contains("Galil Bakery"));

        // Clearing the search without submitting leaves the city filter to narrow the list.
        search.setQuery("", false);
        ((EditText) main.findViewById(R.id.city)).setText("haifa");
        // Both conditions are awaited so the list is known to be filtered and not just loaded.
        UiTest.waitFor(() -> rows(grid).contains("Carmel Grocery") && !rows(grid).contains("Hotel Dagan"));
        assertEquals(3, grid.getAdapter().getCount());
        // the card of a found customer steps through the customers found
        click(row(grid, "Carmel Grocery"), R.id.details);
        CustomerDetailsDialog card = dialog(CustomerDetailsDialog.class);
        click(card.getWindow().getDecorView(), R.id.next);
        assertTrue(UiTest.waitFor(() -> texts(card).contains("School Amal (208)")));
        card.dismiss();

        click(main.getWindow().getDecorView(), R.id.groupLimit);
        pick(dialog(GroupsSelectDialog.class).findViewById(R.id.list), "Institutions");
        // Picking the group leaves one customer, and the group button then shows the group's name.
        UiTest.waitFor(() -> grid.getAdapter().getCount() == 1);
        assertTrue(rows(grid).contains("School Amal"));
        assertEquals("Institutions", text(main, R.id.groupLimit));
    }

    @Test
    public void addACustomerThroughTheFormAndItsPickers() throws Exception {
        MainActivity main = customers("dana", "dana123");
        AdapterView<?> grid = main.findViewById(R.id.window_customers_table);
        UiTest.waitFor(() -> grid.getAdapter().getCount() == 8);
        click(main.getWindow().getDecorView(), R.id.add);
        CustomerUpdateDialog form = dialog(CustomerUpdateDialog.class);
        type(form, R.id.code, "300");
        type(form, R.id.name, "Galil Bakery");
        type(form, R.id.company_id, "514100209");
        type(form, R.id.street_and_number, "1 Bakers Rd");
        type(form, R.id.mobile, "050-8200209");
        // empty fields list every group, city, price list and agent in their pickers
        click(form.getWindow().getDecorView(), R.id.group_done);
        pick(dialog(CustomerGroupSelectDialog.class).findViewById(R.id.list), "Hotels");
        click(form.getWindow().getDecorView(), R.id.city_done);
        pick(dialog(CustomerCitySelectDialog.class).findViewById(R.id.list), "Akko");
        click(form.getWindow().getDecorView(), R.id.price_list_done);
        pick(dialog(CustomerPriceListSelectDialog.class).findViewById(R.id.list), "Wholesale");
        click(form.getWindow().getDecorView(), R.id.agent_done);
        pick(dialog(CustomerAgentSelectDialog.class).findViewById(R.id.list), "Yossi Agent");
        // The picked agent is written into the form after the picker closes, so it is awaited
        // before the form is read and submitted.
        UiTest.waitFor(() -> ((EditText) form.findViewById(R.id.agent)).getText().toString().equals("Yossi Agent"));
        assertEquals("Hotels", ((EditText) form.findViewById(R.id.group)).getText().toString());
        assertEquals("Wholesale", ((EditText) form.findViewById(R.id.price_list)).getText().toString());
        click(form.getWindow().getDecorView(), R.id.submit);

        // The form closes after the server has taken the customer, and the list is then reloaded
        // with the new row.
        UiTest.waitFor(() -> !form.isShowing() && rows(grid).contains("Galil Bakery"));
        pick(grid, "Galil Bakery");
        CustomerDetailsDialog card = dialog(CustomerDetailsDialog.class);
        String shown = UiTest.waitFor(() -> texts(card).contains("050-8200209") ? texts(card) : null);
        assertTrue(shown, shown.contains("Galil Bakery (300)") && shown.contains("1 Bakers Rd,  Akko") && shown.contains("Hotels (2)"));
        // Row 8 is the first row added after the 8 seed customers; the price list, agent and
        // company id stored there are the values the form sent, the company id as a long.
        Map<String, Object> stored = server.table("customers").get(8);
        assertEquals("Wholesale", stored.get("MhrNm"));
        assertEquals("Yossi Agent", stored.get("SochenNm"));
        assertEquals(514100209L, stored.get("Osek"));

        // without a code the server gives the next one; the company id typed is kept
        card.dismiss();
        click(main.getWindow().getDecorView(), R.id.add);
        CustomerUpdateDialog second = dialog(CustomerUpdateDialog.class);
        type(second, R.id.name, "Galil Dairy");
        type(second, R.id.company_id, "514100210");
        click(second.getWindow().getDecorView(), R.id.group_done);
        pick(dialog(CustomerGroupSelectDialog.class).findViewById(R.id.list), "Hotels");
        click(second.getWindow().getDecorView(), R.id.city_done);
        pick(dialog(CustomerCitySelectDialog.class).findViewById(R.id.list), "Akko");
        // The city is awaited in the field before submit, so the request carries it.
        UiTest.waitFor(() -> ((EditText) second.findViewById(R.id.city)).getText().toString().equals("Akko"));
        click(second.getWindow().getDecorView(), R.id.submit);
        UiTest.waitFor(() -> !second.isShowing());
        // Worked example: the first added customer took code 300, so the server gives this one
        // 301; the typed company id is stored as given.
        Map<String, Object> added = server.table("customers").get(9);
        assertEquals(List.of(301L, 514100210L), List.of(added.get("Kod"), added.get("Osek")));
    }

    @Test
    public void updateACustomerFromTheCustomerMenu() throws Exception {
        MainActivity main = customers("dana", "dana123");
        AdapterView<?> grid = main.findViewById(R.id.window_customers_table);
        CustomerMenuDialog menu = customerMenu(grid, "Cafe Noga");
        assertTrue(texts(menu).contains("Cafe Noga"));
        click(menu.getWindow().getDecorView(), R.id.customer_menu_update);
        CustomerUpdateDialog form = dialog(CustomerUpdateDialog.class);
        // The update form opens filled with the customer's current values, its group among them.
        assertEquals("Restaurants", ((EditText) form.findViewById(R.id.group)).getText().toString());
        type(form, R.id.name, "Cafe Noga Beach");
        type(form, R.id.phone, "03-5200204");
        click(form.getWindow().getDecorView(), R.id.submit);
        UiTest.waitFor(() -> !form.isShowing());

        // the list read again from the server
        click(main.getWindow().getDecorView(), R.id.main_menu_aboutus);
        click(main.getWindow().getDecorView(), R.id.main_menu_customers);
        AdapterView<?> again = main.findViewById(R.id.window_customers_table);
        assertTrue(UiTest.waitFor(() -> rows(again).contains("Cafe Noga Beach")));
        assertEquals("03-5200204", server.table("customers").get(3).get("Tel"));
        // The city was not changed in the form, and the server row keeps it.
        assertEquals("Tel Aviv", server.table("customers").get(3).get("City"));
    }

    @Test
    public void theCustomersDocumentsListAndOpen() throws Exception {
        MainActivity main = customers("dana", "dana123");
        CustomerMenuDialog menu = customerMenu(main.findViewById(R.id.window_customers_table), "Shalom Market");
        View items = menu.getWindow().getDecorView();

        click(items, R.id.customer_menu_existing_orders);
        ExistingOrdersDialog orders = dialog(ExistingOrdersDialog.class);
        AdapterView<?> list = orders.findViewById(R.id.table);
        String shown = UiTest.waitFor(() -> list.getAdapter().getCount() == 2 ? rows(list) : null);
        // The newer order comes first; its amount is shown with a thousands separator.
        assertTrue(shown, shown.indexOf("6160002") < shown.indexOf("6160001") && shown.contains("4,200"));
        pick(list, "6160001");
        ExistingOrderDetailsDialog order = dialog(ExistingOrderDetailsDialog.class);
        assertTrue(UiTest.waitFor(() -> rows(order.findViewById(R.id.table)).contains("Olive oil 3L")));
        order.dismiss();
        orders.dismiss();

        click(items, R.id.customer_menu_proposal);
        // Quotes open in the same dialog class as orders; listed waits for the quote's number and
        // closes the dialog.
        assertTrue(listed(dialog(ExistingOrdersDialog.class), "6120001"));

        click(items, R.id.customer_menu_shipping_docs);
        AdapterView<?> shipping = dialog(ShippingDocumentsDialog.class).findViewById(R.id.table);
        pick(shipping, "6700001");
        ExistingInvoiceDetailsDialog document = dialog(ExistingInvoiceDetailsDialog.class);
        assertTrue(UiTest.waitFor(() -> texts(document).contains("4200.00")));
        assertTrue(rows(document.findViewById(R.id.table)).contains("Olive oil 1L"));
        document.dismiss();
        // The shipping documents list is still showing under the closed details, so dialog finds
        // it to close it.
        dialog(ShippingDocumentsDialog.class).dismiss();

        click(items, R.id.customer_menu_invoices);
        ShippingDocumentsDialog invoices = dialog(ShippingDocumentsDialog.class);
        assertTrue(listed(invoices, "6500003"));
        // listed has already closed the dialog, but its list still answers the count: 4 invoices.
        assertEquals(4, ((AdapterView<?>) invoices.findViewById(R.id.table)).getAdapter().getCount());
        click(items, R.id.customer_menu_return_invoices);
        // Return invoices use the shipping documents dialog too; the amount shows with its minus
        // sign.
        assertTrue(listed(dialog(ShippingDocumentsDialog.class), "-120.00"));
        // more certificates than a page: scrolled to the end, the list brings the rest, each once
        Map<String, Object> refund = server.table("customer_documents").stream().filter(doc -> doc.get("Doc").equals(6710001L)).findFirst().get();
        // Each copy of the first certificate gets C 80102 to 80122 and Doc 6710002 to 6710022, so
        // with the original there are 22 certificates, more than the 20 of a page.
        for (long i = 2; i <= 22; i++) {
            Map<String, Object> more = new LinkedHashMap<>(refund);
            more.put("C", 80100L + i);
            more.put("Doc", 6710000L + i);
            server.table("customer_documents").add(more);
        }
        click(items, R.id.customer_menu_refund_certificates);
        AdapterView<?> refunds = dialog(RefundCertificatesDialog.class).findViewById(R.id.table);
        UiTest.waitFor(() -> refunds.getAdapter() != null && refunds.getAdapter().getCount() == 20);
        ((ListView) refunds).setSelection(19);
        UiTest.waitFor(() -> refunds.getAdapter().getCount() == 22);
        assertTrue(listed(dialog(RefundCertificatesDialog.class), "6710001"));

        click(items, R.id.customer_menu_new_order);
        // The dialog wait itself is the check that the new order form opens.
        dialog(OrderDetailsDialog.class);
    }

    @Test
    public void openInvoicesWithTheirTotalsAndDetails() throws Exception {
        MainActivity main = customers("dana", "dana123");
        CustomerMenuDialog menu = customerMenu(main.findViewById(R.id.window_customers_table), "Hotel Dagan");
        click(menu.getWindow().getDecorView(), R.id.customer_menu_open_invoices);
        OpenInvoicesDialog open = dialog(OpenInvoicesDialog.class);
        AdapterView<?> list = open.findViewById(R.id.list);
        UiTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("7492.00", ((TextView) open.findViewById(R.id.total)).getText().toString());
        // The open invoices total 7492.00, while the money total is 10092.00, which is 2600 more.
        assertEquals("10092.00", ((TextView) open.findViewById(R.id.total_money)).getText().toString());

        // The opening balance row opens the general details dialog, while an invoice row opens the
        // 650 dialog, so the dialog follows the kind of row picked.
        pick(list, "Opening balance");
        OpenInvoiceDetailsDialog balance = dialog(OpenInvoiceDetailsDialog.class);
        assertTrue(UiTest.waitFor(() -> texts(balance).contains("1200.00")));
        assertTrue(texts(balance).contains("Hotel Dagan"));
        balance.dismiss();
        pick(list, "6500004");
        OpenInvoiceDetails650Dialog invoice = dialog(OpenInvoiceDetails650Dialog.class);
        assertTrue(UiTest.waitFor(() -> rows(invoice.findViewById(R.id.table)).contains("Olive oil 3L")));
    }

    @Test
    public void theCardIndexRunsTheBalance() throws Exception {
        MainActivity main = customers("dana", "dana123");
        CustomerMenuDialog menu = customerMenu(main.findViewById(R.id.window_customers_table), "Shalom Market");
        click(menu.getWindow().getDecorView(), R.id.customer_menu_card_index);
        AdapterView<?> list = dialog(CardIndexDialog.class).findViewById(R.id.table);
        // The rows are read only once all 9 movements are listed; each row's texts end with a line
        // break, hence the final break in endsWith.
        String shown = UiTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 9 ? rows(list) : null);
        // opening balance, then each invoice adds and each receipt or return takes off
        assertTrue(shown, shown.indexOf("Opening balance") < shown.indexOf("Receipt 4000000") && shown.contains("2811.69") && shown.endsWith("2671.29\n"));

        // 12 more returns of 140.40 make 21 rows: page 2 goes on from page 1's last balance, 2671.29 - 12 x 140.40
        Map<String, Object> ret = server.table("account_movements").stream().filter(row -> row.get("C").equals(70009L)).findFirst().get();
        // 12 copies of movement 70009, the return of 140.40, with C 70101 to 70112.
        for (long c = 70101; c <= 70112; c++) {
            Map<String, Object> copy = new LinkedHashMap<>(ret);
            copy.put("C", c);
            server.table("account_movements").add(copy);
        }
        // The dialog is closed and opened again so it loads the movements that now include the
        // copies.
        dialog(CardIndexDialog.class).dismiss();
        click(menu.getWindow().getDecorView(), R.id.customer_menu_card_index);
        AdapterView<?> all = dialog(CardIndexDialog.class).findViewById(R.id.table);
        UiTest.waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() == 20);
        // The list is measured and laid out 100000 pixels tall, so every loaded row fits and the
        // end of the list is on screen; the wait for the second page follows.
        all.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 800, 100000);
        String paged = UiTest.waitFor(() -> all.getAdapter().getCount() == 21 ? rows(all) : null);
        // Worked example: 2671.29 - 12 × 140.40 = 986.49, the last balance, and the balance one
        // row before it is 986.49 + 140.40 = 1126.89.
        assertTrue(paged, paged.contains("1126.89\n") && paged.endsWith("986.49\n"));
    }

    @Test
    public void agingDebtsAreChartedByDocumentAndValueDate() throws Exception {
        MainActivity main = customers("dana", "dana123");
        CustomerMenuDialog menu = customerMenu(main.findViewById(R.id.window_customers_table), "Shalom Market");
        click(menu.getWindow().getDecorView(), R.id.customer_menu_aging_debts);
        AgingDebtsDialog aging = dialog(AgingDebtsDialog.class);
        // by document date the invoices of 16 and 42 days ago; by value date both fall due within 30 days
        assertArrayEquals(new double[] {1146.6, 1665.09, 0, 0, 0}, values(series(aging, R.id.graphDateDoc, 0)), 0.001);
        // By value date the same 2811.69 falls in the first bucket alone.
        assertArrayEquals(new double[] {2811.69, 0, 0, 0, 0}, values(series(aging, R.id.graphDateValue, 0)), 0.001);
        String table = texts(aging);
        // The table shows the total rounded to whole units with a separator, 2811.69 as 2,812.
        assertTrue(table, table.contains("Over 120") && table.contains("2,812"));
    }

    @Test
    public void thePriceListOfTheCustomer() throws Exception {
        MainActivity main = customers("dana", "dana123");
        CustomerMenuDialog menu = customerMenu(main.findViewById(R.id.window_customers_table), "Shalom Market");
        click(menu.getWindow().getDecorView(), R.id.customer_menu_price_list);
        AdapterView<?> list = dialog(PriceListDialog.class).findViewById(R.id.list);
        // The list is read only once all 16 items are there.
        String shown = UiTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 16 ? rows(list) : null);
        // base list, the customer's 5% off
        assertTrue(shown, shown.startsWith("7290000001001\nOlive oil 1L\n32.90\n5.00\n31.26") && shown.contains("Olive oil 3L\n89.00\n5.00\n84.55"));

        // picking a department keeps the search: "1L" in Dairy
        PriceListDialog prices = dialog(PriceListDialog.class);
        ((SearchView) prices.findViewById(R.id.search)).setQuery("1L", true);
        // The "1L" search leaves 6 items.
        UiTest.waitFor(() -> list.getAdapter().getCount() == 6);
        ((Spinner) prices.findViewById(R.id.products_limit_by)).setSelection(1);
        DepartmentAndCategorySelectDialog departments = dialog(DepartmentAndCategorySelectDialog.class);
        pick(departments.findViewById(R.id.department_list), "Dairy");
        click(departments.getWindow().getDecorView(), R.id.submit);
        String dairy = UiTest.waitFor(() -> list.getAdapter().getCount() > 0 ? rows(list) : null);
        // The "1L" search still applies after the department is picked, so the dairy list keeps
        // the 1 litre milks and drops the cheeses.
        assertTrue(dairy, dairy.contains("Milk 3% 1L") && dairy.contains("Chocolate milk 1L") && !dairy.contains("cheese"));
    }

    @Test
    public void theMenuFollowsTheAccessTable() throws Exception {
        // Entries closed to the limited user, while the entries in open stay enabled for that
        // user.
        int[] closed = {R.id.main_menu_sales, R.id.main_menu_catalog, R.id.main_menu_invetory, R.id.main_menu_service,
                R.id.main_menu_time_management, R.id.main_menu_phonebook};
        int[] open = {R.id.main_menu_customers, R.id.main_menu_supliers, R.id.main_menu_parameters, R.id.main_menu_aboutus};
        MainActivity admin = mainActivity("dana", "dana123", "Demo Trading - North", "Haifa shop");
        for (int id : closed) {
            assertTrue(admin.findViewById(id).isEnabled());
        }
        // "Change branch" brings the menu back to its first entry
        click(admin.getWindow().getDecorView(), R.id.main_select_branch);
        assertTrue(admin.findViewById(R.id.main_menu_sales).isActivated());
        assertTrue(((ViewGroup) admin.findViewById(R.id.article_fragment)).getChildAt(0) instanceof SalesWindow);

        // The limited user logs in from the second device; the company is left for the app to
        // pick, and the branch name shows which one it took.
        device("tablet-0002");
        MainActivity main = mainActivity("eli", "eli123", null, "Main warehouse");
        assertEquals("Demo Trading - North", text(main, R.id.main_branch));
        for (int id : closed) {
            assertFalse(main.findViewById(id).isEnabled());
        }
        for (int id : open) {
            assertTrue(main.findViewById(id).isEnabled());
        }
    }

    @Test
    public void logOutThenTheSearchSendsBackToTheLogin() throws Exception {
        MainActivity main = customers("dana", "dana123");
        click(main.getWindow().getDecorView(), R.id.main_logout);
        AlertDialog ask = (AlertDialog) UiTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? ShadowDialog.getLatestDialog() : null);
        // Confirming logout starts the login screen and clears the session.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), UiTest.waitFor(() -> shadowOf(main).getNextStartedActivity()).getComponent().getClassName());
        assertFalse(com.talrilix.utils.UniRequest.isLogged());

        ((SearchView) main.findViewById(R.id.window_customers_search)).setQuery("cafe", true);
        assertEquals(main.getString(R.string.please_relogin), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity took the earlier intent off the queue, so this call reads the new
        // login intent.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theCustomerFormNeedsNameCityAndGroupAndAFreeCode() throws Exception {
        MainActivity main = customers("dana", "dana123");
        AdapterView<?> grid = main.findViewById(R.id.window_customers_table);
        UiTest.waitFor(() -> grid.getAdapter().getCount() == 8);
        click(main.getWindow().getDecorView(), R.id.add);
        CustomerUpdateDialog form = dialog(CustomerUpdateDialog.class);
        type(form, R.id.name, "Galil Bakery");
        // With only a name typed, submit keeps the form open and sends nothing: the table still
        // has 8 customers.
        click(form.getWindow().getDecorView(), R.id.submit);
        assertTrue(form.isShowing());
        assertEquals(8, server.table("customers").size());

        type(form, R.id.code, "205");
        // The group and city are typed and then confirmed with their done buttons, giving the
        // fields the form requires.
        type(form, R.id.group, "retail");
        click(form.getWindow().getDecorView(), R.id.group_done);
        type(form, R.id.city, "akko");
        click(form.getWindow().getDecorView(), R.id.city_done);
        click(form.getWindow().getDecorView(), R.id.submit);
        // the server refuses a code another customer has; the form stays open
        assertEquals(main.getString(R.string.request_fail), UiTest.waitFor(ShadowToast::getTextOfLatestToast));
        assertTrue(form.isShowing());
        // The refused customer is not added; the table still has the 8 seed customers.
        assertEquals(8, server.table("customers").size());
    }

    private static MainActivity customers(String user, String password) throws Exception {
        // Every test here uses the North company and the Haifa shop.
        MainActivity main = mainActivity(user, password, "Demo Trading - North", "Haifa shop");
        click(main.getWindow().getDecorView(), R.id.main_menu_customers);
        return main;
    }

    /** Waits for the customer's row in the grid and taps its "more": the customer menu. */
    private static CustomerMenuDialog customerMenu(AdapterView<?> grid, String name) throws Exception {
        click(row(grid, name), R.id.more);
        return dialog(CustomerMenuDialog.class);
    }

    /** Waits for the grid's row that shows the name. */
    private static View row(AdapterView<?> grid, String name) throws Exception {
        return UiTest.waitFor(() -> {
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                View view = grid.getAdapter().getView(i, null, grid);
                if (UiTest.texts(view).contains(name)) {
                    return view;
                }
            }
            return null;
        });
    }

    /**
     * Same as AppTest.type, for a field of a dialog rather than an activity.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Waits for the dialog's list (R.id.table) to show the text, then closes the dialog. */
    private static boolean listed(Dialog dialog, String text) throws Exception {
        // Waits until the dialog's list shows the text, then closes the dialog whatever the
        // result.
        boolean found = UiTest.waitFor(() -> rows(dialog.findViewById(R.id.table)).contains(text));
        dialog.dismiss();
        return found;
    }

    /** The texts of all rows of a list, row after row. */
    private static String rows(AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        // A list with no adapter gives an empty string, so a contains check keeps waitFor polling.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.append(UiTest.texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }


    private static String texts(Dialog dialog) {
        // The text of the whole dialog window, searched by substring.
        return UiTest.texts(dialog.getWindow().getDecorView());
    }

    private static double[] values(XYSeries series) {
        // The Y values in point order, ready for assertArrayEquals.
        double[] values = new double[series.getItemCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = series.getY(i);
        }
        return values;
    }

    /** The given series (0 last year, 1 this year) of the chart drawn in a graph container. */
    private static XYSeries series(Dialog dialog, int container, int index) throws Exception {
        LinearLayout graph = dialog.findViewById(container);
        // The chart is added to its container only after the data loads; its first child is taken
        // as the GraphicalView.
        GraphicalView chart = (GraphicalView) UiTest.waitFor(() -> graph.getChildCount() > 0 ? graph.getChildAt(0) : null);
        return chart.getDataset().getSeriesAt(index);
    }
}
