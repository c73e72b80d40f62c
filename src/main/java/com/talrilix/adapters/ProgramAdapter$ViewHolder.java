package com.talrilix.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.R;

/**
 * Holds the views of one row. The figure views are looked up only for program_list_item and stay
 * null for other layouts.
 */
public class ProgramAdapter$ViewHolder extends RecyclerView.ViewHolder {
    TextView avgText;
    TextView idText;
    CheckBox selectBox;
    TextView sumText;
    TextView qtyText;
    TextView nameText;
    TextView percentProfitText;
    TextView profitText;
    LinearLayout line1Layout;
    LinearLayout line2Layout;

    public ProgramAdapter$ViewHolder(ProgramAdapter adapter, View view) {
        super(view);
        this.selectBox = (CheckBox)view.findViewById(R.id.select);
        this.idText = (TextView)view.findViewById(R.id.id);
        this.nameText = (TextView)view.findViewById(R.id.name);
        // Uses the same layout check as onBindViewHolder, so the figure views it finds are exactly
        // the ones the bind writes to.
        if(adapter.textViewResourceId == R.layout.program_list_item) {
            this.qtyText = (TextView)view.findViewById(R.id.qty);
            this.avgText = (TextView)view.findViewById(R.id.avg);
            this.sumText = (TextView)view.findViewById(R.id.sum);
            this.percentProfitText = (TextView)view.findViewById(R.id.precent_profit);
            this.profitText = (TextView)view.findViewById(R.id.profit);
            this.line1Layout = (LinearLayout)view.findViewById(R.id.line1);
            this.line2Layout = (LinearLayout)view.findViewById(R.id.line2);
        }

    }
}
