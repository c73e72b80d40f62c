/*
 * Supplies the rows of a list view from a list of CustomerDocument objects, inflating
 * customer_document_item and filling six text fields per row. The list is held by reference, and
 * addItems and clear change it in place and then call notifyDataSetChanged so the attached view
 * redraws. refresh starts a CustomerProposalLoadTask that is given this adapter and the customer
 * code from AppUtils. Rows are recycled through a ViewHolder kept in each view's tag, and
 * backgrounds alternate by position parity.
 */
package com.talrilix.adapters;

import app.util.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.CustomerDocument;
import com.talrilix.tasks.CustomerProposalLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class CustomerProposalListAdapter extends SimpleAdapter {

	/**
	 * Shared with the caller, not copied, so additions and clears made here are seen by whoever
	 * passed it in; never null after construction.
	 */
	private ArrayList<CustomerDocument> list;
	private Context context = null;
	private boolean has_more_rows = false;

	public CustomerProposalListAdapter(Context aContext, int aResource,
			ArrayList<CustomerDocument> aList) {
		// The base class gets no data or mapping; getCount, getItem and getView answer from list
		// instead.
		super(aContext, null, aResource, null, null);

		list = aList;
		if (list == null) {
			list = new ArrayList<CustomerDocument>(0);
		}

		context = aContext;

	}

	public void addItems(ArrayList<CustomerDocument> items) {
		// items must be non-null, as ArrayList.addAll throws NullPointerException on null.
		list.addAll(items);
		notifyDataSetChanged();
	}

	public CustomerDocument getlastItem() {
		return (CustomerDocument) AppUtils.getFromEnd(list, -1);

	}

	public void refresh() {
		CustomerProposalLoadTask task = new CustomerProposalLoadTask(context,
				this);
		task.execute(AppUtils.getCustomerCode());
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when rows before it are added or removed.
		return position;
	}

	private static class ViewHolder {

		TextView orderNumber;
		TextView paymentDay;
		TextView storeName;
		TextView remarks; // remarks
		TextView quantity; // quantity
		TextView amount; // amount

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;

		if (view == null) {

			view = inflater.inflate(R.layout.customer_document_item, parent,
					false);

			holder = new ViewHolder();
			holder.orderNumber = (TextView) view
					.findViewById(R.id.documents_item_order);
			// Selection is set once when the row is inflated; a recycled view keeps it, so the
			// else branch need not repeat it.
			holder.orderNumber.setSelected(true);
			holder.paymentDay = (TextView) view
					.findViewById(R.id.docs_payment_day);
			holder.paymentDay.setSelected(true);
			holder.storeName = (TextView) view
					.findViewById(R.id.documents_store);
			holder.storeName.setSelected(true);
			holder.remarks = (TextView) view
					.findViewById(R.id.documents_item_remarks);
			holder.remarks.setSelected(true);

			holder.quantity = (TextView) view
					.findViewById(R.id.documents_item_quantity);
			holder.quantity.setSelected(true);

			holder.amount = (TextView) view
					.findViewById(R.id.documents_item_amount);

			holder.amount.setSelected(true);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// %.0f rounds half up to a whole number in the default locale, e.g. 1234.6 becomes "1235";
		// the amount below uses %.2f, so 12.5 shows as "12.50".
		holder.orderNumber.setText(String.format("%.0f", list.get(position)
				.getDocument()));
		holder.paymentDay.setText(list.get(position).getDate());
		holder.storeName.setText(list.get(position).getStore());
		holder.remarks.setText(list.get(position).getRemark());
		holder.quantity.setText(String.format("%.0f", list.get(position)
				.getQuantity()));
		holder.amount.setText(String.format("%.2f", list.get(position)
				.getAmount()));
		int list_view_color_id;
		// Even rows get the dark resource and odd rows the light one, e.g. rows 0, 1, 2 are dark,
		// light, dark; it is set on every call because a recycled view may carry the other parity.
		if (position % 2 == 0)
			list_view_color_id = ColorChooser.getColorDark();
		else
			list_view_color_id = ColorChooser.getColoLight();
		view.setBackgroundResource(list_view_color_id);
		return view;
	}

	public boolean hasMoreRows() {
		// Only stored and returned here; nothing in this class reads it.
		return has_more_rows;
	}

	public void setHasMoreRows(boolean hasMoreRows) {
		this.has_more_rows = hasMoreRows;
	}

}
