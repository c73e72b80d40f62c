package com.talrilix.windows;

import android.content.DialogInterface;

import com.talrilix.dialogs.CustomerUpdateDialog;

/**
 * Refreshes the list only when the new-customer dialog was submitted; a cancelled dialog leaves it
 * as is.
 */
class CustomersWindow$5 implements DialogInterface.OnDismissListener {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The cast holds because this listener is attached only to the
                        // CustomerUpdateDialog made for the add button.
                        CustomerUpdateDialog customerUpdateDialog = (CustomerUpdateDialog) dialog;

                        if (customerUpdateDialog.isSubmited()) {
                            window.adapter.refresh();
                        }
                    }

    final CustomersWindow window;

    CustomersWindow$5( CustomersWindow customerswindow) {
        this.window = customerswindow;
    }
}
