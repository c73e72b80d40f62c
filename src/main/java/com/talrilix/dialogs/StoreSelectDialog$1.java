package com.talrilix.dialogs;

import android.widget.AbsListView;

import com.talrilix.objects.Store;
import com.talrilix.tasks.StoresLoadTask;

/**
 * Requests the next page once the end of the list becomes visible.
 */
class StoreSelectDialog$1 implements AbsListView.OnScrollListener {
	  final StoreSelectDialog dialog;

	  StoreSelectDialog$1(StoreSelectDialog dialog) {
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
			  StoreSelectDialog dialog = this.dialog;

			  // Skips while a load is running, so only one page is requested at a time. An empty
			  // adapter means no page has arrived yet.
			  if ((dialog.store_load_task != null) && (!dialog.store_load_task.isRunning()) && (dialog.adapter.getCount() > 0))
			  {
				  Store lastStore = dialog.adapter.getlastItem();
				  if ((lastStore != null) && (dialog.adapter.hasMoreRows()))
				  {
					  dialog.store_load_task = new StoresLoadTask(dialog.context, dialog.adapter);
					  // The last loaded store marks where the next page continues, under the
					  // current query.
					  dialog.store_load_task.setLastItem(lastStore);
					  dialog.store_load_task.execute(new String[] { dialog.search_query });
				  }
			  }
		  }
	  }

	  public void onScrollStateChanged(AbsListView view, int scrollState)
	  {
	  }
	}
