package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import app.util.AppUtils;

import com.talrilix.R;
import com.talrilix.adapters.CumulativeSalesListAdapter;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.CumulativeSale;
import com.talrilix.tasks.CumulativeSalesLoadTask;

/**
 * Lists cumulative sales and fetches more batches whenever the list is scrolled to its end.
 */
public class CumulativeSaleDialog extends ComaxDialog implements
																												DialogInterface.OnShowListener,
																												AdapterView.OnItemClickListener{
	
	private ListView		table					= null;
	CumulativeSalesLoadTask cumulative_sales_load_task=null;
	CumulativeSalesListAdapter adapter=null;
	private MainContentFragment fragment		= null;
	
	public CumulativeSaleDialog(Context p_context, int p_layout_id, MainContentFragment fragment) {
		super(p_context, p_layout_id);
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);
		super.setLeftTopMargins(0, 50);
		this.fragment=fragment;	
		
		table=(ListView)findViewById(R.id.cs_table);
		setOnShowListener(this);
		
		table.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	@Override
	public void onShow(DialogInterface dialog_interface) {
		// A new adapter and first load on every show, so reopening the dialog starts again from an
		// empty list.
		this.adapter=new CumulativeSalesListAdapter(this.getContext(), R.id.cs_store, null);		
		table.setAdapter(adapter);
		
		//set the on scroll lister that loads the next batch of rows to the list table
		table.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				//if we reached the end of the list
				if (firstVisibleItem+visibleItemCount>=totalItemCount){
					//if we didnt already invoke the load subtask, and there is at least one item
					if (cumulative_sales_load_task!=null && !cumulative_sales_load_task.isRunning() && adapter.getCount()>0){
						//fetch the last sale that we have in the list
						CumulativeSale cumulative_sale=adapter.getlastItem();						
						if (cumulative_sale!=null){
							//if the adapter has more rows to load
							if (adapter.hasMoreRows()){
								// The next batch continues after the last loaded sale. The
								// isRunning check above keeps it to one task at a time.
								cumulative_sales_load_task=new CumulativeSalesLoadTask(getContext(), adapter);
								cumulative_sales_load_task.setLastItem(cumulative_sale);
								cumulative_sales_load_task.execute(AppUtils.getCustomerCode());																	
							}
						}
					}
				}			
			}
		});
		
		cumulative_sales_load_task=new CumulativeSalesLoadTask(getContext(), adapter);
		// The first batch is requested without the customer code that later batches pass.
		cumulative_sales_load_task.execute();
	}
}
