/*
 * Shows TargetPerformance records one per row, always inflating target_performance_list_item
 * whatever layout id the constructor receives. Each row lists year, month, target, orders,
 * shipping documents and status over alternating dark and light backgrounds. addItems appends to
 * the current rows and clear empties them, and both notify the list view.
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
import com.talrilix.objects.TargetPerformance;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class TargetPerformanceListAdapter extends SimpleAdapter {

	/**
	 * Never null after construction, because a null argument is swapped for an empty list.
	 */
	private ArrayList<TargetPerformance> list;

	private Context context = null;

	/**
	 * Only stored and returned through setHasMoreRows and hasMoreRows; the adapter itself never
	 * reads it.
	 */
	private boolean has_more_rows = false;

	public TargetPerformance getlastItem() {
		return (TargetPerformance) AppUtils.getFromEnd(list, -1);
	}

	public TargetPerformanceListAdapter(Context context, int textViewResourceId, ArrayList<TargetPerformance> list) {
		// SimpleAdapter receives no data or mappings; the overrides below read list directly.
		super(context, null, textViewResourceId, null, null);

		this.list = list;
		if (this.list == null) {
			this.list = new ArrayList<TargetPerformance>(0);
		}
		this.context = context;
	}

	public void addItems(ArrayList<TargetPerformance> items) {
		this.list.addAll(items);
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
	public View getView(int position, View row, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (row == null) {
			// The constructor's layout id is not used here, since this layout is always inflated.
			row = inflater.inflate(R.layout.target_performance_list_item, parent, false);
			holder = new ViewHolder();

			holder.yearView 	= (TextView) row.findViewById(R.id.t_year);
			holder.monthsView 	= (TextView) row.findViewById(R.id.t_months);
			holder.targetView 	= (TextView) row.findViewById(R.id.t_target);
			holder.ordersView 	= (TextView) row.findViewById(R.id.t_orders);
			holder.shipDocsView	= (TextView) row.findViewById(R.id.t_ship_docs);
			holder.statusView 	= (TextView) row.findViewById(R.id.t_status);
			row.setTag(holder);
		}
		holder 					= (ViewHolder) row.getTag();
		// Year, month, target, orders and ship docs are converted with toString, so each of those
		// getters must return a non-null object; status is set as returned.
		holder.yearView.setText(list.get(position).getYear().toString());		
		holder.monthsView.setText(list.get(position).getMonth().toString());		
		holder.targetView.setText(list.get(position).getTarget().toString());		
		holder.ordersView.setText(list.get(position).getOrders().toString());
		holder.shipDocsView.setText(list.get(position).getShipDocs().toString());		
		holder.statusView.setText(list.get(position).getStatus());	
		// Even positions take the dark colour and odd ones the light, so position 0 is dark, 1
		// light, 2 dark.
		row.setBackgroundResource(position %2 == 0 ? ColorChooser.getColorDark() : ColorChooser.getColoLight()); 
		return row;

	}

	private static class ViewHolder 	{

		TextView yearView,monthsView,targetView,ordersView,shipDocsView,statusView;		
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	public void setHasMoreRows(boolean has_more_rows) {
		this.has_more_rows = has_more_rows;
	}

}
