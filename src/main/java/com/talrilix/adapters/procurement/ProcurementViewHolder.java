/*
 * Wraps one root view, given at construction, and returns it unchanged from getRoot.
 */
package com.talrilix.adapters.procurement;

import android.view.View;

public class ProcurementViewHolder {
    private View root;

    public ProcurementViewHolder(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
