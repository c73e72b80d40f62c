/*
 * Lists Store objects as rows of the caller's layout for a ListView, with the name in list_name
 * and getKod in list_code. addItems grows the caller's own list and redraws, and clear empties it.
 * getlastItem and the has-more flag serve callers that load further rows. Rows keep a ViewHolder
 * in their tag so recycled views skip the lookups.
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
import com.talrilix.objects.Store;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

/**
 * Stores (warehouses) as code and name rows of the given layout, paged by the load task.
 */
public class StoreListAdapter extends SimpleAdapter {

	private ArrayList<Store> list;
	private Context context = null;
	private int resource;
	private boolean has_more_rows = false;

	/**
	 * A null list becomes an empty one; a given list is kept, not copied.
	 */
	public StoreListAdapter(Context aContext, int aResource, ArrayList<Store> aList) {
		// The superclass gets no data, keys or ids; getCount, getItem and getView use list.
		super(aContext, null, aResource, null, null);

		list = aList;
		if (list == null) {
			list = new ArrayList<Store>(0);
		}
		context = aContext;
		resource = aResource;
	}

	public void addItems(ArrayList<Store> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}

	public Store getlastItem() {
		// Cast from the AppUtils.getFromEnd result; on an empty list the outcome depends on
		// AppUtils.
		return (Store) AppUtils.getFromEnd(list, -1);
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

	private static class ViewHolder {
		TextView nameText;
		TextView codeText;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		// Only a null view is inflated; a non-null one must come from this method, as its tag is
		// cast to ViewHolder.
		if (view == null) {
			view = inflater.inflate(resource, parent, false);
			holder = new ViewHolder();
			holder.nameText = (TextView) view.findViewById(R.id.list_name);
			holder.codeText = (TextView) view.findViewById(R.id.list_code);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		Store store = list.get(position);
		holder.nameText.setText(store.getName());
		// The code goes to setText as the getter returns it, with no null check here.
		holder.codeText.setText(store.getKod());
		// Reapplied on each bind so a reused row loses its old stripe: even positions dark, odd
		// light.
		view.setBackgroundResource(position % 2 == 0 ? ColorChooser.getColorDarkSimpleSelect() : ColorChooser.getColorLightSimpleSelect());
		return view;
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	public void setHasMoreRows(boolean hasMoreRows) {
		this.has_more_rows = hasMoreRows;
	}
}
