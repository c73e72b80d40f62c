/*
 * Shows meetings in columns for date, type, customer, user and remark, highlighting the selected
 * row and the column the list is sorted by. getView paints the row with a fixed colour when its
 * position equals selectedItem, and restores the white/gray selector otherwise. It then clears
 * every column background, gives only the column named by sort its highlight, and fills the cached
 * TextViews from the MeetingCommon at that position. setSort and setSelectedItem only store
 * values, so they appear once rows are rebuilt. The list is held by reference, and refresh clears
 * it and starts MeetingsAllLoadTask with this adapter.
 */
package com.talrilix.adapters;

import app.util.AppUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.MeetingCommon;
import com.talrilix.tasks.MeetingsAllLoadTask;

import java.util.ArrayList;

public class MeetingsAllListAdapter extends SimpleAdapter {

    private Context context = null;
    /**
     * Must match one of the switch keys in getView: Date, CustomerNm, UserNm, Type or Remark. Any
     * other string leaves no column highlighted, and null makes the String switch throw
     * NullPointerException.
     */
    private String sort = "Date";
    private boolean has_more_rows = false;
    /**
     * -1 matches no position, because positions start at 0. It stores a position, not a meeting,
     * so after clear or new data it marks whatever row now sits there.
     */
    private int selectedItem = -1;
    private ArrayList<MeetingCommon> list;


    private class ViewHolder {
        TextView date;
        TextView type;
        TextView customer;
        TextView user;
        TextView remark;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;

        // Child views are looked up only when a row is inflated; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.meetings_all_list_item, parent, false);

            holder = new ViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.m_date);
            holder.type = (TextView) convertView.findViewById(R.id.m_type);
            holder.customer = (TextView) convertView.findViewById(R.id.m_customer);
            holder.user = (TextView) convertView.findViewById(R.id.m_user);
            holder.remark = (TextView) convertView.findViewById(R.id.m_remark);
            convertView.setTag(holder);
        }


        // Computed before the column pass because a selected row's sort column gets the same plain
        // colour as the row, while an unselected one gets the dark-gray selector.
        boolean selected_flag = false;
        if (position == selectedItem) {
            selected_flag = true;
            convertView.setBackgroundColor(Color.parseColor("#a1a1a1"));
        } else {
            selected_flag = false;
            // The else branch must reset the background, because a recycled view may still carry
            // the selected colour from another position.
            convertView.setBackground(context.getDrawable(R.drawable.list_background_selector_white_gray));
        }


        // Highlight the column the list is sorted by
        View view;
        // Clearing all five columns first stops a recycled row from keeping the highlight of an
        // earlier sort column.
        for (int id : new int[]{R.id.m_date, R.id.m_customer, R.id.m_user, R.id.m_type, R.id.m_remark}) {
            convertView.findViewById(id).setBackground(null);
        }
        // Example: with sort "UserNm" and the row unselected, only m_user gets the dark-gray
        // selector. When the row is selected, m_user gets the same colour as the whole row.
        switch (getSort()) {
            case "Date":
                view = convertView.findViewById(R.id.m_date);
                if (selected_flag) {
                    view.setBackgroundColor(Color.parseColor("#a1a1a1"));
                } else {
                    view.setBackground(context.getDrawable(R.drawable.list_background_selector_dark_gray));
                }
                break;
            case "CustomerNm":
                view = convertView.findViewById(R.id.m_customer);
                if (selected_flag) {
                    view.setBackgroundColor(Color.parseColor("#a1a1a1"));
                } else {
                    view.setBackground(context.getDrawable(R.drawable.list_background_selector_dark_gray));
                }
                break;
            case "UserNm":
                view = convertView.findViewById(R.id.m_user);
                if (selected_flag) {
                    view.setBackgroundColor(Color.parseColor("#a1a1a1"));
                } else {
                    view.setBackground(context.getDrawable(R.drawable.list_background_selector_dark_gray));
                }
                break;
            case "Type":
                view = convertView.findViewById(R.id.m_type);
                if (selected_flag) {
                    view.setBackgroundColor(Color.parseColor("#a1a1a1"));
                } else {
                    view.setBackground(context.getDrawable(R.drawable.list_background_selector_dark_gray));
                }
                break;
            case "Remark":
                view = convertView.findViewById(R.id.m_remark);
                if (selected_flag) {
                    view.setBackgroundColor(Color.parseColor("#a1a1a1"));
                } else {
                    view.setBackground(context.getDrawable(R.drawable.list_background_selector_dark_gray));
                }
                break;


        }


        // Read after the background work; for a fresh view the tag was set in the inflation branch
        // above.
        holder = (ViewHolder) convertView.getTag();
        holder.date.setText(list.get(position).getDate());
        holder.customer.setText(list.get(position).getCustomer());
        holder.user.setText(list.get(position).getUser());
        holder.type.setText(list.get(position).getType());
        holder.remark.setText(list.get(position).getRemark());

        return convertView;
    }

    /**
     * Does not notify; call notifyDataSetChanged afterwards to redraw the highlight.
     */
    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }


    public MeetingCommon getlastItem() {
        return (MeetingCommon) AppUtils.getFromEnd(list, -1);
    }

    public void addItems(ArrayList<MeetingCommon> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }


    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Null data, from and to go to SimpleAdapter because the overridden methods read list. A null
     * items argument becomes an empty list.
     */
    public MeetingsAllListAdapter(Context context, int resource, ArrayList<MeetingCommon> items) {
        super(context, null, resource, null, null);
        this.list = items;
        if (this.list == null) {
            list = new ArrayList<>(0);
        }
        this.context = context;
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

    /**
     * Clearing first leaves the list empty while the MeetingsAllLoadTask given this adapter runs.
     */
    public void refresh() {
        clear();
        (new MeetingsAllLoadTask(context, this)).execute();
    }

    public void setHasMoreRows(boolean more_rows) {
        has_more_rows = more_rows;
    }

    /**
     * Only stores the position; existing rows keep their old background until they are rebound.
     */
    public void setSelectedItem(int position) {
        selectedItem = position;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

}
