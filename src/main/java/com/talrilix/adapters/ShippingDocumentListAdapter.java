/*
 * Shows a list of CustomerDocument as shipping document rows in a ListView and gives callers
 * paging helpers. addItems appends a page to the caller's own list and redraws, clear empties it,
 * and getlastItem returns an entry taken from AppUtils.getFromEnd. The has-more flag is only
 * stored here for callers. getView inflates each row from customer_document_item once and keeps
 * its six TextViews in a ViewHolder in the view's tag, so recycled rows skip the lookups.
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
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

/**
 * Shipping document rows (number, date, store, remarks, quantity, amount). Rows always come from
 * customer_document_item, whatever layout is passed in.
 */
public class ShippingDocumentListAdapter extends SimpleAdapter {

	private ArrayList<CustomerDocument> list;
	private Context context = null;
	/**
	 * Only stored and returned through setHasMoreRows and hasMoreRows; nothing in this class reads
	 * it to decide anything.
	 */
	private boolean has_more_rows = false;

	/**
	 * A null list becomes an empty one; a given list is kept, not copied.
	 */
	public ShippingDocumentListAdapter(Context aContext, int aResource, ArrayList<CustomerDocument> aList) {
		// The superclass gets no data, keys or view ids; getCount, getItem and getView are
		// overridden to read list, so they never touch that null data.
		super(aContext, null, aResource, null, null);

		list = aList;
		if (list == null) {
			list = new ArrayList<CustomerDocument>(0);
		}
		context = aContext;
	}

	/**
	 * Appends to the very list the constructor kept, so the caller's list grows too; a null items
	 * throws from addAll.
	 */
	public void addItems(ArrayList<CustomerDocument> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}

	public CustomerDocument getlastItem() {
		// The result of AppUtils.getFromEnd is cast to CustomerDocument; what an empty list gives
		// depends on AppUtils.
		return (CustomerDocument) AppUtils.getFromEnd(list, -1);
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
		// Ids are plain positions, so they are not stable across addItems or clear.
		return position;
	}

	private static class ViewHolder {
		TextView orderNumber;
		TextView date;
		TextView storeName;
		TextView remarks;
		TextView quantity;
		TextView amount;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		// Only a null view is inflated; a non-null one must be a row built here, because its tag
		// is cast to ViewHolder.
		if (view == null) {
			view = inflater.inflate(R.layout.customer_document_item, parent, false);
			holder = new ViewHolder();
			holder.orderNumber = (TextView) view.findViewById(R.id.documents_item_order);
			holder.date = (TextView) view.findViewById(R.id.docs_payment_day);
			holder.storeName = (TextView) view.findViewById(R.id.documents_store);
			holder.remarks = (TextView) view.findViewById(R.id.documents_item_remarks);
			holder.quantity = (TextView) view.findViewById(R.id.documents_item_quantity);
			holder.amount = (TextView) view.findViewById(R.id.documents_item_amount);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		CustomerDocument document = list.get(position);
		// %.0f drops the decimals with half-up rounding, e.g. 1234.0 gives "1234" and 12.5 gives
		// "13"; a null number shows empty text.
		holder.orderNumber.setText(document.getDocument() != null ? String.format("%.0f", document.getDocument()) : "");
		holder.date.setText(document.getDate());
		holder.storeName.setText(document.getStore());
		holder.remarks.setText(document.getRemark());
		holder.quantity.setText(document.getQuantity() != null ? String.format("%.0f", document.getQuantity()) : "");
		if (document.getAmount() != null) {
			// Two decimals in the default locale, e.g. -3.456 gives "-3.46" in red; zero and
			// positive amounts use medium_gray.
			holder.amount.setText(String.format("%.2f", document.getAmount()));
			holder.amount.setTextColor(document.getAmount() < 0 ? Color.RED : context.getResources().getColor(R.color.medium_gray));
		} else {
			holder.amount.setText("");
		}
		// Set on every bind so a recycled row does not keep the shade of its old position: even
		// positions dark, odd light.
		view.setBackgroundResource(position % 2 == 0 ? ColorChooser.getColorDark() : ColorChooser.getColoLight());
		return view;
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	public void setHasMoreRows(boolean hasMoreRows) {
		this.has_more_rows = hasMoreRows;
	}
}
