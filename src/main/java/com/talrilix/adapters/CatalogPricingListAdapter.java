package com.talrilix.adapters;

import app.util.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.Pricing;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

/**
 * Rows of catalog pricing. SimpleAdapter gets no data or mappings, so count, item and view are all
 * overridden and only `list` feeds the rows.
 */
public class CatalogPricingListAdapter extends SimpleAdapter {
	private ArrayList<Pricing> list;
	private Context context = null;
	private boolean has_more_rows = false;

	public Pricing getlastItem()
	{
		return (Pricing) AppUtils.getFromEnd(list, -1);
	}
	
	public CatalogPricingListAdapter(Context context, int resource, ArrayList<Pricing> list) {
		super(context, null, resource, null, null);
		this.list = list;

		// A null list becomes an empty one, so getCount() and addItems() need no null checks.
		if (this.list == null) {
			this.list = new ArrayList<Pricing>(0);
		}

		this.context = context;
	}

	/**
	 * Adds new Pricing items to the list and re-builds the list.
	 *
	 * @param pricing the list of Pricing objects
	 */
	public void addItems(ArrayList<Pricing> pricing) {
		// Appends to the existing rows; call clear() first to replace them. The list given to the
		// constructor is held as is, so the caller's list grows too.
		list.addAll(pricing);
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
		// The ID is just the position, so it does not follow an item after clear() or a reload.
		return position;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater vi = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null)
		{
			convertView = vi.inflate(R.layout.catalog_pricing_list_item, parent, false);
			holder = new ViewHolder();
			holder.branch        = (TextView) convertView.findViewById(R.id.branch);
			// Selected state is set once, when the row is inflated. Recycled rows keep it.
			holder.branch.setSelected(true);
			holder.type          = (TextView) convertView.findViewById(R.id.type);
			holder.type.setSelected(true);
			holder.price         = (TextView) convertView.findViewById(R.id.price);
			holder.price.setSelected(true);
			holder.discount      = (TextView) convertView.findViewById(R.id.discount);
			holder.discount.setSelected(true);
			holder.nettoPrice    = (TextView) convertView.findViewById(R.id.netto_price);
			holder.nettoPrice.setSelected(true);
			holder.profit        = (TextView) convertView.findViewById(R.id.profit);
			holder.profit.setSelected(true);
			holder.dates         = (TextView) convertView.findViewById(R.id.dates);
			holder.dates.setSelected(true);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();

		holder.branch.setText(list.get(position).getBranch());
		holder.type.setText(list.get(position).getType());
		// A zero price shows as blank, not "0.00". Discount, net price and profit follow the same
		// rule. A non-zero value gets two decimals in the default locale, e.g. 12.5 shows as
		// "12.50".
		if ( list.get(position).getPrice() != 0.0 )
			holder.price.setText(String.format("%.2f", list.get(position).getPrice()));
		else
			holder.price.setText("");
		if ( list.get(position).getDiscount() != 0.0 )
			holder.discount.setText(String.format("%.2f", list.get(position).getDiscount()));
		else
			holder.discount.setText("");
		if ( list.get(position).getNettoPrice() != 0.0 )
			holder.nettoPrice.setText(String.format("%.2f", list.get(position).getNettoPrice()));
		else
			holder.nettoPrice.setText("");
		if ( list.get(position).getProfit() != 0.0 )
			holder.profit.setText(String.format("%.2f", list.get(position).getProfit()));
		else
			holder.profit.setText("");
		holder.dates.setText(list.get(position).getRangeDates());

		// Even rows are dark and odd rows light, so row 0 is dark. This is set on every bind
		// because a recycled view still has the previous row's background.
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
		TextView branch;
		TextView type;
		TextView price;
		TextView discount;
		TextView nettoPrice;
		TextView profit;
		TextView dates;
	}
}
