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
        // Stops running loads, clears old results, then starts the query in search_task. It is also
        // kept in store_load_task, which the scroll listener checks.
        if (outerWindow.store_load_task != null) outerWindow.store_load_task.cancel(true);
        if (outerWindow.search_task != null) outerWindow.search_task.cancel(true);
        outerWindow.adapter.clear();
        outerWindow.search_task = new StoresLoadTask(outerWindow.context, outerWindow.adapter);
        outerWindow.store_load_task = outerWindow.search_task;
        outerWindow.search_task.execute(outerWindow.search_query);

    }
}
