/*
 * Robolectric UI tests for the service-call screens, the time tracker and the time reports, run
 * against a server fixture whose tables are read and edited directly to set up and check state.
 * Each test logs in through mainActivity, opens a screen through the service, tracker or reports
 * helper, and then drives views by id with click, set, choose, pick and search. Loads run in the
 * background, so every check goes through UiTest.waitFor with a condition that returns null until
 * the screen is ready. The shared helpers treat the screen as ready in three ways: settled
 * requires that no WaitDialog is showing, listed and reportRows require an adapter holding an
 * exact row count, and series requires a chart inside its container.
 */
package com.talrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrilix.activities.MainActivity;
import com.talrilix.dialogs.CareBySelectDialog;
import com.talrilix.dialogs.CustomerCitySelectDialog;
import com.talrilix.dialogs.CustomerFilterDialog;
import com.talrilix.dialogs.CustomerGroupSelectDialog;
import com.talrilix.dialogs.CustomerSelectInServiceDialog;
import com.talrilix.dialogs.CustomerUpdateDialog;
import com.talrilix.dialogs.ItemSelectDialog;
import com.talrilix.dialogs.ServiceDialog;
import com.talrilix.dialogs.ServiceListDialog;
import com.talrilix.dialogs.ServiceTaskDetailsDialog;
import com.talrilix.dialogs.StatusServiceSelectDialog;
import com.talrilix.dialogs.TimeManagementDetailsDialog;
import com.talrilix.dialogs.TimeManagementDialog;
import com.talrilix.dialogs.TimeTrackerDialog;
import com.talrilix.dialogs.WaitDialog;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** Jobs 36-38 from the older main screen: service calls, the time tracker and the time reports. */
public class ServiceTest extends AppTest {

