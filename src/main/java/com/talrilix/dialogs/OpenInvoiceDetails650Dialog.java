/*
 * Shows one invoice from the special type range (650 to 656, as its callers choose it) as a header
 * of type, document number and date, above a list of its product lines. The user can step to the
 * neighbouring invoices in the caller's list. onShow fills the header, installs an empty list
 * adapter and starts a load task, and the task hands the lines back through update. Prev and next
 * move position within the shared parent adapter. If the new invoice is also in the special range
 * it reloads here; otherwise control passes to the plain detail dialog.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.adapters.InvoiceDetailsListAdapter;
import com.talrilix.interfaces.Updateable;
import com.talrilix.objects.Invoice;
import com.talrilix.objects.Product;
import com.talrilix.tasks.InvoiceDetailsLoadTask;

import java.util.ArrayList;

public class OpenInvoiceDetails650Dialog extends ComaxDialog 
                                         implements DialogInterface.OnShowListener,Updateable
{
	private ListView table = null ;
	private TextView type = null ;
	private TextView close = null ;
	private TextView number = null ;
	private TextView from = null ;
	private Button prev = null;
	private Button next = null;
	
	private InvoiceDetailsLoadTask invoice_load_task = null;
	private InvoiceDetailsListAdapter adapter = null;
	private SimpleAdapter parentAdapter = null;
	private Invoice invoice = null;
	/**
	 * Mode 1 equals OpenInvoicesDialog.OPEN_INVOICES; any other value makes each load send an
	 * extra "mode" argument to the task.
	 */
	private short mode = 1;
	/**
	 * Index of the shown invoice in parentAdapter; next and prev move it by one before reading the
	 * item.
	 */
	private int  position ;
	public OpenInvoiceDetails650Dialog(Context context,
									     int resourceId,
									     Invoice invoice,
									     int position,
									     SimpleAdapter adapter,
									     short mode) 
	{
		super(context, resourceId);		
		// Anchors the window to the bottom-right corner of the screen.
		super.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);
		super.setLeftTopMargins(0,50);
		this.invoice = invoice;
		this.position  = position;
		this.parentAdapter = adapter;
		this.mode = mode;
		table = (ListView)findViewById(R.id.table);
		type = (TextView)findViewById(R.id.type);
		number = (TextView)findViewById(R.id.number);
		from = (TextView)findViewById(R.id.from);
		close = (TextView)findViewById(R.id.close);		
		
		prev = (Button)findViewById(R.id.prev);
		next = (Button)findViewById(R.id.next);		
		// The dialog listens to its own show event and to its own clicks; the data load waits for
		// onShow instead of running in the constructor.
		this.setOnShowListener(this);
		prev.setOnClickListener(this);
		next.setOnClickListener(this);
		close.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.close:
			dismiss();
			break;
		case R.id.next:
			
			
			// Bounds check before moving: with 5 rows and position 4, 4 >= 4, so a toast shows and
			// position stays put.
			if(position >= parentAdapter.getCount()- 1)
			{
				Toast.makeText(getContext(),R.string.no_item,Toast.LENGTH_SHORT ).show();
				break;
			}			
			
			// Pre-increment: position advances first, so getItem reads the new row and the field
			// keeps the new index.
			invoice = (Invoice)parentAdapter.getItem(++position);
			
			// Types outside 650 to 656 don't fit this layout. For example, type 649 opens the
			// plain detail dialog at the same position with the same adapter and mode, and then
			// this dialog closes.
			if(!(invoice.getType() >= 650 && invoice.getType() <= 656))
			{
				OpenInvoiceDetailsDialog dialog = new OpenInvoiceDetailsDialog(getContext(),
						                                                        invoice,
						                                                        position,
						                                                        parentAdapter,mode);
				dialog.show();
				dismiss();
				break;				
			}
			
			// Same type range, so the dialog reloads in place. A new task is built each time, and
			// update later refreshes the header from the invoice field set above.
			invoice_load_task = new InvoiceDetailsLoadTask(getContext(),OpenInvoiceDetails650Dialog.this);						
			if(mode == OpenInvoicesDialog.OPEN_INVOICES)
				invoice_load_task.execute(invoice.getC().toString());
			else
				invoice_load_task.execute(invoice.getC().toString(),"mode");
			break;
		case R.id.prev:
			
			// At the first row (position 0) there is nothing before it, so only a toast is shown.
			if(position <= 0)
			{
				Toast.makeText(getContext(),R.string.no_item,Toast.LENGTH_SHORT ).show();
				break;
			}
			
			
			invoice = (Invoice)parentAdapter.getItem(--position);
			if(!(invoice.getType() >= 650 && invoice.getType() <= 656))
			{
				OpenInvoiceDetailsDialog dialog = new OpenInvoiceDetailsDialog(getContext(),
						                                                        invoice,
						                                                        position,
						                                                        parentAdapter,mode);
				dialog.show();
				dismiss();
				break;				
			}
			
			invoice_load_task = new InvoiceDetailsLoadTask(getContext(),OpenInvoiceDetails650Dialog.this);						
			if(mode == OpenInvoicesDialog.OPEN_INVOICES)
				invoice_load_task.execute(invoice.getC().toString());
			else
				invoice_load_task.execute(invoice.getC().toString(),"mode");
			break;
		default:
			break;
		}
		// Runs for every click, including close and the handled prev/next cases, so base-class
		// click handling still applies.
		super.onClick(v);
	}

	@Override
	public void onShow(DialogInterface dialog) {
		type.setText(invoice.getType().toString());
		number.setText(invoice.getDocument().toString());
		from.setText(invoice.getDate());
		// Starts with no rows; update fills it once the task delivers the lines.
		adapter = new InvoiceDetailsListAdapter(getContext(),0, null,this);
		table.setAdapter(adapter);		
		invoice_load_task = new InvoiceDetailsLoadTask(getContext(),OpenInvoiceDetails650Dialog.this);						
		if(mode == OpenInvoicesDialog.OPEN_INVOICES)
			invoice_load_task.execute(invoice.getC().toString());
		else
			invoice_load_task.execute(invoice.getC().toString(),"mode");
	}

	@SuppressWarnings("unchecked")
	@Override
	public void update(Object data) {
		// The header is rewritten here too, because prev and next change invoice without going
		// through onShow.
		type.setText(invoice.getType().toString());
		number.setText(invoice.getDocument().toString());
		from.setText(invoice.getDate());
		// Unchecked cast: the task must deliver an ArrayList<Product>. Old rows are cleared first
		// so the new invoice's lines don't append to the previous invoice's lines.
		ArrayList<Product> invoices = (ArrayList<Product>)data;		
		adapter.clear();
		adapter.addItems(invoices);			
		
	}

}
