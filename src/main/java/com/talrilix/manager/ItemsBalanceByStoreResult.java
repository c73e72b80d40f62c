package com.talrilix.manager;

import com.talrilix.objects.StoreItemBalance;

/**
 * One page of an item's balance per store: Table rows are StoreItemBalance {C, Kod, Nm, Cmt}.
 */
public class ItemsBalanceByStoreResult extends ResponseTableListResult<StoreItemBalance> {

    /**
     * The sum of Cmt over this page's rows (rows without Cmt count as 0); the caller adds the
     * pages up.
     */
    public Double getTotalBalance() {
        double total = 0;
        if (getTable() != null) {
            for (StoreItemBalance row : getTable()) {
                if (row != null && row.getCmt() != null) {
                    total += row.getCmt();
                }
            }
        }
        return total;
    }
}
