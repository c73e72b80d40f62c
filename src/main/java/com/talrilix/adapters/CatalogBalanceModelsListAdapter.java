/*
 * Lists balance models as name and code rows, reading everything from its own list instead of
 * SimpleAdapter's data. addItems appends and clear empties the list, and each notifies observers
 * so the view redraws. refresh hands this adapter to a new CatalogBalanceModelsLoadTask. The
 * has_more_rows flag, set through setHasMoreRows and read through hasMoreRows, and getlastItem let
 * callers page through rows.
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
import com.talrilix.objects.BalanceModel;
import com.talrilix.tasks.CatalogBalanceModelsLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class CatalogBalanceModelsListAdapter extends SimpleAdapter {

	private ArrayList<BalanceModel> list;
	private Context context = null;
	private boolean has_more_rows = false;

	/**
	 * Return last item in the list
	 */
	public BalanceModel getlastItem() {
		return (BalanceModel) AppUtils.getFromEnd(list, -1);
	}

	/**
	 * Holds the row's views so getView can reuse them when the view is recycled.
	 */
	static class ViewHolder {
		TextView name;
		TextView code;

	}

	public CatalogBalanceModelsListAdapter(Context context, int textViewResourceId, ArrayList<BalanceModel> objects) {

		// SimpleAdapter gets null data and mappings because getCount, getItem, getItemId and
		// getView below all use list.
		super(context, null, textViewResourceId, null, null);

		this.list = objects;

		// A null argument becomes an empty list, so the other methods need no null checks.
		if (this.list == null) {
			this.list = new ArrayList<BalanceModel>(0);
		}

		this.context = context;
	}

	/**
	 * Add items to the list
	 */
	public void addItems(ArrayList<BalanceModel> balanceModels) {
		list.addAll(balanceModels);
		notifyDataSetChanged();
	}

	/**
	 * Clear items in the list
	 */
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
		// The id equals the position, so it does not follow a model when the rows are reloaded.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View itemView = convertView;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {

			// Inflated against parent without attaching, so the parent's layout params apply and
			// the list view adds the row itself.
			itemView = inflater.inflate(R.layout.simple_list_item, parent, false);

			/* holds all the views */
			ViewHolder holder = new ViewHolder();
			holder.name = (TextView) itemView.findViewById(R.id.list_name);
			holder.code = (TextView) itemView.findViewById(R.id.list_code);
			itemView.setTag(holder);
		}

		/* fill records */
		ViewHolder holder = (ViewHolder) itemView.getTag();

		holder.name.setText(list.get(position).getName());
		// getCode is printed through toString, so the code column shows its raw value.
		holder.code.setText(list.get(position).getCode().toString());
		// Even positions get the dark select colour and odd ones the light, set on each bind
		// because a recycled row keeps its old background.
		itemView.setBackgroundResource((position % 2) == 0 ? ColorChooser.getColorDarkSimpleSelect() : ColorChooser.getColorLightSimpleSelect());

		return itemView;
	}

	/**
	 * Returns true if more rows can be loaded
	 */
	public boolean hasMoreRows() {
		return has_more_rows;
	}

	/**
	 * Reload the list
	 */
	public void refresh() {
		// Each call starts a new task given this adapter; this method does not clear the list or
		// reset has_more_rows.
		new CatalogBalanceModelsLoadTask(context, this).execute();
	}

	/**
	 * Only callers set this flag; the adapter never changes it itself.
	 */
	public void setHasMoreRows(boolean has_more_rows) {
		this.has_more_rows = has_more_rows;
	}

}
