/*
 * Runnable with an empty body that the supplier search listener posts.
 */
package com.talrilix.windows;

class ProcurementWindow$OrderSearchListenerSupplier$1 implements Runnable {
    ProcurementWindow$OrderSearchListenerSupplier$1() {
    }

    @Override
    public void run() {
    }
}
