/*
 * Drives the Sales menu's reports and meeting dialogs against the test server. Each test logs in
 * through sales(), clicks a menu entry and finds the dialog it opens. It reads the dialog's list
 * rows through row(), which polls until a row holding the given text appears. Some tests first
 * change the server's tables, through receipt() or by removing rows, so that a report has known
 * figures; these changes are made before the report is opened. remark() and fill() fill in and
 * submit the meeting forms the way a user would.
 */
package com.talrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrilix.activities.MainActivity;
import com.talrilix.dialogs.CumulativeSaleDialog;
import com.talrilix.dialogs.Meeting2DetailsDialog;
import com.talrilix.dialogs.MeetingDetailsDialog;
import com.talrilix.dialogs.MeetingsAllDialog;
import com.talrilix.dialogs.MeetingsDialog;
import com.talrilix.dialogs.SupplierMenuDialog;
import com.talrilix.dialogs.TargetPerformanceDialog;
import com.talrilix.dialogs.sales.SaleByDateDialog;
import com.talrilix.dialogs.sales.SaleByStoreDetailsDialog;
import com.talrilix.dialogs.sales.SaleByStoreDialog;
import com.talrilix.dialogs.sales.SaleDetailsDialog;
import com.talrilix.dialogs.sales.SalesOnlineDialog;
import com.talrilix.objects.Supplier;

import org.junit.Test;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Jobs 16-19 and 21 from MainActivity > Sales: the sales reports and the meetings. */
public class ReportsTest extends AppTest {

    /**
     * Dana sees 3 stores. A row reads code, name and total in that order, so startsWith pins those
     * three fields and leaves the rest of the row free.
     */
    @Test
    public void cumulativeSalesShowTheSalesOfEachStoreOfTheCompany() throws Exception {
        View sales = sales("dana", "dana123");
        click(sales, R.id.cumulative_sales);
        ListView table = dialog(CumulativeSaleDialog.class).findViewById(R.id.cs_table);
        // The whole row is passed as the assertion message, so a failure prints what the row held.
        String haifa = row(table, "Haifa shop");
        assertTrue(haifa, haifa.startsWith("12\nHaifa shop\n246.0\n"));
        assertTrue(row(table, "Nazareth shop").startsWith("13\nNazareth shop\n134.8\n"));
        assertEquals(3, table.getAdapter().getCount());
    }

    @Test
    public void targetsAgainstPerformanceOpenTheStoresSaleWithPreviousAndNext() throws Exception {
        // Last year's seeded receipts are removed, so its months hold only the three receipts
        // added below and their figures can be traced.
        int year = LocalDate.now().getYear() - 1;
        server.table("sales_receipts").removeIf(r -> LocalDate.now().minusDays(((Number) r.get("DaysAgo")).longValue()).getYear() == year);
        // Month 3 gets 4 × 89.0 = 356 with customer "201" plus 40 without a customer, so orders
        // are 396 and shipping docs only 356. Month 4 gets 89 without a customer: shipping docs 0,
        // below its 300 target.
        receipt(LocalDate.of(year, 3, 10), "12", "201", "card", 1002, 4, 89.0);
        receipt(LocalDate.of(year, 3, 20), "12", "", "cash", 1001, 1, 40.0);
        receipt(LocalDate.of(year, 4, 2), "12", "", "cash", 1002, 1, 89.0);
        View sales = sales("dana", "dana123");
        click(sales, R.id.target_performance);
        TargetPerformanceDialog targets = dialog(TargetPerformanceDialog.class);
        assertEquals("Year\nMonth\nTarget\nOrders\nShipping docs\nStatus\n", UiTest.texts((View) targets.findViewById(R.id.t_year).getParent()));
        ListView table = targets.findViewById(R.id.target_performance_table);
        // The search text joins target and orders, which picks the month's row without depending
        // on its position.
        assertEquals(year + "\n3\n250.0\n396.0\n356.0\nAchieved\n", row(table, "\n250.0\n396.0"));
        assertEquals(year + "\n4\n300.0\n89.0\n0.0\nBelow target\n", row(table, "\n300.0\n89.0"));
        assertEquals(36, table.getAdapter().getCount());

        // Picking the month opens the store details on Haifa shop (code 2). Next goes to code 3
        // and prev steps back to 2 and then 1, so the stores follow their codes.
        pick(table, "\n250.0\n396.0");
        SaleDetailsDialog details = dialog(SaleDetailsDialog.class);
        waitForText(details, R.id.branch, "2&Haifa shop");
        assertEquals("246.00", text(details, R.id.money));
        click(details.getWindow().getDecorView(), R.id.next);
        waitForText(details, R.id.branch, "3&Nazareth shop");
        click(details.getWindow().getDecorView(), R.id.prev);
        waitForText(details, R.id.branch, "2&Haifa shop");
        click(details.getWindow().getDecorView(), R.id.prev);
        waitForText(details, R.id.branch, "1&Main warehouse");
    }

