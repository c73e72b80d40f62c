/*
 * Shows receipts in a list with alternating row backgrounds and at most one highlighted row. The
 * adapter keeps its own receipt list in place of SimpleAdapter's data, and getView binds each row
 * through a cached ViewHolder before highlightItem recolors it. highlightItem reads selectedItem
 * on every bind, so a caller changes the highlight with setSelectedItem and then needs a redraw
 * for it to show. refresh empties the list and hands this adapter to a new ReceiptsLoadTask, while
 * addItems and clear notify the list view after each change.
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
import com.talrilix.objects.Receipt;
import com.talrilix.tasks.ReceiptsLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class ReceiptsListAdapter extends SimpleAdapter {

	private class ViewHolder {

		TextView receipt;
		TextView date;
		TextView customer;
		TextView name;
		TextView money;
	}

	/**
	 * Position of the highlighted row; -1 means none, because list positions start at 0.
	 */
	private int selectedItem;
	private Context context;
	private ArrayList<Receipt> list;
	/**
	 * Only stored here: the constructor sets it false, and after that only setHasMoreRows changes
	 * it.
	 */
	private boolean has_more_rows;

	public int getSelectedItem() {
		return selectedItem;
	}

	/**
	 * Runs after getView's own coloring and overrides it. The selected position gets a green
	 * background and white text, and negative money stays red in both branches, e.g. -12.5 is red
	 * whether the row is selected or not.
	 */
	private void highlightItem(int position, View rowView) {
		TextView receiptView = (TextView) rowView.findViewById(R.id.receipt);
		TextView dateView = (TextView) rowView.findViewById(R.id.date);
		TextView customerView = (TextView) rowView.findViewById(R.id.customer);
		TextView nameView = (TextView) rowView.findViewById(R.id.name);
		TextView moneyView = (TextView) rowView.findViewById(R.id.money);

		if (position == getSelectedItem()) {
			rowView.setBackgroundColor(Color.parseColor("#318720"));

			receiptView.setTextColor(Color.WHITE);
			dateView.setTextColor(Color.WHITE);
			customerView.setTextColor(Color.WHITE);
			nameView.setTextColor(Color.WHITE);

			if (!(list.get(position).getMoney() < 0))
				moneyView.setTextColor(Color.WHITE);

			else
				moneyView.setTextColor(Color.RED);

		} else {

			// Assigns the static ColorChooser.mode before reading its colors, so the mode is
			// shared with every other user of ColorChooser.
			ColorChooser.mode = 2;
			// Here odd positions get the dark color, e.g. position 3 is dark and position 4 is
			// light.
			int r = position % 2 != 0 ? ColorChooser.getColorDark() : ColorChooser.getColoLight();
			rowView.setBackgroundResource(r);

			AppUtils.setTextColorFromResource(context, R.color.medium_gray, receiptView);
			AppUtils.setTextColorFromResource(context, R.color.medium_gray, dateView);
			AppUtils.setTextColorFromResource(context, R.color.medium_gray, customerView);
			AppUtils.setTextColorFromResource(context, R.color.medium_gray, nameView);

			if (!(list.get(position).getMoney() < 0))
				AppUtils.setTextColorFromResource(context, R.color.medium_gray, moneyView);
			else
				moneyView.setTextColor(Color.RED);
		}
	}

	public Receipt getlastItem() {
		// Delegates to AppUtils.getFromEnd with offset -1 and casts the result to Receipt.
		return (Receipt) AppUtils.getFromEnd(list, -1);
	}

	public ReceiptsListAdapter(Context context, int layout, ArrayList<Receipt> list) {
		// SimpleAdapter gets null data and mappings; getCount, getItem and getView are overridden
		// to read this class's list instead.
		super(context, null, layout, null, null);
		this.selectedItem = -1;
		this.context = null;
		this.has_more_rows = false;
		this.list = list;
		this.context = context;
		// A null list is replaced with an empty one, so getCount returns 0 rather than failing.
		if (list == null) {
			this.list = new ArrayList<Receipt>(0);
		}
	}

	public void addItems(ArrayList<Receipt> source) {
		// Appends to the same list object passed to the constructor, so a caller holding that list
		// sees the new items too.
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
		// The id is just the position, so ids shift when rows are added or cleared.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		View rowView = v;
		ViewHolder holder;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// New rows are inflated and their view lookups cached in the tag; recycled rows reuse the
		// stored ViewHolder.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.receipts_list_item, parent, false);

			holder = new ViewHolder();

			holder.receipt = (TextView) rowView.findViewById(R.id.receipt);
			// The selected state lets text in the layout that uses marquee ellipsizing scroll.
			holder.receipt.setSelected(true);

			holder.date = (TextView) rowView.findViewById(R.id.date);
			holder.date.setSelected(true);

			holder.customer = (TextView) rowView.findViewById(R.id.customer);
			holder.customer.setSelected(true);

			holder.name = (TextView) rowView.findViewById(R.id.name);
			holder.name.setSelected(true);

			holder.money = (TextView) rowView.findViewById(R.id.money);
			holder.money.setSelected(true);

			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// "%.0f" prints the numeric document number without decimals, e.g. 1234.0 as "1234", using
		// the default locale.
		holder.receipt.setText(String.format("%.0f", list.get(position).getDoc()));
		holder.date.setText(list.get(position).getDate());
		holder.customer.setText(String.format("%.0f", list.get(position).getCustomer()));
		holder.name.setText(list.get(position).getName());

		// The money color is reset on every bind because a recycled row may still be red from a
		// previous negative amount.
		if (list.get(position).getMoney() < 0)
			holder.money.setTextColor(Color.RED);
		else
			holder.money.setTextColor(context.getResources().getColor(R.color.medium_gray));

		// Two decimals, e.g. -5.5 becomes "-5.50".
		holder.money.setText(String.format("%.2f", list.get(position).getMoney()));

		int r = position % 2 == 0 ? ColorChooser.getColorDark() : ColorChooser.getColoLight();
		rowView.setBackgroundResource(r);

		// Must come last, because it replaces the background and text colors set above.
		highlightItem(position, rowView);

		return rowView;
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	/**
	 * Clears first, so the list view is empty when the load task that receives this adapter
	 * starts.
	 */
	public void refresh() {
		clear();
		new ReceiptsLoadTask(context, this).execute();
	}

	public void setHasMoreRows(boolean has_more_rows) {
		this.has_more_rows = has_more_rows;
	}

	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
	}
}
