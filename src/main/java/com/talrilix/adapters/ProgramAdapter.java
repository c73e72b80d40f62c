/*
 * Binds sales-profit rows into a RecyclerView and keeps each row's checkbox in step with selection
 * lists held on the application singleton. The layout resource passed to the constructor decides
 * how much of a row is bound and which lists change. With program_list_item, all the figures are
 * shown and keys go straight into main lists such as getGroups(). Any other layout shows only code
 * and name, and keys go into the matching _select and _remove lists. The singleton's current
 * filter string picks the family of lists, and onBindViewHolder attaches a SelectBoxListener
 * before setting the box state, so binding itself writes to those shared lists.
 */
package com.talrilix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.api.model.SalesProfit;
import com.talrilix.utils.ColorChooser;
import com.talrilix.utils.Formatter;

import java.util.ArrayList;
import java.util.List;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ViewHolder>{
    Context context;
    private LayoutInflater mLayoutInflater;
    List<SalesProfit> profits;
    /**
     * Fixed at construction. When true, every bind checks its box and adds every row's key to the
     * active selection list.
     */
    boolean selectAll;
    /**
     * Index written by SelectBoxListener when a box is unchecked and then passed to getF().set.
     * Nothing else in the adapter reads it.
     */
    int selectedFilter;
    /**
     * Layout inflated for every row. Comparing it with R.layout.program_list_item switches between
     * full and compact binding, and between the main lists and the _select/_remove lists.
     */
    int textViewResourceId;

    public ProgramAdapter(Context context, List<SalesProfit> profits, boolean selectAll, int textViewResourceId) {
        this.context = context;
        // A null argument is replaced by an empty EmptyProfitList, so profits is never null after
        // construction.
        this.profits = profits != null ? profits : new EmptyProfitList();
        this.selectAll = selectAll;
        this.textViewResourceId = textViewResourceId;
    }

    public void setChecked() {

    }
    @Override
    public int getItemCount() {
        return profits == null ? 0 : profits.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SalesProfit sp = profits.get(position);
        holder.idText.setText(sp.getKod());
        holder.nameText.setText(sp.getNm());
        // Figures are bound only for the full layout. In other layouts ViewHolder never looked
        // these TextViews up, so they stay null.
        if(textViewResourceId==R.layout.program_list_item) {
            holder.qtyText.setText(Formatter.formatRoundValue(sp.getCmt()));
            // Every figure below follows the same rule: a negative value turns red, while zero and
            // positive values use the fixed color parsed from the hex string.
            if(sp.getCmt()<0)//red
                holder.qtyText.setTextColor(Color.RED);
            else //normal
                holder.qtyText.setTextColor(Color.parseColor("#FF6D6D6D"));
            // Only the exact string "false" selects the NoMaam figures for the average and sum
            // columns. Any other value falls to the else branch, which uses getScmM and getScm. A
            // null return throws here.
            if (ComaxApplication.getInstance().getMaam().equals("false")) {
                holder.avgText.setText(Formatter.formatValue(sp.getScmNoMaamM()));
                if(sp.getScmNoMaamM()<0)//red
                    holder.avgText.setTextColor(Color.RED);
                else //normal
                    holder.avgText.setTextColor(Color.parseColor("#FF6D6D6D"));
                /*
                 *סהכ -סהכ
                 */
                holder.sumText.setText(Formatter.formatRoundValue(sp.getScmNoMaam()));
                if(sp.getScmNoMaam()<0)//red
                    holder.sumText.setTextColor(Color.RED);
                else //normal
                    holder.sumText.setTextColor(Color.parseColor("#FF6D6D6D"));

            } else {
                /*
                 *סהכ -סהכ
                 */
                holder.sumText.setText(Formatter.formatRoundValue(sp.getScm()));
                if(sp.getScm()<0)//red
                    holder.sumText.setTextColor(Color.RED);
                else //normal
                    holder.sumText.setTextColor(Color.parseColor("#FF6D6D6D"));
                /*
                 *מחיר עלות -עלות
                 */
                holder.avgText.setText(Formatter.formatValue(sp.getScmM()));
                if(sp.getScmM()<0)//red
                    holder.avgText.setTextColor(Color.RED);
                else //normal
                    holder.avgText.setTextColor(Color.parseColor("#FF6D6D6D"));
            }
            /*
             *אחוז רווח -אחוז רווח
             */
            holder.percentProfitText.setText(Formatter.formatPercent(Double.parseDouble(sp.getScmAczRev())));
            // The line above and this test each parse getScmAczRev() separately. A non-numeric
            // string throws NumberFormatException and null throws NullPointerException, and either
            // one aborts the bind.
            if(Double.parseDouble(sp.getScmAczRev())<0)//red
                holder.percentProfitText.setTextColor(Color.RED);
            else //normal
                holder.percentProfitText.setTextColor(Color.parseColor("#FF6D6D6D"));

               /*
                * סהכ רווח -  רווח
                */
            holder.profitText.setText(Formatter.formatRoundValue(sp.getRevach()));
            if(sp.getRevach()<0)//red
                holder.profitText.setTextColor(Color.RED);
            else //normal
                holder.profitText.setTextColor(Color.parseColor("#FF6D6D6D"));
            // When getSwBlockToBuyPrices() is "0", the two extra layout lines and the percent and
            // profit views are hidden; any other value, including null, shows them. Both branches
            // set visibility explicitly because holders are recycled and would otherwise keep the
            // previous row's state.
            if("0".equals(ComaxApplication.getInstance().getSwBlockToBuyPrices())&&"0".equals(ComaxApplication.getInstance().getSwBlockToBuyPrices())) {

                holder.line1Layout.setVisibility(View.GONE);
                holder.line2Layout.setVisibility(View.GONE);
                holder.percentProfitText.setVisibility(View.GONE);
                holder.profitText.setVisibility(View.GONE);

            }
            else
            {

                holder.line1Layout.setVisibility(View.VISIBLE);
                holder.line2Layout.setVisibility(View.VISIBLE);
                holder.percentProfitText.setVisibility(View.VISIBLE);
                holder.profitText.setVisibility(View.VISIBLE);
            }
        }
        // A new listener is attached before the box state is reset, so every setChecked call below
        // that changes the state runs this row's listener and updates the shared lists for sp.
        holder.selectBox.setOnCheckedChangeListener(new SelectBoxListener(this, sp));
        // Forcing false first clears a check left on a recycled box; if the box was checked, the
        // uncheck path runs for sp. With selectAll true, the box then flips back and the add path
        // runs as well.
        holder.selectBox.setChecked(false);
        if (selectAll)
            holder.selectBox.setChecked(true);
        else
            holder.selectBox.setChecked(false);
        // Even positions get the dark background and odd positions the light one; for example,
        // position 4 is dark and position 5 is light.
        holder.itemView.setBackgroundResource((position%2==0)?ColorChooser.getColorDarkSimpleSelect():ColorChooser.getColorLightSimpleSelect());
        // with select all, register every row's key; then check the row if its key is already selected
        switch (ComaxApplication.getInstance().getFilter()) {
            case "PrtGrp":
                if (selectAll) {
                    if (textViewResourceId == R.layout.program_list_item) {
                        // This loop runs over the whole list on every bind while selectAll is
                        // true. The contains test keeps each key once, so repeat binds add
                        // nothing. Keys are stored as is, so a null getC() is stored as null here,
                        // whereas the listener stores "0".
                        for (SalesProfit item : profits) {
                            if (!ComaxApplication.getInstance().getGroups().contains(item.getC()))
                                ComaxApplication.getInstance().getGroups().add(item.getC());
                        }
                    } else {
                        // Compact layouts register keys in the _select list instead of the main
                        // one.
                        for (SalesProfit item : profits) {
                            if (!ComaxApplication.getInstance().getGroups_select().contains(item.getC()))
                                ComaxApplication.getInstance().getGroups_select().add(item.getC());
                        }
                    }
                }
                // The method returns, leaving the box as set above, only when the key is in
                // neither list; either list is enough to check it. Example: with filter PrtGrp and
                // getC() "7" only in getGroups_select(), the case breaks and the box is checked
                // below.
                if (!ComaxApplication.getInstance().getGroups().contains(sp.getC())
                        && !ComaxApplication.getInstance().getGroups_select().contains(sp.getC()))
                    return;
                break;
            // This case and the ones after it repeat the PrtGrp steps, each with its own family of
            // lists.
            case "PrtGrpTt":
                if (selectAll) {
                    if (textViewResourceId == R.layout.program_list_item) {
                        for (SalesProfit item : profits) {
                            if (!ComaxApplication.getInstance().getSubGroup().contains(item.getC()))
                                ComaxApplication.getInstance().getSubGroup().add(item.getC());
                        }
                    } else {
                        for (SalesProfit item : profits) {
                            if (!ComaxApplication.getInstance().getSubGroup_select().contains(item.getC()))
                                ComaxApplication.getInstance().getSubGroup_select().add(item.getC());
                        }
                    }
                }
                if (!ComaxApplication.getInstance().getSubGroup().contains(sp.getC())
                        && !ComaxApplication.getInstance().getSubGroup_select().contains(sp.getC()))
                    return;
                break;
            case "Dep":
                if (selectAll) {
                    if (textViewResourceId == R.layout.program_list_item) {
                        for (SalesProfit item : profits) {
                            if (!ComaxApplication.getInstance().getDepartments().contains(item.getC()))
                                ComaxApplication.getInstance().getDepartments().add(item.getC());
                        }
                    } else {
                        for (SalesProfit item : profits) {
                            if (!ComaxApplication.getInstance().getDepartments_select().contains(item.getC()))
                                ComaxApplication.getInstance().getDepartments_select().add(item.getC());
                        }
                    }
                }
                if (!ComaxApplication.getInstance().getDepartments().contains(sp.getC())
                        && !ComaxApplication.getInstance().getDepartments_select().contains(sp.getC()))
                    return;
                break;
            case "Prt":
                if (selectAll) {
                    if (textViewResourceId == R.layout.program_list_item) {
                        for (SalesProfit item : profits) {
                            if (!ComaxApplication.getInstance().getItems().contains(item.getC()))
                                ComaxApplication.getInstance().getItems().add(item.getC());
                        }
                    } else {
                        for (SalesProfit item : profits) {
                            if (!ComaxApplication.getInstance().getItems_select().contains(item.getC()))
                                ComaxApplication.getInstance().getItems_select().add(item.getC());
                        }
                    }
                }
                if (!ComaxApplication.getInstance().getItems().contains(sp.getC())
                        && !ComaxApplication.getInstance().getItems_select().contains(sp.getC()))
                    return;
                break;
            case "Spk":
                if (selectAll) {
                    if (textViewResourceId == R.layout.program_list_item) {
                        for (SalesProfit item : profits) {
                            if (!ComaxApplication.getInstance().getSuppliers().contains(item.getC()))
                                ComaxApplication.getInstance().getSuppliers().add(item.getC());
                        }
                    } else {
                        for (SalesProfit item : profits) {
                            if (!ComaxApplication.getInstance().getSuppliers_select().contains(item.getC()))
                                ComaxApplication.getInstance().getSuppliers_select().add(item.getC());
                        }
                    }
                }
                if (!ComaxApplication.getInstance().getSuppliers().contains(sp.getC())
                        && !ComaxApplication.getInstance().getSuppliers_select().contains(sp.getC()))
                    return;
                break;
            case "Store":
                if (selectAll) {
                    if (textViewResourceId == R.layout.program_list_item) {
                        for (SalesProfit item : profits) {
                            if (!ComaxApplication.getInstance().getStores().contains(item.getC()))
                                ComaxApplication.getInstance().getStores().add(item.getC());
                        }
                    } else {
                        for (SalesProfit item : profits) {
                            if (!ComaxApplication.getInstance().getStores_select().contains(item.getC()))
                                ComaxApplication.getInstance().getStores_select().add(item.getC());
                        }
                    }
                }
                if (!ComaxApplication.getInstance().getStores().contains(sp.getC())
                        && !ComaxApplication.getInstance().getStores_select().contains(sp.getC()))
                    return;
                break;
            default:
                // An unrecognised filter never reaches the final check, so the box keeps the state
                // set by selectAll.
                return;
        }
        // Reached only through a break, which means the row's key is already in the active main or
        // _select list. If the box was unchecked, this fires the listener's add path for sp.
        holder.selectBox.setChecked(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is fetched from the context on every call and kept in mLayoutInflater.
        // Passing attachToRoot false leaves attaching the view to RecyclerView.
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(textViewResourceId, parent, false);

        // The adapter is passed so ViewHolder can read textViewResourceId and look up only the
        // views that layout has.
        return new ViewHolder(this, view);
    }


    /**
     * Named empty list used as the fallback when the constructor gets null rows.
     */
    static class EmptyProfitList extends ArrayList<SalesProfit> {}

    /**
     * Tied to one adapter and one row item. onBindViewHolder creates a new listener on every bind,
     * so a recycled checkbox reports for the row it currently shows.
     */
    static class SelectBoxListener implements CompoundButton.OnCheckedChangeListener {
        final ProgramAdapter adapter;
        final SalesProfit profit;

        SelectBoxListener(ProgramAdapter adapter, SalesProfit profit) {
            this.adapter = adapter;
            this.profit = profit;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                switch (ComaxApplication.getInstance().getFilter()) {
                    case "PrtGrp":
                        // Full layout: the key is added to the main list once, and a null getC()
                        // becomes "0" for both the lookup and the insert.
                        if (adapter.textViewResourceId == R.layout.program_list_item){
                            if (!ComaxApplication.getInstance().getGroups().contains(profit.getC()==null ? "0" : profit.getC())) {
                                if(profit.getC()==null)
                                    ComaxApplication.getInstance().getGroups().add("0");
                                else
                                    ComaxApplication.getInstance().getGroups().add(profit.getC());
                            }
                        }
                        else{
                            // Compact layout: re-checking first cancels any pending removal in the
                            // _remove list. The key is then added to _select only when neither
                            // _select nor the main list holds it. These lookups use getC() as is,
                            // so a null key is looked up as null while "0" is what gets added.
                            ComaxApplication.getInstance().getGroups_remove().remove(profit.getC());
                            if (!ComaxApplication.getInstance().getGroups_select().contains(profit.getC())) {
                                if (!ComaxApplication.getInstance().getGroups().contains(profit.getC())) {
                                    if(profit.getC()==null)
                                        ComaxApplication.getInstance().getGroups_select().add("0");
                                    else
                                        ComaxApplication.getInstance().getGroups_select().add(profit.getC());
                                }
                            }
                        }
                        break;
                    // The remaining cases repeat the PrtGrp logic for their own families of lists.
                    case "PrtGrpTt":
                        if (adapter.textViewResourceId == R.layout.program_list_item){
                            if (!ComaxApplication.getInstance().getSubGroup().contains(profit.getC()==null ? "0" : profit.getC())) {
                                if(profit.getC()==null)
                                    ComaxApplication.getInstance().getSubGroup().add("0");
                                else
                                    ComaxApplication.getInstance().getSubGroup().add(profit.getC());
                            }
                        }
                        else{
                            ComaxApplication.getInstance().getSubGroup_remove().remove(profit.getC());
                            if (!ComaxApplication.getInstance().getSubGroup_select().contains(profit.getC())) {
                                if (!ComaxApplication.getInstance().getSubGroup().contains(profit.getC())) {
                                    if (profit.getC() == null)
                                        ComaxApplication.getInstance().getSubGroup_select().add("0");
                                    else
                                        ComaxApplication.getInstance().getSubGroup_select().add(profit.getC());
                                }
                            }
                        }
                        break;
                    case "Dep":
                        if (adapter.textViewResourceId == R.layout.program_list_item){
                            if (!ComaxApplication.getInstance().getDepartments().contains(profit.getC()==null ? "0" : profit.getC())) {
                                if(profit.getC()==null)
                                    ComaxApplication.getInstance().getDepartments().add("0");
                                else
                                    ComaxApplication.getInstance().getDepartments().add(profit.getC());
                            }
                        }
                        else{
                            ComaxApplication.getInstance().getDepartments_remove().remove(profit.getC());
                            if (!ComaxApplication.getInstance().getDepartments_select().contains(profit.getC())) {
                                if (!ComaxApplication.getInstance().getDepartments().contains(profit.getC())) {
                                    if(profit.getC()==null)
                                        ComaxApplication.getInstance().getDepartments_select().add("0");
                                    else
                                        ComaxApplication.getInstance().getDepartments_select().add(profit.getC());
                                }
                            }
                        }
                        break;
                    case "Prt":
                        if (adapter.textViewResourceId == R.layout.program_list_item){
                            if (!ComaxApplication.getInstance().getItems().contains(profit.getC()==null ? "0" : profit.getC())) {
                                if(profit.getC()==null)
                                    ComaxApplication.getInstance().getItems().add("0");
                                else
                                    ComaxApplication.getInstance().getItems().add(profit.getC());
                            }
                        }
                        else{
                            ComaxApplication.getInstance().getItems_remove().remove(profit.getC());
                            if (!ComaxApplication.getInstance().getItems_select().contains(profit.getC())) {
                                if (!ComaxApplication.getInstance().getItems().contains(profit.getC())) {
                                    if(profit.getC()==null)
                                        ComaxApplication.getInstance().getItems_select().add("0");
                                    else
                                        ComaxApplication.getInstance().getItems_select().add(profit.getC());
                                }
                            }
                        }
                        break;
                    case "Spk":
                        if (adapter.textViewResourceId == R.layout.program_list_item){
                            if (!ComaxApplication.getInstance().getSuppliers().contains(profit.getC()==null ? "0" : profit.getC())) {
                                if(profit.getC()==null)
                                    ComaxApplication.getInstance().getSuppliers().add("0");
                                else
                                    ComaxApplication.getInstance().getSuppliers().add(profit.getC());
                            }
                        }
                        else{
                            ComaxApplication.getInstance().getSuppliers_remove().remove(profit.getC());
                            if (!ComaxApplication.getInstance().getSuppliers_select().contains(profit.getC())) {
                                if (!ComaxApplication.getInstance().getSuppliers().contains(profit.getC())) {
                                    if(profit.getC()==null)
                                        ComaxApplication.getInstance().getSuppliers_select().add("0");
                                    else
                                        ComaxApplication.getInstance().getSuppliers_select().add(profit.getC());
                                }
                            }
                        }
                        break;
                    case "Store":
                        if (adapter.textViewResourceId == R.layout.program_list_item){
                            if (!ComaxApplication.getInstance().getStores().contains(profit.getC()==null ? "0" : profit.getC())) {
                                if(profit.getC()==null)
                                    ComaxApplication.getInstance().getStores().add("0");
                                else
                                    ComaxApplication.getInstance().getStores().add(profit.getC());
                            }
                        }
                        else{
                            ComaxApplication.getInstance().getStores_remove().remove(profit.getC());
                            if (!ComaxApplication.getInstance().getStores_select().contains(profit.getC())) {
                                if (!ComaxApplication.getInstance().getStores().contains(profit.getC())) {
                                    if(profit.getC()==null)
                                        ComaxApplication.getInstance().getStores_select().add("0");
                                    else
                                        ComaxApplication.getInstance().getStores_select().add(profit.getC());
                                }
                            }
                        }
                        break;
                }
            } else {
                // Unchecking records a per-filter index. The full layout then drops the key from
                // the main list, with null mapped to "0". The compact layout instead queues the
                // key in the _remove list and leaves _select untouched.
                switch (ComaxApplication.getInstance().getFilter()) {
                    case "PrtGrp":
                        // The indexes used are Spk 0, Prt 1, PrtGrpTt 2, PrtGrp 3, Dep 4 and Store
                        // 5.
                        adapter.selectedFilter = 3;
                        if (adapter.textViewResourceId == R.layout.program_list_item)
                            ComaxApplication.getInstance().getGroups().remove(profit.getC()==null ? "0" : profit.getC());
                        else
                            ComaxApplication.getInstance().getGroups_remove().add(profit.getC());
                        break;
                    case "PrtGrpTt":
                        adapter.selectedFilter = 2;
                        if (adapter.textViewResourceId == R.layout.program_list_item)
                            ComaxApplication.getInstance().getSubGroup().remove(profit.getC()==null ? "0" : profit.getC());
                        else
                            ComaxApplication.getInstance().getSubGroup_remove().add(profit.getC());
                        break;
                    case "Dep":
                        adapter.selectedFilter = 4;
                        if (adapter.textViewResourceId == R.layout.program_list_item)
                            ComaxApplication.getInstance().getDepartments().remove(profit.getC()==null ? "0" : profit.getC());
                        else
                            ComaxApplication.getInstance().getDepartments_remove().add(profit.getC());
                        break;
                    case "Prt":
                        adapter.selectedFilter = 1;
                        if (adapter.textViewResourceId == R.layout.program_list_item)
                            ComaxApplication.getInstance().getItems().remove(profit.getC()==null ? "0" : profit.getC());
                        else
                            ComaxApplication.getInstance().getItems_remove().add(profit.getC());
                        break;
                    case "Spk":
                        adapter.selectedFilter = 0;
                        if (adapter.textViewResourceId == R.layout.program_list_item)
                            ComaxApplication.getInstance().getSuppliers().remove(profit.getC()==null ? "0" : profit.getC());
                        else
                            ComaxApplication.getInstance().getSuppliers_remove().add(profit.getC());
                        break;
                    case "Store":
                        adapter.selectedFilter = 5;
                        if (adapter.textViewResourceId == R.layout.program_list_item)
                            ComaxApplication.getInstance().getStores().remove(profit.getC()==null ? "0" : profit.getC());
                        else
                            ComaxApplication.getInstance().getStores_remove().add(profit.getC());
                        break;
                }
                // Runs on every uncheck, after the switch. With an unrecognised filter no case
                // sets selectedFilter, so the index from the previous uncheck (or 0 the first
                // time) is set to false in getF().
                ComaxApplication.getInstance().getF().set(adapter.selectedFilter, false);
            }
        }
    }

    /**
     * Holds a row's views. The figure TextViews and both LinearLayouts are looked up only for
     * program_list_item and remain null otherwise.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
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

        public ViewHolder(ProgramAdapter adapter, View view) {
            super(view);
            // Every layout used with this adapter needs select, id and name views, because
            // onBindViewHolder always writes to all three.
            this.selectBox = (CheckBox)view.findViewById(R.id.select);
            this.idText = (TextView)view.findViewById(R.id.id);
            this.nameText = (TextView)view.findViewById(R.id.name);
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
}
