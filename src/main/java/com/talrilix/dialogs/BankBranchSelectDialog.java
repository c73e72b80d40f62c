/*
 * Lets the user pick a bank branch from a list loaded page by page through ComaxApiManager,
 * optionally limited to one bank and a search query. Each load shows a shared wait dialog and
 * sends the code of the last listed branch as the paging cursor. The callback dismisses the wait
 * dialog and records the result for the more-rows check. It then either replaces the list adapter
 * (first page or new search) or appends to it (later pages).
 */
package com.talrilix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.talrilix.R;
import com.talrilix.adapters.BaseItemSelectAdapter;
import com.talrilix.manager.Callback;
import com.talrilix.manager.ComaxApiManager;
import com.talrilix.manager.response.GetBranchOfBanksResult;
import com.talrilix.objects.Bank;
import com.talrilix.objects.BankBranch;
import com.talrilix.utils.Utils;
import java.util.List;

public class BankBranchSelectDialog extends BaseItemSelectDialog<BankBranch> {

    ComaxApiManager apiManager = ComaxApiManager.newInstance();

    GetBranchOfBanksResult lastResult = null;

    Bank bank;


    /**
     * after is the last branch already listed, or null to start from the first page. A null bank
     * sends a null bank code.
     */
    private void loadBankBranch(BankBranch after, String search_query) {
        try {
            if (waitDialog == null) {
                waitDialog = new WaitDialog(context);
            }
            // Failures while showing the wait dialog are only logged, so the request is still
            // sent.
            waitDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String beforeCode = null;
        if (after != null) {
            beforeCode = String.valueOf(after.getC());
        }

        String bankCode = null;
        if (bank != null) {
            bankCode = String.valueOf(bank.getC());
        }

        apiManager.loadBankBranches(bankCode, search_query, beforeCode, new BranchLoadCallback(this, after));
    }

    public BankBranchSelectDialog(Context context, Bank bank) {
        super(context);
        title.setText(getContext().getString(R.string.field_bank_branch));
        findViewById(R.id.f_textView1).setVisibility(View.GONE);
        this.bank = bank;
        // The first page is requested as soon as the dialog is built, with no cursor and no query.
        loadBankBranch(null, null);
    }


    @Override
    protected final void onSearch(String query) {
        loadBankBranch(null, query);
    }

    @Override
    protected final void onLoadMore(ListView list) {
        if (list.getCount() > 0) {
            // Until a result has arrived, more rows are assumed, so paging is allowed.
            boolean hasMoreRows = lastResult != null ? lastResult.getHasMoreRows() : true;
            if (hasMoreRows) {
                BankBranch last = (BankBranch) list.getItemAtPosition(list.getCount()-1);
                // Paging passes the query from getSearch_query, with the last listed branch as the
                // cursor.
                loadBankBranch(last, getSearch_query());
            }
        }
    }

    static class BranchLoadCallback implements Callback<GetBranchOfBanksResult> {
        final BankBranchSelectDialog owner;
        /**
         * Null for a first-page load, which tells onSuccess to install a new adapter instead of
         * appending.
         */
        final BankBranch branch;

        @Override
        public void onError(Exception e) {
            try {
                // The wait dialog is dismissed and cleared so the next load creates a fresh one.
                // Any exception here is ignored so the error dialog still appears.
                Dialog waitDialog = owner.waitDialog;
                if (waitDialog != null) {
                    waitDialog.dismiss();
                    owner.waitDialog = null;
                }
            } catch (Exception ex) {}
            Utils.showErrorDialog(owner.getContext(), owner.getContext().getString(R.string.error), e.getMessage());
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

            if (branch == null) {
                owner.list.setAdapter(new BranchListAdapter(owner.context, result.getTable()));
            } else {
                ((BaseItemSelectAdapter) owner.list.getAdapter()).addAdapterData(result.getTable());
            }

        }

        BranchLoadCallback(BankBranchSelectDialog dialog, BankBranch branch) {
            this.owner = dialog;
            this.branch = branch;
        }
    }

    static class BranchListAdapter extends BaseItemSelectAdapter {

        BranchListAdapter(Context context, List adapterData) {
            super(context, adapterData);
        }

        @Override
        protected final String getLabel(Object value) {
            BankBranch row = (BankBranch) value;
            return row.getNm();
        }
    }
}
