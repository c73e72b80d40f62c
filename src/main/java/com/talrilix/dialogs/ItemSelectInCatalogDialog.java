/*
 * A searchable list dialog for picking a Product, which reports the pick to its
 * CatalogPricingDialog parent. Views are looked up and styled in the constructor. onShow creates
 * the Handler and adapter, adds a scroll listener that loads further pages, and starts an
 * unfiltered first load. Query changes are debounced by 1000 ms through search_handler;
 * start_search then cancels the previous task, clears the adapter and reloads. A tapped product is
 * stored, passed to parent.newLoadTask and the dialog closes.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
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
import com.talrilix.adapters.ItemListAdapter;
import com.talrilix.objects.Product;
import com.talrilix.tasks.ItemSelectInCatalogLoadTask;
import com.talrilix.utils.UniRequest;

/**
 * Catalog items search dialog
 */
public class ItemSelectInCatalogDialog extends SimpleSelectDialog implements DialogInterface.OnShowListener, SearchView.OnQueryTextListener, AdapterView.OnItemClickListener
{
	private TextView close = null;

	private ListView list = null;

	private SearchView search = null;

	/**
	 * Null until onShow, so query callbacks depend on the dialog having been shown.
	 */
	private Handler search_handler = null;

	private Product selected = null;

	/**
	 * The newest load task, replaced by start_search, by paging and by onShow; paging waits while
	 * it is running.
	 */
	ItemSelectInCatalogLoadTask product_item_load_task = null;

	ItemListAdapter adapter = null;

	String search_query = "";

	Context context;

	/**
	 * Receives the chosen product through newLoadTask.
	 */
	private CatalogPricingDialog parent;

	private Runnable start_search = new Runnable()
	{
		@Override
		public void run()
		{
			// call data adapter
			if (product_item_load_task != null)
				product_item_load_task.cancel(true);
			// Clearing first makes a new query replace the previous results.
			adapter.clear();
			product_item_load_task = new ItemSelectInCatalogLoadTask(context, adapter);
			product_item_load_task.execute(search_query);
		}
	};

	public ItemSelectInCatalogDialog(Context context, CatalogPricingDialog parent)
	{
		super(context);
		this.context = context;
		this.parent = parent;
		close = (TextView) findViewById(R.id.close);
		list = (ListView) findViewById(R.id.list);
		search = (SearchView) findViewById(R.id.search);
		setTitle(getContext().getString(R.string.items));
		// set search view text size
		View plate = search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));
		if (plate != null) plate.setBackgroundColor(Color.TRANSPARENT);
		AutoCompleteTextView searchView = (AutoCompleteTextView) AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);
		searchView.setTextSize(15);
		// set listeners
		search.setOnQueryTextListener(this);
		list.setOnItemClickListener(this);
		// The close view gets its own listener that simply dismisses.
		close.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		setOnShowListener(this);

	}

	public Product getSelected()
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
		// Reads the tapped row from the adapter backing the list, cast to Product.
		this.selected = (Product) adapter.getItem(position);
		// The parent is told before dismiss, so its follow-up load starts while this dialog is
		// still open.
		this.parent.newLoadTask(selected);
		dismiss();
	}

	@Override
	public boolean onQueryTextChange(String text)
	{
		// Changes in outer whitespace only are ignored: "tea" to " tea" keeps search_query and
		// schedules nothing.
		if (search_query.trim().compareTo(text.trim()) != 0)
		{
			search_query = text;
			search_handler.removeCallbacks(start_search);
			// Removing the pending callback first collapses rapid typing into one load, one second
			// after the last change.
			search_handler.postDelayed(start_search, 1000);
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String text)
	{
	  // Not logged in or not on a branch sends the user to LoginActivity and finishes the host;
	  // context must be an Activity for the cast.
	  if(!UniRequest.isLogged()||!UniRequest.isOnBranch())
    {
      Toast.makeText(context,R.string.please_relogin,Toast.LENGTH_SHORT).show();
      Intent intent=new Intent(context, LoginActivity.class);
      context.startActivity(intent);
      ((Activity)context).finish();
      search_handler.removeCallbacks(start_search);
      return false;
    }
		// A submit always restarts the timer, even when the query has not changed.
		search_query = text;
		search_handler.removeCallbacks(start_search);
		search_handler.postDelayed(start_search, 1000);
		return false;
	}

	@Override
	public void onShow(DialogInterface dialog)
	{
		search_handler = new Handler();
		// set adapter
		adapter = new ItemListAdapter(context, R.layout.simple_list_item, null);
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
				// True when the last row is on screen, e.g. 20 + 8 >= 28.
				boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
				if (!loadMore) return;

				if (product_item_load_task == null) return;
				if (product_item_load_task.isRunning()) return;
				if (adapter.getCount() <= 0) return;

				Product lastItem = adapter.getlastItem();
				if (lastItem == null) return;
				if (!adapter.hasMoreRows()) return;

				// call data adapter
				product_item_load_task = new ItemSelectInCatalogLoadTask(context, adapter);
				// Passes the last row to the next task, which runs with the current search_query.
				product_item_load_task.setLastItem(lastItem);
				product_item_load_task.execute(search_query);

			}
		});

		// call data adapter
		product_item_load_task = new ItemSelectInCatalogLoadTask(context, adapter);
		// Runs with no query argument; search_query stays "", so the first change check compares
		// against empty text.
		product_item_load_task.execute();

	}

}
