/*
 * Shows the price history of the product currently held by the application instance: a header with
 * its code and name, and a list that a load task fills. Each show builds a new adapter and starts
 * a new load, so the content follows the product as it is at show time.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.PriceHistoryListAdapter;
import com.talrilix.tasks.PriceHistoryLoadTask;
import com.talrilix.utils.BarcodeUtils;

public class PriceHistoryDialog extends ComaxDialog implements android.content.DialogInterface.OnShowListener {

	private TextView barcode = null;
	private TextView name =  null;
	private TextView close = null;
	
	private ListView list = null;

	private PriceHistoryListAdapter adapter = null;
	
	public PriceHistoryDialog(Context context, int layout_id) {	
		super(context, layout_id, true, 0.85);
				
		barcode = (TextView) findViewById(R.id.barcode);
		name =  (TextView) findViewById(R.id.name); 
		close = (TextView) findViewById(R.id.close);

		list = (ListView) findViewById(R.id.list);
		
		// close listener
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		setOnShowListener(this);
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// set barcode and name
		barcode.setText((BarcodeUtils.SwViewItemCode)? ComaxApplication.getInstance().getProduct().getAlternateId() : ComaxApplication.getInstance().getProduct().getBar_code() );
		name.setText( ComaxApplication.getInstance().getProduct().getName() );
		
		adapter = new PriceHistoryListAdapter(getContext(), R.id.hour, null);
		list.setAdapter(adapter);
		
		// The task is given the fresh adapter and started without arguments.
		new PriceHistoryLoadTask(getContext(), adapter).execute();		
	}
}
