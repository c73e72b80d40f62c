/*
 * Applies the second supplier picked in the mode-1 supplier dialog: its code becomes sup_second,
 * which SalesRecommendationRequest sends alongside sup, and it is stored as the application's
 * second supplier and shown in its label. No selection leaves the earlier values.
 */
package com.talrilix.windows;

import android.content.DialogInterface;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.SupplierSelectDialog;

class ProcurementWindow$9 implements DialogInterface.OnDismissListener {
    final ProcurementWindow window;
    final SupplierSelectDialog dialog;

    ProcurementWindow$9(ProcurementWindow window, SupplierSelectDialog dialog) {
        this.window = window;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        window.sup_object_second = this.dialog.getSelected();
        if (window.sup_object_second != null) {
            window.flag2 = false;
            window.sup_second = window.sup_object_second.getCode().toString();
            ComaxApplication.getInstance().setSecondSupplier(window.sup_object_second);
            window.from_sup2.setText(window.sup_object_second.getName());
            window.from_sup2.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
        }
    }
}
