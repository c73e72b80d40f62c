/*
 * Binds a list of Product objects to invoice-detail rows showing line, code, name, quantity,
 * price, discount and sum. getView inflates a row only when no recycled view is offered and caches
 * its TextViews in a ViewHolder stored as the view's tag. It then fills those TextViews from the
 * product at that position, colours non-positive sums and quantities red, and alternates two
 * background resources. The list passed to the constructor is kept by reference, and addItems and
 * clear change it in place and notify the view. refresh starts an InvoiceDetailsLoadTask that is
 * given the Updateable parent rather than this adapter.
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
import com.talrilix.interfaces.Updateable;
import com.talrilix.objects.Product;
import com.talrilix.tasks.InvoiceDetailsLoadTask;
import com.talrilix.utils.ColorChooser;
import com.talrilix.utils.Utils;

import java.util.ArrayList;

public class InvoiceDetailsListAdapter extends SimpleAdapter {

    private Context context = null;
    /**
     * Read and written only through hasMoreRows and setHasMoreRows; nothing in this class consults
     * it.
     */
    private boolean has_more_rows = false;
    /**
     * Same object the caller passed in, so changes made to it outside the adapter show up after
     * the next notifyDataSetChanged.
     */
    private ArrayList<Product> list;
    /**
     * Handed to InvoiceDetailsLoadTask in refresh; inside getView the ViewGroup parameter of the
     * same name hides this field.
     */
    private Updateable parent = null;


    /**
     * Holds the row's child views so findViewById runs only once per inflated row, not on every
     * bind.
     */
    private class ViewHolder {
        TextView line;
        TextView item;
        TextView name;
        TextView quantity;
        TextView price;
        TextView discount;
        TextView sum;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;

        // Only a new inflation looks up child views; a recycled view already carries its holder in
        // the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.open_invoice_details_list_item, parent, false);

            holder = new ViewHolder();
            holder.line = (TextView) convertView.findViewById(R.id.line);
            // Each TextView is marked selected once, at inflation, and a recycled row keeps that
            // state.
            holder.line.setSelected(true);
            holder.item = (TextView) convertView.findViewById(R.id.item);
            holder.item.setSelected(true);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.name.setSelected(true);
            holder.quantity = (TextView) convertView.findViewById(R.id.quantity);
            holder.quantity.setSelected(true);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.price.setSelected(true);
            holder.discount = (TextView) convertView.findViewById(R.id.discount);
            holder.discount.setSelected(true);
            TextView price_netto = (TextView) convertView.findViewById(R.id.price_netto);
            price_netto.setSelected(true);
            holder.sum = (TextView) convertView.findViewById(R.id.sum);
            holder.sum.setSelected(true);
            convertView.setTag(holder);
        }

        // Reading the tag after the branch covers both a fresh and a recycled view.
        holder = (ViewHolder) convertView.getTag();

        Product item = list.get(position);
        holder.line.setText(item.getLine().toString());
        holder.item.setText(item.getKod());
        holder.name.setText(item.getName());
        // "%.0f" prints a whole number, rounding half up in the default locale, so 2.4 shows as
        // "2" and 2.5 as "3".
        holder.quantity.setText(String.format("%.0f", item.getQuantity()));
        holder.price.setText(item.getMhr());
        holder.discount.setText(item.getAcz_dis());
        holder.sum.setText(item.getMoney());

        // Non-positive sums and quantities are shown in red
        double sum = Utils.parseDouble(item.getMoney());
        // Both branches set a colour because a recycled row keeps its previous colour. Without the
        // else, a positive sum drawn in a view that last showed a negative one would stay red.
        if (sum <= 0) {
            holder.sum.setTextColor(Color.RED);
        } else {
            AppUtils.setTextColorFromResource(context, R.color.medium_gray, holder.sum);
        }
        double quantity = item.getQuantity();
        if (quantity <= 0) {
            holder.quantity.setTextColor(Color.RED);
        } else {
            AppUtils.setTextColorFromResource(context, R.color.medium_gray, holder.quantity);
        }

        // Even positions get the dark resource and odd ones the light one, so position 0 is dark,
        // 1 is light and 2 is dark again.
        convertView.setBackgroundResource(position%2 == 0 ?
                ColorChooser.getColorDark() : ColorChooser.getColoLight());

        return convertView;
    }


    public Product getlastItem() {
        return (Product) AppUtils.getFromEnd(list, -1);
    }

    /**
     * Appends to the shared list and notifies, so the list view asks getCount and getView again.
     */
    public void addItems(ArrayList<Product> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }


    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * SimpleAdapter is given null data, from and to because getCount, getItem and getView here all
     * read list instead. A null items argument becomes an empty list, so getCount returns 0 rather
     * than throwing.
     */
    public InvoiceDetailsListAdapter(Context context, int resource, ArrayList<Product> items, Updateable parent) {
        super(context, null, resource, null, null);
        this.list = items;
        if (this.list == null) {
            list = new ArrayList<>(0);
        }
        this.context = context;
        this.parent = parent;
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
        // The id is just the position, so ids shift whenever clear or addItems changes the list.
        return position;
    }

    public boolean hasMoreRows() {
        return has_more_rows;
    }

    /**
     * Starts a new task on each call without clearing the current rows, and passes the Updateable
     * parent instead of this adapter.
     */
    public void refresh() {
        (new InvoiceDetailsLoadTask(context, parent)).execute();
    }

    public void setHasMoreRows(boolean more_rows) {
        has_more_rows = more_rows;
    }

}
