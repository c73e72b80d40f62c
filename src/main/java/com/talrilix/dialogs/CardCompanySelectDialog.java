/*
 * A searchable, paged picker for card companies, shown as a dialog. When the dialog is shown it
 * creates the Handler and adapter and starts an unfiltered load. Typing waits one second after the
 * last change and then reloads with the query. Scrolling to the end loads the next page, starting
 * after the last loaded item. Tapping a row stores it and closes the dialog, and callers read it
 * through getSelected, which stays null if the dialog closes without a pick. The handler, adapter
 * and current task are shared fields that only exist after onShow, so query and scroll callbacks
 * depend on the dialog having been shown.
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
import com.talrilix.adapters.CardCompaniesListAdapter;
import com.talrilix.objects.CardCompany;
import com.talrilix.tasks.CardCompaniesLoadTask;
import com.talrilix.utils.UniRequest;

public class CardCompanySelectDialog extends ComaxDialog implements DialogInterface.OnShowListener, SearchView.OnQueryTextListener, android.widget.AdapterView.OnItemClickListener {

	private TextView close = null;
	private ListView list = null;
	private SearchView search = null;
	private TextView title = null;

	private Handler search_handler = null;

	private CardCompany selected = null;

	CardCompaniesLoadTask companies_load_task = null;
	CardCompaniesListAdapter adapter = null;

	String search_query = "";
	Context context;

	public CardCompanySelectDialog(Context context) {
		super(context, R.layout.dialog_simple_select, true, 0.5);
		this.context = context;

		this.close = (TextView) this.findViewById(R.id.close);
		this.list = (ListView) this.findViewById(R.id.list);
		this.search = (SearchView) this.findViewById(R.id.search);
		this.title = (TextView) this.findViewById(R.id.title);
		this.title.setText(this.getContext().getString(R.string.card_company));

		// Looks up the platform search plate inside the SearchView by resource name and clears its
		// background; the lookup may find nothing, hence the null check.
		View v = search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));
		
		if(v != null)
			v.setBackgroundColor(Color.TRANSPARENT);

		// The returned text field is styled below without a null check, so the lookup must
		// succeed.
		AutoCompleteTextView search_text = (AutoCompleteTextView) AppUtils.findSearchViewByResource(this.search, "android:id/search_src_text", null, null);
		search_text.setTextColor(this.getContext().getResources().getColor(R.color.medium_gray));
		search_text.setGravity(Gravity.CENTER_VERTICAL);
		search_text.setTextSize(15);

		this.close.setOnClickListener(this);
		this.search.setOnQueryTextListener(this);
		this.list.setOnItemClickListener(this);
		this.setOnShowListener(this);

	}

	public CardCompany getSelected() {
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
		// The list position is used directly as the adapter index.
		this.selected = (CardCompany) this.adapter.getItem(position);
		this.dismiss();

	}

	private Runnable start_search = new Runnable() {
		@Override
		public void run() {
			// Cancels the previous load before the adapter is cleared, then starts again from the
			// first page with the current query.
			if (companies_load_task != null)
				companies_load_task.cancel(true);
			adapter.clear();
			companies_load_task = new CardCompaniesLoadTask(context, adapter);
			companies_load_task.execute(new String[]{search_query});

		}
	};

	@Override
	public boolean onQueryTextChange(String query) {
		// Compares trimmed text, so a change that only adds or removes outer spaces, such as
		// "visa" to "visa ", schedules nothing and keeps the old stored query.
		if(this.search_query.trim().compareTo(query.trim()) != 0){
			this.search_query = query;
			// Removing the pending runnable before posting restarts the 1000 ms timer, so a burst
			// of keystrokes produces one load, one second after the last one.
			this.search_handler.removeCallbacks(this.start_search);
			this.search_handler.postDelayed(this.start_search, 1000);
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		
		// Without a session or branch, it opens LoginActivity, finishes the host (the context must
		// be an Activity for this cast) and drops any pending search.
		if(!UniRequest.isLogged() || !UniRequest.isOnBranch()){
			Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
			Intent relogin = new Intent(context, LoginActivity.class);
			context.startActivity(relogin);
			((Activity)context).finish();
			this.search_handler.removeCallbacks(this.start_search);
			return false;
		}

		this.search_query = query;
		// A submit does not load at once; it replaces any pending search and uses the same
		// one-second delay.
		this.search_handler.removeCallbacks(this.start_search);
		this.search_handler.postDelayed(this.start_search, 1000);
		return false;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		search_handler = new Handler();
		adapter = new CardCompaniesListAdapter(context, R.layout.simple_list_item, null);
		this.list.setAdapter(adapter);


		this.list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Bottom test: with 20 rows where rows 12 to 19 are visible, 12 + 8 >= 20 holds;
				// an empty list (0 >= 0) also passes, which the count check below stops.
				boolean reached_bottom = firstVisibleItem + visibleItemCount >= totalItemCount;
				if(reached_bottom){
					// A new page starts only after an earlier load has finished, so page requests
					// never overlap.
					if(companies_load_task != null && !companies_load_task.isRunning() && adapter.getCount() > 0){
						CardCompany last = adapter.getlastItem();

						if(last != null && adapter.hasMoreRows()){
							// The adapter is not cleared here, and the last item plus the current
							// query tell the task where to continue.
							companies_load_task = new CardCompaniesLoadTask(context, adapter);
							companies_load_task.setLastItem(last);
							companies_load_task.execute(new String[]{search_query});
						}
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
		});

		this.companies_load_task = new CardCompaniesLoadTask(context, adapter);
		// The first load passes no arguments at all, not the empty query.
		this.companies_load_task.execute(new String[0]);
	}

}
