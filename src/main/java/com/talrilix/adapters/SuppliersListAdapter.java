/*
 * Backs a list view with Supplier objects kept in its own ArrayList instead of SimpleAdapter's map
 * data, drawing each row from the layout id given to the constructor. When that id is
 * R.layout.customers_list_item, rows also show a phone and two clickable views whose clicks come
 * back to this adapter, which finds the matching supplier and opens either a supplier menu dialog
 * or a details dialog. Other layouts get alternating background colours instead. addItems replaces
 * the contents, and refresh empties the rows and starts a SuppliersLoadTask that is handed this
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
import com.talrilix.dialogs.SupplierMenuDialog;
import com.talrilix.dialogs.SuppliersDetailsDialog;
import com.talrilix.dialogs.dialogmanager.BaseDialog;
import com.talrilix.objects.Supplier;
import com.talrilix.tasks.SuppliersLoadTask;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

public class SuppliersListAdapter extends SimpleAdapter implements View.OnClickListener {

    /**
     * Backing rows, never null after construction because a null argument is replaced by an empty
     * list; getView shows a null element as a fixed label with an empty code.
     */
    private ArrayList<Supplier> list;

    private Context context = null;
    /**
     * Inflated for every row, and also decides whether the phone and button views are bound with
     * click handlers or the row gets a striped background.
     */
    private int textViewResourceId;
    /**
     * Index left by the search loop in onClick, so after a click it still holds the position of
     * the matched row.
     */
    int matchIndex;

    /**
     * Only stored and returned through setHasMoreRows and hasMoreRows; nothing in the adapter
     * reads it.
     */
    private boolean has_more_rows = false;

    public Supplier getlastItem() {
        return (Supplier) AppUtils.getFromEnd(list, -1);
    }

    public SuppliersListAdapter(Context context, int textViewResourceId, ArrayList<Supplier> listData) {
        // SimpleAdapter gets null data and mappings, and every method that reads rows is
        // overridden to use list instead.
        super(context, null, textViewResourceId, null, null);

        this.list = listData;
        if (this.list == null) {
            this.list = new ArrayList<Supplier>(0);
        }
        this.context = context;
        this.textViewResourceId = textViewResourceId;

    }

    /**
     * Replaces rather than appends: current rows are cleared before items are added, so passing
     * the adapter's own backing list would leave it empty.
     */
    public void addItems(ArrayList<Supplier> items) {
        if (this.list != null) {
            this.list.clear();
        }
        this.list.addAll(items);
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
        // The position doubles as the id, so ids shift whenever rows are added or removed.
        return position;
    }

    public ArrayList<Supplier> getList() {
        return list;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // Views are looked up once per inflated row and cached in the tag, and recycled rows reuse
        // that holder.
        if (row == null) {
            row = inflater.inflate(textViewResourceId, parent, false);
            holder = new ViewHolder();

            holder.nameView = (TextView) row.findViewById(R.id.list_name);
            holder.codeView = (TextView) row.findViewById(R.id.list_code);

            // Only this layout has phone, more and details views; for any other layout those
            // holder fields stay null.
            if (textViewResourceId == R.layout.customers_list_item) {
                holder.phoneView = (TextView) row.findViewById(R.id.list_item_phone);
                holder.moreView = (TextView) row.findViewById(R.id.more);
                holder.detailsView = (TextView) row.findViewById(R.id.details);
            }
            row.setTag(holder);
        }
        row.setId(position);
        holder = (ViewHolder) row.getTag();
        holder.nameView.setText(list.get(position) != null ? list.get(position).getName() : "כל ספקי המשנה");

        // The code prefers getmCode and falls back to getKod; if both are null, no text is set and
        // a recycled row keeps its previous code text.
        if (list.get(position) != null) {
            if (list.get(position).getmCode() != null) {
                holder.codeView.setText(list.get(position).getmCode().toString());
            } else if (list.get(position).getKod() != null) {
                holder.codeView.setText(list.get(position).getKod().toString());
            }
        } else
            holder.codeView.setText("");

        // Customers-layout rows route both buttons to onClick, while other layouts stripe even
        // positions dark and odd positions light.
        if (textViewResourceId == R.layout.customers_list_item) {
            holder.phoneView.setText(list.get(position).getMobile());
            holder.moreView.setOnClickListener(this);
            holder.detailsView.setOnClickListener(this);
        } else
            row.setBackgroundResource(position % 2 == 0 ? ColorChooser.getColorDarkSimpleSelect() : ColorChooser.getColorLightSimpleSelect());
        return row;
    }


    private static class ViewHolder {
        TextView nameView, codeView, phoneView, moreView, detailsView;
    }

    public boolean hasMoreRows() {
        return has_more_rows;
    }

    public void setHasMoreRows(boolean has_more_rows) {
        this.has_more_rows = has_more_rows;
    }

    @Override
    public void onClick(View viewParent) {
        // the clicked view sits two levels below the list row
        View view = (View) viewParent.getParent().getParent();

        ViewHolder holder = (ViewHolder) view.getTag();
        // The clicked view carries no position, so the row's displayed code text is the only link
        // back to the data.
        String searchString = holder.codeView.getText().toString();

        // Finds the first row whose shown code (getmCode, else getKod) equals the code text shown
        // in the clicked row.
        for (matchIndex = 0; matchIndex < list.size(); matchIndex++) {
            // String.valueOf turns each code into text the same way getView shows it, so a
            // supplier with mCode 17 yields "17" and matches a row showing 17.
            if (String.valueOf(list.get(matchIndex).getmCode() != null ? list.get(matchIndex).getmCode() : list.get(matchIndex).getKod()).equals(searchString))
                break;
        }

        Supplier customer = list.get(matchIndex);
        BaseDialog dialog = null;
        // Only the more and details ids open a dialog; any other id returns before show is
        // reached.
        switch (viewParent.getId()) {
            case R.id.more:

                dialog = new SupplierMenuDialog(context, customer, R.layout.dialog_supplier_menu);
                break;
            case R.id.details:

                dialog = new SuppliersDetailsDialog(context, R.layout.dialog_supplier_details, customer, null);
                break;
            default:
                return;
        }
        dialog.show();
    }

    /**
     * Clears first so the list empties at once, then starts a SuppliersLoadTask that is handed
     * this adapter.
     */
    public void refresh() {
        this.clear();
        new SuppliersLoadTask(this.context, this, null).execute();
    }
}
