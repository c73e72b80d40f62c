/*
 * Shows sales history lines in a list, one Sale per row, with negative quantities and amounts in
 * red and alternating backgrounds. The adapter holds its own list in place of SimpleAdapter's
 * data. addItems and clear change that list and notify the view, and getView binds each row from a
 * cached ViewHolder. The adapter starts no load of its own; rows arrive only through addItems.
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
import com.talrilix.objects.Sale;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class SalesHistoryListAdapter extends SimpleAdapter {

	private class ViewHolder {

		TextView date;
		TextView type;
		TextView document;
		TextView line;
		TextView quantity;
		TextView price;
		TextView discountPercent;
		TextView money;
	}

	private Context context;
	private ArrayList<Sale> list;
	/**
	 * Only stored and returned; the adapter never changes it itself after construction.
	 */
	private boolean has_more_rows;

	public Sale getlastItem() {
		// Delegates to AppUtils.getFromEnd with offset -1 and casts the result to Sale.
		return (Sale) AppUtils.getFromEnd(list, -1);
	}

	public SalesHistoryListAdapter(Context context, int layout, ArrayList<Sale> list) {
		// SimpleAdapter gets null data; the overrides below read this.list instead.
		super(context, null, layout, null, null);
		this.context = null;
		this.has_more_rows = false;
		this.list = list;
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (list == null) {
			this.list = new ArrayList<Sale>(0);
		}
	}

	public void addItems(ArrayList<Sale> source) {
		// Adds to the same list object that was handed to the constructor.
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
		// Ids are positions, so they shift when rows are added or cleared.
		return position;
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		View rowView = v;
		ViewHolder holder;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Lookups run once for each inflated row; recycled rows take the holder from their tag.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.sales_history_list_item, parent, false);

			holder = new ViewHolder();
			holder.date = (TextView) rowView.findViewById(R.id.date);

			holder.type = (TextView) rowView.findViewById(R.id.type);

			holder.document = (TextView) rowView.findViewById(R.id.document);

			holder.line = (TextView) rowView.findViewById(R.id.line);

			holder.quantity = (TextView) rowView.findViewById(R.id.quantity);

			holder.price = (TextView) rowView.findViewById(R.id.price);

			holder.discountPercent = (TextView) rowView.findViewById(R.id.discount_percent);

			holder.money = (TextView) rowView.findViewById(R.id.money);

			rowView.setTag(holder);
		} else {

			holder = (ViewHolder) rowView.getTag();
		}

		// Date, type, document, line and price go to setText unformatted, while quantity and money
		// are formatted to two decimals, e.g. 3.0 as "3.00".
		holder.date.setText(list.get(position).getDate());
		holder.type.setText(list.get(position).getType());
		holder.document.setText(list.get(position).getDocument());
		holder.line.setText(list.get(position).getLine());
		holder.quantity.setText(String.format("%.2f", list.get(position).getQuantity()));
		holder.price.setText(list.get(position).getPrice());
		holder.money.setText(String.format("%.2f", list.get(position).getMoney()));

		// The discount is a string compared with the exact text "0.0", which is shown as blank;
		// any other text, including "0" or "0.00", is shown as it is.
		if (!list.get(position).getDiscount().equals("0.0"))
			holder.discountPercent.setText(list.get(position).getDiscount());
		else
			holder.discountPercent.setText("");

		/* Set font color for negative quantities */
		if (list.get(position).getQuantity() < 0.0)
			holder.quantity.setTextColor(Color.RED);
		else
			AppUtils.setTextColorFromResource(context, R.color.medium_gray, holder.quantity);

		/* Set font color for negative amounts */
		if (list.get(position).getMoney() < 0.0)
			holder.money.setTextColor(Color.RED);
		else
			AppUtils.setTextColorFromResource(context, R.color.medium_gray, holder.money);

		/* Odd rows darker */
		int r = position % 2 == 0 ? ColorChooser.getColorDark() : ColorChooser.getColoLight();
		// The background is set on every bind because recycled rows keep their last one; position
		// 0 takes getColorDark.
		rowView.setBackgroundResource(r);

		return rowView;
	}

	public void setHasMoreRows(boolean has_more_rows) {
		this.has_more_rows = has_more_rows;
	}

}
