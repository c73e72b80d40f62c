/*
 * Presents a searchable list of agents and records the one the user taps. The constructor finds
 * the views and restyles the SearchView's built-in plate and text field through AppUtils resource
 * lookups. onShow creates the Handler and a fresh adapter, installs a scroll listener for paging,
 * and starts the first CustomerAgentLoadTask with the constructor text. Query changes and submits
 * schedule start_search after 1000 ms, and it cancels the running task, empties the adapter and
 * starts a new load. Tapping a row stores it in selected and dismisses, so callers read
 * getSelected after the dialog closes.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.talrilix.adapters.CustomerAgentListAdapter;
import com.talrilix.objects.Agent;
import com.talrilix.tasks.CustomerAgentLoadTask;
import com.talrilix.utils.UniRequest;

public class CustomerAgentSelectDialog extends ComaxDialog
																		implements
																			DialogInterface.OnShowListener,
																			SearchView.OnQueryTextListener,
																			AdapterView.OnItemClickListener{
	
	private TextView				close							= null;
	private ListView				list							= null;
	private SearchView			search						= null;
	private TextView				title							= null;
	private Handler					search_handler		= null;
	/**
	 * Stays null unless a row is tapped; closing the dialog leaves it null.
	 */
	private Agent 			selected					= null;
	CustomerAgentLoadTask		agent_load_task		=null;
	CustomerAgentListAdapter	adapter				=null;

	/**
	 * Last query sent to a load task; scroll paging reuses it so further pages match the current
	 * search.
	 */
	String					search_query="";
	private String text;
	Context context;
	
	public CustomerAgentSelectDialog(Context context,String text) {
    super(context, R.layout.dialog_simple_select, true, .5);
    this.text=text;
    this.context=context;

    close					= (TextView)findViewById(R.id.close);
    list					= (ListView)findViewById(R.id.list);
    search				= (SearchView)findViewById(R.id.search);
    title					= (TextView)findViewById(R.id.title);
    
		// If the plate view is found, its background is made fully transparent (ARGB 0x00000000).
		View search_plate=search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));
		if (search_plate!=null)
		search_plate.setBackgroundColor(0x00000000);
		
		// The cast result is used without a null check, so the lookup must find the text field.
		AutoCompleteTextView search_text=(AutoCompleteTextView)AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);
		search_text.setTextColor(this.getContext().getResources().getColor(R.color.medium_gray));
		search_text.setGravity(Gravity.CENTER_VERTICAL);
		search_text.setTextSize(15);
		search_text.setText(text);
		
		search.setOnQueryTextListener(this);
    
    close				.setOnClickListener(this);
    search			.setOnQueryTextListener(this);
    list				.setOnItemClickListener(this);
    setOnShowListener(this);
    
    title.setText(this.getContext().getString(R.string.select_agent));    
	}
	
	public Agent getSelected() {
		return selected;
	}
	
	@Override
	public void onClick(View v_clicked) {
		// Only the close view is handled here; other clicks do nothing.
		if (v_clicked.getId()==R.id.close)
	    this.dismiss();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selected=(Agent)adapter.getItem(position);
		dismiss();
	}
	
	@Override
	public boolean onQueryTextChange(String query) {
		// Compares trimmed text, so "abc " after "abc" schedules no search, while the stored query
		// keeps the untrimmed value.
		if (this.search_query.trim().compareTo(query.trim())!=0){
			this.search_query=query;
			search_handler.removeCallbacks(start_search);
			// Removing the pending callback before posting restarts the one-second wait, so rapid
			// typing triggers one search after the last change.
			search_handler.postDelayed(start_search, 1000);
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Without a login and branch the dialog opens LoginActivity and finishes the context,
		// which must be an Activity for the cast.
		if (!UniRequest.isLogged() || !UniRequest.isOnBranch()){
			Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			((Activity)context).finish();
			this.search_handler.removeCallbacks(start_search);
			return false;
		}
		this.search_query=query;
		this.search_handler.removeCallbacks(start_search);
		// Submits go through the same delayed search instead of loading at once.
		this.search_handler.postDelayed(start_search, 1000);
		
		return false;
	}
	
	private Runnable start_search=new Runnable() {
		
		@Override
		public void run() {
			// Stops the previous query's task before the list is emptied for the new one.
			if (agent_load_task != null)
				agent_load_task.cancel(true);
			if (adapter!=null)
				adapter.clear();
			// No last item is set, so the task loads from the start of the results.
			agent_load_task=new CustomerAgentLoadTask(context, adapter);
			agent_load_task.execute(search_query);
		}
	};

	@Override
	public void onShow(DialogInterface dialog_interface) {
		// The Handler exists only from here, so the query callbacks rely on onShow having run.
		this.search_handler=new Handler();
		this.adapter=new CustomerAgentListAdapter(context, R.layout.simple_list_item, null);		
		list.setAdapter(adapter);
		
		//set the on scroll lister that loads the next batch of rows to the list table
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			// Example: firstVisibleItem 10, visibleItemCount 5, totalItemCount 15 gives 15>=15, so
			// the end is reached and the next page may load.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				//if we reached the end of the list
				if (firstVisibleItem+visibleItemCount>=totalItemCount){
					//if we didnt already invoke the load subtask, and there is at least one item
					if (agent_load_task!=null && !agent_load_task.isRunning() && adapter.getCount()>0){
						//fetch the last agent that we have in the list
						Agent agent=adapter.getlastItem();						
						if (agent!=null){
							//if the adapter has more rows to load
							if (adapter.hasMoreRows()){
								// Setting the last loaded agent lets the task fetch the rows after
								// it, and only when no task is running and the adapter reports
								// more rows.
								agent_load_task=new CustomerAgentLoadTask(context, adapter);
								agent_load_task.setLastItem(agent);
								agent_load_task.execute(search_query);																	
							}
						}
					}
				}
			}
		});
		
		agent_load_task=new CustomerAgentLoadTask(context, adapter);
		// The first load uses the constructor text, which search_query also holds for later pages.
		search_query = text;
		agent_load_task.execute(text);
	}
}
