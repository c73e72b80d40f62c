package com.talrilix.dialogs;

import android.content.Context;

import com.talrilix.adapters.BaseItemSelectAdapter;
import com.talrilix.objects.Bank;

import java.util.List;

/**
 * Adapter for the bank list. Each item must be a Bank, or getLabel throws ClassCastException.
 */
class BankSelectDialog$1$1 extends BaseItemSelectAdapter {

    BankSelectDialog$1$1(Context context, List adapterData) {
        super(context, adapterData);
    }

    @Override
    protected final String getLabel(Object value) {
        Bank row = (Bank) value;
        return row.getNm();
    }

}
