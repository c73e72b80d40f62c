package com.talrilix.windows;

import com.talrilix.tasks.CustomersLoadTask;

/**
 * Restarts the search: it clears the results and loads with no last item, so paging begins again
 * from the top.
 */
class CustomersWindow$3 implements Runnable {

        @Override
        public void run() {
            if (window.loadTask != null)
                window.loadTask.cancel(true);
            window.adapter.clear();
            window.loadTask = new CustomersLoadTask(window.context, window.adapter);
            window.loadTask.execute(window.search_query, window.city_query, window.selectedGroup == null ? null : window.selectedGroup.getCode().toString());
        }

        final  CustomersWindow window;

        CustomersWindow$3( CustomersWindow customerswindow) {
            this.window = customerswindow;
        }
    }
