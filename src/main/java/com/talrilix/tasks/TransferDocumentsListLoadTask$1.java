package com.talrilix.tasks;

import java.util.ArrayList;
import java.util.List;

class TransferDocumentsListLoadTask$1 implements Runnable
{
    final TransferDocumentsListLoadTask task;
    final List items;
    final boolean hasMoreRows;
    
    TransferDocumentsListLoadTask$1( TransferDocumentsListLoadTask task,  ArrayList items, boolean hasMoreRows)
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
