/*
 * Shows a list of Category objects as rows of code and name in an Android list, recycling row
 * views through a holder stored as each row's tag so that view lookups run once per inflated row.
 * The adapter keeps the list it was given by reference, so clear() also empties the caller's list.
 */
package com.talrilix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.Category;

import java.util.ArrayList;

public class CategoriesListAdapter extends SimpleAdapter {
	private ArrayList<Category> list;
	private Context context;

	public CategoriesListAdapter(Context context, int resource, ArrayList<Category> list) {
		super(context, null, resource, null, null);
		this.list    = list;
		this.context = context;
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
		// The id is just the position, so an item's id changes whenever items before it are added
		// or removed.
		return position;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater vi = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		// A recycled row arrives non-null with its holder already in the tag, so the lookups are
		// skipped and only the text is rewritten below.
		if (convertView == null)
		{
			convertView = vi.inflate(R.layout.category_list_item, parent, false);
			holder = new ViewHolder();
			holder.code = (TextView) convertView.findViewById(R.id.list_code);
			holder.name = (TextView) convertView.findViewById(R.id.list_name);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();

		holder.code.setText(list.get(position).getCode());
		holder.name.setText(list.get(position).getName());

		return convertView;
	}

	private class ViewHolder {
		TextView code;
		TextView name;
	}
}
