/*
 * Catalog browser that fills a grid from CatalogLoadTask runs and reloads when the search text or
 * filter changes. onShow creates the adapter, the Handler and the listeners and starts a load with
 * no arguments, so those objects exist before any search, scroll or filter callback runs. Typing
 * or submitting reschedules one StartSearch runnable a second later, which cancels the running
 * task, clears the grid and loads with the current state. The filter dialog reports through
 * setParameters, which stores the values and reloads, and GridScrollListener loads the next page
 * from the last item.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.CatalogItemsListAdapter;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.interfaces.DialogParametersReciver;
import com.talrilix.objects.CatalogItem;
import com.talrilix.tasks.CatalogLoadTask;
import com.talrilix.utils.UniRequest;

import java.util.HashMap;

public class CatalogItemsDialog extends ComaxDialog  implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener, DialogParametersReciver, DialogInterface.OnShowListener, DialogInterface.OnDismissListener{
	protected SearchView searchView=null;
	protected GridView gridView=null;
	private View filter=null;
	protected CatalogItemsListAdapter adapter=null;
	protected CatalogLoadTask loadTask=null;
	String  sort="BarKod";
	String  desc="false";
	Long category=null;
	String department=null;
	boolean archive=false;
	/**
	 * Sent to the server as "1" when true and "0" when false, as the procurement flag.
	 */
	boolean  blockForProcurement=false;
	protected String query="";
	String balance_model="";
	long balance_model_id;
	/**
	 * Created in onShow. The query callbacks use it without a null check, which holds because the
	 * query listener is attached after it in onShow.
	 */
	protected Handler handler=null;
	/**
	 * One runnable instance is kept so that removeCallbacks can drop the pending search before a
	 * new one is posted.
	 */
	private Runnable start_search=new StartSearch(this);

    public   CatalogItemsDialog(Context context,MainContentFragment parent) {
		super(context, R.layout.dialog_catalog_items);
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);
    	super.setLeftTopMargins(0,50);
    	int searchPlateId;
    	searchView=(SearchView)findViewById(R.id.search);
    	filter=findViewById(R.id.filter);
    	gridView=(GridView)findViewById(R.id.table);
        // Looks up the platform search plate view by its resource name and clears its background;
        // the null check covers a SearchView without that view.
        searchPlateId = AppUtils.getResourceId(searchView,"android:id/search_plate", null, null);
        View searchPlate=searchView.findViewById(searchPlateId);
        if(searchPlate!=null) searchPlate.setBackgroundColor(Color.TRANSPARENT);
    	AutoCompleteTextView searchText =(AutoCompleteTextView) AppUtils.findSearchViewByResource(searchView, "android:id/search_src_text", null, null);
        searchText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
        searchText.setGravity(Gravity.CENTER_VERTICAL);
        searchText.setTextSize(15);
        setOnShowListener(this);
        setOnDismissListener(this);
    	}

    	@Override
    	public void onClick(View v) {
    		int id=v.getId();
    		// The filter is seeded with the current archive, procurement and balance model values,
    		// and returns its result through setParameters because this dialog is its
    		// DialogParametersReciver. Every click, the filter included, then goes on to
    		// super.onClick.
    		if(id==R.id.filter) new CatalogFunnelDialog(getContext(),this,archive,blockForProcurement,balance_model,balance_model_id).show();
    		super.onClick(v);
    	}

    	@Override
    	public void onDismiss(DialogInterface dialog) {
    		
    	}

    	@Override
    	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    		CatalogItem item=(CatalogItem) adapter.getItem(position);
    		// The details dialog gets the current filter as strings: archive and procurement as
    		// "1" or "0", category as its number text or null, and the model id only when the
    		// model text is non-empty, else "". For example, model text present with id 7 gives
    		// "7".
    		HashMap<String,String> params=new HashMap<String,String>();
    		params.put("desc",desc);
    		params.put("sort",sort);
    		params.put("archive",archive?"1":"0");
    		params.put("procurement",!blockForProcurement?"0":"1");
    		params.put("department",department);
    		params.put("category",category!=null?category.toString():null);
    		params.put("search",query);
    		params.put("balance_model_id", balance_model.length()>0?String.valueOf(this.balance_model_id):"");
    		CatalogDetailsDialog d=new CatalogDetailsDialog(getContext(),R.layout.dialog_catalog_details, (CatalogItem) adapter.getItem(position),params);
    		d.show();
    	}

    	@Override
    	public boolean onQueryTextChange(String newText) {
    		// Trimmed texts are compared, so "milk " after "milk" neither stores the text nor
    		// reschedules. Each real change restarts the one-second delay, so typing "m", "mi",
    		// "mil" within a second gives a single load for "mil".
    		if(query.trim().compareTo(newText.trim())!=0){
    			query=newText;
    			handler.removeCallbacks(start_search);
    			handler.postDelayed(start_search, 1000);
    		}
    		return false;
    	}
    	
    	@Override
		public boolean onQueryTextSubmit(String text) {
			// Without a login or branch the query is dropped: the login screen is started, the
			// context is cast to Activity and finished, and any pending search is removed.
			if(!UniRequest.isLogged()||!UniRequest.isOnBranch()){
				Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
				Intent intent=new Intent(context,LoginActivity.class);
				context.startActivity(intent);
				((Activity)context).finish();
				handler.removeCallbacks(start_search);
				return false;
			}
			query=text;
			handler.removeCallbacks(start_search);
			// A submit also waits the one-second delay rather than loading at once, replacing any
			// search already pending.
			handler.postDelayed(start_search, 1000);
			return false;
		}
    	
    	@Override
    	public void onShow(DialogInterface dialog) {
    		adapter=new CatalogItemsListAdapter(context,R.id.list_name,null);
    		gridView.setAdapter(adapter);
    		gridView.setOnScrollListener(new GridScrollListener(this));
    	// This first load runs with an empty argument array, before any search or filter values
    	// are set.
    	loadTask=new CatalogLoadTask(context,adapter);
    	loadTask.execute(new String[]{});
    	handler=new Handler();
    	this.searchView.setOnQueryTextListener(this);
    	this.gridView.setOnItemClickListener(this);
    	this.filter.setOnClickListener(this);
    	}
    	@Override
    	public void setParameters(HashMap<String, ?> params) {
    		// The casts below assume the map built by CatalogFunnelDialog; a missing archive or
    		// procurements entry would fail when unboxed to boolean.
    		Log.w("atf",(String)params.get("balance_model"));
    		// Every submit of the filter reloads, whichever values (archive, procurement, model,
    		// sort, order, department, category) changed.
    		archive=(Boolean)params.get("archive");
    		blockForProcurement=(Boolean)params.get("procurements");
    		balance_model=(String)params.get("balance_model");
    		balance_model_id=(Long)params.get("balance_model_id");
    		desc=(String)params.get("desc");
    		sort=(String)params.get("sort");
    		category=params.get("category")!=null?(Long)params.get("category"):null;
    		department=params.get("department")!=null?(String)params.get("department"):null;
    		Log.w("atf",balance_model_id+"balance model id");
    		// The grid is cleared first so that the new load replaces the old rows.
    		adapter.clear();
            loadTask=new CatalogLoadTask(getContext(),adapter);
            // The argument order is shared with StartSearch and GridScrollListener: sort,
            // department, category text, archive, procurement, query, model id or "", desc. With
            // the defaults, query "milk" and no category or model, this is {"BarKod", null,
            // "null", "0", "0", "milk", "", "false"}, since String.valueOf on a null Long yields
            // "null".
            loadTask.execute(new String[]{sort,department,String.valueOf(category),archive?"1":"0",!blockForProcurement?"0":"1",query,balance_model.length()>0?String.valueOf(balance_model_id):"",desc});
    		
    	}

	/**
	 * Reads the dialog's fields when it runs, so the load uses the filter and query as they stand
	 * when the delay ends.
	 */
	static class StartSearch implements Runnable {


		    final  CatalogItemsDialog dialog;

		    StartSearch(CatalogItemsDialog dialog)
		    {
		        this.dialog = dialog;
		    }

		    @Override
		    public void run()
		    {
		        // A running load is cancelled before the grid is cleared and a fresh load is
		        // started.
		        if (dialog.loadTask != null)
		            dialog.loadTask.cancel(true);
		        dialog.adapter.clear();
		        dialog.loadTask = new CatalogLoadTask(dialog.context, dialog.adapter);
		        dialog.loadTask.execute(new String[] {
		            dialog.sort, dialog.department, String.valueOf(dialog.category), dialog.archive ? "1" : "0", !dialog.blockForProcurement ? "0" : "1", dialog.query, dialog.balance_model.length() <= 0 ? "" : String.valueOf(dialog.balance_model_id), dialog.desc
		        });
		    }

	}

	/**
	 * Paging listener attached in onShow. It appends further pages to the grid as the user
	 * scrolls.
	 */
	static class GridScrollListener implements AbsListView.OnScrollListener {


		    final  CatalogItemsDialog dialog;

		    GridScrollListener(CatalogItemsDialog dialog)
		    {
		        this.dialog = dialog;
		    }

		    @Override
		    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		    {
		        // Fires when the last visible position reaches the total: first 40, visible 10 and
		        // total 50 give 50 >= 50, so a page is requested.
		        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		        // A page is requested only when a task exists, reports not running, and the grid
		        // already has rows, so repeated scroll callbacks during a load start nothing.
		        if(loadMore && dialog.loadTask != null && !dialog.loadTask.isRunning() && dialog.adapter.getCount() > 0)
		        {
		            CatalogItem fi = dialog.adapter.getlastItem();
		            if(fi != null && dialog.adapter.hasMoreRows())
		            {
		                // The new task is given the last item to continue from, and the grid is
		                // not cleared here, unlike in StartSearch and setParameters.
		                dialog.loadTask = new CatalogLoadTask(dialog.context, dialog.adapter);
		                dialog.loadTask.setLastItem(fi);
		                dialog.loadTask.execute(new String[] {
		                    dialog.sort, dialog.department, String.valueOf(dialog.category), dialog.archive ? "1" : "0", !dialog.blockForProcurement ? "0" : "1", dialog.query, dialog.balance_model.length() <= 0 ? "" : String.valueOf(dialog.balance_model_id), dialog.desc
		                });
		            }
		        }
		    }

		    @Override
		    public void onScrollStateChanged(AbsListView absListview, int i)
		    {
		    }

	}
}
