package com.talrilix.dialogs;

import com.talrilix.adapters.BaseItemSelectAdapter;
import com.talrilix.objects.Bank;

/**
 * Bank adapter built with no context or data of its own. Its items must be Bank instances.
 */
class BankSelectDialog$BankAdatper extends BaseItemSelectAdapter {


    protected BankSelectDialog$BankAdatper() {
        super(null, null);
    }

    @Override
    protected final String getLabel(Object value) {
        Bank row = (Bank) value;
        return row.getNm();
    }
}
