/*
 * Pages the store list of a StoreSelectWindow while the user scrolls: when the last visible row
 * reaches the end, no load task is running, and the adapter has items and reports more rows, it
 * starts a StoresLoadTask from the last store with the window's current search query.
 */
package com.talrilix.windows;

import android.widget.AbsListView;

import com.talrilix.objects.Store;
import com.talrilix.tasks.StoresLoadTask;

class StoreScrollListener implements AbsListView.OnScrollListener
{
    final StoreSelectWindow outerWindow;
    StoreScrollListener(StoreSelectWindow outerWin)
    {
        outerWindow = outerWin;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        final boolean loadMore =
                firstVisibleItem + visibleItemCount >= totalItemCount;

        if (loadMore) {
            // A running search is also kept in store_load_task, so it blocks page loads until it
            // completes.
            if (outerWindow.store_load_task != null && !outerWindow.store_load_task.isRunning()) {

                if (outerWindow.adapter.getCount() > 0) {
                    Store last_item = outerWindow.adapter.getlastItem();
                    if (last_item != null && outerWindow.adapter.hasMoreRows()) {
                        outerWindow.store_load_task = new StoresLoadTask(outerWindow.context, outerWindow.adapter);

                        outerWindow.store_load_task.setLastItem(last_item);
                        outerWindow.store_load_task.execute(outerWindow.search_query);

                    }
                }
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}
