package com.talrilix.dialogs;

import com.talrilix.tasks.CustomerSelectInSalesLoadTask;

class CustomerSelectInSalesDialog$2 implements Runnable {
	final CustomerSelectInSalesDialog dialog;

	CustomerSelectInSalesDialog$2(CustomerSelectInSalesDialog customerselectinsalesdialog) {
		dialog = customerselectinsalesdialog;
	}

	/**
	 * Runs after the search delay. It drops the current rows, then loads the first page for
	 * search_query without an anchor.
	 */
	public void run() {
		if (dialog.customer_load_task != null) {
			dialog.customer_load_task.cancel(true);
		}
		dialog.adapter.clear();
		dialog.customer_load_task = new CustomerSelectInSalesLoadTask(dialog.context, dialog.adapter);
		dialog.customer_load_task.execute(new String[] {
				dialog.search_query
		});
	}
}
