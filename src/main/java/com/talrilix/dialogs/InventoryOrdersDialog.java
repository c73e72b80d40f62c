/*
 * Shows a dialog listing inventory orders, filtered by five search boxes, two date fields and a
 * status picked in a second dialog, and paged in as the list scrolls. Every filter change follows
 * one path: cancel the running load task, clear the adapter, then start a new
 * InventoryOrdersListLoadTask with all eight filter values in the same fixed order. The query
 * strings, dates, status, load_task and adapter are shared by all listeners, so any reload sends
 * every current filter. The adapter exists only once onShow has run, so filter listeners must not
 * fire before the dialog is shown.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.adapters.InventoryOrdersListAdapter;
import com.talrilix.dialogs.dialogmanager.BaseDialog;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.Inventory;
import com.talrilix.objects.Status;
import com.talrilix.tasks.InventoryOrdersListLoadTask;

/**
 * Acts as its own click, show, dismiss and list-item listener, so these callbacks all run on the
 * dialog itself and share its filter fields.
 */
public class InventoryOrdersDialog extends ComaxDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener, AdapterView.OnItemClickListener{
	
	/**
	 * Holds the most recent load; each reload cancels it before replacing it, and the scroll pager
	 * reads it to avoid starting a second page load while one is running.
	 */
	InventoryOrdersListLoadTask load_task = null; 
	InventoryOrdersListAdapter adapter = null; 
	/**
	 * The query strings start as "" rather than null, so the first trim() comparison in each
	 * search listener has a value to compare against.
	 */
	String searchByOrderQuery = ""; 
	String searchByFromStoreQuery = ""; 
	String searchByToStoreQuery = ""; 
	String searchByMoneyQuery = ""; 
	String searchByShippingDocumentQuery = ""; 
	/**
	 * Holds the order-date filter after its first two slash-separated parts are swapped; "" means
	 * no date limit.
	 */
	String date = ""; 
	/**
	 * Holds the supply-date filter in the same swapped form; it and date are never both non-empty
	 * after a watcher runs, because each watcher clears the other.
	 */
	String sDate = ""; 
	/**
	 * Can become null when the status dialog closes with nothing selected, which is why the status
	 * comparison checks for null first.
	 */
	String status = ""; 
	
	/**
	 * One shared handler holds the delayed search for all five search boxes.
	 */
	Handler searchHandler = null; 
	
	/**
	 * Reset to false each time the add button opens a new order details dialog.
	 */
	public static boolean submited = false; 
	
	private Button add = null; 
	private ListView table = null; 
	private SearchView searchByOrder = null; 
	private SearchView searchByFromStore = null; 
	private SearchView searchByToStore = null; 
	private SearchView searchByMoney = null; 
	private SearchView searchByShippingDocument = null; 
	private LinearLayout dateLimitButton = null; 
	private LinearLayout sDateLimitButton = null; 
	private LinearLayout statusLimitButton = null; 
	private TextView dateLimit = null; 
	private TextView sDateLimit = null; 
	private TextView statusLimit = null; 
	private MainContentFragment fragment = null; 
	
