/*
 * Holds the views of a procurement row with no expandable part: a text label, a sort label and the
 * RelativeLayout around the sort label. Each is looked up once by id in the constructor.
 */
package com.talrilix.adapters.procurement;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilix.R;

class MyViewHolderWithoutChild extends RecyclerView.ViewHolder {
    public TextView textView;
    public TextView sort;
    public RelativeLayout relativeLayoutSort;

    public MyViewHolderWithoutChild(@NonNull View view) {
        super(view);
        textView = view.findViewById(R.id.textView);
        sort = (TextView) view.findViewById(R.id.sort);
        relativeLayoutSort = view.findViewById(R.id.relativeLayoutSort);
    }
}
