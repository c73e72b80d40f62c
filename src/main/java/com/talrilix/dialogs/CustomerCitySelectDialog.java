/*
 * Lets the user search cities and pick one from a paged list. The constructor wires the views,
 * hides an extra text view, fills the search box with the given text and makes the search plate
 * transparent. onShow builds the Handler and adapter, adds a scroll listener that requests the
 * next page after the last loaded city, and runs the first CustomerCityLoadTask with the initial
 * text. Edits and submits are delayed one second through start_search, which replaces any running
 * task and clears the list. A tapped row becomes selected and closes the dialog.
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
import com.talrilix.adapters.CustomerCityListAdapter;
import com.talrilix.objects.City;
import com.talrilix.tasks.CustomerCityLoadTask;
import com.talrilix.utils.UniRequest;

public class CustomerCitySelectDialog extends ComaxDialog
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
	 * Holds the tapped city; remains null if the dialog is closed without choosing.
	 */
	private City 			selected					= null;
	CustomerCityLoadTask		city_load_task		=null;
	CustomerCityListAdapter	adapter				=null;
	/**
	 * Query used by every load task, first page and later pages alike.
	 */
	String					search_query="";
	private String text;
	Context context;
	
	public CustomerCitySelectDialog(Context context,String text) {
    super(context, R.layout.dialog_simple_select, true, .5);
    this.text=text;
    this.context=context;

    close					= (TextView)findViewById(R.id.close);
    list					= (ListView)findViewById(R.id.list);
    search				= (SearchView)findViewById(R.id.search);
    title					= (TextView)findViewById(R.id.title);
    
    // The shared select layout has this extra label, which the city picker hides.
    TextView f_textView2 = (TextView)findViewById(R.id.f_textView1);
    f_textView2.setVisibility(View.GONE);
   
		View search_plate=search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));
		if (search_plate!=null)
			search_plate.setBackgroundColor(0x00000000);
		
		// Cast and used directly, so the lookup has to return the search text field.
		AutoCompleteTextView search_text=(AutoCompleteTextView)AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);
		search_text.setTextColor(this.getContext().getResources().getColor(R.color.medium_gray));
		// The initial text here is the same value onShow sends in the first load.
		search_text.setText(text);
		search_text.setGravity(Gravity.CENTER_VERTICAL);
		search_text.setTextSize(15);
						
    close				.setOnClickListener(this);
    search			.setOnQueryTextListener(this);
    list				.setOnItemClickListener(this);
    setOnShowListener(this);
         
    title.setText(this.getContext().getString(R.string.city));    
	}
	
	public City getSelected() {
		return selected;
	}
	
	@Override
	public void onClick(View v_clicked) {
		// Only the close view dismisses; any other click is ignored.
		if (v_clicked.getId()==R.id.close)
	    this.dismiss();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selected=(City)adapter.getItem(position);
		dismiss();
	}
	
	@Override
	public boolean onQueryTextChange(String query) {
		// Whitespace-only differences are ignored, e.g. "Haifa" then "Haifa " starts no new
		// search.
		if (this.search_query.trim().compareTo(query.trim())!=0){
			this.search_query=query;
			search_handler.removeCallbacks(start_search);
			// Any earlier pending search is removed, so only the last query within one second
			// runs.
			search_handler.postDelayed(start_search, 1000);
		}
		return false;
	}
	
	@Override
	public boolean onQueryTextSubmit(String query) {
		// A missing login or branch sends the user to LoginActivity and finishes the context,
		// which must be an Activity.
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
		// Submitting waits the same second as typing rather than searching immediately.
		this.search_handler.postDelayed(start_search, 1000);		
		return false;
	}
	
	private Runnable start_search=new Runnable() {		
		@Override
		public void run() {
			// The earlier task is cancelled so it is not still loading when the adapter is emptied
			// for the new query.
			if (city_load_task != null)
				city_load_task.cancel(true);
			if (adapter!=null)
				adapter.clear();
			// A task without a last item fetches the first page.
			city_load_task=new CustomerCityLoadTask(context, adapter);
			city_load_task.execute(search_query);
		}
	};

	@Override
	public void onShow(DialogInterface dialog_interface) {
		// Query callbacks use this Handler, so they depend on the dialog having been shown.
		this.search_handler=new Handler();
		this.adapter=new CustomerCityListAdapter(context, R.layout.simple_list_item, null);
		list.setAdapter(adapter);
		
		//set the on scroll lister that loads the next batch of rows to the list table
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			// The end test is firstVisibleItem+visibleItemCount>=totalItemCount, e.g. 20+8>=28 on
			// the last screen.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				//if we reached the end of the list
				if (firstVisibleItem+visibleItemCount>=totalItemCount){
					//if we didnt already invoke the load subtask, and there is at least one item
					if (city_load_task!=null && !city_load_task.isRunning() && adapter.getCount()>0){
						//fetch the last city that we have in the list
						City city=adapter.getlastItem();						
						if (city!=null){
							//if the adapter has more rows to load
							if (adapter.hasMoreRows()){
								// Paging starts after the last loaded city and only while the
								// adapter reports more rows and no task is running.
								city_load_task=new CustomerCityLoadTask(context, adapter);
								city_load_task.setLastItem(city);
								city_load_task.execute(search_query);																	
							}
						}
					}
				}
			}
		});
		
		city_load_task=new CustomerCityLoadTask(context, adapter);
		// The first load uses the constructor text, which search_query also holds for later pages.
		search_query = text;
		city_load_task.execute(text);
	}
}
