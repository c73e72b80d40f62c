package com.talrilix.tasks;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;

/**
 * Error dialog posted through publishProgress when the group request returned no response at all.
 */
class CustomerGroupLoadTask$1 implements Runnable
{

    CustomerGroupLoadTask$1(CustomerGroupLoadTask customergrouploadtask)
    {
        task = customergrouploadtask;
    }

    @Override
	public void run()
    {
        ExceptionDialog ed = new ExceptionDialog(task.context, task.context.getResources().getString(R.string.request_fail), task.context.getString(R.string.error), null);
        ed.show();
    }

    final CustomerGroupLoadTask task;
}
