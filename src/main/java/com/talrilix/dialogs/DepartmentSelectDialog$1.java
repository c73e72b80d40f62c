package com.talrilix.dialogs;

import com.talrilix.objects.Department;

import java.util.ArrayList;

class DepartmentSelectDialog$1 implements Runnable {
    final DepartmentSelectDialog dialog;

    DepartmentSelectDialog$1(DepartmentSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ArrayList<Department> filtered_departments = new ArrayList<Department>();

        for(int i = 0; i < this.dialog.departments.size(); ++i) {
            // A department matches when its name or code contains the query; the match is
            // case-sensitive and the query is not trimmed.
            if(((Department)this.dialog.departments.get(i)).getName().contains(this.dialog.search_query) || ((Department)this.dialog.departments.get(i)).getKod().contains(this.dialog.search_query)) {
                filtered_departments.add((Department)this.dialog.departments.get(i));
            }
        }

        // Results replace the adapter contents; departments keeps the full list for the next
        // filter.
        this.dialog.adapter.clear();
        this.dialog.adapter.addItems(filtered_departments);
        this.dialog.list.setAdapter(this.dialog.adapter);
        this.dialog.adapter.notifyDataSetChanged();
    }
}
