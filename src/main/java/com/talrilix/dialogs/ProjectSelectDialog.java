/*
 * Shows a searchable, paged list of projects and records the one the user taps. Loading starts in
 * onShow, which creates the handler and adapter and runs ProjectsLoadTask with the constructor
 * text. Typing re-runs the load after a delay, and scrolling to the end fetches the next page
 * after the last loaded item. getSelected returns the tapped project, or null when the dialog was
 * closed another way.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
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

import com.talrilix.R;
import com.talrilix.adapters.ProjectListAdapter;
import com.talrilix.objects.Project;
import com.talrilix.tasks.ProjectsLoadTask;

public class ProjectSelectDialog extends SimpleSelectDialog implements DialogInterface.OnShowListener, SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {

	private ListView list = null;
	private SearchView search = null;
	private Handler search_handler = null;
	private TextView close = null;

	/**
	 * Stays null until a list item is clicked; callers read it after the dialog is dismissed.
	 */
	private Project selected = null;

	public Project getSelected() {
		return selected;
	}

	ProjectsLoadTask project_load_task = null;

	ProjectListAdapter adapter = null;
	Context context;
	/**
	 * Holds the query behind the current results, so later pages are fetched with the same filter.
	 */
	String search_query = "";

	private String text;

	public ProjectSelectDialog(Context context,String a_text) {
		super(context);

		this.text = a_text;
		this.context = context;

		list 	= (ListView) findViewById(R.id.list);
		search 	= (SearchView) findViewById(R.id.search);
		close 	= (TextView) findViewById(R.id.close);

		setTitle(getContext().getString(R.string.project));

		// Makes the SearchView's underline plate transparent when its platform id resolves; the
		// null check skips this when no such view is found.
		View searchPlate = search.findViewById(AppUtils.getResourceId(search,"android:id/search_plate", null, null));
		if(searchPlate !=null)
			searchPlate.setBackgroundColor(Color.TRANSPARENT);

		AutoCompleteTextView searchEditText = (AutoCompleteTextView) AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);

		searchEditText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));

		searchEditText.setGravity(Gravity.CENTER_VERTICAL);
		searchEditText.setTextSize(15.0f);

		search.setOnQueryTextListener(this);
		list.setOnItemClickListener(this);
		close.setOnClickListener(this);

		setOnShowListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.close)
			dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		this.selected = (Project) adapter.getItem(position);

		dismiss();
	}

	@Override
	public boolean onQueryTextChange(String query) {

		// The trimmed comparison means adding or removing only surrounding spaces does not restart
		// the search. Each real change cancels the pending run and reschedules it one second
		// later, so fast typing triggers one load after the user pauses. search_handler exists
		// only after onShow.
		if(search_query.trim().compareTo(query.trim())!=0){
			search_query = query;
			search_handler.removeCallbacks(start_search);
			search_handler.postDelayed(start_search, 1000);
		}

		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		search_query = query;
		search_handler.removeCallbacks(start_search);
		// A submit runs the search after just 10 ms, replacing any pending delayed search.
		search_handler.postDelayed(start_search, 10);
		return false;
	}

	private Runnable start_search = new Runnable() {
		@Override
		public void run() {

			// Cancels the running load and clears the adapter first, so results of an older query
			// are not mixed into the new list.
			if (project_load_task != null)
				project_load_task.cancel(true);
			adapter.clear();

			project_load_task = new ProjectsLoadTask(context,adapter);
			project_load_task.execute(search_query);

		}
	};

	@Override
	public void onShow(DialogInterface dialog) {

		search_handler = new Handler();

		adapter = new ProjectListAdapter(this.context, R.layout.simple_list_item,null);

		list.setAdapter(adapter);

		list.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

				// More rows are requested when the last visible row reaches the end; for example,
				// first 10 with 5 visible and 15 total gives true.
				boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

				if (loadMore) {
					// These checks keep page loads to one at a time, skip paging before the first
					// results arrive, and stop once the adapter reports no more rows.
					if (project_load_task != null && !project_load_task.isRunning() && adapter.getCount() > 0) {
						Project item = adapter.getlastItem();

						if (item != null && adapter.hasMoreRows()) {
							project_load_task = new ProjectsLoadTask(context,adapter);
							// The last loaded project is the paging anchor, so the task continues
							// after it.
							project_load_task.setLastItem(item);
							project_load_task.execute(search_query);
						}
					}

				}

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

		});

		project_load_task = new ProjectsLoadTask(context,adapter);
		// The first load uses the constructor text, which search_query also holds for later pages.
		search_query = text;
		project_load_task.execute(text);

	}



}
