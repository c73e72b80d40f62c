/*
 * Rounds a row's to-order quantity to a multiple of the item's CmtAmr when the field loses focus;
 * a focus change on an empty field instead has the parent window recompute its lines. The rounded
 * text is written back with setText, which also fires the row's TextWatcher that stores
 * quantities.
 */
package com.talrilix.adapters.procurement;

import android.view.View;

import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.utils.Formatter;

class ProcurementAdapter$4
        implements android.view.View.OnFocusChangeListener {

    final ProcurementAdapter adapter;

    final SalesRecommendation recommendation;

    final ProcurementAdapter$ViewHolder viewHolder;

    ProcurementAdapter$4(ProcurementAdapter adapter, ProcurementAdapter$ViewHolder viewHolder, SalesRecommendation recommendation) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.recommendation = recommendation;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // An empty field skips rounding whether focus is gained or lost.
        if (!viewHolder.toOrderInput.getText().toString().equals("")) {
            if (!hasFocus) {
                // round the entered quantity to a whole number of packs
                double quantity;
                try {
                    if (viewHolder.toOrderInput.getText().toString().contains(",")) {
                        quantity = Double.valueOf(viewHolder.toOrderInput.getText().toString().replace(",", "")).doubleValue();
                    } else {
                        quantity = Double.valueOf(viewHolder.toOrderInput.getText().toString()).doubleValue();
                    }
                } catch (NumberFormatException e) {
                    // Text that does not parse even without commas leaves the field as typed.
                    return;
                }
                double packSize = recommendation.getCmtAmr();
                // The remainder keeps its fraction, so 14.5 with CmtAmr 6 gives a remainder of
                // 2.5, and the result is 12.
                double remainder = quantity % packSize;
                // A CmtAmr of 1 or less leaves any quantity as typed.
                if (recommendation.getCmtAmr() > 1.0D) {
                    if (quantity < packSize) {
                        // Less than one pack, 0 and negatives included, becomes one pack: 4 with
                        // CmtAmr 6 gives 6.
                        viewHolder.toOrderInput.setText(Formatter.formatRoundValue(packSize));
                    } else if (remainder == 0) {
                        viewHolder.toOrderInput.setText(viewHolder.toOrderInput.getText().toString());
                    } else if (remainder >= packSize / 2D) {
                        // At least half a pack left over rounds up: 15 with CmtAmr 6 leaves 3 and
                        // gives 18.
                        viewHolder.toOrderInput.setText(Formatter.formatRoundValue((packSize - remainder) + quantity));
                    } else {
                        viewHolder.toOrderInput.setText(Formatter.formatRoundValue(quantity - remainder));
                    }
                }
            }
        } else {
            adapter.parent.updateLines(adapter.mSalesRecommendation);
        }
    }
}
