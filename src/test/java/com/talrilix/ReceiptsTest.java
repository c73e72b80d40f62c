package com.talrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.talrilix.activities.LoginActivity;
import com.talrilix.activities.MainActivity;
import com.talrilix.activities.MainActivityAdvance;
import com.talrilix.activities.PrintActivity;
import com.talrilix.dialogs.BankBranchSelectDialog;
import com.talrilix.dialogs.BankSelectDialog;
import com.talrilix.dialogs.CardCompanySelectDialog;
import com.talrilix.dialogs.CustomerMenuDialog;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.ExistingOrderDetailsDialog;
import com.talrilix.dialogs.ExistingOrdersDialog;
import com.talrilix.dialogs.PrintYesNoDialog;
import com.talrilix.dialogs.ReceiptPrintYesNoDialog;
import com.talrilix.dialogs.ReceptsListDialog;
import com.talrilix.dialogs.StoreSelectDialog;
import com.talrilix.dialogs.TransactionTypeSelectDialog;
import com.talrilix.dialogs.receiptdialog.NewReceiptsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.mail.internet.MimeMessage;

/** Jobs 20 and 39-41: receipts, printing on the Star printer, e-mail, the crash report. */
public class ReceiptsTest extends AppTest {

    @Test
    public void aReceiptPaidInCashChequeAndCardIsWrittenListedAndPrinted() throws Exception {
        ReceptsListDialog list = receipts("dana", "dana123");
        assertEquals("5001 05/01/2025 201 Shalom Market 250.00\n5002 12/01/2025 203 Hotel Dagan 800.00\n"
                + "5003 20/01/2025 204 Cafe Noga 280.50\n5004 02/02/2025 202 Carmel Grocery -120.00\n",
                UiTest.waitFor(() -> rows(list.findViewById(R.id.table), 4)));

        click(list.getWindow().getDecorView(), R.id.add);
        View form = shown(NewReceiptsDialog.class).getWindow().getDecorView();
        set(form, R.id.customer, "Hotel");
        click(form, R.id.customer_text);
        click(form, R.id.store_text);
        choose(StoreSelectDialog.class, "Haifa shop");
        set(form, R.id.reference, "INV 2001");
        set(form, R.id.money_1, "100");
        View cheque = ((ViewGroup) form.findViewById(R.id.checque_value_controller_)).getChildAt(0);
        click(cheque, R.id.edt_bank);
        choose(BankSelectDialog.class, "Harbour Bank");
        click(cheque, R.id.edt_branch);
        choose(BankBranchSelectDialog.class, "Haifa Bay");
        set(cheque, R.id.edt_account, "330144");
        set(cheque, R.id.edt_check_number, "2001");
        set(cheque, R.id.edt_check_date, "01/03/2025");
        set(cheque, R.id.edt_check_money, "300");
        click(form, R.id.credit_company);
        choose(CardCompanySelectDialog.class, "Gold Card");
        click(form, R.id.transaction_type);
        choose(TransactionTypeSelectDialog.class, "Installments");
        set(form, R.id.card_number, "4580111122223333");
        set(form, R.id.valid_date, "11/27");
        set(form, R.id.money_2, "50");
        set(form, R.id.confirmation_number, "778899");
        assertTrue(UiTest.texts(form).contains("Hotel Dagan (203)\nDate\n"));
        click(form, R.id.submit);
        assertEquals(string(R.string.number_for_order) + "5005", message());
        click(dialog(ExceptionDialog.class).getWindow().getDecorView(), R.id.exception_ok);
        String shown = UiTest.waitFor(() -> rows(list.findViewById(R.id.table), 5));
        assertTrue(shown, shown.endsWith(" 203 Hotel Dagan 450.00\n"));

        Map<String, Object> written = server.table("receipts").get(5);
        assertEquals("INV 2001", written.get("Reference"));
        assertEquals("[{PayType=1, Money=100.0}, {Money=50.0, CreditCompany=2, IdxKupa_Ashrai=502, TransactionType=2, "
                + "CardNumber=4580111122223333, ConfirmNumber=778899, ValidDate=11/27, FirstPayment=50.0, EachPayment=0, "
                + "PaymenNum=1, PayType=3}, {Money=300.0, PayType=2, Bank=2, BankBranch=201, BankAccount=330144, "
                + "BankCheck=2001, PaymentDate=01/03/2025}]", written.get("Payments").toString());

        Printer printer = new Printer();
        pick(list.findViewById(R.id.table), "5005");
        click(list.getWindow().getDecorView(), R.id.print);
        ReceiptPrintYesNoDialog ask = shown(ReceiptPrintYesNoDialog.class);
        assertEquals("Print this receipt?", text(ask, R.id.message));
        click(ask.getWindow().getDecorView(), R.id.yes);
        UiTest.waitFor(() -> shown(ReceiptPrintYesNoDialog.class, "Print a copy?"));
        String ticket = printer.ticket();
        for (String line : new String[] {"Demo Trading - North", "Receipt 5005 Copy", "Hotel Dagan (203)", "514100203",
                "Amount: 450.00", "Cash\n-", "100.00", "Credit card\n-", "Installments\u001ba\u0002Gold Card",
                "4580111122223333\u001ba\u000211/27\n50.00", "Cheque\n-", "Haifa Bay\u001ba\u0002Harbour Bank",
                "330144\u001ba\u00022001", "300.00\u001ba\u000201/03/2025"}) {
            assertTrue(line + " in " + ticket, ticket.contains(line));
        }
    }

