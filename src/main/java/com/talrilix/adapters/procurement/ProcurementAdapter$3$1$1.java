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
    protected final void onPostExecute(String s) {
        super.onPostExecute(s);
        if (s != null) {
            try {
                // The item was captured when the balance was tapped; its current index is looked
                // up, and nothing is updated if it is no longer in the list.
                JSONObject jsonobject = (new JSONObject(s)).getJSONArray("Table").getJSONObject(0);
                int index = dismissListener.owner.adapter.mSalesRecommendation.indexOf(item);
                if (index < 0) {
                    return;
                }
                ((SalesRecommendation) dismissListener.owner.adapter.mSalesRecommendation.get(index)).setMumlaz(jsonobject.getDouble("Mumlaz"));
                ((SalesRecommendation) dismissListener.owner.adapter.mSalesRecommendation.get(index)).setItraV(jsonobject.getDouble("ItraV"));
                ((SalesRecommendation) dismissListener.owner.adapter.mSalesRecommendation.get(index)).setSwUpData(Integer.valueOf(1));
                dismissListener.owner.adapter.notifyDataSetChanged();
                dismissListener.owner.adapter.notifyItemChanged(index);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        return;
    }

    ProcurementAdapter$3$1$1(ProcurementAdapter$3$1 procurementadapter$3_1, Context context) {
        super(context);
        dismissListener = procurementadapter$3_1;
        item = (SalesRecommendation) procurementadapter$3_1.owner.adapter.mSalesRecommendation.get(procurementadapter$3_1.position);
    }
}
