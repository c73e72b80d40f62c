/*
 * Shows a scrollable list of time reports that can be filtered by four search fields (worker,
 * customer, project, remarks) and a date text. Any filter change cancels the current
 * TimeManagementLoadTask, clears the adapter and starts a new task with the date and all four
 * queries, so filters combine. The adapter only exists once onShow runs, and onShow also starts
 * the first load with no filters. Scrolling to the end fetches further pages. Dismissing reloads
 * when the static submited flag is set, and tapping a row opens its details dialog.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.adapters.TimeManagementListAdapter;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.Report;
import com.talrilix.tasks.TimeManagementLoadTask;

public class TimeManagementDialog extends ComaxDialog implements OnShowListener, OnDismissListener, OnItemClickListener {
	/**
	 * Static, so one value is shared by every instance of this dialog; onDismiss reads it to
	 * decide whether to reload the list.
	 */
	public static boolean submited = false;
	private ListView table = null;
	private SearchView searchByWorker = null, searchByCustomer = null,searchByProject = null, searchByRemarks = null;
	private LinearLayout  dateLimitButton = null;
	TextView dateLimit = null;
	/**
	 * Only one load task is tracked at a time; every new search or page replaces this reference.
	 */
	TimeManagementLoadTask reports_load_task = null;
	TimeManagementListAdapter adapter = null;
	/**
	 * These start empty so the first trimmed comparison in each listener works and the initial
	 * searches send empty filters.
	 */
	String searchByWorkerNameQuery = "",searchByCustomerNameQuery = "",searchByProjectNameQuery = "",searchByRemarksQuery="";
	String date = "";
	private String status = "";
	/**
	 * One handler serves all four listeners, so removeCallbacksAndMessages(null) in any listener
	 * also drops a search still pending from another field.
	 */
	Handler searchHandler = null;
	private MainContentFragment fragment = null; 
	
	/**
	 * Keeps the worker query in its field and debounces searches through searchHandler; the other
	 * three listeners repeat this pattern for their own field.
	 */
	private class WorkerNameSearchListener implements SearchView.OnQueryTextListener {	
		private Runnable startSearch = new Runnable() {
			@Override
			public void run() {
				// Cancelling first stops the older search before the adapter is cleared and a task
				// with the current filters takes its place.
				if(reports_load_task != null) reports_load_task.cancel(true);
				adapter.clear();
				reports_load_task = new TimeManagementLoadTask(getContext(), adapter);
				reports_load_task.execute(date,searchByWorkerNameQuery,searchByCustomerNameQuery,searchByProjectNameQuery,searchByRemarksQuery);
			}
		};
		
		@Override
		public boolean onQueryTextChange(String query) {
			// Changes that only add or remove outer spaces are ignored: going from "ann" to "ann "
			// compares equal, so no search is queued and the stored query stays "ann".
			if(searchByWorkerNameQuery.trim().compareTo(query.trim()) != 0) {
				searchByWorkerNameQuery = query;			
				searchHandler.removeCallbacksAndMessages(null);
				// Typing "a", "an", "ann" within a second reschedules each time, so only one
				// search runs, with "ann", a second after the last key.
				searchHandler.postDelayed(startSearch, 1000);
			}
			
			return false;
		}
		
		@Override
		public boolean onQueryTextSubmit(String query) {
			// Submit skips the equality check, so pressing search again on unchanged text still
			// reruns the query after 10 ms.
			searchByWorkerNameQuery = query;
			searchHandler.removeCallbacksAndMessages(null);
			searchHandler.postDelayed(startSearch, 10);
			return false;
		}			
	}
	/**
	 * Same debounce scheme as the worker listener, applied to the customer query.
	 */
	private class CustomerNameSearchListener implements SearchView.OnQueryTextListener {	
		private Runnable startSearch = new Runnable() {
			@Override
			public void run() {
				if(reports_load_task != null) reports_load_task.cancel(true);
				adapter.clear();
				reports_load_task = new TimeManagementLoadTask(getContext(), adapter);
				reports_load_task.execute(date,searchByWorkerNameQuery,searchByCustomerNameQuery,searchByProjectNameQuery,searchByRemarksQuery);
			}
		};
		
		@Override
		public boolean onQueryTextChange(String query) {
			if(searchByCustomerNameQuery.trim().compareTo(query.trim()) != 0) {
				searchByCustomerNameQuery = query;			
				searchHandler.removeCallbacksAndMessages(null);
				searchHandler.postDelayed(startSearch, 1000);
			}
			
			return false;
		}
		
		@Override
		public boolean onQueryTextSubmit(String query) {
			searchByCustomerNameQuery = query;
			searchHandler.removeCallbacksAndMessages(null);
			searchHandler.postDelayed(startSearch, 10);
			return false;
		}			
	}
	/**
	 * Same debounce scheme as the worker listener, applied to the project query.
	 */
	private class ProjectNameSearchListener implements SearchView.OnQueryTextListener {	
		private Runnable startSearch = new Runnable() {
			@Override
			public void run() {
				if(reports_load_task != null) reports_load_task.cancel(true);
				adapter.clear();
				reports_load_task = new TimeManagementLoadTask(getContext(), adapter);
				reports_load_task.execute(date,searchByWorkerNameQuery,searchByCustomerNameQuery,searchByProjectNameQuery,searchByRemarksQuery);
			}
		};
		
		@Override
		public boolean onQueryTextChange(String query) {
			if(searchByProjectNameQuery.trim().compareTo(query.trim()) != 0) {
				searchByProjectNameQuery = query;			
				searchHandler.removeCallbacksAndMessages(null);
				searchHandler.postDelayed(startSearch, 1000);
			}
			
			return false;
		}
		
		@Override
		public boolean onQueryTextSubmit(String query) {
			searchByProjectNameQuery = query;
			searchHandler.removeCallbacksAndMessages(null);
			searchHandler.postDelayed(startSearch, 10);
			return false;
		}			
	}
	/**
	 * Same debounce scheme as the worker listener, applied to the remarks query.
	 */
	private class RemarksSearchListener implements SearchView.OnQueryTextListener {	
		private Runnable startSearch = new Runnable() {
			@Override
			public void run() {
				if(reports_load_task != null) reports_load_task.cancel(true);
				adapter.clear();
				reports_load_task = new TimeManagementLoadTask(getContext(), adapter);
				reports_load_task.execute(date,searchByWorkerNameQuery,searchByCustomerNameQuery,searchByProjectNameQuery,searchByRemarksQuery);
			}
		};
		
		@Override
		public boolean onQueryTextChange(String query) {
			if(searchByRemarksQuery.trim().compareTo(query.trim()) != 0) {
				searchByRemarksQuery = query;			
				searchHandler.removeCallbacksAndMessages(null);
				searchHandler.postDelayed(startSearch, 1000);
			}
			
			return false;
		}
		
		@Override
		public boolean onQueryTextSubmit(String query) {
			searchByRemarksQuery = query;
			searchHandler.removeCallbacksAndMessages(null);
			searchHandler.postDelayed(startSearch, 10);
			return false;
		}			
	}
	/**
	 * Watches the dateLimit text and reloads the list whenever its trimmed value changes; there is
	 * no delay here, unlike the search fields.
	 */
	private class DateLimitWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			// Skips the reload when the new text differs from the stored date only by outer
			// spaces.
			if(date!= null&&date.trim().compareTo(s.toString().trim()) == 0) {
				return ;
			}
			date = s.toString();
			if(date.length() > 0)
			{
				Log.w("atf", date);
			}
			// Clears the shown rows before the filtered load so results from the old date don't
			// remain.
			adapter.clear();
		
			// Both branches build a fresh task; the else branch first cancels the running one so
			// two loads don't feed the adapter at once.
			if(reports_load_task == null) {
				reports_load_task = new TimeManagementLoadTask(dateLimit.getContext(), adapter);
			}
			else {
				reports_load_task.cancel(true);
				reports_load_task = new TimeManagementLoadTask(dateLimit.getContext(), adapter);
			}
			reports_load_task.execute(date,searchByWorkerNameQuery,searchByCustomerNameQuery,searchByProjectNameQuery,searchByRemarksQuery);	
			
		}			
	}
		
	
	/**
	 * Finds the views from the layout passed to the superclass, styles the four search fields and
	 * wires all listeners; the adapter is not created here but in onShow.
	 */
	public TimeManagementDialog(Context context, MainContentFragment fragment) {
		super(context, R.layout.dialog_time_management);
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);
		super.setLeftTopMargins(0, 50);
		
		this.fragment = fragment;
		
		table = (ListView)findViewById(R.id.table);
		searchByWorker = (SearchView)findViewById(R.id.searchByWorker);
		
		searchByCustomer = (SearchView)findViewById(R.id.searchByCustomer);
		searchByProject = (SearchView)findViewById(R.id.searchByProject);
		searchByRemarks = (SearchView)findViewById(R.id.searchByRemarks);
		
		
		dateLimitButton = (LinearLayout)findViewById(R.id.dateLimitButton);
		dateLimit = (TextView)findViewById(R.id.dateLimit);

		// Clear the search plate background and the paddings of its close button and text field
		{
			// Looks up the SearchView's internal search plate by its resource name and strips its
			// background and the paddings of its close button and text field.
			View amountPlate = searchByCustomer.findViewById(AppUtils.getResourceId(searchByCustomer, "android:id/search_plate", null, null));
			if (amountPlate != null) {
				// Color 0 is fully transparent in ARGB, which removes the plate's underline
				// background.
				amountPlate.setBackgroundColor(0);
				((ImageView)AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null, amountPlate)).setPadding(0, 0, 0, 0);
				((EditText)AppUtils.findViewByResource(context, "android:id/search_src_text", null, null, amountPlate)).setPadding(0, 0, 0, 0);
			}
		}
		{
			View amountPlate = searchByWorker.findViewById(AppUtils.getResourceId(searchByWorker, "android:id/search_plate", null, null));
			if (amountPlate != null) {
				amountPlate.setBackgroundColor(0);
				((ImageView)AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null, amountPlate)).setPadding(0, 0, 0, 0);
				((EditText)AppUtils.findViewByResource(context, "android:id/search_src_text", null, null, amountPlate)).setPadding(0, 0, 0, 0);
			}
		}
		{
			View amountPlate = searchByProject.findViewById(AppUtils.getResourceId(searchByProject, "android:id/search_plate", null, null));
			if (amountPlate != null) {
				amountPlate.setBackgroundColor(0);
				((ImageView)AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null, amountPlate)).setPadding(0, 0, 0, 0);
				((EditText)AppUtils.findViewByResource(context, "android:id/search_src_text", null, null, amountPlate)).setPadding(0, 0, 0, 0);
			}
		}
		{
			View amountPlate = searchByRemarks.findViewById(AppUtils.getResourceId(searchByRemarks, "android:id/search_plate", null, null));
			if (amountPlate != null) {
				amountPlate.setBackgroundColor(0);
				((ImageView)AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null, amountPlate)).setPadding(0, 0, 0, 0);
				((EditText)AppUtils.findViewByResource(context, "android:id/search_src_text", null, null, amountPlate)).setPadding(0, 0, 0, 0);
			}
		}
		
		{
			// Styles each search field's inner text box: medium gray text, 15 units in size,
			// aligned to the bottom.
			AutoCompleteTextView amountET = (AutoCompleteTextView)AppUtils.findSearchViewByResource(searchByWorker, "android:id/search_src_text", null, null);
			amountET.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
			amountET.setGravity(Gravity.BOTTOM);
			amountET.setTextSize(15);
		}
		
		{
			AutoCompleteTextView amountET = (AutoCompleteTextView)AppUtils.findSearchViewByResource(searchByCustomer, "android:id/search_src_text", null, null);
			amountET.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
			amountET.setTextSize(15);
			amountET.setGravity(Gravity.BOTTOM);
		}
		
		{
			AutoCompleteTextView amountET = (AutoCompleteTextView)AppUtils.findSearchViewByResource(searchByProject, "android:id/search_src_text", null, null);
			amountET.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
			amountET.setGravity(Gravity.BOTTOM);
			amountET.setTextSize(15);
		}
		
		{
			AutoCompleteTextView amountET = (AutoCompleteTextView)AppUtils.findSearchViewByResource(searchByRemarks, "android:id/search_src_text", null, null);
			amountET.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
			amountET.setGravity(Gravity.BOTTOM);
			amountET.setTextSize(15);
		}
		
		
		
		setOnShowListener(this);
		searchByWorker.setOnQueryTextListener(new WorkerNameSearchListener());
		
		searchByCustomer.setOnQueryTextListener(new CustomerNameSearchListener());
		searchByProject.setOnQueryTextListener(new ProjectNameSearchListener());
		searchByRemarks.setOnQueryTextListener(new RemarksSearchListener());
		
		// Whatever text is put into dateLimit goes through DateLimitWatcher and triggers a
		// date-filtered load.
		dateLimit.addTextChangedListener(new DateLimitWatcher());
		// Clicks on the date button come back to onClick below.
		dateLimitButton.setOnClickListener(this);
		table.setOnItemClickListener(this);
		
		// Created after the listeners are registered; they only use it once the user types.
		searchHandler = new Handler();	
		
		setOnDismissListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		case R.id.dateLimitButton: {
			DatePickerFragment dpf = new DatePickerFragment (true);
			// Hands the picker the dateLimit view as its container, so the text that appears there
			// is what DateLimitWatcher reacts to.
			dpf.setContainer(dateLimit, (short) 1);
			dpf.show(getActivity().getFragmentManager(), "datePicker");
			break;
		}
		}
		// Passed on to the superclass so it can handle clicks on views not matched here.
		super.onClick(v);
	}


	@Override
	public void onDismiss(DialogInterface dialog) {
		// The reload passes no arguments, so it runs without the date or any search query.
		if(submited)
		{
			adapter.clear();
			reports_load_task = new TimeManagementLoadTask(getContext(), adapter);
			reports_load_task.execute();
		}	
		Log.w("atf", "ihaaa "+submited);
	}


	/**
	 * The clicked position indexes straight into the adapter, and that Report is shown in a new
	 * details dialog.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		(new TimeManagementDetailsDialog(getContext(), R.layout.dialog_time_management_details, (Report)adapter.getItem(position))).show();
	}


	@Override
	public void onShow(DialogInterface dialog) {
		// Created on show rather than in the constructor; the search listeners, the date watcher
		// and onDismiss all rely on it existing first.
		adapter = new TimeManagementListAdapter(getContext(), R.id.hour, null);
		table.setAdapter(adapter);
		table.setOnScrollListener( new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// Load the next page once the end of the list is reached
				if(firstVisibleItem + visibleItemCount >= totalItemCount) {			
					// With firstVisibleItem 15, visibleItemCount 5 and totalItemCount 20, the sum
					// 20 reaches the total and a page may load; the guards below prevent a second
					// load while one is running and any paging before the first rows arrive.
					if(reports_load_task != null && !reports_load_task.isRunning() && adapter.getCount() > 0) {
						Report lastItem = adapter.getlastItem();
						if(lastItem != null && adapter.hasMoreRows()) {
							reports_load_task = new TimeManagementLoadTask(getContext(), adapter);
							// The last row shown is the starting point for the next page; the
							// adapter is not cleared, so rows already loaded stay in the list.
							reports_load_task.setLastItem(lastItem);
							reports_load_task.execute(date,searchByWorkerNameQuery,searchByCustomerNameQuery,searchByProjectNameQuery,searchByRemarksQuery);
						}
					}
				}
			}
		});
		// The first load runs with no arguments, so it uses no date or search filter.
		reports_load_task = new TimeManagementLoadTask(getContext(), adapter);
		reports_load_task.execute();
	}
	
	
	

}
