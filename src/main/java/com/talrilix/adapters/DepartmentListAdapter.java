/*
 * Adapts a list of Department objects to a list view, showing each one's name and code in
 * simple_list_item rows with alternating backgrounds. Besides addItems, clear and refresh, it
 * exposes the live list through getList and the most recently returned row view through
 * getListItem. refresh starts a DepartmentLoadTask with this adapter, a null third argument and
 * the customer code from AppUtils.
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
import com.talrilix.objects.Department;
import com.talrilix.tasks.DepartmentLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class DepartmentListAdapter extends SimpleAdapter {

	private ArrayList<Department> list;
	private Context context = null;
	/**
	 * The row view most recently produced by getView; overwritten on every call, so it tracks
	 * whichever row was bound last, not a selected one.
	 */
	private View list_item = null;
	private boolean has_more_rows = false;

	public DepartmentListAdapter(Context aContext, int aResource,
			ArrayList<Department> aList) {
		super(aContext, null, aResource, null, null);

		list = aList;
		if (list == null) {
			list = new ArrayList<Department>(0);
		}

		context = aContext;

	}

	public void addItems(ArrayList<Department> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}

	public Object getlastItem() {
		return AppUtils.getFromEnd(list, -1);

	}

	public void refresh() {
		DepartmentLoadTask task = new DepartmentLoadTask(context, this, null);
		task.execute(AppUtils.getCustomerCode());
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, so edits made through it do not call notifyDataSetChanged;
	 * the caller must trigger a redraw.
	 */
	public ArrayList<Department> getList() {
		return list;
	}

	public View getListItem() {
		return list_item;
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
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The holder is read back from the tag after either branch, so a new and a recycled view
		// take the same binding path.
		ViewHolder holder = null;
		list_item = null;
		if (view != null)
			this.list_item = view;
		else {

			this.list_item = inflater.inflate(R.layout.simple_list_item,
					parent, false);

			holder = new ViewHolder();
			holder.nameText = (TextView) list_item.findViewById(R.id.list_name);
			holder.codeText = (TextView) list_item.findViewById(R.id.list_code);
			this.list_item.setTag(holder);
		}
		holder = (ViewHolder) list_item.getTag();

		holder.nameText.setText(list.get(position).getName());
		// getKod() must be non-null here, since toString is called on it.
		holder.codeText.setText(list.get(position).getKod().toString());

		int list_view_color_id;
		// Even positions use the dark select resource and odd ones the light, reapplied on each
		// call because the view may be recycled.
		if (position % 2 == 0)
			list_view_color_id = ColorChooser.getColorDarkSimpleSelect();
		else
			list_view_color_id = ColorChooser.getColorLightSimpleSelect();
		this.list_item.setBackgroundResource(list_view_color_id);

		return this.list_item;
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	public void setHasMoreRows(boolean hasMoreRows) {
		this.has_more_rows = hasMoreRows;
	}

}
