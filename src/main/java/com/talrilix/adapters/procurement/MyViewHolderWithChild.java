/*
 * Caches the child views of one expandable procurement row so binding code can reach each one
 * without calling findViewById again. The constructor looks up every assigned field once, against
 * the view it is given. Most data fields come in pairs: a LinearLayout container and the TextView
 * inside it that shows the value. For example, supOrderView is bound to R.id.suppOrder and
 * onAzmana to R.id.suppOrder_val. This lets a whole line be shown or hidden separately from
 * setting its text.
 */
package com.talrilix.adapters.procurement;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilix.R;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

class MyViewHolderWithChild extends RecyclerView.ViewHolder {

    public RelativeLayout button;
    public LinearLayout item;
    public TextView textView;
    public ImageView image;
    public TextView textViewChild;
    public TextView id;
    public TextView name;
    public TextView sale;
    public TextView balance;
    public TextView weekSale;
    public TextView monthSale;

    /**
     * These fields belong to the always-visible part of the row.
     */
    public TextView ordered_qty;
    public TextView converting;
    public TextView mumlaz;
    /**
     * This is the one editable field in the holder, so it is where a typed quantity is read back.
     */
    public EditText toOrder;
    public LinearLayout item_sale;
    /**
     * This is a collapsible container from the expandablelayout library, and it presumably wraps
     * the detail lines below.
     */
    public ExpandableLinearLayout expandableLayout;
    public View view;

    /**
     * The containers, one for each detail line. Each pairs with a value TextView in the next
     * group, and the field names do not always match their ids: sellMivzaView, for instance, is
     * bound to R.id.sum_last.
     */
    public LinearLayout supOrderView;
    public LinearLayout surplusView;
    public LinearLayout sellMivzaView;
    public LinearLayout sellYomiView;
    public LinearLayout averageWeekSaleView;
    public LinearLayout averageMonthSaleView;
    public LinearLayout sellView;
    public LinearLayout byGrowthOfView;
    public LinearLayout zefiMchrMivzaNetoView;
    public LinearLayout zefiMchrView;
    public LinearLayout zefiMchrMivzaView;
    public LinearLayout itratMivzaView;
    public LinearLayout aczGibuyMivzaMhrView;
    public LinearLayout q1234View;
    public LinearLayout locating_view;
    public LinearLayout prevSaleView;
    public LinearLayout avgprevSaleView;
    public LinearLayout aczMadafMinView;
    public LinearLayout mhrKnia_NextView;
    public LinearLayout mhrKnia_NowView;
    public LinearLayout temporarily_displayView;
    public LinearLayout kizuz_displayView;


    /**
     * The value TextViews. Days, fromDate and toDate have no container field, and neither do
     * daysForCalcAmlazaRcs (R.id.day_last_val) and daysForCalcAmlazaRcs_NoSale
     * (R.id.day_no_sale_val).
     */
    public TextView onAzmana;
    public TextView odef;
    public TextView daysForCalcAmlazaRcs;
    public TextView sellMivza;
    public TextView days;
    public TextView sellYomi;
    public TextView average_week_val;
    public TextView average_month_val;
    public TextView daysForCalcAmlazaRcs_NoSale;
    public TextView sell;
    public TextView growthOf;
    public TextView zefiMchrNetoMivza;
    public TextView zefiMchr;
    public TextView zefiMchrMivza;
    public TextView itratMivza;
    public TextView aczGibuyMivzaMhr;
    public TextView q1234;
    public TextView locating;
    public TextView prevSale;
    public TextView avgprevSale;
    public TextView aczMadafMin;
    public TextView mhrKnia_Next;
    public TextView mhrKnia_Now;
    public TextView temporarily_display;
    public TextView toDate;
    public TextView fromDate;
    public TextView kizuz_display;

