package com.talrilix.tasks;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;

/**
 * Error dialog posted through publishProgress when the group response is not the expected JSON.
 */
class CustomerGroupLoadTask$3 implements Runnable
{

    CustomerGroupLoadTask$3(CustomerGroupLoadTask customergrouploadtask)
    {
        task = customergrouploadtask;
    }

    @Override
	public void run()
    {
        ExceptionDialog ed = new ExceptionDialog(task.context, task.context.getString(R.string.request_fail), task.context.getString(R.string.error), null);
        ed.show();
    }

    final CustomerGroupLoadTask task;
}
