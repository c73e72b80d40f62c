/*
 * Shows a customer's orders, one row per Order, with number, dates, customer, name, amount and
 * status. getView prepares or reuses a row and its ViewHolder, stamps the holder with the
 * position, and starts a ThumbnailTask. Once the task reaches the UI thread, it writes the Order's
 * fields into the holder. The position stamp lets a late task see that its row now shows a
 * different order, so it skips writing. refresh starts a CustomerOrdersLoadTask with this adapter,
 * and addItems and clear change the list and then notify the view.
 */
package com.talrilix.adapters;

import app.util.AppUtils;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.Order;
import com.talrilix.tasks.CustomerOrdersLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class CustomerOrdersListAdapter extends SimpleAdapter {

	private boolean has_more_rows = false;
	
	public Order getlastItem() {
		return (Order) AppUtils.getFromEnd(list,-1);
	}
	
	private ArrayList<Order> list = null;
	private Context context = null;
	public CustomerOrdersListAdapter(Context context, int layout,
			ArrayList<Order> list) {
		super(context, null, layout, null, null);
		this.list = list;
		if(list==null)this.list =new ArrayList<Order>(0);
		this.context = context;
	}
	public void addItems(ArrayList<Order> list2){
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
			row = inflater.inflate(R.layout.customer_orders_list_item, parent, false);
            holder = new ViewHolder();
            holder.orderView = (TextView) row.findViewById(R.id.order);
            // Each text view is put in the selected state, which TextView needs for marquee
            // scrolling when the layout asks for it.
            holder.orderView.setSelected(true);
            holder.dateView = (TextView) row.findViewById(R.id.date);
            holder.dateView.setSelected(true);
            holder.shipDateView = (TextView) row.findViewById(R.id.sDate);
            holder.shipDateView.setSelected(true);
            holder.customerView = (TextView) row.findViewById(R.id.customer);
            holder.customerView.setSelected(true);
            holder.hourView = (TextView) row.findViewById(R.id.hour);
            holder.hourView.setSelected(true);
            holder.moneyView = (TextView) row.findViewById(R.id.money);
            holder.moneyView.setSelected(true);
            // The ship_doc view is only selected here; it is not kept in the holder and this
            // adapter never gives it text.
            TextView shipDoc = (TextView) row.findViewById(R.id.ship_doc);shipDoc.setSelected(true);
            holder.statusView = (TextView) row.findViewById(R.id.status);
            holder.statusView.setSelected(true);
            row.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)row.getTag();
        }
        // The position is stamped on every bind, including reuse, so an older task for this holder
        // sees a mismatch.
        holder.position = position;
        
            Order current = list.get(position);
           
            ThumbnailTask task =new ThumbnailTask(position, holder, current);
           // THREAD_POOL_EXECUTOR lets these tasks run side by side instead of queuing on the
           // serial default executor.
           task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[] { (Object) null });
		
		// Even positions get the dark colour and odd ones the light colour, using the non-select
		// colour pair.
		row.setBackgroundResource((position%2==0)?ColorChooser.getColorDark():ColorChooser.getColoLight());
		
		return row;
	}
	
	private class ViewHolder{
		TextView orderView;
		TextView dateView;
		TextView shipDateView;
		TextView customerView;
		TextView hourView;
		TextView moneyView;
		TextView statusView;
		int position;

    }
	
	// Fills the row on the UI thread, unless the holder was recycled for another position meanwhile
	private static class ThumbnailTask extends AsyncTask<Object, Void, Object> {
        private int mPosition;
        private ViewHolder mHolder;
        private Order current;

        public ThumbnailTask(int p, ViewHolder holder, Order c) {
            mPosition = p;
            mHolder = holder;
            current = c;
        }

        @Override
        protected Object doInBackground(Object... params) {
        	// There is no background work; the task only defers filling the row to onPostExecute
        	// on the UI thread.
        	return null;
        }

        @Override
        protected void onPostExecute(Object result) {

            // The write is skipped when the holder has been rebound: a task started for position 2
            // does nothing if the row now shows position 9.
            if (mHolder.position == mPosition)
            {
            	// %.0f prints the numeric order number with no decimals, rounding it, so 1234.0
            	// becomes "1234".
            	mHolder.orderView.setText(String.format("%.0f", current.getOrder()));
            	mHolder.dateView.setText(current.getDate());
            	mHolder.shipDateView.setText(current.getS_date());
            	mHolder.customerView.setText(String.format("%.0f", current.getCustomer()));
            	mHolder.hourView.setText(current.getName());
        		// A zero amount is hidden with INVISIBLE, which keeps its space. Negative amounts
        		// show red and others grey, both with two decimals, so -12.5 shows as "-12.50".
        		if(current.getMoney()!=0.0){
        			mHolder.moneyView.setVisibility(TextView.VISIBLE);
        			if(current.getMoney()<0.0)mHolder.moneyView.setTextColor(Color.RED);
        			else mHolder.moneyView.setTextColor(Color.parseColor("#FF6D6D6D"));
        			mHolder.moneyView.setText((current.getMoney()!=Math.round(current.getMoney()))?
        					String.format("%.2f", current.getMoney()):
        					String.format("%.2f", current.getMoney()));
        		
        		}else{
        			mHolder.moneyView.setVisibility(TextView.INVISIBLE);
        		}
        		mHolder.statusView.setText(current.getStatus());
            }
            super.onPostExecute(result);
        }
    }
	
	public boolean hasMoreRows() {
		return has_more_rows;
	}
	public void setHasMoreRows(boolean b) {
		this.has_more_rows = b;}
	public void refresh() {
		
		new CustomerOrdersLoadTask(this.context,this).execute();
	}
}
