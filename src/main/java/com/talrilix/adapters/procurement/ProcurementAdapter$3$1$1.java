package com.talrilix.adapters.procurement;

import android.content.Context;

import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.tasks.UpdateBalanceTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies Mumlaz and ItraV from the first "Table" row of the reply into the row at the captured
 * position. It also sets SwUpData to 1, so the balance shows "*". A null reply changes nothing,
 * and JSON errors are printed.
 */
class ProcurementAdapter$3$1$1 extends UpdateBalanceTask {

    final ProcurementAdapter$3$1 dismissListener;

    @Override
    protected final void onPostExecute(String s) {
        super.onPostExecute(s);
        if (s != null) {
            try {
                // The position was captured when the balance was tapped, so if the list has
                // changed since, the row now at that index is updated.
                JSONObject jsonobject = (new JSONObject(s)).getJSONArray("Table").getJSONObject(0);
                ((SalesRecommendation) dismissListener.owner.adapter.mSalesRecommendation.get(dismissListener.position)).setMumlaz(jsonobject.getDouble("Mumlaz"));
                ((SalesRecommendation) dismissListener.owner.adapter.mSalesRecommendation.get(dismissListener.position)).setItraV(jsonobject.getDouble("ItraV"));
                ((SalesRecommendation) dismissListener.owner.adapter.mSalesRecommendation.get(dismissListener.position)).setSwUpData(Integer.valueOf(1));
                dismissListener.owner.adapter.notifyDataSetChanged();
                dismissListener.owner.adapter.notifyItemChanged(dismissListener.position);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        return;
    }

    ProcurementAdapter$3$1$1(ProcurementAdapter$3$1 procurementadapter$3_1, Context context) {
        super(context);
        dismissListener = procurementadapter$3_1;
    }
}
