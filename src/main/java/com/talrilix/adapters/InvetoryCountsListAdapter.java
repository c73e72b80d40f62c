/*
 * Adapts a list of InventoryCounts records to inventory_counts_list_item rows showing page number,
 * date, time, store name and line count. getView records the row position in a recycled ViewHolder
 * and starts a ThumbnailTask whose onPostExecute fills the texts on the UI thread only if the
 * holder still holds that position. addItems and clear change the shared list and notify the view,
 * refresh runs an InventoryCountsListLoadTask, and backgrounds alternate by parity.
 */
package com.talrilix.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.InventoryCounts;
import com.talrilix.tasks.InventoryCountsListLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;
import java.util.List;

public class InvetoryCountsListAdapter extends SimpleAdapter {

	private List<InventoryCounts> list;
	private Context context = null;
	private boolean has_more_rows = false;

	public InvetoryCountsListAdapter(Context aContext, int aResource,
			List<InventoryCounts> aList) {
		super(aContext, null, aResource, null, null);

		list = aList;
		if (list == null) {
			list = new ArrayList<InventoryCounts>(0);
		}

		context = aContext;

	}

	public void addItems(List<InventoryCounts> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}

	public InventoryCounts getlastItem() {
		// Throws IndexOutOfBoundsException on an empty list, since size() - 1 is then -1.
		return list.get(list.size() - 1);

	}

	public void refresh() {
		InventoryCountsListLoadTask task = new InventoryCountsListLoadTask(
				context, this);
		task.execute();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	private class ThumbnailTask extends AsyncTask<Object, Void, Object> {// Объект AsyncTask, который выполняется в фоновом режиме.

		private int position;// Текущая позиция списка
		private InventoryCounts current;// Текущий InventoryCounts
		private InvetoryCountsListAdapter.ViewHolder holder;

		public ThumbnailTask(int position,
				InvetoryCountsListAdapter.ViewHolder holder,
				InventoryCounts current) {
			this.position = position;
			this.holder = holder;
			this.current = current;
		}

		@Override
		protected final Object doInBackground(Object... params) {
			// Это уже в фоновом потоке
			return null;
		}

		@Override
		protected final void onPostExecute(Object result) {

			// A mismatch means the view was rebound to another row after this task started, so
			// writing would show the wrong record; that row's own task does the filling.
			if (holder.position == this.position) {
				
				// %.0f prints page and line counts as whole numbers, rounding half up, e.g. 7.5
				// becomes "8".
				holder.pageNumber.setText(String.format("%.0f",
						current.getPage()));
				holder.sfiraDate.setText(current.getSfiraDate());
				holder.sfiraTime.setText(current.getSfiraTime());
				holder.storeName.setText(current.getStoreNm());
				holder.countLines.setText(String.format("%.0f",
						current.getCountLines()));
			}
			super.onPostExecute(result);

		}

	}

	private static class ViewHolder {

		TextView pageNumber;
		TextView sfiraDate;
		TextView storeName;
		TextView sfiraTime;
		TextView countLines;
		/**
		 * Last position bound to this holder; getView writes it and ThumbnailTask reads it back on
		 * the UI thread.
		 */
		int position;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;

		if (view == null) {

			view = inflater.inflate(R.layout.inventory_counts_list_item,
					parent, false);

			holder = new ViewHolder();
			holder.pageNumber = (TextView) view.findViewById(R.id.order_transfer_item);
			holder.pageNumber.setSelected(true);

			holder.sfiraDate = (TextView) view.findViewById(R.id.date_transfer_item);
			holder.sfiraDate.setSelected(true);

			holder.storeName = (TextView) view.findViewById(R.id.customer_transfer_item);
			holder.storeName.setSelected(true);

			holder.sfiraTime = (TextView) view.findViewById(R.id.hour);
			holder.sfiraTime.setSelected(true);

			holder.countLines = (TextView) view.findViewById(R.id.money_transfer_item);
			holder.countLines.setSelected(true);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Stamped before starting the task so earlier pending tasks for this view see the change.
		holder.position = position;
		InventoryCounts current = list.get(position);

		ThumbnailTask task = new ThumbnailTask(position, holder, current);
		// Tasks for many rows can run at once on the shared pool; each carries its own record and
		// position.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[]{null});

		int list_view_color_id;
		// Even positions get the dark resource and odd ones the light, set on every bind.
		if (position % 2 == 0)
			list_view_color_id = ColorChooser.getColorDark();
		else
			list_view_color_id = ColorChooser.getColoLight();
		view.setBackgroundResource(list_view_color_id);

		return view;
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

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	public void setHasMoreRows(boolean hasMoreRows) {
		this.has_more_rows = hasMoreRows;
	}

}
