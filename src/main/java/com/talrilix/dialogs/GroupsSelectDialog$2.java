package com.talrilix.dialogs;

import com.talrilix.tasks.GroupInCustomerWindow;

class GroupsSelectDialog$2
  implements Runnable
{
  final GroupsSelectDialog dialog;

  GroupsSelectDialog$2(GroupsSelectDialog dialog)
  {
    this.dialog = dialog;
  }
  public void run() {
    // Old rows are cleared first, so results for a new query replace rather than append.
    if (this.dialog.group_load_task != null) {
      this.dialog.group_load_task.cancel(true);
    }
    this.dialog.adapter.clear();

    this.dialog.group_load_task = new GroupInCustomerWindow(this.dialog.context, this.dialog.adapter);
    this.dialog.group_load_task.execute(new String[] { this.dialog.search_query });
  }
}
