package com.talrilix.dialogs;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.talrilix.objects.Department;
import com.talrilix.tasks.GroupLoadTask;

class DepartmentAndCategorySelectDialog$1 implements AdapterView.OnItemClickListener {
    final DepartmentAndCategorySelectDialog dialog;

    DepartmentAndCategorySelectDialog$1(DepartmentAndCategorySelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Log.i("arg2", String.valueOf(position));
        Log.i("INTO: SET On ITEM CLICK", "group_search_query");
        Log.i("arg1", view.toString());
        // Old groups are cleared first so the new department's groups do not append to them; the
        // current group query is kept, so the filter still applies.
        this.dialog.group_adapter.clear();
        // Set before loading, because group paging and group search both read it.
        this.dialog.selected_department = (Department)this.dialog.department_adapter.getItem(position);
        this.dialog.group_load_task = new GroupLoadTask(this.dialog.getContext(), this.dialog.group_adapter);
        this.dialog.group_load_task.execute(new String[]{this.dialog.group_search_query, this.dialog.selected_department.getCode(), this.dialog.supplier_code_from_items != null?this.dialog.supplier_code_from_items:""});
        view.setSelected(true);
    }
}
