package com.talrilix.dialogs;

import com.talrilix.tasks.CustomersSelectInServiceLoadTask;

class CustomerSelectInServiceDialog$2 implements Runnable {
	final CustomerSelectInServiceDialog getOuterType;

	CustomerSelectInServiceDialog$2(CustomerSelectInServiceDialog customerselectinservicedialog) {
		getOuterType = customerselectinservicedialog;
	}

	/**
	 * Delayed search. It clears the list and reloads the first page with the current query and the
	 * last applied filters, in the same argument order as setParameters.
	 */
	public void run() {
		CustomerSelectInServiceDialog dialog = getOuterType;
		if (dialog.customer_load_task != null)
			dialog.customer_load_task.cancel(true);
		dialog.adapter.clear();
		dialog.customer_load_task = new CustomersSelectInServiceLoadTask(dialog.context, dialog.adapter);
		dialog.customer_load_task.execute(new String[] {
					dialog.search_query,
					dialog.serialItem,
					dialog.phoneNumber,
					dialog.openDate
		});
	}
}
