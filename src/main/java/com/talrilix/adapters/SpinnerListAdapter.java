/*
 * Adapts a fixed string array to rows inflated from the given layout, each entry in the row's
 * list_name view on an alternating stripe.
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

/**
 * One text row of the given layout per entry of a fixed array of choices.
 */
public class SpinnerListAdapter extends SimpleAdapter {

	private String[] list;
	private Context context;
	private int resource;

	/**
	 * A null array shows no rows.
	 */
	public SpinnerListAdapter(Context context, int resource, String[] list) {
		// The superclass gets no data; getCount, getItem and getView read list instead.
		super(context, null, resource, null, null);
		this.list = list != null ? list : new String[0];
		this.context = context;
		this.resource = resource;
	}

	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public Object getItem(int position) {
		return list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(resource, parent, false);
			// The tag holds the list_name TextView itself rather than a holder, so a recycled row
			// is relabelled without another lookup.
			row.setTag(row.findViewById(R.id.list_name));
		}
		((TextView) row.getTag()).setText(list[position]);
		// Reset on each bind: position 0 dark, 1 light, 2 dark, so recycled rows take their new
		// shade.
		row.setBackgroundResource(position % 2 == 0 ? ColorChooser.getColorDarkSimpleSelect() : ColorChooser.getColorLightSimpleSelect());
		return row;
	}
}
