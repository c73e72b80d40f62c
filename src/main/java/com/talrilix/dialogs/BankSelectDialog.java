/*
 * Lets the user pick a bank from a list fetched through ComaxApiManager when the dialog is built,
 * with search hidden and no paging. loadData shows a shared wait dialog and sends the request. The
 * callback dismisses the wait dialog, stores the result and fills the list, replacing the adapter
 * when no cursor code was sent and appending otherwise.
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
import com.talrilix.manager.response.BanksResult;
import com.talrilix.objects.Bank;
import com.talrilix.utils.Utils;
import java.util.List;

public class BankSelectDialog extends BaseItemSelectDialog<Bank> {

    ComaxApiManager apiManager = ComaxApiManager.newInstance();

    BanksResult lastResult = null;

    /**
     * When after is given, its code is sent as beforeCode. A null after and a null query request
     * the start of the list.
     */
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
        apiManager.requestLoadBanks(search_query, beforeCode, new BankLoadCallback(this, beforeCode));
    }

    public BankSelectDialog(Context context) {
        super(context);
        title.setText(getContext().getString(R.string.field_bank));
        search.setVisibility(View.GONE);
        findViewById(R.id.f_textView1).setVisibility(View.GONE);
        // This is the only call to loadData and it passes no cursor, so its callback installs a
        // fresh adapter.
        loadData(null, null);
    }

    /**
     * Left empty, so scrolling to the end of the list never requests more banks.
     */
    @Override
    protected final void onLoadMore(ListView list) {
    }

    static class BankLoadCallback implements Callback<BanksResult> {
        final BankSelectDialog owner;
        /**
         * The cursor code the request was sent with; null means a first load that replaces the
         * adapter.
         */
        final String bankCode;

        @Override
        public void onError(Exception e) {
            try {
                // Clearing waitDialog after dismissing it lets the next load create a new one.
                // Exceptions here are swallowed so the error dialog is still shown.
                Dialog waitDialog = owner.waitDialog;
                if (waitDialog != null) {
                    waitDialog.dismiss();
                    owner.waitDialog = null;
                }
            } catch (Exception ex) {}
            // The error dialog shows the exception's message under the error title.
            Utils.showErrorDialog(owner.getContext(), owner.getContext().getString(R.string.error), e.getMessage());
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

            if (bankCode == null) {
                owner.list.setAdapter(new BankListAdapter(owner.context, result.getTable()));
            } else {
                ((BaseItemSelectAdapter) owner.list.getAdapter()).addAdapterData(result.getTable());
            }
        }

        BankLoadCallback(BankSelectDialog dialog, String bankCode) {
            this.owner = dialog;
            this.bankCode = bankCode;
        }
    }

    static class BankListAdapter extends BaseItemSelectAdapter {

        BankListAdapter(Context context, List adapterData) {
            super(context, adapterData);
        }

        @Override
        protected final String getLabel(Object value) {
            Bank row = (Bank) value;
            return row.getNm();
        }

    }

    /**
     * Labels each bank by getNm, like BankListAdapter, but is built with a null context and null
     * data.
     */
    static class BankAdatper extends BaseItemSelectAdapter {


        protected BankAdatper() {
            super(null, null);
        }

        @Override
        protected final String getLabel(Object value) {
            Bank row = (Bank) value;
            return row.getNm();
        }
    }
}
