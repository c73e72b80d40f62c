package com.talrilix.tasks;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;

/**
 * Error dialog posted through publishProgress when the price-list request returned no response.
 */
class CustomerPriceListLoadTask$1 implements Runnable
{

    CustomerPriceListLoadTask$1(CustomerPriceListLoadTask customerpricelistloadtask)
    {
        task = customerpricelistloadtask;
    }

    @Override
	public void run()
    {
        ExceptionDialog ed = new ExceptionDialog(task.context, task.context.getResources().getString(R.string.request_fail), task.context.getString(R.string.error), null);
        ed.show();
    }

    final CustomerPriceListLoadTask task;
}
