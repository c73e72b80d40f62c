/*
 * Lists Project rows from an ArrayList the adapter owns, showing each project's name and code on
 * alternating backgrounds. SimpleAdapter is given null data and mappings. getCount, getItem,
 * getItemId and getView are overridden to read the list instead. addItems and clear change the
 * list and call notifyDataSetChanged so attached views refresh.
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
import com.talrilix.objects.Project;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class ProjectListAdapter extends SimpleAdapter {

	private Context context = null;
	private boolean has_more_rows = false;
	private ArrayList<Project> list;

	public Project getlastItem() {
		// Delegates to AppUtils.getFromEnd with offset -1 and casts the result to Project.
		return (Project) AppUtils.getFromEnd(list, -1);
	}

	public ProjectListAdapter(Context context,  int rowResourceId,
			ArrayList<Project> items) {
		super(context, null, rowResourceId, null, null);

		this.list=items;

		// A null items argument becomes an empty list, so list is never null and addItems and
		// clear can always run.
		if (items == null)
			this.list = new ArrayList<Project>(0);

		this.context=context;

	}

	public void addItems(ArrayList<Project> list) {
		// Appends to the adapter's list; passing null throws from addAll.
		this.list.addAll(list);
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
		// A row's position serves as its id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater	mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A holder is created only for a new view and stored in its tag; recycled views reuse
		// theirs. simple_list_item is always inflated, whatever row resource the constructor
		// received.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.simple_list_item, parent,
					false);

			ViewHolder holder = new ViewHolder(this, 0);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.list_name);
			holder.codeText = (TextView) convertView
					.findViewById(R.id.list_code);

			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();

		holder.nameText.setText(list.get(position).getName());
		// getKod() must not be null, because toString is called on it.
		holder.codeText.setText(list.get(position).getKod().toString());

		convertView.setBackgroundResource((position%2==0)?ColorChooser.getColorDarkSimpleSelect():ColorChooser.getColorLightSimpleSelect());
		convertView.setPadding(5,5,5,5);

		return convertView;
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	 public void setHasMoreRows(boolean hasMoreRows){
		has_more_rows = hasMoreRows;
	}
	 

    static class ViewHolder {
        TextView codeText;
        TextView nameText;

        private ViewHolder(ProjectListAdapter adapter) {}

        ViewHolder(ProjectListAdapter adapter, int i) {
            this(adapter);
        }
    }
}
