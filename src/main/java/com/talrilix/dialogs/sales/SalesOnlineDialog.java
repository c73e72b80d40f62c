/*
 * Lists online sales in a table with a totals row above it. On show it creates the adapter and a
 * first SalesOnlineLoadTask; a scroll listener then starts further loads from the adapter's last
 * sale while the adapter reports more rows. Tapping a row opens SaleDetailsDialog with the
 * adapter, that row's Sale and its position. setTotals fills the totals row, showing empty text
 * for zero values.
 */
package com.talrilix.dialogs.sales;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.adapters.SalesOnlineListAdapter;
import com.talrilix.dialogs.ComaxDialog;
import com.talrilix.objects.Sale;
import com.talrilix.tasks.SalesOnlineLoadTask;
import app.util.AppUtils;
import android.widget.AbsListView;

@SuppressWarnings("unused")
public class SalesOnlineDialog extends ComaxDialog implements DialogInterface.OnShowListener, AdapterView.OnItemClickListener
{
	private ListView table = null;
	
	private TextView workers = null;
	private TextView hour = null;
	private TextView money = null;
	private TextView profit = null;
	private TextView yesterday = null;
	private TextView lastWeek = null;
	
	/**
	 * Most recent load task; the scroll listener checks it before starting another, so only one
	 * page loads at a time.
	 */
	SalesOnlineLoadTask orders_load_task = null;	
	SalesOnlineListAdapter adapter = null;
	
	public SalesOnlineDialog(Context context, int layoutResID)
	{
		super(context, layoutResID);
		super.getWindow().setBackgroundDrawableResource(R.drawable.window_white);
		super.setLeftTopMargins(0, 50);
		
		this.table = (ListView)findViewById(R.id.table);
		this.workers = (TextView)findViewById(R.id.workers);
		this.hour = (TextView)findViewById(R.id.hour);
		this.money = (TextView)findViewById(R.id.money);
		this.profit = (TextView)findViewById(R.id.profit);
		this.yesterday = (TextView)findViewById(R.id.yesterday);
		this.lastWeek = (TextView)findViewById(R.id.last_week);
		
		setOnShowListener(this);
		table.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		// No header is added to this table, so the tapped position is used directly as the adapter
		// index.
		SaleDetailsDialog dialog = new SaleDetailsDialog(getContext(), 
				R.layout.dialog_sales_details, adapter, (Sale)adapter.getItem(position), position);
		
		dialog.show();
	}
	
	@Override
	public void onShow(DialogInterface dialog)
	{
		adapter = new SalesOnlineListAdapter(getContext(), R.id.payment_day, null, this);
						
		table.setAdapter(adapter);
				
		// Set after the adapter, since onScroll reads the adapter and the load task.
		table.setOnScrollListener(new ListScrollListener(this));
		
		orders_load_task = new SalesOnlineLoadTask(getContext(), adapter);
		orders_load_task.execute(new String[] {});
	}
	
	public void setTotals(Long workers, Long hour, 
			Double money, Double profit, Double yesterday, Double lastWeek)
	{
		// Each value is unboxed for the zero test; a zero shows as empty text and money values
		// show with two decimals.
		this.workers.setText(workers == 0 ? "" : workers.toString());
		this.hour.setText(hour == 0 ? "" : hour.toString());
		this.money.setText(money == 0 ? "" : String.format("%.2f", money));
		this.profit.setText(profit == 0 ? "" : String.format("%.2f", profit));
		this.yesterday.setText(yesterday == 0 ? "" : String.format("%.2f", yesterday));
		this.lastWeek.setText(lastWeek == 0 ? "" : String.format("%.2f", lastWeek));
	}	

	static class ListScrollListener implements AbsListView.OnScrollListener {
		ListScrollListener(SalesOnlineDialog dialog) {
			this.dialog = dialog;
		}

		final SalesOnlineDialog dialog;

		@Override public void onScrollStateChanged(AbsListView view, int scrollState) {}

		@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
			// True when the last row is visible, e.g. first 10 plus 5 visible reaches a total of
			// 15.
			boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount ? true : false;

			// Needs a finished earlier task and at least one row, so an empty first list or a
			// running load starts nothing.
			if(loadMore && null != dialog.orders_load_task && !dialog.orders_load_task.isRunning() 	&& dialog.adapter.getCount() > 0) {
				Sale item = dialog.adapter.getlastItem();
				if(null != item && dialog.adapter.hasMoreRows()) {
					dialog.orders_load_task = new SalesOnlineLoadTask(dialog.getContext(), dialog.adapter);
					dialog.orders_load_task.setLastItem(item);
					// The new task starts after the last loaded sale and is sent the customer
					// code.
					dialog.orders_load_task.execute(new String[]{AppUtils.getCustomerCode()});
				}
			}
		}
	}
}
