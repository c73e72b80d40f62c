package com.talrilix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.api.model.SalesProfit;
import com.talrilix.utils.ColorChooser;
import com.talrilix.utils.Formatter;

import java.util.List;

/**
 * Binds SalesProfit rows to checkable list rows. Which rows are checked is kept in
 * ComaxApplication lists chosen by getFilter(), not in this adapter. The layout id decides whether
 * the figure columns are filled.
 */
public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter$ViewHolder>{
    Context context;
    private LayoutInflater mLayoutInflater;
    List<SalesProfit> profits;
    boolean selectAll;
    int selectedFilter;
    int textViewResourceId;

    public ProgramAdapter(Context context, List<SalesProfit> profits, boolean selectAll, int textViewResourceId) {
        this.context = context;
        // A null list becomes an empty list, so getItemCount returns 0 and binding never runs.
        this.profits = profits != null ? profits : new ProgramAdapter$1();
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
    public void onBindViewHolder(final ProgramAdapter$ViewHolder holder, int position) {
        final SalesProfit sp = profits.get(position);
        holder.idText.setText(sp.getKod());
        holder.nameText.setText(sp.getNm());
        // The figure views exist only in program_list_item. The ViewHolder leaves them null for
        // any other layout, so every use of them must stay inside this check.
        if(textViewResourceId==R.layout.program_list_item) {
            holder.qtyText.setText(Formatter.formatRoundValue(sp.getCmt()));
            // Negative values turn red and all others grey. The colour is set in both cases
            // because a recycled holder keeps the previous row's colour.
            if(sp.getCmt()<0)//red
                holder.qtyText.setTextColor(Color.RED);
            else //normal
                holder.qtyText.setTextColor(Color.parseColor("#FF6D6D6D"));
            // getMaam() must be non-null here. Only the exact string "false" selects the NoMaam
            // getters; any other value uses getScm and getScmM.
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
            // When the setting is "0", both lines and the profit columns are hidden. Otherwise
            // they are made visible again, since a recycled view may still be GONE.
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
        // The listener is replaced on every bind so that it refers to this row's sp and not the
        // one the holder showed before.
        holder.selectBox.setOnCheckedChangeListener(new ProgramAdapter$2(this, sp));
        holder.selectBox.setChecked(false);
        if (selectAll)
            holder.selectBox.setChecked(true);
        else
            holder.selectBox.setChecked(false);
        // Even positions get the dark background and odd positions the light one. For example,
        // position 4 is dark and position 5 is light.
        holder.itemView.setBackgroundResource((position%2==0)?ColorChooser.getColorDarkSimpleSelect():ColorChooser.getColorLightSimpleSelect());
        // with select all, register every row's key; then check the row if its key is already selected
        switch (ComaxApplication.getInstance().getFilter()) {
            // Each filter uses a pair of lists: the main list for program_list_item and the
            // _select list for other layouts.
            case "PrtGrp":
                if (selectAll) {
                    if (textViewResourceId == R.layout.program_list_item) {
                        for (SalesProfit item : profits) {
                            if (!ComaxApplication.getInstance().getGroups().contains(item.getC()))
                                ComaxApplication.getInstance().getGroups().add(item.getC());
                        }
                    } else {
                        for (SalesProfit item : profits) {
                            if (!ComaxApplication.getInstance().getGroups_select().contains(item.getC()))
                                ComaxApplication.getInstance().getGroups_select().add(item.getC());
                        }
                    }
                }
                // The box stays as selectAll left it unless this row's key is in either list.
                if (!ComaxApplication.getInstance().getGroups().contains(sp.getC())
                        && !ComaxApplication.getInstance().getGroups_select().contains(sp.getC()))
                    return;
                break;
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
            // An unrecognised filter ends the bind here, so only selectAll decides the box state.
            default:
                return;
        }
        // This is reached only when the row's key was found in the main list or the _select list
        // for the current filter.
        holder.selectBox.setChecked(true);
    }

    @Override
    public ProgramAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attachToRoot false applies its layout params without adding the
        // view; RecyclerView adds it itself.
        View view = mLayoutInflater.inflate(textViewResourceId, parent, false);

        return new ProgramAdapter$ViewHolder(this, view);
    }


}
