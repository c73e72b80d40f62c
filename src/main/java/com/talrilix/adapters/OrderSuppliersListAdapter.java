/*
 * Lists suppliers by name, using the same pattern as the other list adapters: the adapter owns its
 * list, addItems and clear change it and notify the view, and refresh starts an
 * OrderSuppliersLoadTask with this adapter and no arguments. A has-more-rows flag is kept for
 * callers that page.
 */
package com.talrilix.adapters;

import app.util.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.objects.Supplier;
import com.talrilix.tasks.OrderSuppliersLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class OrderSuppliersListAdapter extends SimpleAdapter {

	private ArrayList<Supplier> list=null;
	private Context context = null;
	private boolean has_more_rows = false;
	
	public Supplier getlastItem() {
		return (Supplier) AppUtils.getFromEnd(list, -1);
	}

	public void refresh(){
		OrderSuppliersLoadTask task=new OrderSuppliersLoadTask(context, this);
		// The empty array means the task is started with no parameters.
		task.execute(new String[0]);
	}
	
	@SuppressWarnings("deprecation")
	public OrderSuppliersListAdapter(Context context, int view, ArrayList<Supplier> list) {
		// No data or bindings go to SimpleAdapter; the overrides below read list directly.
		super(context, null, view, null, null);
		this.list = list;
		// A null list is replaced by an empty one; addItems still requires a non-null batch.
		if(this.list == null)
			this.list = new ArrayList<Supplier>(0);
		this.context = context;
	}
	
	public void addItems(ArrayList<Supplier> items){
		list.addAll(items);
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
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = convertView;
		ViewHolder holder;
		
		if (rowView == null){
			// Each row has a single text view, set to the supplier's name.
			rowView = inflater.inflate(com.talrilix.R.layout.simple_list_item, parent, false);
			holder = new ViewHolder();
			
			holder.name = (TextView) rowView.findViewById(com.talrilix.R.id.list_name);
			
			rowView.setTag(holder);
		}else{
			holder = (ViewHolder) rowView.getTag();
		}
		
		holder.name.setText(list.get(position).getName());
		
		// Stripes by parity, like the other adapters, but with the select-style dark and light
		// backgrounds: position 0 dark, 1 light.
		rowView.setBackgroundResource(position%2==0?ColorChooser.getColorDarkSimpleSelect():ColorChooser.getColorLightSimpleSelect());
		
		return rowView;
	}
	
	/////////////////////////
	// pagination
	/////////////////////////
	
	public boolean hasMoreRows() {
		return has_more_rows;
	}
	
	public void setHasMoreRows(boolean hasmore) {
		has_more_rows = hasmore;
	}

	static class ViewHolder	{
		TextView name;
	}
}
