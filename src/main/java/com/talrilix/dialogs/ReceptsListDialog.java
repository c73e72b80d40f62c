/*
 * Shows a paged list of receipts that can be narrowed by an order search, a customer-code search,
 * a customer-name search, a date limit and a status. Every filter change cancels the current
 * ReceiptsLoadTask, empties the shared adapter and starts a new task with all six filter values in
 * one fixed order. The adapter is only created in onShow, so the search, date and dismiss handlers
 * that call it depend on the dialog having been shown first. Scrolling to the end of the list
 * starts a follow-on task from the last loaded receipt. Tapping a row selects it and reveals the
 * print button, and the add button opens NewReceiptsDialog, whose dismissal can refresh the list.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.adapters.ReceiptsListAdapter;
import com.talrilix.dialogs.receiptdialog.NewReceiptsDialog;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.Receipt;
import com.talrilix.objects.Status;
import com.talrilix.printer.MiniPrinterFunctions;
import com.talrilix.tasks.ReceiptsLoadTask;

public class ReceptsListDialog extends ComaxDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener, AdapterView.OnItemClickListener {

	/**
	 * The print button is made visible in onItemClick, so printing always follows a row selection.
	 */
	private Button add = null, print = null; 
	private ListView table = null;
	private SearchView searchByOrder = null,searchByCustomer = null,searchByName = null;
	private LinearLayout dateLimitButton = null;
	private TextView dateLimit = null;
	/**
	 * Only this one task is tracked: a filter reload cancels it before replacing it, while paging
	 * replaces it only once it has stopped running.
	 */
	ReceiptsLoadTask receipts_load_task = null;
	/**
	 * Null until onShow runs, yet every reload path calls adapter.clear() or adapter.refresh() on
	 * it.
	 */
	ReceiptsListAdapter adapter = null;
	/**
	 * Filter state sent to every load in the order: order query, date, sDate, customer query, name
	 * query, status. Empty strings are the starting, unfiltered values.
	 */
	String searchByOrderQuery = "", searchByCustomerQuery = "", searchByNameQuery="",date="",sDate="",status="";
	/**
	 * One handler is shared by all three search listeners, so removeCallbacksAndMessages(null) in
	 * any of them also drops a search still pending from another field.
	 */
	Handler searchHandler = null;
	private MainContentFragment fragment = null;

	public ReceptsListDialog(Context context, int theme, MainContentFragment fragment) {
		super(context, theme);
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);		
		super.setLeftTopMargins(0, 50);
		this.fragment = fragment;
		// These lookups only succeed if the content view is already in place when the superclass
		// constructor returns.
		table = (ListView)findViewById(R.id.table);
		searchByOrder = (SearchView)findViewById(R.id.searchByOrder);
		searchByCustomer = (SearchView)findViewById(R.id.searchByCustomer);
		searchByName = (SearchView)findViewById(R.id.searchByName);
		dateLimitButton = (LinearLayout)findViewById(R.id.dateLimitButton);
		dateLimit = (TextView)findViewById(R.id.dateLimit);
		add = (Button)findViewById(R.id.add);
		print = (Button)findViewById(R.id.print);
		
		//clear the search view's background image
		int plateId = AppUtils.getResourceId(searchByCustomer, "android:id/search_plate", null, null);
		// The plate is looked up by its framework resource name; when it is not found the null
		// check skips the restyling for this field.
		View searchPlate = searchByCustomer.findViewById(plateId);
		if (searchPlate!=null) {
		    searchPlate.setBackgroundColor(Color.TRANSPARENT);
		    // Both casts assume the close button and text field exist inside the plate; their
		    // paddings are zeroed.
		    ImageView searchCloseIcon = (ImageView) AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null,searchPlate); 
	        searchCloseIcon.setPadding(0, 0, 0, 0);
	        EditText searchEditText = (EditText) AppUtils.findViewByResource(context, "android:id/search_src_text", null, null,searchPlate); 
	        searchEditText.setPadding(0, 0, 0, 0);
		}
		// The same plate restyling is repeated for the name field and then for the order field.
		plateId = AppUtils.getResourceId(searchByName, "android:id/search_plate", null, null);
		searchPlate = searchByName.findViewById(plateId);
		if (searchPlate!=null) {
			searchPlate.setBackgroundColor(Color.TRANSPARENT);
			ImageView searchCloseIcon = (ImageView) AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null,searchPlate); 
	    	searchCloseIcon.setPadding(0, 0, 0, 0);
	    	EditText searchEditText = (EditText) AppUtils.findViewByResource(context, "android:id/search_src_text", null, null,searchPlate); 
	    	searchEditText.setPadding(0, 0, 0, 0);
		}
		plateId = AppUtils.getResourceId(searchByOrder, "android:id/search_plate", null, null);
		searchPlate = searchByOrder.findViewById(plateId);
		if (searchPlate!=null) {
			searchPlate.setBackgroundColor(Color.TRANSPARENT);
			ImageView searchCloseIcon = (ImageView) AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null,searchPlate); 
	    	searchCloseIcon.setPadding(0, 0, 0, 0);
	    	EditText searchEditText = (EditText) AppUtils.findViewByResource(context, "android:id/search_src_text", null, null,searchPlate); 
	    	searchEditText.setPadding(0, 0, 0, 0);
		}
		
	    // The inner text field of each search view gets medium gray text, vertical centering and a
	    // size of 15, which setTextSize reads as scaled pixels.
	    AutoCompleteTextView searchTextView = (AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByOrder,"android:id/search_src_text", null, null);
	    searchTextView.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
	    searchTextView.setGravity(Gravity.CENTER_VERTICAL);
	    searchTextView.setTextSize(15);

	    searchTextView = (AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByCustomer,"android:id/search_src_text", null, null);
	    searchTextView.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
	    searchTextView.setTextSize(15);
	    searchTextView.setGravity(Gravity.CENTER_VERTICAL);
	    
	    
	    searchTextView = (AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByName,"android:id/search_src_text", null, null);
	    searchTextView.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
	    searchTextView.setGravity(Gravity.CENTER_VERTICAL);
	    searchTextView.setTextSize(15);
		
	    // Registering the show listener means the adapter and the first load are created only when
	    // the dialog appears.
	    setOnShowListener(this);
	    searchByOrder.setOnQueryTextListener(new OrderSearchListener());
	    searchByCustomer.setOnQueryTextListener(new CustomerCodeSearchListener());
	    searchByName.setOnQueryTextListener(new CustomerNameSearchListener());
	    dateLimit.addTextChangedListener(new DateLimitWatcher());
	    dateLimitButton.setOnClickListener(this);
	    print.setOnClickListener(this);
	    add.setOnClickListener(this);
	    table.setOnItemClickListener(this);
	    // A Handler built with no arguments binds to the looper of the constructing thread, so the
	    // delayed searches run on that thread.
	    searchHandler = new Handler();
	}
	
	/**
	 * Debounces the order search: a typing change waits 1000 ms and a submit waits 10 ms before
	 * the reload runs.
	 */
	private class OrderSearchListener implements SearchView.OnQueryTextListener{

		private Runnable startSearch = null;
		
		private OrderSearchListener() {
			startSearch = new Runnable(){
	
				@Override
				public void run() {
					// Cancelling the old task and emptying the adapter before the new task starts
					// rebuilds the list from its first page with every current filter.
					if (receipts_load_task!=null) receipts_load_task.cancel(true);
					adapter.clear();					
					receipts_load_task = new ReceiptsLoadTask(getContext(),adapter);
					receipts_load_task.execute(searchByOrderQuery,date,sDate,searchByCustomerQuery,searchByNameQuery,status);
				}
			};
		}
		
		@Override
		public boolean onQueryTextChange(String newText) {
			// Trimmed text is compared, so adding or removing only surrounding spaces neither
			// stores the text nor schedules a search; for example "123" becoming "123 " is
			// ignored.
			if (searchByOrderQuery.trim().compareTo(newText.trim())!=0){
				searchByOrderQuery = newText;
				searchHandler.removeCallbacksAndMessages(null);
				// Each keystroke clears what is queued and posts the search again, so typing "1",
				// "12", "123" within a second runs a single search for "123".
				searchHandler.postDelayed(startSearch, 1000);
			}
			return false;
		}
	
		@Override
		public boolean onQueryTextSubmit(String query) {
			// A submit always reloads, even when the text has not changed.
			searchByOrderQuery = query;
			searchHandler.removeCallbacksAndMessages(null);
			searchHandler.postDelayed(startSearch, 10);
			return false;
		}
	}
	
