/*
 * Shows a card index list anchored to the bottom right of the screen, with amount and balance
 * totals. When the dialog is shown it binds a fresh adapter and starts the first load. Scrolling
 * to the end starts further pages from the last loaded row. Each load task is an anonymous
 * subclass whose completion step refreshes the totals from the adapter, so the totals follow the
 * rows loaded so far.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.adapters.CardIndexListAdapter;
import com.talrilix.objects.CardIndex;
import com.talrilix.tasks.CardIndexLoadTask;
import com.talrilix.utils.Utils;

public class CardIndexDialog extends ComaxDialog implements DialogInterface.OnShowListener {
	private ListView list = null;

	CardIndexLoadTask card_index_load_task = null;
	CardIndexListAdapter adapter = null;

	private TextView totalAmountTV;

	private TextView totalBalanceTV;

	public CardIndexDialog(Context context, int theme) {
		super(context, theme);

		super.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

		this.getWindow().setBackgroundDrawableResource(R.drawable.window_white);

		super.setLeftTopMargins(0, 50);

		this.list = (ListView) this.findViewById(R.id.table);

		totalAmountTV = (TextView) this.findViewById(R.id.textView_total_amount);
		totalBalanceTV = (TextView) this.findViewById(R.id.textView_total_balance);

		this.setOnShowListener(this);

	}

	/**
	 * Reads the totals from the adapter, so it can only run once onShow has created it; the load
	 * tasks call it after the base post-execute step has finished.
	 */
	final void updateTotalsView() {
		Utils.formatTextViewValue(totalAmountTV, adapter.getTotalAmount());
		Utils.formatTextViewValue(totalBalanceTV, adapter.getTotalBalance());
	}

	@Override
	public void onShow(DialogInterface dialog) {
		adapter = new CardIndexListAdapter(getContext(), R.id.details, null);
		this.list.setAdapter(adapter);

		this.list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The end of the list counts as reached when the last visible row is the last row,
				// for example 10 + 5 >= 15.
				boolean reached_bottom = firstVisibleItem + visibleItemCount >= totalItemCount;
				if (reached_bottom) {
					// Requires a finished earlier load and at least one row, so an empty list or a
					// load in progress never starts another page.
					if (card_index_load_task != null && !card_index_load_task.isRunning() && adapter.getCount() > 0) {
						CardIndex last = adapter.getlastItem();

						if (last != null && adapter.hasMoreRows()) {
							card_index_load_task = new CardIndexLoadTask(getContext(), adapter) {
								@Override
								protected final void onPostExecute(String xml) {
									super.onPostExecute(xml);
									updateTotalsView();
								}
							};
							card_index_load_task.setLastItem(last);
							// Follow-up pages pass the customer code, while the first load below
							// passes no arguments.
							card_index_load_task.execute(new String[] { AppUtils.getCustomerCode() });
						}
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});

		// The first page also refreshes the totals when it completes.
		this.card_index_load_task = new CardIndexLoadTask(getContext(), adapter) {
			@Override
			protected final void onPostExecute(String xml) {
				super.onPostExecute(xml);
				updateTotalsView();
			}
		};
		this.card_index_load_task.execute(new String[0]);
	}
}
