/*
 * Holds the widgets of one procurement_list_item row, each looked up by id once when the holder is
 * built. The adapter fills them and switches their visibility in onBindViewHolder; most values
 * come in pairs of a LinearLayout that is shown or hidden and a TextView inside it that receives
 * the number. The Mumlaz click handler also builds a holder over a row's parent view, only to
 * reach the to-order field and the Mumlaz text.
 */
package com.talrilix.adapters.procurement;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.R;

public class ProcurementAdapter$ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kod rounded to a whole number, or empty for a null Kod; colored like nameView.
     */
    TextView idView;

    /**
     * Trimmed Nm; its color comes from DifDate, SwEndMivza, ItratMivza, Onot, SwNew and SwMhrUp.
     */
    TextView nameView;

    TextView saleView;

    /**
     * Underlined ItraV, red when negative, with "*" appended once SwUpData is 1; tapping it opens
     * the balance dialog, and its tag is the row position.
     */
    TextView balanceView;

    /**
     * MekdemGidolMechira, shown through byGrowthOf when ZefiMchrMivza is nonzero and
     * Sw216CalcAmlaza is 1.
     */
    TextView byGrowthOf_val;

    TextView prev_sales_avg_val;

    TextView prev_sales_val;

    TextView weekSaleView;

    TextView monthSaleView;

    /**
     * OnAzmama, written only when above 0; otherwise the layout's text stays.
     */
    TextView orderedQtyView;

    /**
     * OnAzmama again, inside suppOrderLayout, which shows for any nonzero value.
     */
    TextView suppOrderVal;

    /**
     * Underlined Mumlaz for Mumlaz above 0, followed by CmtAmr in parentheses when CmtAmr is not
     * 0, and empty otherwise; the tap handler that copies it into toOrderInput is set only while
     * this view has text.
     */
    TextView mumlazView;

    /**
     * Negative Mumlaz in red; surplusLayout hides for zero or positive values.
     */
    TextView surplusVal;

    /**
     * MikumFromDate, shown with toDateView only when CmtViewTmp is nonzero and both Mikum dates
     * exist.
     */
    TextView fromDateView;

    TextView toDateView;

    /**
     * DaysForCalcAmlazaRcs under sum_last; day_no_sale_val shows the same value under sales.
     */
    TextView day_last_val;

    TextView day_no_sale_val;

    TextView sales_val;

    /**
     * Short weekday names of today and of ItratDaysSpkDate2, shown when SwAmlazaByDayOfTheWeek is
     * 1.
     */
    TextView daysView;

    TextView sum_last_val;

    TextView avg_dayly_val;

    /**
     * WeekSellAvg, shown when WeekSell is nonzero.
     */
    TextView average_week_val;

    TextView average_month_val;

    TextView sales_until_supp_val;

    TextView sales_until_supp_sum_val;

    TextView sales_until_supp_sale_val;

    TextView balance_days_val;

    TextView min_display_percent_val;

    TextView current_quarterly_percent_val;

    /**
     * AczMekademMivzaBuy when Sw216CalcAmlaza is 0, otherwise AczGibuyMivzaMhr.
     */
    TextView backup_percent_val;

    /**
     * MhrKnia_Next, and price_buy_soon_supply_val shows MhrKnia_Now; both lines stay hidden while
     * SwBlockToBuyPrices is "0".
     */
    TextView price_buy_next_supply_val;

    TextView price_buy_soon_supply_val;

    LinearLayout sales_until_supp_sum;

    LinearLayout sales_until_supp_sale;

    LinearLayout balance_days;

    LinearLayout backup_percent;

    LinearLayout sum_last;

    LinearLayout sales;

    LinearLayout avg_dayly;

    LinearLayout averageWeekSaleLayout;

    LinearLayout averageMonthSaleLayout;

    LinearLayout sales_until_supp;

    LinearLayout price_buy_next_supply;

    LinearLayout price_buy_soon_supply;

    LinearLayout min_display_percent;

    LinearLayout current_quarterly_percent;

    LinearLayout byGrowthOf;

    LinearLayout prev_sales_avg;

    LinearLayout prev_sales;

    /**
     * Shown only for a non-empty Line; locatingVal then joins Line, Column and Floor.
     */
    LinearLayout locatingLayout;

    TextView locatingVal;

    TextView kizuzDisplayVal;

    TextView temporarilyDisplayVal;

    LinearLayout kizuzDisplayLayout;

    LinearLayout temporarilyDisplayLayout;

    /**
     * First group header code: KodRikuz in parentheses, or empty when SwRikuz is "5".
     */
    TextView idSortView;

    TextView nameSortView;

    /**
     * First group header, shown on the first row and where KodRikuz changes from the previous row.
     */
    LinearLayout sortTitleLayout;

    /**
     * Always hidden by bind, as is sort_tytle_dep.
     */
    LinearLayout sort_tytle_spk;

    TextView sort2View;

    TextView idSort2View;

    TextView nameSort2View;

    /**
     * Second header from KodRikuz_2 and NmRikuz_2, used only when SwRikuz is "7".
     */
    LinearLayout sortTitle2Layout;

    LinearLayout sort_tytle_dep;

    /**
     * Header label chosen by SwRikuz.
     */
    TextView sortView;

    LinearLayout surplusLayout;

    LinearLayout suppOrderLayout;

    /**
     * Shows Supak when above 0 and is cleared for 0 or less; its focus listener rounds to CmtAmr
     * packs and its TextWatcher stores what is typed.
     */
    EditText toOrderInput;

    /**
     * Icon depends on whether the item has a non-empty Image; only the image icon opens the image
     * dialog.
     */
    ImageView itemImageView;

    /**
     * CmtAmr and CmtAmr3 as whole numbers separated by "/".
     */
    TextView convertingView;

    public ProcurementAdapter$ViewHolder(ProcurementAdapter adapter, View view) {
        // The row root becomes itemView, which the adapter tags with the position for the details
        // toggle.
        super(view);
        // findViewById gives null for an id the view does not contain, so a holder built over
        // another view keeps those fields null.
        idView = (TextView) view.findViewById(R.id.id);
        nameView = (TextView) view.findViewById(R.id.name);
        saleView = (TextView) view.findViewById(R.id.sale);
        balanceView = (TextView) view.findViewById(R.id.balance);
        byGrowthOf_val = (TextView) view.findViewById(R.id.byGrowthOf_val);
        prev_sales_avg_val = (TextView) view.findViewById(R.id.prev_sales_avg_val);
        prev_sales_val = (TextView) view.findViewById(R.id.prev_sales_val);
        weekSaleView = (TextView) view.findViewById(R.id.weekSale);
        monthSaleView = (TextView) view.findViewById(R.id.monthSale);
        convertingView = (TextView) view.findViewById(R.id.converting);
        orderedQtyView = (TextView) view.findViewById(R.id.ordered_qty);
        suppOrderVal = (TextView) view.findViewById(R.id.suppOrder_val);
        surplusVal = (TextView) view.findViewById(R.id.surplus_val);
        mumlazView = (TextView) view.findViewById(R.id.mumlaz);
        view.findViewById(R.id.item_sale);
        fromDateView = (TextView) view.findViewById(R.id.fromDate);
        toDateView = (TextView) view.findViewById(R.id.toDate);
        day_last_val = (TextView) view.findViewById(R.id.day_last_val);
        day_no_sale_val = (TextView) view.findViewById(R.id.day_no_sale_val);
        sales_val = (TextView) view.findViewById(R.id.sales_val);
        daysView = (TextView) view.findViewById(R.id.days);
        sum_last_val = (TextView) view.findViewById(R.id.sum_last_val);
        avg_dayly_val = (TextView) view.findViewById(R.id.avg_dayly_val);
        average_week_val = (TextView) view.findViewById(R.id.average_week_val);
        average_month_val = (TextView) view.findViewById(R.id.average_month_val);
        sales_until_supp_val = (TextView) view.findViewById(R.id.sales_until_supp_val);
        sales_until_supp_sum_val = (TextView) view.findViewById(R.id.sales_until_supp_sum_val);
        sales_until_supp_sale_val = (TextView) view.findViewById(R.id.sales_until_supp_sale_val);
        balance_days_val = (TextView) view.findViewById(R.id.balance_days_val);
        min_display_percent_val = (TextView) view.findViewById(R.id.min_display_percent_val);
        current_quarterly_percent_val = (TextView) view.findViewById(R.id.current_quarterly_percent_val);
        backup_percent_val = (TextView) view.findViewById(R.id.backup_percent_val);
        price_buy_next_supply_val = (TextView) view.findViewById(R.id.price_buy_next_supply_val);
        price_buy_soon_supply_val = (TextView) view.findViewById(R.id.price_buy_soon_supply_val);
        sales_until_supp_sum = (LinearLayout) view.findViewById(R.id.sales_until_supp_sum);
        sales_until_supp_sale = (LinearLayout) view.findViewById(R.id.sales_until_supp_sale);
        balance_days = (LinearLayout) view.findViewById(R.id.balance_days);
        backup_percent = (LinearLayout) view.findViewById(R.id.backup_percent);
        sum_last = (LinearLayout) view.findViewById(R.id.sum_last);
        sales = (LinearLayout) view.findViewById(R.id.sales);
        avg_dayly = (LinearLayout) view.findViewById(R.id.avg_dayly);
        averageWeekSaleLayout = (LinearLayout) view.findViewById(R.id.averageWeekSaleView);
        averageMonthSaleLayout = (LinearLayout) view.findViewById(R.id.averageMonthSaleView);
        sales_until_supp = (LinearLayout) view.findViewById(R.id.sales_until_supp);
        price_buy_next_supply = (LinearLayout) view.findViewById(R.id.price_buy_next_supply);
        price_buy_soon_supply = (LinearLayout) view.findViewById(R.id.price_buy_soon_supply);
        min_display_percent = (LinearLayout) view.findViewById(R.id.min_display_percent);
        current_quarterly_percent = (LinearLayout) view.findViewById(R.id.current_quarterly_percent);
        byGrowthOf = (LinearLayout) view.findViewById(R.id.byGrowthOf);
        prev_sales_avg = (LinearLayout) view.findViewById(R.id.prev_sales_avg);
        prev_sales = (LinearLayout) view.findViewById(R.id.prev_sales);
        locatingLayout = (LinearLayout) view.findViewById(R.id.locating);
        locatingVal = (TextView) view.findViewById(R.id.locating_val);
        kizuzDisplayVal = (TextView) view.findViewById(R.id.kizuz_display_val);
        temporarilyDisplayVal = (TextView) view.findViewById(R.id.temporarily_display_val);
        kizuzDisplayLayout = (LinearLayout) view.findViewById(R.id.kizuz_display);
        temporarilyDisplayLayout = (LinearLayout) view.findViewById(R.id.temporarily_display);
        idSortView = (TextView) view.findViewById(R.id.id_sort);
        nameSortView = (TextView) view.findViewById(R.id.name_sort);
        sortTitleLayout = (LinearLayout) view.findViewById(R.id.sort_tytle);
        sort_tytle_spk = (LinearLayout) view.findViewById(R.id.sort_tytle_spk);
        TextView spkView = (TextView) view.findViewById(R.id.spk);
        TextView date2_day = (TextView) view.findViewById(R.id.date2_day);
        TextView params_date = (TextView) view.findViewById(R.id.params_date);
        TextView params = (TextView) view.findViewById(R.id.params);
        sort2View = (TextView) view.findViewById(R.id.sort_2);
        idSort2View = (TextView) view.findViewById(R.id.id_sort_2);
        nameSort2View = (TextView) view.findViewById(R.id.name_sort_2);
        sortTitle2Layout = (LinearLayout) view.findViewById(R.id.sort_tytle_2);
        sort_tytle_dep = (LinearLayout) view.findViewById(R.id.sort_tytle_dep);
        TextView depView = (TextView) view.findViewById(R.id.dep);
        TextView date2_day_dep = (TextView) view.findViewById(R.id.date2_day_dep);
        TextView params_date_dep = (TextView) view.findViewById(R.id.params_date_dep);
        TextView params_dep = (TextView) view.findViewById(R.id.params_dep);
        sortView = (TextView) view.findViewById(R.id.sort);
        surplusLayout = (LinearLayout) view.findViewById(R.id.surplus);
        suppOrderLayout = (LinearLayout) view.findViewById(R.id.suppOrder);
        toOrderInput = (EditText) view.findViewById(R.id.toOrder);
        itemImageView = (ImageView) view.findViewById(R.id.item_img);
    }
}
