/*
 * Shows orders with number, date, customer, quantity, money and status, and handles taps on each
 * row's print and details controls. The adapter itself is the click listener for every row.
 * onClick climbs from the tapped view to its row, reads the displayed order number from that row's
 * ViewHolder, and finds the matching Order in list by formatting each order number the way getView
 * does. A details tap opens ExistingOrderDetailsDialog; a print tap checks the printer and shows
 * either a print prompt or an error dialog. refresh reloads through ExistingOrdersLoadTask.
 */
package com.talrilix.adapters;

import app.util.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.ExistingOrderDetailsDialog;
import com.talrilix.dialogs.PrintYesNoDialog;
import com.talrilix.objects.Order;
import com.talrilix.printer.MiniPrinterFunctions;
import com.talrilix.tasks.ExistingOrdersLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class OrderListAdapter extends SimpleAdapter implements View.OnClickListener {

	private ArrayList<Order> list = null;
	/**
	 * Starts at 0, so the first row counts as selected until setSelectedItem changes it.
	 */
	private int selectedItem = 0;
	private Context context = null;
	private boolean has_more_rows = false;
	/**
	 * Shared by getView and onClick: getView leaves it at the last row it bound, and onClick
	 * replaces it with the tapped row's order before opening a dialog.
	 */
	private Order order;
	private Button printBtn ;
	/**
	 * docType is handed unchanged to both dialogs opened from onClick.
	 */
	private int docType,position;
	/**
	 * Scratch state for onClick: the order number read from the tapped row, and the index found
	 * for it.
	 */
	String orderNumberText ;
	int matchIndex; 
	
	/**
	 * A selected row gets a green background and white text. Any other row gets the striped
	 * background, black order number and gray text. The money view is colored after the branch
	 * using the color the branch chose.
	 */
	private void highlightItem(int position, View rowView) {
		TextView orderNumber = (TextView) rowView.findViewById(R.id.existing_order_item_order);
		TextView paymentDay = (TextView) rowView.findViewById(R.id.payment_day);
		TextView customer = (TextView) rowView.findViewById(R.id.existing_order_item_customer);
		TextView quantity = (TextView) rowView.findViewById(R.id.existing_order_item_quantity);
		TextView money = (TextView) rowView.findViewById(R.id.existing_order_item_money);
		TextView status = (TextView) rowView.findViewById(R.id.existing_order_item_status);
		int color;
		if (position == selectedItem) {
			rowView.setBackgroundColor(Color.parseColor("#318720"));
			color = Color.WHITE;
			orderNumber.setTextColor(color);
			paymentDay.setTextColor(color);
			customer.setTextColor(color);
			quantity.setTextColor(color);
			status.setTextColor(color);
		} else {
			rowView.setBackgroundResource(position % 2 == 0 ? ColorChooser.getColorDark() : ColorChooser.getColoLight());
			AppUtils.setTextColorFromResource(context,R.color.black,orderNumber);
			AppUtils.setTextColorFromResource(context,R.color.medium_gray,paymentDay );
			AppUtils.setTextColorFromResource(context,R.color.medium_gray,customer );
			AppUtils.setTextColorFromResource(context,R.color.medium_gray,quantity);
			AppUtils.setTextColorFromResource(context,R.color.medium_gray,status);
			color =  context.getResources().getColor(R.color.medium_gray);
		}
		money.setTextColor(color);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = convertView;
		ViewHolder holder;

		if (rowView == null) {
			rowView = inflater.inflate(R.layout.existing_orders_list_item, parent, false);
			holder = new ViewHolder();

			holder.orderNumber = (TextView) rowView.findViewById(R.id.existing_order_item_order);
			holder.orderNumber.setSelected(true);
			
			holder.paymentDay = (TextView) rowView.findViewById(R.id.payment_day);
			holder.paymentDay.setSelected(true);
			
			holder.customer = (TextView) rowView.findViewById(R.id.existing_order_item_customer);
			holder.customer.setSelected(true);
			
			holder.quantity = (TextView) rowView.findViewById(R.id.existing_order_item_quantity);
			holder.quantity.setSelected(true);
			
			holder.money = (TextView) rowView.findViewById(R.id.existing_order_item_money);
			holder.money.setSelected(true);
			
			holder.status = (TextView) rowView.findViewById(R.id.existing_order_item_status);
			holder.status.setSelected(true);

			holder.printOrder = (TextView) rowView.findViewById(R.id.print_order);
			holder.printOrder.setSelected(true);
			
			holder.details = (TextView) rowView.findViewById(R.id.details);
			holder.details.setSelected(true);
			
			rowView.setTag(holder);
		} else
			holder = (ViewHolder) rowView.getTag();

		order = list.get(position);
		// Order numbers print with no decimals and only when positive, e.g. 1234.0 shows "1234";
		// zero or less leaves the cell blank.
		holder.orderNumber.setText(list.get(position).getOrder() > 0 ? String.format("%.0f", list.get(position).getOrder()) : "");

		// When getDate() is empty the date cell is cleared.
		if (list.get(position).getDate().length() > 0) {
			holder.paymentDay.setText(list.get(position).getDate());
			// A second date that is present and different is shown first, e.g. "(s_date) date".
			// When getDate() is empty the text is cleared.
			if (list.get(position).getS_date().length() > 0 && !list.get(position).getS_date().equals(list.get(position).getDate())) {
				holder.paymentDay.setText("(" + list.get(position).getS_date() + ") " + list.get(position).getDate());
			}
		} else {
			holder.paymentDay.setText("");
		}
		// Every row shows the application's current customer name, not a value from the order; it
		// is blank when no customer is set.
		holder.customer.setText(ComaxApplication.getInstance().getCustomer() != null?ComaxApplication.getInstance().getCustomer().getName():"");
		// Quantity is shown only when positive, as a whole number followed by the items string,
		// e.g. 3.0 gives "3" plus that label.
		holder.quantity.setText(list.get(position).getQuantity() > 0 ? String.format("%.0f", list.get(position).getQuantity()) + " " + context.getString(R.string.items) :"");
		// The comma flag adds grouping separators and rounds to whole units, e.g. 12345.6 becomes
		// "12,346" in a locale that groups with commas.
		holder.money.setText(list.get(position).getMoney() > 0 ? String.format("%,.0f", list.get(position).getMoney()) + " " + context.getString(R.string.NIS) :"");
		holder.status.setText(list.get(position).getStatus().length() > 0 ? context.getString(R.string.status) + ": " + list.get(position).getStatus() : "");
		
	// The same listener serves every row, so onClick cannot rely on a position; it has to find the
	// order from the row's displayed text.
	holder.printOrder.setOnClickListener(this);
	holder.details.setOnClickListener(this);
		
		
		
		//set color of text according to money value
		if(list.get(position).getMoney() < 0){
			holder.money.setTextColor(Color.RED);
		}else{
			AppUtils.setTextColorFromResource(context,R.color.medium_gray,holder.money );
		}
		
		//set color of text according to quantity value
		
		
		if(list.get(position).getQuantity() < 0){
			holder.quantity.setTextColor(Color.RED);
		}else{
			AppUtils.setTextColorFromResource(context,R.color.medium_gray,holder.quantity);

		}

		return rowView;
	}

	/**
	 * Uses the same green as the selected state in highlightItem.
	 */
	public static void highlightCurrentRow(View rowView){
		rowView.setBackgroundColor(Color.parseColor("#318720"));

	}
	
	/**
	 * Clears any highlight color, then restores the striped background with the same parity rule
	 * getView uses, logging the position and the parity chosen.
	 */
	public static  void unhighlightCurrentRow(View rowView,int pos){
		Log.w("POSITION", String.valueOf(pos));
		rowView.setBackgroundColor(Color.TRANSPARENT);
		rowView.setBackgroundResource(pos % 2 == 0 ? ColorChooser.getColorDark() : ColorChooser.getColoLight());
		Log.w("COLOR",pos%2==0?"DARK":"LIGHT");

	}

	@SuppressWarnings("deprecation")
	public OrderListAdapter(Context context, int view, ArrayList<Order> list, int docType) {
		super(context, null, view, null, null);
		this.list = list;

		if (this.list == null)
			this.list = new ArrayList<Order>(0);
		this.context = context;
		this.docType = docType;
		this.position = position;
	}

	public void addItems(ArrayList<Order> items) {
		// An empty batch is not added, but the view is still notified; a null batch throws on
		// size().
		if (items.size() > 0)
			list.addAll(items);
		notifyDataSetChanged();
	}

	public void clear(){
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

	public Order getlastItem() {
		return (Order) AppUtils.getFromEnd(list, -1);
	}

	public int getSelectedItem() {
		return selectedItem;
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	public void refresh() {
		ExistingOrdersLoadTask task = new ExistingOrdersLoadTask(context, this, null);
		task.execute(AppUtils.getCustomerCode());
	}

	public void setHasMoreRows(boolean hasmore) {
		has_more_rows = hasmore;
	}

	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
	}

	static class ViewHolder {
		TextView orderNumber, paymentDay, customer, quantity, money, status, printOrder,details;
	}

	@Override
	public void onClick(View v) {
		
		// Expects the print and details views to sit exactly two levels below the row view that
		// carries the ViewHolder tag set in getView; moving them in the layout breaks this lookup.
		View parentLayout = (View) (v.getParent().getParent());
		ViewHolder holder = (ViewHolder) parentLayout.getTag();
		orderNumberText = holder.orderNumber.getText().toString();
		// Keeps only the text between the first colon and any later colon, e.g. "No: 1234" becomes
		// "1234".
		if (orderNumberText.contains(":")) {
			String[] afterColon = orderNumberText.split(":");
			orderNumberText = afterColon[1].trim();
		}
		//find order object match to the selected orders ( index from list)
		matchIndex=list.size();
		for (int i = 0; i < list.size(); i++) {
			String order_number = String.format("%.0f", list.get(i).getOrder()).toString();
			if(order_number.equals(orderNumberText)){
				matchIndex = i;
				break;
			}
		}
		order = list.get(matchIndex);
	
		switch (v.getId()){
		case R.id.details:

			// init dialog
			
			
				new ExistingOrderDetailsDialog(context, R.layout.dialog_existing_order_details,order,docType).show();;
			
			
			break;

		case R.id.print_order:

			// The printer status is checked at tap time. The order number is passed as its integer
			// value in a string, and docType is passed as a string.
			Dialog  popUp = MiniPrinterFunctions.CheckPrinterStatus(context)?new PrintYesNoDialog(context, String.valueOf(order.getOrder().intValue()),docType+"",false,true):new ExceptionDialog(context, context.getString(R.string.printer_offline_check_status), context.getString(R.string.info), null);
			popUp.show();
		break;
		
		}
		
		
	}
}
