package com.talrilix.windows;

import com.talrilix.tasks.StoresLoadTask;

// starts the search of the query when the user type query in the filter
class StoreSearchRunnable implements Runnable
{
    final StoreSelectWindow outerWindow;
    StoreSearchRunnable(StoreSelectWindow outerWin)
    {
        outerWindow = outerWin;
    }
    @Override
    public void run() {
        // Stops the running load, clears old results, then starts the query in search_task. It is
        // also kept in store_load_task, which the scroll listener checks and replaces only once it
        // has finished, so a running search is always store_load_task.
        if (outerWindow.store_load_task != null) outerWindow.store_load_task.cancel(true);
        outerWindow.adapter.clear();
        outerWindow.search_task = new StoresLoadTask(outerWindow.context, outerWindow.adapter);
        outerWindow.store_load_task = outerWindow.search_task;
        outerWindow.search_task.execute(outerWindow.search_query);

    }
}
