package com.talrilix.dialogs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class Meeting2DetailsDialog$3 implements TextView.OnEditorActionListener {
    final Meeting2DetailsDialog dialog;

    Meeting2DetailsDialog$3(final Meeting2DetailsDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onEditorAction(final TextView textView, final int i, final KeyEvent action) {
        // Only the Next action starts the project lookup. Returning false lets the default Next
        // handling still move focus.
        if (i == EditorInfo.IME_ACTION_NEXT) {
            EditText edit_text = (EditText) textView;
            String project = edit_text.getText().toString();
            if (project != null && project.length() > 0) {
                this.dialog.openProjectsDialog(textView);
            }
        }
        return false;
    }
}
