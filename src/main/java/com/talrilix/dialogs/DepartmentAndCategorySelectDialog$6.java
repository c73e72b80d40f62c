package com.talrilix.dialogs;

import com.talrilix.tasks.GroupLoadTask;

class DepartmentAndCategorySelectDialog$6 implements Runnable {
    final DepartmentAndCategorySelectDialog dialog;

    DepartmentAndCategorySelectDialog$6(DepartmentAndCategorySelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // groups can only be searched within a selected department
        if(this.dialog.selected_department == null) {
            // Without a department there is no code to send; the list and its contents stay as
            // they are.
            return;
        }
        if (this.dialog.group_load_task != null)
            this.dialog.group_load_task.cancel(true);
        this.dialog.group_adapter.clear();
        this.dialog.group_load_task = new GroupLoadTask(this.dialog.getContext(), this.dialog.group_adapter);
        this.dialog.group_load_task.execute(new String[]{this.dialog.group_search_query, this.dialog.selected_department.getCode(), this.dialog.supplier_code_from_items != null?this.dialog.supplier_code_from_items:""});
    }
}
