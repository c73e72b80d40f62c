package com.talrilix.dialogs;

import android.widget.AbsListView;

import com.talrilix.tasks.GroupInCustomerWindow;

/**
 * Pages the group list. When the last row becomes visible, it fetches the next page for the
 * current query.
 */
class GroupsSelectDialog$1
  implements AbsListView.OnScrollListener
{
  final GroupsSelectDialog dialog;

  GroupsSelectDialog$1(GroupsSelectDialog dialog)
  {
    this.dialog = dialog;
  }
  public void onScrollStateChanged(AbsListView absListView, int scrollState) {
  }
  public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // E.g. first 10 + 5 visible >= 15 total means the end is reached.
    boolean bIsEnded = (firstVisibleItem + visibleItemCount) >= totalItemCount;
    // The list must be non-empty, so the empty state never triggers paging. The previous task must
    // be idle, so requests don't overlap.
    if ((bIsEnded) && (this.dialog.group_load_task != null) && (!this.dialog.group_load_task.isRunning()) && (this.dialog.adapter.getCount() > 0) && (this.dialog.adapter.hasMoreRows()))
    {
      this.dialog.group_load_task = new GroupInCustomerWindow(this.dialog.context, this.dialog.adapter);
      this.dialog.group_load_task.execute(new String[] { this.dialog.search_query, null });
    }
  }
}
