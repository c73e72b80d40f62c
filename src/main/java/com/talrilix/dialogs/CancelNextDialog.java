/*
 * Asks a question with next and cancel buttons, reusing the yes/no layout with relabelled buttons,
 * and records which button was pressed. The back key cannot cancel the dialog, so the user must
 * press a button. After dismissal, isPossitive reports true only for next.
 */
package com.talrilix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talrilix.R;

/**
 * dialog showing a message with next / cancel buttons
 */

public class CancelNextDialog extends Dialog implements View.OnClickListener {
    private TextView message = null;
    private Button ok = null;
    private Button cancel = null;
    /**
     * Starts false, so a dismissal by any other means reads as cancel.
     */
    private boolean answer = false;


    public CancelNextDialog(Context ctx, CharSequence mes, CharSequence buttonOk) {
        super(ctx, android.R.style.Theme_Holo_Light_Dialog);
        this.setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.setContentView(R.layout.dialog_yes_no);

        this.message = (TextView) this.findViewById(R.id.message);
        this.ok = (Button) this.findViewById(R.id.ok);
        this.cancel = (Button) this.findViewById(R.id.cancel);

        // The layout's two buttons are relabelled with the next and cancel strings.
        this.ok.setText(getContext().getString(R.string.next));
        this.cancel.setText(getContext().getString(R.string.cancel));
        this.ok.setOnClickListener(this);
        this.cancel.setOnClickListener(this);

        this.message.setText(mes);
    }


    public boolean isPossitive() {
        return answer;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Any other view id leaves answer as it was, but the dialog is still dismissed.
        switch (id) {
            case R.id.ok: {
                answer = true;
                break;
            }
            case R.id.cancel: {
                answer = false;
                break;
            }
        }
        this.dismiss();
    }
}
