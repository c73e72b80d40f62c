/*
 * Lists Report entries as rows of date, start, total, worker, customer, project and remarks.
 * getView binds the cached views, records the position in the holder, and leaves the text filling
 * to a ThumbnailTask on the shared thread pool. That task does nothing in the background, so its
 * onPostExecute fills the row on the UI thread shortly after. Because rows are recycled, the task
 * writes only if the holder still carries the position it was created for. refresh starts a
 * TimeManagementLoadTask for this adapter without clearing the rows first.
 */
package com.talrilix.adapters;

import app.util.AppUtils;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.Report;
import com.talrilix.tasks.TimeManagementLoadTask;

import java.util.ArrayList;

public class TimeManagementListAdapter extends SimpleAdapter {

	private ArrayList<Report> list;

	private Context context = null;

	private boolean has_more_rows = false;

	public Report getlastItem() {
		return (Report) AppUtils.getFromEnd(list, -1);
	}

	public TimeManagementListAdapter(Context context, int textViewResourceId, ArrayList<Report> list) {
		super(context, null, textViewResourceId, null, null);

		// A null list becomes an empty ArrayList; otherwise the caller's list object itself
		// becomes the backing list.
		this.list = list;
		if (this.list == null) {
			this.list = new ArrayList<Report>(0);
		}
		this.context = context;
	}

	public void addItems(ArrayList<Report> items) {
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
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (row == null) {
			// Each text view is set selected once, when the row is first inflated; recycled rows
			// keep that state.
			row = inflater.inflate(R.layout.time_management_list_item, parent, false);
			holder = new ViewHolder();

			holder.dateView = (TextView) row.findViewById(R.id.date);
			holder.dateView.setSelected(true);

			holder.fromView = (TextView) row.findViewById(R.id.from);
			holder.fromView.setSelected(true);

			holder.totalView = (TextView) row.findViewById(R.id.total);
			holder.totalView.setSelected(true);

			holder.workerView = (TextView) row.findViewById(R.id.worker);
			holder.workerView.setSelected(true);

			holder.customerView = (TextView) row.findViewById(R.id.customer);
			holder.customerView.setSelected(true);

			holder.projectView = (TextView) row.findViewById(R.id.project);
			holder.projectView.setSelected(true);

			holder.remarksView = (TextView) row.findViewById(R.id.remarks);
			holder.remarksView.setSelected(true);

			row.setTag(holder);
		}
		holder = (ViewHolder) row.getTag();
		// Holder keeps the latest position bound, which ThumbnailTask compares against to spot
		// reuse.
		holder.position = position;

		Report workSession = list.get(position);
		ThumbnailTask task = new ThumbnailTask(position, holder, workSession);
		// The thread pool executor lets tasks for many rows run together instead of queueing on
		// AsyncTask's default serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);

		// Even rows get the grey parsed from #e0e0e0 and odd rows plain white.
		row.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#e0e0e0") : Color.WHITE);
		return row;

	}

	private static class ViewHolder {
		int position;
		TextView dateView, fromView, totalView, workerView, customerView, projectView, remarksView;
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	public void setHasMoreRows(boolean has_more_rows) {
		this.has_more_rows = has_more_rows;
	}

	public void refresh() {
		// Unlike SuppliersListAdapter.refresh, this leaves the current rows in place and only
		// starts the load task.
		new TimeManagementLoadTask(this.context, this).execute();
	}

	/**
	 * Fills a row's views with the report once the task completes, unless the
	 * row has been recycled for another position meanwhile.
	 */
	private static class ThumbnailTask extends AsyncTask<Void, Void, Void> {
		private Report current;
		private int position;
		private ViewHolder holder;

		public ThumbnailTask(int position, ViewHolder holder, Report user) {
			this.position = position;
			this.holder = holder;
			this.current = user;
		}

		@Override
		protected final Void doInBackground(Void... voids) {
			// No background work is done, so the only effect of the task is to defer the binding
			// in onPostExecute to a later UI-thread turn.
			return null;
		}

		@Override
		protected final void onPostExecute(Void result) {
			// Example: a row bound for position 3 and then reused for 12 has holder.position 12,
			// so the late task for 3 sees 3 != 12 and leaves the row alone.
			if (this.holder.position == this.position) {
				holder.dateView.setText(current.getDate());
				holder.fromView.setText(current.getFrom());
				// Two decimals in the default locale, so a total of 7.5 shows as 7.50.
				holder.totalView.setText(String.format("%.2f", current.getTotal()));
				holder.workerView.setText(current.getWorker());
				holder.customerView.setText(current.getCustomer());
				holder.projectView.setText(current.getProject());
				holder.remarksView.setText(current.getRemarks());

			}
			super.onPostExecute(result);
		}
	}

}
