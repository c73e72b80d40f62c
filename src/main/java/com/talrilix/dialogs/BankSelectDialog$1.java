package com.talrilix.dialogs;

import android.app.Dialog;

import com.talrilix.adapters.BaseItemSelectAdapter;
import com.talrilix.manager.Callback;
import com.talrilix.manager.response.BanksResult;

/**
 * Handles one bank request. bankCode holds the paging cursor passed in by loadData.
 */
class BankSelectDialog$1 implements Callback<BanksResult> {
    final BankSelectDialog owner;
    final String bankCode;

    @Override
    public void onError(Exception e) {
        try {
            Dialog waitDialog = owner.waitDialog;
            if (waitDialog != null) {
                waitDialog.dismiss();
                owner.waitDialog = null;
            }
        } catch (Exception ex) {}
    }

    @Override
    public void onSuccess(BanksResult result) {
        try {
            Dialog waitDialog = owner.waitDialog;
            if (waitDialog != null) {
                waitDialog.dismiss();
                owner.waitDialog = null;
            }
        } catch (Exception ex) {}
        owner.lastResult = result;

        // A null cursor means a first page, so a new adapter replaces the old one.
        if (bankCode == null) {
            owner.list.setAdapter(new BankSelectDialog$1$1(owner.context, result.getTable()));
        } else {
            ((BaseItemSelectAdapter) owner.list.getAdapter()).addAdapterData(result.getTable());
        }
    }

    BankSelectDialog$1(BankSelectDialog dialog, String bankCode) {
        this.owner = dialog;
        this.bankCode = bankCode;
    }
}
