package com.talrilix.dialogs;

import android.content.DialogInterface;
import android.view.View;

import com.talrilix.R;
import com.talrilix.objects.Customer;

/**
 * Handles the meetings and account-movements entries: the tapped view becomes activated, the one
 * in last is deactivated, and the matching child dialog opens.
 */
public class SuppliersDetailsDialog$OnMenuClickListener implements View.OnClickListener,DialogInterface.OnDismissListener{
	final SuppliersDetailsDialog dialog;
	
	private View last = null;
	@Override
	public void onClick(View v) {
		if(v!=null){
			v.setActivated(true);
			v.setClickable(true);
		}
		if (last != null) {
			last.setActivated(false);
			last.setClickable(true);
		}
		if(v!=null){
			v.setActivated(true);
			v.setClickable(true);
		}
		if(v!=null){
			View previous = last;
			last = v;
			if (!v.equals(previous)) {
				switch(v.getId()){
				case R.id.menu_meetings:
						// The meetings dialog expects a Customer, so one is built that carries
						// only the supplier's code.
						Customer cm = new Customer();
						cm.setCode(dialog.supplier.getCode().toString());
						MeetingsDialog md = new MeetingsDialog(dialog.getContext(), R.layout.dialog_meetings,cm,dialog.fragment);
						md.setOnDismissListener(this);
						md.show();
					break;
				case R.id.menu_account_movements:
					OpenInvoicesDialog ad = new OpenInvoicesDialog(dialog.getContext(), R.layout.dialog_open_invoices,(short)2);
					ad.setOnDismissListener(this);
					ad.show();
					break;
				}
			}	
		}
	}
	protected SuppliersDetailsDialog$OnMenuClickListener(SuppliersDetailsDialog dialog){
		this.dialog = dialog;
		last = null;
	
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Registered on the child dialogs, so the interface passed in is the child being
		// dismissed. Its entry is released so that it can be opened again.
		dialog.dismiss();
		if (last != null) {
			last.setActivated(false);
			last = null;
		}
	}
}
