/*
 * Shows a searchable, paged list of service Status items and keeps the row the user picks for the
 * caller to read through getSelected. onShow sets up the Handler, the adapter, the scroll listener
 * and an initial StatusServiceLoadTask with no query. Typing debounces a StartSearch run by one
 * second. Each run cancels the current task, empties the adapter and reloads with search_query.
 * Submitting loads at once and also queues the runnable at 10 ms. ListScrollListener fetches later
 * pages by passing the last loaded item to a new task.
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
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.StatusServiceListAdapter;
import com.talrilix.objects.Status;
import com.talrilix.tasks.StatusServiceLoadTask;
import com.talrilix.utils.UniRequest;
import android.widget.AbsListView;

public class StatusServiceSelectDialog extends SimpleSelectDialog implements DialogInterface.OnShowListener, SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {
	
	
	private ListView list = null;	
	private SearchView search = null;
	private TextView close = null; 

	private Handler search_handler = null;
	/**
	 * Remains null unless a row is picked or clear is pressed. Clear stores a Status made from
	 * null and an empty string.
	 */
	private Status selected = null;	
	
	/**
	 * Shared with the nested classes, which swap in new tasks. Only the latest task is referenced
	 * here.
	 */
	StatusServiceLoadTask ststus_load_task = null;
	StatusServiceListAdapter adapter = null;
	
	Context context;

	/**
	 * Untrimmed text of the latest change or submit, reused for every later page and search.
	 */
	String search_query = "";

	public StatusServiceSelectDialog(Context context) {
		super(context);
		
		this.context = context;
		
		list = (ListView) findViewById(R.id.list);		
		
		search = (SearchView) findViewById(R.id.search);
		
		setTitle(getContext().getString(R.string.status));
		
		close = (TextView) findViewById(R.id.close);
		close.setOnClickListener(this);		
			
		// Hide the default search plate background
		View v = (search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null)));
		// When the plate lookup returns null, the styling step is skipped.
		if (v != null) v.setBackgroundColor(Color.TRANSPARENT);
		
		AutoCompleteTextView query = (AutoCompleteTextView) AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);
		query.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		query.setGravity(Gravity.CENTER_VERTICAL);
		query.setTextSize(15f);
		
		search.setOnQueryTextListener(this);
		list.setOnItemClickListener(this);		
		// onShow creates search_handler and adapter, which the query and click callbacks use, so
		// those callbacks assume the dialog has already been shown.
		setOnShowListener(this);

	}
	
	public Status getSelected()
	{
		return selected;
	}

	@Override
	public void onClick(View v) {
		// Only clear and close reach dismiss. Other ids return, and close keeps selected as it
		// was.
		switch(v.getId())
		{
			case R.id.clear: selected = new Status(null, ""); break;
			case R.id.close: break;
			default: return;
		}

		dismiss();	
	}
	
	@Override
	public void onItemClick(AdapterView<?> list, View view, int pos,
			long id) {
		selected = (Status) adapter.getItem(pos);
		dismiss();
		
	}
	
	public boolean onQueryTextChange(String query)
	{
		// Whitespace-only edits compare equal after trimming and are ignored. A real change such
		// as "pump" to "pumps" stores the new text and restarts the one-second wait.
		if (search_query.trim().compareTo(query.trim()) != 0)
		{
			search_query = query;
			search_handler.removeCallbacks(start_search);
			search_handler.postDelayed(start_search, 1000);
		}

		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		
		// The relogin path needs the context to be an Activity because it finishes it after
		// starting LoginActivity. The queued search is also removed.
		if (!UniRequest.isLogged() || !UniRequest.isOnBranch())
		{
			Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();			
			Intent i = new Intent(context, LoginActivity.class);
			context.startActivity(i);	
			((Activity) context).finish();
			search_handler.removeCallbacks(start_search);
			return false;
		}
		
		search_query = query;
		search_handler.removeCallbacks(start_search);
        search_handler.postDelayed(start_search, 10);
        // The adapter is emptied before the immediate task starts so rows from the previous query
        // are not mixed into the new results.
        adapter.clear();
        ststus_load_task = new StatusServiceLoadTask(context, adapter);
		ststus_load_task.execute(this.search_query);
		

		return false;
	}
	

	/**
	 * Kept as one instance so removeCallbacks can match and drop the pending search.
	 */
	private Runnable start_search = new StartSearch(this);

	@Override
	public void onShow(DialogInterface dialog) {
		// The Handler belongs to the thread that calls onShow, so queued searches run on that
		// thread.
		search_handler = new Handler();		
		 adapter = new StatusServiceListAdapter(context,
				 R.layout.simple_list_item, null);
		
		list.setAdapter(adapter);		
		
		list.setOnScrollListener(new ListScrollListener(this));

		ststus_load_task = new StatusServiceLoadTask(context, adapter);	
		ststus_load_task.execute();
	}	

	static class ListScrollListener implements AbsListView.OnScrollListener {

		final StatusServiceSelectDialog dialog;

		ListScrollListener(StatusServiceSelectDialog dialog) {

			this.dialog = dialog;

		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			// Set to 1 once the last visible position reaches the item count. For example, 12 + 6
			// >= 18 sets it when 18 rows are loaded.
			int atEnd = 0;

			// Load the next page when the end of the list is reached
			if ((firstVisibleItem + visibleItemCount >= totalItemCount))
				atEnd = 1;

			if (atEnd != 0)
			{
				StatusServiceSelectDialog dialog = this.dialog;

				// A page is only requested while the task is idle and the list is non-empty. This
				// keeps an empty list, where 0 + 0 >= 0, from starting a load, and keeps
				// overlapping scroll events from starting duplicates.
				if ((dialog.ststus_load_task != null) && (!dialog.ststus_load_task.isRunning()) && (dialog.adapter.getCount() > 0))
				{
					Status lastStatus = dialog.adapter.getlastItem();
					// The new task receives the last loaded Status and the current query, but only
					// while the adapter says more rows remain.
					if ((lastStatus != null) && (dialog.adapter.hasMoreRows()))
					{
						dialog.ststus_load_task = new StatusServiceLoadTask(dialog.context, dialog.adapter);
						dialog.ststus_load_task.setLastItem(lastStatus);
						dialog.ststus_load_task.execute(new String[] { dialog.search_query });
					}
				}
			}
		}

		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
		}
	  }

    static class StartSearch implements Runnable {

      final StatusServiceSelectDialog dialog;

      StartSearch(StatusServiceSelectDialog dialog) {
    	  this.dialog = dialog;
      }

      public void run()
      {
        StatusServiceSelectDialog dialog = this.dialog;
        // Any running task is cancelled before the list is cleared and a fresh first-page load
        // starts with search_query.
        if (dialog.ststus_load_task != null) {
          dialog.ststus_load_task.cancel(true);
        }
        dialog.adapter.clear();
        dialog.ststus_load_task = new StatusServiceLoadTask(dialog.context, dialog.adapter);
        dialog.ststus_load_task.execute(new String[] { dialog.search_query });
      }
    }
}