    @Test
    public void onlineSalesShowTodaysSalesProfitAndChangePerStore() throws Exception {
        View sales = sales("dana", "dana123");
        click(sales, R.id.sales_online);
        SalesOnlineDialog dialog = dialog(SalesOnlineDialog.class);
        ListView table = dialog.findViewById(R.id.table);
        // Haifa's 246.00 of today's 850.20 is 28.93%, the same share the by-store list shows in
        // the next test.
        assertEquals("2 & Haifa shop\n2\n16\n246.00\n34.07%\n163.95%\n132.51%\n", row(table, "Haifa shop"));
        assertEquals("850.20", text(dialog, R.id.money));

        pick(table, "Haifa shop");
        SaleDetailsDialog details = dialog(SaleDetailsDialog.class);
        waitForText(details, R.id.branch, "2&Haifa shop");
        assertEquals("11.00", text(details, R.id.quantity));
        // The average price is money over quantity: 246 / 11 = 22.36.
        assertEquals("22.36", text(details, R.id.everage_price));
        assertEquals("83.80", text(details, R.id.profit));
        assertEquals("16", text(details, R.id.last_time));
    }

    @Test
    public void salesByDateOpenTheStoresOfTheDayAndAStoresDetails() throws Exception {
        View sales = sales("dana", "dana123");
        click(sales, R.id.sales_by_date);
        SaleByDateDialog byDate = dialog(SaleByDateDialog.class);
        ListView days = byDate.findViewById(R.id.listView);
        // Today's row is found by its day total, 850.20.
        String today = row(days, "850.20");
        assertTrue(today, today.contains("Card 13.27%") && today.contains("Cash 65.74%") && today.contains("Cheque 10.47%"));

        // Clicking the first child opens that day's sales by store.
        days.performItemClick(days.getChildAt(0), 0, 0);
        SaleByStoreDialog byStore = dialog(SaleByStoreDialog.class);
        ListView stores = byStore.findViewById(android.R.id.list);
        assertEquals("Haifa shop\n246.00\n28.93%\n", row(stores, "Haifa shop"));
        assertTrue(UiTest.texts(byStore.getWindow().getDecorView()).contains("Other 21%"));

        pick(stores, "Nazareth shop");
        SaleByStoreDetailsDialog details = dialog(SaleByStoreDetailsDialog.class);
        ListView figures = details.findViewById(R.id.listView);
        // Both prev buttons change the figures of the same details dialog in place, so the same
        // ListView is read again after each click.
        assertEquals("89.50\n45.30\n0.00\n", row(figures, "45.30"));
        details.findViewById(R.id.navigationByStoreView).findViewById(R.id.prev).performClick();
        assertEquals("89.00\n67.50\n89.50\n", row(figures, "67.50"));
        details.findViewById(R.id.navigationByDateView).findViewById(R.id.prev).performClick();
        assertEquals("0.00\n37.30\n55.90\n", row(figures, "37.30"));
    }

