package com.talrilix.dialogs;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.talrilix.interfaces.OnSetCategoryListener;
import com.talrilix.objects.Group;

class DepartmentAndCategorySelectDialog$2 implements AdapterView.OnItemClickListener {
    final DepartmentAndCategorySelectDialog dialog;
    final OnSetCategoryListener parent;

    DepartmentAndCategorySelectDialog$2(DepartmentAndCategorySelectDialog dialog, OnSetCategoryListener parent) {
        this.dialog = dialog;
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Log.i("SET On ITEM CLICK GROUP", "YES GROUPS!");
        // Picking a group ends the dialog: both department and group go to the parent, an items
        // balance dialog through getDepartmentAndCategoryParams, any other through setCategory.
        this.dialog.selected_group = (Group)this.dialog.group_adapter.getItem(position);
        if (this.parent instanceof CatalogItemsBalanceDialog) {
        CatalogItemsBalanceDialog parent_cat = (CatalogItemsBalanceDialog)this.parent;
        parent_cat.getDepartmentAndCategoryParams(this.dialog.selected_department, this.dialog.selected_group);
        } else this.parent.setCategory(this.dialog.selected_department, this.dialog.selected_group);
        this.dialog.dismiss();
    }
}
