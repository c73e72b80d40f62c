/*
 * Shows a sales-and-profit report as a sortable list with a totals row, and every button re-issues
 * the same single Retrofit call. initViews inflates the layout and wires every clickable view to
 * onClick. It then sets the date range to yesterday through today, resets the shared selections
 * held in ComaxApplication and fires the first request. SalesProfitRequest encrypts each argument,
 * shows a WaitDialog and, on reply, swaps in a new ProgramAdapter and fills the totals through
 * initTotal. This window holds the current breakdown (filter string plus filterIndex), sort field
 * and direction; the ComaxApplication singleton holds the selection lists, the getF() entries, the
 * filter and the maam flag written by the vat checkbox, so other screens can read and change them
 * between calls. The last reply body is kept in response so the clear-checked button can redraw
 * without a network call.
 */
package com.talrilix.windows;

import app.util.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.ProgramAdapter;
import com.talrilix.api.TopTanServiceFactory;
import com.talrilix.api.model.SalesProfitResponse;
import com.talrilix.dialogs.ChoiceDialog;
import com.talrilix.dialogs.WaitDialog;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.utils.Encrypter;
import com.talrilix.utils.Formatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every view wired in initViews, which compiles only because the
 * base window is a View.OnClickListener, and as the change listener for the vat checkbox. Nothing
 * cancels an earlier request when a new one is sent, so if two replies arrive, whichever arrives
 * last decides what the list and totals show.
 */
public class ProgramWindow extends ComaxBaseWindow implements CompoundButton.OnCheckedChangeListener {
    /**
     * Static, so every ProgramWindow shares these three values, and each request sends them as its
     * Maam, Pchat and WDay arguments. The shown code only reads them. The vat checkbox does not
     * change maam here; it writes the application-level value through setMaam instead.
     */
    static String maam = "true";
    static String pchat = "false";
    /**
     * An empty wDay is not "0", so SalesProfitRequest encrypts and sends it rather than passing
     * null; only the exact string "0" goes out as null.
     */
    static String wDay = "";
    /**
     * Date fields hold dd/MM/yyyy text, and every request reads them fresh; submit sends nothing
     * while either is empty.
     */
    TextView fromDateView, tillDateView;
    Button submitButton, checkedButton, clearButton;
    /**
     * Totals row, filled only by initTotal after a reply whose Total_Scm is present and non-zero.
     */
    TextView totalPercentProfitView, totalProfitView, totalAvgView, totalQtyView, totalSumView;

    // Joins the list into a comma-wrapped string, e.g. ",a,b,"
    public String concatenationString(ArrayList<String> list) {
        // A null list returns null, which SalesProfitRequest turns into a null argument instead of
        // an encrypted one. An empty list returns just ",", which is still encrypted and sent.
        // Example: ["7","9"] gives ",7,9,", the same comma-wrapped shape as the warehouse branch
        // "," + code + ",".
        if (list != null) {
            String sum = ",";
            for (String s : list) {
                // Each pass appends the element and then a comma, so every element ends up between
                // two commas.
                sum = AppUtils.concatThreeStrings(sum, s, ",");
            }
            return sum;
        }
        return null;
    }

    /**
     * Column headers; the six sortable ones are clickable and pair with the arrow views declared
     * further down.
     */
    TextView nameView, quantityView, averagePriceView, sumView, percentProfitView, profitView;
    CheckBox vatCheckBox;
    /**
     * The six breakdown tabs; the active one is drawn white and the other five #abafbb.
     */
    TextView groupsView, suppliersView, departmentsView, itemsView,
            storesView, subGroupView;
    /**
     * Profit header and pre-profit block, hidden together with the two profit totals when
     * getSwBlockToBuyPrices() returns "0".
     */
    LinearLayout preProfitLayout, profitLayout;
    /**
     * Replaced on each request. The callbacks read this field when they fire, so they dismiss
     * whichever dialog the latest request created.
     */
    WaitDialog waitDialog;
    /**
     * Rebuilt on every reply with a non-zero total and on each clear-checked click, never updated
     * in place.
     */
    ProgramAdapter adapter;
    /**
     * Holds the application filter while the choice dialog is open so its dismiss listener can put
     * it back.
     */
    String savedFilter;
    RecyclerView recyclerView;

    /**
     * Position in getF() for the current breakdown: 0 Spk, 1 Prt, 2 PrtGrpTt, 3 PrtGrp, 4 Dep, 5
     * Store, as set by the tab cases in onClick. The reply callback reads it when the reply
     * arrives, not when the request was sent.
     */
    int filterIndex;

