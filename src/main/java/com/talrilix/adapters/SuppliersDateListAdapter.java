/*
 * Binds a private copy of a supplier list to RecyclerView rows built from simple_list_item and
 * turns a tap into a selection. A tap stores the row's supplier on the ComaxApplication instance
 * and dismisses the SupplierDateSelectDialog. addItems and clear change only the copy and redraw
 * every row.
 */
package com.talrilix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.SupplierDateSelectDialog;
import com.talrilix.objects.Supplier;
import com.talrilix.utils.ColorChooser;

import java.util.ArrayList;

/**
 * RecyclerView rows of suppliers (name and code). The adapter keeps its own copy of the rows, so
 * the dialog can clear it and refill it from its full supplier list when filtering. Tapping a row
 * makes that supplier the selected one and dismisses the dialog.
 */
public class SuppliersDateListAdapter extends RecyclerView.Adapter<SuppliersDateListAdapter.ViewHolder> {

    private ArrayList<Supplier> list;
    private Context context;
    private SupplierDateSelectDialog dialog;

    public SuppliersDateListAdapter(Context context, ArrayList<Supplier> suppliers, SupplierDateSelectDialog dialog) {
        this.context = context;
        this.dialog = dialog;
        // Copied so that clear and addItems never change the caller's list; a null list gives an
        // empty one.
        list = suppliers != null ? new ArrayList<Supplier>(suppliers) : new ArrayList<Supplier>();
    }

    public void addItems(ArrayList<Supplier> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Inner rather than static, so a click can reach the adapter's list and dialog.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView codeView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.list_name);
            codeView = (TextView) itemView.findViewById(R.id.list_code);
            // One listener per holder, set once at creation; the position is looked up at click
            // time, so it stays right after the holder is rebound to another row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION while the holder's data is pending, e.g. a
            // tap right after clear; without this check list.get would be called with -1 and
            // throw.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ComaxApplication.getInstance().setSupplier(list.get(position));
            dialog.dismiss();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every row uses simple_list_item; viewType is ignored.
        return new ViewHolder(inflater.inflate(R.layout.simple_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Supplier supplier = list.get(position);
        holder.nameView.setText(supplier.getName());
        // A null code shows as empty text instead of throwing on toString.
        holder.codeView.setText(supplier.getKod() != null ? supplier.getKod().toString() : "");
        // Set on every bind, so recycled holders take their new position's shade: even dark, odd
        // light.
        holder.itemView.setBackgroundResource(position % 2 == 0 ? ColorChooser.getColorDarkSimpleSelect() : ColorChooser.getColorLightSimpleSelect());
    }
}
