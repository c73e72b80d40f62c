package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.talrilix.R;
import com.talrilix.adapters.CustomerProposalListAdapter;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.tasks.CustomerProposalLoadTask;

/**
 * Dialog listing customer proposals, anchored to the bottom-right corner. The list is filled on
 * show and grows page by page while scrolling.
 */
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
		
		// The adapter and load task are created in onShow, so both stay null until the dialog is
		// first shown.
		this.setOnShowListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add:
			break;
		}
		// Every click is passed on to the base dialog after the local switch.
		super.onClick(view);
	}

	//не сделано
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public void onShow(DialogInterface arg0) {
		adapter = new CustomerProposalListAdapter(this.getContext(), R.id.dateLimit, null);
		list.setAdapter(adapter);
		// The scroll listener checks for a null task, so it ignores scrolling until the task below
		// is assigned.
		list.setOnScrollListener(new CustomerProposalDialog$1(this));
		
		customer_proposal_load_task = new CustomerProposalLoadTask(this.getContext(), adapter);
		customer_proposal_load_task.execute();
	}
}
