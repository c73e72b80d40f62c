package com.talrilix.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.talrilix.R;
import com.talrilix.manager.ComaxApiManager;
import com.talrilix.manager.response.GetBranchOfBanksResult;
import com.talrilix.objects.Bank;
import com.talrilix.objects.BankBranch;

public class BankBranchSelectDialog extends BaseItemSelectDialog<BankBranch> {

    ComaxApiManager apiManager = ComaxApiManager.newInstance();

    GetBranchOfBanksResult lastResult = null;

    Bank bank;


    /**
     * Loads one page of branches for bank. With after null the callback replaces the list;
     * otherwise it appends the rows that follow after. A wait dialog that fails to show does not
     * stop the request.
     */
    private void loadBankBranch(BankBranch after, String search_query) {
        try {
            if (waitDialog == null) {
                waitDialog = new WaitDialog(context);
            }
            waitDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String beforeCode = null;
        if (after != null) {
            beforeCode = String.valueOf(after.getC());
        }

        // bank may be null, in which case bankCode is sent as null.
        String bankCode = null;
        if (bank != null) {
            bankCode = String.valueOf(bank.getC());
        }

        apiManager.loadBankBranches(bankCode, search_query, beforeCode, new BankBranchSelectDialog$1(this, after));
    }

    public BankBranchSelectDialog(Context context, Bank bank) {
        super(context);
        title.setText(getContext().getString(R.string.field_bank_branch));
        findViewById(R.id.f_textView1).setVisibility(View.GONE);
        this.bank = bank;
        loadBankBranch(null, null);
    }


    @Override
    protected final void onSearch(String query) {
        loadBankBranch(null, query);
    }

    @Override
    protected final void onLoadMore(ListView list) {
        // An empty list has no last row to page from. Before any result arrives, lastResult is
        // null and more rows are assumed.
        if (list.getCount() > 0) {
            boolean hasMoreRows = lastResult != null ? lastResult.getHasMoreRows() : true;
            if (hasMoreRows) {
                BankBranch last = (BankBranch) list.getItemAtPosition(list.getCount()-1);
                loadBankBranch(last, getSearch_query());
            }
        }
    }
}
