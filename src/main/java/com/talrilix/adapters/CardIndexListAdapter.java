/*
 * Shows card index entries as rows with dates, type, document, line, ref, details, amount and
 * balance, using card_index_list_item. Besides the rows it keeps running totals of money and
 * balance. The constructor and addItems feed each incoming row to updateTotals, and clear zeroes
 * the totals together with the list, so the totals track what the list holds. refresh loads
 * through CardIndexLoadTask for the customer code from AppUtils. The paging flag and getlastItem
 * work as in the other list adapters.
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

import com.talrilix.R;
import com.talrilix.objects.CardIndex;
import com.talrilix.tasks.CardIndexLoadTask;
import com.talrilix.utils.ColorChooser;
import com.talrilix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CardIndexListAdapter extends SimpleAdapter {
	
	private ArrayList<CardIndex> list;
	private Context context = null ;
	private boolean has_more_rows = false ;
	/**
	 * Running sums of money and balance over every row added since construction or the last clear.
	 */
	private double totalAmount ;
	private double totalBalance ;

	/**
	 * Return last item in the list
	 */
	public CardIndex getlastItem() {
		return (CardIndex) AppUtils.getFromEnd(list, -1) ;
	}

	static class ViewHolder {
		TextView date;
		TextView pDate;
		TextView type;
		TextView document;
		TextView line;
		TextView ref;
		TextView details;
		TextView typeName;
		TextView balance;
	}

	/**
	 * Reload the list
	 */
	public void refresh() {
		// The task gets whatever customer code AppUtils returns at the moment of the call.
		new CardIndexLoadTask(context, this).execute(AppUtils.getCustomerCode());
	}

	public CardIndexListAdapter(Context context, int textViewResourceId, ArrayList<CardIndex> objects) {

		super(context, null, textViewResourceId, null, null);

		this.list = objects ;

		if (this.list == null) {
			this.list = new ArrayList<CardIndex>(0) ;
		}

		this.context = context ;
		// Totals start from the rows passed in, e.g. two rows with money 10 and 5 give totalAmount
		// 15.
		this.updateTotals(this.list);
	}

	/**
	 * Adds each row's money and balance, read through Utils.getSaveDouble, to the running totals;
	 * a null list adds nothing, and nothing here subtracts, so only clear lowers the totals.
	 */
	private void updateTotals(List<CardIndex> list) {
		
		if(list != null) {
			for(CardIndex ci : list) {
				totalAmount += Utils.getSaveDouble(ci.getMoney());
				totalBalance += Utils.getSaveDouble(ci.getBalance());
			}
		}
		
	}

	/**
	 * Add items to the list
	 */
	public void addItems(ArrayList<CardIndex> cards) {
		// Totals are updated before the rows are appended, so both already match by the time
		// observers are notified.
		this.updateTotals(cards);
		list.addAll(cards);
		notifyDataSetChanged() ;
	}

	/**
	 * Clear items in the list
	 */
	public void clear() {
		// Totals are reset together with the rows.
		totalAmount = 0 ;
		totalBalance = 0 ;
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
		return position;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public double getTotalBalance() {
		return totalBalance;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View itemView = convertView;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {

			itemView = inflater.inflate(R.layout.card_index_list_item, parent, false);
			/* holds all the views */
			ViewHolder holder = new ViewHolder();
			
			holder.date = (TextView) itemView.findViewById(R.id.date);
			// Each field is marked selected, which lets any marquee ellipsizing set in the layout
			// scroll long text.
			holder.date.setSelected(true);
			
			holder.pDate = (TextView) itemView.findViewById(R.id.p_date);
			holder.pDate.setSelected(true);
			
			holder.type = (TextView) itemView.findViewById(R.id.type);
			holder.type.setSelected(true);
			
			holder.document = (TextView) itemView.findViewById(R.id.document);
			holder.document.setSelected(true);

			holder.line = (TextView) itemView.findViewById(R.id.line);
			holder.line.setSelected(true);

			holder.ref = (TextView) itemView.findViewById(R.id.ref);
			holder.ref.setSelected(true);

			holder.details = (TextView) itemView.findViewById(R.id.details);
			holder.details.setSelected(true);
			
			holder.typeName = (TextView) itemView.findViewById(R.id.type_name);
			holder.typeName.setSelected(true);
			
			holder.balance = (TextView) itemView.findViewById(R.id.balance);
			holder.balance.setSelected(true);

			itemView.setTag( holder );
		}
		
		/* fill records */
		ViewHolder holder    = (ViewHolder) itemView.getTag();
		CardIndex  cardIndex = list.get(position);
		
		holder.date.setText(cardIndex.getDate());
		holder.pDate.setText(cardIndex.getpDate());
		holder.type.setText(cardIndex.getType().toString());
		// The document number is printed with no decimals, e.g. 1234.0 becomes "1234".
		holder.document.setText(String.format("%.0f", cardIndex.getDocument()));
		holder.line.setText(cardIndex.getLine().toString()) ;

		long ref = cardIndex.getRef() ;
		// A ref of 0 shows as an empty cell instead of "0".
		holder.ref.setText(ref == 0 ? "" : cardIndex.getRef().toString()) ;

		holder.details.setText(cardIndex.getDetails()) ;
		
		long horz = cardIndex.getHorz() ;
		// Both branches print money to two places; when horz is not 1, three spaces are appended,
		// e.g. 12.5 shows as "12.50   ".
		holder.typeName.setText(horz == 1 ? String.format("%.2f", cardIndex.getMoney()) : String.format("%.2f", cardIndex.getMoney()) + "   ") ;

		double balance = cardIndex.getBalance() ;
		// A zero or negative balance turns red and a positive one medium gray; the colour is set
		// on every bind because a recycled row keeps its previous colour.
		holder.balance.setTextColor(balance <= 0 ? Color.RED : context.getResources().getColor(R.color.medium_gray)) ;

		holder.balance.setText(String.format("%.2f", cardIndex.getBalance()));

		// This list uses the plain dark/light pair, not the SimpleSelect pair used by the other
		// adapters in this package.
		itemView.setBackgroundResource((position % 2) == 0 ? ColorChooser.getColorDark() : ColorChooser.getColoLight());
				
		return itemView;
	}

	/**
	 * Returns true if more rows can be loaded
	 */
	public boolean hasMoreRows() {
		return has_more_rows;
	}

	/**
	 * Only callers change this flag; nothing in this adapter sets it.
	 */
	public void setHasMoreRows(boolean has_more_rows) {
		this.has_more_rows = has_more_rows;
	}
}
