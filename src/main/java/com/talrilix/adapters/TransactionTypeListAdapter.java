/*
 * Shows TransactionType entries as two-column code and name rows in simple_list_item, whatever
 * layout id the constructor is given. Rows alternate the dark and light select colours by
 * position. addItems appends and clear empties, each notifying the view, while refresh only starts
 * a TransactionTypeLoadTask with this adapter.
 */
package com.talrilix.adapters;

import app.util.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.TransactionType;
import com.talrilix.tasks.TransactionTypeLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class TransactionTypeListAdapter extends SimpleAdapter {

	private ArrayList<TransactionType> list;

	private Context context = null;

	/**
	 * Only stored and returned through setHasMoreRows and hasMoreRows; the adapter never reads it.
	 */
	private boolean has_more_rows = false;

	public TransactionType getlastItem() {
		return (TransactionType) AppUtils.getFromEnd(list, -1);
	}

	public TransactionTypeListAdapter(Context context, int textViewResourceId, ArrayList<TransactionType> list) {
		// SimpleAdapter gets null data and mappings; row access goes through the overrides that
		// read list.
		super(context, null, textViewResourceId, null, null);

		this.list = list;
		if (this.list == null) {
			this.list = new ArrayList<TransactionType>(0);
		}
		this.context = context;
	}

	public void addItems(ArrayList<TransactionType> items) {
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
		// The position serves as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (row == null) {
			// The layout is fixed; the constructor's id is not used.
			row = inflater.inflate(R.layout.simple_list_item, parent, false);
			holder = new ViewHolder();


			holder.codeView = (TextView) row.findViewById(R.id.list_code);			
			holder.nameView = (TextView) row.findViewById(R.id.list_name);

			row.setTag(holder);
		}

		holder = (ViewHolder) row.getTag();
		holder.nameView.setText(list.get(position).getName());
		// getKod must not return null, since toString is called on it directly.
		holder.codeView.setText(list.get(position).getKod().toString());
		// Position 0 gets the dark select colour, 1 the light, and so on alternately.
		row.setBackgroundResource(position %2 == 0 ? ColorChooser.getColorDarkSimpleSelect() : ColorChooser.getColorLightSimpleSelect());
		return row;
	}

	private static class ViewHolder {
		TextView nameView, codeView;
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	public void setHasMoreRows(boolean has_more_rows) {
		this.has_more_rows = has_more_rows;
	}

	public void refresh() {
		new TransactionTypeLoadTask(this.context, this).execute();
	}

}
