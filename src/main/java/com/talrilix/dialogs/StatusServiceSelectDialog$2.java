package com.talrilix.dialogs;

import com.talrilix.tasks.StatusServiceLoadTask;

class StatusServiceSelectDialog$2 implements Runnable {
	
  final StatusServiceSelectDialog dialog;

  StatusServiceSelectDialog$2(StatusServiceSelectDialog dialog) {
	  this.dialog = dialog;
  }

  /**
   * Starts a fresh search: drops loaded rows, then loads the first page for the current query.
   */
  public void run()
  {
    StatusServiceSelectDialog dialog = this.dialog;
    if (dialog.ststus_load_task != null) {
      dialog.ststus_load_task.cancel(true);
    }
    dialog.adapter.clear();
    dialog.ststus_load_task = new StatusServiceLoadTask(dialog.context, dialog.adapter);
    dialog.ststus_load_task.execute(new String[] { dialog.search_query });
  }
}