    @Test
    public void allMeetingsOpenUpdateAndAddAMeeting() throws Exception {
        View sales = sales("dana", "dana123");
        click(sales, R.id.meetings_list);
        MeetingsAllDialog all = dialog(MeetingsAllDialog.class);
        ListView list = all.findViewById(R.id.meetings_all_table);
        // A row reads date, type, customer, user and remark. Dana sees 7 meetings.
        assertEquals("04/03/2024\nMeeting\nShalom Market\ndana\nSpring price list\n", row(list, "Spring price list"));
        assertEquals(7, list.getAdapter().getCount());

        // Only the remark changes; date, type, customer and user stay as they were.
        remark(list, "Late payment", "Late payment settled");
        assertEquals("12/03/2024\nPhone call\nCarmel Grocery\neli\nLate payment settled\n", row(list, "settled"));

        click(all.getWindow().getDecorView(), R.id.add);
        Meeting2DetailsDialog added = dialog(Meeting2DetailsDialog.class);
        ((TextView) added.findViewById(R.id.customer_for_meetings)).setText("Noga");
        // Clicking the customer label looks up the typed "Noga" and fills the field with the
        // match's name and code.
        click(added.getWindow().getDecorView(), R.id.text_customer);
        assertEquals("Cafe Noga (204)", text(added, R.id.customer_for_meetings));
        // Spinner position 3 shows as Visit in the saved row, and the list grows from 7 to 8.
        fill(added, "20/06/2024", 3, "Tasting menu");
        click(added.getWindow().getDecorView(), R.id.submit);
        assertEquals("20/06/2024\nVisit\nCafe Noga\ndana\nTasting menu\n", row(list, "Tasting menu"));
        assertEquals(8, list.getAdapter().getCount());

        // an update keeps the meeting's own customer, not the one just picked for the new meeting
        remark(list, "settled", "Late payment settled again");
        assertEquals("12/03/2024\nPhone call\nCarmel Grocery\neli\nLate payment settled again\n", row(list, "again"));
    }

    @Test
    public void aSuppliersMeetingsOpenWithPreviousAndNextAndTakeANewOne() throws Exception {
        MainActivity main = mainActivity("dana", "dana123", "Demo Trading - North", "Haifa shop");
        // The supplier menu is opened directly for supplier 501, whose meetings the menu entry
        // lists.
        new SupplierMenuDialog(main, new Supplier(501, "Galil Oils Ltd", "501"), R.layout.dialog_supplier_menu).show();
        click(dialog(SupplierMenuDialog.class).getWindow().getDecorView(), R.id.menu_meetings);
        MeetingsDialog meetings = dialog(MeetingsDialog.class);
        ListView list = meetings.findViewById(R.id.meetings_table);
        // A supplier meeting row reads date, hour, type and remark.
        assertEquals("08/04/2024\n09:30\nMeeting\nNew olive oil prices\n", row(list, "olive"));
        assertEquals(1, list.getAdapter().getCount());

        click(meetings.getWindow().getDecorView(), R.id.add);
        MeetingDetailsDialog added = dialog(MeetingDetailsDialog.class);
        fill(added, "10/09/2024", 2, "Harvest prices");
        click(added.getWindow().getDecorView(), R.id.submit);
        // The new row shows the hour "09:00" set by fill(), and type position 2 shows as Phone
        // call.
        assertEquals("10/09/2024\n09:00\nPhone call\nHarvest prices\n", row(list, "Harvest"));

        pick(list, "Harvest");
        MeetingDetailsDialog opened = dialog(MeetingDetailsDialog.class);
        // The duration of 40 set by fill() shows that the new meeting opened. Next past it gives
        // "No more records", and prev goes to the older meeting.
        waitForText(opened, R.id.meeting_details_duration, "40");
        click(opened.getWindow().getDecorView(), R.id.next);
        assertEquals("No more records", message());
        click(opened.getWindow().getDecorView(), R.id.prev);
        waitForText(opened, R.id.meeting_details_who, "Sales agent");
    }

    @Test
    public void theAccessTableGatesTheSalesEntriesAndASuppliersMeetings() throws Exception {
        // The device and the user eli pick which access rows apply: some Sales entries stay
        // enabled while others, and the supplier's meetings entry, are disabled.
        device("tablet-0002");
        View sales = sales("eli", "eli123");
        assertTrue(sales.findViewById(R.id.customer_orders).isEnabled());
        assertTrue(sales.findViewById(R.id.cumulative_sales).isEnabled());
        assertFalse(sales.findViewById(R.id.target_performance).isEnabled());
        assertFalse(sales.findViewById(R.id.sales_online).isEnabled());
        assertFalse(sales.findViewById(R.id.receipts_list).isEnabled());
        assertTrue(sales.findViewById(R.id.meetings_list).isEnabled());
        new SupplierMenuDialog(sales.getContext(), new Supplier(501, "Galil Oils Ltd", "501"), R.layout.dialog_supplier_menu).show();
        assertFalse(dialog(SupplierMenuDialog.class).findViewById(R.id.menu_meetings).isEnabled());
    }

