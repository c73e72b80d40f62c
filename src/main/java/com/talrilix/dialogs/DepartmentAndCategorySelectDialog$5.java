package com.talrilix.dialogs;

import com.talrilix.tasks.DepartmentLoadTask;

class DepartmentAndCategorySelectDialog$5 implements Runnable {
    final DepartmentAndCategorySelectDialog dialog;

    DepartmentAndCategorySelectDialog$5(DepartmentAndCategorySelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Clearing first makes the results replace the list rather than extend it.
        if (this.dialog.department_load_task != null)
            this.dialog.department_load_task.cancel(true);
        this.dialog.department_adapter.clear();
        this.dialog.department_load_task = new DepartmentLoadTask(this.dialog.getContext(), this.dialog.department_adapter, null);
        // Department requests take the supplier code first, then the query.
        this.dialog.department_load_task.execute(new String[]{this.dialog.supplier_code_from_items != null?this.dialog.supplier_code_from_items:"", this.dialog.department_search_query});
    }
}
