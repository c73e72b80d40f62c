package com.talrilix.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.widget.SearchView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.utils.UniRequest;

class DepartmentAndCategorySelectDialog$8 implements SearchView.OnQueryTextListener {
    final DepartmentAndCategorySelectDialog dialog;

    DepartmentAndCategorySelectDialog$8(DepartmentAndCategorySelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Only a change in trimmed text restarts the timer; the stored query keeps any spaces.
        if(this.dialog.group_search_query.trim().compareTo(query.trim()) != 0) {
            this.dialog.group_search_query = query;
            this.dialog.group_search_handler.removeCallbacks(this.dialog.group_start_search);
            // The search starts 1000 ms after the last change; the runnable itself does nothing
            // while no department is selected.
            this.dialog.group_search_handler.postDelayed(this.dialog.group_start_search, 1000L);
        }

        return false;
    }

    @Override
    @SuppressLint({"ShowToast"})
    public boolean onQueryTextSubmit(String query) {
        // Without a login or branch the login screen opens and the host activity finishes; the
        // dialog context must be an Activity.
        if(!UniRequest.isLogged() || !UniRequest.isOnBranch()) {
            Toast.makeText(this.dialog.getContext(), R.string.please_relogin, 0).show();
            Intent intent = new Intent(this.dialog.getContext(), LoginActivity.class);
            this.dialog.getContext().startActivity(intent);
            ((Activity)this.dialog.getContext()).finish();
            this.dialog.group_search_handler.removeCallbacks(this.dialog.group_start_search);
            return false;
        }

        // Group search needs a selected department; otherwise the submitted text is not even
        // stored.
        if(this.dialog.selected_department != null) {
            this.dialog.group_search_query = query;
            this.dialog.group_search_handler.removeCallbacks(this.dialog.group_start_search);
            this.dialog.group_search_handler.postDelayed(this.dialog.group_start_search, 1000L);
        }

        return false;
    }
}
