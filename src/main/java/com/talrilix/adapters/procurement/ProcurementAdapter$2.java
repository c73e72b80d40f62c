/*
 * Shows or hides a row's R.id.item_sale section when the row is tapped, with the open state kept
 * per position in the adapter's openFlag.
 */
package com.talrilix.adapters.procurement;

import android.view.View;

import com.talrilix.R;

class ProcurementAdapter$2
        implements android.view.View.OnClickListener {

    final ProcurementAdapter adapter;

    ProcurementAdapter$2(ProcurementAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag must be the Integer position set at bind time.
        if (adapter.openFlag[((Integer) view.getTag()).intValue()]) {
            // Each bind resets the row's flag to false, so the first tap after a bind shows the
            // section.
            adapter.openFlag[((Integer) view.getTag()).intValue()] = false;
            view.findViewById(R.id.item_sale).setVisibility(View.GONE);
        } else {
            adapter.openFlag[((Integer) view.getTag()).intValue()] = true;
            view.findViewById(R.id.item_sale).setVisibility(View.VISIBLE);
        }
    }
}
