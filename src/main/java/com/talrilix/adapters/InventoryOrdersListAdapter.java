/*
 * Adapts a list of Inventory records to inventory_orders_list_item rows, showing order number,
 * dates, the two store names, a money amount and a status. getView reuses views through a
 * ViewHolder, stamps the holder with the row position, then starts a ThumbnailTask on the thread
 * pool; that task does no background work and fills the texts in onPostExecute on the UI thread,
 * but only if the holder still belongs to the same position. Backgrounds are set directly in
 * getView by position parity. refresh runs an InventoryOrdersListLoadTask with no arguments.
 */
package com.talrilix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.Inventory;
import com.talrilix.tasks.InventoryOrdersListLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;
import java.util.List;

public class InventoryOrdersListAdapter extends SimpleAdapter {

	/**
	 * Shared with the caller by reference; the constructor replaces null with an empty list.
	 */
	private List<Inventory> list;
	private Context context = null;
	private boolean has_more_rows = false;

	public InventoryOrdersListAdapter(Context aContext, int aResource,
			List<Inventory> aList) {
		super(aContext, null, aResource, null, null);

		list = aList;
		if (list == null) {
			list = new ArrayList<Inventory>(0);
		}

		context = aContext;

	}

	public void addItems(List<Inventory> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}

	public Inventory getlastItem() {
		// The list must not be empty: with size 0 the index is -1 and get throws
		// IndexOutOfBoundsException.
		return list.get(list.size() - 1);

	}

	public void refresh() {
		InventoryOrdersListLoadTask task = new InventoryOrdersListLoadTask(
				context, this);
		task.execute();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	private class ThumbnailTask extends AsyncTask<Object, Void, Object> {//Объект AsyncTask, который выполняется в фоновом режиме.
		 
		private int position;//Текущая позиция списка
		private Inventory current;//Текущий Inventory
		private InventoryOrdersListAdapter.ViewHolder holder;
	 
		public ThumbnailTask(int position, InventoryOrdersListAdapter.ViewHolder holder,Inventory current) {
		    this.position = position;
		    this.holder = holder;
		    this.current = current;
		}
	 
		@Override
		protected final Object doInBackground(Object... params) {
		   	// Это уже в фоновом потоке 
		    return null;
		}
	 
		@Override
		protected final void onPostExecute(Object result) {

		    // A view recycled while the task waited now holds a new position; e.g. a view bound
		    // for row 3 and then reused for row 15 holds 15, so the task for row 3 leaves it alone
		    // and the task for row 15 fills it.
		    if(holder.position == this.position){
		    	
		    	holder.orderNumber.setText(String.format("%.0f",current.getDoc()));
		    	holder.dateText.setText(current.getDate());
		    	holder.supplyDate.setText(current.getSupplyDate());
		    	holder.customerName.setText(String.format("%s", current.getFromStoreNm()));
		    	holder.hourText.setText(current.getToStoreNm());
		    	// Zero hides the amount with INVISIBLE, which keeps its space in the row; non-zero
		    	// amounts are made visible again because a recycled view may have been hidden.
		    	if(current.getMoney() != 0){
		    		holder.moneyAmount.setVisibility(View.VISIBLE);
		    		// Negative amounts are red and others grey; both are shown with two decimals,
		    		// e.g. -12.5 shows as "-12.50".
		    		if(current.getMoney() < 0)
		    			holder.moneyAmount.setTextColor(Color.RED);
		    		else
		    			holder.moneyAmount.setTextColor(Color.parseColor("#555555"));
		    		holder.moneyAmount.setText(current.getMoney() != Math
					.round(current.getMoney()) ? String.format("%.2f",
							current.getMoney()) : String.format("%.2f",
							current.getMoney()));
		    	}
		    	else
		    		holder.moneyAmount.setVisibility(View.INVISIBLE);
		    	holder.statusText.setText(current.getStatus());
		    	
		    }
		    super.onPostExecute(result);
		    
		}
	 
	    }

	private static class ViewHolder {

		TextView orderNumber;
		TextView dateText;
		TextView supplyDate;
		TextView customerName;
		TextView hourText;
		TextView moneyAmount;
		TextView statusText;
		/**
		 * Position this holder was last bound to, written in getView and compared by ThumbnailTask
		 * to detect reuse.
		 */
		int position;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;

		if (view == null) {

			view = inflater.inflate(R.layout.inventory_orders_list_item,
					parent, false);

			holder = new ViewHolder();
			holder.orderNumber = (TextView) view.findViewById(R.id.order);
			holder.orderNumber.setSelected(true);

			holder.dateText = (TextView) view.findViewById(R.id.date);
			holder.dateText.setSelected(true);
			
			holder.supplyDate = (TextView) view.findViewById(R.id.sDate);
			holder.supplyDate.setSelected(true);
			
			holder.customerName = (TextView) view.findViewById(R.id.customer);
			holder.customerName.setSelected(true);

			holder.hourText = (TextView) view.findViewById(R.id.hour);
			holder.hourText.setSelected(true);

			holder.moneyAmount = (TextView) view.findViewById(R.id.money);
			holder.moneyAmount.setSelected(true);
			
			
			TextView shipping = (TextView) view.findViewById(R.id.shipping_document);

			holder.statusText = (TextView) view.findViewById(R.id.status);
			holder.statusText.setSelected(true);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Must be set before the task starts so that any earlier pending task for this view sees
		// the new position and skips.
		holder.position = position;
		Inventory current = list.get(position);
		 
		ThumbnailTask task = new ThumbnailTask(position, holder, current);
		// Runs on the shared thread pool, so tasks for several rows can be pending at once; until
		// a task's onPostExecute runs, a recycled row still shows its earlier texts.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[]{null});     
		
		int list_view_color_id;
		if (position % 2 == 0)
			list_view_color_id = ColorChooser.getColorDark();
		else
			list_view_color_id = ColorChooser.getColoLight();
		view.setBackgroundResource(list_view_color_id);

		return view;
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

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	public void setHasMoreRows(boolean hasMoreRows) {
		this.has_more_rows = hasMoreRows;
	}

}
