/*
 * Shows a confirm dialog for printing a receipt and keeps the receipt's header, column titles,
 * totals and labels in static fields that other code can fill and read. The constructor loads
 * localized labels and stamps the current date. It then wires OK to start a TicketBuilderTask and
 * send a ticket to a Bluetooth mini printer, picking a Hebrew layout when the device language is
 * Hebrew. A static press counter makes every second OK press reset the per-deal fields, clear the
 * stored signature and close the dialog. A static helper renders a view into a fixed-size bitmap.
 */
package com.talrilix.printer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.dialogs.SignatureDialog;
import com.talrilix.objects.Product;
import com.talrilix.tasks.TicketBuilderTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class PrintingDialog extends Dialog {
    public PrintingDialog(Context context, CharSequence message, CharSequence title,ArrayList<Product> products) {
        // Passing the Holo light dialog theme gives the dialog that look whatever theme the
        // calling activity uses.
        super(context, android.R.style.Theme_Holo_Light_Dialog);
        //get the current language that the user is in
        context.getResources().getString(R.string.language);
        context.getResources().getConfiguration().locale.getLanguage();
        this.context=context;
        // The layout must be set before the findViewById calls below, otherwise they return null
        // and the following setText calls throw.
        setContentView(R.layout.dialog_print_receipt);
        //get the date and time from java
        Calendar c = Calendar.getInstance();
        // Pattern gives day/month/year with a 24-hour clock, formatted with the default locale.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        String str_time = dateFormat.format(c.getTime());
        // date is static, so each new dialog overwrites the timestamp that any other reader of
        // this field sees.
        date = str_time;

        setCancelable(true);
        // ADJUST_PAN pans the window rather than resizing it when a keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // column headers of the receipt
        top1 =getContext().getString(R.string.line);
        top2 =getContext().getString(R.string.item);
        top3 = getContext().getString(R.string.qty);
        top4 = getContext().getString(R.string.discount);
        top5 = getContext().getString(R.string.amount);

        signature = context.getString(R.string.signature);
        price = context.getString(R.string.price_);
        order = context.getString(R.string.order);
        original = context.getString(R.string.original);
        copy = context.getString(R.string.copy);
        before_discount_text=getContext().getString(R.string.before_discount_);
        discount_text=getContext().getString(R.string.pDiscount_);
        before_vat_text=getContext().getString(R.string.before_vat_);
        vat_text=getContext().getString(R.string.pVat_);
        total_text=getContext().getString(R.string.total_);
        this.message = ((TextView) findViewById(R.id.print_message));
        this.message.setText(getContext().getString(R.string.you_want_to_print));
        ok = (Button) findViewById(R.id.submit);
        cancel = (Button) findViewById(R.id.button_cancel);
        ok.setText(getContext().getString(R.string.ok));
        cancel.setText(getContext().getString(R.string.cancel));

        // ok builds the ticket and prints it; after the second print the receipt data is reset
        ok.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PrintingDialog.this.
                             context.getResources().getString(R.string.language);
                        PrintingDialog.
                                this.context.getResources().getConfiguration().locale.getLanguage();
                        TicketBuilderTask ticketBuilderTask = new TicketBuilderTask(getContext(), "", PrintingDialog.this);
                        ticketBuilderTask.execute();
                          // Only the language code is compared; building it through Locale gives
                          // the same code form the runtime reports for the device locale.
                          if (PrintingDialog.this.context.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(new Locale("he").getLanguage())) {
                              isLocaleHebrew=true;
                        } else {
                           isLocaleHebrew=false;

                        }
                        PrintingDialog.this.context.getResources().getConfiguration().locale.getLanguage();
                        // Both branches print with the original label, the same Bluetooth port
                        // name and the "mini" setting; only the layout routine differs.
                        if(isLocaleHebrew)
                        MiniPrinterFunctions.PrintHebrewTicket(getContext(), "BT:Star Micronics", "mini", original);
                        else
                        MiniPrinterFunctions.PrintTicket(getContext(), "BT:Star Micronics", "mini", original);
                        // print_copy is static, so it counts across dialog instances: the first
                        // press leaves it at 1 and keeps the dialog open, the second reaches 2,
                        // resets to 0, clears the deal fields and dismisses.
                        print_copy++;
                        if (print_copy == 2) {
                            print_copy = 0;

                            //reset the receipt fields so the next deal does not keep the information from the last deal
                            PrintingDialog.company_name = "";
                            // Header fields go back to their bare labels rather than to empty
                            // strings, while the amounts below become empty.
                            PrintingDialog.company_id_text = getContext().getString(R.string.id);
                            PrintingDialog.phone_number = getContext().getString(R.string.phone_number);
                            PrintingDialog.address = getContext().getString(R.string.address);
                           PrintingDialog.company_store_id_text = getContext().getString(R.string.store_id);
                            PrintingDialog.date = "";
                            // Joins the order label and the copy label directly, with no separator
                            // between them.
                            PrintingDialog.order_number = getContext().getString(R.string.order)+PrintingDialog.this.context.getString(R.string.copy);
                            PrintingDialog.before_discount = "";
                            PrintingDialog.discount = "";
                            PrintingDialog.before_vat = "";
                            PrintingDialog.vat = "";
                            PrintingDialog.total = "";
                            // Clearing the shared signature keeps the next receipt from reusing
                            // this customer's signature.
                            SignatureDialog.sign = null;
                            dismiss();
                        }

                    }
                });



        //click cancel to dismiss the dialog
        cancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes without touching print_copy or the static fields, so a pair of
                        // prints left at one keeps its count for the next dialog.
                        PrintingDialog.this.dismiss();

                    }

                });




    }
    //renders the view into a fixed-size 700x700 bitmap
    public static Bitmap getBitmapFromView(View view){
        // At ARGB_8888 (4 bytes per pixel) this bitmap takes 700 × 700 × 4 = 1,960,000 bytes;
        // anything the view draws past 700 pixels is clipped.
        int width = 700;
        int height = 700;
        Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw uses the view's current layout, so a view that has not been measured and laid out
        // draws nothing useful.
        view.draw(canvas);
        return bitmap;
    }


    public ArrayList<Product> getProducts(){

       // The list is static, so every dialog instance returns the same one.
       return PrintingDialog.products;

    }

    //class fields
    private TextView message = null;
    private Button ok = null;


    private Button cancel = null;
    Context context = null;

    /**
     * All fields from here on are static, shared by every instance, and keep their values after a
     * dialog is dismissed.
     */
    public static Bitmap print_main;
    public static String company_name="";
    public static String company_id="";
    public static String customer_name_code="";
    public static String company_id_text="";
    public static String phone_number="";
    public static String address="";
    public static String date="";
    public static String company_store_id_text="";
    public static String company_store_id="";
    public static String order_number="";
    public static String top1="";
    public static String top2="";
    public static String top3="";
    public static String top4="";
    public static String top5="";

    public static String price="";
    public static String order;
    public static String copy;
    public static String before_discount_text="";
    public static String discount_text="";
    public static String before_vat_text="";
    public static String vat_text="";
    public static String total_text="";
    public static String signature = "";

    public static String before_discount = "";
    public static String discount = "";
    public static String before_vat = "";
    public static String vat = "";
    public static String total = "";
    public static String original;

    public static int print_copy =0;
    public static ArrayList<Product>products;

   /**
    * Recomputed on each OK press, just before choosing which print routine to call.
    */
   public static boolean isLocaleHebrew;

}
