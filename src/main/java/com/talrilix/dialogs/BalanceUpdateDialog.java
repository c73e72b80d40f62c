/*
 * Asks the user for a balance figure in a modal, untitled dialog that the back key cannot close.
 * The OK listener copies the text field into answer and the cancel listener clears it, and both
 * then dismiss. A caller reads getAnswer after dismissal and gets the text from OK, possibly
 * empty, or null from cancel.
 */
package com.talrilix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.talrilix.R;

public class BalanceUpdateDialog extends Dialog {
    EditText balance = null;
    private Button ok = null;
    private Button cancel = null;
    String answer = null;

    public BalanceUpdateDialog(Context ctx) {
        super(ctx, android.R.style.Theme_Holo_Light_Dialog);
        Window window = getWindow();
        // The no-title feature is requested before setContentView because the platform requires
        // window features to be set before any content is added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.setContentView(com.talrilix.R.layout.dialog_balance_update);
        balance = findViewById(com.talrilix.R.id.balance_fixed);

        ok = (Button)findViewById(com.talrilix.R.id.ok);
        cancel = (Button)findViewById(com.talrilix.R.id.cancel);

        ok.setOnClickListener(new OkClickListener(this));



        cancel.setOnClickListener(new CancelClickListener(this));
    }

    public String getAnswer(){
        return answer;
    }
    /**
     * Exposes the OK button; replacing its listener would skip the copy into answer that
     * OkClickListener performs.
     */
    public Button getOkButton(){
        return ok;
    }

    static class OkClickListener implements View.OnClickListener {
        final BalanceUpdateDialog dialog;

        OkClickListener(BalanceUpdateDialog balanceUpdateDialog) {
            this.dialog = balanceUpdateDialog;
        }

        @Override
        public void onClick(View view) {
            // The raw text is stored as typed, with no trimming or checks.
            this.dialog.answer = this.dialog.balance.getText().toString();
            this.dialog.dismiss();
        }
    }

    static class CancelClickListener implements View.OnClickListener {
        final BalanceUpdateDialog dialog;

        CancelClickListener(BalanceUpdateDialog balanceUpdateDialog) {
            this.dialog = balanceUpdateDialog;
        }

        @Override
        public void onClick(View view) {
            this.dialog.answer = null;
            this.dialog.dismiss();
        }
    }
}
