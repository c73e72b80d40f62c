/*
 * Applies the supplier picked in the dialog opened by openSupplierDialog: its mCode becomes sup,
 * its name fills the supplier label with a gray bottom border, and flag2 is cleared. A dialog
 * closed with no selection leaves the previous supplier in place.
 */
package com.talrilix.windows;

import android.content.DialogInterface;

import com.talrilix.R;
import com.talrilix.dialogs.SupplierSelectDialog;

class ProcurementWindow$4 implements DialogInterface.OnDismissListener {
    final ProcurementWindow window;
    final SupplierSelectDialog dialog;

    ProcurementWindow$4(ProcurementWindow window, SupplierSelectDialog dialog) {
        this.window = window;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.getSelected() != null) {
            window.sup_object = this.dialog.getSelected();
            window.flag2 = false;
            window.sup = window.sup_object.getmCode();
            window.from_supplier.setText(window.sup_object.getName());
            window.from_supplier.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
        }
    }
}
