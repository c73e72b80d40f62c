package com.talrilix.dialogs;

import android.app.Dialog;

import com.talrilix.adapters.BaseItemSelectAdapter;
import com.talrilix.manager.Callback;
import com.talrilix.manager.response.GetBranchOfBanksResult;
import com.talrilix.objects.BankBranch;

/**
 * Handles one branch request. branch is the row that paging continues after, or null for a fresh
 * load or search.
 */
class BankBranchSelectDialog$1 implements Callback<GetBranchOfBanksResult> {
    final BankBranchSelectDialog owner;
    final BankBranch branch;

    @Override
    public void onError(Exception e) {
        try {
            Dialog waitDialog = owner.waitDialog;
            if (waitDialog != null) {
                waitDialog.dismiss();
                // Cleared so that the next load creates a new wait dialog.
                owner.waitDialog = null;
            }
        } catch (Exception ex) {}
    }

    @Override
    public void onSuccess(GetBranchOfBanksResult result) {
        try {
            Dialog waitDialog = owner.waitDialog;
            if (waitDialog != null) {
                waitDialog.dismiss();
                owner.waitDialog = null;
            }
        } catch (Exception ex) {}
        owner.lastResult = result;

        // A null branch means a new query, so the adapter is replaced instead of appended to.
        if (branch == null) {
            owner.list.setAdapter(new com.talrilix.dialogs.BankBranchSelectDialog$1$1(owner.context, result.getTable()));
        } else {
            ((BaseItemSelectAdapter) owner.list.getAdapter()).addAdapterData(result.getTable());
        }

    }

    BankBranchSelectDialog$1(BankBranchSelectDialog dialog, BankBranch branch) {
        this.owner = dialog;
        this.branch = branch;
    }
}