    /**
     * Each findViewById returns null for an id missing from the given layout. A layout without one
     * of these ids therefore leaves that field null, and binding code must not touch it.
     */
    public MyViewHolderWithChild(@NonNull View view) {
        super(view);
        item = view.findViewById(R.id.item);
        id = view.findViewById(R.id.id);
        name = view.findViewById(R.id.name);
        sale = view.findViewById(R.id.sale);
        balance = view.findViewById(R.id.balance);
        weekSale = view.findViewById(R.id.weekSale);
        monthSale = view.findViewById(R.id.monthSale);
        ordered_qty = view.findViewById(R.id.ordered_qty);
        converting = view.findViewById(R.id.converting);
        mumlaz = view.findViewById(R.id.mumlaz);
        toOrder = view.findViewById(R.id.toOrder);
        item_sale = view.findViewById(R.id.item_sale);
        expandableLayout = view.findViewById(R.id.expandableLayout);


        // Field names and ids differ in many of these lookups, so check the id, not the field
        // name, when matching a container to its layout element.
        supOrderView = view.findViewById(R.id.suppOrder);
        surplusView = view.findViewById(R.id.surplus);
        sellMivzaView = view.findViewById(R.id.sum_last);
        sellYomiView = view.findViewById(R.id.avg_dayly);
        averageWeekSaleView = view.findViewById(R.id.averageWeekSaleView);
        averageMonthSaleView = view.findViewById(R.id.averageMonthSaleView);
        sellView = view.findViewById(R.id.sales);
        byGrowthOfView = view.findViewById(R.id.byGrowthOf);
        zefiMchrMivzaNetoView = view.findViewById(R.id.sales_until_supp_sale);
        zefiMchrView = view.findViewById(R.id.sales_until_supp);
        zefiMchrMivzaView = view.findViewById(R.id.sales_until_supp_sum);
        itratMivzaView = view.findViewById(R.id.balance_days);
        aczGibuyMivzaMhrView = view.findViewById(R.id.backup_percent);
        q1234View = view.findViewById(R.id.current_quarterly_percent);
        locating_view = view.findViewById(R.id.locating);
        prevSaleView = view.findViewById(R.id.prev_sales);
        avgprevSaleView = view.findViewById(R.id.prev_sales_avg);
        aczMadafMinView = view.findViewById(R.id.min_display_percent);
        mhrKnia_NextView = view.findViewById(R.id.price_buy_next_supply);
        mhrKnia_NowView = view.findViewById(R.id.price_buy_soon_supply);
        temporarily_displayView = view.findViewById(R.id.temporarily_display);
        kizuz_displayView = view.findViewById(R.id.kizuz_display);



        // Most value ids are their container's id plus "_val", for example surplus and surplus_val
        // for odef. The exceptions are average_week_val and average_month_val, whose containers
        // are averageWeekSaleView and averageMonthSaleView.
        onAzmana = view.findViewById(R.id.suppOrder_val);
        odef = view.findViewById(R.id.surplus_val);
        daysForCalcAmlazaRcs = view.findViewById(R.id.day_last_val);
        sellMivza = view.findViewById(R.id.sum_last_val);
        days = view.findViewById(R.id.days);
        sellYomi = view.findViewById(R.id.avg_dayly_val);
        average_week_val =view.findViewById(R.id.average_week_val);
        average_month_val = view.findViewById(R.id.average_month_val);
        daysForCalcAmlazaRcs_NoSale = view.findViewById(R.id.day_no_sale_val);
        sell =view.findViewById(R.id.sales_val);
        growthOf = view.findViewById(R.id.byGrowthOf_val);
        zefiMchrNetoMivza = view.findViewById(R.id.sales_until_supp_sale_val);
        zefiMchr = view.findViewById(R.id.sales_until_supp_val);
        zefiMchrMivza = view.findViewById(R.id.sales_until_supp_sum_val);
        itratMivza  = view.findViewById(R.id.balance_days_val);
        aczGibuyMivzaMhr = view.findViewById(R.id.backup_percent_val);
        q1234 = view.findViewById(R.id.current_quarterly_percent_val);
        locating = view.findViewById(R.id.locating_val);
        prevSale = view.findViewById(R.id.prev_sales_val);
        avgprevSale = view.findViewById(R.id.prev_sales_avg_val);
        aczMadafMin = view.findViewById(R.id.min_display_percent_val);
        mhrKnia_Next = view.findViewById(R.id.price_buy_next_supply_val);
        mhrKnia_Now = view.findViewById(R.id.price_buy_soon_supply_val);
        temporarily_display = view.findViewById(R.id.temporarily_display_val);
        fromDate = view.findViewById(R.id.fromDate);
        toDate = view.findViewById(R.id.toDate);
        kizuz_display = view.findViewById(R.id.kizuz_display_val);


        // The row's image is looked up last, from R.id.item_img.
        image = view.findViewById(R.id.item_img);
    }
}
