/*
 * Binds a list of SalesRecommendation entries to a RecyclerView as either grouping header rows or
 * expandable item rows. Item rows show the item's figures and colour its name and code from status
 * flags. Most optional detail panels appear only when their value is non-zero. Editing runs
 * through the numbered listener classes: a tap on mumlaz fills or clears the order field, the
 * field's text watcher saves the quantity, its focus listener rounds it, and a tap on the balance
 * starts the balance update flow. Those listeners find their row through the adapter position kept
 * in view tags and share items, context and expandedState with this class. They call the parent
 * window's updateLines to refresh.
 */
package com.talrilix.adapters.procurement;

import app.util.AppUtils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.api.model.SalesRecommendationResponse;
import com.talrilix.database.ComaxSQLiteHelper;
import com.talrilix.utils.Formatter;
import com.talrilix.utils.ImageSize;
import com.talrilix.utils.Utils;
import com.talrilix.windows.ProcurementWindow2;
import com.ixbedex.ImageLoaderHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Assigned from the RecyclerView in onCreateViewHolder and used by the bind code and listener
     * classes for resources, dialogs and the balance task. It stays null until the first holder is
     * created.
     */
    Context context;
    /**
     * Window whose updateLines is called after quantity changes and when an order field is
     * cleared.
     */
    ProcurementWindow2 parent;
    /**
     * Held by reference, not copied, so addSearchItems and clear change the caller's list too.
     */
    List<SalesRecommendation> items;
    /**
     * Supplies response-wide params: the header grouping code, the day-of-week date and the
     * fallback percentage used when rounding quantities.
     */
    SalesRecommendationResponse salesRecommendationResponse;
    /**
     * Expanded flag per adapter position. SparseBooleanArray.get returns false for a missing key,
     * so rows added after construction start collapsed.
     */
    SparseBooleanArray expandedState = new SparseBooleanArray();
    /**
     * Shared across binds. When a date fails to parse, the row leaves the dates out instead.
     * Before any successful parse it holds the adapter's creation time.
     */
    private Date convertedDate = new Date();
    /**
     * Receives the parsed end date of a previous promotion, used only for that row's label.
     */
    private Date convertedDate2 = new Date();
    /**
     * Last answer from the balance dialog, written by its dismiss listener and passed to the
     * update task.
     */
    String balance_fixed;
    /**
     * Used by the order field's text watcher to save quantities under each item's code.
     */
    ComaxSQLiteHelper dbHelper;

    public MyAdapter(List<SalesRecommendation> items, SalesRecommendationResponse salesRecommendationResponse, ProcurementWindow2 parent)
    {
        this.items = items;
        this.parent = parent;
        this.salesRecommendationResponse = salesRecommendationResponse;
        // Marks every initial item collapsed, which is also what a missing key would read as.
        for ( int i = 0 ; i < items.size() ; i++ )
            this.expandedState.append(i, false);

        this.dbHelper = ComaxSQLiteHelper.getInstance(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Title types 0 and 1 are headers (view type 0); every other value is an item row (view
        // type 1). onCreateViewHolder picks the layout from this.
        if (items.get(position).getTitleType() == 1 || items.get(position).getTitleType() == 0)
            return 0;
        else
            return 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Overwritten with the RecyclerView's context on every holder creation; the listener
        // classes read it from here.
        context = parent.getContext();
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_without_child, parent, false);
            return new MyViewHolderWithoutChild(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_with_child, parent, false);
            return new MyViewHolderWithChild(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case 0:
                final MyViewHolderWithoutChild viewHolderWithoutChild = (MyViewHolderWithoutChild) holder;
                viewHolderWithoutChild.itemView.setTag(position);
                final SalesRecommendation objWithoutChildItem = items.get(position);
                // Keeps RecyclerView from reusing this holder for another position, so the tag and
                // listeners set here stay with this row.
                viewHolderWithoutChild.setIsRecyclable(false);

                final String swRikuz;
                // Type 1 headers always use the department label, the _2 name and code, and a grey
                // background. Type 0 headers take their label from the response's grouping code.
                if (objWithoutChildItem.getTitleType() == 1) {

                    viewHolderWithoutChild.sort.setText(R.string.dep);
                    viewHolderWithoutChild.relativeLayoutSort.setBackgroundColor(Color.parseColor("#e1dede"));
                    viewHolderWithoutChild.textView.setText(objWithoutChildItem.getNmRikuz_2() + "( " + objWithoutChildItem.getKodRikuz_2() + " )");

                } else if (objWithoutChildItem.getTitleType() == 0) {
                    swRikuz = salesRecommendationResponse.getParams().getSwRikuz();

                    // Codes "1" to "5" and "7" each pick a label; any other code leaves the label
                    // as inflated. The text below reads name, then code in parentheses.
                    switch (swRikuz) {

                        case "7":
                            viewHolderWithoutChild.sort.setText("ספק משנה: ");
                            break;

                        case "1":
                            viewHolderWithoutChild.sort.setText(R.string.dep);
                            break;

                        case "2":
                            viewHolderWithoutChild.sort.setText(R.string.groupTxt);
                            break;

                        case "3":
                            viewHolderWithoutChild.sort.setText(R.string.subGroup);
                            break;

                        case "4":
                            viewHolderWithoutChild.sort.setText(R.string.degem);

                            break;

                        case "5":
                            viewHolderWithoutChild.sort.setText(R.string.locating);
                            break;
                    }

                    viewHolderWithoutChild.textView.setText(objWithoutChildItem.getNmRikuz() + "( " + objWithoutChildItem.getKodRikuz() + " )");
                }
                break;

            case 1:
                final MyViewHolderWithChild viewHolderWithChild = (MyViewHolderWithChild) holder;
                final SalesRecommendation salesRecommendation = items.get(position);
                viewHolderWithChild.itemView.setTag(position);
                viewHolderWithChild.setIsRecyclable(false);


                // A null code shows an empty id; otherwise the code is rounded to a whole number.
                viewHolderWithChild.id.setText(salesRecommendation.getKod() != null ? String.valueOf(Math.round(salesRecommendation.getKod())) : "");
                viewHolderWithChild.name.setText(salesRecommendation.getNm().trim());
                viewHolderWithChild.sale.setText(Formatter.formatRoundValue(salesRecommendation.getMivzaType()));
                viewHolderWithChild.balance.setText(Formatter.formatRoundValue(salesRecommendation.getItraV()));
                viewHolderWithChild.weekSale.setText(Formatter.formatRoundValue(salesRecommendation.getWeekSell()));
                viewHolderWithChild.monthSale.setText(Formatter.formatRoundValue(salesRecommendation.getMonthSell()));
                viewHolderWithChild.ordered_qty.setText(Formatter.formatRoundValue(salesRecommendation.getOnAzmama()));

                // converting, balance and mumlaz get first texts here and are overwritten further
                // down, so the later steps decide what is shown.
                viewHolderWithChild.converting.setText(String.format("%.0f", salesRecommendation.getCmtAmr()) + "/" + String.format("%.0f", salesRecommendation.getCmtAmr3()));
                viewHolderWithChild.mumlaz.setText(Formatter.formatRoundValue(salesRecommendation.getMumlaz()) + " (" + salesRecommendation.getCmtAmr().toString() + ")");
                // Cleared first, so a null supak leaves the field empty; the supak check further
                // down only writes when supak is set.
                viewHolderWithChild.toOrder.setText("");


                // A negative balance is red; anything else uses the default grey.
                if (salesRecommendation.getItraV() < 0) {
                    viewHolderWithChild.balance.setTextColor(Color.RED);
                }else{
                    viewHolderWithChild.balance.setTextColor(Color.parseColor("#FF6D6D6D"));
                }

                // Read back by the shared balance listener to find this row's item.
                viewHolderWithChild.balance.setTag(position);
                viewHolderWithChild.balance.setPaintFlags(viewHolderWithChild.balance.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // Replaces the earlier balance text, using formatRoundValue2 instead of
                // formatRoundValue.
                viewHolderWithChild.balance.setText(Formatter.formatRoundValue2(salesRecommendation.getItraV()));

                // SwUpData becomes 1 once the balance update task applies a reply, and the "*"
                // marks a balance that came from it.
                if(salesRecommendation.getItraV() != null){
                    if( salesRecommendation.getSwUpData() == 1) {
                        viewHolderWithChild.balance.setText(Formatter.formatRoundValue2(salesRecommendation.getItraV()) + "*");
                    }
                }

                viewHolderWithChild.weekSale.setText(Formatter.formatRoundValue(salesRecommendation.getWeekSell()));
                // Negative week and month sales are red, other values grey, matching the balance
                // rule.
                if (salesRecommendation.getWeekSell() < 0) {
                    viewHolderWithChild.weekSale.setTextColor(Color.RED);
                }else{
                    viewHolderWithChild.weekSale.setTextColor(Color.parseColor("#FF6D6D6D"));
                }
                viewHolderWithChild.monthSale.setText(Formatter.formatRoundValue(salesRecommendation.getMonthSell()));
                if (salesRecommendation.getMonthSell() < 0) {
                    viewHolderWithChild.monthSale.setTextColor(Color.RED);
                }else{
                    viewHolderWithChild.monthSale.setTextColor(Color.parseColor("#FF6D6D6D"));
                }

                // Replaces the earlier "a/b" text with the spaced " / " form whenever getCmtAmr is
                // set.
                if (salesRecommendation.getCmtAmr() != null) {
                    viewHolderWithChild.converting.setText(String.format("%.0f", salesRecommendation.getCmtAmr()) + " / " + String.format("%.0f", salesRecommendation.getCmtAmr3()));
                }

                // ordered_qty keeps its earlier text unless OnAzmama is positive.
                if (salesRecommendation.getOnAzmama() != null && salesRecommendation.getOnAzmama() > 0) {
                    viewHolderWithChild.ordered_qty.setText(Formatter.formatRoundValue(salesRecommendation.getOnAzmama()));
                }

                viewHolderWithChild.mumlaz.setPaintFlags(viewHolderWithChild.mumlaz.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                if (salesRecommendation.getMumlaz() == null || salesRecommendation.getMumlaz() <= 0) { //if there is no mumlaz then leave the field empty
                    viewHolderWithChild.mumlaz.setText("");
                } else {
                    // Below one getCmtAmr3 unit, the value shows with getCmtAmr in parentheses
                    // unless getCmtAmr is 0. Otherwise it shows the count of whole getCmtAmr3
                    // units, with "+" when there is a remainder, and a suffix letter. For example,
                    // mumlaz 50 with getCmtAmr3 24 gives 2.08, shown as "2+". The tap listener
                    // copies only the part before "(".
                    if (salesRecommendation.getMumlaz() < salesRecommendation.getCmtAmr3()) {
                        if (salesRecommendation.getCmtAmr() != 0) {
                            viewHolderWithChild.mumlaz.setText(Formatter.formatRoundValue(salesRecommendation.getMumlaz()) + " (" + salesRecommendation.getCmtAmr().toString() + ")");
                        } else {
                            viewHolderWithChild.mumlaz.setText(Formatter.formatRoundValue(salesRecommendation.getMumlaz()));
                        }
                    } else {
                        if (salesRecommendation.getCmtAmr3() != 0) {
                            double ratio = salesRecommendation.getMumlaz() / salesRecommendation.getCmtAmr3();
                            int ratioWhole = (int) ratio;
                            String greaterSign = ratio > ratioWhole ? "+" : "";
                            viewHolderWithChild.mumlaz.setText(Formatter.formatRoundValue(salesRecommendation.getMumlaz()) + "(" + ratioWhole + greaterSign + "מ)");
                        } else {
                            viewHolderWithChild.mumlaz.setText(Formatter.formatRoundValue(salesRecommendation.getMumlaz()));
                        }

                    }
                }

                // A positive supak is shown as the order quantity; zero or negative shows an empty
                // field.
                if (salesRecommendation.getSupak() != null) {
                    if (salesRecommendation.getSupak() > 0) {
                        viewHolderWithChild.toOrder.setText(Formatter.formatRoundValue(salesRecommendation.getSupak()));
                    } else {
                        viewHolderWithChild.toOrder.setText("");
                    }
                }

                // name and code are coloured by the item's promotion and status flags
                if (salesRecommendation.getDifDate() > 0) {
                    if (salesRecommendation.getSwEndMivza() != null && salesRecommendation.getSwEndMivza() == 1) {
                        viewHolderWithChild.name.setTextColor(context.getResources().getColor(R.color.medium_green));
                        viewHolderWithChild.id.setTextColor(context.getResources().getColor(R.color.medium_green));

                    } else if (salesRecommendation.getItratMivza() != null && salesRecommendation.getItratMivza() > salesRecommendation.getDifDate()) {
                        viewHolderWithChild.name.setTextColor(context.getResources().getColor(R.color.medium_pink));
                        viewHolderWithChild.id.setTextColor(context.getResources().getColor(R.color.medium_pink));

                    } else {
                        viewHolderWithChild.name.setTextColor(context.getResources().getColor(R.color.medium_blue));
                        viewHolderWithChild.id.setTextColor(context.getResources().getColor(R.color.medium_blue));
                    }
                } else if (salesRecommendation.getOnot() != null && salesRecommendation.getOnot() == 1) {
                    viewHolderWithChild.name.setTextColor(context.getResources().getColor(R.color.purple));
                    viewHolderWithChild.id.setTextColor(context.getResources().getColor(R.color.purple));

                } else if (salesRecommendation.getSwNew() != null && salesRecommendation.getSwNew() == 1) {
                    viewHolderWithChild.name.setTextColor(context.getResources().getColor(R.color.orange));
                    viewHolderWithChild.id.setTextColor(context.getResources().getColor(R.color.orange));

                } else {
                    viewHolderWithChild.name.setTextColor(context.getResources().getColor(R.color.medium_gray));
                    viewHolderWithChild.id.setTextColor(context.getResources().getColor(R.color.medium_gray));
                }

                // SwMhrUp = 1 always overrides the colour above with green
                if (salesRecommendation.getSwMhrUp() != null && salesRecommendation.getSwMhrUp() == 1) {
                    AppUtils.setTextColorFromResource(context, R.color.holo_green_light, viewHolderWithChild.name);
                    AppUtils.setTextColorFromResource(context, R.color.holo_green_light, viewHolderWithChild.id);
                }

                // The order field's tag is read by the shared focus listener to look up the item;
                // mumlaz gets the same position.
                viewHolderWithChild.toOrder.setTag(position);
                viewHolderWithChild.mumlaz.setTag(position);

                // These two listeners are single instances shared by all rows, so they work from
                // tags or the parent view instead of a captured item.
                viewHolderWithChild.mumlaz.setOnClickListener(toOrderClickListener);
                viewHolderWithChild.balance.setOnClickListener(openUpdateBalance);

                // store the typed quantity on the item and in the database
                viewHolderWithChild.toOrder.addTextChangedListener(new MyAdapter$1(this, salesRecommendation));

                viewHolderWithChild.toOrder.setOnFocusChangeListener(focusChangeListener);


                viewHolderWithChild.expandableLayout.setInRecyclerView(true);
                // Restores the state recorded by the layout listener, so a row drawn again keeps
                // it open or closed.
                viewHolderWithChild.expandableLayout.setExpanded(expandedState.get(position));
                // Captures this position; opening or closing the layout updates expandedState for
                // it.
                viewHolderWithChild.expandableLayout.setListener(new MyAdapter$2(this, position, viewHolderWithChild));

                viewHolderWithChild.id.setOnClickListener(new MyAdapter$3(viewHolderWithChild));


                // The supplier order panel appears only for a non-zero OnAzmama.
                if (salesRecommendation.getOnAzmama() != 0) {
                    viewHolderWithChild.supOrderView.setVisibility(View.VISIBLE);
                    viewHolderWithChild.onAzmana.setText(Formatter.formatRoundValue(salesRecommendation.getOnAzmama()));
                } else {
                    viewHolderWithChild.supOrderView.setVisibility(View.GONE);
                }

                // Only a negative Mumlaz leaves the panel visible, shown in red. A positive value
                // makes it visible and then hides it again.
                if (salesRecommendation.getMumlaz() != 0) {
                    viewHolderWithChild.surplusView.setVisibility(View.VISIBLE);
                    if (salesRecommendation.getMumlaz() < 0) {
                        viewHolderWithChild.odef.setText(Formatter.formatRoundValue(salesRecommendation.getMumlaz()));
                        viewHolderWithChild.odef.setTextColor(Color.RED);
                    }else{
                        viewHolderWithChild.surplusView.setVisibility(View.GONE);
                        viewHolderWithChild.odef.setTextColor(Color.parseColor("#FF6D6D6D"));
                    }
                } else {
                    viewHolderWithChild.surplusView.setVisibility(View.GONE);
                }

                // Both the days value and SellMivza must be non-zero.
                if (salesRecommendation.getDaysForCalcAmlazaRcs() != 0 && salesRecommendation.getSellMivza() != 0) {
                    viewHolderWithChild.sellMivzaView.setVisibility(View.VISIBLE);
                    viewHolderWithChild.daysForCalcAmlazaRcs.setText(Formatter.formatRoundValue(salesRecommendation.getDaysForCalcAmlazaRcs()));
                    viewHolderWithChild.sellMivza.setText(Formatter.formatRoundValue(salesRecommendation.getSellMivza()));
                } else {
                    viewHolderWithChild.sellMivzaView.setVisibility(View.GONE);
                }

                // Shows today's weekday and the weekday of the response's date, both in the short
                // "EE" form of the default locale, for example "Mon - Thu". A date not in
                // MM/dd/yyyy hides the label.
                if (salesRecommendation.getSwAmlazaByDayOfTheWeek() == 1) {
                    DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                    Date date = Calendar.getInstance().getTime();

                    viewHolderWithChild.days.setVisibility(View.VISIBLE);


                    try {
                        convertedDate = dateFormat.parse(salesRecommendationResponse.getParams().getItratDaysSpkDate2());
                        viewHolderWithChild.days.setText((new SimpleDateFormat("EE").format(date.getTime())) + " - " + (new SimpleDateFormat("EE").format(convertedDate.getTime())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        viewHolderWithChild.days.setVisibility(View.GONE);
                    }
                } else {
                    viewHolderWithChild.days.setVisibility(View.GONE);
                }

                // Daily sales panel only for a set, non-zero value.
                if (salesRecommendation.getSellYomi() != null && salesRecommendation.getSellYomi() != 0) {
                    viewHolderWithChild.sellYomiView.setVisibility(View.VISIBLE);
                    viewHolderWithChild.sellYomi.setText(Formatter.formatValue(salesRecommendation.getSellYomi()));
                } else {
                    viewHolderWithChild.sellYomiView.setVisibility(View.GONE);
                }

                // Visibility follows getWeekSell, while the text shows getWeekSellAvg.
                if (salesRecommendation.getWeekSell() != null && salesRecommendation.getWeekSell() != 0) {
                    viewHolderWithChild.averageWeekSaleView.setVisibility(View.VISIBLE);
                    viewHolderWithChild.average_week_val.setText(Formatter.formatValue(salesRecommendation.getWeekSellAvg()));
                } else {
                    viewHolderWithChild.averageWeekSaleView.setVisibility(View.GONE);
                }

                if (salesRecommendation.getMonthSellAvg() != null && salesRecommendation.getMonthSellAvg() != 0) {
                    viewHolderWithChild.averageMonthSaleView.setVisibility(View.VISIBLE);
                    viewHolderWithChild.average_month_val.setText(Formatter.formatValue(salesRecommendation.getMonthSellAvg()));
                } else {
                    viewHolderWithChild.averageMonthSaleView.setVisibility(View.GONE);
                }

                // With the flag at 1, this panel repeats the days and SellMivza values in another
                // view.
                if (salesRecommendation.getSw216CalcAmlaza() == 1) {
                    viewHolderWithChild.sellView.setVisibility(View.VISIBLE);
                    viewHolderWithChild.daysForCalcAmlazaRcs_NoSale.setText(Formatter.formatRoundValue(salesRecommendation.getDaysForCalcAmlazaRcs()));
                    viewHolderWithChild.sell.setText(Formatter.formatRoundValue(salesRecommendation.getSellMivza()));
                } else {
                    viewHolderWithChild.sellView.setVisibility(View.GONE);
                }

                // Needs both values set. If either is null the panel's visibility is left
                // untouched, as it is for each of the following panels when its value is null.
                if (salesRecommendation.getZefiMchrMivza() != null && salesRecommendation.getSw216CalcAmlaza() != null) {
                    if (salesRecommendation.getZefiMchrMivza() != 0 && salesRecommendation.getSw216CalcAmlaza() == 1) {
                        viewHolderWithChild.byGrowthOfView.setVisibility(View.VISIBLE);
                        viewHolderWithChild.growthOf.setText(Formatter.formatRoundValue(salesRecommendation.getMekdemGidolMechira()));
                    } else {
                        viewHolderWithChild.byGrowthOfView.setVisibility(View.GONE);
                    }
                }

                if (salesRecommendation.getZefiMchrMivza() != null) {
                    if (salesRecommendation.getZefiMchrMivza() != 0) {
                        viewHolderWithChild.zefiMchrMivzaNetoView.setVisibility(View.VISIBLE);
                        viewHolderWithChild.zefiMchrNetoMivza.setText(Formatter.formatRoundValue(salesRecommendation.getZefiMchrMivzaMechashzv()));
                    } else {
                        viewHolderWithChild.zefiMchrMivzaNetoView.setVisibility(View.GONE);
                    }
                }

                if (salesRecommendation.getZefiMchr() != null) {
                    if (salesRecommendation.getZefiMchr() != 0) {
                        viewHolderWithChild.zefiMchrView.setVisibility(View.VISIBLE);
                        viewHolderWithChild.zefiMchr.setText(Formatter.formatRoundValue(salesRecommendation.getZefiMchr()));
                    } else {
                        viewHolderWithChild.zefiMchrView.setVisibility(View.GONE);
                    }
                }

                if (salesRecommendation.getZ() != null) {
                    if (salesRecommendation.getZ() != 0) {
                        viewHolderWithChild.zefiMchrMivzaView.setVisibility(View.VISIBLE);
                        viewHolderWithChild.zefiMchrMivza.setText(Formatter.formatRoundValue(salesRecommendation.getZ()));
                    } else {
                        viewHolderWithChild.zefiMchrMivzaView.setVisibility(View.GONE);
                    }
                }

                if (salesRecommendation.getItratMivza() != null) {
                    if (salesRecommendation.getItratMivza() != 0) {
                        viewHolderWithChild.itratMivzaView.setVisibility(View.VISIBLE);
                        viewHolderWithChild.itratMivza.setText(Formatter.formatRoundValue(salesRecommendation.getItratMivza()));
                    } else {
                        viewHolderWithChild.itratMivzaView.setVisibility(View.GONE);
                    }
                }

                // The q1234View visibility chosen in this block is decided again further down from
                // Q1234 alone, so only the aczGibuyMivzaMhr decisions here take effect.
                if (salesRecommendation.getSw216CalcAmlaza() == 0) {

                    viewHolderWithChild.aczGibuyMivzaMhrView.setVisibility(View.VISIBLE);
                    viewHolderWithChild.q1234View.setVisibility(View.VISIBLE);
                    //(1)if AczXXX216Calc set to 0 and aczMekademMivzaBuy != 0 then show value axMekdemMIvzaBuy , if aczMekademMivzaBuy = 0 the do not show the
                    //item
                    if (salesRecommendation.getAczMekademMivzaBuy() != 0) {
                        viewHolderWithChild.aczGibuyMivzaMhr.setText(Formatter.formatRoundValue(salesRecommendation.getAczMekademMivzaBuy()));
                    } else {
                        viewHolderWithChild.aczGibuyMivzaMhrView.setVisibility(View.GONE);
                    }
                    //if AczXXX216Calc set to 0 and and Q1234 != 0 then show the value in Q1234 , if Q1234 = 0 then do not  show item
                    if (salesRecommendation.getQ1234() != 0) {
                        viewHolderWithChild.q1234.setText(Formatter.formatRoundValue(salesRecommendation.getQ1234()));
                    } else {
                        viewHolderWithChild.q1234View.setVisibility(View.GONE);
                    }
                } else {

                    // When the flag is not 0, q1234View is hidden and aczGibuyMivzaMhr keeps its
                    // text only when non-zero.
                    if (salesRecommendation.getAczGibuyMivzaMhr() != 0) {
                        if (salesRecommendation.getAczGibuyMivzaMhr() != 0) {
                            viewHolderWithChild.aczGibuyMivzaMhr.setText(Formatter.formatRoundValue(salesRecommendation.getAczGibuyMivzaMhr()));
                        } else {
                            viewHolderWithChild.aczGibuyMivzaMhrView.setVisibility(View.GONE);
                        }
                        viewHolderWithChild.q1234View.setVisibility(View.GONE);
                    } else {
                        viewHolderWithChild.q1234View.setVisibility(View.GONE);
                        viewHolderWithChild.aczGibuyMivzaMhrView.setVisibility(View.GONE);
                    }
                }


                // Shown only for a non-blank Line; otherwise the view keeps its inflated
                // visibility. The text joins line, column and floor behind short prefixes.
                if ((salesRecommendation.getLine() != null) && (salesRecommendation.getLine().trim().length() > 0)) {
                    viewHolderWithChild.locating_view.setVisibility(View.VISIBLE);
                    viewHolderWithChild.locating.setText("ש-" + salesRecommendation.getLine() + "  ט-" + salesRecommendation.getColumn() + " ק-" + salesRecommendation.getFloor());
                }

                // Both previous promotion dates must be MM/dd/yyyy. If either fails, only the
                // quantity is shown, without dates.
                if (salesRecommendation.getMivzaSell() != 0) {
                    DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

                    try {
                        convertedDate = dateFormat.parse(salesRecommendation.getFromDateMivzaKodem());
                        convertedDate2 = dateFormat.parse(salesRecommendation.getToDateMivzaKodem());
                        viewHolderWithChild.prevSale.setText(Formatter.formatRoundValue(salesRecommendation.getMivzaSell()) + " (" + (new SimpleDateFormat("EE").format(convertedDate.getTime())) + " - " + (new SimpleDateFormat("EE").format(convertedDate2.getTime())) + ")");
                    } catch (ParseException e) {
                        e.printStackTrace();
                        viewHolderWithChild.prevSale.setText(Formatter.formatRoundValue(salesRecommendation.getMivzaSell()));
                    }

                    // The panel shows whenever MivzaSell is non-zero, with or without dates.
                    viewHolderWithChild.prevSaleView.setVisibility(View.VISIBLE);
                } else {
                    viewHolderWithChild.prevSaleView.setVisibility(View.GONE);

                }

                // The average appears only when both the previous sale and its daily figure are
                // non-zero.
                if (salesRecommendation.getMivzaSell() != 0 && salesRecommendation.getSellYomiMivzaKodem() != 0) {

                    viewHolderWithChild.avgprevSaleView.setVisibility(View.VISIBLE);
                    viewHolderWithChild.avgprevSale.setText(Formatter.formatValue(salesRecommendation.getSellYomiMivzaKodem()));
                } else {
                    viewHolderWithChild.avgprevSaleView.setVisibility(View.GONE);

                }


                // Runs after the flag block above, so it has the last word on q1234View.
                if (salesRecommendation.getQ1234() != 0) {
                    viewHolderWithChild.q1234View.setVisibility(View.VISIBLE);
                    viewHolderWithChild.q1234.setText(Formatter.formatRoundValue(salesRecommendation.getQ1234()));
                } else {
                    viewHolderWithChild.q1234View.setVisibility(View.GONE);

                }

                // AczMadafMin panel only for a non-zero value.
                if (salesRecommendation.getAczMadafMin() != 0) {
                    viewHolderWithChild.aczMadafMinView.setVisibility(View.VISIBLE);
                    viewHolderWithChild.aczMadafMin.setText(Formatter.formatRoundValue(salesRecommendation.getAczMadafMin()));
                } else {
                    viewHolderWithChild.aczMadafMinView.setVisibility(View.GONE);

                }

                // When the application's block flag is "0", both purchase price panels are hidden;
                // otherwise each shows when its price is non-zero.
                if ("0".equals(ComaxApplication.getInstance().getSwBlockToBuyPrices()) && "0".equals(ComaxApplication.getInstance().getSwBlockToBuyPrices())) {
                    viewHolderWithChild.mhrKnia_NowView.setVisibility(View.GONE);
                    viewHolderWithChild.mhrKnia_NextView.setVisibility(View.GONE);
                } else {
                    if (salesRecommendation.getMhrKnia_Now() != 0) {
                        viewHolderWithChild.mhrKnia_NowView.setVisibility(View.VISIBLE);
                        viewHolderWithChild.mhrKnia_Now.setText(Formatter.formatValue(salesRecommendation.getMhrKnia_Now()));
                    } else {
                        viewHolderWithChild.mhrKnia_NowView.setVisibility(View.GONE);

                    }

                    if (salesRecommendation.getMhrKnia_Next() != 0) {
                        viewHolderWithChild.mhrKnia_NextView.setVisibility(View.VISIBLE);
                        viewHolderWithChild.mhrKnia_Next.setText(Formatter.formatValue(salesRecommendation.getMhrKnia_Next()));

                    } else {
                        viewHolderWithChild.mhrKnia_NextView.setVisibility(View.GONE);

                    }
                }

                if (salesRecommendation.getCmtViewTmp() != 0) {
                    viewHolderWithChild.temporarily_displayView.setVisibility(View.VISIBLE);
                    viewHolderWithChild.temporarily_display.setText(Formatter.formatRoundValue(salesRecommendation.getCmtViewTmp()));

                    // The from and to dates appear only when both are present.
                    if ((salesRecommendation.getMikumFromDate() != null) && (salesRecommendation.getMikumToDate() != null)) {
                        viewHolderWithChild.fromDate.setVisibility(View.VISIBLE);
                        viewHolderWithChild.fromDate.setText(salesRecommendation.getMikumFromDate());
                        viewHolderWithChild.toDate.setVisibility(View.VISIBLE);
                        viewHolderWithChild.toDate.setText(salesRecommendation.getMikumToDate());

                    } else {
                        viewHolderWithChild.fromDate.setVisibility(View.GONE);

                        viewHolderWithChild.toDate.setVisibility(View.GONE);

                    }


                } else {
                    viewHolderWithChild.temporarily_displayView.setVisibility(View.GONE);

                }


                // Shown when KizuzBama is non-zero and differs from CmtViewTmp.
                if ((salesRecommendation.getCmtViewTmp() != salesRecommendation.getKizuzBama()) && (salesRecommendation.getKizuzBama() != 0)) {
                    viewHolderWithChild.kizuz_displayView.setVisibility(View.VISIBLE);
                    viewHolderWithChild.kizuz_display.setText(Formatter.formatRoundValue(salesRecommendation.getKizuzBama()));
                } else {
                    viewHolderWithChild.kizuz_displayView.setVisibility(View.GONE);
                }

                //load image asynchronously.
                if ((salesRecommendation.getImage() != null) && !salesRecommendation.getImage().equals("")) {
                    ImageLoaderHelper imageLoader = new ImageLoaderHelper(context);
                    // Cleared before loading, so the view does not show an older bitmap while the
                    // new one arrives.
                    viewHolderWithChild.image.setImageBitmap(null);
                    imageLoader.DisplayImage(viewHolderWithChild.image, Utils.formatItemImageURL(salesRecommendation, ImageSize.ImageSizeBig));
                    // The image click exists only on rows with an image; the placeholder row below
                    // gets no click listener here.
                    viewHolderWithChild.image.setOnClickListener(new MyAdapter$4(this, salesRecommendation));
                } else {
                    viewHolderWithChild.image.setImageResource(R.drawable.ic_no_image_48);
                }
                break;
        }
    }

    /**
     * Created once with the adapter and shared by every item row, as are the two listeners below.
     */
    View.OnClickListener toOrderClickListener = new MyAdapter$5(this);

    private View.OnClickListener openUpdateBalance = new MyAdapter$6(this);

    private View.OnFocusChangeListener focusChangeListener = new MyAdapter$7(this);

    /**
     * Appends to the same list without notifying the RecyclerView, so the caller must call a
     * notify method for the new rows to appear. expandedState is not extended, so new positions
     * read as collapsed.
     */
    public void addSearchItems(List<SalesRecommendation> arrayList) {
        items.addAll(arrayList);
    }

    /**
     * expandedState is reset too, so rows loaded later at the same positions start collapsed.
     */
    public void clear() {
        items.clear();
        expandedState.clear();
        notifyDataSetChanged();
    }

    /**
     * Builds a 300 ms rotation animator between two angles, using the expandable-layout library's
     * interpolator; the caller must start it.
     */
    private ObjectAnimator changeRotate(RelativeLayout view, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(com.github.aakira.expandablelayout.Utils.createInterpolator(8));
        return animator;
    }

    /**
     * Only delegates to the superclass; no row state is released here.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }


}
