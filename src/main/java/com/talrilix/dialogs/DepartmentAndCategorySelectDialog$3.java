package com.talrilix.dialogs;

import android.widget.AbsListView;

import com.talrilix.objects.Department;
import com.talrilix.tasks.DepartmentLoadTask;

class DepartmentAndCategorySelectDialog$3 implements AbsListView.OnScrollListener {
    final DepartmentAndCategorySelectDialog dialog;

    DepartmentAndCategorySelectDialog$3(DepartmentAndCategorySelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last row is on screen, e.g. first 10 + visible 5 >= total 15.
        boolean lastItem = firstVisibleItem + visibleItemCount >= totalItemCount;
        // A page loads only when the previous task has finished and the list has items, so an
        // empty list never pages and pages never overlap.
        if(lastItem && this.dialog.department_load_task != null && !this.dialog.department_load_task.isRunning() && this.dialog.department_adapter.getCount() > 0) {
            Department last_item = (Department)this.dialog.department_adapter.getlastItem();
            if(last_item != null && this.dialog.department_adapter.hasMoreRows()) {
                this.dialog.department_load_task = new DepartmentLoadTask(this.dialog.getContext(), this.dialog.department_adapter, null);
                // The last loaded department marks where the next page starts.
                this.dialog.department_load_task.setLastItem(last_item);
                this.dialog.department_load_task.execute(new String[]{this.dialog.department_search_query});
            }
        }

    }
}
