/*
 * Fills a list view with PriceList rows held in the adapter's own ArrayList, bypassing
 * SimpleAdapter's map binding. addItems and clear change that list and notify the view, which then
 * calls getCount and getView. getView inflates a row only when no recycled view is offered and
 * caches its five TextViews in a holder stored as the view tag. Each numeric field is shown only
 * when it is non-null and nonzero, with negative values of two fields colored red. The inflater is
 * fetched once in the constructor and reused for every row.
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
import com.talrilix.objects.PriceList;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class PriceListAdapter extends SimpleAdapter {

    public PriceList getlastItem() {
        return (PriceList) AppUtils.getFromEnd(list, -1);
    }

    private ArrayList<PriceList> list;

    private boolean has_more_rows = false;

    /**
     * Shared across getView calls and reassigned from the tag on each call, so it always refers to
     * the row currently being bound.
     */
    private ViewHolder holder = null;
    private LayoutInflater layout_inflater = null;

    public PriceListAdapter(Context context, int resource, ArrayList<PriceList> list) {
        // Map data and bindings are null because count, item lookup and view binding all come from
        // list.
        super(context, null, resource, null, null);
        this.list = list;

        // A null argument becomes an empty list, so getCount returns 0 and later calls work on it.
        if (list == null) {
            this.list = new ArrayList<PriceList>(0);
        }

        layout_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItems(ArrayList<PriceList> list) {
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
        TextView workers;
        TextView hour;
        TextView price;
        TextView profit;
        TextView yesterday;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = layout_inflater.inflate(R.layout.price_list_item, parent, false);

            holder = new ViewHolder();

            holder.workers = (TextView) convertView.findViewById(R.id.workers);
            // A TextView only runs marquee scrolling while it is selected, so each field is marked
            // selected once at inflation.
            holder.workers.setSelected(true);
            holder.hour = (TextView) convertView.findViewById(R.id.hour);
            holder.hour.setSelected(true);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.price.setSelected(true);
            holder.profit = (TextView) convertView.findViewById(R.id.profit);
            holder.profit.setSelected(true);
            holder.yesterday = (TextView) convertView.findViewById(R.id.yesterday);
            holder.yesterday.setSelected(true);
            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();

        PriceList price_list = list.get(position);

        // The null check comes first because comparing with 0 unboxes the value; %.0f rounds half
        // up, so 12.5 shows as 13.
        if (price_list.getKod() != null && price_list.getKod() != 0) {
            holder.workers.setText(String.format("%.0f", price_list.getKod()));
        } else {
            // Clearing is skipped when the view is already empty by AppUtils.isTextViewEmpty,
            // while a recycled view holding old text is still blanked.
            if (!AppUtils.isTextViewEmpty(holder.workers)) {
                holder.workers.setText("");
            }
        }

        if (price_list.getName() != null && !price_list.getName().isEmpty()) {
            holder.hour.setText(price_list.getName());
        } else {
            if (!AppUtils.isTextViewEmpty(holder.hour)) {
                holder.hour.setText("");
            }
        }
        if (price_list.getMhr() != null && price_list.getMhr() != 0) {
            // Negative values turn red and others grey, and the color is set on every bind because
            // a recycled view keeps the last one; -3.456 shows as -3.46 in red.
            if (price_list.getMhr() < 0)
                holder.price.setTextColor(Color.RED);
            else
                holder.price.setTextColor(Color.parseColor("#FF6D6D6D"));
            // String.format uses the default locale, so the decimal separator can be a comma.
            holder.price.setText(String.format("%.2f", price_list.getMhr()));
        } else {
            if (!AppUtils.isTextViewEmpty(holder.price)) {
                holder.price.setText("");
            }
        }
        if (price_list.getAczDis() != null && price_list.getAczDis() != 0) {
            holder.profit.setText(String.format("%.2f", price_list.getAczDis()));
        } else {
            if (!AppUtils.isTextViewEmpty(holder.profit)) {
                holder.profit.setText("");
            }
        }
        if (price_list.getNetto() != null && price_list.getNetto() != 0) {
            Double netto;
            netto = price_list.getNetto();
            // Double.compare puts -0.0 below 0.0, but -0.0 already fails the != 0 test above and
            // goes to the blank branch.
            int compare = Double.compare(netto, 0.0);

            if(   compare < 0)
                holder.yesterday.setTextColor(Color.RED);
            else
            holder.yesterday.setTextColor(Color.parseColor("#FF6D6D6D"));
            holder.yesterday.setText(String.format("%.2f", price_list.getNetto()));
        } else {
            if (!AppUtils.isTextViewEmpty(holder.yesterday)) {
                holder.yesterday.setText("");
            }
        }

        int colorDark = ColorChooser.getColorDark();
        int colorLight = ColorChooser.getColoLight();
        int color = (position % 2 == 0) ? colorDark : colorLight;
        // Even positions use the dark color and odd positions the light one, so row 4 gets
        // colorDark.
        convertView.setBackgroundResource(color);

        return (convertView);
    }

    public boolean hasMoreRows() {
        return has_more_rows;
    }

    public void setHasMoreRows(boolean has_more_rows) {
        this.has_more_rows = has_more_rows;
    }
}
