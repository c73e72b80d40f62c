/*
 * Shows per-branch online sales figures and keeps running totals in the owning SalesOnlineDialog.
 * Every notifyDataSetChanged, including the ones from addItems and clear, first sums the rows and
 * passes the totals to the dialog's setTotals, and only then lets the list redraw. getView binds
 * each row from a cached ViewHolder and formats money and percentages to two decimals.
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
import com.talrilix.dialogs.sales.SalesOnlineDialog;
import com.talrilix.objects.Sale;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class SalesOnlineListAdapter extends SimpleAdapter {

	private class ViewHolder {

		TextView branch;
		TextView workers;
		TextView hour;
		TextView money;
		TextView profit;
		TextView yesterday;
		TextView lastWeek;
	}

	private Context context;
	private ArrayList<Sale> list;
	/**
	 * The dialog that receives the totals; it must be non-null, because notifyDataSetChanged calls
	 * it without a check.
	 */
	private SalesOnlineDialog parent;
	private boolean has_more_rows;

	public Sale getlastItem() {
		return (Sale) AppUtils.getFromEnd(list, -1);
	}

	public SalesOnlineListAdapter(Context context, int layout, ArrayList<Sale> list, SalesOnlineDialog parent) {
		super(context, null, layout, null, null);
		this.context = null;
		this.parent = null;
		this.has_more_rows = false;
		this.list = list;
		this.context = context;
		this.parent = parent;
		// A null input becomes an empty list, so every total comes out as zero.
		if (list == null) {
			this.list = new ArrayList<Sale>(0);
		}
	}

	public void addItems(ArrayList<Sale> source) {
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
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		View rowView = v;
		ViewHolder holder;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (rowView == null) {
			// Inside getView, parent means the ViewGroup argument, which hides the dialog field of
			// the same name, so the row is inflated against the list view.
			rowView = inflater.inflate(R.layout.sales_online_list_item, parent, false);

			holder = new ViewHolder();
			holder.branch = (TextView) rowView.findViewById(R.id.branch);

			holder.workers = (TextView) rowView.findViewById(R.id.workers);

			holder.hour = (TextView) rowView.findViewById(R.id.hour);

			holder.money = (TextView) rowView.findViewById(R.id.money);

			holder.profit = (TextView) rowView.findViewById(R.id.profit);

			holder.yesterday = (TextView) rowView.findViewById(R.id.yesterday);

			holder.lastWeek = (TextView) rowView.findViewById(R.id.last_week);

			rowView.setTag(holder);
		} else {

			holder = (ViewHolder) rowView.getTag();
		}

		// The branch column joins code and name, e.g. 12 and North become "12 & North".
		holder.branch.setText(list.get(position).getKod() + " & " + list.get(position).getName());
		holder.workers.setText(list.get(position).getWorkers().toString());
		// An hour equal to 0 is shown as blank instead of "0".
		holder.hour.setText((list.get(position).getHour() == 0) ? "" : list.get(position).getHour().toString());
		holder.money.setText(String.format("%.2f", list.get(position).getMoney()));

		// A percent sign is appended after two decimals, e.g. 4.5 becomes "4.50%".
		holder.profit.setText(String.format("%.2f", list.get(position).getProfit()) + "%");
		holder.yesterday.setText(String.format("%.2f", list.get(position).getYesterday()) + "%");
		holder.lastWeek.setText(String.format("%.2f", list.get(position).getLastWeek()) + "%");

		/* Odd rows darker */
		int r = position % 2 == 0 ? ColorChooser.getColorDark() : ColorChooser.getColoLight();
		rowView.setBackgroundResource(r);

		return rowView;
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	@Override
	public void notifyDataSetChanged() {

		// Boxed accumulators: each += unboxes, adds and boxes again.
		Long workers = 0L;
		Long hour = 0L;
		Double money = 0D;
		Double profit = 0D;
		Double yesterday = 0D;
		Double lastWeek = 0D;

		// profit is not summed and is passed as 0
		for (Sale s : list) {
			// With an empty list the loop does nothing and every total stays 0, so clear resets
			// the dialog's totals to zero.
			workers += s.getWorkers();
			hour += s.getHour();
			money += s.getMoney();
			yesterday += s.getYesterday();
			lastWeek += s.getLastWeek();
		}

		// The totals reach the dialog before the superclass notifies the list view.
		parent.setTotals(workers, hour, money, profit, yesterday, lastWeek);

		super.notifyDataSetChanged();
	}

	public void setHasMoreRows(boolean has_more_rows) {
		this.has_more_rows = has_more_rows;
	}

}
