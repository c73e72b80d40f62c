/*
 * Runs when the supplier-date dialog closes and takes the supplier that dialog left in the
 * application singleton. A chosen supplier becomes the current one, sets sup and store to its
 * code, picks the second-supplier layout and sort code, and hands over to useExistDialog to load
 * or request the order.
 */
package com.talrilix.windows;

import android.content.DialogInterface;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.objects.Supplier;

class ProcurementWindow$5 implements DialogInterface.OnDismissListener {
    final ProcurementWindow window;

    ProcurementWindow$5(ProcurementWindow window) {
        this.window = window;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        Supplier supplier = ComaxApplication.getInstance().getSupplier();

        // The assignment overwrites sup_object with null when no supplier was chosen.
        if ((window.sup_object = supplier) != null) {
            window.flag2 = false;
            window.sup = window.sup_object.getCode().toString();
            ComaxApplication.getInstance().setCurrentSupplier(window.sup_object);
            window.from_supplier.setText(window.sup_object.getName());
            window.store = window.sup_object.getCode().toString();
            window.from_supplier.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
            // A name containing the fixed Hebrew marker shows the second-supplier row with sort
            // 19; any other name clears sup_second and uses sort 18.
            if (window.sup_object.getName().contains("מרלוג")) {
                window.showSecondSupplier(true);
            } else {
                window.sup_second = null;
                window.sort = "18";
                window.showSecondSupplier(false);
            }
            window.actionsScrawler += "sort " + window.sort + "\n";
            window.useExistDialog();
        }
        // Cleared on every dismissal, so a later close without a choice does not reuse this
        // supplier.
        ComaxApplication.getInstance().setSupplier(null);
    }
}
