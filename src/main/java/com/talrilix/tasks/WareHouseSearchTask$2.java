package com.talrilix.tasks;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;

class WareHouseSearchTask$2 implements Runnable
{
    final WareHouseSearchTask task;
    
    WareHouseSearchTask$2(WareHouseSearchTask task) 
    {
        this.task = task;
    }
    
    /**
     * Runs on the UI thread when the store search response could not be parsed.
     */
    public void run() {
    	new ExceptionDialog(task.context,
				task.context.getString(R.string.request_fail),
				task.context.getString(R.string.error), null)
				.show();
    }
}
