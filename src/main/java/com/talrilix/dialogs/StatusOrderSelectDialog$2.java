package com.talrilix.dialogs;

import com.talrilix.tasks.StatusOrderLoadTask;

class StatusOrderSelectDialog$2 implements Runnable {
	
  final StatusOrderSelectDialog dialog;

  StatusOrderSelectDialog$2(StatusOrderSelectDialog dialog) {
	this.dialog = dialog;
  }

  /**
   * Starts a fresh search: drops loaded rows, then loads the first page for the current query.
   */
  public void run()
  {
    StatusOrderSelectDialog dialog = this.dialog;
    if (dialog.ststus_load_task != null) {
      dialog.ststus_load_task.cancel(true);
    }
    dialog.adapter.clear();
    dialog.ststus_load_task = new StatusOrderLoadTask(dialog.context, dialog.adapter);
    dialog.ststus_load_task.execute(new String[] { dialog.search_query });
  }
}
