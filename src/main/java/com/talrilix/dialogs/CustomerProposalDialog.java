/*
 * Shows customer proposals in a dialog anchored to the bottom-right corner and loads them page by
 * page. The constructor only wires views and listeners. The adapter and the first load task are
 * created when the dialog is shown. The nested scroll listener then starts a follow-up task each
 * time the list reaches its end, the previous task has finished and the adapter still reports more
 * rows.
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
import com.talrilix.adapters.CustomerProposalListAdapter;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.CustomerDocument;
import com.talrilix.tasks.CustomerProposalLoadTask;

public class CustomerProposalDialog extends ComaxDialog implements DialogInterface.OnShowListener, AdapterView.OnItemClickListener{
	private ListView list = null;
	private Button add = null;
	
	CustomerProposalLoadTask customer_proposal_load_task = null;
	CustomerProposalListAdapter adapter = null;
	private MainContentFragment fragment = null;
	
	public CustomerProposalDialog(Context context, int resource, MainContentFragment fragment) {
		super(context, resource);
		super.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		this.fragment = fragment;
		
		list = (ListView) this.findViewById(R.id.table);
		add = (Button) this.findViewById(R.id.add);
		
		add.setOnClickListener(this);
		list.setOnItemClickListener(this);
		
		this.setOnShowListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add:
			break;
		}
		super.onClick(view);
	}

	//не сделано
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Builds a new adapter and scroll listener on every show, so reopening the dialog starts from
	 * an empty list. The first task runs with no arguments and no last item.
	 */
	@Override
	public void onShow(DialogInterface dialog) {
		adapter = new CustomerProposalListAdapter(this.getContext(), R.id.dateLimit, null);
		list.setAdapter(adapter);
		list.setOnScrollListener(new ListScrollListener(this));
		
		customer_proposal_load_task = new CustomerProposalLoadTask(this.getContext(), adapter);
		customer_proposal_load_task.execute();
	}

	static class ListScrollListener implements AbsListView.OnScrollListener {
		final CustomerProposalDialog dialog;

		ListScrollListener(CustomerProposalDialog owner) {
			dialog = owner;
		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		    // True once the last row is on screen, e.g. first 15 + visible 5 >= total 20. With an
		    // empty list 0 + 0 >= 0 also holds, which is why the count check below is needed.
		    boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		    if(loadMore) {
		    	// Reads as "task exists and is not running", so only one page load is in flight at
		    	// a time. A finished task is replaced rather than reused.
		    	if(dialog.customer_proposal_load_task != null && !dialog.customer_proposal_load_task.isRunning() == true && dialog.adapter.getCount() > 0){
		    		CustomerDocument lastItem = dialog.adapter.getlastItem();
		    		if(lastItem == null)
		    			return;
		    		if(dialog.adapter.hasMoreRows()){
		    			dialog.customer_proposal_load_task = new CustomerProposalLoadTask(dialog.getContext(), dialog.adapter);
			        	// The new task is given the adapter's current last row.
			        	dialog.customer_proposal_load_task.setLastItem(lastItem);
			        	// Later pages, unlike the first one, pass the customer code from AppUtils
			        	// as the task argument.
			        	dialog.customer_proposal_load_task.execute(new String[] {
			        		AppUtils.getCustomerCode()
			        	});
		    		}
		    	}
		    }
		}

		public void onScrollStateChanged(AbsListView absListView, int i) {

		}

	}
}
