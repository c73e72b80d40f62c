/*
 * Shows a customer's documents as list rows with alternating backgrounds and hides the amount when
 * it is zero. It keeps its own list in place of SimpleAdapter's data, and getView binds each row
 * through a cached ViewHolder. refresh reads the current customer code from AppUtils and passes
 * it, with this adapter, to a RefundCertificatesLoadTask. addItems and clear change the list and
 * notify the view.
 */
package com.talrilix.adapters;

import app.util.AppUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.CustomerDocument;
import com.talrilix.tasks.RefundCertificatesLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class RefundCertificatesListAdapter extends SimpleAdapter {

	private class ViewHolder {
		TextView amount;
		TextView quantity;
		TextView order;
		TextView paymentDay;
		TextView store;
		TextView remarks;
	}

	private Context context;
	private ArrayList<CustomerDocument> list;
	/**
	 * Only stored: the constructor sets it false, and after that only setHasMoreRows changes it.
	 */
	private boolean has_more_rows;

	public CustomerDocument getlastItem() {
		// Delegates to AppUtils.getFromEnd with offset -1 and casts the result to
		// CustomerDocument.
		return (CustomerDocument) AppUtils.getFromEnd(list, -1);
	}

	public void refresh() {
		// The code is read at call time, so the load uses whichever customer AppUtils reports at
		// that moment.
		String customerCode = AppUtils.getCustomerCode();
		new RefundCertificatesLoadTask(context, this).execute(customerCode);
	}

	public RefundCertificatesListAdapter(Context context, int layout, ArrayList<CustomerDocument> list) {
		// SimpleAdapter gets null data; the overridden getCount, getItem and getView use this.list
		// instead.
		super(context, null, layout, null, null);
		this.context = null;
		this.list = list;
		this.context = context;
		this.has_more_rows = false;
		// A null input becomes an empty list, so getCount returns 0 rather than failing.
		if (list == null) {
			this.list = new ArrayList<CustomerDocument>(0);
		}
	}

	public void addItems(ArrayList<CustomerDocument> source) {
		// Changes the list passed to the constructor, which callers may still hold.
		list.addAll(source);
		notifyDataSetChanged();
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
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		View rowView = v;
		ViewHolder holder;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// New rows are inflated and their view lookups cached in the tag; recycled rows reuse the
		// holder.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.customer_document_item, parent, false);

			holder = new ViewHolder();

			holder.order = (TextView) rowView.findViewById(R.id.documents_item_order);
			// The selected state lets text in the layout that uses marquee ellipsizing scroll.
			holder.order.setSelected(true);

			holder.paymentDay = (TextView) rowView.findViewById(R.id.docs_payment_day);
			holder.paymentDay.setSelected(true);

			holder.store = (TextView) rowView.findViewById(R.id.documents_store);
			holder.store.setSelected(true);

			holder.remarks = (TextView) rowView.findViewById(R.id.documents_item_remarks);
			holder.remarks.setSelected(true);

			holder.quantity = (TextView) rowView.findViewById(R.id.documents_item_quantity);
			holder.quantity.setSelected(true);

			holder.amount = (TextView) rowView.findViewById(R.id.documents_item_amount);
			holder.amount.setSelected(true);

			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// The document number is printed without decimals, e.g. 5012.0 as "5012".
		holder.order.setText(String.format("%.0f", list.get(position).getDocument()));
		holder.paymentDay.setText(list.get(position).getDate());
		holder.store.setText(list.get(position).getStore());
		holder.remarks.setText(list.get(position).getRemark());
		// The quantity is a Double, shown without decimals.
		holder.quantity.setText(String.format("%.0f", list.get(position).getQuantity()));
		String quantity = String.format("%.0f", list.get(position).getQuantity());
		// An amount of exactly 0.0 hides the field. INVISIBLE keeps its space in the layout, and a
		// recycled row that was hidden is made visible again here.
		if (list.get(position).getAmount() != 0.0d) {
			holder.amount.setVisibility(View.VISIBLE);
			if (list.get(position).getAmount() < 0) {
				// The color is set on every bind because a recycled row keeps the color of the row
				// it last showed.
				holder.amount.setTextColor(Color.RED);
			} else {
				holder.amount.setTextColor(context.getResources().getColor(R.color.medium_gray));
			}

			holder.amount.setText(String.format("%.2f", list.get(position).getAmount()));
		} else {
			holder.amount.setVisibility(View.INVISIBLE);
		}
		// Even positions get the dark color, e.g. position 0 is dark and position 1 is light.
		int r = position % 2 == 0 ? ColorChooser.getColorDark() : ColorChooser.getColoLight();
		rowView.setBackgroundResource(r);

		return rowView;
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	public void setHasMoreRows(boolean has_more_rows) {
		this.has_more_rows = has_more_rows;
	}

}
