/*
 * Adapts a list of Group objects to simple_list_item rows that show each group's name and code on
 * alternating backgrounds. Items are added or cleared in place followed by a redraw notice, and
 * refresh hands this adapter to a GroupLoadTask run with the customer code from AppUtils. Row
 * views are reused through a ViewHolder stored in the view's tag.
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
import com.talrilix.objects.Group;
import com.talrilix.tasks.GroupLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class GroupListAdapter extends SimpleAdapter {

	/**
	 * Kept by reference from the constructor and replaced by an empty list when null, so later
	 * calls never see null.
	 */
	private ArrayList<Group> list;
	private Context context = null;
	private boolean has_more_rows = false;

	public GroupListAdapter(Context aContext, int aResource,
			ArrayList<Group> aList) {
		super(aContext, null, aResource, null, null);

		list = aList;
		if (list == null) {
			list = new ArrayList<Group>(0);
		}

		context = aContext;

	}

	public void addItems(ArrayList<Group> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}

	public Group getlastItem() {
		return (Group) AppUtils.getFromEnd(list, -1);

	}

	public void refresh() {
		GroupLoadTask task = new GroupLoadTask(context, this);
		task.execute(AppUtils.getCustomerCode());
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
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;

		if (view == null) {

			view = inflater.inflate(R.layout.simple_list_item, parent, false);

			holder = new ViewHolder();
			holder.nameText = (TextView) view.findViewById(R.id.list_name);
			// The code field is made visible once at inflation; recycled views keep that
			// visibility, so the else branch does not repeat it.
			view.findViewById(R.id.list_code).setVisibility(View.VISIBLE);
			holder.codeText = (TextView) view.findViewById(R.id.list_code);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.nameText.setText(list.get(position).getName());
		// getKod() must be non-null because toString is called on it.
		holder.codeText.setText(list.get(position).getKod().toString());

		int list_view_color_id;
		// Row 0 gets the dark select resource, row 1 the light, and so on, reset on every bind
		// since views are recycled.
		if (position % 2 == 0)
			list_view_color_id = ColorChooser.getColorDarkSimpleSelect();
		else
			list_view_color_id = ColorChooser.getColorLightSimpleSelect();
		view.setBackgroundResource(list_view_color_id);

		return view;
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	public void setHasMoreRows(boolean hasMoreRows) {
		this.has_more_rows = hasMoreRows;
	}

}
