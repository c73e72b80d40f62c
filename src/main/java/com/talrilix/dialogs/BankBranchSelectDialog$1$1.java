package com.talrilix.dialogs;

import android.content.Context;

import com.talrilix.adapters.BaseItemSelectAdapter;
import com.talrilix.objects.BankBranch;

import java.util.List;

/**
 * Adapter for the first page of branches. Each item must be a BankBranch, or getLabel throws
 * ClassCastException.
 */
class BankBranchSelectDialog$1$1 extends BaseItemSelectAdapter {

    BankBranchSelectDialog$1$1(Context context, List adapterData) {
        super(context, adapterData);
    }

    @Override
    protected final String getLabel(Object value) {
        BankBranch row = (BankBranch) value;
        return row.getNm();
    }
}
