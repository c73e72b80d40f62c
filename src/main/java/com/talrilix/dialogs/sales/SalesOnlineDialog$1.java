package com.talrilix.dialogs.sales;

import app.util.AppUtils;

import android.widget.AbsListView;

import com.talrilix.objects.Sale;
import com.talrilix.tasks.SalesOnlineLoadTask;

/**
 * Fetches the next page when the list is scrolled to its end.
 */
class SalesOnlineDialog$1 implements AbsListView.OnScrollListener {
	SalesOnlineDialog$1(SalesOnlineDialog dialog) {
		this.dialog = dialog;
	}

	final SalesOnlineDialog dialog;

	@Override public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
		// True once the last row is visible. For example, first 0 plus visible 10 against total
		// 10.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount ? true : false;

		// At most one load runs at a time, and the first page must already be in.
		if(loadMore && null != dialog.orders_load_task && !dialog.orders_load_task.isRunning() 	&& dialog.adapter.getCount() > 0) {
			Sale item = dialog.adapter.getlastItem();
			if(null != item && dialog.adapter.hasMoreRows()) {
				// The field is replaced so the running check applies to this new task, which
				// continues after the last item.
				dialog.orders_load_task = new SalesOnlineLoadTask(dialog.getContext(), dialog.adapter);
				dialog.orders_load_task.setLastItem(item);
				dialog.orders_load_task.execute(new String[]{AppUtils.getCustomerCode()});
			}
		}
	}
}
