package com.talrilix.dialogs;

import com.talrilix.tasks.CatalogLoadTask;

/**
 * Debounced search. It clears the grid and starts a first-page load with the current filters, in
 * the same argument order as setParameters.
 */
class CatalogItemsDialog$1 implements Runnable {
	
	
	    final  CatalogItemsDialog dialog;

	    CatalogItemsDialog$1(CatalogItemsDialog dialog)
	    {
	        this.dialog = dialog;
	    }

	    @Override
	    public void run()
	    {
	        if (dialog.loadTask != null)
	            dialog.loadTask.cancel(true);
	        dialog.adapter.clear();
	        dialog.loadTask = new CatalogLoadTask(dialog.context, dialog.adapter);
	        dialog.loadTask.execute(new String[] {
	            dialog.sort, dialog.department, String.valueOf(dialog.category), dialog.archive ? "1" : "0", !dialog.blockForProcurement ? "0" : "1", dialog.query, dialog.balance_model.length() <= 0 ? "" : String.valueOf(dialog.balance_model_id), dialog.desc
	        });
	    }
	
}
