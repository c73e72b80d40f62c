package com.talrilix.tasks;

import java.util.ArrayList;

/**
 * Appends one parsed page of groups and passes on the more-rows flag. Does nothing when the task
 * has no adapter.
 */
class CustomerGroupLoadTask$2 implements Runnable
{

    CustomerGroupLoadTask$2(CustomerGroupLoadTask customergrouploadtask, ArrayList arraylist, boolean flag)
    {
        task = customergrouploadtask;
        customerGroups = arraylist;
        hasMoreRows = flag;
    }

    @Override
	public void run()
    {
        if(task.adapter != null)
        {
        	task.adapter.addItems(customerGroups);
        	task.adapter.setHasMoreRows(hasMoreRows);
        }
    }

    final CustomerGroupLoadTask task;
    final ArrayList customerGroups;
    final boolean hasMoreRows;
}
