/*
 * Lists target performance rows in a paged table. Each show creates a fresh adapter and starts a
 * first load, and ListScrollListener starts further loads from the last row once the end of the
 * list is reached. Tapping a row opens its sale details.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.adapters.TargetPerformanceListAdapter;
import com.talrilix.dialogs.sales.SaleDetailsDialog;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.Sale;
import com.talrilix.tasks.TargetPerformanceLoadTask;
import app.util.AppUtils;
import android.widget.AbsListView;
import com.talrilix.objects.TargetPerformance;

public class TargetPerformanceDialog extends ComaxDialog implements DialogInterface.OnShowListener,AdapterView.OnItemClickListener{

	
	private ListView table = null;

	private TextView year = null;
	private TextView months = null;
	private TextView target = null;
	private TextView orders = null;
	private TextView ship_docs = null;
	private TextView status = null;
	
	

	/**
	 * Most recent load; the scroll listener checks that it is no longer running before starting
	 * the next page.
	 */
	TargetPerformanceLoadTask targetPerformanceLoadTask = null;
	TargetPerformanceListAdapter adapter = null;
	
	private MainContentFragment fragment = null;
	
	public TargetPerformanceDialog(Context ctx, int display_res_id,MainContentFragment frag) {
		super(ctx, display_res_id);
		
		this.getWindow().setBackgroundDrawableResource(R.drawable.window_white);
		super.setLeftTopMargins(0, 50);
		table = (ListView)findViewById(R.id.target_performance_table);
		
		year = (TextView)findViewById(R.id.t_year);
		months = (TextView)findViewById(R.id.t_months);
		target = (TextView)findViewById(R.id.t_target);
		orders = (TextView)findViewById(R.id.t_orders);
		ship_docs = (TextView)findViewById(R.id.t_ship_docs);
		status = (TextView)findViewById(R.id.t_status);
		
		setOnShowListener(this);
		table.setOnItemClickListener(this);//sale details on click
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter item at the tapped position is cast to Sale; the adapter and position are
		// passed to the details dialog as well.
		SaleDetailsDialog sd = new SaleDetailsDialog(getContext(), R.layout.dialog_sales_details,adapter,(Sale)adapter.getItem(position),position);
		sd.show();
	}
	
	
	@Override
	public void onShow(DialogInterface dialog) {
		// A new adapter on every show discards rows from an earlier showing, so the list starts
		// again from the first page.
		adapter = new TargetPerformanceListAdapter(getContext(), R.id.textView1, null);
		table.setAdapter(adapter);
		table.setOnScrollListener(new ListScrollListener(this));
		
		
		 targetPerformanceLoadTask = new TargetPerformanceLoadTask(getContext(), adapter);
		 // The first load passes no arguments, while later pages pass the customer code.
		 targetPerformanceLoadTask.execute();
	}

	static class ListScrollListener implements AbsListView.OnScrollListener {
		final TargetPerformanceDialog dialog;

		ListScrollListener(TargetPerformanceDialog dlg) {
			dialog = dlg;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			// load the next page once the end of the list is visible and no load is running
			boolean loadMore = (firstVisibleItem + visibleItemCount >= totalItemCount);
			if    (loadMore 
				&& dialog.targetPerformanceLoadTask != null
				&& !dialog.targetPerformanceLoadTask.isRunning()
				&& dialog.adapter.getCount() > 0)
			{
				// The next page is fetched starting after the last row, and hasMoreRows stops
				// paging once the adapter reports no further rows.
				TargetPerformance lastItem = dialog.adapter.getlastItem();
				if (lastItem != null && dialog.adapter.hasMoreRows()){
					 dialog.targetPerformanceLoadTask = new TargetPerformanceLoadTask(dialog.getContext(), dialog.adapter);
					 dialog.targetPerformanceLoadTask.setLastItem(lastItem);
					 dialog.targetPerformanceLoadTask.execute(AppUtils.getCustomerCode());
				}
			}
		}
	}
}
