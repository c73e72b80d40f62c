package com.talrilix.tasks;

import java.util.ArrayList;

class TimeManagementLoadTask$1 implements Runnable
{
    final TimeManagementLoadTask task;
    final ArrayList items;
    final boolean hasMoreRows;
    
    TimeManagementLoadTask$1(TimeManagementLoadTask task, ArrayList items,boolean hasMoreRows)
    {
        this.task = task;
        this.items = items;
        this.hasMoreRows = hasMoreRows;
    }
    
    /**
     * Runs on the UI thread. It appends this page to the items already shown, then updates the
     * flag that decides whether more pages are requested.
     */
    public void run() {
    	task.adapter.addItems(this.items);
    	task.adapter.setHasMoreRows(hasMoreRows);
    }
}
