/*
 * Builds the inventory menu screen, with three tiles that each open a dialog when tapped. The
 * constructor inflates the given layout into the base window's content area, finds the tiles, and
 * registers this window for their clicks and touches. For non-admin roles, a tile and all its
 * descendants are disabled when that tile's flag in row 5 of UniRequest.access is false.
 */
package com.talrilix.windows;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.ComaxDialog;
import com.talrilix.dialogs.InventoryCountsDialog;
import com.talrilix.dialogs.InventoryOrdersDialog;
import com.talrilix.dialogs.TransferDocumentsDialog;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.utils.UniRequest;

@SuppressLint("ViewConstructor")
public class InventoryWindow extends ComaxBaseWindow implements View.OnTouchListener
{

	private LinearLayout inventory = null;
	private InventoryOrdersDialog inventoryListDialog = null;
	
	private LinearLayout transferDocuments = null;
	private TransferDocumentsDialog transferDocumentsDialog = null;
	
	private InventoryCountsDialog inventoryCountsDialog = null;
	private LinearLayout inventoryCounts = null;

	@SuppressWarnings("unchecked")
	public InventoryWindow(Context context, LinearLayout parentContainer, MainContentFragment windowsAdapter, int layoutRes)
	{
		super(context, parentContainer, windowsAdapter, false);

		LinearLayout child = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutRes, null, false);

		child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		this.addToContent(child);

		// The tiles are found after addToContent because they exist only in the inflated child
		// layout.
		this.inventory = (LinearLayout) findViewById(R.id.inventory);
		this.transferDocuments = (LinearLayout) findViewById(R.id.transfer_documents);
		this.inventoryCounts = (LinearLayout) findViewById(R.id.inventory_counts);

		this.inventory.setOnClickListener(this);
		this.inventory.setOnTouchListener(this);
		this.transferDocuments.setOnClickListener(this);
		this.transferDocuments.setOnTouchListener(this);
		this.inventoryCounts.setOnClickListener(this);
		this.inventoryCounts.setOnTouchListener(this);

		if (ComaxApplication.getInstance().getRole() != ComaxApplication.getInstance().getADMIN())
		{
			// Flag mapping for row 5: index 1 is inventory orders, index 2 is inventory counts and
			// index 3 is transfer documents. Admins skip all three checks.
			if (!UniRequest.access[5][1])
			{
				this.inventory.setEnabled(false);
				disableEnableControls(false, this.inventory);
			}

			if (!UniRequest.access[5][2])
			{
				this.inventoryCounts.setEnabled(false);
				disableEnableControls(false, this.inventoryCounts);
			}

			if (!UniRequest.access[5][3])
			{
				this.transferDocuments.setEnabled(false);
				disableEnableControls(false, this.transferDocuments);
			}
		}
	}

	/**
	 * Recursively sets the enabled state of every descendant; the group passed in is handled
	 * separately by the caller's own setEnabled call.
	 */
	private void disableEnableControls(boolean enable, ViewGroup vg)
	{
		for (int i = 0; i < vg.getChildCount(); i++)
		{
			View child = vg.getChildAt(i);
			child.setEnabled(enable);
			if (child instanceof ViewGroup)
			{
				disableEnableControls(enable, (ViewGroup) child);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v)
	{
		// Each tap builds and shows a new dialog, and the field keeps only the latest one.
		switch (v.getId())
		{
			case R.id.inventory:
				inventoryListDialog = new InventoryOrdersDialog(getContext(), this.fragment);
				inventoryListDialog.show();
				break;
				
			case R.id.transfer_documents:
				transferDocumentsDialog = new TransferDocumentsDialog(getContext(), this.fragment);
				transferDocumentsDialog.show();
				break;
				
			case R.id.inventory_counts:
				inventoryCountsDialog = new InventoryCountsDialog(getContext(), this.fragment);
				inventoryCountsDialog.show();
				break;

			// Other ids are ignored here, without calling the base class handler.
			default:
				break;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Returning false leaves the touch unconsumed, so the click listener still fires.
		return false;
	}
}
