/*
 * Shows one inventory document in a dialog. The Inventory object fills the header fields when the
 * dialog appears, and a background load task fetches the product lines into a list adapter. The
 * constructor binds the views and registers this dialog as click and show listener, so all data
 * binding waits for onShow. The print button opens a print confirmation when the printer status
 * check passes, and an error dialog otherwise.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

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
import com.talrilix.objects.Inventory;
import com.talrilix.printer.MiniPrinterFunctions;
import com.talrilix.tasks.ExistingInventoryDetailsLoadTask;

public class ExistingInventoryDetailsDialog extends ComaxDialog implements
	DialogInterface.OnShowListener, AdapterView.OnItemClickListener {

    private ListView list = null;
    private TextView title = null;
    private TextView close = null;
    private TextView order_code = null;
    private TextView customerField = null;
    private TextView orderFrom = null;
    private TextView total = null;
    private TextView money = null;
    private Button print_button = null;

    private Inventory inventory = null;
    private ExistingInventoryDetailsLoadTask inventory_load_task = null;
    private ProductsInOrderListAdapter adapter = null;
    private int docType;

    /**
     * Stores the document and its type; onShow reads both, and the print branch of onClick reads
     * them again.
     */
    public ExistingInventoryDetailsDialog(Context context, int themeResId,
	    Inventory invetory, int docType) {
	super(context, themeResId, true, .8);
	this.inventory = invetory;
	this.docType = docType;

	// assign controls
	list = (ListView) findViewById(R.id.table);
	title = (TextView) findViewById(R.id.title);
	order_code = (TextView) findViewById(R.id.order);
	customerField = (TextView) findViewById(R.id.customerField);
	close = (TextView) findViewById(R.id.close);
	total = (TextView) findViewById(R.id.total);
	money = (TextView) findViewById(R.id.yesterday);
	print_button = (Button) findViewById(R.id.print_order);

	// set title
	title.setText(getContext().getString(R.string.order_details));

	// set click listener
	print_button.setOnClickListener(this);
	// Registering the show listener defers the header binding and the product load until the
	// dialog is actually displayed.
	this.setOnShowListener(this);
	close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
	switch (view.getId()) {
	case R.id.print_order:

		Dialog dlg;
  		// The print dialog gets the document number cut by intValue, so a doc of 1234.9 prints as
  		// 1234 while onShow displays it rounded as 1235.
  		if (MiniPrinterFunctions.CheckPrinterStatus(context))
  		{
  			 dlg = new PrintYesNoDialog(context, String.valueOf(inventory.getDoc().intValue()), AppUtils.appendIntAndString(new StringBuilder(), docType, ""), false, true);
  		} else {
  			dlg = new ExceptionDialog(context, context.getString(R.string.printer_offline_check_status), context.getString(R.string.info), null);
  		}		
  		dlg.show();
	    
	    break;
	case R.id.close:

	    this.dismiss();

	    break;

	default:
	    break;
	}
	// Reached after every case of the switch, so the base class handler also sees print and close
	// clicks.
	super.onClick(view);
    }

    /**
     * Opens a nested dialog for the tapped row with the fixed doc type 416; the cast requires the
     * adapter's item at that position to be an Inventory.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
	    long rowId) {
	(new ExistingInventoryDetailsDialog(this.getContext(),
		R.layout.dialog_inventory_order_details, (Inventory) adapter.getItem(position),
		416)).show();
    }

    @Override
    public void onShow(DialogInterface dialog) {
	// Only doc type 612 swaps the customer label for the proposal string; other types keep the
	// layout's text.
	if (docType == 612)
	    customerField.setText(getContext().getResources().getString(
		    R.string.proposal));
	order_code.setText(String.format("%.0f", inventory.getDoc()));
	total.setText(String.format("%.0f", inventory.getQuantity()));
	// Double.compare orders -0.0 below 0.0, so a money value of -0.0 is also shown red; 0.0 and
	// positive values get the grey.
	if (Double.compare(inventory.getMoney(), 0D) < 0) {
	    money.setTextColor(Color.RED);
	} else {
	    money.setTextColor(Color.parseColor("#FF6D6D6D"));
	}
	total.setTextColor(Double.compare(inventory.getQuantity(), 0D) < 0 ? Color.RED
		: Color.parseColor("#FF6D6D6D"));

	money.setText(String.format("%.2f", inventory.getMoney()));

	// The adapter starts without data; the load task below receives it and fills the list.
	adapter = new ProductsInOrderListAdapter(getContext(), R.id.hour, null);

	list.setAdapter(adapter);

	// load products
	inventory_load_task = new ExistingInventoryDetailsLoadTask(
		getContext(), adapter);
	// The task argument is getC() formatted with no decimals, so 57.0 is sent as "57".
	inventory_load_task.execute(new String[] { String.format("%.0f",
		inventory.getC()) });

    }

}
