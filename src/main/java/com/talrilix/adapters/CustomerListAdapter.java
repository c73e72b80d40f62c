/*
 * Lists customers, can narrow them with a name filter, and opens details or a menu when a row's
 * buttons are tapped. addItems feeds loaded customers into both the shown list and the full flist.
 * The Filter rebuilds list from flist and publishes the result back. getView picks a compact or a
 * detailed row from the layout id given at construction, and detailed rows send their details and
 * more clicks to onClick. onClick finds the tapped customer by its code text, makes it the
 * application's current customer, updates the recent-customers list, and hands the customer to the
 * ItemSelectListener or to a dialog.
 */
package com.talrilix.adapters;

import app.util.AppUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.CustomerDetailsDialog;
import com.talrilix.dialogs.CustomerMenuDialog;
import com.talrilix.mainmenu.ItemSelectListener;
import com.talrilix.objects.Customer;
import com.talrilix.objects.customer_navigation.CustomersSetAdapter;
import com.talrilix.objects.customer_navigation.NavigationSetAdapter;
import com.talrilix.tasks.CustomersLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;
import java.util.List;

/**
 * There are two lists. list is what the view shows and onClick reads, and may be a filtered subset.
 * flist is the full set that filtering and getCustomersList read.
 */
public class CustomerListAdapter extends SimpleAdapter implements Filterable,
		View.OnClickListener {

	private boolean has_more_rows = false;

	public Customer getlastItem() {
		return (Customer) AppUtils.getFromEnd(list, -1);
	}

	ArrayList<Customer> list, flist;
	private Context context = null;
	boolean detailedLayout;
	/**
	 * searchIndex is scratch space for onClick's loops; selectedPosition is overwritten by every
	 * getView call and again by onClick.
	 */
	int searchIndex, selectedPosition, layoutId;
	protected ItemSelectListener itemSelectListener;

	public CustomerListAdapter(Context context, int layout,
			ArrayList<Customer> list, ItemSelectListener itemSelectListener) {
		super(context, null, layout, null, null);

		this.list = list;
		this.flist = list;

		if (list == null) {
			this.list = new ArrayList<Customer>(0);
			this.flist = new ArrayList<Customer>(0);
		}

		this.context = context;

		this.itemSelectListener = itemSelectListener;
		this.layoutId = layout;
	}

	public void addItems(ArrayList<Customer> list2) {
		this.list.addAll(list2);
		this.flist.addAll(list2);
		notifyDataSetChanged();
	}

	/**
	 * With all_results true, the items are added only through list; flist gets no addAll call.
	 */
	public void addItems(ArrayList<Customer> list2, boolean all_results) {
		this.list.addAll(list2);
		if (!all_results)
			this.flist.addAll(list2);
		notifyDataSetChanged();
	}

	public void clear() {
		this.list.clear();
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public List<Customer> getCustomersList() {
		return flist;
	}

	public Filter getFilter() {
		return new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				// This runs on the UI thread and replaces list with the result; for an empty
				// constraint that result is flist itself.
				list = (ArrayList<Customer>) results.values;
				notifyDataSetChanged();

			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();

				// If there's nothing to filter on, return the original data for
				// your list
				if (constraint == null || TextUtils.isEmpty(constraint)) {
					results.values = flist;
					results.count = flist.size();
					return results;
				}
				ArrayList<Customer> FilteredArrList = new ArrayList<Customer>();

				String filterString = constraint.toString();

				for (int i = 0; i < flist.size(); i++) {
					Customer dataNames = flist.get(i);
					// The match is a case-sensitive substring test on the name: the constraint
					// "Ab" keeps "Abc" and "xAby" but not "abc".
					if (dataNames.getName().contains(filterString)) {
						FilteredArrList.add(dataNames);
					}
				}

				results.values = FilteredArrList;
				results.count = FilteredArrList.size();

				return results;
			}
		};
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		selectedPosition = position;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = convertView;
		ViewHolder holder;
		// Only the customers_list_item layout gets detailed rows; the check runs on every call,
		// but layoutId is fixed at construction.
		if (layoutId == R.layout.customers_list_item)
			detailedLayout = true;
		else
			detailedLayout = false;
		if (row == null) {
			row = inflater.inflate(layoutId, parent, false);
			holder = new ViewHolder();
			holder.nameView = (TextView) row.findViewById(R.id.list_name);
			holder.codeView = (TextView) row.findViewById(R.id.list_code);
			// Only detailed rows have phone, more and details views, so these holder fields stay
			// null for compact rows.
			if (detailedLayout) {
				holder.phoneView = (TextView) row
						.findViewById(R.id.list_item_phone);
				holder.moreView = (TextView) row.findViewById(R.id.more);
				holder.detailsView = (TextView) row.findViewById(R.id.details);
			}
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		holder.nameView.setText(list.get(position).getName());
		holder.codeView.setText(list.get(position).getKod().toString());

		if (detailedLayout) {
			holder.phoneView.setText(list.get(position).getPelefon());
			// Both buttons share this adapter as their listener, and onClick tells them apart by
			// view id.
			holder.moreView.setOnClickListener(this);
			holder.detailsView.setOnClickListener(this);
		}

		// Compact rows alternate dark and light by position parity; detailed rows are not tinted
		// here.
		if (!detailedLayout)
			row.setBackgroundResource((position % 2 == 0) ? ColorChooser
					.getColorDarkSimpleSelect() : ColorChooser
					.getColorLightSimpleSelect());

		return row;
	}

	private class ViewHolder {
		TextView nameView;
		TextView codeView;
		TextView phoneView;
		TextView moreView;
		TextView detailsView;
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	public void setHasMoreRows(boolean b) {
		this.has_more_rows = b;
	}

	public void onClick(final View v) {
		// The tapped view's grandparent is taken as the row that holds the ViewHolder tag, so the
		// buttons must stay nested two levels deep in the detailed layout.
		View row = (View) v.getParent().getParent();
		final TextView code = ((ViewHolder) (row).getTag()).codeView;
		final String cus_code = code.getText().toString();
		searchIndex = 0;

		// This is a linear search for the code text shown on the row; that code must match an
		// entry in list for the lookup below to get an index within range.
		while (searchIndex < list.size()) {// searching the customer code so we
											// get the right position on
											// list(opened dialog by customer
											// details)
			if (!list.get(searchIndex).getKod().toString().equals(cus_code)) {
				searchIndex++;
			} else
				break;
		}

		selectedPosition = searchIndex;

		final Customer selectedCustomer = list.get(selectedPosition);

		ComaxApplication.getInstance().setCustomer(selectedCustomer);
		if (v.getId() == R.id.details) {
			// The navigation set carries the customer, its index in list, and list itself, which
			// is the shown and possibly filtered set rather than flist.
			NavigationSetAdapter customerSetAdapter = new CustomersSetAdapter();
			customerSetAdapter.currentObject = selectedCustomer;
			customerSetAdapter.position = selectedPosition;
			customerSetAdapter.dataSet = list;
			// With a listener, the set goes to the listener; without one, a CustomerDetailsDialog
			// opens with this adapter and the same set.
			if (itemSelectListener != null) {
				ComaxApplication.getInstance().setCustomer(selectedCustomer);
				itemSelectListener.onItemSelected(customerSetAdapter);
			} else {
				new CustomerDetailsDialog(context,
						R.layout.dialog_customer_details, selectedCustomer,
						null, this, selectedPosition, customerSetAdapter).show();
			}

			// Recent customers: with 5 entries, the oldest one at index 0 is dropped first; then
			// any entry with the same code is removed and the selection is appended at the end.
			// For example, 5 entries with no match become 4 and then 5 again.
			if (ComaxApplication.getInstance().getLastCustomers().size() == 5) {
				ComaxApplication
						.getInstance()
						.getLastCustomers()
						.remove(ComaxApplication.getInstance()
								.getLastCustomers().get(0));
			}
			// Exceptions thrown inside this removal loop are ignored, and the append below still
			// runs.
			try {
				for (Customer customer2 : ComaxApplication.getInstance()
						.getLastCustomers()) {
					if (customer2.getCode().equals(selectedCustomer.getCode()))
						ComaxApplication.getInstance().getLastCustomers()
								.remove(selectedCustomer);
				}
			} catch (Exception e) {
			}

			ComaxApplication.getInstance().getLastCustomers()
					.add(selectedCustomer);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.window_customers, null, false);

			String[] customersSelectList = new String[ComaxApplication
					.getInstance().getLastCustomers().size() + 1];
			customersSelectList[0] = "";
			for (searchIndex = ComaxApplication.getInstance().getLastCustomers()
					.size() - 1; searchIndex > -1; searchIndex--) {
				customersSelectList[searchIndex + 1] = ComaxApplication
						.getInstance().getLastCustomers().get(searchIndex)
						.getName();
			}

		} else if (v.getId() == R.id.more) {

			// The more button opens the customer menu for the same customer and leaves the recent
			// list unchanged.
			new CustomerMenuDialog(context, selectedCustomer,
					R.layout.dialog_customer_menu).show();

		}

	}

	public void refresh() {
		// Both lists are emptied first, so the load task, which fills both, adds no duplicates.
		this.clear();
		this.flist.clear();
		new CustomersLoadTask(this.context, this).execute();
	}
}
