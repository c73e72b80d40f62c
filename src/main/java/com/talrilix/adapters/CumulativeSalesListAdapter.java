package com.talrilix.adapters;

import app.util.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.CumulativeSale;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

/**
 * Rows of cumulative sales per store: today, this week and this month.
 */
public class CumulativeSalesListAdapter extends SimpleAdapter {
	private ArrayList<CumulativeSale> list;
	private Context context = null;
	private boolean has_more_rows = false;

	public CumulativeSale getlastItem()
	{
		return (CumulativeSale) AppUtils.getFromEnd(list, -1);
	}
	
	public CumulativeSalesListAdapter(Context context, int resource, ArrayList<CumulativeSale> list) {
		super(context, null, resource, null, null);
		this.list = list;

		// A null list becomes an empty one, so the size and append calls need no null checks.
		if (this.list == null) {
			this.list = new ArrayList<CumulativeSale>(0);
		}

		this.context = context;
	}

	/**
	 * Adds new CumulativeSale items to the list and re-builds the list.
	 *
	 * @param items the list of CumulativeSale objects
	 */
	public void addItems(ArrayList<CumulativeSale> items) {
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
			convertView = vi.inflate(R.layout.cumulative_sales_list_item, parent, false);
			holder = new ViewHolder();
			holder.store     = (TextView) convertView.findViewById(R.id.cs_store);
			holder.name      = (TextView) convertView.findViewById(R.id.cs_name);
			holder.today     = (TextView) convertView.findViewById(R.id.cs_today);
			holder.thisWeek  = (TextView) convertView.findViewById(R.id.cs_this_week);
			holder.thisMonth = (TextView) convertView.findViewById(R.id.cs_this_month);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();

		// Store, today and this month are shown with toString(), so they must not be null, and
		// their format depends on their type. For example, a Double 3.0 shows as "3.0".
		holder.store.setText(list.get(position).getStore().toString());
		holder.name.setText(list.get(position).getName());
		holder.today.setText(list.get(position).getToday().toString());
		// Only this week gets two decimals, so 1234.5 shows as "1234.50". It must be a
		// floating-point value.
		holder.thisWeek.setText(String.format("%.2f", list.get(position).getThisWeek()));
		holder.thisMonth.setText(list.get(position).getThisMonth().toString());

		// Even rows are dark and odd rows light. This is set on every bind because a recycled view
		// keeps its old background.
		convertView.setBackgroundResource(position%2==0 ? ColorChooser.getColorDark() : ColorChooser.getColoLight());
		return convertView;
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	/**
	 * The adapter only stores this flag and never sets it itself.
	 */
	public void setHasMoreRows(boolean more_rows) {
		has_more_rows = more_rows;
	}
	
	private class ViewHolder {
		TextView store;
		TextView name;
		TextView today;
		TextView thisWeek;
		TextView thisMonth;
	}
}
