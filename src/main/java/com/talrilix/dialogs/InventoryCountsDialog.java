/*
 * Shows a filterable, paged list of inventory counts in a dialog and lets the user open a new
 * count form. Each filter change cancels the running load task, clears the adapter and starts a
 * fresh InventoryCountsListLoadTask with the current filter fields. Line, page and store search
 * text is debounced by 800 ms on one shared handler, while date and hour come from picker
 * fragments writing into text views. The first load starts in onShow, which has to run before any
 * filter or scroll callback because they all use the adapter it creates. Scrolling to the end
 * requests the next page after the adapter's last item while more rows remain.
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
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.adapters.InvetoryCountsListAdapter;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.fragments.TimePickerFragment;
import com.talrilix.objects.InventoryCounts;
import com.talrilix.tasks.InventoryCountsListLoadTask;

public class InventoryCountsDialog extends ComaxDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener, AdapterView.OnItemClickListener {

	
	private Button add = null;
	private ListView table = null;
	private SearchView searchByPage = null;
	private SearchView searchByStore = null;
	private SearchView searchByLine = null;
	private LinearLayout dateLimitButton = null;
	private LinearLayout  hourLimitButton = null;
	private TextView dateLimit = null;
	private TextView hourLimit = null;
	
	
	/**
	 * The single current load; every reload cancels it before replacing it, and the scroll
	 * listener checks it so two page loads don't overlap.
	 */
	InventoryCountsListLoadTask load_task = null;
	InvetoryCountsListAdapter adapter = null;
	
	/**
	 * Queries start empty, so the first non-blank text differs from them and triggers a search.
	 */
	String searchByLineQuery = "";
	String searchByStoreQuery = "";
	String searchByPageQuery = "";
	private String searchByDateQuery = "";
	private String searchByHourQuery = "";
	/**
	 * Date and hour hold the converted forms of the picker text, not the raw text, and are sent as
	 * the third and fourth task arguments.
	 */
	String date="";
	String hour="";
	
	/**
	 * Shared by all three search listeners, so clearing its queue in one listener also drops
	 * another's pending search; that loses nothing because the search that runs reads every filter
	 * field.
	 */
	Handler searchHandler = null;
	
	private MainContentFragment fragment = null;
	
	/**
	 * Static, so it is shared by every instance; it is reset before the order form opens.
	 */
	public static boolean submited = false;
	public InventoryCountsDialog(Context context, MainContentFragment fragment) {
		super(context, R.layout.dialog_invetory_counts);
		this.fragment = fragment;
		
		// Lets touches outside the dialog reach the windows behind it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setBackgroundDrawableResource(R.drawable.window_white); 
		super.setLeftTopMargins(0, 50);
		
		table = (ListView) findViewById(R.id.table_transfer);
		searchByLine = (SearchView) findViewById(R.id.searchByLine);
		searchByStore = (SearchView) findViewById(R.id.searchByStore);
		searchByPage = (SearchView) findViewById(R.id.searchByPage);
		dateLimitButton = (LinearLayout) findViewById(R.id.dateLimitButton);
		hourLimitButton = (LinearLayout) findViewById(R.id.hourLimitButton);
		
		dateLimit = (TextView) findViewById(R.id.dateLimit);
		hourLimit = (TextView) findViewById(R.id.hourLimit);
		
		// strip the default background and paddings of the search views
		View searchPlate = searchByStore.findViewById(AppUtils.getResourceId(searchByStore, "android:id/search_plate",null,null));
		// The plate is found by resource name; if it is absent, styling is skipped, but when it
		// exists the close button and text field inside it are assumed to exist.
		if (searchPlate!=null){
			searchPlate.setBackgroundColor(Color.TRANSPARENT);
			((ImageView)AppUtils.findViewByResource(context,"android:id/search_close_btn", null, null, searchPlate)).setPadding(0, 0, 0, 0);
			((EditText)AppUtils.findViewByResource(context,"android:id/search_src_text", null, null, searchPlate)).setPadding(0, 0, 0, 0);
		}
		
		searchPlate = searchByLine.findViewById(AppUtils.getResourceId(searchByLine, "android:id/search_plate",null,null));
		if (searchPlate!=null){
			searchPlate.setBackgroundColor(Color.TRANSPARENT);
			((ImageView)AppUtils.findViewByResource(context,"android:id/search_close_btn", null, null, searchPlate)).setPadding(0, 0, 0, 0);
			((EditText)AppUtils.findViewByResource(context,"android:id/search_src_text", null, null, searchPlate)).setPadding(0, 0, 0, 0);
		}
		
		searchPlate = searchByPage.findViewById(AppUtils.getResourceId(searchByPage, "android:id/search_plate",null,null));
		if (searchPlate!=null){
			searchPlate.setBackgroundColor(Color.TRANSPARENT);
			((ImageView)AppUtils.findViewByResource(context,"android:id/search_close_btn", null, null, searchPlate)).setPadding(0, 0, 0, 0);
			((EditText)AppUtils.findViewByResource(context,"android:id/search_src_text", null, null, searchPlate)).setPadding(0, 0, 0, 0);
		}
		
		// These text-field lookups are not null-checked, so each search view must contain its
		// source text field.
		AutoCompleteTextView searchByLine_text = (AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByLine,"android:id/search_src_text", null, null);
		searchByLine_text.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchByLine_text.setGravity(Gravity.BOTTOM);
		searchByLine_text.setTextSize(15);
		
		AutoCompleteTextView searchByStore_text = (AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByStore,"android:id/search_src_text", null, null);
		searchByStore_text.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchByStore_text.setGravity(Gravity.BOTTOM);
		searchByStore_text.setTextSize(15);
		
		AutoCompleteTextView searchByPage_text = (AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByPage,"android:id/search_src_text", null, null);
		searchByPage_text.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchByPage_text.setGravity(Gravity.BOTTOM);
		searchByPage_text.setTextSize(15);
		
		searchByLine.setOnQueryTextListener(new LineSearchListener());
		searchByPage.setOnQueryTextListener(new PageSearchListener());
		searchByStore.setOnQueryTextListener(new StoreSearchListener());
		// The picker fragments write into these text views, and these watchers turn that text into
		// filter reloads.
		dateLimit.addTextChangedListener(new DateLimitWatcher());
		hourLimit.addTextChangedListener(new HourLimitWatcher());
		
		dateLimitButton.setOnClickListener(this);
		hourLimitButton.setOnClickListener(this);
		
	
		
		this.setOnShowListener(this);
		add = (Button) findViewById(R.id.add);
		add.setOnClickListener(this);
		
		table.setOnItemClickListener(this);
		// The handler binds to the looper of the constructing thread, so delayed searches run
		// there.
		searchHandler = new Handler();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.add:
				
				submited = false;
				OrderDetailsDialog dialog = new OrderDetailsDialog(getContext(),R.layout.dialog_order_details_inventory,this.fragment,(short) 8);
				// This dialog's onDismiss is empty, so closing the order form does not reload the
				// list.
				dialog.setOnDismissListener(this);
				dialog.show();
				
				break;
			case R.id.dateLimitButton:
				DatePickerFragment newFragment = new DatePickerFragment(true);
				// The picker writes the chosen date into dateLimit, which fires DateLimitWatcher.
				newFragment.setContainer(dateLimit, (short) 1);
			    newFragment.show(this.getActivity().getFragmentManager(), "datePicker");
				break;
			case R.id.hourLimitButton:
				TimePickerFragment timeFragment = new TimePickerFragment();
				timeFragment.setContainer(hourLimit);
			    timeFragment.show(this.getActivity().getFragmentManager(), "timePicker");
				break;
		}
		
		// Runs for every clicked view, after the matching case.
		super.onClick(v);
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		
	}

	@Override
	public void onShow(DialogInterface dialog) {
		
		// A new adapter is made on each show, so showing the dialog again drops the rows loaded
		// before.
		adapter = new InvetoryCountsListAdapter(this.getContext(), R.id.hour,null);
		
		table.setAdapter(adapter);
		table.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				 
				 // True when the last visible row reaches the end, for example first 40 plus 10
				 // visible against 50 total gives 50 >= 50, and also for an empty list where 0 >=
				 // 0.
				 boolean loadMore =
						 firstVisibleItem + visibleItemCount >= totalItemCount;

				 // A non-running existing task avoids overlapping page loads, and a count above
				 // zero keeps paging from starting before the first page arrives.
				 if (loadMore && load_task!=null && !load_task.isRunning() && adapter.getCount() > 0 ){
					InventoryCounts last_item = adapter.getlastItem();
					if (last_item!=null && adapter.hasMoreRows()){
						load_task = new InventoryCountsListLoadTask(getContext(),adapter);
						// The last loaded item is the point the next page continues from.
						load_task.setLastItem(last_item);
						load_task.execute(searchByLineQuery,searchByPageQuery,date,hour,searchByStoreQuery,searchByLineQuery);
					}
				 }
			}
		});

		
		// The first load is started with no arguments, so it applies no filters.
		load_task = new InventoryCountsListLoadTask(this.getContext(),adapter);
		load_task.execute();

	}
	
	private class LineSearchListener implements SearchView.OnQueryTextListener {

		/**
		 * Reads the filter fields when it runs, not when it is posted, so it uses the values
		 * current after the delay.
		 */
		private Runnable startSearch = new Runnable() {
			
			@Override
			public void run() {
				
				if (load_task != null) load_task.cancel(true);
				adapter.clear();
				load_task = new InventoryCountsListLoadTask(getContext(),adapter);
				load_task.execute(searchByLineQuery,searchByPageQuery,date,hour,searchByStoreQuery);
			}
		};
		
		@Override
		public boolean onQueryTextChange(String query) {
			
			// Trimmed values are compared, so adding only spaces does not search again: "abc" then
			// "abc " compare equal and the stored query stays "abc".
			if (searchByLineQuery.trim().compareTo(query.trim())!=0){
				searchByLineQuery = query;
				searchHandler.removeCallbacksAndMessages(null);
				// Each changed keystroke reschedules the search, so typing "a", "ab", "abc" within
				// 800 ms gives one search for "abc".
				searchHandler.postDelayed(startSearch, 800L);
			}
			
			// Returning false leaves the SearchView's default handling in place.
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			// Submitting starts no search; searches come only from text changes.
			return false;
		}
		
	}
	
	private class PageSearchListener implements SearchView.OnQueryTextListener {
		
		private Runnable startSearch = new Runnable() {
				
				@Override
				public void run() {
					
					if (load_task != null) load_task.cancel(true);
					adapter.clear();
					load_task = new InventoryCountsListLoadTask(getContext(),adapter);
					load_task.execute(searchByLineQuery,searchByPageQuery,date,hour,searchByStoreQuery);
				}
			};

		@Override
		public boolean onQueryTextChange(String query) {
			// Same debounce as the line search, keyed on the trimmed page text.
			if (searchByPageQuery.trim().compareTo(query.trim())!=0){
				searchByPageQuery = query;
				searchHandler.removeCallbacksAndMessages(null);
				searchHandler.postDelayed(startSearch, 800L);
			}
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			return false;
		}
		
	}
	
	private class StoreSearchListener implements SearchView.OnQueryTextListener {

		private Runnable startSearch = new Runnable() {
			
			@Override
			public void run() {
				
				if (load_task != null) load_task.cancel(true);
				adapter.clear();
				load_task = new InventoryCountsListLoadTask(getContext(),adapter);
				load_task.execute(searchByLineQuery,searchByPageQuery,date,hour,searchByStoreQuery);
			}
		};
		
		@Override
		public boolean onQueryTextChange(String query) {
			// Same debounce as the line search, keyed on the trimmed store text.
			if (searchByStoreQuery.trim().compareTo(query.trim())!=0){
				searchByStoreQuery = query;
				searchHandler.removeCallbacksAndMessages(null);
				searchHandler.postDelayed(startSearch, 800L);
			}
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			return false;
		}
		
	}
	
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
			// The text is converted before it is compared with the stored date, so the same date
			// again does not reload.
			String newDate = s.toString();
			// Expects at least three parts separated by '/', so "a/b/c" becomes "b/a/c"; empty
			// text clears the date filter.
			if (newDate.length()>0){
				// swap the first two date parts for the query
				String[] tks = s.toString().split("/");
				newDate = tks[1]+"/"+tks[0]+"/"+tks[2];
				Log.w("atf", newDate);
			}
			if (date!=null && date.trim().compareTo(newDate.trim())==0){
				return;
			}
			date = newDate;
			adapter.clear();
			// With no task yet one is simply created; otherwise the old one is cancelled first so
			// its results stop before the new query runs.
			if (load_task == null){
				load_task = new InventoryCountsListLoadTask(getContext(),adapter);
			} else {
				load_task.cancel(true);
				load_task = new InventoryCountsListLoadTask(getContext(),adapter);
			}
			load_task.execute(searchByLineQuery,searchByPageQuery,date,hour,searchByStoreQuery);
		}
		
	}
	
	private class HourLimitWatcher implements TextWatcher {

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
			// Unlike the date watcher, this compares the raw picker text with the stored, already
			// converted hour.
			if (hour!=null && hour.trim().compareTo(s.toString().trim())==0){
				return;
			}
			hour = s.toString();
			if (hour.length()>0){
				// Expects at least one ':'; the first two parts are joined with ":" and ":00" is
				// appended as seconds, and empty text clears the hour filter.
				String[] tks = s.toString().split(":");
				hour = AppUtils.appendStrings(new StringBuilder().append(tks[0]).append(":"),tks[1],":00");
				Log.w("atf", hour);
			}
			adapter.clear();
			if (load_task == null){
				load_task = new InventoryCountsListLoadTask(getContext(),adapter);
			} else {
				load_task.cancel(true);
				load_task = new InventoryCountsListLoadTask(getContext(),adapter);
			}
			load_task.execute(searchByLineQuery,searchByPageQuery,date,hour,searchByStoreQuery);
		}
		
	}

	/**
	 * Tapping a row does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	   	
	}
	
	
	
	
}
