package com.talrilix.dialogs;

import android.content.DialogInterface;

import com.talrilix.ComaxApplication;
import com.talrilix.objects.Customer;

class Meeting2DetailsDialog$15 implements DialogInterface.OnDismissListener {
    final Meeting2DetailsDialog dialog;

    Meeting2DetailsDialog$15(final Meeting2DetailsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Runs when the customer picker closes. A null selection means no choice was made, and the
     * form is left as it was.
     */
    public void onDismiss(final DialogInterface iFce) {
        CustomerSelectInServiceDialog d2 = (CustomerSelectInServiceDialog) iFce;
        if (d2.getSelected() != null) {
            Customer c = d2.getSelected();
            this.dialog.selectedCustomer = c;
            // Also made the application's current customer; submit reads selectedCustomer.
            ComaxApplication.getInstance().setCustomer(this.dialog.selectedCustomer);
            this.dialog.customer.setText(this.dialog.selectedCustomer.getName() + " (" + this.dialog.selectedCustomer.getKod() + ")");
            this.dialog.project.requestFocus();
        }
    }
}
