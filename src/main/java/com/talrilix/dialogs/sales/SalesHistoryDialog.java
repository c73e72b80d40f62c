/*
 * Shows the sales history of the product held by the application: its identifier, its name and a
 * list of history rows. Each show builds a new adapter, attaches it and starts a
 * SaleHistoryLoadTask that is given that adapter. The close text dismisses the dialog.
 */
package com.talrilix.dialogs.sales;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.SalesHistoryListAdapter;
import com.talrilix.dialogs.ComaxDialog;
import com.talrilix.tasks.SaleHistoryLoadTask;
import com.talrilix.utils.BarcodeUtils;
import android.view.View;

@SuppressWarnings("unused")
public class SalesHistoryDialog extends ComaxDialog implements DialogInterface.OnShowListener {
	private TextView barcode = null;
	private TextView name = null;
	private TextView close = null;
	
	private ListView list = null;
	
	private SalesHistoryListAdapter adapter = null;
	
	public SalesHistoryDialog(Context context, int layoutResID)
	{
		super(context, layoutResID, true, 0.85);
		
		super.setGravity(Gravity.CENTER);
		
		barcode = (TextView)findViewById(R.id.barcode);
		close = (TextView)findViewById(R.id.close);
		name = (TextView)findViewById(R.id.name);
		
		list = (ListView)findViewById(R.id.list);
				
		close.setOnClickListener(new CloseClickListener(this));
		
		setOnShowListener(this);
	}

	@Override
	public void onShow(DialogInterface dialog)
	{
		// BarcodeUtils.SwViewItemCode chooses whether the product's alternate id or its bar code
		// is shown.
		barcode.setText(BarcodeUtils.SwViewItemCode 
				? ComaxApplication.getInstance().getProduct().getAlternateId() 
						: ComaxApplication.getInstance().getProduct().getBar_code());
		
		name.setText(ComaxApplication.getInstance().getProduct().getName());
		
		// A new adapter on each show, so rows from an earlier show are not kept.
		adapter = new SalesHistoryListAdapter(getContext(), R.id.hour, null);
		
		list.setAdapter(adapter);
		
		new SaleHistoryLoadTask(getContext(), adapter).execute(new String[]{});
	}

	static class CloseClickListener implements View.OnClickListener {
		CloseClickListener(SalesHistoryDialog dialog) {
			this.dialog = dialog;
		}

		final SalesHistoryDialog dialog;

		@Override public void onClick(View v){
			dialog.dismiss();
		}
	}
}