/**
 * Same debounce scheme as the order search, applied to the customer code query.
 */
private class CustomerCodeSearchListener implements SearchView.OnQueryTextListener{

		
		private Runnable startSearch = null;
		
		private CustomerCodeSearchListener() {
			startSearch = new Runnable(){
	
				@Override
				public void run() {
					if (receipts_load_task!=null) receipts_load_task.cancel(true);
					adapter.clear();					
					receipts_load_task = new ReceiptsLoadTask(getContext(),adapter);
					receipts_load_task.execute(searchByOrderQuery,date,sDate,searchByCustomerQuery,searchByNameQuery,status);	
				}
			};
		}
		
		@Override
		public boolean onQueryTextChange(String newText) {
			if (searchByCustomerQuery.trim().compareTo(newText.trim())!=0){
				searchByCustomerQuery = newText;
				searchHandler.removeCallbacksAndMessages(null);
				searchHandler.postDelayed(startSearch, 1000);
			}
			return false;
		}
	
		@Override
		public boolean onQueryTextSubmit(String query) {
			searchByCustomerQuery = query;
			searchHandler.removeCallbacksAndMessages(null);
			searchHandler.postDelayed(startSearch, 10);		
			return false;
		}
	}
	/**
	 * Same debounce scheme again, applied to the customer name query.
	 */
	private class CustomerNameSearchListener implements SearchView.OnQueryTextListener{

		
		private Runnable startSearch = null;
		
		private CustomerNameSearchListener() {
			startSearch = new Runnable(){
	
				@Override
				public void run() {
					if (receipts_load_task!=null) receipts_load_task.cancel(true);
					adapter.clear();					
					receipts_load_task = new ReceiptsLoadTask(getContext(),adapter);
					receipts_load_task.execute(searchByOrderQuery,date,sDate,searchByCustomerQuery,searchByNameQuery,status);	
				}
			};
		}
		
		@Override
		public boolean onQueryTextChange(String newText) {
			if (searchByNameQuery.trim().compareTo(newText.trim())!=0){
				searchByNameQuery = newText;
				searchHandler.removeCallbacksAndMessages(null);
				searchHandler.postDelayed(startSearch, 1000);
			}
			return false;
		}
	
		@Override
		public boolean onQueryTextSubmit(String query) {
			searchByNameQuery = query;
			searchHandler.removeCallbacksAndMessages(null);
			searchHandler.postDelayed(startSearch, 10);
			return false;
		}
	}
	/**
	 * Reloads when the date limit text changes; unlike the search fields there is no delay.
	 */
	private class DateLimitWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {			
		}
	
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {	
		}
	
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Unchanged trimmed text is skipped, so setting the same date again does not reload.
			if (date!=null && date.trim().compareTo(s.toString().trim())==0) return ;
			date = s.toString();
			adapter.clear();					
			// Both branches end with a fresh task; only the else branch has an earlier task to
			// cancel.
			if (receipts_load_task==null){
				receipts_load_task = new ReceiptsLoadTask(getContext(),adapter);
			}else{
				receipts_load_task.cancel(true);
				receipts_load_task = new ReceiptsLoadTask(getContext(),adapter);	
			}
			receipts_load_task.execute(searchByOrderQuery,date,sDate,searchByCustomerQuery,searchByNameQuery,status);
		}	
	}
	/**
	 * Handles the date, print and add buttons, then always passes the click on to the superclass
	 * handler.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.dateLimitButton:
			// The picker is handed the dateLimit view; any text change there reaches
			// DateLimitWatcher and starts a reload.
			DatePickerFragment picker = new DatePickerFragment(true);
			picker.setContainer(dateLimit, (short) 1);
			picker.show(getActivity().getFragmentManager(),
                    "datePicker");
			break;

		case R.id.print:
			// Printing is offered only when the printer status check passes; otherwise an
			// informational dialog shows the offline message.
			if (MiniPrinterFunctions.CheckPrinterStatus(context)){
				// Reads the row stored by onItemClick, since the print button only becomes visible
				// after a row is tapped.
				Receipt receipt = (Receipt) adapter.getItem(adapter.getSelectedItem()); 
				ReceiptPrintYesNoDialog yes_no_dialog = new ReceiptPrintYesNoDialog(context, 
					String.format("%.0f", receipt.getDoc()), "680", false, true);
				yes_no_dialog.show();
			}else{
				ExceptionDialog dialog = new ExceptionDialog(context, context.getString(R.string.printer_offline_check_status), context.getString(R.string.info), null);
				dialog.show();
			}
			break;
		case R.id.add:		
			// This dialog registers as the dismiss listener so that onDismiss can refresh the list
			// after a submitted receipt.
			NewReceiptsDialog dialog1 = new NewReceiptsDialog(this.context, R.layout.new_receipts_dialog);
			dialog1.setOnDismissListener(this);
			dialog1.show();
			break;
		}
		
		super.onClick(v);
	}
	/**
	 * Reacts to two kinds of child dialog, StatusOrderSelectDialog and NewReceiptsDialog, told
	 * apart by their runtime type.
	 */
	@Override
	public void onDismiss(DialogInterface diff) {
		if (diff instanceof StatusOrderSelectDialog){
			Status status = ((StatusOrderSelectDialog) diff).getSelected();
			if (status==null) return;
			
			// A null status code becomes "", which matches the initial status, so choosing it
			// before any other status causes no reload.
			String tStat = (status.getCode()==null)?"":status.getCode().toString();
			// Choosing the status already applied leaves the list and the running task untouched.
			if (this.status.trim().compareTo(tStat)==0) return;
			this.status = tStat;
			if (receipts_load_task!=null) receipts_load_task.cancel(true);
			adapter.clear();					
			receipts_load_task = new ReceiptsLoadTask(getContext(),adapter);
			receipts_load_task.execute(searchByOrderQuery,date,sDate,searchByCustomerQuery,searchByNameQuery,this.status);
		}
		else if (diff instanceof NewReceiptsDialog){
			// A dismissed NewReceiptsDialog refreshes the list only if it was submitted, and does
			// not clear it first.
			if ( ((NewReceiptsDialog)diff).isSubmited()){
				adapter.refresh();
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The field needs this. here because the parameter named adapter hides it.
		this.adapter.setSelectedItem(position);
		// Redraws the visible rows so they reflect the new selection.
		table.invalidateViews();
		print.setVisibility(View.VISIBLE);
	}
	@Override
	public void onShow(DialogInterface dialog) {
		// A new adapter is built on each show and then bound to the table.
		adapter = new ReceiptsListAdapter(getContext(), R.id.hour, null);
		table.setAdapter(adapter);
		table.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// load the next page once the end of the list is visible
				boolean loadMore = 
			            firstVisibleItem + visibleItemCount >= totalItemCount;

			        if(loadMore) {
			        	// Paging runs only when a task has already run, is no longer running and
			        	// the list has rows; the row check stops an empty list, where 0 + 0 >= 0
			        	// holds, from paging. For example, with 20 rows, the first visible at 12
			        	// and 8 visible, 12 + 8 >= 20 and a page is requested.
			        	if (ReceptsListDialog.this.receipts_load_task!=null && !receipts_load_task.isRunning() && adapter.getCount()>0) {
			        		 Receipt lastItem = adapter.getlastItem();
			        		 if (lastItem!=null && adapter.hasMoreRows()){
			        			 // The adapter is not cleared here, unlike a filter reload;
			        			 // setLastItem gives the task the point to continue from, with the
			        			 // same filters.
			        			 receipts_load_task = new ReceiptsLoadTask(getContext(),adapter);
			        			 receipts_load_task.setLastItem(lastItem);
			        			 receipts_load_task.execute(searchByOrderQuery,date,sDate,searchByCustomerQuery,searchByNameQuery,status);
			        		 }
			        	}
			        }
			}
		});
		// The first load runs with no arguments, unlike every later load, which passes the six
		// filter values.
		receipts_load_task = new ReceiptsLoadTask(getContext(),adapter);
		receipts_load_task.execute();
	}
}
