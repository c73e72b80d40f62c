/*
 * Binds CatalogItem entries to rows showing name and code, inflating whichever layout id the
 * constructor received. getView caches the two TextViews in a ViewHolder tag and refills them from
 * the item at the position. The list is held by reference, and addItems and clear mutate it and
 * notify the view. refresh empties the list and starts an ItemsLoadTask that is handed this
 * adapter.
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
import com.talrilix.objects.CatalogItem;
import com.talrilix.tasks.ItemsLoadTask;

import java.util.ArrayList;

public class ItemsListAdapter extends SimpleAdapter {

    private Context context = null;
    private boolean has_more_rows = false;
    private ArrayList<CatalogItem> list;
    /**
     * Set from the constructor's resource and used both by SimpleAdapter and by getView. The
     * layout must contain list_name and list_code, otherwise findViewById returns null and setText
     * throws.
     */
    int layoutId;


    private class ViewHolder {
        TextView name;
        TextView code;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;

        // Child lookups happen only for new inflations; a recycled view already carries its
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);

            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.list_name);
            holder.code = (TextView) convertView.findViewById(R.id.list_code);
            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();

        holder.name.setText(list.get(position).getName());
        // The code is numeric and printed without decimals, so 1234.0 shows as "1234" and 12.5 as
        // "13".
        holder.code.setText(String.format("%.0f", list.get(position).getKod()));

        return convertView;
    }

    public CatalogItem getlastItem() {
        return (CatalogItem) AppUtils.getFromEnd(list, -1);
    }

    public void addItems(ArrayList<CatalogItem> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }


    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Null data, from and to go to SimpleAdapter because every overridden method reads list. A
     * null items argument becomes an empty list.
     */
    public ItemsListAdapter(Context context, int resource, ArrayList<CatalogItem> items) {
        super(context, null, resource, null, null);
        this.list = items;
        if (this.list == null) {
            list = new ArrayList<>(0);
        }
        this.context = context;
        this.layoutId = resource;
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
        // The id equals the position, so it does not follow an item across clear or addItems.
        return position;
    }

    public boolean hasMoreRows() {
        return has_more_rows;
    }

    /**
     * Clearing first, with its notify, leaves the list empty while the ItemsLoadTask given this
     * adapter runs.
     */
    public void refresh() {
        clear();
        (new ItemsLoadTask(context, this)).execute();
    }

    public void setHasMoreRows(boolean more_rows) {
        has_more_rows = more_rows;
    }

}
