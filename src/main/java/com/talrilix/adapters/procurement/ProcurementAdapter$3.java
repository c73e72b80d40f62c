/*
 * Opens the balance-update dialog for the row whose balance figure was tapped, marking that row's
 * item as selected and passing the dialog and position to the dismiss listener.
 */
package com.talrilix.adapters.procurement;

import android.view.View;

import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.dialogs.BalanceUpdateDialog;

class ProcurementAdapter$3
        implements android.view.View.OnClickListener {

    final ProcurementAdapter adapter;

    ProcurementAdapter$3(ProcurementAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The Integer position set on balanceView at bind.
        int position = ((Integer) view.getTag()).intValue();
        adapter.selectedRecommendation = adapter.mSalesRecommendation.get(position);
        BalanceUpdateDialog dialog = new BalanceUpdateDialog(adapter.context);
        dialog.setOnDismissListener(new ProcurementAdapter$3$1(this, dialog, position));
        dialog.show();
    }
}
