package com.talrilix.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.talrilix.R;
import com.talrilix.manager.ComaxApiManager;
import com.talrilix.manager.response.BanksResult;
import com.talrilix.objects.Bank;

/**
 * Bank picker. Search is hidden and onLoadMore does nothing, so only the first page is ever
 * loaded.
 */
public class BankSelectDialog extends BaseItemSelectDialog<Bank> {

    ComaxApiManager apiManager = ComaxApiManager.newInstance();

    BanksResult lastResult = null;

    private void loadData(Bank after, String search_query) {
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
        // The callback receives beforeCode, which is null for the constructor's load and selects
        // the new-adapter path.
        apiManager.requestLoadBanks(search_query, beforeCode, new BankSelectDialog$1(this, beforeCode));
    }

    public BankSelectDialog(Context context) {
        super(context);
        title.setText(getContext().getString(R.string.field_bank));
        search.setVisibility(View.GONE);
        findViewById(R.id.f_textView1).setVisibility(View.GONE);
        loadData(null, null);
    }

    @Override
    protected final void onLoadMore(ListView list) {
    }
}
