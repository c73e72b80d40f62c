package com.talrilix.dialogs;

import app.util.AppUtils;

import android.widget.AbsListView;

import com.talrilix.objects.CustomerDocument;
import com.talrilix.tasks.CustomerProposalLoadTask;

/**
 * Loads the next page of proposals when the list is scrolled to its end.
 */
class CustomerProposalDialog$1 implements AbsListView.OnScrollListener {
	final CustomerProposalDialog dialog;

	CustomerProposalDialog$1(CustomerProposalDialog customerproposaldialog) {
		dialog = customerproposaldialog;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	    // True once the last row is visible; e.g. rows 10 to 19 shown of 20 gives 10 + 10 >= 20.
	    boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
	    if(loadMore) {
	    	// Only one load runs at a time. The count check stops an empty list (0 + 0 >= 0) from
	    	// triggering a load.
	    	if(dialog.customer_proposal_load_task != null && !dialog.customer_proposal_load_task.isRunning() == true && dialog.adapter.getCount() > 0){
	    		CustomerDocument lastItem = dialog.adapter.getlastItem();
	    		if(lastItem == null)
	    			return;
	    		if(dialog.adapter.hasMoreRows()){
	    			dialog.customer_proposal_load_task = new CustomerProposalLoadTask(dialog.getContext(), dialog.adapter);
		        	// The last loaded row is the paging anchor for the next request.
		        	dialog.customer_proposal_load_task.setLastItem(lastItem);
		        	dialog.customer_proposal_load_task.execute(new String[] {
		        		AppUtils.getCustomerCode()
		        	});
	    		}
	    	}
	    }
	}

	public void onScrollStateChanged(AbsListView absListView, int i) {
		
	}
	
}
