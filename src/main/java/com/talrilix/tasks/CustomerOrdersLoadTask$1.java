package com.talrilix.tasks;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;

/**
 * Error dialog posted through publishProgress when the orders request returned no response.
 */
class CustomerOrdersLoadTask$1 implements Runnable
{

    CustomerOrdersLoadTask$1(CustomerOrdersLoadTask customerorderloadtask)
    {
        task = customerorderloadtask;
    }

    @Override
	public void run()
    {
        ExceptionDialog ed = new ExceptionDialog(task.context, task.context.getResources().getString(R.string.request_fail), task.context.getString(R.string.error), null);
        ed.show();
    }

    final CustomerOrdersLoadTask task;
}