	public InventoryOrdersDialog(Context context, MainContentFragment f){
		super(context, R.layout.dialog_inventory_orders);
		// FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it instead
		// of being consumed by the dialog.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);
		super.setLeftTopMargins(0, 50);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		setCancelable(true);
		// The keyboard stays hidden when the dialog opens, and the window pans rather than resizes
		// when a search box takes focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		fragment = f; 
		
		table = (ListView)findViewById(R.id.table);
		searchByOrder = (SearchView)findViewById(R.id.searchByOrder);
		searchByFromStore = (SearchView)findViewById(R.id.searchByFromStore);
		searchByToStore = (SearchView)findViewById(R.id.searchByToStore);
		searchByMoney = (SearchView)findViewById(R.id.searchByMoney);
		searchByShippingDocument = (SearchView)findViewById(R.id.searchByShippingDocuments);
		dateLimitButton = (LinearLayout)findViewById(R.id.dateLimitButton);
		sDateLimitButton = (LinearLayout)findViewById(R.id.sDateLimitButton);
		statusLimitButton = (LinearLayout)findViewById(R.id.statusLimitButton);
		dateLimit = (TextView)findViewById(R.id.dateLimit);
		sDateLimit = (TextView)findViewById(R.id.sDateLimit);
		statusLimit = (TextView)findViewById(R.id.statusLimit);
		add = (Button)findViewById(R.id.add);
		
		// Looks up the SearchView's internal plate by its framework id name and, if found, makes
		// it transparent and removes padding from its close button and text field; the same steps
		// repeat for each of the five search views.
		View searchplate = searchByFromStore.findViewById(AppUtils.getResourceId(searchByFromStore, "android:id/search_plate", null, null));
		if(searchplate!=null){
			searchplate.setBackgroundColor(Color.TRANSPARENT);
			((ImageView)AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null, searchplate)).setPadding(0, 0, 0, 0);
			EditText editView = (EditText)AppUtils.findViewByResource(context, "android:id/search_src_text", null, null, searchplate);
			editView.setPadding(0, 0, 0, 0);
		}
		View searchplatemon = searchByMoney.findViewById(AppUtils.getResourceId(searchByMoney, "android:id/search_plate", null, null));
		if(searchplatemon!=null){
			searchplatemon.setBackgroundColor(Color.TRANSPARENT);
			((ImageView)AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null, searchplatemon)).setPadding(0, 0, 0, 0);
			EditText editView = (EditText)AppUtils.findViewByResource(context, "android:id/search_src_text", null, null, searchplatemon);
			editView.setPadding(0, 0, 0, 0);
		}
		
		searchplate = searchByToStore.findViewById(AppUtils.getResourceId(searchByToStore, "android:id/search_plate", null, null));
		if(searchplate!=null){
			searchplate.setBackgroundColor(Color.TRANSPARENT);
			((ImageView)AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null, searchplate)).setPadding(0, 0, 0, 0);
			EditText editView = (EditText)AppUtils.findViewByResource(context, "android:id/search_src_text", null, null, searchplate);
			editView.setPadding(0, 0, 0, 0);
		}
		searchplate = searchByOrder.findViewById(AppUtils.getResourceId(searchByOrder, "android:id/search_plate", null, null));
		if(searchplate!=null){
			searchplate.setBackgroundColor(Color.TRANSPARENT);
			((ImageView)AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null, searchplate)).setPadding(0, 0, 0, 0);
			EditText editView = (EditText)AppUtils.findViewByResource(context, "android:id/search_src_text", null, null, searchplate);
			editView.setPadding(0, 0, 0, 0);
		}
		searchplate = searchByShippingDocument.findViewById(AppUtils.getResourceId(searchByShippingDocument, "android:id/search_plate", null, null));
		if(searchplate!=null){
			searchplate.setBackgroundColor(Color.TRANSPARENT);
			((ImageView)AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null, searchplate)).setPadding(0, 0, 0, 0);
			EditText editView = (EditText)AppUtils.findViewByResource(context, "android:id/search_src_text", null, null, searchplate);
			editView.setPadding(0, 0, 0, 0);
		}
		
		// Restyles the text field inside each SearchView: medium gray text, vertically centered,
		// size 15 (scaled pixels, the default unit of setTextSize).
		AutoCompleteTextView searchEditText =(AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByOrder, "android:id/search_src_text", null, null);
		searchEditText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchEditText.setGravity(Gravity.CENTER_VERTICAL);
		searchEditText.setTextSize(15);

		searchEditText =(AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByFromStore, "android:id/search_src_text", null, null);
		searchEditText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchEditText.setGravity(Gravity.CENTER_VERTICAL);
		searchEditText.setTextSize(15);
		
		searchEditText =(AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByToStore, "android:id/search_src_text", null, null);
		searchEditText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchEditText.setGravity(Gravity.CENTER_VERTICAL);
		searchEditText.setTextSize(15);

		searchEditText =(AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByShippingDocument, "android:id/search_src_text", null, null);
		searchEditText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchEditText.setGravity(Gravity.CENTER_VERTICAL);
		searchEditText.setTextSize(15);

		searchEditText =(AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByMoney, "android:id/search_src_text", null, null);
		searchEditText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchEditText.setGravity(Gravity.CENTER_VERTICAL);
		searchEditText.setTextSize(15);
		
		// Listeners are wired here, but the adapter they all clear is only created in onShow.
		setOnShowListener(this);
		searchByOrder.setOnQueryTextListener(new OrderSearchListener());
		// The from-store box uses a 1000 ms delay; every other search box uses 800 ms.
		searchByFromStore.setOnQueryTextListener(new CustomerCodeSearchListener());
		searchByToStore.setOnQueryTextListener(new CustomerNameSearchListener());
		searchByMoney.setOnQueryTextListener(new MoneySearchListener());
		searchByShippingDocument.setOnQueryTextListener(new OnShipingDocumentSearchListener());

		// The date pickers write into these labels, and the watchers turn each label change into a
		// reload.
		dateLimit.addTextChangedListener(new DateLimitWatcher());
		sDateLimit.addTextChangedListener(new SupplyDateLimitWatcher());
		dateLimitButton.setOnClickListener(this);
		sDateLimitButton.setOnClickListener(this);
		statusLimitButton.setOnClickListener(this);
		add.setOnClickListener(this);
		table.setOnItemClickListener(this);
		
		// Created last, after the listeners; the search listeners post to it only in response to
		// typing, which happens after construction.
		searchHandler = new Handler();
	}
	
	/**
	 * Waits for typing in the order box to pause before reloading, so a burst of keystrokes causes
	 * a single load.
	 */
	private class OrderSearchListener implements OnQueryTextListener{

		/**
		 * Runs after the delay and reads every shared filter field at that moment, not the values
		 * present when it was posted.
		 */
		private Runnable startSearch = new Runnable(){
			@Override
			public void run() {
				if(load_task!=null){
					load_task.cancel(true);
				}
				adapter.clear();
				load_task = new InventoryOrdersListLoadTask(getContext(), adapter);
				load_task.execute(searchByOrderQuery, date, sDate, searchByFromStoreQuery, searchByToStoreQuery, status, searchByMoneyQuery, searchByShippingDocumentQuery);
			}
			
		};
		
		@Override
		public boolean onQueryTextChange(String query) {
			// Ignores edits that change only surrounding spaces: for example, "12" then "12 "
			// compare equal after trim, so no search is scheduled and the stored query keeps "12".
			if(searchByOrderQuery.trim().compareTo(query.trim())!=0){
				searchByOrderQuery = query;
				// Clearing every pending message on the shared handler also drops a search
				// scheduled by another box; this loses no filter, because the new runnable reads
				// all fields. Example: typing at 0 ms and again at 500 ms means only the second
				// post runs, at 1300 ms.
				searchHandler.removeCallbacksAndMessages(null);
				searchHandler.postDelayed(startSearch, 800);
			}
			// Returning false lets the SearchView go on with its default handling of the text
			// change.
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			return false;
		}
		
	}
	
	/**
	 * Same debounce as the order box but for the from-store query, with a 1000 ms quiet period.
	 */
	private class CustomerCodeSearchListener implements OnQueryTextListener{

		private Runnable startSearch = new Runnable(){
			@Override
			public void run() {
				if(load_task!=null){
					load_task.cancel(true);
				}
				adapter.clear();
				load_task = new InventoryOrdersListLoadTask(getContext(), adapter);
				load_task.execute(searchByOrderQuery, date, sDate, searchByFromStoreQuery, searchByToStoreQuery, status, searchByMoneyQuery, searchByShippingDocumentQuery);
			}
			
		};
		
		@Override
		public boolean onQueryTextChange(String query) {
			if(searchByFromStoreQuery.trim().compareTo(query.trim())!=0){
				searchByFromStoreQuery = query;
				searchHandler.removeCallbacksAndMessages(null);
				searchHandler.postDelayed(startSearch, 1000);
			}
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			return false;
		}
		
	}
	
	/**
	 * Debounces the to-store query in the same way with an 800 ms delay.
	 */
	private class CustomerNameSearchListener implements OnQueryTextListener{

		private Runnable startSearch = new Runnable(){
			@Override
			public void run() {
				if(load_task!=null){
					load_task.cancel(true);
				}
				adapter.clear();
				load_task = new InventoryOrdersListLoadTask(getContext(), adapter);
				load_task.execute(searchByOrderQuery, date, sDate, searchByFromStoreQuery, searchByToStoreQuery, status, searchByMoneyQuery, searchByShippingDocumentQuery);
			}
			
		};
		
		@Override
		public boolean onQueryTextChange(String query) {
			if(searchByToStoreQuery.trim().compareTo(query.trim())!=0){
				searchByToStoreQuery = query;
				searchHandler.removeCallbacksAndMessages(null);
				searchHandler.postDelayed(startSearch, 800);
			}
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			return false;
		}
		
	}
	
	/**
	 * Debounces the money query in the same way with an 800 ms delay.
	 */
	private class MoneySearchListener implements OnQueryTextListener{

		private Runnable startSearch = new Runnable(){
			@Override
			public void run() {
				if(load_task!=null){
					load_task.cancel(true);
				}
				adapter.clear();
				load_task = new InventoryOrdersListLoadTask(getContext(), adapter);
				load_task.execute(searchByOrderQuery, date, sDate, searchByFromStoreQuery, searchByToStoreQuery, status, searchByMoneyQuery, searchByShippingDocumentQuery);
			}
			
		};
		
		@Override
		public boolean onQueryTextChange(String query) {
			if(searchByMoneyQuery.trim().compareTo(query.trim())!=0){
				searchByMoneyQuery = query;
				searchHandler.removeCallbacksAndMessages(null);
				searchHandler.postDelayed(startSearch, 800);
			}
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			return false;
		}
		
	}

	/**
	 * Debounces the shipping-document query in the same way with an 800 ms delay.
	 */
	private class OnShipingDocumentSearchListener implements OnQueryTextListener {

		private Runnable startSearch = new Runnable() {
			@Override
			public void run() {
				if(load_task!=null){
					load_task.cancel(true);
				}
				adapter.clear();
				load_task = new InventoryOrdersListLoadTask(getContext(), adapter);
				load_task.execute(searchByOrderQuery, date, sDate, searchByFromStoreQuery, searchByToStoreQuery, status, searchByMoneyQuery, searchByShippingDocumentQuery);
			}
		};

		@Override
		public boolean onQueryTextChange(String query) {
			if(searchByShippingDocumentQuery.trim().compareTo(query.trim())!=0){
				searchByShippingDocumentQuery = query;
				searchHandler.removeCallbacksAndMessages(null);
				searchHandler.postDelayed(startSearch, 800);
			}
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			return false;
		}

	}
	
	/**
	 * Reacts to the order-date label changing, reloading right away with no delay.
	 */
	private class DateLimitWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The supply-date filter is reset before its label is cleared, so the supply-date
			// watcher sees "" equal to sDate and returns without starting a second load.
			sDate = "";
			sDateLimit.setText("");
			// When the text matches the stored date, it returns without reloading, but the
			// supply-date filter has already been cleared above. Clearing an empty label does
			// nothing more.
			if(date!=null&&date.trim().compareTo(s.toString().trim())==0){
				return;
			}
			
			date = s.toString();
			// A non-empty label is split on "/" and its first two parts swapped, so "x/y/z" is
			// sent as "y/x/z"; an empty label is sent as "", meaning no date limit.
			if(date.length()>0){
				// swap the first two date parts
				String[] temp = s.toString().split("/");
				date = temp[1] + "/" + temp[0] + "/" + temp[2];
				Log.w("atf", date);
			}
			adapter.clear();
			// Either branch ends with a fresh task; a running one is cancelled first, so its
			// results do not mix into the cleared adapter.
			if(load_task==null){
				load_task = new InventoryOrdersListLoadTask(getContext(), adapter);
			}
			else{
				load_task.cancel(true);
				load_task = new InventoryOrdersListLoadTask(getContext(), adapter);
			}
			load_task.execute(searchByOrderQuery, date, sDate, searchByFromStoreQuery, searchByToStoreQuery, status, searchByMoneyQuery, searchByShippingDocumentQuery);
		}
		
	}

	/**
	 * Mirrors the order-date watcher for the supply date, but clears only the stored order date
	 * and leaves the order-date label's text as it is.
	 */
	private class SupplyDateLimitWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// A change to the same trimmed text, including "" to "", does nothing, so clearing the
			// label from the order-date watcher starts no load here.
			if(sDate!=null&&sDate.trim().compareTo(s.toString().trim())==0){
				return;
			}
			
			date = "";
			sDate = s.toString();
			// Uses the same part swap as the order date: "x/y/z" becomes "y/x/z".
			if(sDate.length()>0){
				// swap the first two date parts
				String[] temp = s.toString().split("/");
				sDate = temp[1] + "/" + temp[0] + "/" + temp[2];
			}
			if(load_task!=null){
				load_task.cancel(true);
			}
			adapter.clear();
			load_task = new InventoryOrdersListLoadTask(getContext(), adapter);
			load_task.execute(searchByOrderQuery, date, sDate, searchByFromStoreQuery, searchByToStoreQuery, status, searchByMoneyQuery, searchByShippingDocumentQuery);
		}
		
	}
	
	/**
	 * Opens a date picker bound to the matching label, the status picker, or a new order details
	 * dialog; both dialogs report back through onDismiss, and the parent's onClick then runs for
	 * every click.
	 */
	@Override
	public void onClick(View v) {
		BaseDialog d = null;
		switch(v.getId()){
		case R.id.dateLimitButton:
			DatePickerFragment date = new DatePickerFragment(true);
			date.setContainer(dateLimit, (short) 1);
			date.show(getActivity().getFragmentManager(), "datePicker");
			break;
		case R.id.sDateLimitButton:
			DatePickerFragment sDate = new DatePickerFragment(true);
			sDate.setContainer(sDateLimit, (short) 1);
			sDate.show(getActivity().getFragmentManager(), "datePicker");
			break;
		case R.id.statusLimitButton:
			d = new StatusOrderSelectDialog(getContext());
			d.setOnDismissListener(this);
			d.show();
			break;
		case R.id.add:
			submited = false;
			d = new OrderDetailsDialog(getContext(), R.layout.dialog_order_details_inventory, fragment, (short) 8);
			d.setOnDismissListener(this);
			d.show();
		default:
			break;
		}
		super.onClick(v);
	}


	/**
	 * Applies the chosen status or refreshes the list after the details dialog closes; other
	 * dialogs are ignored.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if(dialog instanceof StatusOrderSelectDialog){
			Status s = ((StatusOrderSelectDialog)dialog).getSelected();
			// A status whose code is null is treated as code "".
			String code = "";
			if(s!=null){
				if(s.getCode()!=null){
					code = s.getCode().toString();
				}
				
				// Choosing the status already in effect, for example code "A" while status is "A",
				// returns without touching the label or reloading.
				if(status!=null&&status.trim().compareTo(code)==0){
					return;
				}
					
				status = code;
				statusLimit.setText(s.getName());
				
			}
			else{
				// Closing with no selection removes the status filter; status becomes null and the
				// label is cleared.
				status = null;
				statusLimit.setText("");
			}
			adapter.clear();
			load_task = new InventoryOrdersListLoadTask(getContext(), adapter);
			load_task.execute(searchByOrderQuery, date, sDate, searchByFromStoreQuery, searchByToStoreQuery, status, searchByMoneyQuery, searchByShippingDocumentQuery);
		}
		else if(dialog instanceof OrderDetailsDialog){
			// The list reloads only when the details dialog was closed some way other than Back.
			// The reload passes the current filter arguments, matching what the filter fields
			// show.
			if(!((OrderDetailsDialog)dialog).isNavigateFromBack()){
				adapter.clear();
				load_task = new InventoryOrdersListLoadTask(getContext(), adapter);
				load_task.execute(searchByOrderQuery, date, sDate, searchByFromStoreQuery, searchByToStoreQuery, status, searchByMoneyQuery, searchByShippingDocumentQuery);
			}
		}
	}


	/**
	 * Opens the details dialog for the tapped order, taken from the adapter at the tapped
	 * position.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 new ExistingInventoryDetailsDialog(getContext(), R.layout.dialog_inventory_order_details, ((Inventory)adapter.getItem(position)), 416).show();
	}


	/**
	 * Creates the adapter, attaches the paging scroll listener and starts the first load, which
	 * passes no filter arguments.
	 */
	@Override
	public void onShow(DialogInterface dialog) {
		adapter = new InventoryOrdersListAdapter(getContext(), R.id.hour, null);
		table.setAdapter(adapter);
		table.setOnScrollListener(new AbsListView.OnScrollListener() {
			 @Override
			 public void onScrollStateChanged(AbsListView view, int scrollState) {}

			 @Override
			 public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			 
				 // True once the last row is on screen: for example, firstVisibleItem 10 plus
				 // visibleItemCount 10 reaches totalItemCount 20.
				 if ((firstVisibleItem+visibleItemCount)>=totalItemCount){
					 // Pages only after the previous load has finished, and only when the list is
					 // non-empty, so the 0 >= 0 case on an empty list starts nothing.
					 if (load_task!=null && !load_task.isRunning() && adapter.getCount()>0) {
						 Inventory last = adapter.getlastItem();
						 if(last==null){
							 return;
						 }
						 // Stops paging once the adapter reports no more rows.
						 if(!adapter.hasMoreRows()){
							 return;
						 }
						 load_task = new InventoryOrdersListLoadTask(getContext(), adapter);
						 // The next page starts after the current last item and keeps the active
						 // filters.
						 load_task.setLastItem(last);
						 load_task.execute(searchByOrderQuery, date, sDate, searchByFromStoreQuery, searchByToStoreQuery, status, searchByMoneyQuery, searchByShippingDocumentQuery);
					 }
				 }
			  }
			});
		
		load_task = new InventoryOrdersListLoadTask(getContext(), adapter);
		load_task.execute();

	}

}
