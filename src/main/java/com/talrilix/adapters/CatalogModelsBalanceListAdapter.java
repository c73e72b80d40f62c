/*
 * Binds catalog models into list rows showing an image, code, name, item count and balance, and
 * reuses row views through a ViewHolder tag. Each bind sets every field again, so a recycled row
 * keeps nothing from the model it showed before; the balance color captured when the row was
 * inflated is used to undo a red negative value. Models are appended with addItems or dropped with
 * clear, and each call is followed by notifyDataSetChanged.
 */
package com.talrilix.adapters;

import app.util.AppUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.dialogs.ViewImageDialog;
import com.talrilix.objects.CatalogModel;
import com.talrilix.utils.Utils;
import com.ixbedex.ImageLoaderHelper;

import java.util.ArrayList;

public class CatalogModelsBalanceListAdapter extends SimpleAdapter {

    /**
     * Never null after construction, since a null argument is replaced by an empty list.
     */
    private ArrayList<CatalogModel> list = null;
    private boolean has_more_rows = false;
    Context context = null;
    private ImageLoaderHelper image_loader = null;

    View listItem = null;



    public CatalogModel getlastItem() {
        return (CatalogModel) AppUtils.getFromEnd(list, -1);
    }

    public CatalogModelsBalanceListAdapter(Context context, int resource,
                                           ArrayList<CatalogModel> list) {
        super(context, null, resource, null, null);

        this.list = list;
        if (this.list == null) this.list = new ArrayList<CatalogModel>(0);
        this.context = context;

        image_loader = new ImageLoaderHelper(context);
    }

    public void addItems(final ArrayList<CatalogModel> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return this.list.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they are not stable once clear empties the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        if(view != null) {
            listItem = view;
        } else {
            listItem = inflater.inflate(R.layout.catalog_models_balance_list_item, parent, false);

            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView)listItem.findViewById(R.id.image);
            holder.image.setSelected(true);
            holder.code = (TextView)listItem.findViewById(R.id.code);
            holder.code.setSelected(true);
            holder.name = (TextView)listItem.findViewById(R.id.name);
            holder.name.setSelected(true);
            holder.items = (TextView)listItem.findViewById(R.id.items);
            holder.items.setSelected(true);
            holder.balance = (TextView) listItem.findViewById(R.id.balance);
            holder.balance.setSelected(true);
            // Saves the layout's own balance colors once per inflated row so that non-negative
            // balances can return to them after the row showed a red value.
            holder.balanceColors = holder.balance.getTextColors();

            listItem.setTag( holder );
        }

        ViewHolder tag = (ViewHolder) listItem.getTag();

        final CatalogModel model = this.list.get(position);

        // Models with an image load it from formatModelImageURL and open ViewImageDialog on tap;
        // models without one get the no_photo placeholder and lose any click listener left on the
        // recycled view.
        if (model.hasImage()) {
            String url = Utils.formatModelImageURL(model);
            image_loader.DisplayImage(url, tag.image);
            tag.image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    new ViewImageDialog(context, R.layout.dialog_image_view, model, 3).show();
                }
            });


        } else{
            tag.image.setOnClickListener(null);
            tag.image.setImageResource(R.drawable.no_photo_250px_new);
        }

        tag.code.setText(list.get(position).getKod().toString());

        // A blank name and the literal text "null", in any case, both show as an empty name.
        if(TextUtils.isEmpty(model.getName()) || "null".equalsIgnoreCase(model.getName())){
            tag.name.setText("");
        }else{

            tag.name.setText(list.get(position).getName());
        }


        // The item count is followed by a space and the R.string.items text, e.g. a count of 12
        // gives "12 " plus that string.
        tag.items.setText(list.get(position).getItems().toString() + " " + context.getString(R.string.items));

        if (list.get(position).getBalance() < 0) {
            tag.balance.setTextColor(Color.RED);
        } else {
            tag.balance.setTextColor(tag.balanceColors);
        }
        // A zero balance shows nothing. Otherwise the row shows the R.string.balance label, two
        // spaces, and the value with grouping and two decimals; in an English locale -1234.5
        // becomes "-1,234.50", shown in red.
        tag.balance.setText(list.get(position).getBalance().doubleValue() != 0 ? context.getString(R.string.balance) + ":  " + String.format("%,.2f", list.get(position).getBalance()) : "");

        return listItem;
    }

    public boolean hasMoreRows() {
        return has_more_rows;
    }

    public void setHasMoreRows(boolean has_more_rows) {
        this.has_more_rows = has_more_rows;
    }

    /**
     * Cached child views plus the row's original balance colors, stored as the row's tag.
     */
    private class ViewHolder {
        ImageView image;
        TextView code;
        TextView name;
        TextView items;
        TextView balance;
        ColorStateList balanceColors;
    }
}
