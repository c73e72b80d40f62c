package com.talrilix.tasks;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;

class WareHouseSearchTask$1 implements Runnable
{
    final WareHouseSearchTask task;
    
    WareHouseSearchTask$1(WareHouseSearchTask task)
    {
        this.task = task;
    }
    
    /**
     * Runs on the UI thread when the store search got no response.
     */
    public void run() {
    	new ExceptionDialog(task.context,
				task.context.getResources().getString(R.string.request_fail),
				task.context.getString(R.string.error), null).show();
    }
}
