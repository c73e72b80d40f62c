/*
 * Android dialog that files itself in DialogManager's stacks: show() displays it and then adds it
 * to the current stack, and dismiss() removes it from whichever stack is current at that moment.
 * restore() and showWithoutStack() display it without touching any stack.
 */
package com.talrilix.dialogs.dialogmanager;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog  {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    // Shows the dialog without registering it in the current stack
    final void showWithoutStack() {
        super.show();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogManager.getDefault().removeDialogFromStack(this);
        System.err.println("Dismiss dialog: " + this);
    }

    public void restore() {
        super.show();
    }

    @Override
    public final void show() {
        super.show();
        DialogManager.getDefault().addDialogToCurrentStack(this);
    }
}
