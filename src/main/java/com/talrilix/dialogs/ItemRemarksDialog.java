/*
 * Shows a product's item remarks in a dialog whose submit button only closes it, and onShow copies
 * a positive bonus into the quantity field when that field is set.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.Product;

public class ItemRemarksDialog extends ComaxDialog implements DialogInterface.OnShowListener{

	private Button submit = null;
	private EditText quantity = null;
	private Product product = null;
	
	/**
	 * The product must be non-null because its remarks are read at once.
	 */
	public ItemRemarksDialog(Context context,Product product) {
		super(context, R.layout.dialog_item_remarks,true, 0.35, 0.30);
	
		this.product = product;
		
		
		((TextView)this.findViewById(R.id.txtMessage)).setText(this.product.getItemRemarks()!=null?this.product.getItemRemarks():"");
		submit = (Button) this.findViewById(R.id.submit);
		this.setOnShowListener(this);
		
		submit.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()){
		
			case R.id.submit:
				this.dismiss();
				break;
		}
		
		// The base click handling still runs after the dialog has been dismissed.
		super.onClick(v);
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		
		// the quantity field is never bound in this dialog
		if (this.quantity != null && product.getBonus()!=null && product.getBonus() > 0){
			this.quantity.setText(product.getBonus().toString());
		}
		
	}

}
