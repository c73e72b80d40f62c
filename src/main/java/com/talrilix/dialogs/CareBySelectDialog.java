/*
 * A searchable, paged picker of workers, returned as Customer objects, whose search box is
 * pre-filled with the given text. The constructor builds the window and view bindings itself.
 * Showing the dialog creates the Handler and adapter and starts an unfiltered load. Edits to the
 * query trigger a reload 800 ms after the last change. Scrolling to the end loads the next page
 * after the last row. A tapped row is kept for getSelected and the dialog closes; getSelected
 * stays null if it is closed without a pick. Query and scroll callbacks use the handler and
 * adapter created in onShow.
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
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.CustomerListAdapter;
import com.talrilix.objects.Customer;
import com.talrilix.tasks.CareBySelectInServiceLoadTask;
import com.talrilix.utils.UniRequest;

public class CareBySelectDialog extends SimpleSelectDialog implements DialogInterface.OnShowListener, SearchView.OnQueryTextListener, android.widget.AdapterView.OnItemClickListener {

	private TextView close = null;
	private ListView list = null;
	private SearchView search = null;
	private TextView title = null;

	private Handler search_handler = null;

	private Customer selected = null;

	CareBySelectInServiceLoadTask customer_load_task = null;
	CustomerListAdapter adapter = null;

	String search_query = "";
	Context context;

	private String text;

	public CareBySelectDialog(Context context, String text) {
		super(context);
		this.context = context;
		this.text = text;


		// Sets the window animation and content layout here rather than relying on the base class.
		this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		this.setContentView(R.layout.dialog_simple_select);

		this.setCancelable(true);
		// Keeps the keyboard hidden when the dialog opens and pans the window instead of resizing
		// it once the keyboard appears.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		this.close = (TextView) this.findViewById(R.id.close);
		this.list = (ListView) this.findViewById(R.id.list);
		this.search = (SearchView) this.findViewById(R.id.search);
		this.title = (TextView) this.findViewById(R.id.title);
		this.title.setText(this.getContext().getString(R.string.worker));

		// Finds the platform search plate by resource name and makes it transparent, if the view
		// exists.
		View v = search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));
		
		if(v != null)
			v.setBackgroundColor(Color.TRANSPARENT);

		AutoCompleteTextView search_text = (AutoCompleteTextView) AppUtils.findSearchViewByResource(this.search, "android:id/search_src_text", null, null);
		search_text.setTextColor(this.getContext().getResources().getColor(R.color.medium_gray));
		search_text.setGravity(Gravity.CENTER_VERTICAL);	
		search_text.setTextSize(15);
		// The text is set before the query listener is attached, so it triggers no search. That
		// matters because the handler does not exist until onShow. The stored query stays "", so
		// the first load is unfiltered even though the box shows the text.
		search_text.setText(text);


		this.close.setOnClickListener(this);
		this.search.setOnQueryTextListener(this);
		this.list.setOnItemClickListener(this);
		this.setOnShowListener(this);

	}

	public Customer getSelected() {
		return this.selected;
	}

	@Override
	public void onClick(View view) {

		switch(view.getId()){
		case R.id.close:
			this.dismiss();
			break;

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the adapter directly, and the chosen customer is kept for
		// getSelected.
		this.selected = (Customer) this.adapter.getItem(position);
		this.dismiss();

	}

	private Runnable start_search = new Runnable() {
		@Override
		public void run() {
			// Cancels any previous load, clears the rows, then reloads from the first page with
			// the stored query.
			if (customer_load_task != null)
				customer_load_task.cancel(true);
			adapter.clear();
			customer_load_task = new CareBySelectInServiceLoadTask(context, adapter);
			customer_load_task.execute(new String[]{search_query});

		}
	};

	@Override
	public boolean onQueryTextChange(String query) {
		// Only a change in the trimmed text counts: "ann" to "ann " is ignored, and the stored
		// query keeps its old value.
		if(this.search_query.trim().compareTo(query.trim()) != 0){
			this.search_query = query;
			// Reposting after removal restarts the 800 ms wait, so only the last of several fast
			// edits loads.
			this.search_handler.removeCallbacks(this.start_search);
			this.search_handler.postDelayed(this.start_search, 800);
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Without a login or branch, it sends the user to LoginActivity and finishes the host,
		// which must be an Activity, and drops any pending search.
		if(!UniRequest.isLogged() || !UniRequest.isOnBranch()){
			Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
			Intent relogin = new Intent(context, LoginActivity.class);
			context.startActivity(relogin);
			((Activity)context).finish();
			this.search_handler.removeCallbacks(this.start_search);
			return false;
		}
		this.search_query = query;
		// A submit replaces the pending search and still waits 800 ms before loading.
		this.search_handler.removeCallbacks(this.start_search);
		this.search_handler.postDelayed(this.start_search, 800);
		return false;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// The Handler is bound to the thread running onShow, so delayed searches run on that
		// thread.
		search_handler = new Handler();
		adapter = new CustomerListAdapter(context, R.layout.simple_list_item, null, null);
		this.list.setAdapter(adapter);

		this.list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// At the end of the list, for example rows 30 to 39 of 40 visible (30 + 10 >= 40),
				// it may load the next page.
				boolean reached_bottom = firstVisibleItem + visibleItemCount >= totalItemCount;
				if(reached_bottom){
					// An earlier load must have finished and the list must hold rows, so pages
					// never load in parallel and an empty list never triggers paging.
					if(customer_load_task != null && !customer_load_task.isRunning() && adapter.getCount() > 0){
						Customer last = adapter.getlastItem();

						if(last != null && adapter.hasMoreRows()){
							// The next page uses the same query and starts after the last loaded
							// customer without clearing the adapter.
							customer_load_task = new CareBySelectInServiceLoadTask(context, adapter);
							customer_load_task.setLastItem(last);
							customer_load_task.execute(new String[]{search_query});

						}
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
		});

		this.customer_load_task = new CareBySelectInServiceLoadTask(context, adapter);
		// The first load sends no arguments, so neither the stored query nor the pre-filled text
		// is used.
		this.customer_load_task.execute(new String[0]);
	}

}
