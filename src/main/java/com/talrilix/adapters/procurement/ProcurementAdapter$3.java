package com.talrilix.adapters.procurement;

import android.view.View;

import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.dialogs.BalanceUpdateDialog;

class ProcurementAdapter$3
        implements android.view.View.OnClickListener {

    final ProcurementAdapter adapter;

    ProcurementAdapter$3(ProcurementAdapter procurementadapter) {
        adapter = procurementadapter;
    }

    @Override
    public void onClick(View view) {
        // The position tag comes from onBindViewHolder. selectedRecommendation is set to the
        // tapped row before the dialog opens.
        int position = ((Integer) view.getTag()).intValue();
        adapter.selectedRecommendation = (SalesRecommendation) adapter.mSalesRecommendation.get(position);
        BalanceUpdateDialog balanceupdatedialog = new BalanceUpdateDialog(adapter.context);
        balanceupdatedialog.setOnDismissListener(new ProcurementAdapter$3$1(this, balanceupdatedialog, position));
        balanceupdatedialog.show();
    }
}
