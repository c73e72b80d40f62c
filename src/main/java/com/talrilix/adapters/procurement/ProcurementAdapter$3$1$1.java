package com.talrilix.adapters.procurement;

import android.content.Context;

import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.tasks.UpdateBalanceTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies Mumlaz and ItraV from the first "Table" row of the reply into the row of the item that
 * was tapped. It also sets SwUpData to 1, so the balance shows "*". A null reply changes nothing,
 * and JSON errors are printed.
 */
class ProcurementAdapter$3$1$1 extends UpdateBalanceTask {

    final ProcurementAdapter$3$1 dismissListener;
    private final SalesRecommendation item;

    @Override
    protected final void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {
            try {
                // The item was captured when the balance was tapped; its current index is looked
                // up, and nothing is updated if it is no longer in the list.
                JSONObject row = (new JSONObject(result)).getJSONArray("Table").getJSONObject(0);
                int index = dismissListener.owner.adapter.mSalesRecommendation.indexOf(item);
                if (index < 0) {
                    return;
                }
                dismissListener.owner.adapter.mSalesRecommendation.get(index).setMumlaz(row.getDouble("Mumlaz"));
                dismissListener.owner.adapter.mSalesRecommendation.get(index).setItraV(row.getDouble("ItraV"));
                dismissListener.owner.adapter.mSalesRecommendation.get(index).setSwUpData(Integer.valueOf(1));
                dismissListener.owner.adapter.notifyDataSetChanged();
                dismissListener.owner.adapter.notifyItemChanged(index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return;
    }

    ProcurementAdapter$3$1$1(ProcurementAdapter$3$1 dismissListener, Context context) {
        super(context);
        this.dismissListener = dismissListener;
        item = dismissListener.owner.adapter.mSalesRecommendation.get(dismissListener.position);
    }
}
