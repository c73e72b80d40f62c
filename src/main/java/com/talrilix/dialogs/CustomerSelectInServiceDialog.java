/*
 * Lets the user pick a customer from a searchable, paged list that CustomerFilterDialog can narrow
 * by open date, phone number and serial item. The debounced StartSearch, the scroll listener and
 * setParameters each start a CustomersSelectInServiceLoadTask with four arguments in one order:
 * query, serial item, phone, open date. onShow sends only the initial text. The handler, adapter
 * and first task exist only after onShow. The pick is read through getSelected after dismissal and
 * stays null when the dialog is closed with the close button.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.CustomerListAdapter;
import com.talrilix.interfaces.DialogParametersReciver;
import com.talrilix.objects.Customer;
import com.talrilix.tasks.CustomersSelectInServiceLoadTask;
import com.talrilix.utils.UniRequest;

import java.util.HashMap;

public class CustomerSelectInServiceDialog extends ComaxDialog implements DialogInterface.OnShowListener, SearchView.OnQueryTextListener, AdapterView.OnItemClickListener, DialogParametersReciver{
	private TextView close = null;
	private ListView list = null;
	private SearchView search = null;
	private Button more = null;
	private TextView title = null;
	private Handler search_handler = null;
	private Customer selected = null;
	
	CustomersSelectInServiceLoadTask customer_load_task = null;
	CustomerListAdapter adapter = null;
	Context context;
	private String text = "";
	String search_query = "";
	String phoneNumber = "";
	String openDate = "";
	String serialItem = "";
	
	public CustomerSelectInServiceDialog(Context context, String text){
		super(context, R.layout.dialog_customer_select, true, 0.5);
		this.context = context;
		this.getWindow();
		this.text = text;
		// Seeding search_query means an unchanged query is not searched again. Paging and
		// filtering before any typing use this text.
		this.search_query = text;
		close = (TextView) this.findViewById(R.id.close);
		list = (ListView) this.findViewById(R.id.list);
		search = (SearchView) this.findViewById(R.id.search);
		title = (TextView) this.findViewById(R.id.title);
		title.setText(this.getContext().getString(R.string.choose_customer));
		more = (Button) this.findViewById(R.id.more);

		View v = search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));
		if(v != null)
			v.setBackgroundColor(Color.TRANSPARENT);
		AutoCompleteTextView searchText = (AutoCompleteTextView) AppUtils.findSearchViewByResource(search,
			    "android:id/search_src_text", null, null);
		searchText.setTextColor(this.getContext().getResources().getColor(R.color.medium_gray));
		searchText.setGravity(Gravity.CENTER_VERTICAL);
		searchText.setTextSize(15f);
		searchText.setText(text);
		
		// Listeners are registered after setText, so the initial text does not trigger a search
		// before search_handler exists.
		close.setOnClickListener(this);
		search.setOnQueryTextListener(this);
		list.setOnItemClickListener(this);
		more.setOnClickListener(this);
		this.setOnShowListener(this);
		
	}
	
	private Runnable start_search = new StartSearch(this);

	public Customer getSelected(){
		return selected;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.close:
				this.dismiss();
			break;
			case R.id.more:
				// The current filter values are passed in so the filter dialog opens with them.
				// These keys must match the ones setParameters reads back, since this dialog is
				// handed over as the receiver.
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("open_date", openDate);
				params.put("phone_number", phoneNumber);
				params.put("serial_item", serialItem);
				CustomerFilterDialog fdialog = new CustomerFilterDialog(
						this.getContext(), 
						CustomerSelectInServiceDialog.this, 
						params);
				fdialog.show();
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selected = (Customer) adapter.getItem(position);
		this.dismiss();
	}
	
	@Override
	public boolean onQueryTextChange(String query) {
		// The comparison uses trimmed text, so "123 " after "123" does not reschedule a search.
		// Reposting after removeCallbacks means typing "1" and then "12" within one second
		// searches only once, for "12".
		if(search_query.trim().compareTo(query.trim()) != 0){ 
			search_query = query;
			search_handler.removeCallbacks(start_search);
			search_handler.postDelayed(start_search, 1000);
		}
		return false;
	}
	
	@Override
	public boolean onQueryTextSubmit(String query) {
		// A lost session or branch sends the user to LoginActivity and finishes the host, which
		// requires the context to be an Activity. The pending search is also dropped.
		if(!UniRequest.isLogged() || !UniRequest.isOnBranch()){
			Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
			Intent i = new Intent(
				context, LoginActivity.class);
			context.startActivity(i);
			((Activity) context).finish();
			search_handler.removeCallbacks(start_search);
			return false;
		}
		// A submit uses the same one-second delay as typing instead of searching at once.
		search_query = query;
		search_handler.removeCallbacks(start_search);
		search_handler.postDelayed(start_search, 1000);
		return false;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		search_handler = new Handler();
		adapter = new CustomerListAdapter(context, R.layout.simple_list_item, null, null);
		list.setAdapter(adapter);
		list.setOnScrollListener(new ListScrollListener(this));
		
		// The first page uses only the initial text, with the filters still at their empty
		// defaults.
		customer_load_task = new CustomersSelectInServiceLoadTask(context, adapter);
		customer_load_task.execute(new String[] { 
			text
		});
	}

	@Override
	public void setParameters(HashMap<String, ?> params) {
		// Each value is cast to String. A missing key leaves that filter null, and null is passed
		// to the task as is.
		openDate = (String) params.get("open_date");
		phoneNumber = (String) params.get("phone_number");
		serialItem = (String) params.get("serial_item");
		
		// The list is emptied and a first-page task is started with the current query and the new
		// filters. Those filters are kept in the fields, so later StartSearch and scroll pages
		// apply them too.
		adapter.clear();
		
		customer_load_task = new CustomersSelectInServiceLoadTask(context, adapter);
		customer_load_task.execute(new String[] { 
			search_query,
			serialItem,
			phoneNumber,
			openDate
		});
	}

	
	static class ListScrollListener implements AbsListView.OnScrollListener {
		final CustomerSelectInServiceDialog dialog;

		ListScrollListener(CustomerSelectInServiceDialog owner) {
			dialog = owner;
		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
	        // E.g. first 30 + visible 10 >= total 40 triggers the next page. The task, count and
	        // hasMoreRows checks below keep parallel or useless loads from starting.
	        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;       
	        if(loadMore)        
	        {
	        	if(dialog.customer_load_task != null && !dialog.customer_load_task.isRunning() == true && dialog.adapter.getCount() > 0){
	        		Customer lastItem = dialog.adapter.getlastItem();
	        		if(lastItem == null)
	        			return;
	        		if(dialog.adapter.hasMoreRows()){
			        	dialog.customer_load_task = new CustomersSelectInServiceLoadTask(dialog.context, dialog.adapter);
			        	// The next page gets the current last row. Its arguments must keep the
			        	// same order as the first page, or the filters would shift position.
			        	dialog.customer_load_task.setLastItem(lastItem);
			        	dialog.customer_load_task.execute(new String[] {
			        		dialog.search_query,
			        		dialog.serialItem,
			        		dialog.phoneNumber,
			        		dialog.openDate
			        	});
	        		}
	        	}
	        }
	    }

		public void onScrollStateChanged(AbsListView absListView, int i) {

		}
	}

	static class StartSearch implements Runnable {
		final CustomerSelectInServiceDialog owner;

		StartSearch(CustomerSelectInServiceDialog dialog) {
			owner = dialog;
		}

		public void run() {
			CustomerSelectInServiceDialog dialog = owner;
			// Any running load is cancelled before the adapter is cleared. The fresh task has no
			// last item, so it starts again from the first page.
			if (dialog.customer_load_task != null)
				dialog.customer_load_task.cancel(true);
			dialog.adapter.clear();
			dialog.customer_load_task = new CustomersSelectInServiceLoadTask(dialog.context, dialog.adapter);
			dialog.customer_load_task.execute(new String[] {
						dialog.search_query,
						dialog.serialItem,
						dialog.phoneNumber,
						dialog.openDate
			});
		}
	}
}
