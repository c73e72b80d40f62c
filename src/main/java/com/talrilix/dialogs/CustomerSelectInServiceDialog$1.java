package com.talrilix.dialogs;

import android.widget.AbsListView;

import com.talrilix.objects.Customer;
import com.talrilix.tasks.CustomersSelectInServiceLoadTask;

/**
 * Loads the next page when the end of the list becomes visible, keeping the current query and
 * filters.
 */
class CustomerSelectInServiceDialog$1 implements AbsListView.OnScrollListener {
	final CustomerSelectInServiceDialog dialog;

	CustomerSelectInServiceDialog$1(CustomerSelectInServiceDialog customerselectinservicedialog) {
		dialog = customerselectinservicedialog;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;       
        if(loadMore)        
        {
        	// One load at a time, and only once rows exist; an empty list passes the end check,
        	// since 0 + 0 >= 0.
        	if(dialog.customer_load_task != null && !dialog.customer_load_task.isRunning() == true && dialog.adapter.getCount() > 0){
        		Customer lastItem = dialog.adapter.getlastItem();
        		if(lastItem == null)
        			return;
        		if(dialog.adapter.hasMoreRows()){
		        	dialog.customer_load_task = new CustomersSelectInServiceLoadTask(dialog.context, dialog.adapter);
		        	dialog.customer_load_task.setLastItem(lastItem);
		        	// The arguments follow the setParameters order: query, serial item, phone
		        	// number, open date.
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
