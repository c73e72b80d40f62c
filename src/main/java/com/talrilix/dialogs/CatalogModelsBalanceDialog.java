/*
 * Shows a paged, searchable grid of model balances in a dialog. When the dialog is shown it builds
 * the adapter, starts a first load with no query and wires the scroll and query listeners. These
 * listeners share the dialog's adapter, models_load, searchHandler and search_query fields.
 * Reaching the end of the grid loads the next page after the adapter's last item. Typing or
 * submitting a query schedules StartSearch, which empties the adapter and loads again from the
 * start with that query.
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
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.SearchView;

import com.talrilix.R;
import com.talrilix.adapters.CatalogModelsBalanceListAdapter;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.CatalogModel;
import com.talrilix.tasks.CatalogModelsBalanceLoadTask;

/**
 * Searchable grid of model balances, loaded in pages by CatalogModelsBalanceLoadTask. Paging is in
 * ListScrollListener and the delayed search in CodeSearchListener.
 */
public class CatalogModelsBalanceDialog extends ComaxDialog implements DialogInterface.OnShowListener {
	protected SearchView search = null;
	protected GridView table = null;
	CatalogModelsBalanceListAdapter adapter = null;
	/**
	 * Holds the latest load task; each page or search replaces it, and the scroll listener checks
	 * it so only one page load starts at a time.
	 */
	CatalogModelsBalanceLoadTask models_load = null;
	Handler searchHandler = null;
	/**
	 * The query sent with every later page, so paging keeps to the current search.
	 */
	String search_query = "";

	public CatalogModelsBalanceDialog(Context context, MainContentFragment parent) {
		super(context, R.layout.dialog_catalog_models_balance);
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);
		super.setLeftTopMargins(0, 50);

		search = (SearchView) findViewById(R.id.search);
		table = (GridView) findViewById(R.id.table);

		// The search plate is looked up by its framework id; its background is cleared only when
		// it is found.
		View searchPlate = search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));
		if (searchPlate != null)
			searchPlate.setBackgroundColor(Color.TRANSPARENT);
		AutoCompleteTextView searchText = (AutoCompleteTextView) AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);
		searchText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchText.setGravity(Gravity.CENTER_VERTICAL);
		searchText.setTextSize(15);

		setOnShowListener(this);
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// The adapter, the first load and the handler are created on show, as in
		// CatalogItemsDialog. The handler must exist before the query listener can post to it.
		adapter = new CatalogModelsBalanceListAdapter(context, R.layout.catalog_models_balance_list_item, null);
		table.setAdapter(adapter);
		table.setOnScrollListener(new ListScrollListener(this));
		models_load = new CatalogModelsBalanceLoadTask(context, adapter);
		models_load.execute(new String[] {});
		searchHandler = new Handler();
		search.setOnQueryTextListener(new CodeSearchListener(this, 0));
	}

	static class ListScrollListener
	  implements AbsListView.OnScrollListener
	{

	    final CatalogModelsBalanceDialog dialog;

	    ListScrollListener(CatalogModelsBalanceDialog dialog)
	    {
	        this.dialog = dialog;
	    }

	    @Override
	    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	    {
	        // True once the last visible row reaches the end, e.g. first 10 plus 8 visible against
	        // 18 rows gives 18 >= 18.
	        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
	        // No new page while a load runs or while the adapter is empty, so the first load is
	        // never duplicated.
	        if(loadMore && dialog.models_load != null && !dialog.models_load.isRunning() && dialog.adapter.getCount() > 0)
	        {
	            CatalogModel fi = dialog.adapter.getlastItem();
	            if(fi != null && dialog.adapter.hasMoreRows())
	            {
	                // A new task is built for each page, starting after the adapter's last item.
	                dialog.models_load = new CatalogModelsBalanceLoadTask(dialog.getContext(), dialog.adapter);
	                dialog.models_load.setLastItem(fi);
	                dialog.models_load.execute(new String[] {
	                    dialog.search_query
	                });
	            }
	        }
	    }

	    @Override
	    public void onScrollStateChanged(AbsListView absListview, int i)
	    {
	    }
	}

	static class CodeSearchListener
	  implements SearchView.OnQueryTextListener
	{

	    final CatalogModelsBalanceDialog dialog;

	    @Override
	    public boolean onQueryTextChange(String newText)
	    {
	        // Changes that differ only in surrounding spaces are ignored; for example "ab"
	        // followed by "ab " keeps the stored query "ab" and schedules nothing.
	        if(dialog.search_query.trim().compareTo(newText.trim()) != 0)
	        {
	            dialog.search_query = newText;
	            // Removing the pending run first means only the last change within 3 seconds
	            // starts a search.
	            dialog.searchHandler.removeCallbacks(startSearch);
	            dialog.searchHandler.postDelayed(startSearch, 3000L);
	        }
	        return false;
	    }

	    @Override
	    public boolean onQueryTextSubmit(String query)
	    {
	        dialog.search_query = query;
	        // A null token removes every pending callback and message, so a pending typed search
	        // cannot run after the submitted one.
	        dialog.searchHandler.removeCallbacksAndMessages(null);
	        dialog.searchHandler.postDelayed(startSearch, 1000L);
	        return false;
	    }

	    private Runnable startSearch;

	    private CodeSearchListener(CatalogModelsBalanceDialog dialog)
	    {
	        this.dialog = dialog;
	        // One Runnable per listener, so the removeCallbacks call in onQueryTextChange matches
	        // the one that was posted.
	        startSearch = new StartSearch(this);
	    }

	    CodeSearchListener(CatalogModelsBalanceDialog dialog, int marker)
	    {
	        this(dialog);
	    }
	}

	static class StartSearch
	  implements Runnable
	{

	    final  CodeSearchListener listener;

	    StartSearch(CodeSearchListener listener)
	    {
	        this.listener = listener;
	    }

	    @Override
	    public void run()
	    {
	        // The adapter is emptied first so the results of the new query replace the old rows
	        // instead of following them.
	        listener.dialog.adapter.clear();
	        CatalogModelsBalanceDialog dialog = listener.dialog;
	        Context context = dialog.getContext();
	        CatalogModelsBalanceListAdapter adapter = dialog.adapter;
	        dialog.models_load = new CatalogModelsBalanceLoadTask(context, adapter);
	        dialog.models_load.execute(new String[] {
	            dialog.search_query
	        });
	    }
	}
}
