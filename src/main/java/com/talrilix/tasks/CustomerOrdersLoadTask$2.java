package com.talrilix.tasks;

import java.util.ArrayList;

/**
 * Appends one page of orders and the more-rows flag. The adapter is used without a null check, so
 * one is required.
 */
class CustomerOrdersLoadTask$2 implements Runnable
{

    CustomerOrdersLoadTask$2(CustomerOrdersLoadTask customerorderloadtask, ArrayList arraylist, boolean flag)
    {
        task = customerorderloadtask;
        orders = arraylist;
        hasMoreRows = flag;
    }

    @Override
	public void run()
    {
        task.adapter.addItems(orders);
        task.adapter.setHasMoreRows(hasMoreRows);
    }

    final CustomerOrdersLoadTask task;
    final ArrayList orders;
    final boolean hasMoreRows;
}
