package com.talrilix.tasks;

import java.util.ArrayList;

/**
 * Appends one parsed page of price lists and passes on the more-rows flag. Does nothing when the
 * task has no adapter.
 */
class CustomerPriceListLoadTask$2 implements Runnable
{

    CustomerPriceListLoadTask$2(CustomerPriceListLoadTask customerpricelistloadtask, ArrayList arraylist, boolean flag)
    {
        task = customerpricelistloadtask;
        priceLists = arraylist;
        hasMoreRows = flag;
    }

    @Override
	public void run()
    {
        if(task.adapter != null)
        {
        	task.adapter.addItems(priceLists);
        	task.adapter.setHasMoreRows(hasMoreRows);
        }
    }

    final CustomerPriceListLoadTask task;
    final ArrayList priceLists;
    final boolean hasMoreRows;
}
