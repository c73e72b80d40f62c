package com.talrilix.dialogs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class Meeting2DetailsDialog$2 implements TextView.OnEditorActionListener {
    final Meeting2DetailsDialog dialog;

    Meeting2DetailsDialog$2(final Meeting2DetailsDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onEditorAction(final TextView textView, final int i, final KeyEvent action) {
        // Only the Next action starts the customer lookup. Returning false lets the default Next
        // handling still move focus.
        if (i == EditorInfo.IME_ACTION_NEXT) {
            EditText edit_text = (EditText) textView;
            String customer = edit_text.getText().toString();
            if (customer != null && customer.length() > 0) {
                this.dialog.openCustomersDialog(textView);
            }
        }
        return false;
    }
}
