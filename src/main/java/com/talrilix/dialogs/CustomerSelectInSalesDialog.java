/*
 * Lets the user pick a customer from a searchable, paged list. The pick is stored in selected and
 * read through getSelected after the dialog closes; it stays null when the close button is used.
 * Typing restarts a one-second timer on search_handler that runs StartSearch, which clears the
 * results and loads the first page for search_query. Scrolling to the end loads further pages for
 * the same query. The handler, adapter and first task are created only in onShow, so the query
 * listeners depend on the dialog having been shown.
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
import com.talrilix.adapters.CustomerListAdapter;
import com.talrilix.objects.Customer;
import com.talrilix.tasks.CustomerSelectInSalesLoadTask;
import com.talrilix.utils.UniRequest;

public class CustomerSelectInSalesDialog extends SimpleSelectDialog implements
		android.content.DialogInterface.OnShowListener,
		SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {
	private ListView list = null;
	private SearchView search = null;
	private TextView close = null;
	private TextView title = null;
	private Handler search_handler = null;
	private Customer selected = null;

	CustomerSelectInSalesLoadTask customer_load_task = null;
	CustomerListAdapter adapter = null;
	String search_query = "";
	Context context;

	public CustomerSelectInSalesDialog(Context context, String text) {
		super(context);
		this.context = context;
		// Field initializers run before this body, so start_search already exists here. text has
		// no initializer and keeps the value set now.
		this.text = text;
		list = (ListView) findViewById(R.id.list);
		search = (SearchView) findViewById(R.id.search);
		close = (TextView) findViewById(R.id.close);
		title = (TextView) findViewById(R.id.title);
		title.setText(getContext().getString(R.string.customers));
		View v = search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));
		if (v != null)
			v.setBackgroundColor(Color.TRANSPARENT);
		AutoCompleteTextView searchText = (AutoCompleteTextView) AppUtils.findSearchViewByResource(
				search,
				"android:id/search_src_text",
				null,
				null);
		searchText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchText.setGravity(Gravity.CENTER_VERTICAL);
		searchText.setTextSize(15.f);
		searchText.setText(text);
		// The listener is registered after setText, so the initial text does not fire
		// onQueryTextChange.
		search.setOnQueryTextListener(this);
		list.setOnItemClickListener(this);
		close.setOnClickListener(this);
		setOnShowListener(this);
	}

	private Runnable start_search = new StartSearch(this);
	private String text;

	public Customer getSelected() {
		return selected;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			dismiss();
			break;
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selected = (Customer) adapter.getItem(position);
		dismiss();
	}

	public boolean onQueryTextChange(String query) {
		// The comparison uses trimmed text, so "smith " after "smith" does not reschedule a
		// search; the stored query keeps the untrimmed value. Removing the pending runnable before
		// reposting means only the last change within one second runs: typing "a" and then "ab"
		// quickly searches once, for "ab".
		if (search_query.trim().compareTo(query.trim()) != 0) {
			search_query = query;
			search_handler.removeCallbacks(start_search);
			search_handler.postDelayed(start_search, 1000);
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// A lost session or branch sends the user to LoginActivity and finishes the host, which
		// requires the dialog's context to be an Activity. The pending search is dropped so it
		// cannot run afterwards.
		if (!UniRequest.isLogged() || !UniRequest.isOnBranch()) {
			Toast.makeText(context, R.string.please_relogin,
					Toast.LENGTH_SHORT).show();
			Intent i = new Intent(context, LoginActivity.class);
			context.startActivity(i);
			((Activity) context).finish();
			search_handler.removeCallbacks(start_search);
			return false;
		}
		// A submit goes through the same one-second delay as typing instead of searching at once.
		search_query = query;
		search_handler.removeCallbacks(start_search);
		search_handler.postDelayed(start_search, 1000);
		return false;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		search_handler = new Handler();

		adapter = new CustomerListAdapter(context,
				R.layout.simple_list_item, null, null);
		list.setAdapter(adapter);
		list.setOnScrollListener(new ListScrollListener(this));

		// Seeding search_query with the initial text makes that same text arriving through
		// onQueryTextChange count as no change. Paging before any typing also continues this
		// query.
		search_query = text;
		customer_load_task = new CustomerSelectInSalesLoadTask(context, adapter);
		customer_load_task
				.execute(new String[] { text });
	}

	static class ListScrollListener implements AbsListView.OnScrollListener {
		final CustomerSelectInSalesDialog dialog;

		ListScrollListener(CustomerSelectInSalesDialog owner) {
			dialog = owner;
		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		    // E.g. 15 first + 5 visible >= 20 total asks for the next page. The not-running and
		    // non-empty checks keep an in-flight load or an empty list from starting another task.
		    boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		    if (loadMore)
		        if (dialog.customer_load_task != null
		                && !dialog.customer_load_task.isRunning() && dialog.adapter.getCount() > 0) {
		            Customer lastItem = dialog.adapter.getlastItem();
		            if (lastItem == null)
		                return;
		            if (dialog.adapter.hasMoreRows()) {
		                dialog.customer_load_task = new CustomerSelectInSalesLoadTask(dialog.context, dialog.adapter);
		                // The next page gets the current last row and the same search_query as the
		                // first page.
		                dialog.customer_load_task.setLastItem(lastItem);
		                dialog.customer_load_task.execute(new String[] {
		                		dialog.search_query
		                });
		            }
		        }
		}

		public void onScrollStateChanged(AbsListView absListView, int i) {

		}
	}

	static class StartSearch implements Runnable {
		final CustomerSelectInSalesDialog dialog;

		StartSearch(CustomerSelectInSalesDialog owner) {
			dialog = owner;
		}

		public void run() {
			if (dialog.customer_load_task != null) {
				// Any load still in flight is cancelled before the adapter is cleared. A
				// first-page task with no last item is then started.
				dialog.customer_load_task.cancel(true);
			}
			dialog.adapter.clear();
			dialog.customer_load_task = new CustomerSelectInSalesLoadTask(dialog.context, dialog.adapter);
			dialog.customer_load_task.execute(new String[] {
					dialog.search_query
			});
		}
	}
}
