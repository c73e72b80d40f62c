/*
 * Stores what the user types in a row's to-order field as that item's Supak, saves it with
 * updateRecommendationQty and has the parent window refresh, through updateSubSaleList for the
 * item and updateLines for the whole list. Commas are dropped and an empty field counts as 0; a
 * non-empty value equal to the current Supak is not stored again.
 */
package com.talrilix.adapters.procurement;

import android.text.Editable;
import android.text.TextWatcher;

import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.utils.Utils;

class ProcurementAdapter$5
        implements TextWatcher {

    final ProcurementAdapter adapter;

    final SalesRecommendation recommendation;

    ProcurementAdapter$5(ProcurementAdapter adapter, SalesRecommendation recommendation) {
        this.adapter = adapter;
        this.recommendation = recommendation;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean isEmpty;
        try {
            isEmpty = editable.toString().equals("");
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
        SalesRecommendation item = recommendation;
        try {
            // whether the typed quantity still has to be stored
            boolean proceed;
            // An empty field with Supak above 0 goes on to store 0.0 below; with Supak 0 or less,
            // Supak becomes Utils.parseDouble of the empty text and the method ends after the
            // write and refresh just below. That write runs in both cases, so clearing a Supak of
            // 5.0 saves 5.0 first and then 0.0.
            if (isEmpty) {
                proceed = item.getSupak() > 0.0D;
                if (!proceed) {
                    item.setSupak(Utils.parseDouble(editable.toString()));
                    adapter.flag = false;
                    adapter.parent.updateLines(adapter.mSalesRecommendation);
                }
                adapter.dbHelper.updateRecommendationQty(item.getC(), item.getSupak());
                adapter.parent.updateLines(adapter.mSalesRecommendation);
            } else {
                proceed = true;
            }
            if (!proceed) {
                return;
            }
            double quantity;
            // Text that is not a number, even without commas, throws from Double.valueOf below and
            // ends in the outer catch, which only prints it, so nothing is stored.
            if (!editable.toString().equals("")) {
                // Removes every comma separator, so "1,200" becomes 1200.
                if (editable.toString().contains(",")) {
                    quantity = Double.valueOf(editable.toString().replace(",", "")).doubleValue();
                } else {
                    quantity = Double.valueOf(editable.toString()).doubleValue();
                }
            } else {
                quantity = 0.0D;
            }
            // Double.equals ends the method when the value matches, so focus rounding that
            // rewrites an exact multiple such as 12 unchanged writes nothing.
            if (item.getSupak() != null && item.getSupak().equals(Double.valueOf(quantity))) {
                return;
            }

            try {
                item.setSupak(Double.valueOf(quantity));

                adapter.dbHelper.updateRecommendationQty(item.getC(), item.getSupak());
                adapter.parent.updateSubSaleList(item);
                adapter.flag = false;
                adapter.parent.updateLines(adapter.mSalesRecommendation);

            } catch (NumberFormatException ignored) {
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
