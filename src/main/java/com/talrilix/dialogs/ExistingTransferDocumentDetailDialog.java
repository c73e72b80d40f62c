/*
 * Shows one existing transfer document in a dialog, with its number, quantity and money in header
 * fields and its product lines in a list that a background task fills. The constructor binds the
 * views and the click handlers, then registers the dialog as its own show listener, so the header
 * values and the load task are set up only in onShow. The print button checks the printer status
 * first and opens either a print confirmation or an error dialog.
 */
package com.talrilix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.adapters.ProductsInOrderListAdapter;
import com.talrilix.objects.TransferDocuments;
import com.talrilix.printer.MiniPrinterFunctions;
import com.talrilix.tasks.ExistingTransferDetailLoadTask;

public class ExistingTransferDocumentDetailDialog extends ComaxDialog
        implements DialogInterface.OnShowListener,AdapterView.OnItemClickListener{
    private ListView list = null;
    private TextView order_code = null;
    private TextView customerField = null;
    private TextView title = null;
    private TextView orderFrom = null;
    private TextView total = null;
    private TextView money = null;
    private Button print_button = null;
    private TransferDocuments transferDocuments;
    /**
     * Document type code: it is sent as text to the print dialog, and the value 612 changes the
     * customer label to the proposal string.
     */
    private int docType;
    private ExistingTransferDetailLoadTask transfer_load_task = null;
    private ProductsInOrderListAdapter adapter = null;
private TextView close;
    /**
     * The views are looked up right after the base constructor, so the layout behind id must
     * contain every view id used here, or the setText and listener calls below fail on null.
     */
    public ExistingTransferDocumentDetailDialog(Context context, int id, TransferDocuments transferDocuments, int docType) {
        super(context, id, true, 0.8);

        this.transferDocuments = transferDocuments;
        this.docType = docType;

        this.list = (ListView) findViewById(R.id.table);
        this.close = (TextView) findViewById(R.id.close);
        this.order_code = (TextView) findViewById(R.id.order);
        this.customerField = (TextView) findViewById(R.id.customerField);
        this.title = (TextView) findViewById(R.id.title);
        this.total = (TextView) findViewById(R.id.total);
        this.money = (TextView) findViewById(R.id.yesterday);
        this.print_button = (Button) findViewById(R.id.print_order);

        this.title.setText(getContext().getString(R.string.doc_details));

        this.close.setOnClickListener(this);
        this.print_button.setOnClickListener(this);

        setOnShowListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        TransferDocuments selected = (TransferDocuments) adapter.getItem(i);

        // Opens another detail dialog for the tapped row, using the same layout and a fixed type
        // of 470.
        ExistingTransferDocumentDetailDialog transfer_dialog = new ExistingTransferDocumentDetailDialog(getContext(), R.layout.dialog_inventory_order_details, selected, 470);

        transfer_dialog.show();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.close:
                this.dismiss();
                break;

            case R.id.print_order:
                Dialog print_dialog = null;

                if (MiniPrinterFunctions.CheckPrinterStatus(this.context)) {
                    // The document number is cut to an int before it is sent, so 12.7 goes as
                    // "12", while onShow displays it rounded.
                    print_dialog = new PrintYesNoDialog(this.context, String.valueOf(transferDocuments.getDoc().intValue()), docType + "", false, true);
                } else {
                    print_dialog = new ExceptionDialog(this.context, context.getString(R.string.printer_offline_check_status), context.getString(R.string.info), null);
                }

                print_dialog.show();
                break;
        }

        // Every click, whether handled above or not, is then passed on to the base dialog.
        super.onClick(v);
    }

    @Override
    public void onShow(DialogInterface dialog) {

        if(docType == 612)
            customerField.setText(getContext().getResources().getString(R.string.proposal));

        // The %.0f format rounds to a whole number, so 1234.6 shows as "1235".
        order_code.setText(String.format("%.0f", transferDocuments.getDoc()));

        total.setText(String.format("%.0f", transferDocuments.getQuantity()));

        // Double.compare counts -0.0 as below zero, so a negative zero also turns red, while zero
        // and positive values use the gray color.
        if (Double.compare(transferDocuments.getMoney(), 0) < 0)
            money.setTextColor(Color.RED);
        else
            money.setTextColor(Color.parseColor("#FF6D6D6D"));

        if (Double.compare(transferDocuments.getQuantity(), 0) < 0)
            total.setTextColor(Color.RED);
        else
            total.setTextColor(Color.parseColor("#FF6D6D6D"));

        money.setText(String.format("%.2f", transferDocuments.getMoney()));


        // The adapter starts with no rows, and the task below fills it using getC() formatted with
        // no decimals as its key.
        adapter = new ProductsInOrderListAdapter(getContext(), R.id.hour, null);
        list.setAdapter(adapter);

        transfer_load_task = new ExistingTransferDetailLoadTask(getContext(), adapter);
        transfer_load_task.execute(String.format("%.0f", transferDocuments.getC()));
    }
}
