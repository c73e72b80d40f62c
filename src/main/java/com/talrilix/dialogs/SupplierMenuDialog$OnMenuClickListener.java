package com.talrilix.dialogs;

import android.content.DialogInterface;
import android.view.View;

import com.talrilix.R;
import com.talrilix.objects.Customer;

/**
 *  Listener for supplier menu options.
 */
public class SupplierMenuDialog$OnMenuClickListener implements View.OnClickListener, DialogInterface.OnDismissListener
{
	/**
	 * Also acts as the dismiss listener of the sub-dialogs it opens.
	 */
	final SupplierMenuDialog dialog;
	private View last;

	protected SupplierMenuDialog$OnMenuClickListener(SupplierMenuDialog dialog) {
		this.dialog = dialog;
		this.last = null;
	}

	@Override
	public void onClick(View view)
	{
		if (view != null)
		{
			// The tapped entry is marked activated and the previous one, if any, is cleared.
			view.setActivated(true);
			view.setClickable(true);
		}

		if (last != null)
		{
			last.setActivated(false);
			last.setClickable(true);
		}

		if (view != null)
		{
			view.setActivated(true);
			view.setClickable(true);
		}

		// A null view or a repeat of the last entry opens nothing.
		if (view == null || view.equals(last))
		{
			return;
		}

		last = view;

		int id = view.getId();

		if (id == R.id.menu_meetings)
		{
			Customer customer = new Customer();

			// Meetings are looked up through a Customer that carries the supplier's code; getCode
			// must not be null.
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
			last.setActivated(false);
			last = null;
		}
	}
}
