package com.talrilix.dialogs;

import android.widget.AbsListView;

import com.talrilix.objects.Group;
import com.talrilix.tasks.GroupLoadTask;

class DepartmentAndCategorySelectDialog$4 implements AbsListView.OnScrollListener {
    final DepartmentAndCategorySelectDialog dialog;

    DepartmentAndCategorySelectDialog$4(DepartmentAndCategorySelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean lastItem = firstVisibleItem + visibleItemCount >= totalItemCount;
        // Same paging rule as the department list, plus a selected department, because the group
        // request needs its code.
        if(lastItem && this.dialog.group_load_task != null && !this.dialog.group_load_task.isRunning() && this.dialog.selected_department != null && this.dialog.group_adapter.getCount() > 0) {
            Group last_item = (Group)this.dialog.group_adapter.getlastItem();
            if(last_item != null && this.dialog.group_adapter.hasMoreRows()) {
                this.dialog.group_load_task = new GroupLoadTask(this.dialog.getContext(), this.dialog.group_adapter);
                this.dialog.group_load_task.setLastItem(last_item);
                // Parameters match the first group load: query, department code, then supplier
                // code with null sent as empty.
                this.dialog.group_load_task.execute(new String[]{this.dialog.group_search_query, this.dialog.selected_department.getCode(), this.dialog.supplier_code_from_items != null?this.dialog.supplier_code_from_items:""});
            }
        }

    }
}
