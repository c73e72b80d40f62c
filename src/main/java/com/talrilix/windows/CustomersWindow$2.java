package com.talrilix.windows;

import android.widget.AbsListView;

import com.talrilix.objects.Customer;
import com.talrilix.tasks.CustomersLoadTask;

/**
 * Infinite scroll: once the last row is visible, the next page is loaded after the adapter's last
 * item, using the current filters.
 */
class CustomersWindow$2 implements AbsListView.OnScrollListener {

    final  CustomersWindow window;

    @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first 10, visible 5, total 15 gives 10 + 5 >= 15, so it loads. With an
                // empty grid, 0 >= 0 holds, but getCount() > 0 blocks the load.
                boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

                // Only one load runs at a time; while the current task is running, scrolling
                // starts nothing.
                if (loadMore && window.loadTask != null && !window.loadTask.isRunning() && window.adapter.getCount() > 0) {
                    Customer customer = window.adapter.getlastItem();

                    if (customer != null && window.adapter.hasMoreRows()) {
                        window.loadTask = new CustomersLoadTask(window.context, window.adapter);
                        window.loadTask.setLastItem(customer);
                        window.loadTask.execute(window.search_query, window.city_query, window.selectedGroup == null ? null : window.selectedGroup.getCode().toString());
                    }

                }
            }

    CustomersWindow$2( CustomersWindow customerswindow) {
        this.window = customerswindow;
    }
}
