/*
 * Lets the user pick a Status from a list that StatusOrderLoadTask fills through a
 * StatusOrderListAdapter, with text search and more rows loaded on scroll. The handler and adapter
 * are only created in onShow, so the query and scroll callbacks rely on the dialog having been
 * shown first. Typing reruns start_search after a one second pause, and submitting runs it after
 * 10 ms. Scrolling to the end appends rows after the adapter's last item. Picking a row, or
 * pressing clear, sets the value that getSelected returns and dismisses the dialog.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.StatusOrderListAdapter;
import com.talrilix.objects.Status;
import com.talrilix.tasks.StatusOrderLoadTask;
import com.talrilix.utils.UniRequest;

public class TypeSelectDialog extends SimpleSelectDialog implements android.content.DialogInterface.OnShowListener, SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {

	private ListView list = null;
	private SearchView search = null;
	private TextView clear = null;
	private Handler search_handler = null;
	/**
	 * Stays null until a row or the clear button sets it, so a caller reading it after a plain
	 * close gets whatever was there before.
	 */
	private Status selected = null;
	/**
	 * Always the most recent load, whether initial, search or next page; start_search cancels it
	 * before replacing it.
	 */
	StatusOrderLoadTask ststus_load_task = null;
	StatusOrderListAdapter adapter = null;
	/**
	 * Holds the raw, untrimmed text of the last accepted query and starts as "", which is also
	 * what the next-page loads send.
	 */
	String search_query = "";
		
	 /**
	  * Cancels the load in flight, empties the adapter, then starts a fresh load for search_query,
	  * so results from an older query are not mixed in.
	  */
	 private Runnable start_search=new Runnable() {
		 public void run() {
			 	if (ststus_load_task != null)
			 		ststus_load_task.cancel(true);
			 	adapter.clear();
	        	ststus_load_task = new StatusOrderLoadTask(context, adapter);
	        	ststus_load_task.execute(search_query);
		       }
	};	
	
	Context context;

	public Status getSelected() {
		return selected;
	}
	
	public TypeSelectDialog(Context context) {
		super(context);
			
		this.context = context;
		list = (ListView)findViewById(R.id.list);	
		search = (SearchView)findViewById(R.id.search);
		
		setTitle(getContext().getString(R.string.status));
		
		clear = (TextView)findViewById(R.id.clear);
		clear.setVisibility(View.VISIBLE);
		clear.setOnClickListener(this);
		
		// Looks up the SearchView's internal search_plate view by name; its background is only
		// cleared if that lookup finds a view.
		int id = AppUtils.getResourceId(search, "android:id/search_plate", null, null);
        View searchPlate = search.findViewById(id);

        if (searchPlate!=null)
        searchPlate.setBackgroundColor(Color.TRANSPARENT);
		
		search.setOnQueryTextListener(this);
		
		list.setOnItemClickListener(this);
			
		setOnShowListener(this);
	}
	
	
	/**
	 * Close dismisses without touching the selection, clear stores an empty Status(null, "")
	 * before dismissing, and any other id returns without dismissing.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		
		case R.id.close:
			break;
			
		case R.id.clear:
			selected = new Status(null, "");
			break;
			
		default:
			return;
		}
		
		dismiss();
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
		
		selected = (Status)adapter.getItem(position);
		
		dismiss();
	}

	@Override
	public boolean onQueryTextChange(String query) {
	
		// Trimmed values are compared, so adding only spaces ("abc" to "abc ") does not trigger a
		// reload.
		if (search_query.trim().compareTo(query.trim()) !=0) { 
			search_query = query;
			search_handler.removeCallbacks(start_search);
			// Each keystroke removes the pending run and reposts it, so only a one second pause in
			// typing starts a search.
			search_handler.postDelayed(start_search, 1000);
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		
		// The cast assumes the dialog was opened from an Activity. The search below is not
		// scheduled once the login screen is started.
		if (!UniRequest.isLogged() || !UniRequest.isOnBranch()){
			Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(context,LoginActivity.class);
			context.startActivity(intent);
			((Activity)context).finish();		
			search_handler.removeCallbacks(start_search);
			return false;
		}
		
		// The 10 ms delay replaces any pending one second debounce, so a submit searches almost at
		// once.
		search_query = query;
		search_handler.removeCallbacks(start_search);
		search_handler.postDelayed(start_search, 10);
		return false;
	}

	


	@Override
	public void onShow(DialogInterface dialog) {
		// The Handler is made here on the thread that shows the dialog; onQueryTextChange and
		// onQueryTextSubmit use it.
		search_handler= new Handler();
		
		 adapter = new StatusOrderListAdapter(context, R.layout.simple_list_item, null);
		 list.setAdapter(adapter);	
		
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {			
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,	int visibleItemCount, int totalItemCount) {
				// load the next page once the end of the list is visible
				boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
				
				// Example: first visible 10, 8 visible, 18 total gives 18 >= 18, so the last row
				// is on screen.
				if (loadMore)
				{
					// A new page starts only after an earlier load exists and has finished, the
					// list is not empty, and the adapter reports more rows; otherwise repeated
					// scroll events would start overlapping loads.
					if (ststus_load_task != null && !ststus_load_task.isRunning()){
						if (adapter.getCount() > 0) {
							Status stat = adapter.getlastItem();
							
							if (stat != null && adapter.hasMoreRows()) {
								ststus_load_task = new StatusOrderLoadTask(context, adapter);
								// The last loaded Status is passed so the task continues after it,
								// using the same query as the current list.
								ststus_load_task.setLastItem(stat);
								ststus_load_task.execute(search_query);
							}
						}
					}
				}
						
			}
		});
		// The first load runs with no query argument, unlike the search and paging loads, which
		// pass search_query.
		ststus_load_task = new StatusOrderLoadTask(context, adapter);
    	ststus_load_task.execute();
	}
	

	
}
