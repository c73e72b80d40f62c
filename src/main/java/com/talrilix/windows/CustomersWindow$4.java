package com.talrilix.windows;

import android.content.DialogInterface;

import com.talrilix.R;
import com.talrilix.dialogs.GroupsSelectDialog;
import com.talrilix.tasks.CustomersLoadTask;

/**
 * Runs on every dismissal, even when the selection did not change. A null selection means no
 * group, and the label returns to the prompt.
 */
class CustomersWindow$4 implements DialogInterface.OnDismissListener {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        window.selectedGroup = groupDialog.getSelected();

                        window.group.setText(window.selectedGroup != null ? window.selectedGroup.getName() : window.getContext().getString(R.string.select_group));

                        // The list is cleared before the reload, so results from the previous
                        // group are not mixed with the new ones.
                        window.adapter.clear();
                        window.loadTask = new CustomersLoadTask(window.context, window.adapter);

                        window.loadTask.execute(window.search_query, window.city_query, window.selectedGroup != null ? window.selectedGroup.getCode().toString() : null);
                    }

    final CustomersWindow window;

    final GroupsSelectDialog groupDialog;

    CustomersWindow$4(CustomersWindow customerswindow, GroupsSelectDialog groupselectdialog) {
        this.window = customerswindow;
        this.groupDialog = groupselectdialog;
    }
}
