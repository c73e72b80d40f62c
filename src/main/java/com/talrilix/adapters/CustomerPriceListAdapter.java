/*
 * Lists a customer's price lists as code-and-name rows in a plain list backed by this class's own
 * ArrayList. refresh starts a CustomerPriceListLoadTask with the current customer code and this
 * adapter. addItems and clear edit the list and then notify the view. getView fills reused rows
 * through a ViewHolder kept in the view tag.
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
import com.talrilix.objects.PriceList;
import com.talrilix.tasks.CustomerPriceListLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class CustomerPriceListAdapter extends SimpleAdapter {
	
	private boolean has_more_rows = false;
	
	public PriceList getlastItem() {
		return (PriceList) AppUtils.getFromEnd(list,-1);
	}
	
	public void refresh(){
		new CustomerPriceListLoadTask(this.context,this).execute(AppUtils.getCustomerCode());
	}
	
	private ArrayList<PriceList> list = null;
	private Context context = null;
	public CustomerPriceListAdapter(Context context, int layout,
			ArrayList<PriceList> list) {
		// SimpleAdapter gets null data and null mappings because the overrides below serve the
		// count, items and views from list.
		super(context, null, layout, null, null);
		this.list = list;
		// A null list becomes an empty one, so getCount starts at 0.
		if(list==null)this.list =new ArrayList<PriceList>(0);
		this.context = context;
	}
	public void addItems(ArrayList<PriceList> list2){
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
            holder.codeView= (TextView)row.findViewById(R.id.list_code);
            holder.nameView= (TextView)row.findViewById(R.id.list_name);
            row.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)row.getTag();
        }
		
		
		 // getKod is formatted with %.0f, so a code of 17.0 shows as "17".
		 holder.codeView.setText(String.format("%.0f", list.get(position).getKod()));
		 holder.nameView.setText(list.get(position).getName());
		// Row 0 gets the dark tint, row 1 the light tint, and so on by parity.
		row.setBackgroundResource((position%2==0)?ColorChooser.getColorDarkSimpleSelect():ColorChooser.getColorLightSimpleSelect());
		
		return row;
	}
	private class ViewHolder{
       TextView codeView;
       TextView nameView;
	}
	
	public boolean hasMoreRows() {
		return has_more_rows;
	}
	public void setHasMoreRows(boolean b) {
		this.has_more_rows = b;}
}
