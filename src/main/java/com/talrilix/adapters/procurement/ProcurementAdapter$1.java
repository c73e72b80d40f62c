/*
 * Fills an empty to-order field from the row's Mumlaz text when that text is tapped, or clears a
 * filled one and has the parent window recompute its lines.
 */
package com.talrilix.adapters.procurement;

import android.view.View;

class ProcurementAdapter$1 implements View.OnClickListener {

    final ProcurementAdapter adapter;

    ProcurementAdapter$1(ProcurementAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        // The tapped view's parent must hold both R.id.toOrder and R.id.mumlaz; the new holder is
        // built only to look those two up.
        View parentView = (View) view.getParent();
        ProcurementAdapter$ViewHolder viewHolder = new ProcurementAdapter$ViewHolder(adapter, parentView);

        if (viewHolder.toOrderInput.getText().toString().equals("")) {

            // Only the text before the first "(" is kept: "12 (6.0)" gives "12 ".
            if (viewHolder.mumlazView.getText().toString().contains("(")) {
                String mumlazQty[] = viewHolder.mumlazView.getText().toString().split("\\(");
                viewHolder.toOrderInput.setText(mumlazQty[0]);
            } else {
                viewHolder.toOrderInput.setText(viewHolder.mumlazView.getText().toString());
            }


        } else {
            viewHolder.toOrderInput.setText("");
            adapter.parent.updateLines(adapter.mSalesRecommendation);
        }

    }

}
