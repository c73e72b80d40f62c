package com.talrilix.dialogs;

import com.talrilix.tasks.StoresLoadTask;

class StoreSelectDialog$2 implements Runnable {
	final StoreSelectDialog dialog;

  StoreSelectDialog$2(StoreSelectDialog dialog) {
	  
	this.dialog = dialog;
	
  }

  /**
   * Starts a fresh search: drops loaded rows, then loads the first page for the current query.
   */
  public void run()
  {
    StoreSelectDialog dialog = this.dialog;
    if (dialog.store_load_task != null)
      dialog.store_load_task.cancel(true);
    dialog.adapter.clear();
    dialog.store_load_task = new StoresLoadTask(dialog.context, dialog.adapter);
    dialog.store_load_task.execute(new String[] { dialog.search_query });
  }
}
