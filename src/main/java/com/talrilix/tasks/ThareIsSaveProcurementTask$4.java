package com.talrilix.tasks;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;

class ThareIsSaveProcurementTask$4 implements Runnable
{
    final ThareIsSaveProcurementTask task;
    
    ThareIsSaveProcurementTask$4( ThareIsSaveProcurementTask task)
    {
        this.task = task;
    }
    
    /**
     * Shown when the response parsed but lacked the Params object or its SwCmtHzm boolean.
     */
    public void run() {
    	new ExceptionDialog(this.task.context, this.task.context
        	    .getString(R.string.request_fail), this.task.context
        	    .getString(R.string.error), null).show();
        
    }
}
