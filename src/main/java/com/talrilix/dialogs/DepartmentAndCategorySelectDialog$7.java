package com.talrilix.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.widget.SearchView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.utils.UniRequest;

class DepartmentAndCategorySelectDialog$7 implements SearchView.OnQueryTextListener {
    final DepartmentAndCategorySelectDialog dialog;

    DepartmentAndCategorySelectDialog$7(DepartmentAndCategorySelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Only a change in trimmed text restarts the timer, so "abc " after "abc" starts no
        // search; the stored query keeps the spaces.
        if(this.dialog.department_search_query.trim().compareTo(query.trim()) != 0) {
            this.dialog.department_search_query = query;
            this.dialog.department_search_handler.removeCallbacks(this.dialog.department_start_search);
            // Each change cancels the pending run, so the search starts 1000 ms after the last
            // change.
            this.dialog.department_search_handler.postDelayed(this.dialog.department_start_search, 1000L);
        }

        return false;
    }

    @Override
    @SuppressLint({"ShowToast"})
    public boolean onQueryTextSubmit(String query) {
        // Without a login or branch the login screen opens and the host activity finishes; the
        // dialog context must be an Activity for this cast.
        if(!UniRequest.isLogged() || !UniRequest.isOnBranch()) {
            Toast.makeText(this.dialog.getContext(), R.string.please_relogin, 0).show();
            Intent intent = new Intent(this.dialog.getContext(), LoginActivity.class);
            this.dialog.getContext().startActivity(intent);
            ((Activity)this.dialog.getContext()).finish();
            this.dialog.department_search_handler.removeCallbacks(this.dialog.department_start_search);
            return true;
        }

        // Submitting reschedules the search even when the text is unchanged.
        this.dialog.department_search_query = query;
        this.dialog.department_search_handler.removeCallbacks(this.dialog.department_start_search);
        this.dialog.department_search_handler.postDelayed(this.dialog.department_start_search, 1000L);
        return false;
    }
}
