/*
 * Lists open invoices or account movements, depending on mode, with a delayed search, page-by-page
 * loading on scroll and running totals. onShow installs the list adapter and starts the first
 * OpenInvoicesLoadTask. Further tasks start when the list is scrolled to its end, or one second
 * after the search text changes; a search run clears the list first. The task reports totals back
 * through setTotal and setTotalMoney. Tapping a row opens one of two detail dialogs over the same
 * adapter. The buttons can e-mail the loaded rows as an HTML attachment or open a new receipt for
 * the selected customer.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.OpenInvoicesListAdapter;
import com.talrilix.dialogs.receiptdialog.NewReceiptsDialog;
import com.talrilix.interfaces.TotalSettable;
import com.talrilix.objects.Customer;
import com.talrilix.objects.Invoice;
import com.talrilix.tasks.OpenInvoicesLoadTask;
import com.talrilix.utils.UniRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class OpenInvoicesDialog extends ComaxDialog 
                                implements DialogInterface.OnShowListener,
                                           TotalSettable,
                                           AdapterView.OnItemClickListener,
                                           SearchView.OnQueryTextListener{

	/**
	 * Mode values are passed to the load task as text and handed on to the detail dialogs, which
	 * add an extra argument to their loads unless the mode is OPEN_INVOICES.
	 */
	public static final short OPEN_INVOICES = 1;
	public static final short ACCOUNT_MOVEMENTS = 2;
	/**
	 * Starts empty and is sent with every load, including loads triggered by scrolling.
	 */
	protected String searchText = "";
	
	short mode = OPEN_INVOICES;
	
	private ListView list = null;
	private TextView title = null;
	private TextView total = null;
	private TextView totalMoney = null;
	private TextView close = null;
	private SearchView search = null;
	private Button sendEmail = null;
	
	/**
	 * The latest load task; scroll loading only starts another when this one exists and is no
	 * longer running.
	 */
	OpenInvoicesLoadTask invoice_load_task = null;
	OpenInvoicesListAdapter adapter = null;
	private View content = null;
	protected Handler handler = null;
	/**
	 * Debounced search: cancels any running load, empties the list and loads from the start with
	 * the current mode and search text. It is posted through handler, so only the last query
	 * within one second runs.
	 */
	private Runnable start_search = new Runnable() {
		
		@Override
		public void run() 
		{	
			if (invoice_load_task != null)
				invoice_load_task.cancel(true);
			adapter.clear();
			invoice_load_task = new OpenInvoicesLoadTask(context,adapter,OpenInvoicesDialog.this);
			invoice_load_task.execute(String.valueOf(mode),searchText);
		}
	} ;
	/**
	 * Passed to a new receipt dialog; stays null until setSelectedCustomer is called.
	 */
	private Customer mSelectedCustomer;
	private Button newReceiptBT;
	
	public OpenInvoicesDialog(Context context, int resourceID)
	{
		super(context, resourceID, true, 0.8); 
		list = (ListView)findViewById(R.id.list);
		total = (TextView)findViewById(R.id.total);
		title = (TextView)findViewById(R.id.title);
		totalMoney = (TextView)findViewById(R.id.total_money);
		close = (TextView)findViewById(R.id.close);
		search = (SearchView)findViewById(R.id.search);
		sendEmail = (Button)findViewById(R.id.send_email); 
		newReceiptBT = (Button) findViewById(R.id.new_receipt);
		content = findViewById(R.id.main);
		title.setText(R.string.open_invoices);
		// Keeps the search box from taking focus when the dialog opens.
		search.setFocusable(false);
		list.setScrollingCacheEnabled(false);
		search.setOnQueryTextListener(this);
		close.setOnClickListener(this);
		// Looks up the SearchView's internal search plate by its framework id name and clears its
		// background; if nothing is found, the default background stays.
		View searchPlate = search.findViewById(AppUtils.getResourceId(search,"android:id/search_plate",null,null));
		if (searchPlate!=null) {
		    searchPlate.setBackgroundColor(Color.TRANSPARENT);
		}
		this.setOnShowListener(this);
		list.setOnItemClickListener(this);
		sendEmail.setOnClickListener(this);
		newReceiptBT.setOnClickListener(this);
		// Bound to the creating thread's looper, and used to delay and cancel search runs.
		handler = new Handler();
	}
	
	public OpenInvoicesDialog(Context context, int resourceID,short mode) {
		this(context, resourceID);
		// Set after the main constructor finishes. onShow reads mode, so the value is in place
		// before the first load.
		this.mode = mode;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.new_receipt:
			// The new receipt dialog starts with whichever customer was set, possibly null.
			NewReceiptsDialog dialog = new NewReceiptsDialog(context, R.layout.new_receipts_dialog);
			dialog.setSelectedCustomer(mSelectedCustomer);
			dialog.show();
			break;
		case R.id.close:
			dismiss();
			break;
		case R.id.send_email:
			StringBuilder ii = new StringBuilder();
			ii.append("<html><body><table border=\"1\" cellpadding=\"5\" cellspacing=\"0\">" +
					"<th>Date</th>"+
					"<th>Payment D.</th>"+
					"<th>Type</th>"+
					"<th>Document</th>"+
					"<th>Details</th>"+
					"<th>Money</th>"+
					"<th>Balance</th>");
			// Only rows already loaded into the adapter are exported, so pages not yet scrolled
			// into view are left out.
			for (int i =0; i < adapter.getCount(); i++) {
				Invoice invoice = (Invoice) adapter.getItem(i);
				ii.append("<tr>");
				// Text values are HTML-escaped; String.valueOf turns a null into the text "null".
				ii.append("<td>" + TextUtils.htmlEncode(String.valueOf(invoice.getDate())) + "</td>");
				ii.append("<td>" + TextUtils.htmlEncode(String.valueOf(invoice.getPayment_date())) + "</td>");
				ii.append("<td style=\"text-align: right;\">" + TextUtils.htmlEncode(String.valueOf(invoice.getType())) + "</td>");
				ii.append("<td style=\"text-align: right;\">" + TextUtils.htmlEncode(String.valueOf(invoice.getDocument())) + "</td>");
				ii.append("<td>" + TextUtils.htmlEncode(String.valueOf(invoice.getDetails())) + "</td>");
				// Amounts above zero are black; zero and negative amounts are red.
				ii.append("<td style=\"text-align: right; color:" + (invoice.getMoney()>0?"black":"red") + "\">" + invoice.getMoney() + "</td>");
				ii.append("<td style=\"text-align: right; color:" + (invoice.getBalance()>0?"black":"red") + "\">" + invoice.getBalance() + "</td>");
				ii.append("</tr>");
			}
			ii.append("</table></html></body></table>");
			File f = Environment.getExternalStorageDirectory();
	         File file = new File(f.getAbsolutePath() + "/COMAX/OpenInvoicesList.html");
	         // Creates the folder under external storage if it is missing; the file is then
	         // overwritten rather than appended to.
	         boolean success = this.createDirIfNotExists("COMAX");
	         if(success) {
	             //Directory Created 
	             try {
	                 FileOutputStream fout = new FileOutputStream(file, false);
	                 OutputStreamWriter out = new OutputStreamWriter(fout);
	                 try {
	                     out.write(ii.toString());
	                 } finally {
	                     out.close();
	                 }
	             } catch (IOException e) {
	                 // On a write error the message is shown and break leaves the switch, so no
	                 // mail is sent.
	                 Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
	                 break;
	             }
	         }
	         
	         // Creates a new Intent to send the .html attachment
	         Uri uri = Uri.fromFile(file);

	         Intent send = new Intent(Intent.ACTION_SEND);
	         send.setData(Uri.parse("mailto:"));
	         // The message/rfc822 type targets e-mail apps, and the HTML file goes as
	         // EXTRA_STREAM.
	         send.setType("message/rfc822");
	         send.putExtra(Intent.EXTRA_SUBJECT, "COMAX customer open invoices list");
	         send.putExtra(Intent.EXTRA_STREAM, uri);
	         send.putExtra(Intent.EXTRA_TEXT, "Please click on attachment to view document. It will open in new window.");
	         try {
	        	 // A chooser lets the user pick the mail app; with none installed, a toast
	        	 // explains why.
	        	 getContext().startActivity(Intent.createChooser(send, "Send mail..."));
	         } catch (ActivityNotFoundException ex) {
	             Toast.makeText(getContext(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
	         }
			break;

		default:
			break;
		}
		
		super.onClick(v);
	}

	@Override
	public void onShow(DialogInterface dialog) 
	{
		// The adapter is recreated on each show with no initial rows; loads fill it.
		adapter = new OpenInvoicesListAdapter(getContext(),
			                                  R.id.details,
			                                  null,
			                                  this);
		list.setAdapter(adapter);		
		list.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// True when the last row is on screen, e.g. first 10, visible 8, total 18 gives 18
				// >= 18, which asks for the next page.
				if(first + visible >= total ?true : false)
				{
					// Each guard stops a duplicate or useless request: no task yet, one still
					// running, an empty list, no last item, or the adapter reporting no more rows.
					if(invoice_load_task == null ||
					   invoice_load_task.isRunning())
						return;
					if(adapter.getCount() <= 0)
						return;
					Invoice last_item = adapter.getlastItem();
					if(last_item == null)
						return;
					
					if(!adapter.hasMoreRows())
						return;
					
					invoice_load_task = new OpenInvoicesLoadTask(getContext(),adapter,OpenInvoicesDialog.this);					
					// The last loaded invoice tells the task where the next page starts.
					invoice_load_task.setLastItem(last_item);
					invoice_load_task.execute(String.valueOf(mode),searchText);					
				}				
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				
			}});
		// The first page loads once the dialog is visible.
		invoice_load_task = new OpenInvoicesLoadTask(getContext(),adapter ,this);
		invoice_load_task.execute(String.valueOf(mode),searchText);
	}

	@Override
	public void setTotal(Double total) {
		this.total.setText(String.format("%.2f",total));
		// Zero and negative totals are red, e.g. 0.0 shows "0.00" in red and 12.5 shows "12.50" in
		// dark gray.
		if(total <= 0)
			this.total.setTextColor(Color.RED);
		else
			this.total.setTextColor(Color.parseColor("#555555"));
		
	}

	@Override
	public void setTotalMoney(Double total) {
		this.totalMoney.setText(String.format("%.2f",total));
		if(total <= 0)
			this.totalMoney.setTextColor(Color.RED);
		else
			this.totalMoney.setTextColor(Color.parseColor("#555555"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Position is passed on with the adapter so the detail dialog can page through the same
		// rows.
		Invoice invoice = (Invoice) adapter.getItem(position);
		ComaxDialog dialog  = null;
		
		// Types 650 to 656 inclusive get the special dialog with its own layout, e.g. 656 goes
		// there and 657 goes to the plain one.
		if((invoice.getType() >= 650 && invoice.getType() <= 656))
		{
			dialog = new OpenInvoiceDetails650Dialog(this.getContext(),
					                                 R.layout.dialog_open_invoice_details_special,
					                                 invoice,
					                                 position,
					                                 adapter,
					                                 mode);
		}
		else
		{
			dialog = new OpenInvoiceDetailsDialog(this.getContext(),
					                              invoice,
					                              position,
					                              adapter,
					                              mode);
		}
		dialog.show();
	}

	@Override
	public boolean onQueryTextChange(String query) {
		// Texts that are equal after trimming are ignored, e.g. "abc " after "abc" starts no
		// search and leaves searchText as it was.
		if(this.searchText.trim().compareTo(query.trim()) == 0)
			return false;
		this.searchText = query;
		// Removing the pending run before posting restarts the one-second delay on each keystroke.
		handler.removeCallbacks(start_search);
		handler.postDelayed(start_search,1000);		
		// Returning false lets the SearchView do its default handling.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		
		// When not logged in or not on a branch, the login screen opens and the host activity
		// finishes. context must be an Activity for this cast. No search is scheduled then.
		if(UniRequest.isLogged() == false || UniRequest.isOnBranch() == false)
		{
			Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(context,LoginActivity.class);
			context.startActivity(intent);
			((Activity)context).finish();
			handler.removeCallbacks(start_search);
			return false;
		}
		// Submit also waits one second rather than loading at once, and replaces any pending run.
		this.searchText = query;
		handler.removeCallbacks(start_search);
		handler.postDelayed(start_search,1000);		
		return false;
	}

	
	/**
	* Creates a directory if it does not exist.
	* @param dir directory path
	* @return true, if directory exists or created
	*/
	public static boolean createDirIfNotExists(String dir)
	{
		boolean ret = true;

		File file = new File(Environment.getExternalStorageDirectory(), dir);
		if (!file.exists()) {
			// mkdirs also creates missing parent folders; only its failure makes the result false.
			if (!file.mkdirs()) {
			    Log.e("TravellerLog :: ", "Problem creating Image folder");
			    ret = false;
			}
		}
		return ret;
	}

	public void setSelectedCustomer(Customer mSelectedCustomer) {
		this.mSelectedCustomer = mSelectedCustomer;
	}
	
}
