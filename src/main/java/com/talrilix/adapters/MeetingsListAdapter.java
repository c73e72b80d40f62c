/*
 * Lists meetings as rows of date, hour, type and remark on alternating dark and light backgrounds.
 * getView inflates meetings_list_item only when no recycled view is offered, caches the four
 * TextViews in a ViewHolder tag and refills them from the Meeting at the position. The
 * constructor's list is held by reference, and addItems and clear change it in place and notify
 * the view. refresh clears the rows and starts a MeetingsLoadTask with this adapter and the value
 * AppUtils.getCustomerCode returns at that moment.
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
import com.talrilix.objects.Meeting;
import com.talrilix.tasks.MeetingsLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class MeetingsListAdapter extends SimpleAdapter {

    private Context context = null;
    private boolean has_more_rows = false;
    /**
     * Same object the caller passed in, or a new empty list when null was given.
     */
    private ArrayList<Meeting> list;


    private class ViewHolder {
        TextView date;
        TextView hour;
        TextView type;
        TextView remark;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;

        // Lookups run only for new inflations; recycled views already hold their ViewHolder in the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.meetings_list_item, parent, false);

            holder = new ViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.meetings_list_tem_date);
            holder.hour = (TextView) convertView.findViewById(R.id.meetings_list_tem_time);
            holder.type = (TextView) convertView.findViewById(R.id.meetings_list_tem_type);
            holder.remark = (TextView) convertView.findViewById(R.id.meetings_list_tem_remark);
            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();
        // All four fields are set on each bind, so recycled rows never show another meeting's
        // text.
        holder.date.setText(list.get(position).getDate());
        holder.hour.setText(list.get(position).getHour());
        holder.type.setText(list.get(position).getType());
        holder.remark.setText(list.get(position).getRemark());

        // Position 0 gets the dark resource and position 1 the light one, alternating by parity.
        convertView.setBackgroundResource(position%2 == 0 ?
                ColorChooser.getColorDark() : ColorChooser.getColoLight());

        return convertView;
    }

    public Meeting getlastItem() {
        return (Meeting) AppUtils.getFromEnd(list, -1);
    }

    public void addItems(ArrayList<Meeting> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The customer code is read when refresh runs, so a change of customer takes effect on the
     * next call. The list is empty while the task runs.
     */
    public void refresh() {
        clear();
        (new MeetingsLoadTask(context, this)).execute(AppUtils.getCustomerCode());
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * SimpleAdapter gets null data, from and to because getCount, getItem and getView read list.
     */
    public MeetingsListAdapter(Context context, int resource, ArrayList<Meeting> items) {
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
        // The id equals the position and shifts when the list is cleared or extended.
        return position;
    }

    public boolean hasMoreRows() {
        return has_more_rows;
    }

    /**
     * Only stored; this adapter never reads the flag itself.
     */
    public void setHasMoreRows(boolean more_rows) {
        has_more_rows = more_rows;
    }

}
