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
        // Clears old results, then starts the query in search_task. This is a separate field from
        // store_load_task, which the scroll listener checks.
        outerWindow.adapter.clear();
        outerWindow.search_task = new StoresLoadTask(outerWindow.context, outerWindow.adapter);
        outerWindow.search_task.execute(outerWindow.search_query);

    }
}
