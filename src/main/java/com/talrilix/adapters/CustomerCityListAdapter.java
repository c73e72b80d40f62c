package com.talrilix.adapters;

import app.util.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.City;
import com.talrilix.tasks.CustomerCityLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

/**
 * Rows of city names for the current customer. The code column of the shared layout stays hidden.
 */
public class CustomerCityListAdapter extends SimpleAdapter {
	private ArrayList<City> list;
	private Context context = null;
	private boolean has_more_rows = false;

	
	public City getlastItem()
	{
		return (City) AppUtils.getFromEnd(list, -1);
	}
	
	public void refresh()
	{
		// Starts a load task with this adapter and the customer code from AppUtils. The rows are
		// not cleared here.
		new CustomerCityLoadTask(context, this).execute(AppUtils.getCustomerCode());
	}
	
	public CustomerCityListAdapter(Context context, int resource, ArrayList<City> items) {
		super(context, null, resource, null, null);
		this.list = items;

		// A null list becomes an empty one, so getCount() and addItems() need no null checks.
		if (this.list == null) {
			this.list = new ArrayList<City>(0);
		}

		this.context = context;
	}

	/**
	 * Adds new City items to the list and re-builds the list.
	 *
	 * @param items the list of City objects
	 */
	public void addItems(ArrayList<City> items) {
		// Appends to the existing rows; call clear() first to replace them. The constructor's list
		// is held as is, so the caller's list grows too.
		list.addAll(items);
		notifyDataSetChanged();
	}
	
	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the number of Adapter items in the ArrayList
	 *
	 * @return the number of objects in the adapter
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Retrieve an Adapter object from the list array
	 *
	 * @param position the position @int of the object to return
	 * @return An Adapter object in the list
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Retrieve the list array position of the Adapter object
	 *
	 * @param position the position @int of the Adapter object
	 * @return The position of the Adapter object in the array
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null)
		{
			convertView = vi.inflate(R.layout.simple_list_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.list_name);
			// The code view is hidden once, when the row is inflated, and is not kept in the
			// holder. Recycled rows come from this inflation, so they stay hidden.
			TextView list_code = (TextView) convertView.findViewById(R.id.list_code);
			list_code.setVisibility(View.GONE);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();

		holder.name.setText(list.get(position).getName());

		// Even rows are dark and odd rows light. This is set on every bind because views are
		// recycled.
		convertView.setBackgroundResource(position%2==0 ? ColorChooser.getColorDarkSimpleSelect() : ColorChooser.getColorLightSimpleSelect());
		return convertView;
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	public void setHasMoreRows(boolean more_rows) {
		has_more_rows = more_rows;
	}
	
	private class ViewHolder {
		TextView name;
	}

}
