/*
 * Dialog click handler that reads up to 100 bytes from the shared Star printer port, shows them as
 * text in a new alert, and then releases the port. The new alert is built on the context passed
 * in, not on the clicked dialog.
 */
package com.talrilix.printer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;

class MiniPrinterFunctions$2 implements android.content.DialogInterface.OnClickListener {
    /**
     * Context used to build the alert that shows the bytes read.
     */
    final Context context;

    MiniPrinterFunctions$2(Context context) {
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        android.app.AlertDialog alert = (AlertDialog) dialog;
        // Both buttons are disabled before the read so that a second click cannot reach the shared
        // port while it is in use.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
        try {
            byte[] dev_status = new byte[100];
            // Fills the 100-byte buffer from offset 0. new String then decodes all 100 bytes with
            // the platform default charset, including any bytes the read did not fill.
            com.talrilix.printer.MiniPrinterFunctions.portForMoreThanOneFunction.readPort(dev_status, 0, dev_status.length);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            // A null listener means the Ok button only dismisses the alert.
            builder.setNegativeButton("Ok", null);
            AlertDialog alertDialog = builder.create();
            alertDialog.setTitle("");
            alertDialog.setMessage(new String(dev_status));
            alertDialog.show();
        } catch (StarIOPortException e) {
        } finally {
            // Sits in finally, so the port is released whether the read succeeded or threw.
            if (com.talrilix.printer.MiniPrinterFunctions.portForMoreThanOneFunction != null) {
                try {
                    StarIOPort.releasePort(com.talrilix.printer.MiniPrinterFunctions.portForMoreThanOneFunction);
                } catch (StarIOPortException e2) {
                }
            }
        }
    }
}
