/*
 * Shows contacts with a name, an optional second name line, and mobile, phone and fax numbers,
 * each number next to its own header label. The adapter owns its list; addItems and clear change
 * it and notify the view. refresh first clears the list, which redraws the view empty, and then
 * starts a PhoneBookLoadTask with this adapter. getView splits a slash-separated name into two
 * lines and hides any number that is missing together with its header.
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
import com.talrilix.objects.Contact;
import com.talrilix.tasks.PhoneBookLoadTask;

import java.util.ArrayList;

public class PhoneBookListAdapter extends SimpleAdapter {

	private ArrayList<Contact> list=null;
	private Context context = null;
	private boolean has_more_rows = false;
	
	public Contact getlastItem() {
		return (Contact) AppUtils.getFromEnd(list, -1);
	}

	@SuppressWarnings("deprecation")
	public PhoneBookListAdapter(Context context, int view, ArrayList<Contact> contactList) {
		super(context, null, view, null, null);
		list = contactList;
		// A null contact list becomes empty, so getCount is 0 rather than failing.
		if(this.list == null)
			this.list = new ArrayList<Contact>(0);
		this.context = context;
	}
	
	public void addItems(ArrayList<Contact> items){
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
			// The number header labels are not kept in the holder; getView looks them up with
			// findViewById on each bind.
			rowView = inflater.inflate(com.talrilix.R.layout.phone_book_list_item, parent, false);
			holder = new ViewHolder();
			
			holder.name = (TextView) rowView.findViewById(com.talrilix.R.id.txt_name);
			holder.nameCmp = (TextView) rowView.findViewById(com.talrilix.R.id.txt_name_cmp);
			holder.mobile = (TextView) rowView.findViewById(com.talrilix.R.id.txt_mobile);
			holder.phone = (TextView) rowView.findViewById(com.talrilix.R.id.txt_phone);
			holder.fax = (TextView) rowView.findViewById(com.talrilix.R.id.txt_fax);
			
			rowView.setTag(holder);
		}else{
			holder = (ViewHolder) rowView.getTag();
		}
		String contactName = list.get(position).getName();
		// A name with a slash is split, e.g. "First/Second" shows "First" on a single line and
		// "Second" in nameCmp. Text after a second slash is dropped, and "/Second" leaves the
		// first line blank.
		if (contactName.contains("/")) {
			String[] afterSlash = contactName.split("/");
			holder.name.setText(afterSlash[0]);
			holder.name.setMaxLines(1);
			holder.name.setSingleLine(true);
			// split drops trailing empty parts, so "Name/" yields one part and nameCmp is
			// hidden.
			if(afterSlash.length > 1)
			{
				holder.nameCmp.setText(afterSlash[1]);
				holder.nameCmp.setVisibility(View.VISIBLE);
			} else {
				holder.nameCmp.setVisibility(View.INVISIBLE);
			}
		} else {
			// A name without a slash may wrap to two lines, and the second-name view is hidden.
			holder.name.setText(list.get(position).getName());
			holder.name.setMaxLines(2);
			holder.nameCmp.setVisibility(View.INVISIBLE);
			holder.name.setSingleLine(false);
		}
		
		
		// A number and its header are shown only when the value is non-null and non-empty.
		// Otherwise both are made INVISIBLE, which keeps their space in the row. Both branches set
		// visibility because a recycled row keeps the previous contact's state.
		if(list.get(position).getMobile() != null && !list.get(position).getMobile().isEmpty()){
			holder.mobile.setText(list.get(position).getMobile());
			holder.mobile.setVisibility(View.VISIBLE);
			((TextView)rowView.findViewById(R.id.txt_mobile_h)).setVisibility(View.VISIBLE);
		}else{
			holder.mobile.setVisibility(View.INVISIBLE);
			((TextView)rowView.findViewById(R.id.txt_mobile_h)).setVisibility(View.INVISIBLE);
		}
		
		// Same rule as the mobile number, applied to the telephone number and its header.
		if(list.get(position).getTelephone() != null && !list.get(position).getTelephone().isEmpty()){
			holder.phone.setText(list.get(position).getTelephone());
			holder.phone.setVisibility(View.VISIBLE);
			((TextView)rowView.findViewById(R.id.txt_phone_h)).setVisibility(View.VISIBLE);
		}
		else{
			holder.phone.setVisibility(View.INVISIBLE);
			((TextView)rowView.findViewById(R.id.txt_phone_h)).setVisibility(View.INVISIBLE);
		}
		
		// Same rule again for the fax number and its header.
		if(list.get(position).getFax() != null && !list.get(position).getFax().isEmpty()){
			holder.fax.setText(list.get(position).getFax());
			holder.fax.setVisibility(View.VISIBLE);
			((TextView)rowView.findViewById(R.id.txt_fax_h)).setVisibility(View.VISIBLE);
		}else{
			holder.fax.setVisibility(View.INVISIBLE);
			((TextView)rowView.findViewById(R.id.txt_fax_h)).setVisibility(View.INVISIBLE);
		}
		
		return rowView;
	}
	
	public void refresh(){
		// The list is emptied before the load starts, so until the task adds contacts the view
		// shows no rows.
		clear();
		PhoneBookLoadTask task = new PhoneBookLoadTask(context, this);
		task.execute(new String[0]);
	}
	
	/////////////////////////
	// pagination
	/////////////////////////
	
	public boolean hasMoreRows() {
		// Only stored here; nothing in this adapter reads the flag.
		return has_more_rows;
	}
	
	public void setHasMoreRows(boolean hasmore) {
		has_more_rows = hasmore;
	}

	static class ViewHolder	{
		TextView name, nameCmp;
		TextView mobile;
		TextView phone;
		TextView fax;
	}
}
