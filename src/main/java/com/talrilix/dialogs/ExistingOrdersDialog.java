/*
 * Lists the existing documents of one type in a grid and loads them page by page through
 * ExistingOrdersLoadTask. onShow creates the adapter and starts the first load. A scroll listener
 * then requests further pages, using the adapter's last item as the anchor. Tapping a row marks it
 * selected and opens ExistingOrderDetailsDialog for it; the add and close buttons open an
 * OrderDetailsDialog for a new document; and print_order prints the selected row when the printer
 * is available.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import util.StringHelper;

import com.talrilix.R;
import com.talrilix.adapters.OrderListAdapter;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.Order;
import com.talrilix.printer.MiniPrinterFunctions;
import com.talrilix.tasks.ExistingOrdersLoadTask;

public class ExistingOrdersDialog extends ComaxDialog implements DialogInterface.OnShowListener, AdapterView.OnItemClickListener {
	GridView list = null;
	private Button add = null;
	ExistingOrdersLoadTask orders_load_task = null;
	OrderListAdapter adapter = null;
	private MainContentFragment fragment = null;
	int docType;

	/**
	 * Sets up a window anchored bottom-right, with an animation and a hidden soft keyboard. The
	 * listeners are wired here, but the adapter exists only once onShow has run.
	 */
	public ExistingOrdersDialog(Context context, int theme, MainContentFragment menu, int docType) {
		super(context, theme);
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		setCancelable(true);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		super.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);
		super.setLeftTopMargins(0, 50);
		
		fragment = menu;
		this.docType = docType;

		list = (GridView) findViewById(R.id.table);
		add = (Button) findViewById(R.id.add);

		add.setOnClickListener(this);
		list.setOnItemClickListener(this);
		setOnShowListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id_) {
		// Records the selection and redraws the grid so the highlight moves; the print action
		// reads this same selected position.
		adapter.setSelectedItem(position);
		list.invalidateViews();
		final Order item = (Order)adapter.getItem(position);
		ExistingOrderDetailsDialog dialog = new ExistingOrderDetailsDialog(this.getContext(), R.layout.dialog_existing_order_details, item, docType);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.print_order:
			// When the printer check passes, asks to print the selected order, passing its order
			// number as an integer and the document type as text. Otherwise it shows an offline
			// message.
			if (MiniPrinterFunctions.CheckPrinterStatus(context)) {
				
				Order item = (Order)adapter.getItem(adapter.getSelectedItem());
				final PrintYesNoDialog dialog = 
						new PrintYesNoDialog(context, String.valueOf(item.getOrder().intValue()), StringHelper.appendIntAndString(new StringBuilder(), docType, ""), false, true);
				dialog.show();
			} else {
				ExceptionDialog dialog = new ExceptionDialog(
						context, context.getString(R.string.printer_offline_check_status), context.getString(R.string.info), null);
				dialog.show();
			}
			break;
		case R.id.close:
			this.dismiss();
			// falls through: closing also opens the new order dialog
		case R.id.add:
			OrderDetailsDialog dialog = new OrderDetailsDialog(
					getContext(), R.layout.dialog_order_details, fragment, docType == 616 ? (short) 1 : (short) 6);
			dialog.show();
			break;
		}
		// Every click then reaches ComaxDialog.onClick, including after dismiss.
		super.onClick(v);

	}

	@Override
	public void onShow(DialogInterface dialog) {
		adapter = new OrderListAdapter(getContext(), R.id.payment_day, null, docType);
		list.setAdapter(adapter);
		list.setChoiceMode(GridView.CHOICE_MODE_SINGLE);

		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
				// Load the next page when the end of the list is reached
				if (firstVisibleItem + visibleItemCount >= totalItemCount
						&& orders_load_task != null && !orders_load_task.isRunning()&& adapter.getCount() > 0) {
					
					// Paging runs only once the initial task exists, no load is running and rows
					// are present. The last row must be non-null and hasMoreRows must be true for
					// another page to be requested.
					Order item = adapter.getlastItem();
					if (item != null && adapter.hasMoreRows()) {
						orders_load_task = new ExistingOrdersLoadTask(getContext(), adapter, list);
						orders_load_task.setLastItem(item);
						orders_load_task.execute(StringHelper.appendIntAndString(new StringBuilder(), docType, ""));
					}
				}
			}
		});

		// The first page load also sets orders_load_task, which lets the scroll listener's null
		// check pass.
		orders_load_task = new ExistingOrdersLoadTask(getContext(), adapter, list);
		orders_load_task.execute(StringHelper.appendIntAndString(new StringBuilder(), docType, ""));
	}
}
