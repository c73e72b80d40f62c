/*
 * Pairs supplier names with delivery dates by index and shows them as striped rows of the given
 * layout, with the name in list_name and the date in list_date. Only the name list sets the row
 * count.
 */
package com.talrilix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

/**
 * One row of the given layout per supplier: its name and its delivery date. Names and dates are
 * matched by position; a supplier without a date shows an empty date.
 */
public class SuppliersDeliveryDateAdapter extends SimpleAdapter {

	private ArrayList<String> suppliers;
	private String[] dates;
	private Context context;
	private int resource;

	public SuppliersDeliveryDateAdapter(Context context, int resource, ArrayList<String> suppliers, String[] dates) {
		super(context, null, resource, null, null);
		// Both inputs are kept as passed, not copied; null becomes empty.
		this.suppliers = suppliers != null ? suppliers : new ArrayList<String>(0);
		this.dates = dates != null ? dates : new String[0];
		this.context = context;
		this.resource = resource;
	}

	@Override
	public int getCount() {
		return suppliers.size();
	}

	@Override
	public Object getItem(int position) {
		return suppliers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		TextView nameView;
		TextView dateView;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row must come from here, since its tag is cast to ViewHolder.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(resource, parent, false);
			holder = new ViewHolder();
			holder.nameView = (TextView) row.findViewById(R.id.list_name);
			holder.dateView = (TextView) row.findViewById(R.id.list_date);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		holder.nameView.setText(suppliers.get(position));
		// Missing dates leave rows empty: with 3 names and 2 dates, row 2 shows no date; extra
		// dates are never shown.
		holder.dateView.setText(position < dates.length ? dates[position] : "");
		// Reapplied on each bind: position 0 dark, 1 light.
		row.setBackgroundResource(position % 2 == 0 ? ColorChooser.getColorDark() : ColorChooser.getColoLight());
		return row;
	}
}
