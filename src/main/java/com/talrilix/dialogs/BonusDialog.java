/*
 * Edits a product's bonus quantity. When the dialog is shown, the field is prefilled with the
 * current bonus if it is positive. The submit button writes the typed number back to the product
 * and dismisses the dialog.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talrilix.R;
import com.talrilix.objects.Product;

public class BonusDialog extends ComaxDialog implements DialogInterface.OnShowListener {
    private Button submit = null;
    private Product product;
    private EditText quantity = null;

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == (R.id.submit)) {
            // An empty field leaves the bonus unchanged. Text that is not a whole number makes
            // parseLong throw NumberFormatException.
            if (!AppUtils.isEditTextEmpty(this.quantity)) {
                Long valueOf = Long.valueOf(Long.parseLong(this.quantity.getText().toString()));
                this.product.setBonus(valueOf);
            }
            dismiss();
        }
        // Every click, submit included, is also passed to the ComaxDialog handler.
        super.onClick(v);
    }


    public BonusDialog(Context ctx, int theme, Product product) {
        super(ctx, theme, true, 0.4d, 0.6d);
        this.product = product;
        this.submit = findViewById(R.id.submit);
        this.quantity = findViewById(R.id.quantity);
        this.setOnShowListener(this);
        this.submit.setOnClickListener(this);
    }


    @Override
    public void onShow(DialogInterface dialog) {
        // A null or zero bonus leaves the field empty.
        if (this.product.getBonus() != null && this.product.getBonus().longValue() > 0) {
            this.quantity.setText(this.product.getBonus().toString());
        }
    }
}
