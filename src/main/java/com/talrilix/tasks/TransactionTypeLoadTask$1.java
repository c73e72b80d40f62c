package com.talrilix.tasks;

import java.util.ArrayList;

class TransactionTypeLoadTask$1 implements Runnable
{
    final TransactionTypeLoadTask task;
    final ArrayList items;
    final boolean hasMoreRows;
    
    TransactionTypeLoadTask$1(TransactionTypeLoadTask task, ArrayList items,boolean hasMoreRows)
    {
        this.task = task;
        this.items = items;
        this.hasMoreRows = hasMoreRows;
    }
    
    /**
     * Runs on the UI thread. It appends the page to the adapter and records whether more pages
     * exist.
     */
    public void run() {
    	task.adapter.addItems(this.items);
    	task.adapter.setHasMoreRows(hasMoreRows);
    }
}