    /**
     * Status labels as the status spinner and the list rows show them; the tests compare them as
     * plain text against spinner entries and row contents.
     */
    static final String OPEN = "פתוח", WAITING = "ממתין לחלקים", CLOSED = "סגור";
    /**
     * Computed once, when the class loads, in the dd/MM/yyyy pattern that the rows, the tracker
     * and the chart titles display.
     */
    static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));

    @Test
    public void openANewCallThenTheListAndTheGraphsShowIt() throws Exception {
        MainActivity main = mainActivity("dana", "dana123", "Demo Trading - North", "Haifa shop");
        ServiceDialog service = service(main);
        // Before any call is added, the hours chart exists but its values add up to exactly zero.
        assertEquals(0, sum(series(service, R.id.hoursGraph)), 0);

        // While the new-call form is open, the add button stays activated; it drops back once the
        // form closes after the submit.
        click(service.getWindow().getDecorView(), R.id.add);
        ServiceTaskDetailsDialog form = dialog(ServiceTaskDetailsDialog.class);
        assertTrue(service.findViewById(R.id.add).isActivated());
        View root = form.getWindow().getDecorView();
        set(root, R.id.customer, "dagan");
        // A partial name typed into the field is resolved when the text label is clicked, and the
        // field then reads "name (code)".
        click(root, R.id.customer_text);
        assertEquals("Hotel Dagan (203)", get(root, R.id.customer));
        click(root, R.id.care_by_text);
        pick(dialog(CareBySelectDialog.class).findViewById(R.id.list), "Eli Ben David");
        // The care-by field is filled in asynchronously after the pick, so the test waits for the
        // text rather than reading it at once.
        UiTest.waitFor(() -> get(root, R.id.careBy).equals("Eli Ben David (12)"));
        set(root, R.id.item, "olive oil");
        click(root, R.id.item_text);
        pick(dialog(ItemSelectDialog.class).findViewById(R.id.list), "Olive oil 3L");
        UiTest.waitFor(() -> get(root, R.id.item).equals("Olive oil 3L"));
        choose(root, R.id.status, OPEN);
        choose(root, R.id.type, "Complaint");
        choose(root, R.id.attribute, "Urgent");
        set(root, R.id.description, "Broken caps on two bottles");
        set(root, R.id.makingNote, "Check the batch");
        click(root, R.id.submit);

        UiTest.waitFor(() -> !form.isShowing());
        assertFalse(service.findViewById(R.id.add).isActivated());
        // Index 6 is the seventh row, so the fixture held six calls and the new one was appended;
        // ServiceC is the number the server assigns to it.
        Map<String, Object> call = server.table("service_calls").get(6);
        assertEquals(7007L, call.get("ServiceC"));
        // Customer and care-by are stored as string codes, the item as a long, and status, type
        // and attribute as the code 1 of each first choice; Company is the string "1".
        assertEquals(List.of("203", "12", 1002L, 1L, 1L, 1L, "1"), List.of(call.get("IdxC"), call.get("CareByC"), call.get("PrtC"),
                call.get("StatusC"), call.get("TypeC"), call.get("AttC"), call.get("Company")));

        click(service.getWindow().getDecorView(), R.id.list);
        AdapterView<?> table = dialog(ServiceListDialog.class).findViewById(R.id.table);
        // Six rows: the company's five fixture calls plus the new one, which is listed first
        // because the list runs newest first.
        String first = UiTest.waitFor(() -> table.getAdapter() != null && table.getAdapter().getCount() == 6 ? row(table, 0) : null);
        assertTrue(first, first.startsWith("Hotel Dagan Eli Ben David Urgent " + OPEN + " Complaint " + TODAY)
                && first.endsWith("Broken caps on two bottles"));
        dialog(ServiceListDialog.class).dismiss();

        // every show loads the graphs again: today's call at its hour, this month, this year
        service.dismiss();
        // Each show reloads the graphs, so dismissing and showing again makes the new call appear
        // in them.
        service.show();
        // Time is read as "HH:mm", and its first two characters give the hour. Slot h sits at
        // index h-1 and midnight wraps to index 23, so a call at 14:05 lands in index 13.
        int hour = Integer.parseInt(((String) call.get("Time")).substring(0, 2));
        UiTest.waitFor(() -> values(service, R.id.hoursGraph) != null && values(service, R.id.hoursGraph)[hour == 0 ? 23 : hour - 1] == 1);
        assertEquals(1, sum(series(service, R.id.hoursGraph)), 0);
        // The days chart has one slot per day of the month and the months chart one per month,
        // both counted from index 0.
        assertEquals(1, series(service, R.id.daysGraph)[LocalDate.now().getDayOfMonth() - 1], 0);
        assertEquals(1, series(service, R.id.monthsGraph)[LocalDate.now().getMonthValue() - 1], 0);
        // the titles carry today's date and this month
        LinearLayout hours = service.findViewById(R.id.hoursGraph), days = service.findViewById(R.id.daysGraph);
        // The hours title ends with the full date; the days title ends with TODAY minus its first
        // three characters, so "24/02/2025" becomes "02/2025".
        assertTrue(((GraphicalView) hours.getChildAt(0)).getRenderer().getChartTitle().endsWith(": " + TODAY));
        assertTrue(((GraphicalView) days.getChildAt(0)).getRenderer().getChartTitle().endsWith(": " + TODAY.substring(3)));
    }

    @Test
    public void theListFiltersByTextDateStatusAttributeAndType() throws Exception {
        MainActivity main = mainActivity("dana", "dana123", "Demo Trading - North", "Haifa shop");
        ServiceDialog service = service(main);
        click(service.getWindow().getDecorView(), R.id.list);
        ServiceListDialog list = dialog(ServiceListDialog.class);
        AdapterView<?> table = list.findViewById(R.id.table);
        // the company's calls, newest first; the closed one grey
        assertEquals("Yellow cheese|Drinks fridge|Delivery arrived|Leaking cans|Milk fridge", listed(table, 5));
        // getView with a null convertView builds a fresh row; the Robolectric shadow reports which
        // drawable resource its background came from.
        View closed = table.getAdapter().getView(4, null, table);
        assertEquals(R.drawable.grid_item_gray_bg, shadowOf(closed.getBackground()).getCreatedFromResId());
        // A closed row shows its status, its type, and two date-time pairs, one after the status
        // and a later one.
        assertTrue(row(table, 4).contains(CLOSED + " Equipment 15/01/2025 08:05 22/01/2025 08:05"));

        SearchView search = list.findViewById(R.id.search);
        // Submitting "fridge" narrows the list to the two calls whose text contains it.
        search.setQuery("fridge", true);
        assertEquals("Drinks fridge|Milk fridge", listed(table, 2));
        // Clearing the query without submitting still brings all five rows back; listed waits for
        // that.
        search.setQuery("", false);
        listed(table, 5);
        ((TextView) list.findViewById(R.id.sortByDateService)).setText("15/02/2025");
        assertEquals("Yellow cheese|Drinks fridge", listed(table, 2));
        // the picker gives the status code, which the list sends; a search submitted in it lists the status once
        click(list.getWindow().getDecorView(), R.id.sortByStatusText);
        StatusServiceSelectDialog picker = dialog(StatusServiceSelectDialog.class);
        AdapterView<?> statuses = picker.findViewById(R.id.list);
        // The picker counts as loaded only when it holds four statuses and no wait dialog is
        // showing.
        UiTest.waitFor(() -> settled() && statuses.getAdapter().getCount() == 4);
        // a slow server: the submit's load still waits when the search it posts starts
        CompletableFuture<Void> slow = new CompletableFuture<>();
        // AsyncTask.SERIAL_EXECUTOR runs one task at a time, so the task blocked on join holds
        // back every task queued after it until the future completes.
        AsyncTask.SERIAL_EXECUTOR.execute(slow::join);
        // The submit's load is queued behind the blocked task while the search it posts starts on
        // its own.
        search(picker, R.id.search, OPEN);
        slow.complete(null);
        // After both loads finish, no WaitDialog may be left showing, and the status must appear
        // just once.
        UiTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue("a wait dialog stays", settled());
        // Each status row shows its code beside its label.
        assertEquals("10 " + OPEN, UiTest.rows(statuses).trim());
        // Picking a status filters the table to the one open call and writes the label into the
        // status text.
        pick(statuses, OPEN);
        assertEquals("Yellow cheese", listed(table, 1));
        assertEquals(OPEN, ((TextView) list.findViewById(R.id.sortByStatusText)).getText().toString());
        // The attribute and type filters combine with the status filter: "Urgent" leaves no rows,
        // "Regular" leaves one, and a type with no matching open call leaves none.
        choose(list.getWindow().getDecorView(), R.id.sortByAttribute, "Urgent");
        listed(table, 0);
        choose(list.getWindow().getDecorView(), R.id.sortByAttribute, "Regular");
        assertEquals("Yellow cheese", listed(table, 1));
        choose(list.getWindow().getDecorView(), R.id.sortByType, "Delivery problem");
        listed(table, 0);
    }

    @Test
    public void aCallIsUpdatedOnlyFromTheStatusItHad() throws Exception {
        MainActivity main = mainActivity("dana", "dana123", "Demo Trading - North", "Haifa shop");
        ServiceDialog service = service(main);
        click(service.getWindow().getDecorView(), R.id.list);
        AdapterView<?> table = dialog(ServiceListDialog.class).findViewById(R.id.table);
        listed(table, 5);
        // the form selects the call's type and attribute in the lists that the list dialog loads after its rows
        UiTest.waitFor(() -> ComaxApplication.getInstance().getTypes() != null && ComaxApplication.getInstance().getAttributes() != null);
        // Picking a row by its description opens that call in the edit form.
        pick(table, "Drinks fridge door broken");
        ServiceTaskDetailsDialog form = dialog(ServiceTaskDetailsDialog.class);
        View root = form.getWindow().getDecorView();
        assertEquals("Hotel Dagan Eli Ben David", get(root, R.id.customer) + " " + get(root, R.id.careBy));
        assertEquals("Door ordered from the supplier", get(root, R.id.makingNote));
        choose(root, R.id.status, CLOSED);
        set(root, R.id.makingNote, "Door replaced");
        set(root, R.id.description, "");
        click(root, R.id.submit);
        assertTrue(form.isShowing() && settled());
        set(root, R.id.description, "Drinks fridge door broken");
        click(root, R.id.submit);
        // After a successful submit the form closes, the list reloads with five rows, and the
        // edited call, second in the list, now shows the closed status.
        UiTest.waitFor(() -> !form.isShowing() && table.getAdapter().getCount() == 5 && row(table, 1).contains(CLOSED));
        // Index 3 is the fourth fixture call. It now carries status code 4, and its making note
        // has been saved in Remarks.
        Map<String, Object> call = server.table("service_calls").get(3);
        assertEquals(List.of(4L, "Door replaced"), List.of(call.get("StatusC"), call.get("Remarks")));

        // another user moved the call on meanwhile: this form, opened at "open", is refused
        pick(table, "Delivery arrived without the invoice");
        ServiceTaskDetailsDialog second = dialog(ServiceTaskDetailsDialog.class);
        // The server row is changed after the form has opened, so the form still holds the old
        // status when it submits.
        server.table("service_calls").get(1).put("StatusC", 3L);
        choose(second.getWindow().getDecorView(), R.id.status, CLOSED);
        click(second.getWindow().getDecorView(), R.id.submit);
        // Right after the submit, the latest dialog is the WaitDialog of the send; the cast
        // depends on that.
        WaitDialog sending = (WaitDialog) ShadowDialog.getLatestDialog();
        UiTest.waitFor(() -> !sending.isShowing());
        // The refused update leaves the form open and the server row at status 3.
        assertTrue(second.isShowing());
        assertEquals(3L, server.table("service_calls").get(1).get("StatusC"));
    }

    @Test
    public void theRowsFollowTheAccessTable() throws Exception {
        // eli may open the service calls and their list (service row 70/10), not a new call (70/20)
        Map<String, Object> calls = new LinkedHashMap<>(Map.of("Entry", 70L, "R2", 10L, "Access", "YES"));
        // The user's Access list is replaced by two entries: row 70/0 and row 70/10, both set to
        // YES.
        server.table("users").stream().filter(user -> "eli".equals(user.get("Username"))).findFirst().get()
                .put("Access", List.of(Map.of("Entry", 70L, "R2", 0L, "Access", "YES"), calls));
        // device is called before each login.
        device("tablet-0002");
        ServiceDialog service = service(mainActivity("eli", "eli123", null, "Main warehouse"));
        // With 70/10 allowed and no 70/20 entry, the list button is enabled, the add button is
        // not, and the add button in the list dialog is disabled too.
        assertTrue(service.findViewById(R.id.list).isEnabled());
        assertFalse(service.findViewById(R.id.add).isEnabled());
        click(service.getWindow().getDecorView(), R.id.list);
        assertFalse(dialog(ServiceListDialog.class).findViewById(R.id.add).isEnabled());

        // The same map object sits inside the user's Access list, so setting NO here changes the
        // server data that the next login reads.
        calls.put("Access", "NO");
        device("tablet-0002");
        service = service(mainActivity("eli", "eli123", null, "Main warehouse"));
        assertFalse(service.findViewById(R.id.list).isEnabled());
    }

    @Test
    public void theCustomerOfACallIsFoundByPhoneItemAndCallDateOrAdded() throws Exception {
        MainActivity main = mainActivity("dana", "dana123", "Demo Trading - North", "Haifa shop");
        click(service(main).getWindow().getDecorView(), R.id.add);
        View root = dialog(ServiceTaskDetailsDialog.class).getWindow().getDecorView();
        click(root, R.id.customer_text);
        CustomerSelectInServiceDialog picker = dialog(CustomerSelectInServiceDialog.class);
        AdapterView<?> list = picker.findViewById(R.id.list);
        // The customer picker starts with eight customers.
        listed(list, 8);
        // Each filter field on its own narrows the picker to one customer: a phone number, an item
        // barcode or a call date.
        assertEquals("204 Cafe Noga", filter(picker, "04-8200204", "", ""));
        assertEquals("203 Hotel Dagan", filter(picker, "", "7290000001002", ""));
        assertEquals("207 Pizza Roma", filter(picker, "", "", "24/02/2025"));
        picker.dismiss();

        // The add button on the call form opens the customer form for a new customer.
        click(root, R.id.add);
        CustomerUpdateDialog form = dialog(CustomerUpdateDialog.class);
        View fields = form.getWindow().getDecorView();
        set(fields, R.id.code, "300");
        set(fields, R.id.name, "Galil Bakery");
        set(fields, R.id.mobile, "050-8200300");
        // The group and city are chosen in their own pickers; the city is written back
        // asynchronously, so the test waits for it.
        click(fields, R.id.group_done);
        pick(dialog(CustomerGroupSelectDialog.class).findViewById(R.id.list), "Hotels");
        click(fields, R.id.city_done);
        pick(dialog(CustomerCitySelectDialog.class).findViewById(R.id.list), "Akko");
        UiTest.waitFor(() -> get(fields, R.id.city).equals("Akko"));
        click(fields, R.id.submit);
        UiTest.waitFor(() -> !form.isShowing());
        set(root, R.id.customer, "galil");
        click(root, R.id.customer_text);
        assertEquals("Galil Bakery (300)", get(root, R.id.customer));
    }

    @Test
    public void clockInAndOutWithThePlace() throws Exception {
        MainActivity main = mainActivity("dana", "dana123", "Demo Trading - North", "Haifa shop");
        // A fix must be in place before the tracker opens, or the clock-in would have no location.
        place(32.7940, 34.9896);
        TimeTrackerDialog tracker = tracker(main);
        View root = tracker.getWindow().getDecorView();
        // With no presence row yet, the last-action text is empty.
        assertEquals("", get(root, R.id.txt_lastAction));
        click(root, R.id.btn_in);
        // The last action reads as the action label and the user's name, then a newline, then
        // today's date.
        UiTest.waitFor(() -> get(root, R.id.txt_lastAction).startsWith("כניסה Dana Shamir\n" + TODAY));
        Map<String, Object> in = server.table("presence").get(0);
        // The clock-in row stores the action, user code "11", company "1" and the fix; 32.7940 and
        // 32.794 are the same double.
        assertEquals(List.of("In", "11", "1", 32.794, 34.9896), List.of(in.get("Action"), in.get("UserC"), in.get("Company"),
                in.get("Latitude"), in.get("Longitude")));
        tracker.dismiss();

        // a new tracker offers only what follows today's last action
        TimeTrackerDialog again = tracker(main);
        View buttons = again.getWindow().getDecorView();
        // The list holds the visibility of the in button first and the out button second: after a
        // clock-in, only out is offered.
        assertEquals(List.of(View.INVISIBLE, View.VISIBLE), visibility(buttons));
        click(buttons, R.id.btn_out);
        UiTest.waitFor(() -> get(buttons, R.id.txt_lastAction).startsWith("יציאה Dana Shamir\n" + TODAY));
        assertEquals(List.of(View.VISIBLE, View.INVISIBLE), visibility(buttons));
        assertEquals("Out", server.table("presence").get(1).get("Action"));
    }

    @Test
    public void theTrackerNeedsALocationAndTodaysClockIn() throws Exception {
        MainActivity main = mainActivity("dana", "dana123", "Demo Trading - North", "Haifa shop");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, a clock-in cannot get a location.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Yesterday's clock-in for the same user and company makes the last action one that is not
        // from today.
        Map<String, Object> yesterday = new LinkedHashMap<>(Map.of("Company", "1", "UserC", "11", "Action", "In", "Time", "08:00",
                "Date", LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
        server.table("presence").add(yesterday);
        TimeTrackerDialog tracker = tracker(main);
        View root = tracker.getWindow().getDecorView();
        UiTest.waitFor(() -> get(root, R.id.txt_lastAction).endsWith(yesterday.get("Date") + " 08:00"));
        // A last action that is not from today leaves both buttons visible.
        assertEquals(List.of(View.VISIBLE, View.VISIBLE), visibility(root));
        click(root, R.id.btn_in);
        // The tracker asks for location services in an AlertDialog, and no presence row is added.
        AlertDialog ask = (AlertDialog) UiTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? ShadowDialog.getLatestDialog() : null);
        assertEquals(main.getString(R.string.location_service_message), shadowOf(ask).getMessage().toString());
        assertEquals(1, server.table("presence").size());

        // a provider without a fix: no place within the time limit
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        click(root, R.id.btn_in);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(main.getString(R.string.location_service_get_location_error), message());
        assertEquals(List.of(View.VISIBLE, View.VISIBLE), visibility(root));
        // The exception dialog is closed so that the next click reaches the tracker.
        click(dialog(com.talrilix.dialogs.ExceptionDialog.class).getWindow().getDecorView(), R.id.exception_ok);

        // yesterday's clock-in does not count: out is refused, in is taken
        place(32.7940, 34.9896);
        click(root, R.id.btn_out);
        assertEquals("You have not clocked in today", message());
        assertEquals(List.of(View.VISIBLE, View.VISIBLE), visibility(root));
        click(dialog(com.talrilix.dialogs.ExceptionDialog.class).getWindow().getDecorView(), R.id.exception_ok);
        // Clock-in is accepted, so the presence table grows from one row to two.
        click(root, R.id.btn_in);
        UiTest.waitFor(() -> server.table("presence").size() == 2);
    }

    @Test
    public void timeReportsFoundByWorkerAndOpened() throws Exception {
        MainActivity main = mainActivity("dana", "dana123", "Demo Trading - North", "Haifa shop");
        TimeManagementDialog reports = reports(main);
        AdapterView<?> table = reports.findViewById(R.id.table);
        // Five reports. Each row shows the date, start time, hours, worker, customer, project and
        // remarks.
        String shown = reportRows(table, 5);
        assertTrue(shown, shown.startsWith("06/03/2025 07:45 3.25 Dana Shamir Kibbutz Ein Dor Summer campaign Summer campaign stands\n"));
        // The worker search matches two reports. An empty project leaves two spaces in the row
        // text.
        search(reports, R.id.searchByWorker, "eli");
        assertEquals("05/03/2025 10:30 1.50 Eli Ben David Cafe Noga  Tasting of the new coffee\n"
                + "04/03/2025 09:00 8.00 Eli Ben David School Amal School year supply School year order\n", reportRows(table, 2));

        // Position 1 is the second listed report; it opens in the details dialog.
        table.performItemClick(null, 1, 1);
        TimeManagementDetailsDialog details = dialog(TimeManagementDetailsDialog.class);
        View root = details.getWindow().getDecorView();
        assertEquals(List.of("Eli Ben David", "12", "09:00", "17:00", "8.00", "208", "School year supply"),
                List.of(get(root, R.id.workerName), get(root, R.id.workerCode), get(root, R.id.from), get(root, R.id.until),
                        get(root, R.id.totalHours), get(root, R.id.customerCode), get(root, R.id.project)));

        // more reports than a page: scrolled to the end, the list brings the rest, each once
        for (int i = 0; i < 22; i++) {
            server.table("time_reports").add(new LinkedHashMap<>(Map.of("C", 100L + i, "Company", "1", "UserC", "12", "Date", "01/02/2025",
                    "FromTime", "08:00", "UntilTime", "09:00", "IdxC", "203", "Remarks", (i == 20 ? "Call " : "Visit ") + i)));
        }
        details.dismiss();
        search(reports, R.id.searchByWorker, "");
        // A page holds 20 rows, so 27 reports first show 20.
        UiTest.waitFor(() -> table.getAdapter().getCount() == 20);
        ((ListView) table).setSelection(19);
        assertTrue(reportRows(table, 27).endsWith(" Visit 21\n"));
        // the next page keeps the filters
        search(reports, R.id.searchByRemarks, "visit");
        UiTest.waitFor(() -> table.getAdapter().getCount() == 20);
        ((ListView) table).setSelection(19);
        assertTrue(reportRows(table, 21).endsWith(" Visit 21\n"));
    }

    @Test
    public void timeReportsFilterByDateCustomerProjectAndRemarks() throws Exception {
        MainActivity main = mainActivity("dana", "dana123", "Demo Trading - North", "Haifa shop");
        TimeManagementDialog reports = reports(main);
        AdapterView<?> table = reports.findViewById(R.id.table);
        reportRows(table, 5);
        ((TextView) reports.findViewById(R.id.dateLimit)).setText("05/03/2025");
        assertTrue(reportRows(table, 2).startsWith("06/03/2025 07:45"));
        ((TextView) reports.findViewById(R.id.dateLimit)).setText("");
        reportRows(table, 5);
        // Each filter is cleared before the next one, so each search runs on its own: customer
        // code 203, project text and remarks text each leave one report.
        search(reports, R.id.searchByCustomer, "203");
        assertTrue(reportRows(table, 1).startsWith("03/03/2025 08:00 4.50 Dana Shamir Hotel Dagan Hotel kitchen renewal"));
        search(reports, R.id.searchByCustomer, "");
        search(reports, R.id.searchByProject, "campaign");
        assertTrue(reportRows(table, 1).contains("Kibbutz Ein Dor"));
        search(reports, R.id.searchByProject, "");
        search(reports, R.id.searchByRemarks, "shelf");
        assertTrue(reportRows(table, 1).startsWith("03/03/2025 13:00 3.25 Dana Shamir Shalom Market"));
    }

    /**
     * Opens the service dialog from the main menu.
     */
    private static ServiceDialog service(MainActivity main) throws Exception {
        click(main.getWindow().getDecorView(), R.id.main_menu_service);
        return dialog(ServiceDialog.class);
    }

    private static TimeTrackerDialog tracker(MainActivity main) throws Exception {
        click(main.getWindow().getDecorView(), R.id.main_menu_time_management);
        // The menu item appears only after the menu opens, so the test waits for the view before
        // clicking it.
        UiTest.waitFor(() -> main.<View>findViewById(R.id.menu_item_timetracker)).performClick();
        TimeTrackerDialog tracker = dialog(TimeTrackerDialog.class);
        // The tracker shows a WaitDialog while it loads the last action; waiting for it to appear
        // and then close makes the returned tracker ready to use.
        WaitDialog loading = (WaitDialog) UiTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WaitDialog ? ShadowDialog.getLatestDialog() : null);
        UiTest.waitFor(() -> !loading.isShowing());
        return tracker;
    }

    /**
     * Opens the time reports dialog through the same menu.
     */
    private static TimeManagementDialog reports(MainActivity main) throws Exception {
        click(main.getWindow().getDecorView(), R.id.main_menu_time_management);
        UiTest.waitFor(() -> main.<View>findViewById(R.id.menu_item_timereport)).performClick();
        return dialog(TimeManagementDialog.class);
    }

    /** The GPS is on and knows the place. */
    private static void place(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // A fix time of now keeps the location from looking old.
        location.setTime(System.currentTimeMillis());
        // Turns the GPS provider on and makes the fix its last known location.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Buttons are in the order in, then out.
     */
    private static List<Integer> visibility(View root) {
        return List.of(root.findViewById(R.id.btn_in).getVisibility(), root.findViewById(R.id.btn_out).getVisibility());
    }

    /** Sets the filter dialog's phone, item and call date; the one customer the picker then lists. */
    private static String filter(CustomerSelectInServiceDialog picker, String phone, String item, String date) throws Exception {
        click(picker.getWindow().getDecorView(), R.id.more);
        View root = dialog(CustomerFilterDialog.class).getWindow().getDecorView();
        set(root, R.id.phone_number, phone);
        set(root, R.id.serial_item, item);
        set(root, R.id.open_date, date);
        click(root, R.id.submit);
        AdapterView<?> list = picker.findViewById(R.id.list);
        return UiTest.waitFor(() -> list.getAdapter().getCount() == 1 ? row(list, 0) : null);
    }

    /** Picks the spinner entry with the text, once the spinner lists it. */
    private static void choose(View root, int id, String text) throws Exception {
        Spinner spinner = root.findViewById(id);
        // The loop runs only when no load shows and the adapter exists. Otherwise null is returned
        // and waitFor tries again.
        int position = UiTest.waitFor(() -> {
            for (int i = 0; settled() && spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                // Spinner items are compared to the text with equals, so only items that equal the
                // given string match.
                if (text.equals(spinner.getAdapter().getItem(i))) {
                    return i;
                }
            }
            return null;
        });
        // After setSelection, the main looper is idled so the spinner's selection listener runs
        // before the test goes on.
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the list to hold the count of calls; their descriptions' first two words, "|" between them. */
    private static String listed(AdapterView<?> table, int count) throws Exception {
        return UiTest.waitFor(() -> {
            if (!settled() || table.getAdapter() == null || table.getAdapter().getCount() != count) {
                return null;
            }
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < count; i++) {
                // The greedy regex removes everything up to the last time followed by a space. For
                // example, "... 22/01/2025 08:05 Milk fridge leaking" becomes "Milk fridge
                // leaking", which gives "Milk fridge".
                String[] words = row(table, i).replaceAll(".* \\d\\d:\\d\\d ", "").split(" ");
                // A description of a single word is used as it stands.
                out.append(i > 0 ? "|" : "").append(words[0]).append(words.length > 1 ? " " + words[1] : "");
            }
            return out.toString();
        });
    }

    /** The time reports list once it holds the count of rows, bound (rows bind a moment later), a line each. */
    private static String reportRows(AdapterView<?> table, int count) throws Exception {
        // The first wait builds the row views once the count matches. The second wait re-reads
        // those same views until every one shows text, because rows bind after the count changes.
        View[] rows = UiTest.waitFor(() -> {
            if (table.getAdapter() == null || table.getAdapter().getCount() != count) {
                return null;
            }
            View[] views = new View[count];
            for (int i = 0; i < count; i++) {
                views[i] = table.getAdapter().getView(i, null, table);
            }
            return views;
        });
        return UiTest.waitFor(() -> {
            StringBuilder out = new StringBuilder();
            for (View row : rows) {
                String text = UiTest.texts(row).trim().replace('\n', ' ');
                if (text.isEmpty()) {
                    return null;
                }
                out.append(text).append('\n');
            }
            return out.toString();
        });
    }

    /** No load is running: no wait dialog shows. */
    private static boolean settled() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof WaitDialog && dialog.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /** Types a search and lets it start (the list empties). */
    private static void search(Dialog dialog, int id, String text) {
        ((SearchView) dialog.findViewById(id)).setQuery(text, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Builds a fresh view for the position and joins its texts into one line, with spaces in place
     * of newlines.
     */
    private static String row(AdapterView<?> table, int position) {
        return UiTest.texts(table.getAdapter().getView(position, null, table)).trim().replace('\n', ' ');
    }

    /** The values of the chart drawn in a graph container, once there is one. */
    private static double[] series(Dialog dialog, int container) throws Exception {
        return UiTest.waitFor(() -> values(dialog, container));
    }

    /**
     * Returns null while the container is empty, so waitFor retries. Otherwise it returns the Y
     * values of the first series of the first chart.
     */
    private static double[] values(Dialog dialog, int container) {
        LinearLayout graph = dialog.findViewById(container);
        if (graph.getChildCount() == 0) {
            return null;
        }
        XYSeries series = ((GraphicalView) graph.getChildAt(0)).getDataset().getSeriesAt(0);
        double[] values = new double[series.getItemCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = series.getY(i);
        }
        return values;
    }

    private static double sum(double[] values) {
        double sum = 0;
        for (double value : values) {
            sum += value;
        }
        return sum;
    }

    /**
     * Writes text into the TextView with the given id.
     */
    private static void set(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Reads the text of the TextView with the given id.
     */
    private static String get(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

}
