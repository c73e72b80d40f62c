/*
 * Menu for one supplier with a meetings entry and an account movements entry. The constructor
 * records the supplier, also as the application's current supplier, shows its name as the title
 * and wires a single OnMenuClickListener to both entries. For non-admin roles, each entry is
 * disabled when its flag in `UniRequest.access` is false. The listener opens the matching
 * sub-dialog, remembers which entry is open, and releases it when that sub-dialog is dismissed.
 */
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
import android.content.DialogInterface;
import com.talrilix.objects.Customer;

/**
 * A dialog showing the supplier menu.
 */
public class SupplierMenuDialog extends ComaxDialog
{

	Supplier supplier;

	private LinearLayout meetings = null;
	private LinearLayout accountMovemenets = null;
	/**
	 * Package-visible; it is passed to MeetingsDialog as is.
	 */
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
		title.setText(supplier.getName());
		// One listener instance serves both entries, so its `last` field tracks which entry's
		// sub-dialog is open.
		OnMenuClickListener onMenuClickListener = new OnMenuClickListener(this);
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
			// `access[3][1]` gates meetings and `access[3][2]` gates account movements. Both the
			// entry layout and all its descendants are disabled.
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

	private void disableEnableControls(boolean enable, ViewGroup vg)
	{
		// Walks depth-first, setting the enabled state on every descendant, not only on direct
		// children.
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

	/**
	 *  Listener for supplier menu options.
	 */
	public static class OnMenuClickListener implements View.OnClickListener, DialogInterface.OnDismissListener
	{
		final SupplierMenuDialog dialog;
		private View last;

		protected OnMenuClickListener(SupplierMenuDialog dialog) {
			this.dialog = dialog;
			this.last = null;
		}

		@Override
		public void onClick(View view)
		{
			if (view != null)
			{
				view.setActivated(true);
				view.setClickable(true);
			}

			if (last != null)
			{
				last.setActivated(false);
				last.setClickable(true);
			}

			// The clicked view is activated again because, when it equals `last`, the block above
			// has just deactivated it.
			if (view != null)
			{
				view.setActivated(true);
				view.setClickable(true);
			}

			// Tapping the entry whose sub-dialog is already open returns here without opening a
			// second one.
			if (view == null || view.equals(last))
			{
				return;
			}

			last = view;

			int id = view.getId();

			if (id == R.id.menu_meetings)
			{
				Customer customer = new Customer();

				// MeetingsDialog takes a Customer, so one is built that carries only the
				// supplier's code.
				customer.setCode(dialog.supplier.getCode().toString());
				MeetingsDialog meetingsDialog = new MeetingsDialog(dialog.getContext(), R.layout.dialog_meetings, customer, dialog.fragment);
				meetingsDialog.setOnDismissListener(this);
				meetingsDialog.show();
			}
			else if (id == R.id.menu_account_movements)
			{
				OpenInvoicesDialog openInvoicesDialog = new OpenInvoicesDialog(dialog.getContext(), R.layout.dialog_open_invoices, (short) 2);
				openInvoicesDialog.setOnDismissListener(this);
				openInvoicesDialog.show();
			}
		}

		@Override
		public void onDismiss(DialogInterface dialog)
		{
			// Closes the sub-dialog that reported the dismissal, not this menu, and releases its
			// entry so that it can be opened again.
			dialog.dismiss();
			if (last != null) {
				// Clearing `last` also lets the next tap on the same entry pass the repeat check
				// above.
				last.setActivated(false);
				last = null;
			}
		}
	}
}
