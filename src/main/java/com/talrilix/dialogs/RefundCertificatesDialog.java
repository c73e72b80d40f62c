/*
 * Lists the current customer's refund certificates, where the customer code comes from AppUtils,
 * and loads further pages as the list is scrolled to its end. The adapter and first load are
 * created in onShow, and the scroll listener starts a follow-on RefundCertificatesLoadTask from
 * the last loaded document when the adapter reports more rows. The add button opens an
 * OrderDetailsDialog for the same fragment.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.talrilix.R;
import com.talrilix.adapters.RefundCertificatesListAdapter;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.CustomerDocument;
import com.talrilix.tasks.RefundCertificatesLoadTask;

public class RefundCertificatesDialog extends ComaxDialog implements DialogInterface.OnShowListener, AdapterView.OnItemClickListener {

	private ListView list = null;
	private Button add = null;
	RefundCertificatesLoadTask refund_load_task = null;
	RefundCertificatesListAdapter adapter = null;
	private MainContentFragment fragment = null;

	public RefundCertificatesDialog(Context context, int theme, MainContentFragment fragment) {
		super(context, theme);
		// Anchors the dialog to the bottom-right corner.
		super.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		this.fragment = fragment;
		list = (ListView)findViewById(R.id.table);
		add = (Button)findViewById(R.id.add);
		add.setOnClickListener(this);
		list.setOnItemClickListener(this);
		setOnShowListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.add:
			
			// The fragment and the short value 5 are passed on unchanged to the order details
			// dialog.
			new OrderDetailsDialog(getContext(), R.layout.dialog_order_details,this.fragment,(short) 5).show();
			break;
		}
		super.onClick(v);
	}
	

	/**
	 * Row taps are accepted but have no effect.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// A new adapter is created each time the dialog is shown, and R.id.dateLimit is passed as
		// its second argument.
		adapter = new RefundCertificatesListAdapter(getContext(), R.id.dateLimit, null);
		list.setAdapter(adapter);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// load the next page once the end of the list is visible
				boolean loadMore = 
			            firstVisibleItem + visibleItemCount >= totalItemCount;

			        if(loadMore) {
			        	// Same paging guard as the receipts list: a finished earlier task, at
			        	// least one row, a last item and more rows on offer.
			        	if (RefundCertificatesDialog.this.refund_load_task!=null && !refund_load_task.isRunning() && adapter.getCount()>0) {
			        		 CustomerDocument lastItem = adapter.getlastItem();
			        		 if (lastItem!=null && adapter.hasMoreRows()){
			        			 refund_load_task = new RefundCertificatesLoadTask(getContext(),adapter);
			        			 refund_load_task.setLastItem(lastItem);
			        			 refund_load_task.execute(AppUtils.getCustomerCode());
			        		 }
			        	}
			        }
			}
		});
		// The first page is requested for the customer code AppUtils returns at the moment the
		// dialog is shown.
		refund_load_task = new RefundCertificatesLoadTask(getContext(),adapter);
		refund_load_task.execute(AppUtils.getCustomerCode());
	}
}
