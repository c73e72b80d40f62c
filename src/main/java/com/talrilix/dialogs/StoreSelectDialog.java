/*
 * Shows a searchable, paged list of Store items, seeded with text that the caller passes in, and
 * keeps the picked store for getSelected. The constructor puts that text into the SearchView, and
 * onShow loads the first page with it. Typing debounces a StartSearch run by one second and
 * submitting queues it at 10 ms. Each run cancels the current task, clears the adapter and reloads
 * with search_query. ListScrollListener adds later pages by starting a task after the last loaded
 * store.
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
import com.talrilix.adapters.StoreListAdapter;
import com.talrilix.objects.Store;
import com.talrilix.tasks.StoresLoadTask;
import com.talrilix.utils.UniRequest;
import android.widget.AbsListView;

public class StoreSelectDialog extends SimpleSelectDialog implements DialogInterface.OnShowListener, SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {
	
	
	private ListView list = null;	
	private SearchView search = null;
	private TextView close = null;

	private Handler search_handler = null;
	/**
	 * Null until a row is clicked. No clear option sets a value here, so closing leaves it null.
	 */
	private Store selected = null;	
	
	/**
	 * Package-private so the nested scroll listener and runnable can replace it. Only the most
	 * recent task is held.
	 */
	StoresLoadTask store_load_task = null;
	StoreListAdapter adapter = null;
	
	Context context;

	/**
	 * Starts empty and is set to text in onShow. From then on it holds the untrimmed latest query
	 * used by every search and page load.
	 */
	String search_query = "";
	
	private String text;

	public StoreSelectDialog(Context context, String text) {
		super(context);
		this.text = text;
		this.context = context;
		
		list = (ListView) findViewById(R.id.list);
		
		search = (SearchView) findViewById(R.id.search);
		
		close = (TextView) findViewById(R.id.close);
		
		setTitle(getContext().getString(R.string.store));
		
		// Hide the default search plate background
		View v = (search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null)));
		// Skipped when the plate lookup returns null.
		if (v != null) v.setBackgroundColor(Color.TRANSPARENT);
		
		AutoCompleteTextView query = (AutoCompleteTextView) AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);
		query.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		query.setGravity(Gravity.CENTER_VERTICAL);
		query.setTextSize(15f);
		// The text is set before the query listener is registered below, so it does not trigger
		// onQueryTextChange. That matters because search_handler does not exist yet.
		query.setText(text);		
		
		close.setOnClickListener(this);
		
		search.setOnQueryTextListener(this);
		list.setOnItemClickListener(this);		
		// search_handler and adapter are created in onShow, so the query and item callbacks depend
		// on the dialog having been shown.
		setOnShowListener(this);
	}
	
	public Store getSelected()
	{
		return selected;
	}

	@Override
	public void onClick(View v) {
		// Only the close id dismisses. Every other id returns without any effect.
		switch(v.getId())
		{
			case R.id.close:
			{
				break;
			}
			default: return;
		}

		dismiss();	
	}
	
	@Override
	public void onItemClick(AdapterView<?> list, View view, int pos,
			long id) {
		selected = (Store) adapter.getItem(pos);
		dismiss();
		
	}
	
	public boolean onQueryTextChange(String query)
	{
		// Comparing trimmed text means adding or removing spaces schedules nothing. A change from
		// "main" to "mains" stores "mains" and restarts the one-second delay.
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
		
		// The relogin branch casts the context to Activity in order to finish it after launching
		// LoginActivity, then drops any queued search.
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
        // Submitting reuses the shared runnable with a 10 ms delay and replaces any one-second
        // search queued by typing.
        search_handler.postDelayed(start_search, 10);
		

		return false;
	}
	

	/**
	 * One instance, so removeCallbacks can drop a queued search before a new one is posted.
	 */
	private Runnable start_search = new StartSearch(this);

	@Override
	public void onShow(DialogInterface dialog) {
		// Bound to the thread calling onShow, which is where the queued searches then run.
		search_handler = new Handler();		
		adapter = new StoreListAdapter(context,
				 R.layout.simple_list_item, null);
		
		list.setAdapter(adapter);
		
		list.setOnScrollListener(new ListScrollListener(this));
		
		store_load_task = new StoresLoadTask(context, adapter);	
		// The first page uses the constructor text, which search_query also holds for later pages.
		search_query = text;
		store_load_task.execute(text);
	}	

	static class ListScrollListener implements AbsListView.OnScrollListener {
		  final StoreSelectDialog dialog;

		  ListScrollListener(StoreSelectDialog dialog) {
			  this.dialog = dialog;
		  }

		  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		  {
			  int atEnd = 0;

			  // Load the next page when the end of the list is reached
			  if ((firstVisibleItem + visibleItemCount >= totalItemCount))
				  atEnd = 1;

			  // Set when the last visible row reaches the total. For example, 14 + 6 >= 20 with 20
			  // stores loaded.
			  if (atEnd != 0)
			  {
				  StoreSelectDialog dialog = this.dialog;

				  // Requires an idle task and at least one row. Without the row check, an empty
				  // list would also pass the end test, since 0 + 0 >= 0.
				  if ((dialog.store_load_task != null) && (!dialog.store_load_task.isRunning()) && (dialog.adapter.getCount() > 0))
				  {
					  Store lastStore = dialog.adapter.getlastItem();
					  // A new task starts after the last loaded Store with the current query, but
					  // only while the adapter reports more rows.
					  if ((lastStore != null) && (dialog.adapter.hasMoreRows()))
					  {
						  dialog.store_load_task = new StoresLoadTask(dialog.context, dialog.adapter);
						  dialog.store_load_task.setLastItem(lastStore);
						  dialog.store_load_task.execute(new String[] { dialog.search_query });
					  }
				  }
			  }
		  }

		  public void onScrollStateChanged(AbsListView view, int scrollState)
		  {
		  }
		}

    static class StartSearch implements Runnable {
    	final StoreSelectDialog dialog;

      StartSearch(StoreSelectDialog dialog) {

    	this.dialog = dialog;

      }

      public void run()
      {
        StoreSelectDialog dialog = this.dialog;
        // The running task is cancelled before the list is cleared and a new first-page load
        // starts with search_query.
        if (dialog.store_load_task != null)
          dialog.store_load_task.cancel(true);
        dialog.adapter.clear();
        dialog.store_load_task = new StoresLoadTask(dialog.context, dialog.adapter);
        dialog.store_load_task.execute(new String[] { dialog.search_query });
      }
    }
}
