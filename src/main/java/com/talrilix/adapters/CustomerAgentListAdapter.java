package com.talrilix.adapters;

import app.util.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.Agent;
import com.talrilix.tasks.CustomerAgentLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

/**
 * Rows of agent name and code for the current customer.
 */
public class CustomerAgentListAdapter extends SimpleAdapter {
	private ArrayList<Agent> list;
	private Context context = null;
	private boolean has_more_rows = false;

	
	public Agent getlastItem()
	{
		return (Agent) AppUtils.getFromEnd(list, -1);
	}
	
	/**
	 * Starts a load task with this adapter and the customer code from AppUtils. The rows are not
	 * cleared here.
	 */
	public void refresh()
	{
		new CustomerAgentLoadTask(context, this).execute(AppUtils.getCustomerCode());
	}
	
	public CustomerAgentListAdapter(Context context, int resource, ArrayList<Agent> agents) {
		super(context, null, resource, null, null);
		this.list = agents;

		// A null list becomes an empty one, so getCount() and addItems() need no null checks.
		if (this.list == null) {
			this.list = new ArrayList<Agent>(0);
		}

		this.context = context;
	}

	/**
	 * Adds new Agent items to the list and re-builds the list.
	 *
	 * @param items the list of Agent objects
	 */
	public void addItems(ArrayList<Agent> items) {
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
			holder.code = (TextView) convertView.findViewById(R.id.list_code);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();

		holder.name.setText(list.get(position).getName());
		// getKod() must not be null, because it is shown with toString().
		holder.code.setText(list.get(position).getKod().toString());
  		
		// Even rows are dark and odd rows light, using the simple-select colours. This is set on
		// every bind because views are recycled.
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
		TextView code;
	}

}
