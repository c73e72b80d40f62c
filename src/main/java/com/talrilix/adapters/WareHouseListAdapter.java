/*
 * Feeds a list of WareHouse objects to a list view, filling each row from warehouse_list_item with
 * the item's code and name. It extends SimpleAdapter but overrides getCount, getItem, getItemId
 * and getView so that each reads the list field. The list is kept by reference, so clear() empties
 * the caller's list as well before notifying observers.
 */
package com.talrilix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.WareHouse;

import java.util.ArrayList;

public class WareHouseListAdapter extends SimpleAdapter {
	private ArrayList<WareHouse> list;
	private Context context;

	public WareHouseListAdapter(Context context, int resource, ArrayList<WareHouse> list) {
		// Null data and mapping arrays are passed because the overridden methods below take the
		// rows from the list field.
		super(context, null, resource, null, null);
		this.list = list;
		this.context = context;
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
		// The position doubles as the id, so ids are not stable once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.warehouse_list_item, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.codeView = (TextView) convertView.findViewById(R.id.list_code);
			holder.nameView = (TextView) convertView.findViewById(R.id.list_name);
			convertView.setTag(holder);
		}
		// Recycled rows already carry their holder from the branch above, so only the text is
		// rebound here.
		WareHouseListAdapter.ViewHolder holder = (WareHouseListAdapter.ViewHolder) convertView.getTag();

		holder.codeView.setText(list.get(position).getCode());
		holder.nameView.setText(list.get(position).getName());
		return convertView;
	}

	private class ViewHolder {
		TextView codeView;
		TextView nameView;
	}

}