    @Test
    public void aDaysSalesAddUpByPaymentOverItsWeekFromSundayMonthAndYear() throws Exception {
        // The quantities are powers of two at price 10, so each total shows exactly which receipts
        // it counts. The store 21 receipt, the previous year's and the next day's receipt fall
        // outside every row.
        receipt(LocalDate.of(2019, 3, 6), "12", "", "cash", 1001, 1, 10.0);
        receipt(LocalDate.of(2019, 3, 3), "13", "", "card", 1001, 2, 10.0);
        receipt(LocalDate.of(2019, 3, 2), "12", "", "cheque", 1001, 4, 10.0);
        receipt(LocalDate.of(2019, 2, 27), "11", "", "other", 1001, 8, 10.0);
        receipt(LocalDate.of(2018, 12, 31), "12", "", "cash", 1001, 16, 10.0);
        receipt(LocalDate.of(2019, 3, 7), "12", "", "cash", 1001, 32, 10.0);
        receipt(LocalDate.of(2019, 3, 6), "21", "", "cash", 1001, 64, 10.0);
        View sales = sales("dana", "dana123");
        click(sales, R.id.sales_by_date);
        SaleByDateDialog byDate = dialog(SaleByDateDialog.class);
        click(byDate.getWindow().getDecorView(), R.id.btn_date);
        DatePickerDialog picker = dialog(DatePickerDialog.class);
        // Month 2 is March, since DatePicker months count from zero.
        picker.updateDate(2019, 2, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView days = byDate.findViewById(R.id.listView);
        // Day: only the cash 10. Week from Sunday adds the card 20: 30, card 66.67%. Month adds
        // the cheque 40 from the Saturday before: 70, cheque 57.14%. Year adds the other 80: 150,
        // card 13.33%.
        assertEquals("06/03/2019\n10.00\nCard 0%\nCheque 0%\nCash 100%\n", row(days, "06/03/2019\n10.00"));
        // replaceFirst drops the row's first line, the week's label, leaving the total and the
        // payment shares.
        assertEquals("30.00\nCard 66.67%\nCheque 0%\nCash 33.33%\n", row(days, "30.00").replaceFirst("^.*\n", ""));
        assertEquals("03/2019\n70.00\nCard 28.57%\nCheque 57.14%\nCash 14.29%\n", row(days, "\n70.00"));
        assertEquals("2019\n150.00\nCard 13.33%\nCheque 26.67%\nCash 6.67%\n", row(days, "150.00"));
    }

    @Test
    public void meetingsFilterAndSortAndAMeetingNeedsItsFieldsAndACustomer() throws Exception {
        View sales = sales("dana", "dana123");
        click(sales, R.id.meetings_list);
        MeetingsAllDialog all = dialog(MeetingsAllDialog.class);
        ListView list = all.findViewById(R.id.meetings_all_table);
        // Waits for the first load to finish, since loads that overlap add up their rows.
        row(list, "Spring price list");
        ((TextView) all.findViewById(R.id.remark_h)).setText("price");
        // The remark filter "price" leaves 2 meetings.
        UiTest.waitFor(() -> list.getAdapter().getCount() == 2 && row(list, 1).contains("New olive oil prices"));
        click(all.getWindow().getDecorView(), R.id.close_r);
        // (the emptied remark reloads a moment later; loads that overlap add up their rows)
        UiTest.waitFor(() -> list.getAdapter().getCount() > 2);
        ((TextView) all.findViewById(R.id.date_h)).setText("01/05/2024");
        // The date filter leaves 2 meetings with Shalom Market first. Each img_c_view click swaps
        // which of the two comes first.
        UiTest.waitFor(() -> list.getAdapter().getCount() == 2 && row(list, 0).contains("Shalom Market"));
        click(all.getWindow().getDecorView(), R.id.img_c_view);
        UiTest.waitFor(() -> list.getAdapter().getCount() == 2 && row(list, 0).contains("Emek Dairy"));
        click(all.getWindow().getDecorView(), R.id.img_c_view);
        UiTest.waitFor(() -> list.getAdapter().getCount() == 2 && row(list, 0).contains("Shalom Market"));

        click(all.getWindow().getDecorView(), R.id.add);
        Meeting2DetailsDialog added = dialog(Meeting2DetailsDialog.class);
        ((TextView) added.findViewById(R.id.meeting_details_remark)).setText("No customer");
        click(added.getWindow().getDecorView(), R.id.submit);
        // With only a remark filled, submit leaves the form open.
        assertTrue(added.isShowing());
        // All fields are filled but no customer is picked: the request fails and the server still
        // holds 8 meetings.
        fill(added, "20/06/2024", 1, "No customer");
        click(added.getWindow().getDecorView(), R.id.submit);
        assertEquals("The request failed", message());
        assertEquals(8, server.table("meetings").size());
    }

    /** Fills a meeting form's required fields as its pickers and spinners would, with the remark. */
    /** Opens the owner's meeting in the row that holds the text (picked twice) and saves it with the remark. */
    private static void remark(ListView list, String text, String remark) throws Exception {
        // The form is used only after the second pick of the same row.
        pick(list, text);
        pick(list, text);
        Meeting2DetailsDialog meeting = dialog(Meeting2DetailsDialog.class);
        // Waiting for "Owner" lets the form fill in from the meeting before the remark is typed,
        // so the typed remark is not overwritten.
        waitForText(meeting, R.id.meeting_details_who, "Owner");
        ((TextView) meeting.findViewById(R.id.meeting_details_remark)).setText(remark);
        click(meeting.getWindow().getDecorView(), R.id.submit);
    }

    /**
     * Date and follow-up date get the same day. The hour 09:00 is what the supplier meetings list
     * shows, and status takes spinner position 1.
     */
    private static void fill(Dialog form, String date, int type, String remark) {
        ((TextView) form.findViewById(R.id.meeting_details_date)).setText(date);
        ((TextView) form.findViewById(R.id.meeting_details_folow_up_at)).setText(date);
        ((TextView) form.findViewById(R.id.meeting_details_time)).setText("10:00");
        ((TextView) form.findViewById(R.id.meeting_details_hour)).setText("09:00");
        ((TextView) form.findViewById(R.id.meeting_details_duration)).setText("40");
        ((Spinner) form.findViewById(R.id.meeting_details_type)).setSelection(type);
        ((Spinner) form.findViewById(R.id.meeting_details_status)).setSelection(1);
        ((TextView) form.findViewById(R.id.meeting_details_remark)).setText(remark);
    }

    /** Opens the Sales window of the older main screen; returns the screen's root view. */
    private static View sales(String user, String password) throws Exception {
        // Only dana is given a company to choose; other users pass null.
        MainActivity main = mainActivity(user, password, "dana".equals(user) ? "Demo Trading - North" : null, "Haifa shop");
        View root = main.getWindow().getDecorView();
        // The decor view is returned, so callers find the Sales entries by id from it.
        click(root, R.id.main_menu_sales);
        return root;
    }

    /** Adds a till receipt of one line to the server's data. */
    private void receipt(LocalDate date, String store, String customer, String payment, int item, int quantity, double price) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("Item", item);
        line.put("Qty", quantity);
        line.put("Price", price);
        Map<String, Object> receipt = new LinkedHashMap<>();
        // The code is 90000 plus the table's size, so receipts added one after another get
        // different codes.
        receipt.put("C", 90000 + server.table("sales_receipts").size());
        // Dates are stored as days before today: a receipt 3 days back stores 3, so the data moves
        // along with the day the test runs.
        receipt.put("DaysAgo", ChronoUnit.DAYS.between(date, LocalDate.now()));
        receipt.put("Hour", "12:00");
        receipt.put("Store", store);
        receipt.put("Customer", customer);
        receipt.put("Payment", payment);
        receipt.put("UserC", "11");
        // The lines are wrapped in an ArrayList so the stored list can be changed.
        receipt.put("Lines", new ArrayList<>(List.of(line)));
        server.table("sales_receipts").add(receipt);
    }


    private static void waitForText(Dialog dialog, int id, String text) throws Exception {
        // Polls, because dialogs fill their fields once their data arrives.
        UiTest.waitFor(() -> text.equals(text(dialog, id)));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String row(ListView list, int position) {
        // Builds the row's view afresh from the adapter, so rows that are not laid out can be read
        // too.
        return UiTest.texts(list.getAdapter().getView(position, null, list));
    }

    /** The texts of the first row of the list that holds the text, once it shows. */
    private static String row(View view, String text) throws Exception {
        // Takes a View so callers can pass any list; the cast reaches its adapter.
        AdapterView<?> list = (AdapterView<?>) view;
        return UiTest.waitFor(() -> {
            // The adapter is checked on every pass, since the list may have none yet.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                String texts = UiTest.texts(list.getAdapter().getView(i, null, list));
                if (texts.contains(text)) {
                    return texts;
                }
            }
            // Null while no row matches yet.
            return null;
        });
    }
}
