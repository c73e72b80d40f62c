/*
 * Turns receipt, invoice and payment data into raw printer command bytes for a Bluetooth mini
 * printer, and sends them over a StarIOPort, using Android dialogs for status and errors. Each
 * public Print method collects command and text bytes in an ArrayList<Byte>. printString and
 * printSomeLine encode the text, with any line holding Hebrew reversed and encoded in Cp862 behind
 * a code-page command, and CopyArray and AddRange box raw bytes. The list then goes to sendCommand
 * or one of its two document variants, which unbox it, open the port, write it inside a checked
 * block and release the port. Static fields carry state between calls: fillBuffer must run before
 * PrintTicket or PrintSampleReceipt3inch, because it sets the item text, the quantity total and
 * the Hebrew flag that those two read. MCRStart keeps its port in a static field until one of its
 * dialog buttons is pressed.
 */
package com.talrilix.printer;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.PrintYesNoDialog;
import com.talrilix.dialogs.ReceiptPrintYesNoDialog;
import com.talrilix.dialogs.SignatureDialog;
import com.talrilix.objects.PrintDocument;
import com.talrilix.objects.Product;
import com.talrilix.utils.BarcodeUtils;
import com.talrilix.utils.Utils;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so the mutable fields below are shared by all callers in the process.
 * Two tickets built at the same time read and overwrite the same buffer, items and isHebrew
 * values.
 */
public class MiniPrinterFunctions  {
    /**
     * Port opened by MCRStart and held until a button of its dialog releases it. Both buttons
     * release it and then set it back to null.
     */
    static StarIOPort portForMoreThanOneFunction;
    public static boolean hebrew = false;
    /**
     * Set by fillBuffer, and by isHebrewInSentence, when Hebrew text is found. PrintTicket and
     * PrintSampleReceipt3inch read it to choose Cp862 and the code-page command for buffer, and
     * the latter also uses it to choose the right-to-left column order. Java keeps this field
     * apart from the isHebrew(...) methods by call syntax: a bare name is the flag, a call with
     * parentheses is the check.
     */
    private static boolean isHebrew;
    /**
     * Bluetooth port name used by the document tickets and receipts. CheckPrinterStatus drops the
     * BT: prefix and looks for the rest among the names of paired devices.
     */
    public static final String PORT_NAME     = "BT:Star Micronics";
    /**
     * Settings string passed with PORT_NAME to StarIOPort.getPort by the document and receipt
     * tickets.
     */
    public static final String PORT_SETTINGS = "mini";
    /**
     * Wider gap that fillBuffer puts between the quantity, discount and amount columns.
     */
    private static String big_space ="             ";
    private static String big_space2 ="                ";
    /**
     * Two-space gap used between fillBuffer's columns and between column headers on the tickets.
     */
    private static String minSpace = "  ";
    private static String nl =    "                ";
    private static String newLine ="\n";
    private static String ns =  " ";
    private static String space = "      ";
    /**
     * Put around the document number, for example *1047*.
     */
    private static String star = "*";
    /**
     * Sum of the product quantities from the last fillBuffer call, stored through
     * setItemsQuantity. PrintTicket and PrintSampleReceipt3inch print it as the item count.
     */
    private static double items;
    /**
     * Item text from the last fillBuffer call. It is null until fillBuffer has run, so PrintTicket
     * and PrintSampleReceipt3inch need fillBuffer first, or buffer.getBytes throws
     * NullPointerException.
     */
    private static String buffer;


