/*
 * Shows a menu of sales report tiles and opens the matching dialog when one is tapped. The
 * constructor inflates the layout, registers this window as the click listener on all eight tiles
 * and, for users whose role is not the admin role, disables each tile whose entry in row 0 of
 * UniRequest.access is false, together with all its child views. onClick maps the tapped id to a
 * BaseDialog and shows it, passing any other id on to the base window.
 */
package com.talrilix.windows;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.CumulativeSaleDialog;
import com.talrilix.dialogs.CustomersOrdersDialog;
import com.talrilix.dialogs.MeetingsAllDialog;
import com.talrilix.dialogs.ReceptsListDialog;
import com.talrilix.dialogs.TargetPerformanceDialog;
import com.talrilix.dialogs.dialogmanager.BaseDialog;
import com.talrilix.dialogs.sales.SaleByDateDialog;
import com.talrilix.dialogs.sales.SaleByStoreDialog;
import com.talrilix.dialogs.sales.SalesOnlineDialog;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.utils.UniRequest;

@SuppressLint("ViewConstructor")
public class SalesWindow extends ComaxBaseWindow implements View.OnTouchListener {

    private LinearLayout customer_orders = null;
    private LinearLayout cumulative_sales = null;
    private LinearLayout target_performance = null;
    private LinearLayout sales_online = null;
    private LinearLayout receipts_list = null;
    private LinearLayout meetings_list = null;
    private View sales_by_date = null;
    private View sales_by_store = null;

    public SalesWindow(Context context, LinearLayout fragment_back_group,MainContentFragment fragment, int layout_id) {
        super(context, fragment_back_group,fragment, true);
        LayoutInflater layout_inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout inner_layout = (LinearLayout) layout_inflater.inflate(layout_id, null, false);
        inner_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addToContent(inner_layout);

        customer_orders = (LinearLayout) findViewById(R.id.customer_orders);
        cumulative_sales = (LinearLayout) findViewById(R.id.cumulative_sales);
        target_performance = (LinearLayout) findViewById(R.id.target_performance);
        sales_online = (LinearLayout) findViewById(R.id.sales_online);
        receipts_list = (LinearLayout) findViewById(R.id.receipts_list);
        meetings_list = (LinearLayout) findViewById(R.id.meetings_list);
        sales_by_date = findViewById(R.id.sales_by_date);
        sales_by_store = findViewById(R.id.sales_by_store);

        // The window itself is the listener; onClick below dispatches on the view id.
        customer_orders.setOnClickListener(this);
        cumulative_sales.setOnClickListener(this);
        target_performance.setOnClickListener(this);
        sales_online.setOnClickListener(this);
        receipts_list.setOnClickListener(this);
        meetings_list.setOnClickListener(this);
        sales_by_date.setOnClickListener(this);
        sales_by_store.setOnClickListener(this);


        // row 0 of the access table holds the sales permissions
        if(ComaxApplication.getInstance().getRole() != ComaxApplication.getInstance().getADMIN()) {
            // Columns 1 to 5 of row 0 govern customer orders, cumulative sales, target
            // performance, online sales and receipts in that order; column 0 and the meetings,
            // by-date and by-store tiles are never checked, so those tiles stay enabled for every
            // role.
            if (!UniRequest.access[0][1]) {
                // The tile is disabled here and its descendants by the helper, since disabling a
                // group alone would leave its child views enabled.
                customer_orders.setEnabled(false);
                disableEnableControls(false, customer_orders);
            }
            if (!UniRequest.access[0][2]) {
                cumulative_sales.setEnabled(false);
                disableEnableControls(false, cumulative_sales);
            }
            if (!UniRequest.access[0][3]) {
                target_performance.setEnabled(false);
                disableEnableControls(false, target_performance);
            }
            if (!UniRequest.access[0][4]) {
                sales_online.setEnabled(false);
                disableEnableControls(false, sales_online);
            }
            if (!UniRequest.access[0][5]) {
                receipts_list.setEnabled(false);
                disableEnableControls(false, receipts_list);
            }
        }

    }

    /**
     * Walks the subtree depth first, setting each child and then recursing into it when it is a
     * group; the group passed in is not changed itself, which is why callers also call setEnabled
     * on it.
     */
    private void disableEnableControls(boolean enable, ViewGroup vg){
        for (int i = 0; i < vg.getChildCount(); i++){
            View child = vg.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup){
                disableEnableControls(enable, (ViewGroup)child);
            }
        }
    }


    /**
     * Builds the dialog for the tapped tile; most receive the fragment, while online sales and
     * by-date do not, and by-store gets null as its second argument. Tiles disabled in the
     * constructor deliver no clicks, so their dialogs cannot open from here.
     */
    @Override
    public void onClick(View v) {

        BaseDialog dialog;
        switch (v.getId()) {
            case R.id.customer_orders:
                dialog = new CustomersOrdersDialog(getContext(), R.layout.dialog_customers_orders, fragment);
                break;

            case R.id.cumulative_sales:
                dialog = new CumulativeSaleDialog(getContext(), R.layout.dialog_cumulative_sales, fragment);
                break;

            case R.id.target_performance:
                dialog = new TargetPerformanceDialog(getContext(), R.layout.dialog_target_performance, fragment);
                break;

            case R.id.sales_online:
                dialog = new SalesOnlineDialog(getContext(), R.layout.dialog_sales_online);
                break;

            case R.id.receipts_list:
                dialog = new ReceptsListDialog(getContext(), R.layout.dialog_receipts_list, fragment);
                break;

            case R.id.meetings_list:
                dialog = new MeetingsAllDialog(getContext(), R.layout.dialog_all_meetings, fragment);
                break;

            case R.id.sales_by_date:
                dialog = new SaleByDateDialog(getContext());
                break;

            case R.id.sales_by_store:
                dialog = new SaleByStoreDialog(getContext(), null);
                break;

            // Unknown ids go to the base window's onClick and return before show, which keeps
            // dialog assigned on every path that reaches show.
            default:
                super.onClick(v);
                return;
        }
        dialog.show();
    }

    /**
     * Returns false so touches are not consumed and normal handling goes on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