    @Test
    public void theBankPickerTellsWhenTheListCannotBeLoaded() throws Exception {
        ReceptsListDialog list = receipts("dana", "dana123");
        UiTest.waitFor(() -> rows(list.findViewById(R.id.table), 4));
        click(list.getWindow().getDecorView(), R.id.add);
        View form = shown(NewReceiptsDialog.class).getWindow().getDecorView();
        server.stop();
        click(((ViewGroup) form.findViewById(R.id.checque_value_controller_)).getChildAt(0), R.id.edt_bank);
        assertEquals(string(R.string.request_fail), message());
    }

    @Test
    public void aCustomersOrderIsPrintedOnTheStarPrinter() throws Exception {
        Printer printer = new Printer();
        ExistingOrdersDialog orders = existingOrders("Shalom Market");
        AdapterView<?> list = orders.findViewById(R.id.table);
        View row = UiTest.waitFor(() -> row(list, "6160001"));
        click(row, R.id.print_order);
        PrintYesNoDialog ask = shown(PrintYesNoDialog.class);
        assertEquals("Print the order?", text(ask, R.id.message));
        click(ask.getWindow().getDecorView(), R.id.yes);
        UiTest.waitFor(() -> shown(PrintYesNoDialog.class, "Print a copy?"));
        String ticket = printer.ticket();
        for (String line : new String[] {"Order 6160001 Copy", "Shalom Market (201)", "A-1002", "Olive oil 3L", "Total: "}) {
            assertTrue(line + " in " + ticket, ticket.contains(line));
        }

        PrintActivity activity = Robolectric.buildActivity(PrintActivity.class).setup().get();
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof LinearLayout);
    }

    @Test
    public void anOrderIsSentByMailAsAnHtmlFile() throws Exception {
        ExistingOrdersDialog orders = existingOrders("Shalom Market");
        pick(orders.findViewById(R.id.table), "6160001");
        ExistingOrderDetailsDialog order = shown(ExistingOrderDetailsDialog.class);
        AdapterView<?> lines = order.findViewById(R.id.table);
        UiTest.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() > 0);
        click(order.getWindow().getDecorView(), R.id.btn_send_email);

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("message/rfc822", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains("Order No. 6160001"));
        Uri attached = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // the file the mail attaches, written under the external storage
        File file = new File(attached.getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "COMAX/Order.html"), file);
        String html = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("Shalom Market") && html.contains("Olive oil 3L") && html.contains("Total: "));
    }

    @Test
    public void anUncaughtExceptionIsMailedAndTheAppRestartsAtTheLogin() throws Exception {
        GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
        mail.start();
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("smtp_host", "127.0.0.1").putString("smtp_port", String.valueOf(mail.getSmtp().getPort())).commit();
            MainActivityAdvance main = enter("dana", "dana123", "Demo Trading - North", "Haifa shop");
            // a worker thread dies: its exception goes to the default handler, as on a device
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("stock table is missing");
            });
            worker.start();
            worker.join();

            MimeMessage[] received = mail.getReceivedMessages();
            assertEquals(1, received.length);
            assertEquals("Tablet Northwind Phone - Uncaught Fail", received[0].getSubject());
            assertEquals("reports@localhost", received[0].getAllRecipients()[0].toString());
            String body = received[0].getContent().toString();
            assertTrue(body, body.contains("stock table is missing") && body.contains("StackTrace:"));
            Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
            assertTrue(main.isFinishing());
            assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        } finally {
            ShadowProcess.clearKilledProcesses();
            mail.stop();
        }
    }

    @Test
    public void theFormKeepsAReceiptWhosePaymentsAreIncomplete() throws Exception {
        ReceptsListDialog list = receipts("dana", "dana123");
        click(list.getWindow().getDecorView(), R.id.add);
        NewReceiptsDialog receipt = shown(NewReceiptsDialog.class);
        View form = receipt.getWindow().getDecorView();
        click(form, R.id.submit);
        assertEquals(string(R.string.fill_empty_fields), ShadowToast.getTextOfLatestToast());

        set(form, R.id.customer, "Cafe");
        click(form, R.id.customer_text);
        click(form, R.id.store_text);
        choose(StoreSelectDialog.class, "Haifa shop");
        click(form, R.id.submit);
        assertEquals(string(R.string.fill_empty_fields), ShadowToast.getTextOfLatestToast());

        click(form, R.id.transaction_type);
        assertEquals(string(R.string.please_select_card_company_first), ShadowToast.getTextOfLatestToast());
        View cheque = ((ViewGroup) form.findViewById(R.id.checque_value_controller_)).getChildAt(0);
        click(cheque, R.id.edt_branch);
        assertEquals(string(R.string.select_bank_msg), message());
        set(cheque, R.id.edt_check_money, "300");
        set(form, R.id.money_1, "100");
        ShadowToast.reset();
        click(form, R.id.submit);
        assertEquals(string(R.string.fill_empty_fields), ShadowToast.getTextOfLatestToast());
        click(cheque, R.id.btn_add_row);
        assertEquals(string(R.string.fill_empty_fields_prev_checkue), message());
        assertEquals(1, ((ViewGroup) form.findViewById(R.id.checque_value_controller_)).getChildCount());

        click(cheque, R.id.btn_remove_row);
        ShadowToast.reset();
        click(form, R.id.submit);
        assertEquals(string(R.string.number_for_order) + "5005", message());
        assertEquals("[{PayType=1, Money=100.0}]", server.table("receipts").get(5).get("Payments").toString());
        assertTrue(receipt.isShowing() && !receipt.isSubmited());
    }

    @Test
    public void theListPagesFindsReceiptsByCustomerAndDayAndFollowsTheAccessTable() throws Exception {
        List<Map<String, Object>> receipts = server.table("receipts");
        for (int doc = 5005; doc <= 5022; doc++) {
            Map<String, Object> copy = new LinkedHashMap<>(receipts.get(0));
            copy.put("Doc", (long) doc);
            receipts.add(copy);
        }
        ReceptsListDialog list = receipts("dana", "dana123");
        ListView table = list.findViewById(R.id.table);
        UiTest.waitFor(() -> rows(table, 20));
        table.setSelection(19);
        String all = UiTest.waitFor(() -> rows(table, 22));
        assertTrue(all, all.indexOf("5020 ") < all.indexOf("5021 ") && all.endsWith("5022 05/01/2025 201 Shalom Market 250.00\n"));
        receipts.subList(5, 23).clear();
        ((SearchView) list.findViewById(R.id.searchByName)).setQuery("hotel", true);
        assertEquals("5002 12/01/2025 203 Hotel Dagan 800.00\n", UiTest.waitFor(() -> rows(table, 1)));
        ((SearchView) list.findViewById(R.id.searchByName)).setQuery("", true);
        UiTest.waitFor(() -> rows(table, 4));
        // an order search keeps the typed customer code
        ((SearchView) list.findViewById(R.id.searchByCustomer)).setQuery("203", true);
        ((SearchView) list.findViewById(R.id.searchByOrder)).setQuery("500", true);
        assertEquals("5002 12/01/2025 203 Hotel Dagan 800.00\n", UiTest.waitFor(() -> rows(table, 1)));
        ((SearchView) list.findViewById(R.id.searchByCustomer)).setQuery("", true);
        ((SearchView) list.findViewById(R.id.searchByOrder)).setQuery("", true);
        UiTest.waitFor(() -> rows(table, 4));
        ((TextView) list.findViewById(R.id.dateLimit)).setText("20/01/2025");
        assertEquals("5003 20/01/2025 204 Cafe Noga 280.50\n5004 02/02/2025 202 Carmel Grocery -120.00\n",
                UiTest.waitFor(() -> rows(table, 2)));

        pick(table, "5003");
        click(list.getWindow().getDecorView(), R.id.print);
        assertEquals("The printer is offline, check its status", message());

        device("tablet-0002");
        MainActivity main = mainActivity("eli", "eli123", "Demo Trading - North", "Haifa shop");
        click(main.getWindow().getDecorView(), R.id.main_menu_sales);
        assertFalse(UiTest.waitFor(() -> main.<View>findViewById(R.id.receipts_list)).isEnabled());
        assertTrue(main.findViewById(R.id.customer_orders).isEnabled());
    }

    private ReceptsListDialog receipts(String user, String password) throws Exception {
        MainActivity main = mainActivity(user, password, "Demo Trading - North", "Haifa shop");
        click(main.getWindow().getDecorView(), R.id.main_menu_sales);
        UiTest.waitFor(() -> main.<View>findViewById(R.id.receipts_list)).performClick();
        return shown(ReceptsListDialog.class);
    }

    /** The customer's existing orders, from the customers window and the customer's menu. */
    private ExistingOrdersDialog existingOrders(String customer) throws Exception {
        MainActivity main = mainActivity("dana", "dana123", "Demo Trading - North", "Haifa shop");
        click(main.getWindow().getDecorView(), R.id.main_menu_customers);
        AdapterView<?> grid = main.findViewById(R.id.window_customers_table);
        click(UiTest.waitFor(() -> row(grid, customer)), R.id.more);
        click(shown(CustomerMenuDialog.class).getWindow().getDecorView(), R.id.customer_menu_existing_orders);
        return shown(ExistingOrdersDialog.class);
    }

    /** The row view of a list whose texts hold the text, or null. */
    private static View row(AdapterView<?> list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, (ViewGroup) list);
            if (UiTest.texts(view).contains(text)) {
                return view;
            }
        }
        return null;
    }

    /** The rows of the list, a line each, once it holds the count of rows; else null. */
    private static String rows(AdapterView<?> list, int count) {
        if (list.getAdapter() == null || list.getAdapter().getCount() != count) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            out.append(UiTest.texts(list.getAdapter().getView(i, null, (ViewGroup) list)).replace('\n', ' ').trim()).append('\n');
        }
        return out.toString();
    }

    /** The latest showing dialog of the class, or an error after waiting for one. */
    private static <T extends Dialog> T shown(Class<T> type) throws Exception {
        return type.cast(UiTest.waitFor(() -> shown(type, null)));
    }

    /** The latest showing dialog of the class (whose message is the text, when given), or null. */
    private static Dialog shown(Class<? extends Dialog> type, String message) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing() && (message == null || message.equals(text(dialog, R.id.message)))) {
                found = dialog;
            }
        }
        return found;
    }

    /** Picks the row with the text in the showing picker of the class, and lets the picker close. */
    private static void choose(Class<? extends Dialog> picker, String text) throws Exception {
        pick(shown(picker).findViewById(R.id.list), text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void set(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * The Star printer: a bonded Bluetooth device named "Star Micronics" whose socket answers what
     * StarIO asks of a "mini" printer (the status requests DLE EOT 4 and ESC v: online; ESC GS: its
     * model and firmware) and keeps every byte it is sent.
     */
    private static class Printer extends Thread {
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        final ShadowBluetoothSocket socket;

        Printer() throws Exception {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            shadowOf(adapter).setEnabled(true);
            BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:15:0E:20:30:40");
            shadowOf(device).setName("Star Micronics");
            shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(device)));
            socket = shadowOf(device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            try {
                InputStream in = socket.getOutputStreamSink();
                OutputStream out = socket.getInputStreamFeeder();
                boolean named = false;
                for (int b; (b = in.read()) >= 0; ) {
                    byte[] all;
                    synchronized (received) {
                        received.write(b);
                        all = received.toByteArray();
                    }
                    if (ends(all, 16, 4, 4) || named && ends(all, 27, 118)) {
                        out.write(0);
                    } else if (!named && ends(all, 27, 29)) {
                        out.write("SM-S210I Ver1.0\n\0".getBytes(StandardCharsets.US_ASCII));
                        named = true;
                    }
                    out.flush();
                }
            } catch (IOException e) {
                // the app released the port
            }
        }

        static boolean ends(byte[] all, int... tail) {
            for (int i = 0; i < tail.length; i++) {
                if (all.length < tail.length || all[all.length - tail.length + i] != tail[i]) {
                    return false;
                }
            }
            return true;
        }

        String ticket() {
            synchronized (received) {
                return new String(received.toByteArray(), StandardCharsets.UTF_8);
            }
        }
    }
}
