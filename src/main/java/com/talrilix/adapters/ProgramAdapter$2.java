package com.talrilix.adapters;

import android.widget.CompoundButton;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.api.model.SalesProfit;

/**
 * Listener for one row's checkbox. It writes that row's getC() key into the ComaxApplication list
 * picked by getFilter() and by the adapter's layout.
 */
class ProgramAdapter$2 implements CompoundButton.OnCheckedChangeListener {
    final ProgramAdapter adapter;
    final SalesProfit profit;

    ProgramAdapter$2(ProgramAdapter adapter, SalesProfit profit) {
        this.adapter = adapter;
        this.profit = profit;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking in program_list_item adds the key to the main list. Other layouts add it to the
        // _select list, and only when the main list does not already hold it. A null key is stored
        // as "0".
        if (isChecked) {
            // A filter that matches no case changes nothing when checking.
            switch (ComaxApplication.getInstance().getFilter()) {
                case "PrtGrp":
                    if (adapter.textViewResourceId == R.layout.program_list_item){
                        if (!ComaxApplication.getInstance().getGroups().contains(profit.getC()==null ? "0" : profit.getC())) {
                            if(profit.getC()==null)
                                ComaxApplication.getInstance().getGroups().add("0");
                            else
                                ComaxApplication.getInstance().getGroups().add(profit.getC());
                        }
                    }
                    else{
                        // Both lists are checked before adding, so this branch never adds a key
                        // that the main list already holds.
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
            // Unchecking in program_list_item removes the key from the main list at once. Other
            // layouts leave the _select list unchanged and record the key in the matching _remove
            // list instead.
            switch (ComaxApplication.getInstance().getFilter()) {
                case "PrtGrp":
                    // Each filter has its own slot in getF(): Spk 0, Prt 1, PrtGrpTt 2, PrtGrp 3,
                    // Dep 4, Store 5.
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
            // This runs on every uncheck. For a filter with no case, selectedFilter keeps its last
            // value, which starts at 0, and that slot is set to false. The index must be within
            // the size of getF().
            ComaxApplication.getInstance().getF().set(adapter.selectedFilter, false);
        }
    }
}
