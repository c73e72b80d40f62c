/*
 * Shows customer groups as name-and-code rows in a list that is backed by this class's own
 * ArrayList, not by the SimpleAdapter data map. getView fills each row from list, reuses recycled
 * row views through a ViewHolder kept in the view tag, and tints rows alternately by position.
 * refresh starts a CustomerGroupLoadTask with the current customer code and passes it this
 * adapter. addItems and clear change list and then notify the view.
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
import com.talrilix.tasks.CustomerGroupLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class CustomerGroupListAdapter extends SimpleAdapter {
	
	/**
	 * This adapter only stores and returns the flag; it never reads it when building rows.
	 */
	private boolean has_more_rows = false;
	
	public Group getlastItem() {
		return (Group) AppUtils.getFromEnd(list,-1);
	}
	
	public void refresh(){
		new CustomerGroupLoadTask(this.context,this).execute(AppUtils.getCustomerCode());
	}
	
	private ArrayList<Group> list = null;
	private Context context = null;
	public CustomerGroupListAdapter(Context context, int layout,
			ArrayList<Group> list) {
		// SimpleAdapter gets null data and null mappings because getCount, getItem and getView
		// below serve everything from list.
		super(context, null, layout, null, null);
		this.list = list;
		// A null list is replaced by an empty one, so getCount returns 0 instead of failing.
		if(list==null)this.list =new ArrayList<Group>(0);
		this.context = context;
	}
	public void addItems(ArrayList<Group> list2){
		this.list.addAll(list2);
		notifyDataSetChanged();
	}	
	public void clear(){
		this.list.clear();
		notifyDataSetChanged();
	}
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = convertView;
		ViewHolder holder;
		if (row == null)
        {
			row = inflater.inflate(R.layout.simple_list_item, parent, false);	
            holder = new ViewHolder();
            holder.nameView= (TextView)row.findViewById(R.id.list_name);
            holder.codeView= (TextView)row.findViewById(R.id.list_code);
            row.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)row.getTag();
        }
		
		holder.nameView.setText(list.get(position).getName());
		holder.codeView.setText(list.get(position).getKod().toString());
		
		
		// Even positions get the dark tint and odd ones the light tint, so row 3 is light.
		row.setBackgroundResource((position%2==0)?ColorChooser.getColorDarkSimpleSelect():ColorChooser.getColorLightSimpleSelect());
		
		return row;
	}
	private class ViewHolder{
		TextView nameView;
		TextView codeView;

    }
	public boolean hasMoreRows() {
		return has_more_rows;
	}
	public void setHasMoreRows(boolean b) {
		this.has_more_rows = b;}
}
