/*
 * Applies the main supplier picked from the window's supplier list. A selection makes it the
 * current supplier, clears the department code and label, hides the list, shows submit, and sets
 * the second-supplier row and sort code from the name. Whether or not anything was picked, the
 * edited-line count is recomputed and the send step runs.
 */
package com.talrilix.windows;

import android.content.DialogInterface;
import android.view.View;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.SupplierSelectDialog;

class ProcurementWindow$8 implements DialogInterface.OnDismissListener {
    final ProcurementWindow window;
    final SupplierSelectDialog dialog;

    ProcurementWindow$8(ProcurementWindow window, SupplierSelectDialog dialog) {
        this.window = window;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        window.sup_object = this.dialog.getSelected();
        if (window.sup_object != null) {
            // supChanged routes the next submit through useExistDialog, so the list is reloaded
            // for the new supplier.
            window.supChanged = true;
            window.flag2 = false;
            window.list.setVisibility(View.INVISIBLE);
            window.sup = window.sup_object.getCode().toString();
            ComaxApplication.getInstance().setCurrentSupplier(window.sup_object);
            window.from_department.setText("");
            window.from_supplier.setText(window.sup_object.getName());
            window.from_supplier.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
            window.setSubmitVisible();
            // Choosing a supplier empties dep, so supplier and department are not both applied.
            window.dep = "";
            if (window.sup_object.getName().contains("מרלוג")) {
                window.showSecondSupplier(true);
            } else {
                window.sup_second = null;
                window.sort = "18";
                window.showSecondSupplier(false);
            }
        }
        window.updateLines(window.currentSalesRecommendations);
        window.sendRecommendationToServer(0);
    }
}
