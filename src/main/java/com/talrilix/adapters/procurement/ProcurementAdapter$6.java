/*
 * Opens a ViewImageDialog for the row's item, using the dialog_image_view layout, when the item
 * image is tapped; bind attaches it only when the item has a non-empty Image.
 */
package com.talrilix.adapters.procurement;

import android.view.View;

import com.talrilix.R;
import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.dialogs.ViewImageDialog;

class ProcurementAdapter$6
        implements android.view.View.OnClickListener {

    final ProcurementAdapter adapter;

    final SalesRecommendation recommendation;

    ProcurementAdapter$6(ProcurementAdapter adapter, SalesRecommendation recommendation) {
        this.adapter = adapter;
        this.recommendation = recommendation;
    }

    @Override
    public void onClick(View view) {
        (new ViewImageDialog(adapter.context, R.layout.dialog_image_view, recommendation, 3)).show();
    }
}
