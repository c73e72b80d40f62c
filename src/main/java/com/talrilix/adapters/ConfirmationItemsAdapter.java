/*
 * Binds SalesRecommendation items for a confirmation dialog into RecyclerView rows that show the
 * item code and trimmed name on alternating backgrounds. onCreateViewHolder inflates a row, and
 * the holder finds its two text views once; onBindViewHolder then fills them for a given position.
 * The list is held by reference, not copied.
 */
package com.talrilix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.dialogs.ConfirmationItemsDialog;
import com.talrilix.utils.ColorChooser;

import java.util.List;

public class ConfirmationItemsAdapter  extends RecyclerView.Adapter<ConfirmationItemsAdapter.ViewHolder> {

    private List<SalesRecommendation> list;
    private Context context;
    private ConfirmationItemsDialog dialog;
    private LayoutInflater mLayoutInflater;

    public ConfirmationItemsAdapter(Context context, ConfirmationItemsDialog confDialog, List<SalesRecommendation> recommendations) {
        this.context = context;
        dialog = confDialog;
        list = recommendations;
    }

    public class ViewHolder extends RecyclerView.ViewHolder   {
        TextView itemCode;
        TextView itemName;

        public ViewHolder(View itemView) {
            super(itemView);
            itemCode = (TextView) itemView.findViewById(R.id.itemCode);
            itemName = (TextView) itemView.findViewById(R.id.itemName);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // "%.0f" prints the code as a whole number with no decimals, e.g. 1234.0 prints as 1234,
        // so getKod must return a floating-point value.
        holder.itemCode.setText(String.format( "%.0f", list.get(position).getKod()));
        holder.itemName.setText(list.get(position).getNm().trim());
        // Even positions get the dark background and odd positions the light one, e.g. position 0
        // is dark and position 1 is light.
        holder.itemView.setBackgroundResource((position%2==0 ? ColorChooser.getColorDarkSimpleSelect() : ColorChooser.getColorLightSimpleSelect()));
    }

    @Override
    public ConfirmationItemsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.confirmation_adapter_single_line, parent, false);
        return new ViewHolder(view);
    }
}
