/*
 * Shows a graph view that already exists elsewhere, under the given header, with the customer's
 * name as the title, or the catalog item's name when no customer is given. The view is moved into
 * the dialog's graphView container when the dialog is shown.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.CatalogItem;
import com.talrilix.objects.Customer;

public class ViewGraphDialog extends ComaxDialog implements android.content.DialogInterface.OnShowListener {

	private View graphView;
	private Customer customer;
	private CatalogItem catalogItem;
	private LinearLayout graphC = null;
	private String header;
	private LinearLayout main;
	private TextView title, close, graphHeader;

	
	public ViewGraphDialog(Context context, int layoutId, View v, CatalogItem ci, Customer cs,String exHeader) {
		super(context, layoutId, true, 0.60d);
		
		
		this.graphView = v;
		this.catalogItem = ci;
		this.customer = cs;
		this.header = exHeader;
		
		graphC = (LinearLayout)findViewById(R.id.graphView);
		title = (TextView)findViewById(R.id.title);
		close = (TextView)findViewById(R.id.close);
		graphHeader = (TextView)findViewById(R.id.grap_header);
		final ImageView image = (ImageView)findViewById(R.id.image);
		image.setVisibility(View.GONE);
		
		setOnShowListener(this);
		
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		graphHeader.setText(header);
		// The customer wins when both are given; when customer is null, ci must not be null.
		title.setText(customer!=null?customer.getName():catalogItem.getName());
		
	}

	/**
	 * A View can have only one parent, so it is detached from its current ViewGroup before being
	 * added here; graphView must still have a parent when the dialog is shown.
	 */
	@Override
	public void onShow(DialogInterface dialog) {
		((ViewGroup) graphView.getParent()).removeView(graphView);
		graphC.addView(graphView);
	}
	



}