    /**
     * Builds the window and at once starts the first report request through initViews. If
     * inflation or a lookup throws, the exception is only printed, and the window keeps whatever
     * views were assigned before the failure.
     */
    public ProgramWindow(Context context, LinearLayout container, MainContentFragment parentFragment, int layoutId) {
        super(context, container, parentFragment, false);
        try {
            initViews(layoutId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sort column and direction sent with each request. The direction is a string because it goes
     * through Encrypter.encrypt as text. "Kod" is used until a header is clicked.
     */
    String sortField = "Kod";
    String sortDescending = "false";
    /**
     * Arrows beside the six sortable headers; each keeps its own "up"/"down" tag, which onClick
     * reads and flips.
     */
    ImageView nameImageView, quantityImageView, averagePriceImageView, sumImageView,
            profitImageView, percentProfitImageView;

    /**
     * Created anew on each click of the checked button.
     */
    ChoiceDialog choiceDialog;

    /**
     * Shows a wait dialog, queues one encrypted getSaleProfits call and returns at once; the
     * result is applied later in the callback. Null optional arguments (Typ, Filter and the six
     * code lists) are passed as null rather than encrypted, while sortField, SortDescending,
     * Filter2, Maam and Pchat are always passed through Encrypter.encrypt. The caller's order for
     * the lists (grpTT, grpC, depC, spK, prtC, mgsC) differs from the order handed to the service
     * below.
     */
    public void SalesProfitRequest(String fromDate, String tillDate, String Typ,
                                   String sortField, String SortDescending, String Filter, String Filter2,
                                   String Maam, String WDay, String Pchat, String grpTT, String grpC,
                                   String depC, String spK, String prtC, String mgsC) {
        // A new dialog is made for each request and shown before the call is queued, so it covers
        // the screen until a callback fires.
        waitDialog = new WaitDialog(context);
        waitDialog.show();
        // Connection and user context are read from the singleton on each call, so a change of
        // branch or user applies from the next request on.
        String lkC = ComaxApplication.getInstance().getLkC();
        String swSQL = ComaxApplication.getInstance().getSwSQL();
        String branchC = ComaxApplication.getInstance().getBranch().getC();
        String userC = ComaxApplication.getInstance().getUserC();
        // Arguments are positional, so their order must match getSaleProfits: the fixed "table"
        // token, lkC, swSQL, branch, user, both dates, Typ, sort field and direction, both
        // filters, Maam, WDay, Pchat, then the lists as prtC, spK, depC, grpC, grpTT, mgsC, and a
        // last null. Example: with WDay "" the WDay slot carries encrypt(""), while WDay "0" would
        // put null there.
        Call<SalesProfitResponse> call = TopTanServiceFactory.getInstance().getSaleProfits(
                Encrypter.encrypt("table"), Encrypter.encrypt(lkC),
                Encrypter.encrypt(swSQL), Encrypter.encrypt(branchC),
                Encrypter.encrypt(userC), Encrypter.encrypt(fromDate), Encrypter.encrypt(tillDate),
                Typ != null ? Encrypter.encrypt(Typ) : null, Encrypter.encrypt(sortField),
                Encrypter.encrypt(SortDescending),
                Filter != null ? Encrypter.encrypt(Filter) : null,
                Encrypter.encrypt(Filter2), Encrypter.encrypt(Maam),
                !WDay.equals("0") ? Encrypter.encrypt(WDay) : null, Encrypter.encrypt(Pchat),
                prtC != null ? Encrypter.encrypt(prtC) : null, spK != null ? Encrypter.encrypt(spK) : null,
                depC != null ? Encrypter.encrypt(depC) : null, grpC != null ? Encrypter.encrypt(grpC) : null,
                grpTT != null ? Encrypter.encrypt(grpTT) : null, mgsC != null ? Encrypter.encrypt(mgsC) : null, null
        );
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // touch views directly.
        call.enqueue(new Callback<SalesProfitResponse>() {
            @Override
            public void onResponse(Call<SalesProfitResponse> call, Response<SalesProfitResponse> response) {
                // A reply without a body only closes the wait dialog.
                if (response.body() == null) {
                    waitDialog.dismiss();
                    return;
                }
                // Stored before the total is checked, so a reply with a zero total still replaces
                // the response that the clear-checked button redraws from.
                ProgramWindow.this.response = response.body();
                // The list appears only when Total_Scm is present and not zero; a total of exactly
                // 0.0 shows the empty view even if the table has rows. The check always uses the
                // with-maam total, whatever the checkbox says.
                if (ProgramWindow.this.response.getParams().getTotal_Scm() != null && ProgramWindow.this.response.getParams().getTotal_Scm().doubleValue() != 0.0) {
                    // The adapter gets the getF() entry at the filterIndex that is current when
                    // the reply arrives.
                    adapter = new ProgramAdapter(context, ProgramWindow.this.response.getTable(),
                            ComaxApplication.getInstance().getF().get(filterIndex), R.layout.program_list_item);
                    recyclerView.setAdapter(adapter);
                    // Totals are refreshed only on this branch, so an empty result leaves the
                    // previous totals on screen.
                    initTotal(ProgramWindow.this.response);
                    ProgramWindow.this.findViewById(R.id.empty_view).setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // The previous adapter stays attached to the now hidden list.
                    ProgramWindow.this.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // The dialog is dismissed on both branches and in onFailure, so every completed
                // call closes it.
                waitDialog.dismiss();
            }

            @Override
            public void onFailure(Call<SalesProfitResponse> call, Throwable t) {
                // Closes the wait dialog and logs. The list, totals and stored response keep
                // whatever the last successful reply set.
                System.out.println("Some error!!! ");
                t.printStackTrace();
                waitDialog.dismiss();
            }
        });
    }

    /**
     * Null until the first reply with a body; after that, always the latest such body.
     */
    SalesProfitResponse response;

    /**
     * Order matters here. Views must be found before listeners are wired, and the date fields must
     * be filled before the first request reads them. The shared selections must be cleared before
     * that request so it starts from empty lists.
     */
    protected final void initViews(int layoutToInflate) {
        LayoutInflater wInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's own layout params are dropped; the next line
        // sets match-parent params instead.
        LinearLayout windowLayout = (LinearLayout) wInflater.inflate(layoutToInflate, null, false);
        windowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Added to the base window's content before any lookup, since the lookups below go through
        // the window's findViewById.
        addToContent(windowLayout);
        findViewById(R.id.add).setVisibility(View.GONE);
        preProfitLayout = (LinearLayout) findViewById(R.id.wPreProfit);
        profitLayout = (LinearLayout) findViewById(R.id.wProfit);
        nameView = (TextView) findViewById(R.id.name);
        quantityView = (TextView) findViewById(R.id.qty);
        averagePriceView = (TextView) findViewById(R.id.avg);
        sumView = (TextView) findViewById(R.id.sum);
        percentProfitView = (TextView) findViewById(R.id.precent_profit);
        profitView = (TextView) findViewById(R.id.profit);
        fromDateView = (TextView) findViewById(R.id.from_date);
        tillDateView = (TextView) findViewById(R.id.till_date);
        vatCheckBox = (CheckBox) findViewById(R.id.vat);
        groupsView = (TextView) findViewById(R.id.groups);
        suppliersView = (TextView) findViewById(R.id.suppliers);
        itemsView = (TextView) findViewById(R.id.items);
        storesView = (TextView) findViewById(R.id.stores);
        subGroupView = (TextView) findViewById(R.id.sub_group);
        departmentsView = (TextView) findViewById(R.id.departments);
        submitButton = (Button) findViewById(R.id.submit);
        checkedButton = (Button) findViewById(R.id.checked);
        clearButton = (Button) findViewById(R.id.clear);
        totalAvgView = (TextView) findViewById(R.id.total_avg);
        totalPercentProfitView = (TextView) findViewById(R.id.total_precent_profit);
        totalProfitView = (TextView) findViewById(R.id.total_profit);
        totalQtyView = (TextView) findViewById(R.id.total_qty);
        totalSumView = (TextView) findViewById(R.id.total_sum);
        recyclerView = (RecyclerView) findViewById(R.id.list);

        nameImageView = (ImageView) findViewById(R.id.imgName);
        quantityImageView = (ImageView) findViewById(R.id.imgQuantity);
        averagePriceImageView = (ImageView) findViewById(R.id.imgAveragePrice);
        sumImageView = (ImageView) findViewById(R.id.imgSum);
        profitImageView = (ImageView) findViewById(R.id.imgProfit);
        percentProfitImageView = (ImageView) findViewById(R.id.imgPercentProfit);

        // Every listener below points at this window, so all clicks land in the single onClick
        // switch, keyed by view id.
        findViewById(R.id.btnClearChecked).setOnClickListener(this);
        nameView.setOnClickListener(this);
        profitView.setOnClickListener(this);
        percentProfitView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        sumView.setOnClickListener(this);
        quantityView.setOnClickListener(this);
        averagePriceView.setOnClickListener(this);
        fromDateView.setOnClickListener(this);
        tillDateView.setOnClickListener(this);

        // Dates are shown as dd/MM/yyyy and later sent as that same text. Calendar.add rolls
        // across month and year ends, so on the first of a month the from date is the last day of
        // the previous month.
        SimpleDateFormat dataFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        Date date = cal.getTime();
        fromDateView.setText(dataFormat.format(date));
        tillDateView.setText(dataFormat.format(new Date()));
        submitButton.setOnClickListener(this);
        checkedButton.setOnClickListener(this);
        groupsView.setOnClickListener(this);
        suppliersView.setOnClickListener(this);
        itemsView.setOnClickListener(this);
        storesView.setOnClickListener(this);
        subGroupView.setOnClickListener(this);
        departmentsView.setOnClickListener(this);

        // RecyclerView lays out nothing without a layout manager, so this is set before any
        // adapter arrives from a reply.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        vatCheckBox.setOnCheckedChangeListener(this);
        // Starts on the department breakdown: index 4 and filter "Dep" match each other and the
        // white departments tab set below.
        filterIndex = 4;
        // Sets every getF() entry to false without changing the list's size. Five selection lists
        // are then emptied, but the stores list and the warehouse are kept, so a store choice made
        // elsewhere still limits the first request.
        Collections.fill(ComaxApplication.getInstance().getF(), false);
        ComaxApplication.getInstance().getSuppliers().clear();
        ComaxApplication.getInstance().getItems().clear();
        ComaxApplication.getInstance().getSubGroup().clear();
        ComaxApplication.getInstance().getGroups().clear();
        ComaxApplication.getInstance().getDepartments().clear();
        ComaxApplication.getInstance().setFilter("Dep");
        // First request, ascending by sortField ("Kod" at this point). With the five lists just
        // cleared, each of their concatenationString calls returns ",". The last argument is
        // ",code," when a warehouse is set, otherwise the joined stores list.
        SalesProfitRequest(fromDateView.getText().toString(), tillDateView.getText().toString(),
                null, sortField, "false", null, ComaxApplication.getInstance().getFilter(), maam, wDay,
                pchat, concatenationString(ComaxApplication.getInstance().getSubGroup()),
                concatenationString(ComaxApplication.getInstance().getGroups()),
                concatenationString(ComaxApplication.getInstance().getDepartments()),
                concatenationString(ComaxApplication.getInstance().getSuppliers()),
                concatenationString(ComaxApplication.getInstance().getItems()),
                ComaxApplication.getInstance().getWareHouse() != null ?
                        "," + ComaxApplication.getInstance().getWareHouse().getCode() + "," :
                        concatenationString(ComaxApplication.getInstance().getStores()));
        // Marks the departments tab as active; the other tabs keep the backgrounds the layout
        // gives them.
        departmentsView.setBackgroundColor(Color.WHITE);
        // A value of "0" hides the profit header, the pre-profit block and both profit totals; any
        // other value, null included, shows them. Visibility is decided once here, not on each
        // reply.
        if ("0".equals(ComaxApplication.getInstance().getSwBlockToBuyPrices())
                && "0".equals(ComaxApplication.getInstance().getSwBlockToBuyPrices())) {
            profitLayout.setVisibility(View.GONE);
            totalPercentProfitView.setVisibility(View.GONE);
            totalProfitView.setVisibility(View.GONE);
            preProfitLayout.setVisibility(View.GONE);
        } else {
            profitLayout.setVisibility(View.VISIBLE);
            totalPercentProfitView.setVisibility(View.VISIBLE);
            totalProfitView.setVisibility(View.VISIBLE);
            preProfitLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the totals row from the reply's params. The sum and average come from the NoMaam
     * fields only when the application maam is exactly "false", and from the plain fields
     * otherwise; quantity, profit and percent do not depend on it. Each value is drawn red when
     * below zero and #FF6D6D6D otherwise, so a zero uses the normal colour.
     */
    public void initTotal(SalesProfitResponse response) {
        // Reads the application flag that the vat checkbox writes, not the static maam field the
        // request sends. Toggling the box therefore changes which totals show on the next reply
        // without changing the request's Maam argument.
        if (ComaxApplication.getInstance().getMaam().equals("false")) {
            this.totalSumView.setText(Formatter.formatRoundValue(response.getParams().getTotal_ScmNoMaam()));
            if (response.getParams().getTotal_ScmNoMaam() < 0) {
                totalSumView.setTextColor(Color.RED);
            } else {
                totalSumView.setTextColor(Color.parseColor("#FF6D6D6D"));
            }
            // The average goes through formatValue, while sums, quantity and profit go through
            // formatRoundValue.
            this.totalAvgView.setText(Formatter.formatValue(response.getParams().getTotal_ScmNoMaamM()));
            if (response.getParams().getTotal_ScmNoMaamM() < 0) {
                totalAvgView.setTextColor(Color.RED);
            } else {
                totalAvgView.setTextColor(Color.parseColor("#FF6D6D6D"));
            }
        } else {
            this.totalSumView.setText(Formatter.formatRoundValue(response.getParams().getTotal_Scm()));
            if (response.getParams().getTotal_Scm() < 0) {
                totalSumView.setTextColor(Color.RED);
            } else {
                totalSumView.setTextColor(Color.parseColor("#FF6D6D6D"));
            }

            this.totalAvgView.setText(Formatter.formatValue(response.getParams().getTotal_ScmM()));
            if (response.getParams().getTotal_ScmM() < 0) {
                totalAvgView.setTextColor(Color.RED);
            } else {
                totalAvgView.setTextColor(Color.parseColor("#FF6D6D6D"));
            }
        }
        this.totalQtyView.setText(Formatter.formatRoundValue(response.getParams().getTotal_Cmt()));
        if (response.getParams().getTotal_Cmt() < 0) {
            totalQtyView.setTextColor(Color.RED);
        } else {
            totalQtyView.setTextColor(Color.parseColor("#FF6D6D6D"));
        }
        this.totalProfitView.setText(Formatter.formatRoundValue(response.getParams().getTotal_Revach()));
        if (response.getParams().getTotal_Revach() < 0) {
            totalProfitView.setTextColor(Color.RED);
        } else {
            totalProfitView.setTextColor(Color.parseColor("#FF6D6D6D"));
        }
        if (response.getParams().getTotal_ScmAczRev() < 0) {
            totalPercentProfitView.setTextColor(Color.RED);
        } else {
            totalPercentProfitView.setTextColor(Color.parseColor("#FF6D6D6D"));

        }
        // The percent total uses formatPercent with the same red-below-zero rule.
        this.totalPercentProfitView.setText(Formatter.formatPercent(response.getParams().getTotal_ScmAczRev()));
    }

    /**
     * Only the vat checkbox reaches this, and the stored value is "true" or "false". No request is
     * sent, so the totals switch only when initTotal next runs on a reply.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.vat: {
                ComaxApplication.getInstance().setMaam(String.valueOf(isChecked));
                break;
            }
        }
    }

    /**
     * Dispatches every click by view id. All six sort arrows are hidden first, so any click,
     * including a date or a tab, leaves no arrow shown unless a sort case turns its own arrow back
     * on. sortField and sortDescending keep their last values either way.
     */
    @Override
    public void onClick(View v) {
        nameImageView.setVisibility(View.INVISIBLE);
        profitImageView.setVisibility(View.INVISIBLE);
        percentProfitImageView.setVisibility(View.INVISIBLE);
        sumImageView.setVisibility(View.INVISIBLE);
        averagePriceImageView.setVisibility(View.INVISIBLE);
        quantityImageView.setVisibility(View.INVISIBLE);
        DatePickerFragment datePickerFragment;
        switch (v.getId()) {

            // Finds filterIndex from the filter string with the same mapping the tab cases use; an
            // unknown filter leaves filterIndex as it was.
            case R.id.btnClearChecked: {
                String filter = ComaxApplication.getInstance().getFilter();
                switch (filter) {
                    case "Spk": {
                        filterIndex = 0;
                        break;
                    }
                    case "Prt": {
                        filterIndex = 1;

                        break;
                    }
                    case "PrtGrpTt": {
                        filterIndex = 2;

                        break;
                    }
                    case "PrtGrp": {
                        filterIndex = 3;

                        break;
                    }
                    case "Dep": {
                        filterIndex = 4;
                        break;
                    }
                    case "Store": {
                        filterIndex = 5;
                        break;
                    }
                }
                // Flips the getF() entry for the current breakdown. Example: filter "Dep" gives
                // index 4, and if entry 4 is false it becomes true.
                ComaxApplication.getInstance().getF().set(filterIndex, !ComaxApplication.getInstance().getF().get(filterIndex));

                // When the flip leaves the entry false, the selection list for that breakdown is
                // emptied, so switching the mode off also drops its choices; switching it on keeps
                // the list.
                if (!ComaxApplication.getInstance().getF().get(filterIndex)) {
                    filter = ComaxApplication.getInstance().getFilter();
                    switch (filter) {
                        case "Spk": {
                            ComaxApplication.getInstance().getSuppliers().clear();
                            break;
                        }
                        case "Prt": {
                            ComaxApplication.getInstance().getItems().clear();
                            break;
                        }
                        case "PrtGrpTt": {
                            ComaxApplication.getInstance().getSubGroup().clear();
                            break;
                        }
                        case "PrtGrp": {
                            ComaxApplication.getInstance().getGroups().clear();
                            break;
                        }
                        case "Dep": {
                            ComaxApplication.getInstance().getDepartments().clear();
                            break;
                        }
                        case "Store": {
                            ComaxApplication.getInstance().getStores().clear();
                            break;
                        }
                    }
                }
                // Before any reply with a body there is no table to redraw, so the flip is kept
                // and nothing else happens.
                if (response == null)
                    break;
                // Redraws from the stored table with the new flag and makes no network call. A
                // selection list cleared above takes effect only on the next request.
                adapter = new ProgramAdapter(context, response.getTable(), ComaxApplication.getInstance().getF().get(filterIndex), R.layout.program_list_item);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            }
            case R.id.sum: {
                // The arrow's tag gives the direction: "up" becomes "down" and asks for descending
                // order, and any other tag becomes "up" and asks for ascending. Each arrow keeps
                // its own tag but sortDescending is shared. Example: after sorting sum descending,
                // a first click on quantity whose tag is "up" also asks for descending.
                if (sumImageView.getTag().equals("up")) {
                    sumImageView.setTag("down");
                    sortDescending = "true";
                    sumImageView.setImageResource(R.drawable.down);
                } else {
                    sumImageView.setTag("up");
                    sortDescending = "false";
                    sumImageView.setImageResource(R.drawable.up);
                }
                // Sorts by Scm with the current filter, dates and selections.
                sortField = "Scm";
                sumImageView.setVisibility(View.VISIBLE);
                // Any exception while building the call is printed, and the click ends there.
                try {
                    SalesProfitRequest(fromDateView.getText().toString(), tillDateView.getText().toString(),
                            null, sortField, sortDescending, null, ComaxApplication.getInstance().getFilter(), maam, wDay,
                            pchat, concatenationString(ComaxApplication.getInstance().getSubGroup()),
                            concatenationString(ComaxApplication.getInstance().getGroups()),
                            concatenationString(ComaxApplication.getInstance().getDepartments()),
                            concatenationString(ComaxApplication.getInstance().getSuppliers()),
                            concatenationString(ComaxApplication.getInstance().getItems()),
                            ComaxApplication.getInstance().getWareHouse() != null ?
                                    "," + ComaxApplication.getInstance().getWareHouse().getCode() + "," :
                                    concatenationString(ComaxApplication.getInstance().getStores()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.qty: {
                // Same toggle as the sum column, sorting by Cmt.
                if (quantityImageView.getTag().equals("up")) {
                    quantityImageView.setTag("down");
                    sortDescending = "true";
                    quantityImageView.setImageResource(R.drawable.down);
                } else {
                    quantityImageView.setTag("up");
                    sortDescending = "false";
                    quantityImageView.setImageResource(R.drawable.up);
                }
                sortField = "Cmt";
                quantityImageView.setVisibility(View.VISIBLE);
                try {
                    SalesProfitRequest(fromDateView.getText().toString(), tillDateView.getText().toString(),
                            null, sortField, sortDescending, null, ComaxApplication.getInstance().getFilter(), maam, wDay,
                            pchat, concatenationString(ComaxApplication.getInstance().getSubGroup()),
                            concatenationString(ComaxApplication.getInstance().getGroups()),
                            concatenationString(ComaxApplication.getInstance().getDepartments()),
                            concatenationString(ComaxApplication.getInstance().getSuppliers()),
                            concatenationString(ComaxApplication.getInstance().getItems()),
                            ComaxApplication.getInstance().getWareHouse() != null ?
                                    "," + ComaxApplication.getInstance().getWareHouse().getCode() + "," :
                                    concatenationString(ComaxApplication.getInstance().getStores()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.avg: {
                // Same toggle, sorting by ScmM.
                if (averagePriceImageView.getTag().equals("up")) {
                    averagePriceImageView.setTag("down");
                    sortDescending = "true";
                    averagePriceImageView.setImageResource(R.drawable.down);

                } else {
                    averagePriceImageView.setTag("up");
                    sortDescending = "false";
                    averagePriceImageView.setImageResource(R.drawable.up);

                }
                sortField = "ScmM";
                averagePriceImageView.setVisibility(View.VISIBLE);
                try {
                    SalesProfitRequest(fromDateView.getText().toString(), tillDateView.getText().toString(),
                            null, sortField, sortDescending, null, ComaxApplication.getInstance().getFilter(), maam, wDay,
                            pchat, concatenationString(ComaxApplication.getInstance().getSubGroup()),
                            concatenationString(ComaxApplication.getInstance().getGroups()),
                            concatenationString(ComaxApplication.getInstance().getDepartments()),
                            concatenationString(ComaxApplication.getInstance().getSuppliers()),
                            concatenationString(ComaxApplication.getInstance().getItems()),
                            ComaxApplication.getInstance().getWareHouse() != null ?
                                    "," + ComaxApplication.getInstance().getWareHouse().getCode() + "," :
                                    concatenationString(ComaxApplication.getInstance().getStores()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.profit: {
                // Same toggle, sorting by Revach.
                if (profitImageView.getTag().equals("up")) {
                    profitImageView.setTag("down");
                    sortDescending = "true";
                    profitImageView.setImageResource(R.drawable.down);

                } else {
                    profitImageView.setTag("up");
                    sortDescending = "false";
                    profitImageView.setImageResource(R.drawable.up);

                }
                profitImageView.setVisibility(View.VISIBLE);
                sortField = "Revach";
                try {
                    SalesProfitRequest(fromDateView.getText().toString(), tillDateView.getText().toString(),
                            null, sortField, sortDescending, null, ComaxApplication.getInstance().getFilter(), maam, wDay,
                            pchat, concatenationString(ComaxApplication.getInstance().getSubGroup()),
                            concatenationString(ComaxApplication.getInstance().getGroups()),
                            concatenationString(ComaxApplication.getInstance().getDepartments()),
                            concatenationString(ComaxApplication.getInstance().getSuppliers()),
                            concatenationString(ComaxApplication.getInstance().getItems()),
                            ComaxApplication.getInstance().getWareHouse() != null ?
                                    "," + ComaxApplication.getInstance().getWareHouse().getCode() + "," :
                                    concatenationString(ComaxApplication.getInstance().getStores()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.precent_profit: {
                // Same toggle, sorting by ScmAczRev.
                if (percentProfitImageView.getTag().equals("up")) {
                    percentProfitImageView.setTag("down");
                    sortDescending = "true";
                    percentProfitImageView.setImageResource(R.drawable.down);
                } else {
                    percentProfitImageView.setTag("up");
                    sortDescending = "false";
                    percentProfitImageView.setImageResource(R.drawable.up);
                }
                sortField = "ScmAczRev";
                percentProfitImageView.setVisibility(View.VISIBLE);
                try {
                    SalesProfitRequest(fromDateView.getText().toString(), tillDateView.getText().toString(),
                            null, sortField, sortDescending, null, ComaxApplication.getInstance().getFilter(), maam, wDay,
                            pchat, concatenationString(ComaxApplication.getInstance().getSubGroup()),
                            concatenationString(ComaxApplication.getInstance().getGroups()),
                            concatenationString(ComaxApplication.getInstance().getDepartments()),
                            concatenationString(ComaxApplication.getInstance().getSuppliers()),
                            concatenationString(ComaxApplication.getInstance().getItems()),
                            ComaxApplication.getInstance().getWareHouse() != null ?
                                    "," + ComaxApplication.getInstance().getWareHouse().getCode() + "," :
                                    concatenationString(ComaxApplication.getInstance().getStores()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.name: {
                // Same toggle, sorting by Nm.
                if (nameImageView.getTag().equals("up")) {
                    nameImageView.setTag("down");
                    sortDescending = "true";
                    nameImageView.setImageResource(R.drawable.down);

                } else {
                    nameImageView.setTag("up");
                    sortDescending = "false";
                    nameImageView.setImageResource(R.drawable.up);

                }
                sortField = "Nm";
                nameImageView.setVisibility(View.VISIBLE);
                try {
                    SalesProfitRequest(fromDateView.getText().toString(), tillDateView.getText().toString(),
                            null, sortField, sortDescending, null, ComaxApplication.getInstance().getFilter(), maam, wDay,
                            pchat, concatenationString(ComaxApplication.getInstance().getSubGroup()),
                            concatenationString(ComaxApplication.getInstance().getGroups()),
                            concatenationString(ComaxApplication.getInstance().getDepartments()),
                            concatenationString(ComaxApplication.getInstance().getSuppliers()),
                            concatenationString(ComaxApplication.getInstance().getItems()),
                            ComaxApplication.getInstance().getWareHouse() != null ?
                                    "," + ComaxApplication.getInstance().getWareHouse().getCode() + "," :
                                    concatenationString(ComaxApplication.getInstance().getStores()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Opens a date picker on the activity's fragment manager, bound to the from field. No
            // request is sent; a later click that builds one reads the new date.
            case R.id.from_date:
                datePickerFragment = new DatePickerFragment(true);
                datePickerFragment.setContainer(fromDateView, (short) 1);
                datePickerFragment.show(getActivity().getFragmentManager(), "datePicker");
                break;
            // Same for the till field; both pickers share the tag "datePicker".
            case R.id.till_date:
                datePickerFragment = new DatePickerFragment(true);
                datePickerFragment.setContainer(tillDateView, (short) 1);
                datePickerFragment.show(getActivity().getFragmentManager(), "datePicker");
                break;
            // Saves the filter before the choice dialog opens, so the dismiss listener can restore
            // it whatever the dialog did to it.
            case R.id.checked:
                savedFilter = ComaxApplication.getInstance().getFilter();
                try {
                    // The dialog receives the current date texts, and a failure to build it is
                    // only printed.
                    choiceDialog = new ChoiceDialog(context, R.layout.dialog_choice_sales_profit,
                            fromDateView.getText().toString(), tillDateView.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On close, restores the saved filter and requests ascending order with whatever
                // selections the dialog left, then calls dismiss(). OnDismissListener declares no
                // dismiss method, so that call resolves to the window's own dismiss() from its
                // base class.
                choiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ComaxApplication.getInstance().setFilter(savedFilter);
                        try {
                            SalesProfitRequest(fromDateView.getText().toString(), tillDateView.getText().toString(),
                                    null, sortField, "false", null, ComaxApplication.getInstance().getFilter(), maam, wDay,
                                    pchat, concatenationString(ComaxApplication.getInstance().getSubGroup()),
                                    concatenationString(ComaxApplication.getInstance().getGroups()),
                                    concatenationString(ComaxApplication.getInstance().getDepartments()),
                                    concatenationString(ComaxApplication.getInstance().getSuppliers()),
                                    concatenationString(ComaxApplication.getInstance().getItems()),
                                    ComaxApplication.getInstance().getWareHouse() != null ?
                                            "," + ComaxApplication.getInstance().getWareHouse().getCode() + "," :
                                            concatenationString(ComaxApplication.getInstance().getStores()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dismiss();
                    }
                });
                choiceDialog.show();
                break;
            case R.id.submit:
                // Sends nothing when either date text is empty. Otherwise both date fields get the
                // normal bottom border back and the request goes out ascending with the current
                // sortField, while the sortDescending field keeps its value for later tab clicks.
                if (!fromDateView.getText().toString().equals("") && !tillDateView.getText().toString().equals("")) {
                    fromDateView.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
                    tillDateView.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
                    try {
                        SalesProfitRequest(fromDateView.getText().toString(), tillDateView.getText().toString(),
                                null, sortField, "false", null, ComaxApplication.getInstance().getFilter(), maam, wDay,
                                pchat, concatenationString(ComaxApplication.getInstance().getSubGroup()),
                                concatenationString(ComaxApplication.getInstance().getGroups()),
                                concatenationString(ComaxApplication.getInstance().getDepartments()),
                                concatenationString(ComaxApplication.getInstance().getSuppliers()),
                                concatenationString(ComaxApplication.getInstance().getItems()),
                                ComaxApplication.getInstance().getWareHouse() != null ?
                                        "," + ComaxApplication.getInstance().getWareHouse().getCode() + "," :
                                        concatenationString(ComaxApplication.getInstance().getStores()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.clear:
                // Resets every getF() entry and all six selection lists, stores included, then
                // requests again. A set warehouse still supplies the last argument, since only the
                // stores list is cleared.
                Collections.fill(ComaxApplication.getInstance().getF(), false);
                ComaxApplication.getInstance().getStores().clear();
                ComaxApplication.getInstance().getItems().clear();
                ComaxApplication.getInstance().getDepartments().clear();
                ComaxApplication.getInstance().getGroups().clear();
                ComaxApplication.getInstance().getSubGroup().clear();
                ComaxApplication.getInstance().getSuppliers().clear();
                try {
                    SalesProfitRequest(fromDateView.getText().toString(), tillDateView.getText().toString(),
                            null, sortField, "false", null, ComaxApplication.getInstance().getFilter(), maam, wDay,
                            pchat, concatenationString(ComaxApplication.getInstance().getSubGroup()),
                            concatenationString(ComaxApplication.getInstance().getGroups()),
                            concatenationString(ComaxApplication.getInstance().getDepartments()),
                            concatenationString(ComaxApplication.getInstance().getSuppliers()),
                            concatenationString(ComaxApplication.getInstance().getItems()),
                            ComaxApplication.getInstance().getWareHouse() != null ?
                                    "," + ComaxApplication.getInstance().getWareHouse().getCode() + "," :
                                    concatenationString(ComaxApplication.getInstance().getStores()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.suppliers: {
                // Each tab case sets filterIndex and the matching filter string before requesting,
                // so the reply's adapter reads the right getF() entry. Tabs keep the current
                // sortDescending, unlike submit and clear, which send "false". After the request
                // is queued, the chosen tab turns white and the other five take #abafbb.
                filterIndex = 0;
                ComaxApplication.getInstance().setFilter("Spk");
                try {
                    SalesProfitRequest(fromDateView.getText().toString(), tillDateView.getText().toString(),
                            null, sortField, sortDescending, null, ComaxApplication.getInstance().getFilter(), maam, wDay,
                            pchat, concatenationString(ComaxApplication.getInstance().getSubGroup()),
                            concatenationString(ComaxApplication.getInstance().getGroups()),
                            concatenationString(ComaxApplication.getInstance().getDepartments()),
                            concatenationString(ComaxApplication.getInstance().getSuppliers()),
                            concatenationString(ComaxApplication.getInstance().getItems()),
                            ComaxApplication.getInstance().getWareHouse() != null ?
                                    "," + ComaxApplication.getInstance().getWareHouse().getCode() + "," :
                                    concatenationString(ComaxApplication.getInstance().getStores()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                itemsView.setBackgroundColor(Color.parseColor("#abafbb"));
                subGroupView.setBackgroundColor(Color.parseColor("#abafbb"));
                groupsView.setBackgroundColor(Color.parseColor("#abafbb"));
                departmentsView.setBackgroundColor(Color.parseColor("#abafbb"));
                storesView.setBackgroundColor(Color.parseColor("#abafbb"));
                suppliersView.setBackgroundColor(Color.WHITE);
                break;
            }
            case R.id.items: {
                // Items breakdown: index 1 with filter "Prt".
                filterIndex = 1;
                ComaxApplication.getInstance().setFilter("Prt");
                try {
                    SalesProfitRequest(fromDateView.getText().toString(), tillDateView.getText().toString(),
                            null, sortField, sortDescending, null, ComaxApplication.getInstance().getFilter(), maam, wDay,
                            pchat, concatenationString(ComaxApplication.getInstance().getSubGroup()),
                            concatenationString(ComaxApplication.getInstance().getGroups()),
                            concatenationString(ComaxApplication.getInstance().getDepartments()),
                            concatenationString(ComaxApplication.getInstance().getSuppliers()),
                            concatenationString(ComaxApplication.getInstance().getItems()),
                            ComaxApplication.getInstance().getWareHouse() != null ?
                                    "," + ComaxApplication.getInstance().getWareHouse().getCode() + "," :
                                    concatenationString(ComaxApplication.getInstance().getStores()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                itemsView.setBackgroundColor(Color.WHITE);
                subGroupView.setBackgroundColor(Color.parseColor("#abafbb"));
                groupsView.setBackgroundColor(Color.parseColor("#abafbb"));
                departmentsView.setBackgroundColor(Color.parseColor("#abafbb"));
                storesView.setBackgroundColor(Color.parseColor("#abafbb"));
                suppliersView.setBackgroundColor(Color.parseColor("#abafbb"));
                break;
            }
            case R.id.stores: {
                // Stores breakdown: index 5 with filter "Store".
                filterIndex = 5;
                ComaxApplication.getInstance().setFilter("Store");
                try {
                    SalesProfitRequest(fromDateView.getText().toString(), tillDateView.getText().toString(),
                            null, sortField, sortDescending, null, ComaxApplication.getInstance().getFilter(), maam, wDay,
                            pchat, concatenationString(ComaxApplication.getInstance().getSubGroup()),
                            concatenationString(ComaxApplication.getInstance().getGroups()),
                            concatenationString(ComaxApplication.getInstance().getDepartments()),
                            concatenationString(ComaxApplication.getInstance().getSuppliers()),
                            concatenationString(ComaxApplication.getInstance().getItems()),
                            ComaxApplication.getInstance().getWareHouse() != null ?
                                    "," + ComaxApplication.getInstance().getWareHouse().getCode() + "," :
                                    concatenationString(ComaxApplication.getInstance().getStores()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                itemsView.setBackgroundColor(Color.parseColor("#abafbb"));
                subGroupView.setBackgroundColor(Color.parseColor("#abafbb"));
                groupsView.setBackgroundColor(Color.parseColor("#abafbb"));
                departmentsView.setBackgroundColor(Color.parseColor("#abafbb"));
                storesView.setBackgroundColor(Color.WHITE);
                suppliersView.setBackgroundColor(Color.parseColor("#abafbb"));
                break;
            }
            case R.id.groups: {
                // Groups breakdown: index 3 with filter "PrtGrp".
                filterIndex = 3;
                ComaxApplication.getInstance().setFilter("PrtGrp");
                try {
                    SalesProfitRequest(fromDateView.getText().toString(), tillDateView.getText().toString(),
                            null, sortField, sortDescending, null, ComaxApplication.getInstance().getFilter(), maam, wDay,
                            pchat, concatenationString(ComaxApplication.getInstance().getSubGroup()),
                            concatenationString(ComaxApplication.getInstance().getGroups()),
                            concatenationString(ComaxApplication.getInstance().getDepartments()),
                            concatenationString(ComaxApplication.getInstance().getSuppliers()),
                            concatenationString(ComaxApplication.getInstance().getItems()),
                            ComaxApplication.getInstance().getWareHouse() != null ?
                                    "," + ComaxApplication.getInstance().getWareHouse().getCode() + "," :
                                    concatenationString(ComaxApplication.getInstance().getStores()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                itemsView.setBackgroundColor(Color.parseColor("#abafbb"));
                subGroupView.setBackgroundColor(Color.parseColor("#abafbb"));
                groupsView.setBackgroundColor(Color.WHITE);
                departmentsView.setBackgroundColor(Color.parseColor("#abafbb"));
                storesView.setBackgroundColor(Color.parseColor("#abafbb"));
                suppliersView.setBackgroundColor(Color.parseColor("#abafbb"));
                break;
            }

            case R.id.sub_group: {
                // Sub-group breakdown: index 2 with filter "PrtGrpTt".
                filterIndex = 2;
                ComaxApplication.getInstance().setFilter("PrtGrpTt");
                try {
                    SalesProfitRequest(fromDateView.getText().toString(), tillDateView.getText().toString(),
                            null, sortField, sortDescending, null, ComaxApplication.getInstance().getFilter(), maam, wDay,
                            pchat, concatenationString(ComaxApplication.getInstance().getSubGroup()),
                            concatenationString(ComaxApplication.getInstance().getGroups()),
                            concatenationString(ComaxApplication.getInstance().getDepartments()),
                            concatenationString(ComaxApplication.getInstance().getSuppliers()),
                            concatenationString(ComaxApplication.getInstance().getItems()),
                            ComaxApplication.getInstance().getWareHouse() != null ?
                                    "," + ComaxApplication.getInstance().getWareHouse().getCode() + "," :
                                    concatenationString(ComaxApplication.getInstance().getStores()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                itemsView.setBackgroundColor(Color.parseColor("#abafbb"));
                subGroupView.setBackgroundColor(Color.WHITE);
                groupsView.setBackgroundColor(Color.parseColor("#abafbb"));
                departmentsView.setBackgroundColor(Color.parseColor("#abafbb"));
                storesView.setBackgroundColor(Color.parseColor("#abafbb"));
                suppliersView.setBackgroundColor(Color.parseColor("#abafbb"));
                break;
            }
            case R.id.departments: {
                // Departments breakdown: index 4 with filter "Dep", the same state initViews
                // starts in.
                filterIndex = 4;
                ComaxApplication.getInstance().setFilter("Dep");
                try {
                    SalesProfitRequest(fromDateView.getText().toString(), tillDateView.getText().toString(),
                            null, sortField, sortDescending, null, ComaxApplication.getInstance().getFilter(), maam, wDay,
                            pchat, concatenationString(ComaxApplication.getInstance().getSubGroup()),
                            concatenationString(ComaxApplication.getInstance().getGroups()),
                            concatenationString(ComaxApplication.getInstance().getDepartments()),
                            concatenationString(ComaxApplication.getInstance().getSuppliers()),
                            concatenationString(ComaxApplication.getInstance().getItems()),
                            ComaxApplication.getInstance().getWareHouse() != null ?
                                    "," + ComaxApplication.getInstance().getWareHouse().getCode() + "," :
                                    concatenationString(ComaxApplication.getInstance().getStores()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                itemsView.setBackgroundColor(Color.parseColor("#abafbb"));
                subGroupView.setBackgroundColor(Color.parseColor("#abafbb"));
                groupsView.setBackgroundColor(Color.parseColor("#abafbb"));
                departmentsView.setBackgroundColor(Color.WHITE);
                storesView.setBackgroundColor(Color.parseColor("#abafbb"));
                suppliersView.setBackgroundColor(Color.parseColor("#abafbb"));
                break;
            }
        }
    }
}
