package com.talrilix.dialogs;

import app.util.AppUtils;

import android.widget.AbsListView;

import com.talrilix.objects.TargetPerformance;
import com.talrilix.tasks.TargetPerformanceLoadTask;

/**
 * Pages the target-performance list as the user scrolls.
 */
class TargetPerformanceDialog$1 implements AbsListView.OnScrollListener {
	final TargetPerformanceDialog dialog;
	
	TargetPerformanceDialog$1(TargetPerformanceDialog dlg) {
		dialog = dlg;
	}

	@Override
	public void onScrollStateChanged(AbsListView argView, int argScrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// load the next page once the end of the list is visible and no load is running
		boolean loadMore = (firstVisibleItem + visibleItemCount >= totalItemCount);
		if    (loadMore 
			&& dialog.targetPerformanceLoadTask != null
			&& !dialog.targetPerformanceLoadTask.isRunning()
			&& dialog.adapter.getCount() > 0)
		{
			TargetPerformance lastItem = dialog.adapter.getlastItem();
			if (lastItem != null && dialog.adapter.hasMoreRows()){
				 dialog.targetPerformanceLoadTask = new TargetPerformanceLoadTask(dialog.getContext(), dialog.adapter);
				 // The last loaded row is passed to the task so the next page starts after it.
				 dialog.targetPerformanceLoadTask.setLastItem(lastItem);
				 dialog.targetPerformanceLoadTask.execute(AppUtils.getCustomerCode());
			}
		}
	}
}
