package com.talrilix.tasks;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;

class ThareIsSaveProcurementTask$1 implements Runnable
{
    final ThareIsSaveProcurementTask task;
    
    ThareIsSaveProcurementTask$1( ThareIsSaveProcurementTask task)
    {
        this.task = task;
    }
    
    /**
     * Runs on the UI thread through publishProgress when the server gave no response.
     */
    public void run() {
    	new ExceptionDialog(task.context, task.context.getResources()
                .getString(R.string.request_fail), task.context
                .getString(R.string.error), null).show();
        
    }
}
