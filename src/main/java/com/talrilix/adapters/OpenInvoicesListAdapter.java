/*
 * Feeds a list of invoices into an Android list view, one row per invoice showing dates, type,
 * document, details, amount and balance. The adapter owns its backing list: addItems appends and
 * clear empties it, and both then call notifyDataSetChanged so the view redraws. refresh starts an
 * OpenInvoicesLoadTask with this adapter and the TotalSettable parent, passing the current
 * customer code. getView reuses recycled rows through a ViewHolder kept in the row's tag. The
 * has-more-rows flag is only stored here, for callers that page.
 */
package com.talrilix.adapters;

import app.util.AppUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.interfaces.TotalSettable;
import com.talrilix.objects.Invoice;
import com.talrilix.tasks.OpenInvoicesLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class OpenInvoicesListAdapter extends SimpleAdapter {

	private ArrayList<Invoice> list=null;
	private Context context = null;
	private boolean has_more_rows = false;
	private TotalSettable parent=null;

	
	public Invoice getlastItem() {
		return (Invoice) AppUtils.getFromEnd(list, -1);
	}

	public void refresh(){
		OpenInvoicesLoadTask task=new OpenInvoicesLoadTask(context,this,parent);
		task.execute(AppUtils.getCustomerCode());
	}
	
	@SuppressWarnings("deprecation")
	public OpenInvoicesListAdapter(Context context, int view, ArrayList<Invoice> list,TotalSettable parent) {
		// The base SimpleAdapter gets no data and no bindings; getCount, getItem, getItemId and
		// getView are all overridden to read list instead.
		super(context, null, view, null, null);
		this.list = list;
		// A null list becomes an empty one, so getCount and addItems never need a null check;
		// items passed to addItems must still be non-null.
		if(this.list == null)
			this.list = new ArrayList<Invoice>(0);
		this.context = context;
		this.parent=parent;		
	}
	
	public void addItems(ArrayList<Invoice> items){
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
		// The id is just the position, so an item's id changes when rows are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = convertView;
		ViewHolder holder;

		// A row is inflated only when no recycled view is offered. setSelected(true) is applied
		// once, at inflation, because a recycled row keeps the same TextViews and their selected
		// state.
		if (rowView == null)
		{
			rowView = inflater.inflate(com.talrilix.R.layout.open_invoice_list_item, parent, false);
			holder = new ViewHolder();
			
			holder.date = (TextView) rowView.findViewById(com.talrilix.R.id.date);
			holder.date.setSelected(true);
			
			holder.paymentDate = (TextView) rowView.findViewById(com.talrilix.R.id.p_date);
			holder.paymentDate.setSelected(true);


			holder.type = (TextView) rowView.findViewById(com.talrilix.R.id.type);
			holder.type.setSelected(true);
			
			holder.document = (TextView) rowView.findViewById(com.talrilix.R.id.document);
			holder.document.setSelected(true);
			
			holder.details = (TextView) rowView.findViewById(com.talrilix.R.id.details);
			holder.details.setSelected(true);
			
			holder.typeName = (TextView) rowView.findViewById(com.talrilix.R.id.type_name);
			holder.typeName.setSelected(true);
			
			holder.balance = (TextView) rowView.findViewById(com.talrilix.R.id.balance);
			holder.balance.setSelected(true);

			rowView.setTag(holder);
		}
		else
		{
			// A recycled row already carries the holder stored by setTag above.
			holder = (ViewHolder) rowView.getTag();
		}
		
		Invoice i=list.get(position);
		
		holder.date.setText(i.getDate());
		holder.paymentDate.setText(i.getPayment_date());
		// getType() and getDocument() must be non-null here, because toString() is called on both.
		holder.type.setText(i.getType().toString());
		holder.document.setText(i.getDocument().toString());
		holder.details.setText(i.getDetails());
		
		// A zero or negative amount is shown in red and any other value in gray. Both branches set
		// a color because a recycled row keeps whatever color its previous invoice left.
		if(i.getBalance()<=0){
			holder.balance.setTextColor(Color.RED);
		}else{
			holder.balance.setTextColor(Color.parseColor("#555555"));
		}
		if(i.getMoney()<=0){
			holder.typeName.setTextColor(Color.RED);
		}else{
			holder.typeName.setTextColor(Color.parseColor("#555555"));
		}
		// Two decimals in the default locale, e.g. 12.5 becomes "12.50".
		holder.typeName.setText(String.format("%.2f", i.getMoney()));
		holder.balance.setText(String.format("%.2f", i.getBalance()));
		// Rows are striped by parity: position 0 gets the dark background, 1 the light one, 2 dark
		// again.
		rowView.setBackgroundResource(position%2==0?ColorChooser.getColorDark():ColorChooser.getColoLight());

		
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

	/**
	 * Caches the row's TextViews so getView doesn't repeat findViewById for recycled rows.
	 */
	static class ViewHolder
	{
		TextView date,paymentDate,type,document,details,typeName,balance;
	}
}
