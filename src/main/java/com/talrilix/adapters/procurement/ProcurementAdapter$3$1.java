/*
 * Runs when the balance dialog closes: the answer is kept in balance_fixed and, if not empty, sent
 * with the selected item's C and the current supplier's code to the balance-update task.
 */
package com.talrilix.adapters.procurement;

import android.content.DialogInterface;

import com.talrilix.ComaxApplication;
import com.talrilix.dialogs.BalanceUpdateDialog;

class ProcurementAdapter$3$1
        implements android.content.DialogInterface.OnDismissListener {

    final ProcurementAdapter$3 owner;

    final BalanceUpdateDialog dialog;

    /**
     * Adapter index of the tapped row; the task takes the item at this index when it is
     * constructed and later finds it again with indexOf.
     */
    final int position;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        owner.adapter.balance_fixed = dialog.getAnswer();

        if (owner.adapter.balance_fixed != null && !owner.adapter.balance_fixed.toString().equals("")) {

            new ProcurementAdapter$3$1$1(this, owner.adapter.context).execute(new String[]{
                    String.valueOf(owner.adapter.selectedRecommendation.getC()), owner.adapter.balance_fixed, String.valueOf(ComaxApplication.getInstance().getSCurrentSupplier().getCode())
            });
        }
    }

    ProcurementAdapter$3$1(ProcurementAdapter$3 owner, BalanceUpdateDialog dialog, int position) {
        this.owner = owner;
        this.dialog = dialog;
        this.position = position;
    }
}
