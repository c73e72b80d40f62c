/*
 * Polls once a second, started by onShow, until the department load task has finished, then opens
 * the supplier-date dialog once.
 */
package com.talrilix.windows;

import android.os.AsyncTask;
import android.os.Handler;

class ProcurementWindow$3 implements Runnable {
    final ProcurementWindow window;
    final Handler handler;

    ProcurementWindow$3(ProcurementWindow window, Handler handler) {
        this.window = window;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The next run is posted before the status check, so removeCallbacks below is what ends
        // the loop after the dialog opens.
        handler.postDelayed(this, 1 * 1000); //now is every 1 second

        // stop polling once the departments have been loaded
        if (window.departmentLoadTask.getStatus() == AsyncTask.Status.FINISHED) {
            window.showSupplierDateSelectDialog();
            handler.removeCallbacks(this);

        }
    }
}
