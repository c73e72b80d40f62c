package com.talrilix.tasks;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;

/**
 * Error dialog posted through publishProgress when the price-list response is not the expected
 * JSON.
 */
class CustomerPriceListLoadTask$3 implements Runnable
{

    CustomerPriceListLoadTask$3(CustomerPriceListLoadTask customerpricelistloadtask)
    {
        task = customerpricelistloadtask;
    }

    @Override
	public void run()
    {
        ExceptionDialog ed = new ExceptionDialog(task.context, task.context.getString(R.string.request_fail), task.context.getString(R.string.error), null);
        ed.show();
    }

    final CustomerPriceListLoadTask task;
}
