/*
 * Backs a list view of price-history rows from its own ArrayList of Price objects instead of the
 * SimpleAdapter data map. Callers fill and empty the list through addItems and clear, and each
 * notifies the view so it re-queries getCount and getView. getView recycles row views through a
 * tag-stored holder, shows price and discount only when they parse to a nonzero value, and stripes
 * rows by position. A has-more-rows flag is kept for callers and is not read here.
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
import com.talrilix.objects.Price;
import com.talrilix.utils.ColorChooser;
import com.talrilix.utils.Utils;

import java.util.ArrayList;

public class PriceHistoryListAdapter extends SimpleAdapter {
    public Price getlastItem() {
        // Delegates to AppUtils.getFromEnd with offset -1 and casts the result to Price.
        return (Price) AppUtils.getFromEnd(list, -1);
    }

    private ArrayList<Price> list;

    private Context context = null;
    private boolean has_more_rows = false;

    public PriceHistoryListAdapter(Context context, int resource, ArrayList<Price> list) {
        // The map data and from/to bindings are null because every method that reads data is
        // overridden to use list.
        super(context, null, resource, null, null);
        this.list = list;

        // A null argument is replaced by an empty list, so getCount returns 0 and addItems has a
        // list to append to.
        if (list == null) {
            this.list = new ArrayList<Price>(0);
        }

        this.context = context;
    }

    public void addItems(ArrayList<Price> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        TextView date;
        TextView price;

        TextView discountPercent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ViewHolder holder;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (v == null) {
            v = inflater.inflate(R.layout.price_history_list_item, parent, false);

            holder = new ViewHolder();
            holder.date = (TextView) v.findViewById(R.id.date);
            holder.price = (TextView) v.findViewById(R.id.price);
            holder.discountPercent = (TextView) v.findViewById(R.id.discount_percent);

            v.setTag(holder);
        }
        // Read back on both paths, so a recycled view reuses the holder set when it was inflated.
        holder = (ViewHolder) v.getTag();

        holder.date.setText(list.get(position).getDate());

        // Zero is blanked rather than shown, and a recycled row needs the explicit empty text or
        // it would keep the previous row's value.
        double price = Utils.parseDouble(list.get(position).getPrice());
        if (price != 0) {
            holder.price.setText(list.get(position).getPrice());
        } else {
            holder.price.setText("");
        }

        double discountPercent = Utils.parseDouble(list.get(position).getDiscount());
        if (discountPercent != 0) {
            holder.discountPercent.setText(list.get(position).getDiscount());
        } else {
            holder.discountPercent.setText("");
        }

        int colorDark = ColorChooser.getColorDark();
        int colorLight = ColorChooser.getColoLight();
        // Even positions get the dark color and odd ones the light color, so position 3 gets
        // colorLight.
        int color = (position % 2 == 0) ? colorDark : colorLight;
        v.setBackgroundResource(color);

        return (v);
    }

    public boolean hasMoreRows() {
        return has_more_rows;
    }

    public void setHasMoreRows(boolean has_more_rows) {
        this.has_more_rows = has_more_rows;
    }
}
