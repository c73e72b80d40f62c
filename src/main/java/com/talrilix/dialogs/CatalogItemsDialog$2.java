package com.talrilix.dialogs;

import android.widget.AbsListView;

import com.talrilix.objects.CatalogItem;
import com.talrilix.tasks.CatalogLoadTask;

/**
 * Paging: when the last row is visible, no load is running and the grid is not empty, the next
 * page is fetched after the last item. This happens only if the adapter reports more rows.
 */
class CatalogItemsDialog$2 implements AbsListView.OnScrollListener {
	
	
	    final  CatalogItemsDialog dialog;

	    CatalogItemsDialog$2(CatalogItemsDialog dialog)
	    {
	        this.dialog = dialog;
	    }

	    @Override
	    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	    {
	        // Example: first visible 10, 8 visible, 18 in total gives 18 >= 18, so more rows are
	        // requested.
	        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
	        if(loadMore && dialog.loadTask != null && !dialog.loadTask.isRunning() && dialog.adapter.getCount() > 0)
	        {
	            CatalogItem fi = dialog.adapter.getlastItem();
	            if(fi != null && dialog.adapter.hasMoreRows())
	            {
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
