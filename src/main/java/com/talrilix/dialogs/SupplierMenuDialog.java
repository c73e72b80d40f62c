package com.talrilix.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.Supplier;
import com.talrilix.utils.UniRequest;

/**
 * A dialog showing the supplier menu.
 */
public class SupplierMenuDialog extends ComaxDialog
{

	Supplier supplier;

	private LinearLayout meetings = null;
	private LinearLayout accountMovemenets = null;
	MainContentFragment fragment = null;
	private TextView close = null;

	private TextView title = null;

	public SupplierMenuDialog(Context context, Supplier supplier, int layoutResId)
	{
		super(context, layoutResId, true, 0.5d, 0.2d);

		this.supplier = supplier;
		// the account movements list reads the current supplier
		ComaxApplication.getInstance().setSupplier(supplier);
		meetings = (LinearLayout) findViewById(R.id.menu_meetings);
		accountMovemenets = (LinearLayout) findViewById(R.id.menu_account_movements);

		close = (TextView) findViewById(R.id.close);
		title = (TextView) findViewById(R.id.title);
		// supplier must not be null; its name becomes the title.
		title.setText(supplier.getName());
		SupplierMenuDialog$OnMenuClickListener onMenuClickListener = new SupplierMenuDialog$OnMenuClickListener(this);
		meetings.setOnClickListener(onMenuClickListener);
		accountMovemenets.setOnClickListener(onMenuClickListener);
		close.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				dismiss();
			}
		});
		// Non-admin users only get the menu entries they have access to
		if (ComaxApplication.getInstance().getRole() != ComaxApplication.getInstance().getADMIN())
		{
			// access[3][1] gates meetings and access[3][2] gates account movements. Admins skip
			// both checks.
			if (!UniRequest.access[3][1])
			{
				meetings.setEnabled(false);
				disableEnableControls(false, meetings);
			}
			if (!UniRequest.access[3][2])
			{
				accountMovemenets.setEnabled(false);
				disableEnableControls(false, accountMovemenets);
			}
		}
	}

	/**
	 * setEnabled on a group does not reach its children, so this walks every descendant.
	 */
	private void disableEnableControls(boolean enable, ViewGroup vg)
	{
		for (int i = 0; i < vg.getChildCount(); i++)
		{
			android.view.View child = vg.getChildAt(i);
			child.setEnabled(enable);
			if (child instanceof ViewGroup)
			{
				disableEnableControls(enable, (ViewGroup) child);
			}
		}
	}
}
