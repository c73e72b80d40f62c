package com.talrilix.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.objects.Customer;

/**
 * A dialog showing the customer menu: new documents, the customer's document lists, open
 * invoices, card index, aging debts, price list, meetings and the customer update form. The
 * customer becomes the application's current customer, which the opened dialogs and their tasks
 * read.
 */
public class CustomerMenuDialog extends ComaxDialog {

	private static final int[] ENTRIES = {R.id.customer_menu_new_order, R.id.customer_menu_new_invoice,
			R.id.customer_menu_new_return_invoice, R.id.customer_menu_proposal, R.id.customer_menu_existing_orders,
			R.id.customer_menu_shipping_docs, R.id.customer_menu_invoices, R.id.customer_menu_return_invoices,
			R.id.customer_menu_refund_certificates, R.id.customer_menu_open_invoices, R.id.customer_menu_card_index,
			R.id.customer_menu_aging_debts, R.id.customer_menu_price_list, R.id.customer_menu_meetings,
			R.id.customer_menu_update};

	Customer customer;

	public CustomerMenuDialog(Context context, Customer customer, int layoutResId) {
		super(context, layoutResId, true, 0.5d);

		this.customer = customer;
		ComaxApplication.getInstance().setCustomer(customer);
		((TextView) findViewById(R.id.title)).setText(customer.getName());

		OnMenuClickListener onMenuClickListener = new OnMenuClickListener();
		for (int id : ENTRIES)
			findViewById(id).setOnClickListener(onMenuClickListener);
		findViewById(R.id.close).setOnClickListener(this);
	}

	/**
	 * Listener for the menu entries. The opened dialogs keep their own dismiss listeners
	 * (OrderDetailsDialog sets one on itself), so none is set on them here.
	 */
	class OnMenuClickListener implements View.OnClickListener {

		private View last = null;

		@Override
		public void onClick(View view) {
			// The tapped entry is marked activated and the previous one is cleared.
			if (last != null)
				last.setActivated(false);
			view.setActivated(true);
			last = view;

			Context context = getContext();
			ComaxDialog dialog = null;
			switch (view.getId()) {
			case R.id.customer_menu_new_order:
				dialog = new OrderDetailsDialog(context, R.layout.dialog_order_details, null, OrderDetailsDialog.NEW_ORDER);
				break;
			case R.id.customer_menu_new_invoice:
				dialog = new OrderDetailsDialog(context, R.layout.dialog_order_details, null, OrderDetailsDialog.NEW_INVOICE);
				break;
			case R.id.customer_menu_new_return_invoice:
				dialog = new OrderDetailsDialog(context, R.layout.dialog_order_details, null, OrderDetailsDialog.NEW_RETURN_INVOICE);
				break;
			case R.id.customer_menu_proposal:
				// proposals (612) list; its add opens a new proposal
				dialog = new ExistingOrdersDialog(context, R.layout.dialog_existing_orders, null, 612);
				break;
			case R.id.customer_menu_existing_orders:
				dialog = new ExistingOrdersDialog(context, R.layout.dialog_existing_orders, null, 616);
				break;
			case R.id.customer_menu_shipping_docs:
				dialog = new ShippingDocumentsDialog(context, R.layout.dialog_shipping_documents, null, "670", OrderDetailsDialog.NEW_SHIPPING_DOCUMENT);
				break;
			case R.id.customer_menu_invoices:
				dialog = new ShippingDocumentsDialog(context, R.layout.dialog_shipping_documents, null, "650", OrderDetailsDialog.NEW_INVOICE);
				break;
			case R.id.customer_menu_return_invoices:
				dialog = new ShippingDocumentsDialog(context, R.layout.dialog_shipping_documents, null, "651", OrderDetailsDialog.NEW_RETURN_INVOICE);
				break;
			case R.id.customer_menu_refund_certificates:
				dialog = new RefundCertificatesDialog(context, R.layout.dialog_refund_certificates, null);
				break;
			case R.id.customer_menu_open_invoices:
				OpenInvoicesDialog openInvoicesDialog = new OpenInvoicesDialog(context, R.layout.dialog_open_invoices, OpenInvoicesDialog.OPEN_INVOICES);
				// a receipt started from the list is for this customer
				openInvoicesDialog.setSelectedCustomer(customer);
				dialog = openInvoicesDialog;
				break;
			case R.id.customer_menu_card_index:
				dialog = new CardIndexDialog(context, R.layout.dialog_card_index);
				break;
			case R.id.customer_menu_aging_debts:
				dialog = new AgingDebtsDialog(context, R.layout.dialog_aging_debts, customer);
				break;
			case R.id.customer_menu_price_list:
				dialog = new PriceListDialog(context, R.layout.dialog_price_list);
				break;
			case R.id.customer_menu_meetings:
				dialog = new MeetingsDialog(context, R.layout.dialog_meetings, customer, null);
				break;
			case R.id.customer_menu_update:
				dialog = new CustomerUpdateDialog(context, R.layout.dialog_update_customer_details, CustomerUpdateDialog.UPDATE);
				break;
			}
			if (dialog != null)
				dialog.show();
		}
	}
}
