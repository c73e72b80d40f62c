/*
 * Shows a searchable grid of contacts that starts loading as soon as the dialog is constructed;
 * onShow does nothing. A Handler delays searches: typed changes wait one second and a submit waits
 * 10 ms. The runnable cancels the current load task, clears the adapter and starts a new task for
 * search_query. Scrolling to the last visible cell asks for more rows when the current task is
 * idle, so load_task always refers to the latest task.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.PhoneBookListAdapter;
import com.talrilix.objects.Contact;
import com.talrilix.tasks.PhoneBookLoadTask;
import com.talrilix.utils.UniRequest;

public class PhoneBookDialog extends ComaxDialog implements 
	DialogInterface.OnShowListener,
	SearchView.OnQueryTextListener {

	// search
	protected SearchView search = null;
	
	// contacts grid
	protected GridView table = null;
	
	protected PhoneBookListAdapter adapter = null;
	protected PhoneBookLoadTask load_task = null;
	
	protected String search_query = "";
	// the delayed handler for the search	
	protected Handler search_handler = null;

	
	public PhoneBookDialog(Context context) {
		super(context, R.layout.dialog_phone_book);

		// init display and window parameters
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);
		
		super.setLeftTopMargins(0, 50);
				
		// search view
		search = (SearchView) findViewById(R.id.search);
		
		int searchPlateId = AppUtils.getResourceId(search, "android:id/search_plate", null, null);
		View plate = search.findViewById(searchPlateId);
		if (plate != null)
			plate.setBackgroundColor(Color.TRANSPARENT);
		
		// set the search text views
		AutoCompleteTextView textView = (AutoCompleteTextView) AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);
		textView.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextSize(15.0F);
		
		search.setFocusable(false);
			
		//grid view
		table =  (GridView) findViewById(R.id.table);
		adapter = new PhoneBookListAdapter(context, 0, null);
		table.setAdapter(adapter);
		
		// set the scroll listener
		table.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Counts as the end when, e.g., first 6 plus 6 visible reaches 12 total. A new
				// page is requested only when the task is idle, the adapter holds rows and reports
				// more rows. The last contact and the current query are handed to the new task.
				boolean lastItem = firstVisibleItem + visibleItemCount >= totalItemCount;
				
				if (lastItem && load_task != null && !load_task.isRunning() && adapter.getCount() > 0) {
					
					Contact s = adapter.getlastItem();
					
					if (s != null && adapter.hasMoreRows()) {
						load_task = new PhoneBookLoadTask(context, adapter);
						load_task.setLastItem(s);
						load_task.execute(search_query);
					}
				}
			}
		});
		
		// init the handlers
		search_handler = new Handler();
		
		// search listener
		search.setOnQueryTextListener(this);
		
		load_task = new PhoneBookLoadTask(context, adapter);
		load_task.execute();
	}

	@Override
	public void onShow(DialogInterface dialog) {
		
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Only a change in trimmed text resets the one-second timer, so adding or removing outer
		// spaces does not start a search.
		if (search_query.trim().compareTo(newText.trim()) != 0) {
			search_query = newText;
			
			// restart the delayed search
			search_handler.removeCallbacks(start_search);
			search_handler.postDelayed(start_search, 1000);
		}
		
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		
		// Without a logged-in branch session, the user goes to LoginActivity, the hosting Activity
		// is finished (the cast needs an Activity context) and any pending search is dropped. This
		// path returns true, while a normal submit returns false.
		if (!UniRequest.isLogged() || !UniRequest.isOnBranch()) {
			
			Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
			
			Intent i = new Intent(context, LoginActivity.class);
			context.startActivity(i);
			((Activity) context).finish();
			search_handler.removeCallbacks(start_search);
			return true;
		}
		
		search_query = query;
		
		// restart the delayed search
		search_handler.removeCallbacks(start_search);
		// A submit searches almost at once and replaces any pending typed-search timer.
		search_handler.postDelayed(start_search, 10);
		
		return false;
	}
	
	private Runnable start_search = new Runnable() {
		
		@Override
		public void run() {
			
			//clear the list
			if (load_task != null)
				load_task.cancel(true);
			adapter.clear();
			
			load_task = new PhoneBookLoadTask(context, adapter);
			load_task.execute(search_query);
		}
	};
}
