/*
 * Shows service calls in a list, marks overdue end dates in red and grays out rows whose status
 * name equals a fixed value. The adapter keeps its own list in place of SimpleAdapter's data.
 * getView binds each row through a cached ViewHolder and parses the until text with the pattern
 * dd/MM/yyyy HH:mm to compare it with the current time. refresh clears the list and starts a
 * ServiceListLoadTask with this adapter.
 */
package com.talrilix.adapters;

import app.util.AppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.Service;
import com.talrilix.tasks.ServiceListLoadTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("ResourceType")
public class ServiceListAdapter extends SimpleAdapter {

	private class ViewHolder {

		TextView idxcName;
		TextView careByName;
		TextView attributeName;
		TextView statusName;
		TextView typeName;
		TextView date;
		TextView until;
		TextView remark;
	}

	private Context context;
	private ArrayList<Service> list;
	/**
	 * Only stored: the constructor sets it false, and after that only setHasMoreRows changes it.
	 */
	private boolean has_more_rows;

	public Service getlastItem() {
		return (Service) AppUtils.getFromEnd(list, -1);
	}

	public ServiceListAdapter(Context context, ArrayList<Service> list) {
		// SimpleAdapter gets null data here; only the overridden methods read this.list.
		super(context, null, R.id.name, null, null);
		this.context = null;
		this.has_more_rows = false;
		this.list = list;
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0.
		if (list == null) {
			this.list = new ArrayList<Service>(0);
		}
	}

	public void addItems(ArrayList<Service> source) {
		// Adds to the same list object that was handed to the constructor.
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
		// Ids are positions, so they shift when rows are added or cleared.
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View v, ViewGroup parent) {

		View rowView = v;
		ViewHolder holder;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Only new rows are inflated and have their views looked up; recycled rows reuse the
		// holder in their tag.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.service_list_item, parent, false);

			holder = new ViewHolder();

			holder.idxcName = (TextView) rowView.findViewById(R.id.idxcName);

			holder.careByName = (TextView) rowView.findViewById(R.id.careByName);

			holder.attributeName = (TextView) rowView.findViewById(R.id.attributeName);

			holder.statusName = (TextView) rowView.findViewById(R.id.statusName);

			holder.typeName = (TextView) rowView.findViewById(R.id.typeName);

			holder.date = (TextView) rowView.findViewById(R.id.date);

			holder.until = (TextView) rowView.findViewById(R.id.until);

			holder.remark = (TextView) rowView.findViewById(R.id.remark);

			rowView.setTag(holder);

		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// The item is fetched once and reused for every field below.
		Service service = list.get(position);

		holder.idxcName.setText(service.getIdxcName());
		holder.careByName.setText(service.getCareByName());
		holder.statusName.setText(service.getStatusName());
		holder.attributeName.setText(service.getAttributeName());
		holder.typeName.setText(service.getTypeName());
		// Drops the last three characters of the time, e.g. "14:30:00" becomes "14:30".
		String date = service.getDate() + " " + service.getTime().substring(0, service.getTime().length() - 3);
		holder.date.setText(date);
		String until = service.getUntil();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

		Date pastDate = null;
		Date currentDate = null;
		try {
			// Text that does not match the pattern, including an empty string, throws and is
			// caught below.
			pastDate = dateFormat.parse(until);
			currentDate = new Date();
		} catch (Exception e) {
			// On failure pastDate is created after currentDate, so it is never earlier and the
			// date shows in gray, not red.
			currentDate = new Date();
			pastDate = new Date();
		}

		// overdue dates are shown in red
		if (pastDate.compareTo(currentDate) < 0) {
			holder.until.setTextColor(Color.RED);
		} else {
			holder.until.setTextColor(context.getResources().getColor(R.color.medium_gray));
		}
		// Strips the last three characters the same way as the time, e.g. a value ending in
		// "10:00:00" ends in "10:00"; empty text is left as it is, so no negative index is used.
		until = until.length() > 0 ? until.substring(0, until.length() - 3) : until;
		holder.until.setText(until);
		holder.remark.setText(service.getDescription());

		// The background is chosen on every bind because recycled rows keep their last one; only a
		// non-null statusC whose status name equals the fixed text gets the gray drawable.
		if (service.getStatusC() != null) {
			if (service.getStatusName().equals("סגור")) {
				rowView.setBackground(context.getResources().getDrawable(R.drawable.grid_item_gray_bg));
			}
			else {
				rowView.setBackground(context.getResources().getDrawable(R.drawable.grid_item));
			}
		}
		else {
			rowView.setBackground(context.getResources().getDrawable(R.drawable.grid_item));
		}

		return rowView;
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	public void refresh() {
		// Clears first, then gives this adapter to a new ServiceListLoadTask and starts it.
		clear();
		new ServiceListLoadTask(context, this).execute();
	}

	public void setHasMoreRows(boolean has_more_rows) {
		this.has_more_rows = has_more_rows;
	}

}
