/*
 * Lists card companies as name and code rows, reading everything from its own list instead of
 * SimpleAdapter's data. The list is filled by addItems and emptied by clear, and each change
 * notifies observers so the view redraws. refresh hands this adapter to a new
 * CardCompaniesLoadTask. The has_more_rows flag is only set through setHasMoreRows and read
 * through hasMoreRows, and getlastItem exposes the last entry, so callers can page through rows.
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
import com.talrilix.objects.CardCompany;
import com.talrilix.tasks.CardCompaniesLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class CardCompaniesListAdapter extends SimpleAdapter {

	private ArrayList<CardCompany> list;
	private Context context = null ;
	private boolean has_more_rows = false ;

	/**
	 * Return last item in the list
	 */
	public CardCompany getlastItem() {
		return (CardCompany) AppUtils.getFromEnd(list, -1) ;
	}

	/**
	 * Holds the row's views so getView can reuse them
	 * when the view is recycled.
	 */
	static class ViewHolder {
		TextView name;
		TextView code;
	}

	public CardCompaniesListAdapter(Context context, int textViewResourceId, ArrayList<CardCompany> objects) {

		// SimpleAdapter receives null data and mappings because getCount, getItem, getItemId and
		// getView below all read from list instead.
		super(context, null, textViewResourceId, null, null);

		this.list = objects ;

		// A null argument becomes an empty list, so the later methods can use list without null
		// checks.
		if (this.list == null) {
			this.list = new ArrayList<CardCompany>(0) ;
		}

		this.context = context ;
	}

	/**
	 * Add items to the list
	 */
	public void addItems(ArrayList<CardCompany> cards) {
		list.addAll(cards);
		notifyDataSetChanged() ;
	}

	/**
	 * Clear items in the list
	 */
	public void clear() {
		list.clear();
		notifyDataSetChanged() ;
	}

	@Override
	public int getCount() {
		return list.size() ;
	}

	@Override
	public Object getItem(int position) {
		return  list.get(position) ;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so the same company can get a different id after a clear
		// and reload.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View itemView = convertView;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {

			// Inflating against parent without attaching applies the parent's layout params while
			// leaving the adding of the row to the list view.
			itemView = inflater.inflate(R.layout.simple_list_item, parent, false);
			
			/* holds all the views */
			ViewHolder holder = new ViewHolder();
			holder.name = (TextView) itemView.findViewById(R.id.list_name);
			holder.code = (TextView) itemView.findViewById(R.id.list_code);
			itemView.setTag( holder );
		}
		
		/* fill records */
		ViewHolder holder = (ViewHolder) itemView.getTag();

		holder.name.setText(list.get(position).getName()) ;
		// getCode is printed through toString, so the code column shows its raw value.
		holder.code.setText(list.get(position).getCode().toString()) ;
		// Even positions get the dark select colour and odd ones the light; the colour is set on
		// every bind because a recycled row keeps its old background.
		itemView.setBackgroundResource((position % 2) == 0 ? ColorChooser.getColorDarkSimpleSelect() : ColorChooser.getColorLightSimpleSelect()) ;
				
		return itemView;
	}

	/**
	 * Returns true if more rows can be loaded
	 */
	public boolean hasMoreRows() {
		return has_more_rows;
	}

	/**
	 * Reload the list
	 */
	public void refresh() {
		// Each call starts a new task that is given this adapter; this method neither clears the
		// list nor changes has_more_rows.
		new CardCompaniesLoadTask(context, this).execute();
	}

	public void setHasMoreRows(boolean has_more_rows) {
		this.has_more_rows = has_more_rows;
	}

}
