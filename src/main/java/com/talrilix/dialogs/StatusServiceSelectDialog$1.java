package com.talrilix.dialogs;

import android.widget.AbsListView;

import com.talrilix.objects.Status;
import com.talrilix.tasks.StatusServiceLoadTask;

/**
 * Requests the next page once the end of the list becomes visible.
 */
class StatusServiceSelectDialog$1 implements AbsListView.OnScrollListener {
	
	final StatusServiceSelectDialog dialog;

	StatusServiceSelectDialog$1(StatusServiceSelectDialog dialog) {
		
		this.dialog = dialog;
		
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		int i = 0;

		// Load the next page when the end of the list is reached
		if ((firstVisibleItem + visibleItemCount >= totalItemCount))
			i = 1;

		if (i != 0)
		{
			StatusServiceSelectDialog dialog = this.dialog;

			// Skips while a load is running, so only one page is requested at a time. An empty
			// adapter means no page has arrived yet.
			if ((dialog.ststus_load_task != null) && (!dialog.ststus_load_task.isRunning()) && (dialog.adapter.getCount() > 0))
			{
				Status lastStatus = dialog.adapter.getlastItem();
				if ((lastStatus != null) && (dialog.adapter.hasMoreRows()))
				{
					dialog.ststus_load_task = new StatusServiceLoadTask(dialog.context, dialog.adapter);
					// The last loaded item marks where the next page continues. The current query
					// keeps the page within the same search.
					dialog.ststus_load_task.setLastItem(lastStatus);
					dialog.ststus_load_task.execute(new String[] { dialog.search_query });
				}
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
  }
