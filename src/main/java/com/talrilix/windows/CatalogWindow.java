/*
 * Builds the catalog menu screen: four tappable tiles, each opening its own dialog on click. The
 * constructor inflates the given layout into the base window's content area, looks up the tiles,
 * and registers this window as both their click and touch listener. For any role other than admin,
 * a tile and all its descendants are disabled when that tile's flag in row 4 of UniRequest.access
 * is false. onClick dispatches on the tapped view's id and builds a fresh dialog every time.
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
import com.talrilix.dialogs.CatalogItemsBalanceDialog;
import com.talrilix.dialogs.CatalogItemsDialog;
import com.talrilix.dialogs.CatalogModelsBalanceDialog;
import com.talrilix.dialogs.CatalogPricingDialog;
import com.talrilix.dialogs.ComaxDialog;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.utils.UniRequest;

@SuppressLint("ViewConstructor")
public class CatalogWindow extends ComaxBaseWindow implements View.OnTouchListener
{


	/**
	 * The tile views are found by id only after the layout is attached in the constructor, so each
	 * id must exist in layoutRes.
	 */
	private LinearLayout items = null;

	private LinearLayout itemsBalance = null;

	private LinearLayout modelsBalance = null;

	private LinearLayout pricing = null;
	
	/**
	 * Each tap replaces these fields with a newly built dialog, so they hold only the most recent
	 * one of each kind.
	 */
	private CatalogItemsDialog catalogItems = null;
	
	private CatalogItemsBalanceDialog catalogBalanceItems = null;
	
	private CatalogModelsBalanceDialog catalogModelsBalanceItems = null;
	
	private CatalogPricingDialog catalogPricingItems = null;
	


	@SuppressWarnings("unchecked")
	public CatalogWindow(Context context, LinearLayout parentContainer, MainContentFragment windowsAdapter, int layoutRes)
	{
		super(context, parentContainer, windowsAdapter, false);

		LinearLayout child = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutRes, null, false);

		child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// This must come before the findViewById calls below, because those search this window's
		// hierarchy and the tiles exist only in the inflated child.
		this.addToContent(child);

		this.items = (LinearLayout) findViewById(R.id.items);
		this.itemsBalance = (LinearLayout) findViewById(R.id.items_balance);
		this.modelsBalance = (LinearLayout) findViewById(R.id.models_balance);
		this.pricing = (LinearLayout) findViewById(R.id.pricing);

		this.items.setOnClickListener(this);
		this.itemsBalance.setOnClickListener(this);
		this.modelsBalance.setOnClickListener(this);
		this.pricing.setOnClickListener(this);
		
		this.items.setOnTouchListener(this);
		this.itemsBalance.setOnTouchListener(this);
		this.modelsBalance.setOnTouchListener(this);
		this.pricing.setOnTouchListener(this);

		// Admins skip every check. For other roles a tile stays enabled only if its access flag is
		// true; for example, access[4][3] being false greys out the models balance tile.
		if (ComaxApplication.getInstance().getRole() != ComaxApplication.getInstance().getADMIN())
		{
			if (!UniRequest.access[4][1])
			{
				// The tile itself is disabled here because disableEnableControls changes only the
				// children of the group it is given.
				this.items.setEnabled(false);
				disableEnableControls(false, this.items);
			}

			if (!UniRequest.access[4][2])
			{
				this.itemsBalance.setEnabled(false);
				disableEnableControls(false, this.itemsBalance);
			}

			if (!UniRequest.access[4][3])
			{
				this.modelsBalance.setEnabled(false);
				disableEnableControls(false, this.modelsBalance);
			}

			if (!UniRequest.access[4][4])
			{
				this.pricing.setEnabled(false);
				disableEnableControls(false, this.pricing);
			}
		}

	}

	/**
	 * Walks the subtree depth first and sets the enabled state of every descendant view; the root
	 * group passed in is left unchanged.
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
		switch (v.getId())
		{
			case R.id.items:
				catalogItems = new CatalogItemsDialog(getContext(), this.fragment);
				catalogItems.show();
				
				break;

			case R.id.items_balance:
				catalogBalanceItems = new CatalogItemsBalanceDialog(getContext(), this.fragment, null);
				catalogBalanceItems.show();
				break;

			case R.id.models_balance:
				catalogModelsBalanceItems = new CatalogModelsBalanceDialog(getContext(), this.fragment);
				catalogModelsBalanceItems.show();
				break;

			case R.id.pricing:
				catalogPricingItems = new CatalogPricingDialog (getContext(), this.fragment);
				catalogPricingItems.show();
				break;

			// Ids other than the four tiles are passed on to the base class handler.
			default:
				super.onClick(v);
				break;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Returning false leaves the touch unconsumed, so the click listener still receives the
		// tap.
		return false;
	}
}
