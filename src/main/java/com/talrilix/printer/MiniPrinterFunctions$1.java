/*
 * Dialog click handler that disables both dialog buttons and sends one byte to the Star printer
 * port shared through MiniPrinterFunctions. It then waits three seconds and releases that port.
 */
package com.talrilix.printer;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;

class MiniPrinterFunctions$1 implements android.content.DialogInterface.OnClickListener {
    MiniPrinterFunctions$1() {
    }

    public void onClick(DialogInterface dialog, int which) {
        android.app.AlertDialog alert = (AlertDialog) dialog;
        // Disabling both buttons stops a second click while the shared port is in use.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
        try {
            // Writes a single byte of value 4, from offset 0 with length 1.
            com.talrilix.printer.MiniPrinterFunctions.portForMoreThanOneFunction.writePort(new byte[]{(byte) 4}, 0, 1);
            try {
                // The wait runs on Android's main thread, which delivers dialog clicks, so the UI
                // is blocked for 3000 ms. An interruption just ends the wait early.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
        } catch (StarIOPortException e2) {
        } finally {
            // Sits in finally, so the port is released whether the write succeeded or threw.
            if (com.talrilix.printer.MiniPrinterFunctions.portForMoreThanOneFunction != null) {
                try {
                    StarIOPort.releasePort(com.talrilix.printer.MiniPrinterFunctions.portForMoreThanOneFunction);
                } catch (StarIOPortException e3) {
                }
            }
        }
    }
}
