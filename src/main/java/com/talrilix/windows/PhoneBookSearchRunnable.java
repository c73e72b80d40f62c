package com.talrilix.windows;

import com.talrilix.tasks.PhoneBookLoadTask;

// starts the search of the query when the user type query in the filter
class PhoneBookSearchRunnable implements Runnable
{
    final PhoneBookWindow outerWindow;
    PhoneBookSearchRunnable(PhoneBookWindow outerWin)
    {
        outerWindow = outerWin;
    }
    @Override
    public void run() {
        // The adapter is cleared first so results for the new query are not appended to the old
        // ones. The new task is stored in load_task, which the scroll listener checks.
        if (outerWindow.load_task != null) {
            outerWindow.load_task.cancel(true);
        }
        outerWindow.adapter.clear();
        outerWindow.load_task = new PhoneBookLoadTask(outerWindow.context, outerWindow.adapter);
        outerWindow.load_task.execute(outerWindow.search_query);

    }
}
