/*
 * Shows Product entries as simple rows of name and code on alternating select-style backgrounds.
 * getView inflates simple_list_item only when no recycled view is offered, caches the two
 * TextViews in a ViewHolder tag, and refills them from the product at the position. The
 * constructor's list is kept by reference, and addItems and clear change it in place and notify
 * the view. has_more_rows is only a stored flag, exposed through its getter and setter.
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
import com.talrilix.objects.Product;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class ItemListAdapter extends SimpleAdapter {

    private Context context = null;
    private boolean has_more_rows = false;
    private ArrayList<Product> list;


    private class ViewHolder {
        TextView name;
        TextView code;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;

        // A recycled view already has its holder in the tag, so lookups happen only for new
        // inflations.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.simple_list_item, parent, false);

            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.list_name);
            holder.code = (TextView) convertView.findViewById(R.id.list_code);
            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();

        // Each bind overwrites both fields, so a recycled row never keeps text from another
        // product.
        holder.name.setText(list.get(position).getName());
        holder.code.setText(list.get(position).getKod());

        // Uses the select variants of the dark and light colours: position 0 gets the dark one,
        // position 1 the light one.
        convertView.setBackgroundResource(position%2 == 0 ?
                ColorChooser.getColorDarkSimpleSelect() : ColorChooser.getColorLightSimpleSelect());

        return convertView;
    }

    public Product getlastItem() {
        return (Product) AppUtils.getFromEnd(list, -1);
    }

    public void addItems(ArrayList<Product> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }


    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * The data, from and to passed to SimpleAdapter are null because the overridden methods read
     * list. A null items argument becomes an empty list.
     */
    public ItemListAdapter(Context context, int resource, ArrayList<Product> items) {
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
        // The id equals the position and changes when rows are added or cleared.
        return position;
    }

    public boolean hasMoreRows() {
        return has_more_rows;
    }

    public void setHasMoreRows(boolean more_rows) {
        has_more_rows = more_rows;
    }

}
