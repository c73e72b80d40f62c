/*
 * Lists TransferDocuments as rows of document number, date, source store, destination store and
 * amount. Like the time-management adapter, getView records the position in the cached holder and
 * defers filling the text to a ThumbnailTask on the thread pool, whose onPostExecute writes only
 * if the row has not been rebound to another position. The amount is hidden when zero and
 * otherwise coloured by sign. The backing list is typed as List, and any list passed in is kept
 * and changed in place by addItems and clear.
 */
package com.talrilix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.TransferDocuments;
import com.talrilix.tasks.TransferDocumentsListLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;
import java.util.List;

public class TransferDocumentsAdapter extends SimpleAdapter {
	private List<TransferDocuments> list;

	private Context context = null;

	private boolean has_more_rows = false;

	/**
	 * A null list becomes an empty ArrayList; otherwise the caller's own list object is stored.
	 */
	public TransferDocumentsAdapter(Context context, int textViewResourceId, List<TransferDocuments> list) {
		super(context, null, textViewResourceId, null, null);

		this.list = list;
		if (this.list == null) {
			this.list = new ArrayList<TransferDocuments>(0);
		}
		this.context = context;
	}

	public void addItems(List<TransferDocuments> items) {
		this.list.addAll(items);
		notifyDataSetChanged();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		// Same pattern as the other adapters: views are found once per inflated row and cached in
		// the tag.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (row == null) {
			row = inflater.inflate(R.layout.transfer_documents_list_item, parent, false);
			holder = new ViewHolder();

			holder.docView = (TextView) row.findViewById(R.id.order_transfer_item);
			holder.docView.setSelected(true);

			holder.dateView = (TextView) row.findViewById(R.id.date_transfer_item);
			holder.dateView.setSelected(true);

			holder.fromStoreView = (TextView) row.findViewById(R.id.customer_transfer_item);
			holder.fromStoreView.setSelected(true);

			// The destination store name is shown in the view whose id is hour.
			holder.toStoreView = (TextView) row.findViewById(R.id.hour);
			holder.toStoreView.setSelected(true);

			holder.moneyView = (TextView) row.findViewById(R.id.money_transfer_item);
			holder.moneyView.setSelected(true);

			row.setTag(holder);
		}
		holder = (ViewHolder) row.getTag();
		// Latest bound position, read by ThumbnailTask to skip writing into a recycled row.
		holder.position = position;

		TransferDocuments current = list.get(position);
		ThumbnailTask task = new ThumbnailTask(position, holder, current);
		// Runs on the thread pool executor so row tasks do not wait behind other AsyncTasks on the
		// serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null); 

		// Even positions use ColorChooser's dark colour and odd positions its light one.
		row.setBackgroundResource(position % 2 == 0 ? ColorChooser.getColorDark() : ColorChooser.getColoLight());
		return row;
	}

	private static class ViewHolder {
		int position;
		TextView docView, dateView, fromStoreView, toStoreView, moneyView;
	}

	/**
	 * Indexes the list directly, so it needs at least one row: on an empty list, get(-1) throws
	 * IndexOutOfBoundsException.
	 */
	public TransferDocuments getlastItem() {
		return list.get(list.size() - 1);
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	public void setHasMoreRows(boolean has_more_rows) {
		this.has_more_rows = has_more_rows;
	}

	public void refresh() {
		// Starts the load task without clearing, so current rows stay until addItems or clear
		// changes them.
		new TransferDocumentsListLoadTask(this.context, this).execute();
	}

	private static class ThumbnailTask extends AsyncTask<Void, Void, Void> {
		private TransferDocuments current;
		private int position;
		private ViewHolder holder;

		public ThumbnailTask(int position, ViewHolder holder, TransferDocuments current) {
			this.position = position;
			this.holder = holder;
			this.current = current;
		}

		@Override
		protected final Void doInBackground(Void... voids) {
			// Nothing runs in the background; the task only defers binding to onPostExecute on the
			// UI thread.
			return null;
		}

		@Override
		protected final void onPostExecute(Void result) {
			if (this.holder.position == this.position) {

				// %.0f prints the document number with no decimals, rounding half up, so 1042.0
				// shows as 1042 and 12.6 as 13.
				holder.docView.setText(String.format("%.0f", current.getDoc()));
				holder.dateView.setText(current.getDate());
				holder.fromStoreView.setText(String.format("%s", current.getFromStoreNm()));
				holder.toStoreView.setText(current.getToStoreNm());

				// A zero amount is hidden with INVISIBLE, which keeps its space in the row;
				// negative amounts turn red and all others take the colour parsed from #FF6D6D6D.
				if (current.getMoney() != 0) {
					holder.moneyView.setVisibility(View.VISIBLE);
					holder.moneyView.setTextColor(current.getMoney() < 0 ? Color.RED : Color.parseColor("#FF6D6D6D"));
					// Whether or not the amount is whole, it is shown with two decimals, so -3
					// shows as -3.00 and 2.5 as 2.50.
					holder.moneyView
							.setText(current.getMoney() != Math.round(current.getMoney()) ? String.format("%.2f", current.getMoney()) : String.format("%.2f", current.getMoney()));
				} else {
					holder.moneyView.setVisibility(View.INVISIBLE);
				}
			}
			super.onPostExecute(result);
		}
	}

}