    /**
     * Checks only whether a paired device with the expected name exists; it opens no port and does
     * not talk to the printer. It returns false when the device has no Bluetooth adapter, or when
     * the adapter is switched off.
     */
    public static boolean CheckPrinterStatus(Context context){
        // getDefaultAdapter returns null on hardware without Bluetooth, which is the first false
        // case.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                return false;
            } else {
                if (mBluetoothAdapter.isEnabled()) {
                    // getBondedDevices lists paired devices only, so a printer that is in range
                    // but was never paired gives false.
                    Set<BluetoothDevice> bond = mBluetoothAdapter.getBondedDevices();
                    List<String> nameDevice = new ArrayList<>();
                    for (BluetoothDevice bt : bond) {
                        nameDevice.add(bt.getName());
                        Log.w("atf", bt.getName());
                    }
                    // List.contains compares whole names exactly and case-sensitively against
                    // PORT_NAME without its BT: prefix. A device whose name differs in any
                    // character, or whose getName returns null, does not match.
                    if (nameDevice.contains(PORT_NAME.replace("BT:", "")))
                        return true;
                    else
                        return false;
                } else
                    return true;
            }
        }
    }

    /**
     * Opens the port, reads one status snapshot and reports it in a dialog that the BACK key
     * cannot close. Unlike sendCommand it writes nothing. If the connection fails, including when
     * the 20000 ms timeout of getPort runs out, a Failure dialog appears instead.
     */
    public static void CheckStatus(Context context, String portName, String portSettings) {
        StarIOPort port = null;
        try
        {
            // This overload takes no context and waits up to 20000 ms for the connection.
            port = StarIOPort.getPort(portName, portSettings, 20000);
            try
            {
                // Pauses half a second after opening, before the status is asked for; every status
                // read in this file follows the same pause. An interruption is swallowed, so the
                // wait can end early without notice.
                Thread.sleep(500);
            }
            catch(InterruptedException e) {}

            // Only the offline, receiptPaperEmpty and coverOpen flags of this snapshot are read
            // below.
            StarPrinterStatus status = port.retreiveStatus();

            // The offline flag alone decides which dialog appears. Paper and cover states are
            // reported only while the printer is offline; an online printer with its cover open
            // still shows Printer is Online.
            if (false == status.offline)
            {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setNegativeButton("Ok", null);
                AlertDialog alertDialog = alert.create();
                alertDialog.setTitle("Printer");
                alertDialog.setMessage("Printer is Online");
                alertDialog.setCancelable(false);     //AlertVieW cannnot be canceled by BACK key
                alertDialog.show();
            }
            else
            {
                // Messages add up. An offline printer with empty paper and an open cover gives
                // three lines: Printer is offline, Paper is Empty, Cover is Open.
                String message = "Printer is offline";

                if (true == status.receiptPaperEmpty)
                {
                    message += "\nPaper is Empty";
                }

                if (true == status.coverOpen)
                {
                    message += "\nCover is Open";
                }
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setNegativeButton("Ok", null);
                AlertDialog alertDialog = alert.create();
                alertDialog.setTitle("Printer");
                alertDialog.setMessage(message);
                alertDialog.setCancelable(false);     //AlertVieW cannnot be canceled by BACK key
                alertDialog.show();
            }
        }
        catch (StarIOPortException e)
        {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setNegativeButton("Ok", null);
            AlertDialog alertDialog = alert.create();
            alertDialog.setTitle("Failure");
            alertDialog.setMessage("Failed to connect to printer");
            alertDialog.setCancelable(false);     //AlertVieW cannnot be canceled by BACK key
            alertDialog.show();
        }
        finally
        {
            // Released in finally, so the port is freed after either dialog and after a failed
            // status read. Errors while releasing are ignored.
            if(port != null)
            {
                try
                {
                    StarIOPort.releasePort(port);
                    port = null;
                }
                catch(StarIOPortException e) {}
            }
        }
    }

    /**
     * A card read in two steps. First the port is opened into the shared static field, a
     * three-byte command is sent and a Slide credit card dialog is shown. Later the OK button
     * reads the data and releases the port, while Cancel releases it without reading. A second
     * call before the dialog is answered replaces the field, so the buttons of both dialogs then
     * act on the newer port.
     */
    public static void MCRStart(final Context context, String portName, String portSettings)
    {
        try
        {
            // This overload takes the context and waits 10000 ms, half the timeout of the other
            // getPort calls in this file.
            portForMoreThanOneFunction = StarIOPort.getPort(portName, portSettings, 10000, context);

            try
            {
                Thread.sleep(500);
            }
            catch(InterruptedException e) {}

            // Written once, straight after opening and before the prompt. The read behind OK
            // relies on the port staying open from this point until a button is pressed.
            byte[] commandToSendToPrinter = {0x1b, 0x4d, 0x45};
            portForMoreThanOneFunction.writePort(commandToSendToPrinter, 0, commandToSendToPrinter.length);

            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            // Cancel dismisses the prompt and releases the port without reading, so no card data
            // is shown.
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try
                    {
                        StarIOPort.releasePort(portForMoreThanOneFunction);
                        portForMoreThanOneFunction = null;
                    }
                    catch (StarIOPortException e) {}
                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.setTitle("");
            alertDialog.setMessage("Slide credit card");
            alertDialog.setCancelable(false);     //AlertVieW cannnot be canceled by BACK key
            // setButton adds OK next to the Cancel button that was set on the builder before
            // create. The read happens only when OK is pressed.
            alertDialog.setButton("OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    try
                    {
                        // A single read of at most 100 bytes. The bytes are decoded with the
                        // platform default charset and trimmed; trim removes every leading and
                        // trailing character at or below U+0020, so the zero bytes left in
                        // unfilled slots disappear.
                        byte[] mcrData = new byte[100];
                        portForMoreThanOneFunction.readPort(mcrData, 0, mcrData.length);

                        AlertDialog.Builder result = new AlertDialog.Builder(context);
                        result.setNegativeButton("Ok", null);
                        AlertDialog resultDialog = result.create();
                        resultDialog.setTitle("Card Data");
                        resultDialog.setMessage(new String(mcrData).trim());
                        resultDialog.setCancelable(false);
                        resultDialog.show();
                    }
                    catch (StarIOPortException e) {}

                    // Released whether or not the read succeeded, and the field is cleared so that
                    // a later MCRStart starts from null.
                    try
                    {
                        StarIOPort.releasePort(portForMoreThanOneFunction);
                        portForMoreThanOneFunction = null;
                    }
                    catch (StarIOPortException e) {}
                }
            });
            alertDialog.show();
        }
        catch (StarIOPortException e)
        {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setNegativeButton("Ok", null);
            AlertDialog alertDialog = alert.create();
            alertDialog.setTitle("Failure");
            alertDialog.setMessage("Failed to connect to printer");
            alertDialog.setCancelable(false);     //AlertVieW cannnot be canceled by BACK key
            alertDialog.show();

            // Releases the shared port if it is set, so a failed start does not hold a connection
            // open.
            if(portForMoreThanOneFunction != null)
            {
                try
                {
                    StarIOPort.releasePort(portForMoreThanOneFunction);
                }
                catch(StarIOPortException e1) {}
            }
        }
    }

    /**
     * Only shows a not-available dialog. No port is opened and nothing is sent.
     */
    public static void OpenCashDrawer(Context context, String portName, String portSettings)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setNegativeButton("Ok", null);
        AlertDialog alert = dialog.create();
        alert.setTitle("Feature Not Available");
        alert.setMessage("Cash drawer functionality is supported only on POS printer models");
        alert.setCancelable(false);     //AlertVieW cannnot be canceled by BACK key
        alert.show();
    }

    /**
     * Builds only the header of a ticket from PrintingDialog's static text fields and sends it:
     * company, IDs, date, order line and column headers, with no item lines, totals or signature.
     * Every text part goes through printString, so each piece that holds Hebrew is reversed and
     * encoded in Cp862.
     */
    public static void PrintHebrewTicket(Context context, String portName, String portSettings,
                                         String documentNumber){
        System.out.println("LANGUAGE" + Locale.getDefault().getDisplayLanguage() + isHebrew);
        ArrayList<Byte> commands = new ArrayList<Byte>();

        // Four-byte opening command shared by the ticket, document, receipt and test builders and
        // by the 3- and 4-inch samples. The 2-inch sample changes its last two bytes.
        Byte[] command = new Byte[4];
        command[0] = 0x1d;
        command[1] = 0x57;
        command[2] = 0x40;
        command[3] = 0x32;

        commands.addAll(Arrays.asList(command));

        // Despite its name this is the alignment command; by the alignment comment in
        // PrintTicketEnRuLang, value 1 means center.
        Byte[] bold = {0x1b, 0x61, 0x01};
        commands.addAll(Arrays.asList(bold));
        printString(PrintingDialog.company_name,0, commands,null,null);
        printSomeLine(newLine,0, commands,null,null);

        // IDs are reversed before printing. When the label holds Hebrew, printString reverses the
        // whole line and the number comes back in its written order: ID 5123 is passed as 3215 and
        // prints as 5123.
        printString(PrintingDialog.company_id_text + " " + reverseString(PrintingDialog.company_id),0, commands,null,null);
        if (PrintingDialog.phone_number.length()>0) {
            printSomeLine(newLine, 0, commands, null, null);
            printString(PrintingDialog.phone_number, 0, commands, null, null);
        }

        if (PrintingDialog.address.length()>0) {
            printSomeLine(newLine, 0, commands, null, null);
            printString(PrintingDialog.address, 0, commands, null, null);
        }
        printSomeLine(newLine,0, commands,null,null);
        // The store id is reversed before printing for the same reason as the company id.
        printString(PrintingDialog.company_store_id_text + ": " + reverseString(PrintingDialog.company_store_id), 0, commands, null, null);
        printSomeLine(newLine,0, commands,null,null);
        printString(PrintingDialog.date, 0, commands,null,null);
        printSomeLine(newLine,0, commands,null,null);

        // Per the emphasized comment in PrintSampleReceipt, this turns emphasis on for the order
        // line only; bold0 below turns it off.
        Byte[] bold1 = {0x1b, 0x45, 0x01};
        commands.addAll(Arrays.asList(bold1));
        // The order number is reversed in advance like the IDs, and the original label follows it
        // between stars.
        printString(PrintingDialog.order + " " + reverseString(PrintingDialog.order_number) + " *" + PrintingDialog.original + star,
                0, commands,null,null);

        Byte[] bold0 = {0x1b, 0x45, 0x00};
        commands.addAll(Arrays.asList(bold0));
        printSomeLine(newLine,0, commands,null,null);
        printSomeLine(newLine,0, commands,null,null);

        // Same six-byte command that PrintTicket and PrintSampleReceipt3inch send before their
        // column headers.
        Byte[] width = {0x1b, 0x44, 0x02, 0x10, 34, 0x00};
        commands.addAll(Arrays.asList(width));

        Byte[] s =  {0x1b, 0x61, 0x00};
        commands.addAll(Arrays.asList(s));
        // Headers go out from top5 down to top1 with fixed gaps of spaces, the reverse of
        // PrintTicket's order, so top1 ends up rightmost on the printed line.
        printString(PrintingDialog.top5,0, commands,null,null);
        printSomeLine("    ",0, commands,null,null);
        printString(PrintingDialog.top4,0, commands,null,null);
        printSomeLine("   ",0, commands,null,null);
        printString(PrintingDialog.top3,0, commands,null,null);
        printSomeLine("      ",0, commands,null,null);
        printString(PrintingDialog.top2,0, commands,null,null);
        printSomeLine("  ",0, commands,null,null);
        printString(PrintingDialog.top1,0, commands,null,null);
        printSomeLine(newLine + "------------------------------------------------ \n",0,commands,null,null);

        // The whole header goes out in one write, and sendCommand reports any connection or sensor
        // error.
        sendCommand(context, portName, portSettings, commands);
    }

    /**
     * Prints a full ticket: header from PrintingDialog's static fields, column headers, the item
     * text that fillBuffer left in buffer, totals, and an optional signature bitmap. fillBuffer
     * must run first. before_vat and total must be numeric strings, because Float.parseFloat
     * throws NumberFormatException on anything else, nothing here catches it, and then no bytes
     * are sent.
     */
    public static void PrintTicket(Context context, String portName, String portSettings,
                                   String documentNumber){
        System.out.println("LANGUAGE" + Locale.getDefault().getDisplayLanguage() + isHebrew);
        ArrayList<Byte> commands = new ArrayList<Byte>();

        Byte[] command = new Byte[4];
        command[0] = 0x1d;
        command[1] = 0x57;
        command[2] = 0x40;
        command[3] = 0x32;

        commands.addAll(Arrays.asList(command));

        Byte[] bold = {0x1b, 0x61, 0x01};
        AddRange(commands, bold);

        // Three-byte command that PrintSampleReceipt3inch also sends at the same point. The
        // sample-receipt builders do not send it.
        Byte[] bold2 = {0x1b, 0x54, 0x02};
        commands.addAll(Arrays.asList(bold2));
        printString(PrintingDialog.company_name,0, commands,null,null);
        printSomeLine(newLine,0, commands,null,null);

        // printSomeLine writes the label without any Hebrew handling. Only the value after it goes
        // through printString.
        printSomeLine(PrintingDialog.company_id_text + " ",0, commands,null,null);
        printString(PrintingDialog.company_id,0, commands,null,null);

        // Phone and address are encoded with the platform default charset and appended directly,
        // not through printString, so Hebrew in them is neither reversed nor sent under the Cp862
        // code page. An empty phone or address still leaves an empty line.
        byte [] cmds = (PrintingDialog.phone_number + newLine + PrintingDialog.address + newLine).getBytes();
        Byte[] cmds2 = new Byte[cmds.length];
        CopyArray(cmds, cmds2);
        commands.addAll(Arrays.asList(cmds2));

        // The cmds and cmds2 arguments are reassigned inside the helpers, and Java does not pass
        // those reassignments back, so the caller's arrays stay unchanged. printString sends the
        // cmds passed in only when Cp862 is unsupported.
        printSomeLine(PrintingDialog.company_store_id_text + " :",0, commands,cmds,cmds2);
        printString(PrintingDialog.company_store_id,0, commands,cmds,cmds2);
        printSomeLine(newLine,0, commands,cmds,cmds2);

        // The date line is also appended directly in the default charset.
        cmds = (PrintingDialog.date + newLine).getBytes();
        cmds2 = new Byte[cmds.length];
        CopyArray(cmds, cmds2);
        commands.addAll(Arrays.asList(cmds2));

        Byte[] bold1 = {0x1b, 0x45, 0x01};
        commands.addAll(Arrays.asList(bold1));
        // Emphasis stays on through the order label, order number and document number, and is
        // turned off after the two line feeds.
        printString(PrintingDialog.order+ns,0, commands,cmds,cmds2);
        printSomeLine(PrintingDialog.order_number+ns,0, commands,cmds,cmds2);
        // documentNumber is printed between stars, so 1047 becomes *1047*, followed by a blank
        // line.
        printString(star + documentNumber + star + newLine + newLine,0, commands,cmds,cmds2);

        Byte[] bold0 = {0x1b, 0x45, 0x00};
        commands.addAll(Arrays.asList(bold0));

        Byte[] width = {0x1b, 0x44, 0x02, 0x10, 34, 0x00};
        commands.addAll(Arrays.asList(width));

        Byte[] s =  {0x1b, 0x61, 0x00};
        commands.addAll(Arrays.asList(s));
        printSomeLine(newLine,0, commands,cmds,cmds2);
        // Headers in order from top1 to top5, separated by two spaces.
        printString(PrintingDialog.top1,6, commands,cmds,cmds2);
        printSomeLine(minSpace,0, commands,cmds,cmds2);
        printString(PrintingDialog.top2,18, commands,cmds,cmds2);
        printSomeLine(minSpace,0, commands,cmds,cmds2);
        printString(PrintingDialog.top3,5, commands,cmds,cmds2);
        printSomeLine(minSpace,0, commands,cmds,cmds2);
        printString(PrintingDialog.top4,5, commands,cmds,cmds2);
        printSomeLine(minSpace,0, commands,cmds,cmds2);
        printString(PrintingDialog.top5,5, commands,cmds,cmds2);
        printSomeLine(newLine + "------------------------------------------------ \n",0,commands,cmds,cmds2);

        // keeps the previous bytes if the Hebrew code page is not available
        byte [] cmds1 = cmds;
        // The flag set by fillBuffer decides the encoding of the whole item block: Cp862 after the
        // code-page command if any product name held Hebrew, otherwise the default charset.
        // fillBuffer has already reversed each Hebrew name, so nothing is reversed here.
        if(isHebrew){
            Byte[] charCode = {0x1b, 0x74, 0x0b};
            commands.addAll(Arrays.asList(charCode));
            try {
                cmds1 = buffer.getBytes("Cp862");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        else{
            cmds1 = buffer.getBytes();
        }
        Byte[] bufferArray = new Byte[cmds1.length];
        CopyArray(cmds1, bufferArray);
        commands.addAll(Arrays.asList(bufferArray));


        // At most two fraction digits, with the grouping of the default locale. Items 3.0 prints
        // 3, 2.5 prints 2.5, 1.336 prints 1.34, and 1234 prints 1,234 in an English locale.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        // Go by the values, not the names. alignRight sends 0, listed as start in the alignment
        // comment of PrintTicketEnRuLang; alignLeft sends 1, center; alignStart sends 2, end.
        Byte[] alignRight = {0x1b, 0x61, 0x00};
        commands.addAll(Arrays.asList(alignRight));
        printString(context.getString(R.string.items)+": " ,0, commands,cmds1,bufferArray);


        printString(String.valueOf(df.format(items)),0, commands,cmds1,bufferArray);



        Byte[] alignLeft = {0x1b, 0x61, 0x01};
        commands.addAll(Arrays.asList(alignLeft));
        printString(PrintingDialog.before_vat_text,0, commands,cmds1,bufferArray);

        Byte[] alignStart = {0x1b, 0x61, 0x02};
        commands.addAll(Arrays.asList(alignStart));
        // before_vat is parsed as a float before formatting, so 1234.5 prints as 1,234.5 in an
        // English locale. A float keeps only about seven significant digits: 12345678.91 prints as
        // 12,345,679.
        printString(df.format(Float.parseFloat(PrintingDialog.before_vat)),0, commands,cmds1,bufferArray);
        printSomeLine(newLine,0, commands,cmds1,bufferArray);


        commands.addAll(Arrays.asList(alignLeft));
        // The text 18.00 before vat_text is fixed. It is not derived from before_vat or total.
        printSomeLine("         18.00 ",0,commands,cmds1,bufferArray);
        printString(PrintingDialog.vat_text,0,commands,cmds1,bufferArray);

        commands.addAll(Arrays.asList(alignStart));
        printSomeLine(newLine,0,commands,cmds1,bufferArray);


        commands.addAll(Arrays.asList(alignLeft));
        printSomeLine("               ",0,commands,cmds1,bufferArray);
        printString(PrintingDialog.total_text,0,commands,cmds1,bufferArray);

        commands.addAll(Arrays.asList(alignStart));
        // total is parsed and formatted the same way as before_vat, with the same need for a
        // numeric string.
        printString(df.format(Float.parseFloat(PrintingDialog.total)),0, commands,cmds1,bufferArray);
        printSomeLine(newLine,0, commands,cmds1,bufferArray);

        printSomeLine("------------------------------------------------ \n",0,commands,cmds1,bufferArray);

        StarBitmap starBitmap = null;


        // SignatureDialog.sign is read as a static bitmap. When set, it is converted at width 576
        // with both options true and appended. If the conversion fails, a dialog appears and the
        // rest of the ticket is still sent without the image.
        if (SignatureDialog.sign!=null) {
            starBitmap = new StarBitmap(SignatureDialog.sign, false, 576);
            try {
                byte[] command1 = starBitmap.getImageEscPosDataForPrinting(true, true);
                Byte[] byteArray = new Byte[command1.length];
                CopyArray(command1, byteArray);

                commands.addAll(Arrays.asList(byteArray));
            } catch (StarIOPortException e) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setNegativeButton("Ok", null);
                AlertDialog alert = dialog.create();
                alert.setTitle("Failure");
                alert.setMessage(e.getMessage());
                alert.setCancelable(false);     //AlertVieW cannnot be canceled by BACK key
                alert.show();
            }
        }
        printSomeLine(newLine,0, commands,cmds1,bufferArray);
        // The signature caption is printed below the image, or alone when there is no signature.
        printString(PrintingDialog.signature,0, commands,cmds1,bufferArray);

        sendCommand(context, portName, portSettings, commands);
    }
    /**
     * Boxes bytes one at a time for the ArrayList<Byte> builders. The loop runs over the
     * destination's length, so the source must be at least that long or
     * ArrayIndexOutOfBoundsException is thrown. A shorter destination copies only the start of the
     * source.
     */
    private static void CopyArray(byte[] codeBytes, Byte[] codeBytes2) {
        for(int i=0; i<codeBytes2.length; i++)
            codeBytes2[i] = codeBytes[i];
    }
    /**
     * Prints a fixed sample sale receipt, with the layout chosen by the exact paperSize string:
     * 2inch (58mm), 3inch (78mm) or 4inch (112mm). Any other string returns before a port is
     * opened. The three branches send the same kinds of commands in the same order. They differ in
     * the opening bytes, the separator widths and the spacing of the item columns; the 3- and
     * 4-inch branches also send a six-byte command followed by tab bytes in the text.
     */
    public static void PrintSampleReceipt(Context context, String portName, String portSettings, String paperSize)
    {

        // These arrays are reassigned for one command after another. What each holds at a given
        // point is shown by its bytes and the trailing comments where it is assigned.
        ArrayList<Byte> commands;

        byte[] codeBytes;
        Byte[] intcode;
        Byte[] bold;
        Byte[] bold0;
        Byte[] bold1;
        Byte[] align0;
        Byte[] align2;

        if (paperSize.equals("2inch (58mm)"))
        {
            commands = new ArrayList<Byte>();

            // Opening command for the 2-inch size. It starts with the same two bytes as the other
            // tickets, but carries 128 and 0x31 where they carry 0x40 and 0x32.
            bold1 = new Byte[4];
            bold1[0] = 0x1d;
            bold1[1] = 0x57;
            bold1[2] = (byte) 128;
            bold1[3] = 0x31;

            commands.addAll(Arrays.asList(bold1));

            align2 = new Byte[3];
            align2[0] = 0x1b;
            align2[1] = 0x61;
            align2[2] = 0x01; //center
            commands.addAll(Arrays.asList(align2));

            // The shop header is printed centered, and the body that follows switches to left
            // alignment.
            String title1 = "Star Clothing Boutique\n123 Star Road\nCity, State 12345\n\n";

            codeBytes = title1.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            align0 = new Byte[3];
            align0[0] = 0x1b;
            align0[1] = 0x61;
            align0[2] = 0x00; //left
            commands.addAll(Arrays.asList(align0));

            // Date and time are placeholder text, not values from the clock.
            String sale = "Date: MM/DD/YYYY   Time:HH:MM PM\n--------------------------------\n";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold1 = new Byte[3];
            bold1[0] = 0x1b;
            bold1[1] = 0x45;
            bold1[2] = 0x01; //emphasized
            commands.addAll(Arrays.asList(bold1));

            sale = "SALE\n";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold = new Byte[3];
            bold[0] = 0x1b;
            bold[1] = 0x45;
            bold[2] = 0x00; //not emphasized
            commands.addAll(Arrays.asList(bold));

            // Fixed item and total lines padded with spaces to the 2-inch width. The Total label
            // is not followed by a line break, so the enlarged amount continues that line.
            sale = "300678566  PLAIN T-SHIRT  10.99\n" +
                    "300692003  BLACK DENIM    29.99\n" +
                    "300651148  BLUE DENIM     29.99\n" +
                    "300642980  STRIPED DRESS  49.99\n" +
                    "300638471  BLACK BOOTS    35.99\n\n" +
                    "Subtotal                 156.95\n" +
                    "Tax                        0.00\n" +
                    "--------------------------------\n" +
                    "Total ";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            // 0x1d 0x21 with 0x11 is the size command that PrintText builds from height | width <<
            // 4, that is height 1 and width 1. bold0 below sends 0x00 to go back to normal size
            // after the amount.
            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x21;
            bold1[2] = 0x11;
            commands.addAll(Arrays.asList(bold1));

            sale = "      $156.95\n";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold0 = new Byte[3];
            bold0[0] = 0x1d;
            bold0[1] = 0x21;
            bold0[2] = 0x00;
            commands.addAll(Arrays.asList(bold0));

            sale = "--------------------------------\n" +
                    "Charge\n" +
                    "$156.95\n" +
                    "Visa XXXX-XXXX-XXXX-0123\n";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            // Barcode setup: width 2 and height 0x64, which is 100, then one more 0x1d 0x48
            // setting before the barcode itself.
            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x77;    //barcode width
            bold1[2] = (byte) 0x02;
            commands.addAll(Arrays.asList(bold1));

            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x68;    // barcode height
            bold1[2] = (byte) 0x64;
            commands.addAll(Arrays.asList(bold1));

            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x48;
            bold1[2] = 0x01;
            commands.addAll(Arrays.asList(bold1));

            // The length byte 0x0b is 11, the number of data bytes in positions 4 to 14, so change
            // both together. Unlike the array in PrintBarcode, this one has no trailing null.
            bold1 = new Byte[15];
            bold1[0] = 0x1d;
            bold1[1] = 0x6b;
            bold1[2] = 0x41;
            bold1[3] = 0x0b; //length
            bold1[4] = 0x30;
            bold1[5] = 0x31;
            bold1[6] = 0x32;

            bold1[7] = 0x33;
            bold1[8] = 0x34;
            bold1[9] = 0x35;
            bold1[10] = 0x36;
            bold1[11] = 0x37;
            bold1[12] = 0x38;
            bold1[13] = 0x39;
            bold1[14] = 0x30;
            commands.addAll(Arrays.asList(bold1));

            sale = "\n";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            // 0x1d 'B' (0x42) is the command that PrintText labels inverted. 1 turns it on for the
            // refund heading and the 0 sent after the heading turns it off.
            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x42;
            bold1[2] = 0x01;
            commands.addAll(Arrays.asList(bold1));

            String refunds = "Refunds and Exchanges\n";
            codeBytes = refunds.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x42;
            bold1[2] = 0x0;
            commands.addAll(Arrays.asList(bold1));

            String Within = "Within ";

            codeBytes = Within.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            // 0x1b '-' is PrintText's underline command, sent here with the values 1 and 0 instead
            // of PrintText's characters '1' and '0', so that only the number of days is
            // underlined.
            bold = new Byte[3];
            bold[0] = 0x1b;
            bold[1] = 0x2d;
            bold[2] = 0x01;
            commands.addAll(Arrays.asList(bold));

            String day = "30 days";

            codeBytes = day.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold = new Byte[3];
            bold[0] = 0x1b;
            bold[1] = 0x2d;
            bold[2] = 0x00;
            commands.addAll(Arrays.asList(bold));

            // Signature space and closing text. The dashes around the blank lines mark where the
            // customer signs.
            String day1 = " with receipt\nAnd tags attached\n" + "-------------Sign Here----------\n" +
                    "\n\n--------------------------------\n"
                    + "Thank you for buying Star!\n" +
                    "Scan QR code to visit our site!\n";
            codeBytes = day1.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            // 0x1d 'Z' with 2 is the mode that PrintQrcode labels QR. param below starts with the
            // same three bytes, so the mode is sent twice.
            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x5a;
            bold1[2] = 0x02;
            commands.addAll(Arrays.asList(bold1));

            // By PrintQrcode's layout, the bytes after 0x1b 0x5a are the model 0, the correction
            // level 0x51 (81, which PrintQrcode sends for Q), the cell size 4, and the data length
            // low byte first. 0x1c, 0x00 is 28, the number of data bytes listed after it, so any
            // change to the data must update that pair.
            byte[] param = {
                    0x1d,0x5a,   //qr code
                    0x02,
                    0x1b,0x5a,
                    0x00,
                    0x51,
                    0x04,
                    0x1c, 0x00,   //data size

                    0x68,   //h
                    0x74,   //t
                    0x74,   //t
                    0x70,   //p
                    0x3a,   //:
                    0x2f,   ///
                    0x2f,   ///
                    0x77,   //w
                    0x77,   //w
                    0x77,   //w
                    0x2e,   //.
                    0x53,   //S
                    0x74,   //t
                    0x61,   //a
                    0x72,   //r
                    0x4d,   //M
                    0x69,   //i
                    0x63,   //c
                    0x72,   //r
                    0x6f,   //o
                    0x6e,   //n
                    0x69,   //i
                    0x63,   //c
                    0x73,   //s
                    0x2e,   //.
                    0x63,   //c
                    0x6f,   //o
                    0x6d    //m
            };
            Byte[] paramArray = new Byte[param.length];
            CopyArray(param, paramArray);
            commands.addAll(Arrays.asList(paramArray));

            // Three trailing line feeds end the 2-inch receipt; the wider sizes use four.
            String end = "\n\n\n";

            codeBytes = end.getBytes();

            Byte[] intcode2 = new Byte[codeBytes.length];
            CopyArray(codeBytes, intcode2);

            commands.addAll(Arrays.asList(intcode2));
        }
        else if (paperSize.equals("3inch (78mm)"))
        {
            commands = new ArrayList<Byte>();

            // Opening command for 3 inch, the same bytes as the tickets' opening, with 0x40
            // written as 64.
            bold1 = new Byte[4];
            bold1[0] = 0x1d;
            bold1[1] = 0x57;
            bold1[2] = 64;
            bold1[3] = 0x32;

            commands.addAll(Arrays.asList(bold1));

            align2 = new Byte[3];
            align2[0] = 0x1b;
            align2[1] = 0x61;
            align2[2] = 0x01; //center
            commands.addAll(Arrays.asList(align2));

            String title1 = "\nStar Clothing Boutique\n123 Star Road\nCity, State 12345\n\n";
            codeBytes = title1.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold = new Byte[3];
            bold[0] = 0x1b;
            bold[1] = 0x61;
            bold[2] = 0x00; //left
            commands.addAll(Arrays.asList(bold));

            // Sent before the body text. The 4-inch branch sends the same command with different
            // fourth and fifth bytes.
            bold = new Byte[6];
            bold[0] = 0x1b;
            bold[1] = 0x44;
            bold[2] = 0x02;
            bold[3] = 0x10;
            bold[4] = 0x22;
            bold[5] = 0x00;
            commands.addAll(Arrays.asList(bold));

            String sale = "Date: MM/DD/YYYY ";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            // A single tab byte, 0x09, separates the date text from the time text.
            bold1 = new Byte[1];
            bold1[0] = 0x09;
            commands.addAll(Arrays.asList(bold1));

            sale = "Time: HH:MM PM\n------------------------------------------------ \n";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold1 = new Byte[3];
            bold1[0] = 0x1b;
            bold1[1] = 0x45;
            bold1[2] = 0x01; //emphasized
            commands.addAll(Arrays.asList(bold1));

            sale = "SALE\n";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold = new Byte[3];
            bold[0] = 0x1b;
            bold[1] = 0x45;
            bold[2] = 0x00; //not emphasized
            commands.addAll(Arrays.asList(bold));

            // Fixed item and total lines padded with spaces to the 3-inch width, wider than the
            // 2-inch text.
            sale = "300678566    PLAIN T-SHIRT                 10.99\n" +
                    "300692003    BLACK DENIM                   29.99\n" +
                    "300651148    BLUE DENIM                    29.99\n" +
                    "300642980    STRIPED DRESS                 49.99\n" +
                    "300638471    BLACK BOOTS                   35.99\n\n" +
                    "Subtotal                                  156.95\n" +
                    "Tax                                         0.00\n" +
                    "------------------------------------------------ \n" +
                    "Total   ";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x21;
            bold1[2] = 0x11;
            commands.addAll(Arrays.asList(bold1));

            // The enlarged amount is padded further so that it continues the Total line.
            sale = "             $156.95\n";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold0 = new Byte[3];
            bold0[0] = 0x1d;
            bold0[1] = 0x21;
            bold0[2] = 0x00;
            commands.addAll(Arrays.asList(bold0));

            sale = "------------------------------------------------ \n" +
                    "Charge\n" +
                    "$156.95\n" +
                    "Visa XXXX-XXXX-XXXX-0123\n";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x77;    //width
            bold1[2] = (byte) 0x02;
            commands.addAll(Arrays.asList(bold1));

            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x68;    //height
            bold1[2] = (byte) 0x64;
            commands.addAll(Arrays.asList(bold1));

            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x48;
            bold1[2] = 0x01;
            commands.addAll(Arrays.asList(bold1));

            bold1 = new Byte[15];
            bold1[0] = 0x1d;
            bold1[1] = 0x6b;
            bold1[2] = 0x41;
            bold1[3] = 0x0b; //length
            bold1[4] = 0x30;
            bold1[5] = 0x31;
            bold1[6] = 0x32;

            bold1[7] = 0x33;
            bold1[8] = 0x34;
            bold1[9] = 0x35;
            bold1[10] = 0x36;
            bold1[11] = 0x37;
            bold1[12] = 0x38;
            bold1[13] = 0x39;
            bold1[14] = 0x30;
            commands.addAll(Arrays.asList(bold1));

            sale = "\n";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x42;
            bold1[2] = 0x01;
            commands.addAll(Arrays.asList(bold1));

            String refunds = "Refunds and Exchanges\n";
            codeBytes = refunds.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x42;
            bold1[2] = 0x0;
            commands.addAll(Arrays.asList(bold1));

            String Within = "Within ";

            codeBytes = Within.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold = new Byte[3];
            bold[0] = 0x1b;
            bold[1] = 0x2d;
            bold[2] = 0x01;
            commands.addAll(Arrays.asList(bold));

            String day = "30 days";

            codeBytes = day.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold = new Byte[3];
            bold[0] = 0x1b;
            bold[1] = 0x2d;
            bold[2] = 0x00;
            commands.addAll(Arrays.asList(bold));

            String day1 = " with receipt\nAnd tags attached\n------------- Card Holder's Signature ----------" +
                    " \n\n\n------------------------------------------------ "
                    + "\n" + "Thank you for buying Star!\n" +
                    "Scan QR code to visit our site!\n";
            codeBytes = day1.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x5a;
            bold1[2] = 0x02;
            commands.addAll(Arrays.asList(bold1));

            // Same QR bytes as the 2-inch branch. By PrintQrcode's layout the model is the 0x00
            // after 0x1b 0x5a, and 0x51 sits in the correction-level position.
            byte[] param = {0x1d, 0x5a,   //Qrcode
                    0x02,
                    0x1b,0x5a,
                    0x00,
                    0x51,				//model number
                    0x04,
                    0x1c, 0x00,			//data size

                    0x68,
                    0x74,
                    0x74,
                    0x70,
                    0x3a,
                    0x2f,
                    0x2f,
                    0x77,
                    0x77,
                    0x77,
                    0x2e,
                    0x53,
                    0x74,
                    0x61,
                    0x72,
                    0x4d,
                    0x69,
                    0x63,
                    0x72,
                    0x6f,
                    0x6e,
                    0x69,
                    0x63,
                    0x73,
                    0x2e,
                    0x63,
                    0x6f,
                    0x6d};
            Byte[] paramArray = new Byte[param.length];
            CopyArray(param, paramArray);
            commands.addAll(Arrays.asList(paramArray));

            // Four line feeds end the 3-inch receipt.
            String end = "\n\n\n\n";

            codeBytes = end.getBytes();

            Byte[] intcode2 = new Byte[codeBytes.length];
            CopyArray(codeBytes, intcode2);

            commands.addAll(Arrays.asList(intcode2));

        }
        else if (paperSize.equals("4inch (112mm)"))
        {
            commands = new ArrayList<Byte>();

            // The 4-inch branch uses the same opening bytes as the 3-inch branch.
            bold1 = new Byte[4];
            bold1[0] = 0x1d;
            bold1[1] = 0x57;
            bold1[2] = 64;
            bold1[3] = 0x32;

            commands.addAll(Arrays.asList(bold1));

            align2 = new Byte[3];
            align2[0] = 0x1b;
            align2[1] = 0x61;
            align2[2] = 0x01; //center
            commands.addAll(Arrays.asList(align2));

            String title1 = "\nStar Clothing Boutique\n123 Star Road\nCity, State 12345\n\n";
            codeBytes = title1.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold = new Byte[3];
            bold[0] = 0x1b;
            bold[1] = 0x61;
            bold[2] = 0x00; //left
            commands.addAll(Arrays.asList(bold));

            // 4-inch form of the six-byte command, with 0x1b and 0x34 in the fourth and fifth
            // positions instead of 0x10 and 0x22.
            bold = new Byte[6];
            bold[0] = 0x1b;
            bold[1] = 0x44;
            bold[2] = 0x02;
            bold[3] = 0x1b;
            bold[4] = 0x34;
            bold[5] = 0x00;
            commands.addAll(Arrays.asList(bold));

            String sale = "Date: MM/DD/YYYY ";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold1 = new Byte[1];
            bold1[0] = 0x09;
            commands.addAll(Arrays.asList(bold1));

            sale = "Time: HH:MM PM\n--------------------------------------------------------------------- \n";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold1 = new Byte[3];
            bold1[0] = 0x1b;
            bold1[1] = 0x45;
            bold1[2] = 0x01; //emphasized
            commands.addAll(Arrays.asList(bold1));

            sale = "SALE\n";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold = new Byte[3];
            bold[0] = 0x1b;
            bold[1] = 0x45;
            bold[2] = 0x00; //not emphasized
            commands.addAll(Arrays.asList(bold));

            // In this size, tab bytes separate the columns where the smaller sizes use runs of
            // spaces.
            sale = "300678566 \t  PLAIN T-SHIRT\t         10.99\n" +
                    "300692003 \t  BLACK DENIM\t         29.99\n" +
                    "300651148 \t  BLUE DENIM\t         29.99\n" +
                    "300642980 \t  STRIPED DRESS\t         49.99\n" +
                    "300638471 \t  BLACK BOOTS\t         35.99\n\n" +
                    "Subtotal \t\t        156.95\n" +
                    "Tax \t\t          0.00\n" +
                    "--------------------------------------------------------------------- \n" +
                    "Total\t";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x21;
            bold1[2] = 0x11;
            commands.addAll(Arrays.asList(bold1));

            sale = "\t$156.95\n";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold0 = new Byte[3];
            bold0[0] = 0x1d;
            bold0[1] = 0x21;
            bold0[2] = 0x00;
            commands.addAll(Arrays.asList(bold0));

            sale = "--------------------------------------------------------------------- \n" +
                    "Charge\n" +
                    "$156.95\n" +
                    "Visa XXXX-XXXX-XXXX-0123\n";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x77;    //width
            bold1[2] = (byte) 0x02;
            commands.addAll(Arrays.asList(bold1));

            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x68;    //height
            bold1[2] = (byte) 0x64;
            commands.addAll(Arrays.asList(bold1));

            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x48;
            bold1[2] = 0x01;
            commands.addAll(Arrays.asList(bold1));

            bold1 = new Byte[15];
            bold1[0] = 0x1d;
            bold1[1] = 0x6b;
            bold1[2] = 0x41;
            bold1[3] = 0x0b; //length
            bold1[4] = 0x30;
            bold1[5] = 0x31;
            bold1[6] = 0x32;

            bold1[7] = 0x33;
            bold1[8] = 0x34;
            bold1[9] = 0x35;
            bold1[10] = 0x36;
            bold1[11] = 0x37;
            bold1[12] = 0x38;
            bold1[13] = 0x39;
            bold1[14] = 0x30;
            commands.addAll(Arrays.asList(bold1));

            sale = "\n";
            codeBytes = sale.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x42;
            bold1[2] = 0x01;
            commands.addAll(Arrays.asList(bold1));

            String refunds = "Refunds and Exchanges\n";
            codeBytes = refunds.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x42;
            bold1[2] = 0x0;
            commands.addAll(Arrays.asList(bold1));

            String Within = "Within ";

            codeBytes = Within.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold = new Byte[3];
            bold[0] = 0x1b;
            bold[1] = 0x2d;
            bold[2] = 0x01;
            commands.addAll(Arrays.asList(bold));

            String day = "30 days";

            codeBytes = day.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold = new Byte[3];
            bold[0] = 0x1b;
            bold[1] = 0x2d;
            bold[2] = 0x00;
            commands.addAll(Arrays.asList(bold));

            String day1 = " with receipt\nAnd tags attached\n----------------------- Card Holder's Signature ---------------------" +
                    " \n\n\n--------------------------------------------------------------------- "
                    + "\n" + "Thank you for buying Star!\n" +
                    "Scan QR code to visit our site!\n";
            codeBytes = day1.getBytes();
            intcode = new Byte[codeBytes.length];

            CopyArray(codeBytes, intcode);
            commands.addAll(Arrays.asList(intcode));

            bold1 = new Byte[3];
            bold1[0] = 0x1d;
            bold1[1] = 0x5a;
            bold1[2] = 0x02;
            commands.addAll(Arrays.asList(bold1));

            byte[] param = {0x1d, 0x5a,   //Qrcode
                    0x02,
                    0x1b,0x5a,
                    0x00,
                    0x51,				//model number
                    0x04,
                    0x1c, 0x00,			//data size
                    0x68,
                    0x74,
                    0x74,
                    0x70,
                    0x3a,
                    0x2f,
                    0x2f,
                    0x77,
                    0x77,
                    0x77,
                    0x2e,
                    0x53,
                    0x74,
                    0x61,
                    0x72,
                    0x4d,
                    0x69,
                    0x63,
                    0x72,
                    0x6f,
                    0x6e,
                    0x69,
                    0x63,
                    0x73,
                    0x2e,
                    0x63,
                    0x6f,
                    0x6d};
            Byte[] paramArray = new Byte[param.length];
            CopyArray(param, paramArray);
            commands.addAll(Arrays.asList(paramArray));

            String end = "\n\n\n\n";

            codeBytes = end.getBytes();

            Byte[] intcode2 = new Byte[codeBytes.length];
            CopyArray(codeBytes, intcode2);

            commands.addAll(Arrays.asList(intcode2));

        }
        else
        {
            // Unknown paper size: return without opening a port or sending anything.
            return;
        }

        // Reached only for the three known sizes. sendCommand reports connection and sensor errors
        // in a dialog.
        sendCommand(context, portName, portSettings, commands);
}
    /**
     * Same paper-size dispatch as PrintSampleReceipt, but every text is encoded through
     * createShiftJIS and sent after a reset and a 0x1c 'C' command. The texts are sent exactly as
     * the string literals are written; only the date and time are filled in, from the device
     * clock. Any other paperSize returns without sending.
     */
    public static void PrintSampleReceiptJp(Context context, String portName, String portSettings, String paperSize)
    {
        String sendkan;
        ArrayList<Byte> commands;
        if (paperSize.equals("2inch (58mm)"))
        {
            commands = new ArrayList<Byte>();

            // Despite its name, this holds 0x1b '@', the command that PrintText labels Reset, so
            // every earlier setting is cleared before this layout starts.
            Byte [] cutpaper = {0x1b,0x40};
            commands.addAll(Arrays.asList(cutpaper));

            // Only the 2-inch Japanese branch sends this four-byte opening command. It matches the
            // 2-inch sample receipt's opening except for the last byte.
            Byte[] boldonoff = {0x1d,0x57,(byte) 0x80,0x01};
            commands.addAll(Arrays.asList(boldonoff));

            // The 0x1c 'C' command; PrintTextKanji sends it with 0x31, this sends 0x01.
            Byte[] kanjion = {0x1c,0x43,0x01};
            commands.addAll(Arrays.asList(kanjion));

            // As in PrintText, alignment is sent as a character: 0x31, '1', is center for the
            // title lines.
            Byte[] setalign = {0x1b,0x61,0x31};
            commands.addAll(Arrays.asList(setalign));

            Byte[] charboald = {0x1b, 0x21, 0x22};
            commands.addAll(Arrays.asList(charboald));

            Byte[] setondo = {0x1b, 0x45, 0x31};
            commands.addAll(Arrays.asList(setondo));

            sendkan = "context.getResources().getString(R.string.title_company_name)" + "\n";
            byte []cmds = createShiftJIS(sendkan);
            Byte[] cmds2 = new Byte[cmds.length];
            CopyArray(cmds, cmds2);
            commands.addAll(Arrays.asList(cmds2));

            Byte[] charboald2 = {0x1b, 0x21, 0x11};
            commands.addAll(Arrays.asList(charboald2));

            sendkan = "context.getResources().getString(R.string.title_receipt_name)" + "\n";
            cmds = createShiftJIS(sendkan);
            Byte[] cmds3 = new Byte[cmds.length];
            CopyArray(cmds, cmds3);
            commands.addAll(Arrays.asList(cmds3));

            Byte[] charboald3 = {0x1b, 0x21, 0x00};
            commands.addAll(Arrays.asList(charboald3));

            Byte[] setondo3 = {0x1b, 0x45, 0x00};
            commands.addAll(Arrays.asList(setondo3));

            String text1 = "--------------------------------" + "\n";
            byte []cmds4 = createShiftJIS(text1);
            Byte[] cmds5 = new Byte[cmds4.length];
            CopyArray(cmds4, cmds5);
            commands.addAll(Arrays.asList(cmds5));

            // Calendar.MONTH counts from 0, hence the +1: a month index of 2 prints as 3. The hour
            // comes from HOUR_OF_DAY, 0 to 23, and minutes are not padded with zeros, so five past
            // nine prints as 9 and 5.
            Calendar calendar = Calendar.getInstance();

            StringBuilder data = new StringBuilder();
            data.append((calendar.get(Calendar.YEAR)) + "context.getResources().getString(R.string.year)");
            data.append((calendar.get(Calendar.MONTH) + 1) +  "context.getResources().getString(R.string.month)");
            data.append((calendar.get(Calendar.DAY_OF_MONTH)) + "context.getResources().getString(R.string.day)");

            StringBuilder data2 = new StringBuilder();
            final int hour = calendar.get(Calendar.HOUR_OF_DAY);
            final int minute = calendar.get(Calendar.MINUTE);
            data2.append(hour + "context.getResources().getString(R.string.hour)");
            data2.append(minute +  "context.getResources().getString(R.string.min)");

            // 0x30, '0', brings alignment back to the start for the lines below the centered
            // title.
            Byte[] setondo6 = {0x1b, 0x61, 0x30};
            commands.addAll(Arrays.asList(setondo6));

            String senddata = "context.getResources().getString(R.string.date)" + data + "  " + data2 + "\n" ;
            byte []kounyu5 = createShiftJIS(senddata);
            Byte[] kounyu6 = new Byte[kounyu5.length];
            CopyArray(kounyu5, kounyu6);
            commands.addAll(Arrays.asList(kounyu6));

            String send2kan = "TEL:054-347-XXXX\n\n";
            byte []cmds6 = createShiftJIS(send2kan);
            Byte[] cmds7 = new Byte[cmds6.length];
            CopyArray(cmds6, cmds7);
            commands.addAll(Arrays.asList(cmds7));

            // 0x1b 't' code-page command with 1. The Hebrew paths use 0x0b and TestEncodingPrint
            // uses 0x08.
            Byte[] setonchart = {0x1b, 0x74, 0x01};
            commands.addAll(Arrays.asList(setonchart));

            String senddata19 = "context.getResources().getString(R.string.kana)" + "\n" ;
            byte []kounyu19 = createShiftJIS(senddata19);
            Byte[] kounyu9 = new Byte[kounyu19.length];
            CopyArray(kounyu19, kounyu9);
            commands.addAll(Arrays.asList(kounyu9));

            // The 0x1c 'C' command is sent again after the code-page change.
            Byte[] ss9 = {0x1c,0x43,0x01};
            commands.addAll(Arrays.asList(ss9));

            Byte[] jikan8 = {0x1b, 0x52, 0x08};
            commands.addAll(Arrays.asList(jikan8));

            String display1 = "context.getResources().getString(R.string.personalInfo)";
            byte []kounyu20 = createShiftJIS(display1);
            Byte[] kounyu21 = new Byte[kounyu20.length];
            CopyArray(kounyu20, kounyu21);
            commands.addAll(Arrays.asList(kounyu21));

            String display2 = "context.getResources().getString(R.string.ItemInfo_2inch_mobile)";
            byte []kounyu25 = createShiftJIS(display2);

            Byte[] kounyu26 = new Byte[kounyu25.length];
            CopyArray(kounyu25, kounyu26);
            commands.addAll(Arrays.asList(kounyu26));

            NumberFormat exsub = NumberFormat.getNumberInstance();
            NumberFormat extax = NumberFormat.getNumberInstance();

            String totalSub = "context.getResources().getString(R.string.sub_2inch_mobile) + exsub.format(sub)\n" +
                    "context.getResources().getString(R.string.tax_2inch_mobile) + extax.format(tax)\n" +
                    "context.getResources().getString(R.string.total_2inch_mobile) + exsub.format(sub)\n\n" +
                    "context.getResources().getString(R.string.phone)\n\n" +
                    "--------------------------------\n\n\n";

            byte []kounyu33 = createShiftJIS(totalSub);
            Byte[] kounyu34 = new Byte[kounyu33.length];
            CopyArray(kounyu33, kounyu34);
            commands.addAll(Arrays.asList(kounyu34));
        }
        else if (paperSize.equals("3inch (78mm)"))
        {
            // The 3-inch branch skips the four-byte opening command and starts straight with the
            // reset.
            commands = new ArrayList<Byte>();

            Byte [] cutpaper = {0x1b,0x40};
            commands.addAll(Arrays.asList(cutpaper));

            Byte[] kanjion = {0x1c,0x43,0x01};
            commands.addAll(Arrays.asList(kanjion));

            Byte[] setalign = {0x1b,0x61,0x31};
            commands.addAll(Arrays.asList(setalign));

            Byte[] charboald = {0x1b, 0x21, 0x22};
            commands.addAll(Arrays.asList(charboald));

            Byte[] setondo = {0x1b, 0x45, 0x31};
            commands.addAll(Arrays.asList(setondo));

            sendkan = "\n" + "context.getResources().getString(R.string.title_company_name)" + "\n";
            byte []cmds = createShiftJIS(sendkan);
            Byte[] cmds2 = new Byte[cmds.length];
            CopyArray(cmds, cmds2);
            commands.addAll(Arrays.asList(cmds2));

            Byte[] charboald2 = {0x1b, 0x21, 0x11};
            commands.addAll(Arrays.asList(charboald2));

            sendkan = "context.getResources().getString(R.string.title_receipt_name)" + "\n";
            cmds = createShiftJIS(sendkan);
            Byte[] cmds3 = new Byte[cmds.length];
            CopyArray(cmds, cmds3);
            commands.addAll(Arrays.asList(cmds3));

            Byte[] charboald3 = {0x1b, 0x21, 0x00};
            commands.addAll(Arrays.asList(charboald3));

            Byte[] setondo3 = {0x1b, 0x45, 0x00};
            commands.addAll(Arrays.asList(setondo3));

            // Separator widened for 3-inch paper.
            String text1 = "------------------------------------------------" + "\n";
            byte []cmds4 = createShiftJIS(text1);
            Byte[] cmds5 = new Byte[cmds4.length];
            CopyArray(cmds4, cmds5);
            commands.addAll(Arrays.asList(cmds5));

            Calendar calendar = Calendar.getInstance();

            StringBuilder data = new StringBuilder();
            data.append((calendar.get(Calendar.YEAR)) + "context.getResources().getString(R.string.year)");
            data.append((calendar.get(Calendar.MONTH) + 1) +  "context.getResources().getString(R.string.month)");
            data.append((calendar.get(Calendar.DAY_OF_MONTH)) + "context.getResources().getString(R.string.day)");

            StringBuilder data2 = new StringBuilder();
            final int hour = calendar.get(Calendar.HOUR_OF_DAY);
            final int minute = calendar.get(Calendar.MINUTE);
            data2.append(hour + "context.getResources().getString(R.string.hour)");
            data2.append(minute + "context.getResources().getString(R.string.min)");

            Byte[] setondo6 = {0x1b, 0x61, 0x30};
            commands.addAll(Arrays.asList(setondo6));

            String senddata = "context.getResources().getString(R.string.date)" + data + "  " + data2 + "\n" ;
            byte []kounyu5 = createShiftJIS(senddata);
            Byte[] kounyu6 = new Byte[kounyu5.length];
            CopyArray(kounyu5, kounyu6);
            commands.addAll(Arrays.asList(kounyu6));

            String send2kan = "TEL:054-347-XXXX\n\n";
            byte []cmds6 = createShiftJIS(send2kan);
            Byte[] cmds7 = new Byte[cmds6.length];
            CopyArray(cmds6, cmds7);
            commands.addAll(Arrays.asList(cmds7));

            Byte[] setonchart = {0x1b, 0x74, 0x01};
            commands.addAll(Arrays.asList(setonchart));

            String senddata19 = "context.getResources().getString(R.string.kana)" + "\n" ;
            byte []kounyu19 = createShiftJIS(senddata19);
            Byte[] kounyu9 = new Byte[kounyu19.length];
            CopyArray(kounyu19, kounyu9);
            commands.addAll(Arrays.asList(kounyu9));

            Byte[] ss9 = {0x1c,0x43,0x01};
            commands.addAll(Arrays.asList(ss9));

            Byte[] jikan8 = {0x1b, 0x52, 0x08};
            commands.addAll(Arrays.asList(jikan8));

            String display1 = "context.getResources().getString(R.string.personalInfo)";
            byte []kounyu20 = createShiftJIS(display1);
            Byte[] kounyu21 = new Byte[kounyu20.length];
            CopyArray(kounyu20, kounyu21);
            commands.addAll(Arrays.asList(kounyu21));

            String display2 = "context.getResources().getString(R.string.ItemInfo_3inch_mobile)";
            byte []kounyu25 = createShiftJIS(display2);

            Byte[] kounyu26 = new Byte[kounyu25.length];
            CopyArray(kounyu25, kounyu26);
            commands.addAll(Arrays.asList(kounyu26));

            NumberFormat nf= NumberFormat.getNumberInstance();
            NumberFormat nf2 = NumberFormat.getNumberInstance();
            // Fixed sample amounts. NumberFormat.getNumberInstance groups digits as the default
            // locale does, so 35800 prints as 35,800 and 1790 as 1,790 in an English locale.
            long price= 35800;

            String totalSub = "context.getResources().getString(R.string.sub_3inch_mobile)" + nf.format(price)
                    + "context.getResources().getString(R.string.tax_3inch_mobile)" + nf2.format(1790)
                    + "context.getResources().getString(R.string.total_3inch_mobile)" + nf.format(price)
                    + "\n\ncontext.getResources().getString(R.string.phone)\n\n\n\n";

            byte []kounyu33 = createShiftJIS(totalSub);
            Byte[] kounyu34 = new Byte[kounyu33.length];
            CopyArray(kounyu33, kounyu34);
            commands.addAll(Arrays.asList(kounyu34));
        }
        else if (paperSize.equals("4inch (112mm)"))
        {
            commands = new ArrayList<Byte>();

            Byte [] cutpaper = {0x1b,0x40};
            commands.addAll(Arrays.asList(cutpaper));

            Byte[] kanjion = {0x1c,0x43,0x01};
            commands.addAll(Arrays.asList(kanjion));

            Byte[] setalign = {0x1b,0x61,0x31};
            commands.addAll(Arrays.asList(setalign));

            Byte[] charboald = {0x1b, 0x21, 0x22};
            commands.addAll(Arrays.asList(charboald));

            Byte[] setondo = {0x1b, 0x45, 0x31};
            commands.addAll(Arrays.asList(setondo));

            sendkan = "context.getResources().getString(R.string.title_company_name)" + "\n";
            byte []cmds = createShiftJIS(sendkan);
            Byte[] cmds2 = new Byte[cmds.length];
            CopyArray(cmds, cmds2);
            commands.addAll(Arrays.asList(cmds2));

            Byte[] charboald2 = {0x1b, 0x21, 0x11};
            commands.addAll(Arrays.asList(charboald2));

            sendkan = "context.getResources().getString(R.string.title_receipt_name)" + "\n";
            cmds = createShiftJIS(sendkan);
            Byte[] cmds3 = new Byte[cmds.length];
            CopyArray(cmds, cmds3);
            commands.addAll(Arrays.asList(cmds3));

            Byte[] charboald3 = {0x1b, 0x21, 0x00};
            commands.addAll(Arrays.asList(charboald3));

            Byte[] setondo3 = {0x1b, 0x45, 0x00};
            commands.addAll(Arrays.asList(setondo3));

            // Separator widened again for 4-inch paper.
            String text1 = "---------------------------------------------------------------------" + "\n";
            byte []cmds4 = createShiftJIS(text1);
            Byte[] cmds5 = new Byte[cmds4.length];
            CopyArray(cmds4, cmds5);
            commands.addAll(Arrays.asList(cmds5));

            Calendar calendar = Calendar.getInstance();

            StringBuilder data = new StringBuilder();
            data.append((calendar.get(Calendar.YEAR)) + "context.getResources().getString(R.string.year)");
            data.append((calendar.get(Calendar.MONTH) + 1) +  "context.getResources().getString(R.string.month)");
            data.append((calendar.get(Calendar.DAY_OF_MONTH)) + "context.getResources().getString(R.string.day)");

            StringBuilder data2 = new StringBuilder();
            final int hour = calendar.get(Calendar.HOUR_OF_DAY);
            final int minute = calendar.get(Calendar.MINUTE);
            data2.append(hour + "context.getResources().getString(R.string.hour)");
            data2.append(minute + "context.getResources().getString(R.string.min)");

            Byte[] setondo6 = {0x1b, 0x61, 0x30};
            commands.addAll(Arrays.asList(setondo6));

            String senddata = "context.getResources().getString(R.string.date)" + data + "  " + data2 + "\n" ;
            byte []kounyu5 = createShiftJIS(senddata);
            Byte[] kounyu6 = new Byte[kounyu5.length];
            CopyArray(kounyu5, kounyu6);
            commands.addAll(Arrays.asList(kounyu6));

            String send2kan = "TEL:054-347-XXXX\n\n";
            byte []cmds6 = createShiftJIS(send2kan);
            Byte[] cmds7 = new Byte[cmds6.length];
            CopyArray(cmds6, cmds7);
            commands.addAll(Arrays.asList(cmds7));

            Byte[] setonchart = {0x1b, 0x74, 0x01};
            commands.addAll(Arrays.asList(setonchart));

            String senddata19 = "context.getResources().getString(R.string.kana)" + "\n" ;
            byte []kounyu19 = createShiftJIS(senddata19);
            Byte[] kounyu9 = new Byte[kounyu19.length];
            CopyArray(kounyu19, kounyu9);
            commands.addAll(Arrays.asList(kounyu9));

            Byte[] ss9 = {0x1c,0x43,0x01};
            commands.addAll(Arrays.asList(ss9));

            Byte[] jikan8 = {0x1b, 0x52, 0x08};
            commands.addAll(Arrays.asList(jikan8));

            String display1 = "context.getResources().getString(R.string.personalInfo)";
            byte []kounyu20 = createShiftJIS(display1);
            Byte[] kounyu21 = new Byte[kounyu20.length];
            CopyArray(kounyu20, kounyu21);
            commands.addAll(Arrays.asList(kounyu21));

            String display2 = "context.getResources().getString(R.string.ItemInfo_4inch_mobile)";
            byte []kounyu25 = createShiftJIS(display2);

            Byte[] kounyu26 = new Byte[kounyu25.length];
            CopyArray(kounyu25, kounyu26);
            commands.addAll(Arrays.asList(kounyu26));

            NumberFormat nf= NumberFormat.getNumberInstance();
            NumberFormat nf2 = NumberFormat.getNumberInstance();
            // Same fixed amounts as the 3-inch branch, formatted the same way.
            long price= 35800;

            String totalSub = "context.getResources().getString(R.string.sub_4inch_mobile)" + nf.format(price)
                    + "context.getResources().getString(R.string.tax_4inch_mobile)" + nf2.format(1790)
                    + "context.getResources().getString(R.string.total_4inch_mobile)" + nf.format(price)
                    + "\n\ncontext.getResources().getString(R.string.phone)\n\n\n\n";

            byte []kounyu33 = createShiftJIS(totalSub);
            Byte[] kounyu34 = new Byte[kounyu33.length];
            CopyArray(kounyu33, kounyu34);
            commands.addAll(Arrays.asList(kounyu34));
        }


        else
        {
            // Unknown paper size: nothing is opened or sent.
            return;
        }

        sendCommand(context, portName, portSettings, commands);
    }
    /**
     * Encodes with Shift_JIS. If the runtime lacks that charset, it falls back to the platform
     * default, which is UTF-8 on Android.
     */
    private static byte[] createShiftJIS(String data)
    {
        String encode = "Shift_JIS";
        byte []bytes;
        try {
            bytes = data.getBytes(encode);
        }
        catch(UnsupportedEncodingException e) {
            bytes = data.getBytes();
        }
        return bytes;
    }
    /**
     * Converts a bitmap to printer data through StarBitmap at the given width and sends it on its
     * own, with no text or line feed after it. If the conversion fails, a Failure dialog shows the
     * exception message and nothing is sent. Port errors are reported inside sendCommand.
     */
    public static void PrintBitmap(Context context, String portName, String portSettings, Bitmap bitmap, int width, boolean compressionEnable, boolean pageModeEnable)
    {
        ArrayList<Byte> commands = new ArrayList<Byte>();

        // The second constructor argument is false in every StarBitmap use in this file.
        StarBitmap starbitmap = new StarBitmap(bitmap, false, width);

        try
        {
            byte[] command = starbitmap.getImageEscPosDataForPrinting(compressionEnable, pageModeEnable);

            Byte[] byteArray = new Byte[command.length];
            CopyArray(command, byteArray);

            commands.addAll(Arrays.asList(byteArray));

            sendCommand(context, portName, portSettings, commands);
        }
        catch (StarIOPortException e)
        {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setNegativeButton("Ok", null);
            AlertDialog alert = dialog.create();
            alert.setTitle("Failure");
            alert.setMessage(e.getMessage());
            alert.setCancelable(false);     //AlertVieW cannnot be canceled by BACK key
            alert.show();
        }
    }

    /**
     * Same as PrintBitmap, except the bitmap is first decoded from a resource ID.
     */
    public static void PrintBitmapImage(Context context, String portName, String portSettings, Resources resources, int imageResource, int width, boolean compressionEnable, boolean pageModeEnable)
    {
        ArrayList<Byte> commands = new ArrayList<Byte>();

        // BitmapFactory.decodeResource returns null when the resource cannot be decoded as an
        // image.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, imageResource);

        StarBitmap starbitmap = new StarBitmap(bitmap, false, width);

        try
        {
            byte[] data = starbitmap.getImageEscPosDataForPrinting(compressionEnable, pageModeEnable);

            Byte[] byteArray = new Byte[data.length];
            CopyArray(data, byteArray);

            commands.addAll(Arrays.asList(byteArray));

            sendCommand(context, portName, portSettings, commands);
        }
        catch (StarIOPortException e)
        {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setNegativeButton("Ok", null);
            AlertDialog alert = dialog.create();
            alert.setTitle("Failure");
            alert.setMessage(e.getMessage());
            alert.setCancelable(false);     //AlertVieW cannnot be canceled by BACK key
            alert.show();
        }
    }
    /**
     * Close to PrintTicket, but prints paperSize between the stars where PrintTicket prints
     * documentNumber, and arranges column headers and totals according to the isHebrew flag from
     * fillBuffer. Like PrintTicket it needs fillBuffer first. Totals are sent as the strings
     * stored in PrintingDialog, with no parsing, so no NumberFormatException can come from them.
     */
    public static void PrintSampleReceipt3inch(Context context, String portName, String portSettings,
                                               String paperSize){
        System.out.println("LANGUAGE" + Locale.getDefault().getDisplayLanguage() + isHebrew);
        String title;
        String contnt;
        ArrayList<Byte> commands = new ArrayList<Byte>();

        Byte[] command = new Byte[4];
        command[0] = 0x1d;
        command[1] = 0x57;
        command[2] = 0x40;
        command[3] = 0x32;

        commands.addAll(Arrays.asList(command));

        Byte[] bold = {0x1b, 0x61, 0x01};
        AddRange(commands, bold);

        Byte[] bold2 = {0x1b, 0x54, 0x02};
        commands.addAll(Arrays.asList(bold2));
        printString(PrintingDialog.company_name,0, commands,null,null);

        printSomeLine(newLine,0, commands,null,null);
        printString(PrintingDialog.company_id,0, commands,null,null);
        // Phone and address go out directly in the default charset, without Hebrew handling. The
        // company_store_id that follows is printed without a label.
        title = PrintingDialog.phone_number + newLine + PrintingDialog.address + newLine ;
        byte [] cmds = title.getBytes();
        Byte[] cmds2 = new Byte[cmds.length];
        CopyArray(cmds, cmds2);

        commands.addAll(Arrays.asList(cmds2));
        printString(PrintingDialog.company_store_id,0, commands,cmds,cmds2);
        printSomeLine(newLine,0, commands,cmds,cmds2);

        contnt = PrintingDialog.date + newLine;
        cmds = contnt.getBytes();
        cmds2 = new Byte[cmds.length];
        CopyArray(cmds, cmds2);
        commands.addAll(Arrays.asList(cmds2));


        Byte[] bold1 = {0x1b, 0x45, 0x01};
        commands.addAll(Arrays.asList(bold1));
        printString(PrintingDialog.order+ns,0, commands,cmds,cmds2);
        printSomeLine(PrintingDialog.order_number+ns,0, commands,cmds,cmds2);
        // paperSize is printed between stars, so a value of 58 comes out as *58*.
        printString(star + paperSize + star + newLine+ newLine,0, commands,cmds,cmds2);

        Byte[] bold0 = {0x1b, 0x45, 0x00};
        commands.addAll(Arrays.asList(bold0));

        Byte[] width = {0x1b, 0x44, 0x02, 0x10, 34, 0x00};
        commands.addAll(Arrays.asList(width));

        Byte[] s =  {0x1b, 0x61, 0x00};
        commands.addAll(Arrays.asList(s));

        // With the flag set, headers go from top1 to top5 with two-space gaps. Otherwise they go
        // from top5 down to top1, each followed by two spaces except top1.
        if(isHebrew){
            printSomeLine(newLine,0, commands,cmds,cmds2);
            printString(PrintingDialog.top1,6, commands,cmds,cmds2);
            printSomeLine(minSpace,0, commands,cmds,cmds2);
            printString(PrintingDialog.top2,18, commands,cmds,cmds2);
            printSomeLine(minSpace,0, commands,cmds,cmds2);
            printString(PrintingDialog.top3,5, commands,cmds,cmds2);
            printSomeLine(minSpace,0, commands,cmds,cmds2);
            printString(PrintingDialog.top4,4, commands,cmds,cmds2);
            printSomeLine(minSpace,0, commands,cmds,cmds2);
            printString(PrintingDialog.top5,5, commands,cmds,cmds2);

        }
        else{
            printSomeLine(newLine,0, commands,cmds,cmds2);
            printString(PrintingDialog.top5+minSpace,5, commands,cmds,cmds2);
            printString(PrintingDialog.top4+minSpace,4, commands,cmds,cmds2);
            printString(PrintingDialog.top3+minSpace,5, commands,cmds,cmds2);
            printString(PrintingDialog.top2+minSpace,18, commands,cmds,cmds2);
            printString(PrintingDialog.top1,6, commands,cmds,cmds2);

        }

        printSomeLine(newLine + "------------------------------------------------ \n",0, commands,cmds,cmds2);

        // keeps the previous bytes if the Hebrew code page is not available
        byte [] cmds1 = cmds;
        // Chooses the buffer's encoding exactly as PrintTicket does: Cp862 after the code-page
        // command when any name held Hebrew.
        if(isHebrew){
            Byte[] charCode = {0x1b, 0x74, 0x0b};
            commands.addAll(Arrays.asList(charCode));
            try {
                cmds1 = buffer.getBytes("Cp862");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        else{
            cmds1 = buffer.getBytes();
        }
        Byte[] bufferArray = new Byte[cmds1.length];
        CopyArray(cmds1, bufferArray);
        commands.addAll(Arrays.asList(bufferArray));


        Byte[] alignRight = {0x1b, 0x61, 0x00};
        commands.addAll(Arrays.asList(alignRight));
        // Right-to-left totals. Each number goes out first through printSomeLine, which never
        // reverses, and its label after it through printString, so on the printed line the label
        // sits to the right of its value.
        if(isHebrew){
            Byte[] alignEnd = {0x1b, 0x61, 0x02};
            commands.addAll(Arrays.asList(alignEnd));
            // String.valueOf(double) keeps the decimal point: 3 items print as 3.0, where
            // PrintTicket's DecimalFormat prints 3.
            printSomeLine(String.valueOf(items),0, commands,cmds1, bufferArray);
            printString(context.getString(R.string.items)+":" ,0, commands,cmds1, bufferArray);
            commands.addAll(Arrays.asList(alignRight));

            printSomeLine(PrintingDialog.before_vat,0, commands,cmds1,bufferArray);

            Byte[] alignLeft = {0x1b, 0x61, 0x01};
            commands.addAll(Arrays.asList(alignLeft));
            printString(PrintingDialog.before_vat_text,0, commands,cmds1,bufferArray);

            printSomeLine(newLine,0, commands,cmds1,bufferArray);

            commands.addAll(Arrays.asList(alignEnd));
            printString(PrintingDialog.vat_text,0, commands,cmds1,bufferArray);

            printSomeLine(newLine,0, commands,cmds1,bufferArray);

            printSomeLine(PrintingDialog.total,0, commands,cmds1,bufferArray);
            printString(PrintingDialog.total_text,0, commands,cmds1,bufferArray);
        }
        else{
            // Left-to-right totals: each label is printed before its value.
            printString(context.getString(R.string.items)+":" ,0, commands,cmds1, bufferArray);
            printString(String.valueOf(items),0, commands,cmds1, bufferArray);

            Byte[] alignEnd = {0x1b, 0x61, 0x02};
            commands.addAll(Arrays.asList(alignEnd));
            printString(PrintingDialog.before_vat_text,0, commands,cmds1,bufferArray);

            printString(PrintingDialog.before_vat,0, commands,cmds1,bufferArray);
            printSomeLine(newLine,0, commands,cmds1,bufferArray);


            printString(PrintingDialog.vat_text,0, commands,cmds1,bufferArray);

            printSomeLine(newLine,0, commands,cmds1,bufferArray);
            printString(PrintingDialog.total_text,0, commands,cmds1,bufferArray);
            printString(PrintingDialog.total,0, commands,cmds1,bufferArray);
        }
        printSomeLine(newLine,0, commands,cmds1,bufferArray);
        printSomeLine("------------------------------------------------ \n",0, commands,cmds1,bufferArray);

        StarBitmap starBitmap = null;


        // The signature is handled the same way as in PrintTicket: static bitmap, width 576, and a
        // dialog on conversion failure while printing goes on.
        if (SignatureDialog.sign!=null) {
            starBitmap = new StarBitmap(SignatureDialog.sign, false, 576);
            try {
                byte[] command1 = starBitmap.getImageEscPosDataForPrinting(true, true);
                Byte[] byteArray = new Byte[command1.length];
                CopyArray(command1, byteArray);

                commands.addAll(Arrays.asList(byteArray));
            } catch (StarIOPortException e) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setNegativeButton("Ok", null);
                AlertDialog alert = dialog.create();
                alert.setTitle("Failure");
                alert.setMessage(e.getMessage());
                alert.setCancelable(false);     //AlertDialog cannot be canceled by BACK key
                alert.show();
            }
        }
        String signature = PrintingDialog.signature;
        printSomeLine(newLine,0, commands,cmds1,bufferArray);
        printString(signature,0, commands,cmds1,bufferArray);

        sendCommand(context, portName, portSettings, commands);
    }
    /**
     * Sends one block of text with explicit formatting. Reset, underline, emphasis, upside-down,
     * invert, character size, line spacing and alignment each go out as their own command, then
     * the raw bytes of textToPrint and one line feed. Because reset comes first, each call starts
     * from the reset state rather than from the settings of an earlier call.
     */
    public static void PrintText(Context context, String portName, String portSettings, boolean underline, boolean emphasis, boolean upsideDown, boolean invert, byte height, byte width, int lineSpace, PrinterFunctions.Alignment alignment, byte[] textToPrint)
    {
        ArrayList<Byte> commands = new ArrayList<Byte>();

        Byte[] command = new Byte[2];
        command[0] = 0x1b;
        command[1] = '@';   //Reset

        AddRange(commands, command);

        command = new Byte[3];
        command[0] = 0x1b;
        command[1] = '-';
        // Underline takes the characters '0' and '1', while emphasis, upside-down and invert below
        // take the values 0 and 1.
        command[2] = '0';   //Normal
        if (underline)
        {
            command[2] = '1';  //underline
        }
        AddRange(commands, command);

        command = new Byte[3];
        command[0] = 0x1b;
        command[1] = 'E';
        command[2] = 0x00;   //Normal
        if (emphasis)
        {
            command[2] = 0x01;  //emphasized
        }

        AddRange(commands, command);

        command = new Byte[3];
        command[0] = 0x1b;
        command[1] = '{';
        command[2] = 0x00;   //Normal
        if (upsideDown)
        {
            command[2] = 0x01;  //Upside down
        }
        AddRange(commands, command);

        command = new Byte[3];
        command[0] = 0x1d;
        command[1] = 'B';
        command[2] = 0x00; //Normal
        if (invert)
        {
            command[2] = 0x01;  //Inverted
        }
        AddRange(commands, command);

        command = new Byte[3];
        command[0] = 0x1d;
        command[1] = '!';
        // Height goes into the low four bits and width into the high four: height 1 and width 2
        // give 0x21. Both must stay between 0 and 15; larger values spill into each other's bits,
        // or are cut off by the byte cast.
        command[2] = (byte) (height | width << 4);

        AddRange(commands, command);

        command = new Byte[4];
        command[0] = 0x1d;
        command[1] = 'L';
        command[2] = 0x0;    //Low of space
        command[3] = 0x0;    //High of space
        // lineSpace is split low byte first: 300 gives 44 and 1. It must be between 0 and 65535 to
        // fit in the two bytes.
        command[2] = (byte) (lineSpace % 0x100);
        command[3] = (byte) (lineSpace / 0x100);

        AddRange(commands, command);

        command = new Byte[3];
        command[0] = 0x1b;
        command[1] = 'a';
        command[2] = 0x00;
        // Alignment is sent as the characters '0', '1' and '2'. An alignment outside these three
        // cases leaves 0x00.
        switch (alignment)
        {
            case Left:
                command[2] = '0';
                break;
            case Center:
                command[2] = '1';
                break;
            case Right:
                command[2] = '2';
                break;
            default:
                break;
        }

        AddRange(commands, command);

        int index = 0;

        // textToPrint is copied unchanged, so the caller decides its encoding.
        while (index < textToPrint.length)
        {
            commands.add(textToPrint[index]);
            index++;
        }

        commands.add((byte)0x0a); //NewLine

        sendCommand(context, portName, portSettings, commands);
    }

    /**
     * Same command sequence as PrintText, with a 0x1c 'C' 0x31 command after the reset, and with
     * the text re-encoded. textToPrint is decoded with the platform default charset, UTF-8 on
     * Android, and encoded again as Shift_JIS, so callers must pass bytes in that default charset.
     */
    public static void PrintTextKanji(Context context, String portName, String portSettings, boolean underline, boolean emphasis, boolean upsideDown, boolean invert, byte height, byte width, int lineSpace, PrinterFunctions.Alignment alignment, byte[] textToPrint)
    {
        ArrayList<Byte> commands = new ArrayList<Byte>();

        Byte[] command = new Byte[2];
        command[0] = 0x1b;
        command[1] = '@';   //Reset

        AddRange(commands, command);

        command = new Byte[3];
        command[0] = 0x1c;
        command[1] = 'C';
        command[2] = 0x31;
        AddRange(commands, command);

        command = new Byte[3];
        command[0] = 0x1b;
        command[1] = '-';
        command[2] = '0';   //Normal
        if (underline)
        {
            command[2] = '1';  //underline
        }
        AddRange(commands, command);

        command = new Byte[3];
        command[0] = 0x1b;
        command[1] = 'E';
        command[2] = 0x00;   //Normal
        if (emphasis)
        {
            command[2] = 0x01;  //emphasized
        }

        AddRange(commands, command);

        command = new Byte[3];
        command[0] = 0x1b;
        command[1] = '{';
        command[2] = 0x00;   //Normal
        if (upsideDown)
        {
            command[2] = 0x01;  //Upside down
        }
        AddRange(commands, command);

        command = new Byte[3];
        command[0] = 0x1d;
        command[1] = 'B';
        command[2] = 0x00; //Normal
        if (invert)
        {
            command[2] = 0x01;  //Inverted
        }
        AddRange(commands, command);

        command = new Byte[3];
        command[0] = 0x1d;
        command[1] = '!';
        command[2] = (byte) (height | width << 4);

        AddRange(commands, command);

        command = new Byte[4];
        command[0] = 0x1d;
        command[1] = 'L';
        command[2] = 0x0;    //Low of space
        command[3] = 0x0;    //High of space
        command[2] = (byte) (lineSpace % 0x100);
        command[3] = (byte) (lineSpace / 0x100);

        AddRange(commands, command);

        command = new Byte[3];
        command[0] = 0x1b;
        command[1] = 'a';
        command[2] = 0x00;
        switch (alignment)
        {
            case Left:
                command[2] = '0';
                break;
            case Center:
                command[2] = '1';
                break;
            case Right:
                command[2] = '2';
                break;
            default:
                break;
        }

        AddRange(commands, command);

        String encode = "Shift_JIS";

        String changeText = new String(textToPrint);

        byte []bytes;

        try {
            bytes = changeText.getBytes(encode);
        }
        catch(UnsupportedEncodingException e) {
            bytes = changeText.getBytes();
        }

        int index = 0;

        while (index < bytes.length)
        {
            commands.add(bytes[index]);
            index++;
        }

        commands.add((byte)0x0a); //NewLine

        sendCommand(context, portName, portSettings, commands);
    }

    /**
     * Sends the barcode height, the module width, then the barcode command with its type, length
     * and data, followed by four line feeds. dataToPrint must be at most 255 bytes, because its
     * length travels in a single byte cast: 300 would become 44.
     */
    public static void PrintBarcode(Context context, String portName, String portSettings, byte height, MiniPrinterFunctions.BarcodeWidth width, MiniPrinterFunctions.BarcodeType type, byte[] dataToPrint)
    {
        ArrayList<Byte> commands = new ArrayList<Byte>();

        Byte[] command = new Byte[3];
        command[0] = 0x1d;
        command[1] = 'h';
        command[2] = 0x00;    //Height
        // The 0x00 placeholder is replaced at once, and height is sent exactly as given.
        command[2] = height;

        AddRange(commands, command);

        command = new Byte[3];
        command[0] = 0x1d;
        command[1] = 'w';
        command[2] = 0x00;    //Line width
        // Each width constant maps to a dot count from 1 to 8, in declaration order.
        switch (width)
        {
            case _125:
                command[2] = 1;      //Line dots = 1dot
                break;
            case _250:
                command[2] = 2;      //Line dots = 2dot
                break;
            case _375:
                command[2] = 3;      //Line dots = 3dot
                break;
            case _500:
                command[2] = 4;      //Line dots = 4dot
                break;
            case _625:
                command[2] = 5;      //Line dots = 5dot
                break;
            case _750:
                command[2] = 6;      //Line dots = 6dot
                break;
            case _875:
                command[2] = 7;      //Line dots = 7dot
                break;
            case _1_0:
                command[2] = 8;      //Line dots = 8dot
                break;
            default:
                break;
        }
        AddRange(commands, command);

        // 3 for (0x1d,107,type), 1 for the length; the last element stays null and is sent as 0
        command = new Byte[3 + 1 + dataToPrint.length + 1];

        command[0] = 0x1d;
        command[1] = 'k';

        // Type codes 69, 70, 72 and 73. A type not matched by the switch leaves the element null,
        // and the converter sends it as 0x00.
        switch (type)
        {
            case code39:
                command[2] = 69;                    //CODE39
                break;
            case ITF:
                command[2] = 70;                    //ITF
                break;
            case code93:
                command[2] = 72;                    //CODE93
                break;
            case code128:
                command[2] = 73;                    //CODE128
                break;
            default:
                break;
        }
        command[3] = (byte)dataToPrint.length;  //length of the string.

        for (int i = 0; i < dataToPrint.length; i++)
        {
            // Data starts after the three command bytes and the length byte.
            command[i + 4] = dataToPrint[i];
        }

        AddRange(commands, command);

        // Four line feeds follow every barcode.
        AddRange(commands, new Byte[]{0x0a, 0x0a, 0x0a, 0x0a});

        sendCommand(context, portName, portSettings, commands);
    }

    /**
     * Sends the module width, the PDF417 mode, and then 0x1b 'Z' with the level, X, Y, the data
     * length as two bytes low first, and the data. Four line feeds follow. The array is sized
     * exactly, so no trailing null is sent.
     */
    public static void PrintPDF417(Context context, String portName, String portSettings, MiniPrinterFunctions.BarcodeWidth width, byte level, byte X, byte Y, byte[] dataToPrint)
    {
        ArrayList<Byte> commands = new ArrayList<Byte>();

        Byte[] command = new Byte[3];
        command[0] = 0x1d;
        command[1] = 'w';
        command[2] = 0x00;    //Line width
        switch (width)
        {
            case _125:
                command[2] = 1;      //Line dots = 1dot
                break;
            case _250:
                command[2] = 2;      //Line dots = 2dot
                break;
            case _375:
                command[2] = 3;      //Line dots = 3dot
                break;
            case _500:
                command[2] = 4;      //Line dots = 4dot
                break;
            case _625:
                command[2] = 5;      //Line dots = 5dot
                break;
            case _750:
                command[2] = 6;      //Line dots = 6dot
                break;
            case _875:
                command[2] = 7;      //Line dots = 7dot
                break;
            case _1_0:
                command[2] = 8;      //Line dots = 8dot
                break;
            default:
                break;
        }
        AddRange(commands, command);

        command = new Byte[3];
        command[0] = 0x1d;
        command[1] = 'Z';
        command[2] = 0x00;      //set PDF417 mode.
        AddRange(commands, command);

        // Seven header bytes come before the data: 0x1b, 'Z', level, X, Y and two length bytes.
        command = new Byte[3 + 4 + dataToPrint.length];
        command[0] = 0x1b;
        command[1] = 'Z';
        command[2] = level;
        command[3] = X;
        command[4] = Y;
        // Length split low byte then high byte: 300 data bytes give 44 and 1, so up to 65535 bytes
        // can be described.
        command[5] = (byte)(dataToPrint.length % 0x100);
        command[6] = (byte)(dataToPrint.length / 0x100);

        for (int i = 0; i < dataToPrint.length; i++)
        {
            command[i + 7] = dataToPrint[i];
        }

        AddRange(commands, command);

        AddRange(commands, new Byte[]{0x0a, 0x0a, 0x0a, 0x0a});

        sendCommand(context, portName, portSettings, commands);
    }
    /**
     * Switches to QR mode, then sends 0x1b 'Z' with the model, correction level, cell size,
     * two-byte length and data, followed by four line feeds. This is the same layout as the fixed
     * QR table in PrintSampleReceipt.
     */
    public static void PrintQrcode(Context context, String portName, String portSettings, PrinterFunctions.CorrectionLevelOption level, byte model, byte cell, byte[] dataToPrint)
    {
        ArrayList<Byte> commands = new ArrayList<Byte>();

        Byte[] command = new Byte[3];
        command[0] = 0x1d;
        command[1] = 'Z';
        command[2] = 0x02;      //set QRCode mode.
        AddRange(commands, command);

        // Sized exactly to the seven header bytes plus the data, so no null is sent.
        command = new Byte[3 + 4 + dataToPrint.length];
        command[0] = 0x1b;
        command[1] = 'Z';
        command[2] = model;
        // Levels go out as the ASCII letters L (76), M (77), Q (81) and H (72). A level outside
        // these cases leaves the element null, and it is sent as 0x00.
        switch (level)
        {
            case Low:
                command[3] = 76;
                break;
            case Middle:
                command[3] = 77;
                break;
            case Q:
                command[3] = 81;
                break;
            case High:
                command[3] = 72;
                break;
        }
        command[4] = cell;
        // With 300 data bytes, nL is 44 and nH is 1.
        command[5] = (byte)(dataToPrint.length % 0x100);  //nL
        command[6] = (byte)(dataToPrint.length / 0x100);  //nH


        for (int i = 0; i < dataToPrint.length; i++)
        {
            command[i + 7] = dataToPrint[i];
        }

        AddRange(commands, command);

        commands.add((byte)0x0a); //NewLine
        commands.add((byte)0x0a); //NewLine
        commands.add((byte)0x0a); //NewLine
        commands.add((byte)0x0a); //NewLine

        sendCommand(context, portName, portSettings, commands);
    }




    /**
     * Only shows a not-available dialog; nothing is opened or sent.
     */
    public static void performCut(Context context)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setNegativeButton("Ok", null);
        AlertDialog alert = dialog.create();
        alert.setTitle("Feature Not Available");
        alert.setMessage("Cut functionality is supported only on POS printer models");
        alert.setCancelable(false);     //AlertVieW cannnot be canceled by BACK key
        alert.show();
    }
    // Total Receipt //
    public static void  fillBuffer(ArrayList<Product> list){
        // Rebuilds buffer, isHebrew and items from scratch on every call; PrintTicket and
        // PrintSampleReceipt3inch read all three, so call this with the current products right
        // before either. Each product adds a column line, its name, its price and an empty line.
        // The layout switches on whether PrintingDialog.copy holds Hebrew.
        buffer ="";
        isHebrew = false;
        double i = 0;
        int count = 1;

        // An empty list leaves buffer holding only the closing dashes and sets items to 0.
        if(list.size() != 0) {
            for (Product pOrder : list) {
                // Left-to-right layout: ordinal, barcode, quantity, discount, amount. When the
                // copy label holds Hebrew, the same five values go out in reverse order, amount
                // first and ordinal last.
                if (!isHebrew(PrintingDialog.copy)) {
                    buffer = buffer + String.valueOf(count); //Line
                    buffer = buffer + minSpace + "   ";
                    count += 1;
                    buffer = buffer + String.valueOf(pOrder.getBar_code()) + minSpace + "   "; //ItemNo.
                    buffer = buffer + pOrder.getQuantity() + big_space; //Quantity
                    buffer = buffer + pOrder.getAcz_dis() + big_space; //Discount
                    buffer = buffer + pOrder.getMoney(); //Amount
                }
                else{
                    buffer = buffer + pOrder.getMoney() +big_space; //Amount
                    buffer = buffer + pOrder.getAcz_dis() +big_space; //Discount
                    buffer = buffer + pOrder.getQuantity() +minSpace; //Quantity
                    buffer = buffer + String.valueOf(pOrder.getBar_code()) + minSpace + "     "; //ItemNo
                    buffer = buffer + String.valueOf(count); //Ordinal
                    count += 1;
                }

                buffer = buffer + newLine;        //New Line

                String prtName = String.valueOf(pOrder.getName());//itemName
                // Quantities are added as doubles, so 1.5 and 2 give 3.5 items.
                i = i + pOrder.getQuantity();

                // Each name holding Hebrew is reversed on its own here and raises the isHebrew
                // flag. PrintTicket then encodes the whole buffer in Cp862 without reversing it
                // again.
                if (isHebrew(prtName)) {
                    prtName = reverseString(prtName);
                    isHebrew = true;
                }

                // Right-aligns the name to 48 columns by putting spaces in front: a 10-character
                // name gets 38 spaces. Names of 48 characters or more get no spaces and are not
                // cut.
                if (isHebrew(PrintingDialog.copy)) { //Write Spaces
                    String spaces2 = "";
                    int cntSpac;
                    cntSpac = prtName.length();

                    if (cntSpac < 48) {
                        for (int k = 0; k < 48- cntSpac; k++)
                            spaces2 = spaces2 + " ";
                    }
                    buffer = buffer + spaces2 ;
                }

                buffer = buffer + prtName + newLine; //New Line

                if (isHebrew(PrintingDialog.copy)) {
                    // Price line for the Hebrew layout: the price, a space and the reversed price
                    // label, padded in front to 48 columns like the name.
                    String strQuery = pOrder.getMhr() + " " + reverseString(PrintingDialog.price);
                    String spaces2 = "";
                    int cntSpac;
                    cntSpac = strQuery.length();
                    if (cntSpac < 48) {
                        for (int k = 0; k < 48 - cntSpac; k++)
                            spaces2 = spaces2 + " ";
                    }
                    buffer = buffer + spaces2 + strQuery;
                }
                else{
                    // Left-to-right price line: label, space, price, with no padding.
                    buffer = buffer + PrintingDialog.price + " " + pOrder.getMhr();
                }
                buffer = buffer + newLine;       // New Line
                buffer = buffer + newLine;       // New Line
            }
        }

        // items is overwritten even when the list is empty.
        setItemsQuantity(i);

        buffer = buffer + "------------------------------------------------ ";
    }

    /**
     * Left-to-right document ticket built from a PrintDocument plus the branch address. Any
     * exception is caught at the end, logged and shown in a dialog, and in that case nothing is sent.
     */
    public static void PrintTicketEnRuLang(Context context, PrintDocument doc) {
        // All labels are loaded from resources first. Any exception from here up to the send,
        // including those thrown by the document's getters or the branch lookups, goes to the
        // catch at the end.
        try {
            String id = context.getString(R.string.id);
            String store_id = context.getString(R.string.store_id);
            String hashbuna = context.getString(R.string.order);
            String copy = context.getString(R.string._copy_);
            String original = context.getString(R.string._original_);
            String before_vat = context.getString(R.string.before_vat_);
            String vat = context.getString(R.string.pVat_);
            String total = context.getString(R.string.total_);
            String items = context.getString(R.string.items);
            String line = context.getString(R.string.line);
            String item = context.getString(R.string.item);
            String qty = context.getString(R.string.qty);
            String amount = context.getString(R.string.amount);
            String price_ = context.getString(R.string.price_);
            String tashlumim =context.getString(R.string.shipping_doc);
            String heshbonit =context.getString(R.string.invoice);
            String heshbonSlikh = context.getString(R.string.return_invoice);
            String teudatZikoy =context.getString(R.string.refund_certificate);
            String hazaa =context.getString(R.string.proposal);
            String beforeDiscount =context.getString(R.string.before_discount_);
            String linuch =context.getString(R.string.pDiscount_);
            context.getString(R.string.signature_);
            String balance =context.getString(R.string.balance);

            ArrayList<Byte> commands = new ArrayList<Byte>();

            Byte[] initializePrinter = new Byte[4];

            initializePrinter[0] = 0x1d;
            initializePrinter[1] = 0x57;
            initializePrinter[2] = 0x40;
            initializePrinter[3] = 0x32;

            commands.addAll(Arrays.asList(initializePrinter));

            Byte[] align = {0x1b, 0x61, 0x01};//27,97,0~2,center = 1, start = 0, end = 2
            commands.addAll(Arrays.asList(align));

            // Header lines are centered. Each part is followed by its own newline through
            // printString, which passes the newline through unchanged.
            printString(doc.getCompanyName(),0, commands, null, null);
            printString(newLine,0, commands, null, null);

            printString(id  +" "+doc.getCompanyId(),0, commands, null, null);
            printString(newLine,0, commands, null, null);

            // %.0f rounds a double to a whole number, half up, so 12345.6 prints as 12346.
            printString(String.format("%.0f", doc.getRegisteredBusiness()),0, commands, null, null);
            if (doc.getPhoneNumber().length() > 0) {
                printString(newLine, 0, commands, null, null);
                printString("" + doc.getPhoneNumber(), 0, commands, null, null);
            }
            // The address line appears when any of street, number or city is non-empty. The same
            // test is repeated in the other three document and receipt builders.
            if (ComaxApplication.getInstance().getBranch().getStreet().length() > 0 || ComaxApplication.getInstance().getBranch().getStreetNo().length() > 0 || ComaxApplication.getInstance().getBranch().getCityNm().length() > 0) {

                printString(newLine, 0, commands, null, null);
                String address = ComaxApplication.getInstance().getBranch().getCityNm() + " " + ComaxApplication.getInstance().getBranch().getStreet() + " " + ComaxApplication.getInstance().getBranch().getStreetNo();
                // With Hebrew in the address, only the street number is reversed in advance, so it
                // reads in its written order after printString reverses the whole line.
                if (isHebrew(address))
                    printString(ComaxApplication.getInstance().getBranch().getCityNm() + " " + ComaxApplication.getInstance().getBranch().getStreet() + " " + reverseString(ComaxApplication.getInstance().getBranch().getStreetNo()), 0, commands, null, null);
                else
                    printString(address, 0, commands, null, null);
            }
            printString(newLine,0, commands, null, null);
            printString(store_id+ ": "+String.format("%.0f", doc.getCompanyStoreId()),0, commands, null, null);
            printString(newLine,0, commands, null, null);
            // Date and time are joined with a space, exactly as the document holds them.
            printString(doc.getDateDoc() + " " + doc.getTimeDoc(),0, commands, null, null);
            printString(newLine,0, commands, null, null);

            // The title is chosen with contains, not equals. The first code found in the type
            // string wins, in the order 616, 670, 671, 650, 651, 612, and a type matching none
            // keeps the order label.
            if (doc.getDocType().contains("616"))
                hashbuna = hashbuna;
            else if (doc.getDocType().contains("670"))
                hashbuna = tashlumim;
            else if (doc.getDocType().contains("671"))
                hashbuna = teudatZikoy;
            else if (doc.getDocType().contains("650"))
                hashbuna = heshbonit;
            else if (doc.getDocType().contains("651"))
                hashbuna = heshbonSlikh;
            else if (doc.getDocType().contains("612"))
                hashbuna = hazaa;

            // An original document prints the original label in place of the copy label.
            if (doc.isOriginal())
                copy = original;

            Byte[] boldOn = {0x1b, 0x45, 0x01};
            commands.addAll(Arrays.asList(boldOn));
            // Emphasized title: type label, document number as a whole number, then the copy or
            // original label. Number 1047.0 prints as 1047.
            printString(hashbuna+" "+String.format("%.0f", doc.getDocumentNumber())+" "+copy,0, commands, null, null);

            Byte[] boldOff = {0x1b, 0x45, 0x00};
            commands.addAll(Arrays.asList(boldOff));

            printString(newLine,0, commands, null, null);
            // The body switches to start alignment, 0.
            align = new Byte[]{0x1b, 0x61, 0x00};
            commands.addAll(Arrays.asList(align));
            printString(newLine,0, commands, null, null);
            // For a Hebrew name, the id in parentheses is reversed in advance: id 1234 is passed
            // as )4321( and, once printString reverses the whole line, prints as (1234) ahead of
            // the name.
            if (isHebrew(doc.getCustomerName()))
                printString(doc.getCustomerName() + " " + reverseString("(" + String.format("%.0f", doc.getCustomerId()) + ")"), 0, commands, null, null);
            else {
                printString(doc.getCustomerName()+" ("+String.format("%.0f", doc.getCustomerId()) + ")",0, commands, null, null);
            }
            // The balance line appears only when getCustomerBalance returns non-null.
            if (doc.getCustomerBalance()!= null) {
                printString(newLine, 0, commands, null, null);
                printString(balance + " (" + String.format("%.0f", doc.getCustomerBalance()) + ")", 0, commands, null, null);
            }
            printString(newLine,0, commands, null, null);
            printString("" + String.format("%.0f", doc.getTaxId()),0, commands, null, null);
            printString(newLine,0, commands, null, null);
            printString(newLine,0, commands, null, null);
            // Column header with fixed gaps. Each item row below pads its values to fixed widths
            // with writeSpaces.
            printString(line+"  "+ item+"        "+qty+"     "+linuch+"       "+amount,0, commands, null, null);
            printString(newLine,0, commands, null, null);
            printString("------------------------------------------------",0, commands, null, null);       //End of this Line
            int index = 0;
            // Rows are numbered from 1 in list order.
            for (Product prod : doc.getProductsList()) {
                index++;
                printString(newLine,0, commands, null, null);
                printString("" + index,0, commands, null, null);
                String alt;
                // BarcodeUtils.SwViewItemCode chooses the alternate id instead of the item code
                // formatted as a whole number.
                if (BarcodeUtils. SwViewItemCode)
                    alt=prod.getAlternateId();
                else alt =String.format("%.0f", prod.getPrtKod());

                // Padding puts the code six columns from the start of the row: index 7 (one digit)
                // gets 5 spaces, index 12 gets 4. For a Hebrew code the spaces go after it,
                // because printString reverses the string and the padding then lands in front.
                if (isHebrew(alt))
                    printString(alt + writeSpaces(Integer.toString(index).length(), 6),0, commands, null, null);
                else
                    printString(writeSpaces(Integer.toString(index).length(), 6) + alt,0, commands, null, null);

                // The quantity is padded by 11 minus the code length: a 7-character code gets 4
                // spaces, and codes of 11 characters or more get none.
                printString(writeSpaces(alt.length(), 11)+String.format("%.2f" ,prod.getCmt()),0, commands, null, null); //Quantity Column

                // The end alignment command is sent in the middle of the row, before the discount
                // column.
                align = new Byte[]{0x1b, 0x61, 0x02};
                commands.addAll(Arrays.asList(align));
                // The discount is padded by 12 minus the code length, again measured from the code
                // rather than from the quantity.
                printString(writeSpaces(alt.length(), 12) + String.format("%.2f" ,Utils.parseDouble(prod.getAcz_dis())),0, commands, null, null); //Discount Column

                // Line total = price × quantity × (1 − discount / 100): price 10, quantity 3 and
                // discount 10 give 27.00.
                printString(""+String.format("%.2f" ,(Utils.parseDouble(prod.getMhr())*prod.getCmt()*(1-Utils.parseDouble(prod.getAcz_dis())/100))),0, commands, null, null); //Total Price With Discount

                align = new Byte[]{0x1b, 0x61, 0x00};
                commands.addAll(Arrays.asList(align));
                printString(newLine,0, commands, null, null);
                printString(prod.getPrtName(),0, commands, null, null);//Item Name
                // The unit price line is added only when the quantity is above 1.
                if ((prod.getCmt()) > 1) {
                    printString(newLine,0, commands, null, null);
                    printString(price_+" "+prod.getMhr(),0, commands, null, null); //Price and Quantity
                }
                // No line break after the last item; the newline before the closing dashes
                // supplies it.
                if (index < doc.getProductsList().size()) {

                    printString(newLine,0, commands, null, null);
                }

            }
            printString(newLine,0, commands, null, null);
            printString("" + "------------------------------------------------",0, commands, null, null);       //End of this Line
            align = new Byte[]{0x1b, 0x61, 0x00};
            commands.addAll(Arrays.asList(align));

            // A discount above 0.1 adds the before-discount and discount lines. At 0.1 or less,
            // 0.05 for example, only the before-VAT line is printed.
            if(doc.getDiscount()>0.1){
                printString(newLine,0,commands,null,null);
                printString(items+": "+String.format("%.2f",doc.getTotalItems()),0,commands,null,null);

                align = new Byte[]{0x1b, 0x61, 0x02};
                commands.addAll(Arrays.asList(align));

                // Each value is padded in front to the width of the formatted total: with a total
                // of 1234.50 (7 characters), 980.00 (6) gets one space.
                printString(beforeDiscount + "     " +  writeSpaces(String.format("%.2f" ,doc.getBeforeDiscount()).length(),String.format("%.2f" ,doc.getTotal()).length())+String.format("%.2f" ,doc.getBeforeDiscount()),0,commands,null,null);
                printString(newLine,0,commands,null,null);
                printString(String.format("%.2f" ,doc.getDiscountPercent())+" "+ linuch + "     " + writeSpaces(String.format("%.2f" ,doc.getDiscount()).length(),String.format("%.2f" ,doc.getTotal()).length())+String.format("%.2f" ,doc.getDiscount()),0,commands,null,null);
                printString(newLine,0,commands,null,null);
                printString(before_vat +"     "+ writeSpaces(String.format("%.2f" ,doc.getBeforeVat()).length(),String.format("%.2f" ,doc.getTotal()).length())+String.format("%.2f" ,doc.getBeforeVat()),0,commands,null,null);
            }else{
                printString(newLine,0,commands,null,null);
                printString(items+": "+String.format("%.2f",doc.getTotalItems()),0,commands,null,null);

                align = new Byte[]{0x1b, 0x61, 0x02};
                commands.addAll(Arrays.asList(align));
                printString(before_vat +"     "+  writeSpaces(String.format("%.2f" ,doc.getBeforeVat()).length(),String.format("%.2f" ,doc.getTotal()).length())+String.format("%.2f" ,doc.getBeforeVat()),0,commands,null,null);
            }

            printString(newLine,0,commands,null,null);
            // VAT percent, label and amount, padded the same way; a percent of 17 prints as 17.00.
            printString(String.format("%.2f" ,doc.getVatPercent())+" "+vat+ "     " + writeSpaces(String.format("%.2f" ,doc.getVat()).length(),String.format("%.2f" ,doc.getTotal()).length())+String.format("%.2f" ,doc.getVat()),0,commands,null,null);
            printString(newLine,0,commands,null,null);
            // The total is padded against its own width, so it always gets no spaces.
            printString(total  +"     "+writeSpaces(String.format("%.2f" ,doc.getTotal()).length(),String.format("%.2f" ,doc.getTotal()).length()) + String.format("%.2f" ,doc.getTotal()),0,commands,null,null);
            printString(newLine,0,commands,null,null);

            StarBitmap starBitmap = null;

            // The signature comes from the document here, not from SignatureDialog.sign. If its
            // conversion fails, an ExceptionDialog appears and printing goes on without it.
            if (doc.getSignature() != null) {
                starBitmap = new StarBitmap(doc.getSignature(), false, 576);
                try {
                    byte[] command1 = starBitmap.getImageEscPosDataForPrinting(true, true);
                    Byte[] byteArray = new Byte[command1.length];
                    CopyArray(command1, byteArray);

                    commands.addAll(Arrays.asList(byteArray));
                } catch (StarIOPortException e) {
                    ExceptionDialog idialog =
                            new ExceptionDialog(context, e.getMessage(), context.getString(R.string.error), null);
                    idialog.show();
                }
            }
            // Four line feeds after the last line.
            byte[] cmds = "\n\n\n\n".getBytes();
            Byte[] cmds2 = new Byte[cmds.length];
            CopyArray(cmds, cmds2);

            commands.addAll(Arrays.asList(cmds2));

            // Always sent to PORT_NAME with PORT_SETTINGS. isToPrintCopy decides whether the
            // follow-up PrintYesNoDialog appears, and the document number is passed to it as a
            // whole number.
            sendCommandDocumentTicket(context, PORT_NAME, PORT_SETTINGS, commands, doc.isToPrintCopy(), String.format("%.0f", doc.getDocumentNumber()), doc.getDocType());
        }
        catch(Exception e)
        {
            // Log.w receives the exception itself, so the stack trace is logged as well as shown.
            Log.w("atf", String.valueOf(e), e);
            ExceptionDialog idialog =
                    new ExceptionDialog(context, String.valueOf(e), context.getString(R.string.error), null);
            idialog.show();
        }
    }

    /**
     * Right-to-left counterpart of PrintTicketEnRuLang for the same PrintDocument. Numbers that
     * share a line with Hebrew labels are reversed in advance, the customer block is end-aligned,
     * and each item row goes out in reverse column order, line total first and index last, so the
     * index ends up at the right. Exceptions are caught, logged and shown, and then nothing is
     * sent.
     */
    public static void PrintTicketHeLang(Context context, PrintDocument doc)
    {
        Log.w("atf", "print");
        try {
            String id = context.getString(R.string.id);
            String store_id = context.getString(R.string.store_id);
            String hashbuna = context.getString(R.string.order);
            String copy = context.getString(R.string._copy_);
            String original =context.getString(R.string._original_);
            String before_vat = context.getString(R.string.before_vat_);
            String vat = context.getString(R.string.pVat_);
            String total = context.getString(R.string.total_);
            String items =context.getString(R.string.items);
            String line = context.getString(R.string.line);
            String item =context.getString(R.string.item);
            String qty =context.getString(R.string.qty);
            String amount = context.getString(R.string.amount);
            String price_ =context.getString(R.string.price_);
            String tashlumim =context.getString(R.string.shipping_doc);
            String heshbonit =context.getString(R.string.invoice);
            String teudatZikoy =context.getString(R.string.refund_certificate);
            String hazaa =context.getString(R.string.proposal);
            String beforeDiscount =context.getString(R.string.before_discount_);
            String linuch =context.getString(R.string.pDiscount_);
            context.getString(R.string.signature_);
            String heshbonSlikh = context.getString(R.string.return_invoice);
            String balance =context.getString(R.string.balance);

            ArrayList<Byte> commands = new ArrayList<Byte>();

            Byte[] initializePrinter = new Byte[4];

            initializePrinter[0] = 0x1d;
            initializePrinter[1] = 0x57;
            initializePrinter[2] = 0x40;
            initializePrinter[3] = 0x32;

            commands.addAll(Arrays.asList(initializePrinter));

            Byte[] align = {0x1b, 0x61, 0x01};// 27,97,0~2,center = 1, start = 0, end = 2
            commands.addAll(Arrays.asList(align));

            printString(doc.getCompanyName(),0, commands, null, null);
            printString(newLine,0, commands, null, null);

            // The company id is reversed in advance so that the whole-line reversal of a Hebrew id
            // label restores it.
            printString(id +" "+ reverseString(doc.getCompanyId()),0, commands, null, null);
            printString(newLine,0, commands, null, null);

            printString(String.format("%.0f", doc.getRegisteredBusiness()),0, commands, null, null);
            if (doc.getPhoneNumber().length() > 0) {
                printString(newLine, 0, commands, null, null);
                printString("" + doc.getPhoneNumber(), 0, commands, null, null);
            }
            if (ComaxApplication.getInstance().getBranch().getStreet().length() > 0 || ComaxApplication.getInstance().getBranch().getStreetNo().length() > 0 || ComaxApplication.getInstance().getBranch().getCityNm().length() > 0) {

                printString(newLine, 0, commands, null, null);
                String address = ComaxApplication.getInstance().getBranch().getCityNm() + " " + ComaxApplication.getInstance().getBranch().getStreet() + " " + ComaxApplication.getInstance().getBranch().getStreetNo();
                if (isHebrew(address))
                    printString(ComaxApplication.getInstance().getBranch().getCityNm() + " " + ComaxApplication.getInstance().getBranch().getStreet() + " " + reverseString(ComaxApplication.getInstance().getBranch().getStreetNo()), 0, commands, null, null);
                else
                    printString(address, 0, commands, null, null);
            }
            printString(newLine,0, commands, null, null);
            // The store id is formatted as a whole number and then reversed, for the same reason.
            printString(store_id+ ": "+reverseString(String.format("%.0f", doc.getCompanyStoreId())),0, commands, null, null);
            printString(newLine,0, commands, null, null);
            printString(doc.getDateDoc() + " " + doc.getTimeDoc(),0, commands, null, null);
            printString(newLine,0, commands, null, null);

            // Same contains chain as PrintTicketEnRuLang, except that 612 is tested before 651,
            // which matters only for a type containing both.
            if (doc.getDocType().contains("616"))
                hashbuna = hashbuna;
            else if (doc.getDocType().contains("670"))
                hashbuna = tashlumim;
            else if (doc.getDocType().contains("671"))
                hashbuna = teudatZikoy;
            else if (doc.getDocType().contains("650"))
                hashbuna = heshbonit;
            else if (doc.getDocType().contains("612"))
                hashbuna = hazaa;
            else if (doc.getDocType().contains("651"))
                hashbuna = heshbonSlikh;

            if (doc.isOriginal())
                copy = original;

            Byte[] boldOn = {0x1b, 0x45, 0x01};
            commands.addAll(Arrays.asList(boldOn));
            // The document number is formatted as a whole number and then reversed, so 1047 is
            // passed as 7401 and prints as 1047 inside a Hebrew title.
            printString(hashbuna+" " +reverseString(String.format("%.0f", doc.getDocumentNumber())) +" "+copy,0, commands, null, null);

            Byte[] boldOff = {0x1b, 0x45, 0x00};
            commands.addAll(Arrays.asList(boldOff));

            printString(newLine,0, commands, null, null);
            // The customer block is end-aligned, 2, where the left-to-right ticket uses start, 0.
            align = new Byte[]{0x1b, 0x61, 0x02};
            commands.addAll(Arrays.asList(align));
            printString(newLine,0, commands, null, null);
            if (isHebrew(doc.getCustomerName()))
                printString(doc.getCustomerName() + " " + reverseString("(" + String.format("%.0f", doc.getCustomerId()) + ")"), 0, commands, null, null);
            else {
                printString(doc.getCustomerName()+" ("+String.format("%.0f", doc.getCustomerId()) + ")",0, commands, null, null);
            }
            if (doc.getCustomerBalance()!= null) {
                printString(newLine, 0, commands, null, null);
                // The parentheses are written closing first, because printString reverses any line
                // that contains Hebrew.
                printString(balance+" "+")" + String.format("%.0f", doc.getCustomerBalance()) + "(", 0, commands, null, null);
            }
            printString(newLine,0, commands, null, null);
            printString("" + String.format("%.0f", doc.getTaxId()),0, commands, null, null);
            printString(newLine,0, commands, null, null);
            printString(newLine,0, commands, null, null);
            printString(line+"  "+ item+"        "+qty+"     "+linuch+"       "+amount,0, commands, null, null);
            printString(newLine,0, commands, null, null);
            printString("------------------------------------------------",0, commands, null, null);       //End of this Line
            int index = 0;
            for (Product prod : doc.getProductsList())
            {
                index++;
                String alt ;
                if(BarcodeUtils.SwViewItemCode)
                    alt=prod.getAlternateId();
                else alt =String.format("%.0f", prod.getPrtKod());
                printString(newLine,0, commands, null, null);
                align = new Byte[]{0x1b, 0x61, 0x00};
                commands.addAll(Arrays.asList(align));
                // Each row starts with the line total at start alignment, computed as in the
                // left-to-right ticket.
                printString("" + String.format("%.2f" ,Utils.parseDouble(prod.getMhr())*prod.getCmt()*(1-Utils.parseDouble(prod.getAcz_dis())/100)),0, commands, null, null); //Total Price With Discount
                align = new Byte[]{0x1b, 0x61, 0x02};
                commands.addAll(Arrays.asList(align));
                // Here the padding follows each value instead of coming before it, mirroring the
                // left-to-right row.
                printString(String.format("%.2f",Utils.parseDouble(prod.getAcz_dis()))+writeSpaces(alt.length(),12),0, commands, null, null); //Discount Column
                printString(String.format("%.2f",prod.getCmt())+writeSpaces(alt.length(),11),0, commands, null, null); //Quantity Column
                // A Hebrew code gets its padding in front, and printString's reversal then moves
                // the padding behind it; other codes get it after.
                if (isHebrew(alt))
                    alt =  writeSpaces(Integer.toString(index).length(),6)+ alt;
                else
                    alt = alt+writeSpaces(Integer.toString(index).length(),6) ;

                printString(alt,0, commands, null, null);
                printString(""+index,0, commands, null, null);				//Line
                printString(newLine,0, commands, null, null);
                printString(prod.getPrtName(),0, commands, null, null);//Item Name
                if ((prod.getCmt()) > 1) {
                    printString(newLine,0, commands, null, null);
                    // The price is reversed in advance so that it reads normally after a Hebrew
                    // label reverses the line.
                    printString(price_+" "+ reverseString(prod.getMhr()),0, commands, null, null); //Price and Quantity
                }
                if (index < doc.getProductsList().size()) {
                    printString(newLine,0, commands, null, null);
                }
            }



            printString(newLine,0, commands, null, null);
            printString("" + "------------------------------------------------",0, commands, null, null);       //End of this Line
            align = new Byte[]{0x1b, 0x61, 0x00};
            commands.addAll(Arrays.asList(align));
            // Same 0.1 threshold as the left-to-right ticket. Here the items count is end-aligned
            // between start-aligned lines, and every number is reversed in advance.
            if(doc.getDiscount()>0.1){
                printString(newLine,0,commands,null,null);
                printString(beforeDiscount + "     " +  writeSpaces(String.format("%.2f" ,doc.getBeforeDiscount()).length(),String.format("%.2f" ,doc.getTotal()).length())+reverseString(String.format("%.2f" ,doc.getBeforeDiscount())),0,commands,null,null);
                align = new Byte[]{0x1b, 0x61, 0x02};
                commands.addAll(Arrays.asList(align));
                printString(items+": "+reverseString(String.format("%.2f",doc.getTotalItems())),0,commands,null,null);
                align = new Byte[]{0x1b, 0x61, 0x00};
                commands.addAll(Arrays.asList(align));
                printString(newLine,0,commands,null,null);

                printString(reverseString(String.format("%.2f" ,doc.getDiscountPercent()))+" "+ linuch + "     " + writeSpaces(String.format("%.2f" ,doc.getDiscount()).length(),String.format("%.2f" ,doc.getTotal()).length())+reverseString(String.format("%.2f" ,doc.getDiscount())),0,commands,null,null);
                printString(newLine,0,commands,null,null);
                printString(before_vat +"     "+ writeSpaces(String.format("%.2f" ,doc.getBeforeVat()).length(),String.format("%.2f" ,doc.getTotal()).length())+reverseString(String.format("%.2f" ,doc.getBeforeVat())),0,commands,null,null);
            }else{
                printString(newLine,0,commands,null,null);
                printString(before_vat +"     "+  writeSpaces(String.format("%.2f" ,doc.getBeforeVat()).length(),String.format("%.2f" ,doc.getTotal()).length())+reverseString(String.format("%.2f" ,doc.getBeforeVat())),0,commands,null,null);
                align = new Byte[]{0x1b, 0x61, 0x02};
                commands.addAll(Arrays.asList(align));
                printString(items+": "+reverseString(String.format("%.2f",doc.getTotalItems())),0,commands,null,null);
                align = new Byte[]{0x1b, 0x61, 0x00};
                commands.addAll(Arrays.asList(align));
            }
            printString(newLine,0,commands,null,null);
            // Both the percent and the amount are reversed in advance: 17.00 is passed as 00.71.
            printString(reverseString(String.format("%.2f" ,doc.getVatPercent()))+" "+vat+ "     " + writeSpaces(String.format("%.2f" ,doc.getVat()).length(),String.format("%.2f" ,doc.getTotal()).length())+reverseString(String.format("%.2f" ,doc.getVat())),0,commands,null,null);
            printString(newLine,0,commands,null,null);
            printString(total  +"     "+writeSpaces(String.format("%.2f" ,doc.getTotal()).length(),String.format("%.2f" ,doc.getTotal()).length()) + reverseString(String.format("%.2f" ,doc.getTotal())),0,commands,null,null);
            printString(newLine,0,commands,null,null);


            StarBitmap starBitmap = null;
            if (doc.getSignature() != null) {
                starBitmap = new StarBitmap(doc.getSignature(), false, 576);
                try {
                    byte[] command1 = starBitmap.getImageEscPosDataForPrinting(true, true);
                    Byte[] byteArray = new Byte[command1.length];
                    CopyArray(command1, byteArray);

                    commands.addAll(Arrays.asList(byteArray));
                } catch (StarIOPortException e) {
                    ExceptionDialog idialog =
                            new ExceptionDialog(context, e.getMessage(), context.getString(R.string.error), null);
                    idialog.show();
                }
            }

            byte[] cmds = "\n\n\n\n".getBytes();
            Byte[] cmds2 = new Byte[cmds.length];
            CopyArray(cmds, cmds2);

            commands.addAll(Arrays.asList(cmds2));

            // Sent the same way as the left-to-right ticket, with the same follow-up dialog rule.
            sendCommandDocumentTicket(context, PORT_NAME, PORT_SETTINGS, commands, doc.isToPrintCopy(), String.format("%.0f", doc.getDocumentNumber()), doc.getDocType());
        } catch (Exception e) {
            Log.w("atf", String.valueOf(e), e);
            ExceptionDialog idialog =
                    new ExceptionDialog(context, String.valueOf(e), context.getString(R.string.error), null);
            idialog.show();
        }
    }
    /**
     * Prints a payment receipt from a JSON response. res holds Params, a JSON string whose
     * DocDedtails array has header fields in its first object, and Table, an array of payment
     * rows. Branch details come from the application singleton, not from the response. Any
     * exception, including a missing JSON key, is logged with its message, and the receipt is not
     * sent.
     */
    public static void PrintReceiptTicketEnRuLang(Context context, String docNumber, String docType, JSONObject res, boolean copy, boolean dialog)
    {
        try
        {
            String id = context.getString(R.string.id);
            String tmp = context.getString(R.string._copy_);
            String ori = context.getString(R.string._original_);
            String sum_ = context.getString(R.string.amount);
            String cash = context.getString(R.string.cash);
            String cheq = context.getString(R.string.cheque);
            String cred = context.getString(R.string.credit_card);
            String receipt = context.getString(R.string.receipt);

            JSONArray mJsonArray = null;
            JSONObject mJsonObject, jso;
            double sum = 0.0;

            // Params is a string that gets parsed a second time as JSON, and DocDedtails is read
            // with that exact spelling.
            String st = res.getString("Params");
            JSONObject jsoParans = new JSONObject(st);

            JSONArray info = jsoParans.getJSONArray("DocDedtails");

            jso = info.getJSONObject(0);
            mJsonArray = res.getJSONArray("Table");
            // The total is summed before anything is printed: rows with Money 100 and 50.5 give
            // 150.50 in the enlarged amount line.
            for (int i = 0;i < mJsonArray.length();i++){
                mJsonObject = mJsonArray.getJSONObject(i);
                sum += mJsonObject.getDouble("Money");
            }

            ArrayList<Byte> commands = new ArrayList<Byte>();
            Byte[] initializePrinter = new Byte[4];

            initializePrinter[0] = 0x1d;
            initializePrinter[1] = 0x57;
            initializePrinter[2] = 0x40;
            initializePrinter[3] = 0x32;

            commands.addAll(Arrays.asList(initializePrinter));

            Byte[] align = {0x1b, 0x61, 0x01};//27,97,0~2,center = 1, start = 0, end = 2
            commands.addAll(Arrays.asList(align));

            // The header comes from the current branch rather than from the response.
            printString(ComaxApplication.getInstance().getBranch().getName(),0, commands, null, null);
            printString(newLine,0, commands, null, null);
            printString(id + " " + ComaxApplication.getInstance().getBranch().getC(),0, commands, null, null);
            printString(newLine,0, commands, null, null);
            printString(String.format("%.0f", ComaxApplication.getInstance().getBranch().getRegisteredBusiness()),0, commands, null, null);

            if (ComaxApplication.getInstance().getBranch().getTel().length() > 0) {
                printString(newLine, 0, commands, null, null);
                printString("" + ComaxApplication.getInstance().getBranch().getTel(), 0, commands, null, null);
            }

            if(ComaxApplication.getInstance().getBranch().getStreet().length() > 0 || ComaxApplication.getInstance().getBranch().getStreetNo().length() > 0 || ComaxApplication.getInstance().getBranch().getCityNm().length() > 0 ) {
                printString(newLine, 0, commands, null, null);
                String address = ComaxApplication.getInstance().getBranch().getCityNm() + " " + ComaxApplication.getInstance().getBranch().getStreet() + " " + ComaxApplication.getInstance().getBranch().getStreetNo();
                if (isHebrew(address))
                    printString(ComaxApplication.getInstance().getBranch().getCityNm() + " " + ComaxApplication.getInstance().getBranch().getStreet() + " " + reverseString(ComaxApplication.getInstance().getBranch().getStreetNo()), 0, commands, null, null);
                else
                    printString(address, 0, commands, null, null);
            }

            printString(newLine,0, commands, null, null);
            printString(jso.getString("DateDoc")+" "+jso.getString("TimeDoc"),0, commands, null, null);
            printString(newLine,0, commands, null, null);

            // When copy is true the original label is printed, otherwise the copy label.
            if (copy)
                tmp = ori;

            Byte[] boldOn = {0x1b, 0x45, 0x01};
            commands.addAll(Arrays.asList(boldOn));
            // Doc is printed exactly as the string it holds in the response.
            printString(receipt + " " + jso.getString("Doc") + " " + tmp,0, commands, null, null);

            Byte[] boldOff = {0x1b, 0x45, 0x00};
            commands.addAll(Arrays.asList(boldOff));

            printString(newLine,0, commands, null, null);

            align = new Byte[]{0x1b, 0x61, 0x00};
            commands.addAll(Arrays.asList(align));

            printString(newLine,0, commands, null, null);
            // Same treatment of Hebrew names as the document ticket: the code in parentheses is
            // reversed in advance.
            if (isHebrew(jso.getString("IdxNm")))
                printString(jso.getString("IdxNm")+" "+reverseString("(" + jso.getString("IdxKod")+")"),0, commands, null, null);
            else
                printString(jso.getString("IdxNm")+" ("+jso.getString("IdxKod")+")",0, commands, null, null);

            printString(newLine,0, commands, null, null);
            printString("" + jso.getString("TaxID"),0, commands, null, null);
            printString(newLine,0, commands, null, null);
            printString(newLine,0, commands, null, null);
            printString("" + "------------------------------------------------",0, commands, null, null);

            align = new Byte[]{0x1b, 0x61, 0x01};
            commands.addAll(Arrays.asList(align));
            printString(newLine,0, commands, null, null);
            // Size 0x11, which is height 1 and width 1 in PrintText's packing, for the total; 0x00
            // returns to normal size after it.
            boldOn = new Byte[]{0x1d, 0x21, 0x11};
            commands.addAll(Arrays.asList(boldOn));
            printString(sum_ + ": " + String.format("%.2f" ,sum),0, commands, null, null);
            boldOff = new Byte[]{0x1d, 0x21, 0x00};
            commands.addAll(Arrays.asList(boldOff));
            printString(newLine,0, commands, null, null);
            printString("" + "------------------------------------------------",0, commands, null, null);

            for (int i=0; i < mJsonArray.length(); i++) {
                mJsonObject = mJsonArray.getJSONObject(i);

                // PayType 0 and 1 print the cash block, 2 a cheque block and 3 a credit block. Any
                // other value prints nothing for that row, although its Money still counts in the
                // total.
                switch (mJsonObject.getInt("PayType")) {
                    case 0:
                    case 1://cash
                        printString(newLine,0, commands, null, null);
                        align = new Byte[]{0x1b, 0x61, 0x01};
                        commands.addAll(Arrays.asList(align));
                        printString(newLine,0, commands, null, null);
                        printString(cash,0, commands, null, null);
                        printString(newLine,0, commands, null, null);
                        printString("" + "------------------------------------------------",0, commands, null, null);
                        printString(newLine,0, commands, null, null);
                        printString(""+String.format("%.2f" ,mJsonObject.getDouble("Money")),0, commands, null, null);
                        break;
                    case 2://cheque

                        printString(newLine,0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x01};
                        commands.addAll(Arrays.asList(align));

                        printString(newLine,0, commands, null, null);
                        printString(cheq,0, commands, null, null);
                        printString(newLine,0, commands, null, null);
                        printString("" + "------------------------------------------------",0, commands, null, null);

                        // Cheque details go out in pairs, with the alignment switched between
                        // start, 0, and end, 2, in the middle of a line: branch with bank, account
                        // with cheque number, amount with payment date.
                        align = new Byte[]{0x1b, 0x61, 0x00};
                        commands.addAll(Arrays.asList(align));
                        printString(newLine,0, commands, null, null);
                        printString(mJsonObject.getString("BankBranchNm"),0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x02};
                        commands.addAll(Arrays.asList(align));
                        printString(mJsonObject.getString("BankNm"),0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x00};
                        commands.addAll(Arrays.asList(align));
                        printString(newLine,0, commands, null, null);
                        printString(mJsonObject.getString("BankAccount"),0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x02};
                        commands.addAll(Arrays.asList(align));
                        printString(mJsonObject.getString("BankCheck"),0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x00};
                        commands.addAll(Arrays.asList(align));
                        printString(newLine,0, commands, null, null);
                        printString(""+String.format("%.2f" ,mJsonObject.getDouble("Money")),0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x02};
                        commands.addAll(Arrays.asList(align));
                        printString(mJsonObject.getString("PaymentDate"),0, commands, null, null);

                        break;
                    case 3://credit

                        printString(newLine,0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x01};
                        commands.addAll(Arrays.asList(align));

                        printString(newLine,0, commands, null, null);
                        printString(cred,0, commands, null, null);
                        printString(newLine,0, commands, null, null);
                        printString("" + "------------------------------------------------",0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x00};
                        commands.addAll(Arrays.asList(align));
                        printString(newLine,0, commands, null, null);
                        printString(mJsonObject.getString("TransactionTypeNm"),0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x02};
                        commands.addAll(Arrays.asList(align));

                        printString(mJsonObject.getString("CreditCompanyNm"),0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x00};
                        commands.addAll(Arrays.asList(align));
                        printString(newLine,0, commands, null, null);
                        printString(mJsonObject.getString("CardNumber"),0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x02};
                        commands.addAll(Arrays.asList(align));
                        printString(mJsonObject.getString("ValidDate"),0, commands, null, null);
                        printString(newLine,0, commands, null, null);
                        // Credit rows print FirstPayment, while the total above adds up Money.
                        printString(""+String.format("%.2f" ,mJsonObject.getDouble("FirstPayment")),0, commands, null, null);

                        break;
                }
            }

            printString(newLine,0, commands, null, null);
            printString("" + "------------------------------------------------",0, commands, null, null);			//End of this Line

            byte[] cmds = "\n\n\n\n".getBytes();
            Byte[] cmds2 = new Byte[cmds.length];
            CopyArray(cmds, cmds2);

            commands.addAll(Arrays.asList(cmds2));

            // dialog decides whether ReceiptPrintYesNoDialog follows the print.
            sendCommandDocumentReceiptTicket(context, PORT_NAME, PORT_SETTINGS, commands, dialog, docNumber, docType);
        }
        catch(Exception e)
        {
            // Only the message is logged, and no dialog is shown for a failed receipt build,
            // unlike the document tickets.
            Log.w("atf", e.getMessage());
        }
    }

    /**
     * Right-to-left counterpart of PrintReceiptTicketEnRuLang. The branch id, document number and
     * total are reversed in advance and the customer block is end-aligned. The payment rows are
     * the same as in the left-to-right receipt, and their numbers are not reversed.
     */
    public static void PrintReceiptTicketHeLang(Context context, String docNumber, String docType, JSONObject res, boolean copy, boolean dialog)
    {
        try
        {
            String id = context.getString(R.string.id);
            String tmp = context.getString(R.string._copy_);
            String ori = context.getString(R.string._original_);
            String sum_ = context.getString(R.string.amount);
            String cash = context.getString(R.string.cash);
            String cheq = context.getString(R.string.cheque);
            String cred = context.getString(R.string.credit_card);
            String receipt = context.getString(R.string.receipt);

            JSONArray mJsonArray = null;
            JSONObject mJsonObject, jso;
            double sum = 0.0;

            String st = res.getString("Params");
            JSONObject jsoParans = new JSONObject(st);

            JSONArray info = jsoParans.getJSONArray("DocDedtails");

            jso = info.getJSONObject(0);
            mJsonArray = res.getJSONArray("Table");
            for (int i = 0;i < mJsonArray.length();i++){
                mJsonObject = mJsonArray.getJSONObject(i);
                sum += mJsonObject.getDouble("Money");
            }

            ArrayList<Byte> commands = new ArrayList<Byte>();
            Byte[] initializePrinter = new Byte[4];

            initializePrinter[0] = 0x1d;
            initializePrinter[1] = 0x57;
            initializePrinter[2] = 0x40;
            initializePrinter[3] = 0x32;

            commands.addAll(Arrays.asList(initializePrinter));

            Byte[] align = {0x1b, 0x61, 0x01};//27,97,0~2,center = 1, start = 0, end = 2
            commands.addAll(Arrays.asList(align));

            printString(ComaxApplication.getInstance().getBranch().getName(),0, commands, null, null);
            printString(newLine,0, commands, null, null);
            // The branch id is reversed in advance so that a Hebrew id label's reversal restores
            // it.
            printString(id + " " + reverseString(ComaxApplication.getInstance().getBranch().getC()),0, commands, null, null);
            printString(newLine,0, commands, null, null);
            printString(String.format("%.0f", ComaxApplication.getInstance().getBranch().getRegisteredBusiness()),0, commands, null, null);

            if (ComaxApplication.getInstance().getBranch().getTel().length() > 0) {
                printString(newLine, 0, commands, null, null);
                printString("" + ComaxApplication.getInstance().getBranch().getTel(), 0, commands, null, null);
            }

            if(ComaxApplication.getInstance().getBranch().getStreet().length() > 0 || ComaxApplication.getInstance().getBranch().getStreetNo().length() > 0 || ComaxApplication.getInstance().getBranch().getCityNm().length() > 0) {
                printString(newLine, 0, commands, null, null);
                String address = ComaxApplication.getInstance().getBranch().getCityNm() + " " + ComaxApplication.getInstance().getBranch().getStreet() + " " + ComaxApplication.getInstance().getBranch().getStreetNo();
                if (isHebrew(address))
                    printString(ComaxApplication.getInstance().getBranch().getCityNm() + " " + ComaxApplication.getInstance().getBranch().getStreet() + " " + reverseString(ComaxApplication.getInstance().getBranch().getStreetNo()), 0, commands, null, null);
                else
                    printString(address, 0, commands, null, null);
            }

            printString(newLine,0, commands, null, null);
            printString(jso.getString("DateDoc")+" "+jso.getString("TimeDoc"),0, commands, null, null);
            printString(newLine,0, commands, null, null);

            if (copy)
                tmp = ori;

            Byte[] boldOn = {0x1b, 0x45, 0x01};
            commands.addAll(Arrays.asList(boldOn));
            // The document number is reversed in advance inside the title.
            printString(receipt + " " + reverseString(jso.getString("Doc")) + " " + tmp,0, commands, null, null);
            Byte[] boldOff = {0x1b, 0x45, 0x00};
            commands.addAll(Arrays.asList(boldOff));

            printString(newLine,0, commands, null, null);

            align = new Byte[]{0x1b, 0x61, 0x02};
            commands.addAll(Arrays.asList(align));

            printString(newLine,0, commands, null, null);
            if (isHebrew(jso.getString("IdxNm")))
                printString(jso.getString("IdxNm")+" "+reverseString("(" + jso.getString("IdxKod")+")"),0, commands, null, null);
            else
                printString(jso.getString("IdxNm")+" ("+jso.getString("IdxKod")+")",0, commands, null, null);

            printString(newLine,0, commands, null, null);
            printString("" + jso.getString("TaxID"),0, commands, null, null);
            printString(newLine,0, commands, null, null);
            printString(newLine,0, commands, null, null);
            printString("" + "------------------------------------------------",0, commands, null, null);

            align = new Byte[]{0x1b, 0x61, 0x01};
            commands.addAll(Arrays.asList(align));
            printString(newLine,0, commands, null, null);
            boldOn = new Byte[]{0x1d, 0x21, 0x11};
            commands.addAll(Arrays.asList(boldOn));
            // The total is reversed in advance: 150.50 is passed as 05.051, so after a Hebrew
            // label's whole-line reversal it prints as 150.50.
            printString(sum_ + ": " + reverseString(String.format("%.2f" ,sum)),0, commands, null, null);
            boldOff = new Byte[]{0x1d, 0x21, 0x00};
            commands.addAll(Arrays.asList(boldOff));
            printString(newLine,0, commands, null, null);
            printString("" + "------------------------------------------------",0, commands, null, null);

            for (int i=0; i < mJsonArray.length(); i++) {
                mJsonObject = mJsonArray.getJSONObject(i);

                switch (mJsonObject.getInt("PayType")) {
                    case 0:
                    case 1://cash
                        printString(newLine,0, commands, null, null);
                        align = new Byte[]{0x1b, 0x61, 0x01};
                        commands.addAll(Arrays.asList(align));
                        printString(newLine,0, commands, null, null);
                        printString(cash,0, commands, null, null);
                        printString(newLine,0, commands, null, null);
                        printString("" + "------------------------------------------------",0, commands, null, null);
                        printString(newLine,0, commands, null, null);
                        printString(""+String.format("%.2f" ,mJsonObject.getDouble("Money")),0, commands, null, null);
                        break;
                    case 2://cheque

                        printString(newLine,0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x01};
                        commands.addAll(Arrays.asList(align));

                        printString(newLine,0, commands, null, null);
                        printString(cheq,0, commands, null, null);
                        printString(newLine,0, commands, null, null);
                        printString("" + "------------------------------------------------",0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x00};
                        commands.addAll(Arrays.asList(align));
                        printString(newLine,0, commands, null, null);
                        printString(mJsonObject.getString("BankBranchNm"),0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x02};
                        commands.addAll(Arrays.asList(align));
                        printString(mJsonObject.getString("BankNm"),0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x00};
                        commands.addAll(Arrays.asList(align));
                        printString(newLine,0, commands, null, null);
                        printString(mJsonObject.getString("BankAccount"),0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x02};
                        commands.addAll(Arrays.asList(align));
                        printString(mJsonObject.getString("BankCheck"),0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x00};
                        commands.addAll(Arrays.asList(align));
                        printString(newLine,0, commands, null, null);
                        printString(""+String.format("%.2f" ,mJsonObject.getDouble("Money")),0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x02};
                        commands.addAll(Arrays.asList(align));
                        printString(mJsonObject.getString("PaymentDate"),0, commands, null, null);

                        break;
                    case 3://credit

                        printString(newLine,0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x01};
                        commands.addAll(Arrays.asList(align));

                        printString(newLine,0, commands, null, null);
                        printString(cred,0, commands, null, null);
                        printString(newLine,0, commands, null, null);
                        printString("" + "------------------------------------------------",0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x00};
                        commands.addAll(Arrays.asList(align));
                        printString(newLine,0, commands, null, null);
                        printString(mJsonObject.getString("TransactionTypeNm"),0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x02};
                        commands.addAll(Arrays.asList(align));

                        printString(mJsonObject.getString("CreditCompanyNm"),0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x00};
                        commands.addAll(Arrays.asList(align));
                        printString(newLine,0, commands, null, null);
                        printString(mJsonObject.getString("CardNumber"),0, commands, null, null);

                        align = new Byte[]{0x1b, 0x61, 0x02};
                        commands.addAll(Arrays.asList(align));
                        printString(mJsonObject.getString("ValidDate"),0, commands, null, null);
                        printString(newLine,0, commands, null, null);
                        printString(""+String.format("%.2f" ,mJsonObject.getDouble("FirstPayment")),0, commands, null, null);

                        break;
                }
            }

            printString(newLine,0, commands, null, null);
            printString("" + "------------------------------------------------",0, commands, null, null);			//End of this Line

            byte[] cmds = "\n\n\n\n".getBytes();
            Byte[] cmds2 = new Byte[cmds.length];
            CopyArray(cmds, cmds2);

            commands.addAll(Arrays.asList(cmds2));

            sendCommandDocumentReceiptTicket(context, PORT_NAME, PORT_SETTINGS, commands, dialog, docNumber, docType);
        }
        catch(Exception e)
        {
            Log.w("atf", e.getMessage());
        }
    }

    /**
     * Prints a fixed test page, using the same port name and settings values as PORT_NAME and
     * PORT_SETTINGS. It sends an ASCII heading, then the Cyrillic line encoded in Cp866 after a
     * 0x1b 't' 0x08 code-page command, then, if the escaped phrase holds Hebrew, that phrase
     * reversed and encoded in Cp862 after the 0x0b command.
     */
    public static void TestEncodingPrint(Context context, String portName, String portSettings)
    {
        String buffer2 = "This is a sentence.";

        // stringToWords only prints each word of the sample sentence to standard output.
        stringToWords(buffer2);
        ArrayList<Byte> commands = new ArrayList<Byte>();

        Byte[] initialization = new Byte[4];
        initialization[0] = 0x1d;
        initialization[1] = 0x57;
        initialization[2] = 0x40;
        initialization[3] = 0x32;
        commands.addAll(Arrays.asList(initialization));
        Byte[] center = {0x1b, 0x61, 0x01};
        commands.addAll(Arrays.asList(center));

        String contnt = "\nAcmeSoft\nTest\nPrinting\n------------------------------------------------\n\n";
        byte [] cmds = contnt.getBytes();
        Byte[] cmds2 = new Byte[cmds.length];
        CopyArray(cmds, cmds2);
        commands.addAll(Arrays.asList(cmds2));

        Byte[] charCode = {0x1b, 0x74, 0x08};
        commands.addAll(Arrays.asList(charCode));
        Byte[] clearCode = {0x1b, 0x54, 0x02};
        commands.addAll(Arrays.asList(clearCode));

        try {
            cmds = "Все отлично\n------------------------------------------------\n\n".getBytes("Cp866");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Byte[] cmds4 = new Byte[cmds.length];
        CopyArray(cmds, cmds4);
        commands.addAll(Arrays.asList(cmds4));
        charCode = new Byte[]{0x1b, 0x74, 0x0b};
        commands.addAll(Arrays.asList(charCode));

        String Phrase = new String("\u05d0\u05b7\u05dc\u05e2 \u05d0\u05d9\u05d6 \u05d2\u05d5\u05d8");
        if(isHebrew(Phrase))
        {
            // The whole phrase is reversed as one string, the same as printString does.
            StringBuffer sb = new StringBuffer(Phrase).reverse();
            try {
                cmds = (sb+"\n------------------------------------------------ \n\n\n\n\n").getBytes("Cp862");
            } catch (UnsupportedEncodingException e) {
                Log.w("atf", e.getMessage());
                e.printStackTrace();
            }
            cmds4 = new Byte[cmds.length];
            CopyArray(cmds, cmds4);
            commands.addAll(Arrays.asList(cmds4));
            System.out.println("Printing HEBREW");
        }
        else
            System.out.println("NOT HEBREW");
        sendCommand(context, "BT:Star Micronics", "mini", commands);
    }

    /**
     * Unboxes the list for writePort. Any null element becomes 0x00: [0x1d, null, 0x0a] becomes
     * {0x1d, 0x00, 0x0a}.
     */
    private static byte[] convertFromListByteArrayTobyteArray(List<Byte> ByteArray) {
        byte[] byteArray = new byte[ByteArray.size()];

        for (int index = 0; index < byteArray.length; index++) {
            if (ByteArray.get(index) == null) {
                byteArray[index] = 0x00;
            }
            else {
                byteArray[index] = ByteArray.get(index);
            }
        }

        return byteArray;
    }

    /**
     * Appends the array's elements in order, nulls included; the effect is the same as
     * addAll(Arrays.asList(array)).
     */
    public static void AddRange(ArrayList<Byte> list, Byte[] array) {
        for (int i = 0; i < array.length; i++)
            list.add(array[i]);
    }

    /**
     * Encodes one piece of text into the command list. If the text holds any Hebrew code point, it
     * appends the 0x1b 't' 0x0b code-page command, then the whole text reversed and encoded in
     * Cp862; otherwise it appends the text in the default charset. A line of a Hebrew word X
     * followed by " 12" comes out as "21 " and then X reversed, which is why callers reverse
     * numbers in advance.
     */
    private static void printString(String text, int spaces, ArrayList<Byte> commands, byte[] cmds, Byte[] cmds2){
        if (isHebrew(text)) {
            commands.addAll(Arrays.asList(new Byte[]{0x1b, 0x74, 0x0b})); //for code page
            try {
                // If Cp862 is unsupported, this stays the cmds passed in by the caller, and that
                // array is what gets sent.
                cmds = reverseString(text).getBytes("Cp862");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        else
            cmds = text.getBytes();
        cmds2 = new Byte[cmds.length];
        CopyArray(cmds, cmds2);
        commands.addAll(Arrays.asList(cmds2));
    }

    /**
     * Per-word variant of printString. The text is split on single spaces, and each Hebrew word
     * gets its own code-page command and is reversed on its own, so word order is kept. The
     * separating spaces are not written back.
     */
    private static void printTicketString(String text, int spaces, ArrayList<Byte> commands, byte[] cmds, Byte[] cmds2) {
        String words[] = text.split(" ");
        for (int i = 0; i < words.length; i++) {
            String item = words[i];

            if (isHebrew(item)) {
                commands.addAll(Arrays.asList(new Byte[]{0x1b, 0x74, 0x0b})); //for code page
                try {
                    cmds = reverseString(item).getBytes("Cp862");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else
                cmds = item.getBytes();
            cmds2 = new Byte[cmds.length];
            CopyArray(cmds, cmds2);
            commands.addAll(Arrays.asList(cmds2));
        }
    }

    /**
     * Writes text in the default charset, with no Hebrew handling. spaces sets the size of the
     * array: 0, or any value below the byte length, means exactly the text. A larger value would
     * size the array beyond the source and make CopyArray throw, and every call in this file
     * passes 0.
     */
    private static void printSomeLine(String text, int spaces, ArrayList<Byte> commands, byte[] cmds, Byte[] cmds2) {
        cmds = text.getBytes();
        if (spaces != 0) {
            if (spaces < cmds.length)
                spaces = cmds.length;
        }
        else
            spaces = cmds.length;
        cmds2 = new Byte[spaces];
        CopyArray(cmds, cmds2);
        commands.addAll(Arrays.asList(cmds2));
    }

    /**
     * Reverses the whole string with StringBuffer.reverse, which keeps surrogate pairs intact:
     * 12.50 becomes 05.21. A null argument throws NullPointerException.
     */
    public static String reverseString(String s) {
        String newstr = "";
        StringBuffer sb = new StringBuffer(s).reverse();
        newstr = sb.toString();
        return newstr;
    }

    /**
     * Sends a finished command list. It unboxes the list, opens the port with a 20000 ms timeout,
     * waits 500 ms, and writes all bytes between beginCheckedBlock and endCheckedBlock. Any
     * StarIOPortException, from connecting or from the status checks, ends in an ExceptionDialog
     * with its message, and the port is released in every case.
     */
    private static void sendCommand(Context context, String portName, String portSettings, ArrayList<Byte> byteList) {
        byte[] command = convertFromListByteArrayTobyteArray(byteList);

        StarIOPort port = null;
        try {
            port = StarIOPort.getPort(portName, portSettings, 20000, context);

            /*
             * Using Begin / End Checked Block method When sending large amounts
             * of raster data, adjust the value in the timeout in the
             * "StarIOPort.getPort" in order to prevent "timeout" of the
             * "endCheckedBlock method" while a printing.
             *
             * When receipt printing, send the print data first and then check
             * the sensor.
             */
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }

            StarPrinterStatus status = port.beginCheckedBlock();
            // A printer that is already offline ends the call before anything is written.
            if (true == status.offline) {
                throw new StarIOPortException("A printer is offline");
            }

            port.writePort(command, 0, command.length);

            status = port.endCheckedBlock();

            // After the write, only the first failing check is reported, in the order cover,
            // paper, offline: an open cover together with empty paper reports only the cover.
            if (true == status.coverOpen) {
                throw new StarIOPortException("Printer cover is open");
            }
            else if (true == status.receiptPaperEmpty) {
                throw new StarIOPortException("Receipt paper is empty");
            }
            else if (true == status.offline) {
                throw new StarIOPortException("Printer is offline");
            }
        }
        catch (StarIOPortException e) {
            ExceptionDialog idialog =
                    new ExceptionDialog(context, e.getMessage(), context.getString(R.string.error), null);
            idialog.show();
        }
        finally {
            if (port != null) {
                try {
                    StarIOPort.releasePort(port);
                    port = null;
                } catch (StarIOPortException e) {
                }
            }
        }
    }

    /**
     * Same sending and checks as sendCommand. In addition, when dialog is true, a PrintYesNoDialog
     * for docNumber and docType is shown from the finally block, so it appears after a failed
     * print too, following the error dialog.
     */
    private static void sendCommandDocumentTicket(Context context, String portName, String portSettings, ArrayList<Byte> byteList, boolean dialog, String docNumber, String docType)
    {
        byte[] command = convertFromListByteArrayTobyteArray(byteList);

        StarIOPort port = null;
        try
        {
            port = StarIOPort.getPort(portName, portSettings, 20000, context);

            try
            {
                Thread.sleep(500);
            }
            catch (InterruptedException e) {}

            StarPrinterStatus status = port.beginCheckedBlock();
            if (true == status.offline) {
                throw new StarIOPortException("A printer is offline");
            }

            port.writePort(command, 0, command.length);

            status = port.endCheckedBlock();

            if (true == status.coverOpen)
                throw new StarIOPortException("Printer cover is open");
            else if (true == status.receiptPaperEmpty)
                throw new StarIOPortException("Receipt paper is empty");
            else if (true == status.offline)
                throw new StarIOPortException("Printer is offline");
        }
        catch (StarIOPortException e) {
            ExceptionDialog idialog =
                    new ExceptionDialog(context, e.getMessage(), context.getString(R.string.error), null);
            idialog.show();
        }
        finally {
            if (port != null) {
                try {
                    StarIOPort.releasePort(port);
                    port = null;
                } catch (StarIOPortException e) {
                    // The local is cleared even if releasing fails.
                    port = null;
                }
            }

            if(dialog){
                PrintYesNoDialog pdialog = new PrintYesNoDialog(context, docNumber, docType, false, false);
                pdialog.show();
            }
        }
    }

    /**
     * Same sending and checks as sendCommand. When dialog is true, it shows
     * ReceiptPrintYesNoDialog from the finally block, also after a failed print.
     */
    private static void sendCommandDocumentReceiptTicket(Context context, String portName, String portSettings, ArrayList<Byte> byteList, boolean dialog, String docNumber, String docType)
    {
        byte[] command = convertFromListByteArrayTobyteArray(byteList);

        StarIOPort port = null;
        try
        {
            port = StarIOPort.getPort(portName, portSettings, 20000, context);

            try
            {
                Thread.sleep(500);
            }
            catch (InterruptedException e) {
            }

            StarPrinterStatus status = port.beginCheckedBlock();
            if (true == status.offline) {
                throw new StarIOPortException("A printer is offline");
            }

            port.writePort(command, 0, command.length);

            status = port.endCheckedBlock();

            if (true == status.coverOpen)
                throw new StarIOPortException("Printer cover is open");
            else if (true == status.receiptPaperEmpty)
                throw new StarIOPortException("Receipt paper is empty");
            else if (true == status.offline)
                throw new StarIOPortException("Printer is offline");
        }
        catch (StarIOPortException e)
        {
            ExceptionDialog idialog =
                    new ExceptionDialog(context, e.getMessage(), context.getString(R.string.error), null);
            idialog.show();
        }
        finally {
            if (port != null) {
                try {
                    StarIOPort.releasePort(port);
                    port = null;
                } catch (StarIOPortException e) {
                }
            }

            if(dialog){
                ReceiptPrintYesNoDialog pdialog = new ReceiptPrintYesNoDialog(context, docNumber, docType, false, false);
                pdialog.show();
            }
        }
    }

    /**
     * Returns num2 − num1 spaces, or an empty string when num1 ≥ num2: writeSpaces(3, 6) gives
     * three spaces and writeSpaces(8, 6) none. Callers pass a current width and a target width, to
     * pad up to a column.
     */
    public static String writeSpaces(int num1, int num2){
        String res = "";
        int count = num2 - num1;

        for(int j=1; j<=count; j++) {
            res = res + " ";
        }

        return res;
    }

    /**
     * Reverses each Hebrew word in place, keeping the word order, and sets the static isHebrew
     * flag to whether any word held Hebrew, clearing it first. Every word, the last one included,
     * is followed by one space, so "a b" returns "a b ". The result is also printed to standard
     * output.
     */
    public static String isHebrewInSentence(String buffer) {
        isHebrew = false;
        String res = "";
        String[] words = buffer.split(" ");
        for (int i = 0; i < words.length; i++) {
            String item = words[i];
            if (isHebrew(item)) {
                res = res + reverseString(item) + " ";
                isHebrew = true;

            } else {
                res = res + item + " ";
            }

        }
        System.out.println(res);
        return res;
    }

    /**
     * True for code points in Unicode's Hebrew block, U+0590 to U+05FF, which covers the letters
     * and also vowel points and cantillation marks.
     */
    public static boolean isHebrew(int cp) {
        return Character.UnicodeBlock.HEBREW.equals(Character.UnicodeBlock.of(cp));

    }

    /**
     * Steps through by char index and calls codePointAt at each position. It returns true at the
     * first Hebrew code point and false for an empty string; a null text throws
     * NullPointerException.
     */
    public static boolean isHebrew(String text) {
        int length = text.length();
        for (int offset = 0; offset < length; offset++)
        {
            if (isHebrew(text.codePointAt(offset)))
                return true;
        }
        return false;
    }
    /**
     * Splits on single spaces, the regex [ ], and prints each piece. Repeated spaces give empty
     * strings, so "a  b" gives a, an empty string, and b.
     */
    public static String[] stringToWords(String input) {
        String delims = "[ ]";
        String[] splited = input.split(delims);
        for (String item : splited) {
            System.out.println(item);
        }
        return splited;
    }
    /**
     * Overwrites items, which PrintTicket and PrintSampleReceipt3inch print as the item count.
     */
    public static void setItemsQuantity(double quantity){
        items = quantity;
    }
    /**
     * Barcode types that PrintBarcode maps to the type codes 69, 70, 72 and 73.
     */
    enum BarcodeType {
        code39,
        ITF,
        code93,
        code128
    }
    /**
     * Module widths. PrintBarcode and PrintPDF417 map these eight constants, in declaration order,
     * to 1 through 8 dots.
     */
    enum BarcodeWidth {
        _125,
        _250,
        _375,
        _500,
        _625,
        _750,
        _875,
        _1_0
    }
}
