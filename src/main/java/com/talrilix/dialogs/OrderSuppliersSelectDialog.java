/*
 * Shows a searchable list of suppliers and keeps the row the user taps before the dialog closes.
 * The constructor wires the views and listeners. The search Handler, the list adapter and the
 * first load are only created in onShow, so searching depends on the dialog having been shown.
 * Typing and submitting both restart a one-second timer whose runnable clears the adapter and
 * starts a load task for search_query. Scrolling to the end loads further rows, and the caller
 * reads the choice through getSelected.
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
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.OrderSuppliersListAdapter;
import com.talrilix.objects.Supplier;
import com.talrilix.tasks.OrderSuppliersLoadTask;
import com.talrilix.utils.UniRequest;

public class OrderSuppliersSelectDialog extends SimpleSelectDialog implements 
	android.content.DialogInterface.OnShowListener,
	SearchView.OnQueryTextListener,
	AdapterView.OnItemClickListener {

	private ListView list = null;	
	private SearchView search = null;
	
	private Handler search_handler = null;
	
	/**
	 * Null until a row is clicked; closing through the close view leaves it unchanged.
	 */
	private Supplier selected = null;
		
	private TextView close;	
	
	OrderSuppliersLoadTask order_suppliers_load_task = null;
	OrderSuppliersListAdapter adapter = null;
	
	/**
	 * Holds the last text taken from the search view; searched and paged loads receive it as their
	 * argument.
	 */
	String search_query = "";
	
	Context context;
	
	public OrderSuppliersSelectDialog(Context context) {
		super(context);
		
		this.context = context;
		
		list = (ListView) findViewById(R.id.list);
		search = (SearchView) findViewById(R.id.search);
		
		setTitle(getContext().getString(R.string.status));
		
		close = (TextView) findViewById(R.id.close);
		
		// remove the search plate background
		View plate = search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));
		// The plate lookup can come back null, so the background is changed only when the view is
		// found.
		if (plate != null)
			plate.setBackgroundColor(Color.TRANSPARENT);
		
		// set the search text views
		AutoCompleteTextView textView = (AutoCompleteTextView) AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);
		textView.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextSize(15.0F);
		
		search.setOnQueryTextListener(this);

		//set the OnItemClickListener
		list.setOnItemClickListener(this);
		
		close.setOnClickListener(new View.OnClickListener() { public void onClick(View v){ dismiss(); } });
		
		setOnShowListener(this);
	}

	public Supplier getSelected(){
		return selected;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.close){
			dismiss();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selected = (Supplier) adapter.getItem(position);
		dismiss();
	}

	@Override
	public boolean onQueryTextChange(String query) {

		// Only a change in trimmed text restarts the timer: going from "abc" to "abc " keeps
		// search_query at "abc" and schedules nothing. Returning false leaves the SearchView's
		// default handling in place.
		if (search_query.trim().compareTo(query.trim()) != 0) {
			search_query = query;
			
			// restart the delayed search
			search_handler.removeCallbacks(start_search);
			search_handler.postDelayed(start_search, 1000);
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {

		// Without a logged-in branch session, the user is sent to LoginActivity and the hosting
		// Activity is finished, so the context must be an Activity for the cast. The pending
		// search is dropped so it does not run afterwards.
		if (!UniRequest.isLogged() || !UniRequest.isOnBranch()) {
			
			Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
			
			Intent i = new Intent(context, LoginActivity.class);
			context.startActivity(i);
			((Activity) context).finish();
			search_handler.removeCallbacks(start_search);
			return false;
		}
		
		// Unlike typing, a submit restarts the delayed search even when the text is unchanged.
		search_query = query;
		
		// restart the delayed search
		search_handler.removeCallbacks(start_search);
		search_handler.postDelayed(start_search, 1000);
		
		return false;
	}

	@Override
	public void onShow(DialogInterface dialog) {

		// initialize the delayed search handler
		search_handler = new Handler();
		
		adapter = new OrderSuppliersListAdapter(context, R.layout.simple_list_item, null);
		list.setAdapter(adapter);
			
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Is true once the last row is visible, e.g. first 12 plus 8 visible against 20
				// total. More rows are requested only when no load is running and the adapter
				// already holds rows.
				boolean lastItem = firstVisibleItem + visibleItemCount >= totalItemCount;
				
				if (lastItem && order_suppliers_load_task != null && !order_suppliers_load_task.isRunning() && adapter.getCount() > 0) {
					
					Supplier s = adapter.getlastItem();
					
					// The adapter's last row and hasMoreRows decide whether to page. The new task
					// gets that row and the current query.
					if (s != null && adapter.hasMoreRows()) {
						order_suppliers_load_task = new OrderSuppliersLoadTask(context, adapter);
						order_suppliers_load_task.setLastItem(s);
						order_suppliers_load_task.execute(search_query);
					}
				}
			}
		});
		
		// The first load runs with no query argument.
		order_suppliers_load_task = new OrderSuppliersLoadTask(context, adapter);
		order_suppliers_load_task.execute();
	}
		
	/**
	 * Runs on the search handler after the delay. It replaces order_suppliers_load_task, so the
	 * scroll listener then checks the new task's state.
	 */
	private Runnable start_search = new Runnable() {
		
		@Override
		public void run() {
			
			//clear the list
			adapter.clear();
			
			order_suppliers_load_task = new OrderSuppliersLoadTask(context, adapter);
			order_suppliers_load_task.execute(search_query);
		}
	};
	
}
