/*
 * Turns the sort dialog's chosen position into the sort code sent with the request: position 17
 * becomes 18, 18 becomes 19, any other is used as is. The 18 check runs first, so a 17 moved to 18
 * is not then moved again.
 */
package com.talrilix.windows;

import android.content.DialogInterface;

import com.talrilix.dialogs.SpinnerDialog;

class ProcurementWindow$6 implements DialogInterface.OnDismissListener {
    final ProcurementWindow window;

    ProcurementWindow$6(ProcurementWindow window) {
        this.window = window;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int item = ((SpinnerDialog) dialog).getSelect();
        window.sort = String.valueOf(item);
        if(window.sort.equals("18"))
            window.sort="19";
        if(window.sort.equals("17"))
            window.sort="18";

        window.actionsScrawler += " sort == " + window.sort + "\n";
    }
}
