package com.talrilix.dialogs;

import android.widget.AbsListView;

import com.talrilix.objects.Customer;
import com.talrilix.tasks.CustomerSelectInSalesLoadTask;

/**
 * Fetches the next page of customers once the end of the list comes into view.
 */
class CustomerSelectInSalesDialog$1 implements AbsListView.OnScrollListener {
	final CustomerSelectInSalesDialog dialog;

	CustomerSelectInSalesDialog$1(CustomerSelectInSalesDialog customerselectinsalesdialog) {
		dialog = customerselectinsalesdialog;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	    boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
	    // The count check keeps an empty list (0 + 0 >= 0) from starting a load, and only one load
	    // runs at a time.
	    if (loadMore)
	        if (dialog.customer_load_task != null
	                && !dialog.customer_load_task.isRunning() && dialog.adapter.getCount() > 0) {
	            // The last loaded customer is the paging anchor; without one, no request is made.
	            Customer lastItem = dialog.adapter.getlastItem();
	            if (lastItem == null)
	                return;
	            if (dialog.adapter.hasMoreRows()) {
	                dialog.customer_load_task = new CustomerSelectInSalesLoadTask(dialog.context, dialog.adapter);
	                dialog.customer_load_task.setLastItem(lastItem);
	                // The current search_query keeps the next page on the same filter as the rows
	                // shown.
	                dialog.customer_load_task.execute(new String[] {
	                		dialog.search_query
	                });
	            }
	        }
	}

	public void onScrollStateChanged(AbsListView absListView, int i) {
		
	}
}
