/*
 * A searchable list dialog for picking one CatalogItem. The constructor builds the views, styles
 * the search field, pre-fills it with the given text and wires the listeners. onShow then creates
 * the Handler and adapter, adds a scroll listener that fetches the next page, and starts the first
 * load. Typing restarts a 1000 ms timer on search_handler; when it fires, start_search cancels the
 * previous task, clears the adapter and loads the new query. A tapped row is stored for
 * getSelected and closes the dialog; closing or cancelling leaves the selection null.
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
import com.talrilix.adapters.ItemsListAdapter;
import com.talrilix.objects.CatalogItem;
import com.talrilix.tasks.ItemsLoadTask;
import com.talrilix.utils.UniRequest;

public class ItemSelectDialog extends SimpleSelectDialog implements DialogInterface.OnShowListener, SearchView.OnQueryTextListener, AdapterView.OnItemClickListener
{
	private TextView close = null;
	private ListView list = null;
	private SearchView search = null;
	private TextView title = null;
	private Handler search_handler = null;
	/**
	 * Stays null until a row is tapped, so callers can tell a pick from a plain close.
	 */
	private CatalogItem selected = null;
	/**
	 * The newest load task, shared by start_search and the scroll listener, which both replace it;
	 * the scroll listener only pages when this is non-null and not running.
	 */
	ItemsLoadTask items_load_task = null;
	ItemsListAdapter adapter = null;
	String search_query = "";
	private String text;
	private Runnable start_search = new Runnable()
	{

		@Override
		public void run()
		{
			// call data adapter
			if (items_load_task != null)
				items_load_task.cancel(true);
			// Clearing first makes a new query replace the old results instead of being added to
			// them.
			adapter.clear();
			items_load_task = new ItemsLoadTask(context, adapter);
			items_load_task.execute(search_query);
		}
	};
	Context context;

	public ItemSelectDialog(Context context, String text)
	{
		super(context);
		this.context = context;
		this.text=text;
		this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		setContentView(R.layout.dialog_simple_select);
		setCancelable(true);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		close = (TextView) findViewById(R.id.close);
		list = (ListView) findViewById(R.id.list);
		search = (SearchView) findViewById(R.id.search);
    title =(TextView) findViewById(R.id.title);
    title.setText(getContext().getString(R.string.item));
		// set search view text size
		View plate = search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));
		if (plate != null) plate.setBackgroundColor(Color.TRANSPARENT);
		AutoCompleteTextView searchView = (AutoCompleteTextView) AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);
		searchView.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchView.setGravity(Gravity.CENTER_VERTICAL);
		searchView.setTextSize(15);
		// The text is set before setOnQueryTextListener is called, so no timed search is scheduled
		// here; the first load comes from onShow.
		searchView.setText(text);
		// set listeners
		close.setOnClickListener(this);
		search.setOnQueryTextListener(this);
		list.setOnItemClickListener(this);
		setOnShowListener(this);

	}

	public CatalogItem getSelected()
	{
		return selected;
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.close) dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position indexes the adapter backing the list, so the row is read from it and cast
		// to CatalogItem.
		this.selected = (CatalogItem) adapter.getItem(position);
		dismiss();
	}

	@Override
	public boolean onQueryTextChange(String text)
	{
		// Queries differing only in outer whitespace do not count as a change: "abc" to "abc "
		// neither updates search_query nor reschedules.
		if (search_query.trim().compareTo(text.trim()) != 0)
		{
			search_query = text;
			search_handler.removeCallbacks(start_search);
			// Removing the pending callback before posting makes only the last change in a burst
			// run: "a", "ab", "abc" typed within a second give one load for "abc".
			search_handler.postDelayed(start_search, 1000);
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String text)
	{
	  // When not logged in or not on a branch, the user is sent to LoginActivity and the host
	  // closes; context must be an Activity for the cast below.
	  if(!UniRequest.isLogged()||!UniRequest.isOnBranch())
    {
      Toast.makeText(context,R.string.please_relogin,Toast.LENGTH_SHORT).show();
      Intent intent=new Intent(context, LoginActivity.class);
      context.startActivity(intent);
      ((Activity)context).finish();
      search_handler.removeCallbacks(start_search);
      return false;
    }
		// Unlike a text change, a submit always restarts the timer, even for an unchanged query.
		search_query = text;
		search_handler.removeCallbacks(start_search);
		search_handler.postDelayed(start_search, 1000);
		return false;
	}

	@Override
	public void onShow(DialogInterface dialog)
	{
		// Created in onShow, so onQueryTextChange and onQueryTextSubmit rely on the dialog having
		// been shown first.
		search_handler = new Handler();
		// set adapter
		adapter = new ItemsListAdapter(context, R.layout.simple_list_item, null);
		list.setAdapter(adapter);
		// set scroll listener
		list.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{ }

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// True once the last row is visible, e.g. first 10 + 5 visible >= 15 total.
				boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
				if (!loadMore) return;

				if (items_load_task == null) return;
				if (items_load_task.isRunning()) return;
				if (adapter.getCount() <= 0) return;

				CatalogItem lastItem = adapter.getlastItem();
				if (lastItem == null) return;
				if (!adapter.hasMoreRows()) return;

				// call data adapter
				items_load_task = new ItemsLoadTask(context, adapter);
				// Hands the current last row to the task, with the same search_query, for the next
				// page.
				items_load_task.setLastItem(lastItem);
				items_load_task.execute(search_query);

			}
		});

		// call data adapter
		items_load_task = new ItemsLoadTask(context, adapter);
		// Keeps search_query in step with the pre-filled text so paging and change checks use it.
		if (text != null) search_query = text;
		items_load_task.execute(text);

	}

}
