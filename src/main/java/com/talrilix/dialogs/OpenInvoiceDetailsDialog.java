/*
 * Shows the full header of a single invoice (accounts, amount, reference, dates) and pages through
 * the caller's invoice list. onShow starts a load task keyed by the invoice's getC() value. update
 * then receives the loaded Invoice, blanks every field and fills them again. Prev and next change
 * position within the shared adapter. An invoice outside types 650 to 656 reloads in this dialog,
 * while one inside that range is handed to the special detail dialog, which replaces this one.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.interfaces.Updateable;
import com.talrilix.objects.Invoice;
import com.talrilix.tasks.InvoiceDetailsLoadTask;

public class OpenInvoiceDetailsDialog extends ComaxDialog implements DialogInterface.OnShowListener,
                                                                     Updateable
{
	private Button prev = null; 
	private Button next = null;
	private TextView type = null;
	private TextView document = null;
	private TextView line = null;
	private TextView account = null;
	private TextView accountCode = null;
	private TextView alternateAccount = null;
	private TextView alternateAccountCode = null;
	private TextView money = null;
	private TextView typeName = null;
	private TextView reference = null;
	private TextView details = null;
	private TextView documentDate = null;
	private TextView paymentDue = null;
	private TextView activityDate = null;
	private TextView accountingDate = null;
	/**
	 * Kept for the resource lookup of the money colour in update.
	 */
	Context dialogContext = null;
	private Invoice invoice = null;
	private int position = 0;
	private short mode = 1;
	private SimpleAdapter adapter = null;
	
	public OpenInvoiceDetailsDialog(Context context,
						  	   		Invoice invoice,
						  	   		int position,
						  	   		SimpleAdapter adapter,
						  	   		short mode)
	{
		super(context, R.layout.dialog_open_invoice_details);
		// Pans the window instead of resizing it when the keyboard appears, and opens with the
		// keyboard hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
				 					 |WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;  		
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);	
		super.setLeftTopMargins(0,50);
		// Lets the back key close the dialog.
		this.setCancelable(true);
		this.dialogContext = context;
		this.invoice = invoice;
		this.position = position;
		this.adapter = adapter;
		this.mode = mode;
		
		prev = (Button)findViewById(R.id.prev);		
		next = (Button)findViewById(R.id.next);
		type = (TextView)findViewById(R.id.type);
		document = (TextView)findViewById(R.id.document);
		line = (TextView)findViewById(R.id.line);
		account = (TextView)findViewById(R.id.account);
		accountCode = (TextView)findViewById(R.id.account_code);
		alternateAccount = (TextView)findViewById(R.id.alternate_account);
		alternateAccountCode = (TextView)findViewById(R.id.alternate_account_code);
		money = (TextView)findViewById(R.id.money);
		typeName = (TextView)findViewById(R.id.type_name);
		reference = (TextView)findViewById(R.id.refernce);
		details = (TextView)findViewById(R.id.details);
		documentDate = (TextView)findViewById(R.id.document_date);
		paymentDue = (TextView)findViewById(R.id.payment_due);
		activityDate = (TextView)findViewById(R.id.activity_date);
		accountingDate = (TextView)findViewById(R.id.acounting_date);
				 
		// The data load waits for onShow; prev and next are routed to onClick below.
		this.setOnShowListener(this);
		prev.setOnClickListener(this);
		next.setOnClickListener(this);
	}
	
	/**
	 * Blanks all fifteen fields. update calls this first because the two alternate-account fields
	 * are only set when present and would otherwise keep the previous invoice's text.
	 */
	public void clear()
	{
		type.setText("");		
		document.setText("");
		line.setText("");
		account.setText("");
		accountCode.setText("");
		alternateAccount.setText("");
		alternateAccountCode.setText("");
		money.setText("");
		typeName.setText("");
		reference.setText("");
		details.setText("");
		documentDate.setText("");
		paymentDue.setText("");
		activityDate.setText("");
		accountingDate.setText("");
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.dismiss:
			dismiss();
			break;
		case R.id.prev:
			
			// At the first row there is no earlier invoice; return leaves position and the view
			// unchanged.
			if(position <= 0)
			{
				Toast.makeText(getContext(),getContext().getString(R.string.no_item),Toast.LENGTH_SHORT ).show();
				return;
			}
			// Position moves before getItem, so the field matches the row that is read next.
			--position;
			
			invoice = (Invoice)adapter.getItem(position);	
			// Type outside 650 to 656: this dialog is reused by calling onShow directly, which
			// starts a new load for the new invoice.
			if(!(invoice.getType() >= 650 && invoice.getType() <= 656))
			{
				this.onShow(this);
				break;				
			}			
			// Types 650 to 656 need the special layout, so that dialog opens with the same
			// position, adapter and mode, and this one closes.
			OpenInvoiceDetails650Dialog dialog = new OpenInvoiceDetails650Dialog(getContext(),
					   R.layout.dialog_open_invoice_details_special,
 	 	                									   invoice,
 	 	                									   position,
 	 	                									   adapter,
 	 	                									   mode);
			dialog.show();
			dismiss();
			break;
		case R.id.next:
			
			// With 3 rows, position 2 gives 2 >= 2, so next only shows a toast.
			if(position >= adapter.getCount() - 1)
			{
				Toast.makeText(getContext(),getContext().getString(R.string.no_item),Toast.LENGTH_SHORT ).show();
				return;
			}
			++position;
			
			invoice = (Invoice)adapter.getItem(position);		
			if(!(invoice.getType() >= 650 && invoice.getType() <= 656))
			{
				this.onShow(this);
				break;				
			}
			
			dialog = new OpenInvoiceDetails650Dialog(getContext(),
 	                									   R.layout.dialog_open_invoice_details_special,
 	 	                									   invoice,
 	 	                									   position,
 	 	                									   adapter,
 	 	                									   mode);
			dialog.show();
			dismiss();
			break;		
		default:
			break;
		}
		
	}

	@Override
	public void onShow(DialogInterface dialog) {		
		// A fresh task is built per load, since an AsyncTask instance can execute only once. Mode
		// OPEN_INVOICES sends just the id value; any other mode adds the "mode" argument.
		AsyncTask<String,Runnable,String> invoice_load_task = new InvoiceDetailsLoadTask(getContext(),OpenInvoiceDetailsDialog.this);		
		if(mode == OpenInvoicesDialog.OPEN_INVOICES)
			invoice_load_task.execute(invoice.getC().toString());
		else
			invoice_load_task.execute(invoice.getC().toString(),"mode");
	}

	@Override
	public void update(Object data) {
		
		this.clear();
		// The task must deliver an Invoice here; it replaces the field, so the view shows the
		// loaded data.
		invoice = (Invoice)data;
		
		type.setText(invoice.getType().toString());		
		document.setText(invoice.getDocument().toString());
		line.setText(invoice.getLine().toString());
		account.setText(invoice.getAcount());
		// The account code is shown in brackets, e.g. 4100 becomes "(4100)".
		accountCode.setText("(" + invoice.getAcountCode() + ")");
		// Skipped when null or when it is the literal text "null" in any case, so "NULL" leaves
		// the field blank after clear.
		if(invoice.getAlternate_acount() != null &&
		   invoice.getAlternate_acount().compareToIgnoreCase("null") != 0)
			alternateAccount.setText(invoice.getAlternate_acount());
		if(invoice.getAlternateAcountCode() != null && 
		   invoice.getAlternateAcountCode().compareToIgnoreCase("null") != 0)
			alternateAccountCode.setText(invoice.getAlternateAcountCode());
		// Two decimals in the default locale, e.g. -12.5 shows as -12.50 and turns red below; zero
		// and positive amounts use medium gray.
		money.setText(String.format("%.2f",invoice.getMoney()));
		typeName.setText(invoice.getTypeName().toString());
		reference.setText(invoice.getReference().toString());		
		details.setText(invoice.getDetails().toString());
		documentDate.setText(invoice.getDate().toString());
		paymentDue.setText(invoice.getPayment_date().toString());
		activityDate.setText(invoice.getActivity_date().toString());
		accountingDate.setText(invoice.getAccounting_date().toString());
		if(invoice.getMoney() < 0)
			money.setTextColor(Color.RED);
		else
			money.setTextColor(dialogContext.getResources().getColor(R.color.medium_gray));
	}

}
