/*
 * Shows a modal message with a title and one button whose click dismisses it; back and outside
 * touches do not close it. Callers can relabel the button, reach it through getOkButton and set
 * the window size in pixels.
 */
package com.talrilix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talrilix.R;

/**
 * Exception dialog
 */
public class ExceptionDialog extends Dialog {

    /** Views. */
    private TextView message = null;
    private TextView title = null;
    private Button ok = null;

    /** Constructor */
    public ExceptionDialog(Context context, CharSequence message, CharSequence title, CharSequence ok) {
        super(context, android.R.style.Theme_Holo_Light_Dialog);
        this.getWindow();
        // The no-title feature has to be requested before setContentView, or the framework rejects
        // it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.dialog_exception);

        // find controls
        this.message = (TextView) findViewById(R.id.exception_message);
        this.title = (TextView) findViewById(R.id.title);
        this.ok = (Button) findViewById(R.id.exception_ok);

        // adjust its text
        Button button = this.ok;
        // The parameter ok shadows the field here: a null label leaves the button with the text
        // set by the layout.
        if(ok != null) {
            button.setText(ok);
        }

        // set listener to the button
        button.setOnClickListener(new CloseClickListener(this));

        // put title and message
        this.title.setText(title);
        this.message.setText(message);
    }

    /** Gets the "ok" button. */
    public Button getOkButton() {
        return this.ok;
    }

    /**
     * Sets the custom size of the dialog's window. Pixels are used as units.
     */
    public void setCustomSize(int width, int height) {
        // A height of 0 keeps the window's current height, so setCustomSize(600, 0) changes only
        // the width.
        if(height == 0) {
            height = this.getWindow().getAttributes().height;
        }
        this.getWindow().setLayout(width, height);
    }

    static class CloseClickListener implements View.OnClickListener {
        final ExceptionDialog dialog;

        CloseClickListener(ExceptionDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // A caller who replaces the button's listener through getOkButton also removes this
            // dismissal.
            this.dialog.dismiss();
        }
    }
}
