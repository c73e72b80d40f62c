/*
 * Binds a list of SalesRecommendation items to procurement_list_item rows and turns input on those
 * rows into changes of the items, the local database and the owning ProcurementWindow. The list is
 * the caller's own object, changed in place by the add, remove and clear methods; the add and
 * remove ones also reallocate the per-row openFlag array. onBindViewHolder fills a row, chooses
 * which detail lines and group headers show, and attaches the numbered listener classes. The field
 * up and the application's sort codes carry header state from one bind to the next, so the order
 * of binds matters.
 */
package com.talrilix.adapters.procurement;

import app.util.AppUtils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.api.model.SalesRecommendationResponse;
import com.talrilix.database.ComaxSQLiteHelper;
import com.talrilix.database.DAO;
import com.talrilix.database.ProcurementDAO.ProcurementDAO;
import com.talrilix.database.ProcurementDAO.ProcurementOrderPOJO;
import com.talrilix.utils.Formatter;
import com.talrilix.utils.UniRequest;
import com.talrilix.windows.ProcurementWindow;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProcurementAdapter extends RecyclerView.Adapter<ProcurementAdapter$ViewHolder> implements
        View.OnClickListener {

    private LayoutInflater mLayoutInflater;
    /**
     * The to-order TextWatcher sets this to false on its storing paths.
     */
    boolean   flag;
    private AdapterView.OnItemClickListener onItemClickListener;
    Context context;
    /**
     * Owning window: it is told to updateLines after quantity changes, and its
     * getCurrentSalesRecommendations feeds the saved order.
     */
    ProcurementWindow parent;
    private List<SalesRecommendation> mTempSalesRecommendation;
    /**
     * The list passed to the constructor itself; positions, tags and openFlag all index into it.
     */
    List<SalesRecommendation> mSalesRecommendation;
    private String lastSpk = "",spks="";
    /**
     * Reused across binds for parsed dates; after a failed parse it keeps the last date parsed
     * successfully, or the construction time if none was.
     */
    private Date convertedDate = new Date();
    private Date convertedDate2 = new Date();
    private int currentIndex = 0;
    /**
     * Header mode for the next bind. Binding position 0 sets -1; the window can set 1 or 2 through
     * setUp; each bind path except mode 1 resets it to 0.
     */
    private int up=0;
    /**
     * Replaced with empty lists by the constructor and settable through the setters below.
     */
    private ArrayList<String> spksCode=null,spksName=null;
    private SalesRecommendationResponse salesRecommendationResponse;
    /**
     * Kod of the last bound row, passed through Formatter.formatValue.
     */
    private String item;
    private View itemSale;
    private ProcurementAdapter$ViewHolder finalHolder;
    private SQLiteDatabase database;
    /**
     * Database helper; quantities are stored through its updateRecommendationQty.
     */
    ComaxSQLiteHelper dbHelper;


    /**
     * One listener instance serves every row; each handler finds its row through the clicked view
     * or its tag.
     */
    View.OnClickListener clearQtyListener = new ProcurementAdapter$1(this);
    private View.OnClickListener OpenDetails = new ProcurementAdapter$2(this);
    private View.OnClickListener openUpdateBalance = new ProcurementAdapter$3(this);
    /**
     * Overwritten by each bind and by a tap on a balance figure; the balance dialog's dismiss
     * handler sends its C.
     */
    SalesRecommendation selectedRecommendation;
    /**
     * Last answer of the balance dialog; sent to the balance-update task when not empty.
     */
    String balance_fixed;

    /**
     * Keeps the given list object, sizes openFlag to it, and gets the helper from
     * ComaxSQLiteHelper.getInstance with its database; the list must not be null because its size
     * is read first, and an empty list gives a zero-length openFlag.
     */
    public ProcurementAdapter(Context context, List<SalesRecommendation> salesRecommendationRes, SalesRecommendationResponse salesRecommendationResponse, ProcurementWindow parent) {
        System.out.println("mSalesRecommendation " + salesRecommendationRes.size());
        this.context = context;
        this.parent = parent;
        mSalesRecommendation = salesRecommendationRes;
        mTempSalesRecommendation = new ArrayList<SalesRecommendation>();

        this.salesRecommendationResponse = salesRecommendationResponse;
        openFlag = new boolean[salesRecommendationRes.size()];
        spksName = new ArrayList<>();
        spksCode = new ArrayList<>();
        dbHelper = ComaxSQLiteHelper.getInstance(context);
        database = dbHelper.getDataBase();
    }

    /**
     * Collects, in order, the parent's current recommendations whose OrderTo is not null; the
     * parent's getter is called again at each step, so it has to return the same list throughout.
     */
    private List<SalesRecommendation> getSelectedOrderTo() {
        List<SalesRecommendation> orderTo = new ArrayList<SalesRecommendation>();
        for (int i = 0; i < this.parent.getCurrentSalesRecommendations().size(); i++) {
            if (this.parent.getCurrentSalesRecommendations().get(i).getOrderTo() != null) {
                orderTo.add(this.parent.getCurrentSalesRecommendations().get(i));
            }
        }
        return orderTo;
    }

    /**
     * One flag per position for the details toggle; the add and remove methods replace it with an
     * all-false array of the new size, and each bind clears its row's flag.
     */
    boolean[] openFlag;

    @Override
    public ProcurementAdapter$ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A new inflater lookup and a new row per call, so no view is shared between holders.
        mLayoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(
                R.layout.procurement_list_item, viewGroup, false);
        return new ProcurementAdapter$ViewHolder(this, view);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
    }

    public int getItemCount() {
        // A null list counts as 0 rows.
        return (null != mSalesRecommendation ? mSalesRecommendation.size() : 0);
    }

    /**
     * Returning the position gives every row its own view type, so a holder from the recycled pool
     * could only be reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public int getUp() {
        return up;
    }

    /**
     * Lets the window pick the header mode for the next rows to bind; the value stays until a bind
     * resets it.
     */
    public void setUp(int up) {
        this.up = up;
    }

    /**
     * Appends after the last row and announces only the new range: 20 rows plus 10 notifies 10
     * rows from position 20. Every open flag is lost with the new array.
     */
    public void addItems(List<SalesRecommendation> items) {
        int position = mSalesRecommendation.size();
        mSalesRecommendation.addAll(position, items);
        openFlag = new boolean[mSalesRecommendation.size()];
        notifyItemRangeInserted(position, items.size());
    }

    /**
     * Inserts before row 0, which moves every existing row down by items.size(), then announces
     * the range from 0.
     */
    public void addItemsOnStart(List<SalesRecommendation> items) {
        int position = 0;
        mSalesRecommendation.addAll(position, items);
        openFlag = new boolean[mSalesRecommendation.size()];
        notifyItemRangeInserted(position, items.size());
    }

    /**
     * Appends without notifying the view and sets up to 0, so the caller must refresh the list
     * itself.
     */
    public void addSearchItems(List<SalesRecommendation> items) {
        mSalesRecommendation.addAll(items);
        openFlag = new boolean[mSalesRecommendation.size()];
        setUp(0);
    }

    /**
     * With add true, the first count rows are removed; otherwise only the first count rows are
     * kept. The notified range is the old size minus the new one, starting at 0 or at count: 30
     * rows with count 10 and add false notifies 20 rows from position 10.
     */
    public void removeItems(int count, boolean add) {
        int position;
        int oldSize = mSalesRecommendation.size();


        if (add) {
            // Removing from the highest index down keeps the indexes still to be removed valid.
            for (int i = count; i > 0; i--) {
                mSalesRecommendation.remove(i - 1);
            }
            openFlag = new boolean[mSalesRecommendation.size()];
            position = 0;
        } else {//remove from bottom
            for (int i = mSalesRecommendation.size(); i > count; i--) {
                mSalesRecommendation.remove(i - 1);
            }
            openFlag = new boolean[mSalesRecommendation.size()];
            position = count;
        }
        notifyItemRangeRemoved(position, oldSize - mSalesRecommendation.size());
    }

    public void clear() {
        // Empties the caller's list too, since it is the same object, and redraws every row.
        mSalesRecommendation.clear();
        notifyDataSetChanged();
    }

    /**
     * Saves one ProcurementOrderPOJO made of UniRequest.CurrentProcurementOrderId, the current
     * supplier's name and Kod, and the parent's rows that have OrderTo set. Any failure while
     * building or adding it is only printed, and close runs afterwards in both cases.
     */
    public void generateDAO() {
        DAO dap = new ProcurementDAO(context);
        dap.open();
        try {
            dap.add(new ProcurementOrderPOJO(
                    Integer.valueOf(UniRequest.CurrentProcurementOrderId),
                    ComaxApplication.getInstance().getSCurrentSupplier().getName(),
                    String.valueOf(ComaxApplication.getInstance().getSCurrentSupplier().getKod()),
                    getSelectedOrderTo())
            );
        } catch (Throwable e) {
            e.printStackTrace();
        }
        dap.close();

    }

    public List<SalesRecommendation> getmSalesRecommendation() {
        // The live list, not a copy.
        return mSalesRecommendation;
    }

    public List<SalesRecommendation> getmTempSalesRecommendation() {
        return mTempSalesRecommendation;
    }

    private void setSelectionMarlog(ProcurementAdapter$ViewHolder viewHolder, int position) {
        if (salesRecommendationResponse.getParams().getSwRikuz().equals("7")) {
            if (!(mSalesRecommendation.get(position).getKodRikuz_2() == mSalesRecommendation.get(position - 1).getKodRikuz_2())) {
                viewHolder.sortTitle2Layout.setVisibility(View.VISIBLE);
                viewHolder.idSort2View.setText("(" + selectedRecommendation.getKodRikuz_2().trim() + ")");
                if (selectedRecommendation.getNmRikuz_2() != null) {
                    viewHolder.nameSort2View.setText(selectedRecommendation.getNmRikuz_2().trim());
                }
            }

        }

    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final ProcurementAdapter$ViewHolder viewHolder, final int position) {
        // Position 0 always switches to mode -1, so the first row gets every header and the later
        // header branches can read the row at position - 1.
        if (position == 0) {
            up = -1;
        }
        // Recycling is off, so this holder's views are not handed to another position.
        viewHolder.setIsRecyclable(false);

        final SalesRecommendation sale = mSalesRecommendation.get(position);
        // From here to the end of this bind, selectedRecommendation is the same item as sale.
        selectedRecommendation = mSalesRecommendation.get(position);

        viewHolder.itemView.setTag(position);//position used by the details toggle
        // The second header starts hidden; only the header logic below shows it.
        viewHolder.sortTitle2Layout.setVisibility(View.GONE);

        item = Formatter.formatValue(sale.getKod());

        if (sale.getKod() != null) {
            // Kod is shown rounded to the nearest whole number: 1234.6 gives "1235".
            viewHolder.idView.setText(String.valueOf(Math.round(sale.getKod())));
        } else {
            viewHolder.idView.setText("");
        }
        viewHolder.nameView.setText(sale.getNm().trim());
        viewHolder.saleView.setText(Formatter.formatRoundValue(sale.getMivzaType()));
        // Negative ItraV shows in red; anything else in the fixed color used for the other figures
        // of this row.
        if (sale.getItraV() < 0) {
            viewHolder.balanceView.setTextColor(Color.RED);
        } else viewHolder.balanceView.setTextColor(Color.parseColor("#FF6D6D6D"));

        // The balance tap handler reads the row position from this tag.
        viewHolder.balanceView.setOnClickListener(openUpdateBalance);
        viewHolder.balanceView.setTag(position);
        viewHolder.balanceView.setPaintFlags(viewHolder.balanceView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.balanceView.setText(Formatter.formatRoundValue(sale.getItraV()));

        // The balance-update task sets SwUpData to 1 after a reply, so the "*" marks an ItraV that
        // came from that reply.
        if (sale.getSwUpData() != null) {
            if (sale.getSwUpData() == 1) {
                viewHolder.balanceView.setText(Formatter.formatRoundValue(selectedRecommendation.getItraV()) + "*");
            }
        }

        viewHolder.weekSaleView.setText(Formatter.formatRoundValue(sale.getWeekSell()));
        if (sale.getWeekSell() < 0) {
            viewHolder.weekSaleView.setTextColor(Color.RED);
        } else {
            viewHolder.weekSaleView.setTextColor(Color.parseColor("#FF6D6D6D"));
        }

        viewHolder.monthSaleView.setText(Formatter.formatRoundValue(sale.getMonthSell()));
        if (sale.getMonthSell() < 0) {
            viewHolder.monthSaleView.setTextColor(Color.RED);
        } else {
            viewHolder.monthSaleView.setTextColor(Color.parseColor("#FF6D6D6D"));
        }
        // Written only when CmtAmr is present and both amounts are 0 or more; %.0f rounds, so 6.0
        // and 24.0 show as "6/24".
        if (sale.getCmtAmr() != null && sale.getCmtAmr() >= 0 && sale.getCmtAmr3() >= 0) {
            viewHolder.convertingView.setText(String.format("%.0f", sale.getCmtAmr()) + "/" + String.format("%.0f", sale.getCmtAmr3()));
        }
        if (sale.getOnAzmama() != null && sale.getOnAzmama() > 0) {
            viewHolder.orderedQtyView.setText(Formatter.formatRoundValue(sale.getOnAzmama()));
        }

        viewHolder.mumlazView.setPaintFlags(viewHolder.mumlazView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // CmtAmr is appended with its own toString, so a CmtAmr of 6 shows as "(6.0)"; the Mumlaz
        // tap handler later copies only what comes before "(".
        if (sale.getMumlaz() != null && sale.getMumlaz() > 0) {
            if (sale.getCmtAmr() != 0) {
                viewHolder.mumlazView.setText(Formatter.formatRoundValue(sale.getMumlaz()) + " (" + sale.getCmtAmr().toString() + ")");
            } else {
                viewHolder.mumlazView.setText(Formatter.formatRoundValue(sale.getMumlaz()));
            }
        } else {
            viewHolder.mumlazView.setText("");
        }
        // A null Supak leaves the field as it is; this setText runs before this bind adds its
        // TextWatcher further down.
        if (sale.getSupak() != null) {
            if (sale.getSupak() > 0) {
                viewHolder.toOrderInput.setText(Formatter.formatRoundValue(sale.getSupak()));
            } else {
                viewHolder.toOrderInput.setText("");
            }
        }

        {
            // swRikuz picks the grouping: "7" adds a second header level from KodRikuz_2, "5"
            // leaves the first header's code empty, and the switch below sets the label.
            String swRikuz = salesRecommendationResponse.getParams().getSwRikuz();
            String kodRikuz = sale.getKodRikuz();
            // Mode -1, used for the first row: both headers show without comparing, then up goes
            // back to 0.
            if (up == -1) {
                viewHolder.sortTitleLayout.setVisibility(View.VISIBLE);
                if (salesRecommendationResponse.getParams().getSwRikuz().equals("7")) {
                    viewHolder.sortTitle2Layout.setVisibility(View.VISIBLE);
                    if (sale.getKodRikuz_2() != null) {
                        viewHolder.idSort2View.setText("(" + sale.getKodRikuz_2().trim() + ")");
                    } else {
                        viewHolder.idSort2View.setText("");
                    }
                    if (sale.getNmRikuz_2() != null) {
                        viewHolder.nameSort2View.setText(sale.getNmRikuz_2().trim());
                    }

                }

                if (!salesRecommendationResponse.getParams().getSwRikuz().equals("5")) {
                    viewHolder.idSortView.setText("(" + sale.getKodRikuz().trim() + ")");
                } else {
                    viewHolder.idSortView.setText("");
                }
                if (sale.getNmRikuz() != null) {
                    viewHolder.nameSortView.setText(sale.getNmRikuz().trim());
                }
                up = 0;
            } else if (up == 1) {
                // Mode 1: the application sort codes are set from this row, then compared with the
                // previous row's KodRikuz and KodRikuz_2, and a header shows only where the code
                // differs and this row's KodRikuz is not blank. up is not reset in this mode.
                if (sale.getKodRikuz() != null) {
                    ComaxApplication.getInstance().setSort(sale.getKodRikuz());
                    ComaxApplication.getInstance().setSort_2(sale.getKodRikuz_2());
                    if (position > 0) {
                        if (salesRecommendationResponse.getParams().getSwRikuz().equals("7")) {
                            if (sale.getKodRikuz().trim().length() > 0 && !ComaxApplication.getInstance().getSort_2().equals(mSalesRecommendation.get(position - 1).getKodRikuz_2())) {
                                viewHolder.sortTitle2Layout.setVisibility(View.VISIBLE);
                                viewHolder.idSort2View.setText("(" + sale.getKodRikuz_2().trim() + ")");
                                if (sale.getNmRikuz_2() != null) {
                                    viewHolder.nameSort2View.setText(sale.getNmRikuz_2().trim());
                                }
                            }
                        } else {
                            viewHolder.sortTitle2Layout.setVisibility(View.GONE);
                        }

                        if (sale.getKodRikuz().trim().length() > 0 && !ComaxApplication.getInstance().getSort().equals(mSalesRecommendation.get(position - 1).getKodRikuz())) {
                            viewHolder.sortTitleLayout.setVisibility(View.VISIBLE);
                            if (!salesRecommendationResponse.getParams().getSwRikuz().equals("5")) {
                                viewHolder.idSortView.setText("(" + sale.getKodRikuz().trim() + ")");
                            } else {
                                viewHolder.idSortView.setText("");
                            }
                            if (sale.getNmRikuz() != null) {
                                viewHolder.nameSortView.setText(sale.getNmRikuz().trim());
                            }
                        } else {
                            viewHolder.sortTitleLayout.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.sortTitleLayout.setVisibility(View.GONE);
                        viewHolder.sortTitle2Layout.setVisibility(View.GONE);

                    }
                }
            } else {
                // Modes other than -1 and 1: position is at least 1 here, since position 0 always
                // takes mode -1. Mode 2 also refreshes the application sort code, and the first
                // header needs a non-null NmRikuz as well as a KodRikuz different from the
                // previous row's.
                if (up == 2) {
                    ComaxApplication.getInstance().setSort(sale.getKodRikuz());
                }
                ComaxApplication.getInstance().setSort_2(sale.getKodRikuz_2());
                // With SwRikuz "7" the second header shows where KodRikuz_2 changes; with any
                // other value it stays hidden.
                if (salesRecommendationResponse.getParams().getSwRikuz().equals("7")) {
                    if (sale.getKodRikuz().trim().length() > 0 && !ComaxApplication.getInstance().getSort_2().equals(mSalesRecommendation.get(position - 1).getKodRikuz_2())) {
                        viewHolder.sortTitle2Layout.setVisibility(View.VISIBLE);
                        viewHolder.idSort2View.setText("(" + sale.getKodRikuz_2().trim() + ")");
                        if (sale.getNmRikuz_2() != null) {
                            viewHolder.nameSort2View.setText(sale.getNmRikuz_2().trim());
                        }
                    }
                } else {
                    viewHolder.sortTitle2Layout.setVisibility(View.GONE);
                }

                if (sale.getNmRikuz() != null && sale.getKodRikuz().trim().length() > 0 && !sale.getKodRikuz().equals(mSalesRecommendation.get(position - 1).getKodRikuz())) {
                    viewHolder.sortTitleLayout.setVisibility(View.VISIBLE);
                    if (!salesRecommendationResponse.getParams().getSwRikuz().equals("5")) {
                        viewHolder.idSortView.setText("(" + sale.getKodRikuz().trim() + ")");
                    } else {
                        viewHolder.idSortView.setText("");
                    }
                    if (sale.getNmRikuz() != null) {
                        viewHolder.nameSortView.setText(sale.getNmRikuz().trim());
                    }
                } else {
                    viewHolder.sortTitleLayout.setVisibility(View.GONE);
                }
                up = 0;
            }


            // sort_tytle_spk and sort_tytle_dep are hidden for every row.
            viewHolder.sort_tytle_spk.setVisibility(View.GONE);

            viewHolder.sort_tytle_dep.setVisibility(View.GONE);

            // Only codes "1" to "5" and "7" set a label; any other SwRikuz leaves the layout's
            // text.
            switch (swRikuz) {
                case "5":
                    viewHolder.sortView.setText(R.string.locating);
                    break;
                case "1":
                    viewHolder.sortView.setText(R.string.dep);
                    break;
                case "2":
                    viewHolder.sortView.setText(R.string.groupTxt);
                    break;
                case "3":
                    viewHolder.sortView.setText(R.string.subGroup);
                    break;
                case "4":
                    viewHolder.sortView.setText(R.string.degem);
                    break;
                case "7":
                    // Code "7" labels the first header with a literal string and the second with
                    // R.string.dep.
                    viewHolder.sortView.setText("ספק משנה");
                    viewHolder.sort2View.setText(R.string.dep);
                    break;
            }
        }

        // Any nonzero OnAzmama, negative included, shows suppOrderLayout.
        if (sale.getOnAzmama() != 0) {
            viewHolder.suppOrderLayout.setVisibility(View.VISIBLE);
            viewHolder.suppOrderVal.setText(Formatter.formatRoundValue(sale.getOnAzmama()));
        } else viewHolder.suppOrderLayout.setVisibility(View.GONE);

        // Only a negative Mumlaz leaves surplusLayout shown, in red; a positive one hides it again
        // inside the branch.
        if (sale.getMumlaz() != 0) {
            viewHolder.surplusLayout.setVisibility(View.VISIBLE);
            if (sale.getMumlaz() < 0) {
                viewHolder.surplusVal.setText(Formatter.formatRoundValue(sale.getMumlaz()));
                viewHolder.surplusVal.setTextColor(Color.RED);
            } else {
                viewHolder.surplusLayout.setVisibility(View.GONE);
                viewHolder.surplusVal.setTextColor(Color.parseColor("#FF6D6D6D"));
            }

        } else viewHolder.surplusLayout.setVisibility(View.GONE);

        // sum_last needs both DaysForCalcAmlazaRcs and SellMivza to be nonzero.
        if (sale.getDaysForCalcAmlazaRcs() != 0 && sale.getSellMivza() != 0) {
            viewHolder.sum_last.setVisibility(View.VISIBLE);
            viewHolder.day_last_val.setText(Formatter.formatRoundValue(sale.getDaysForCalcAmlazaRcs()));
            viewHolder.sum_last_val.setText(Formatter.formatRoundValue(sale.getSellMivza()));
        } else viewHolder.sum_last.setVisibility(View.GONE);

        // ItratDaysSpkDate2 is parsed as MM/dd/yyyy, and both dates are shown as short weekday
        // names in the default locale; after a failed parse convertedDate keeps what it held
        // before.
        if (sale.getSwAmlazaByDayOfTheWeek() == 1.0) {
            Date c = Calendar.getInstance().getTime();
            DateFormat formatterSet = new SimpleDateFormat("MM/dd/yyyy");
            try {
                convertedDate = formatterSet.parse(salesRecommendationResponse.getParams().getItratDaysSpkDate2());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            viewHolder.daysView.setVisibility(View.VISIBLE);

            String date1 = new SimpleDateFormat("EE").format(c.getTime());
            String date2 = new SimpleDateFormat("EE").format(convertedDate.getTime());

            viewHolder.daysView.setText(date1 + " - " + date2);
        } else viewHolder.daysView.setVisibility(View.GONE);

        if (sale.getSellYomi() != null && sale.getSellYomi() != 0) {
            viewHolder.avg_dayly.setVisibility(View.VISIBLE);
            viewHolder.avg_dayly_val.setText(Formatter.formatValue(sale.getSellYomi()));
        } else viewHolder.avg_dayly.setVisibility(View.GONE);

        if (sale.getWeekSell() != null && sale.getWeekSell() != 0) {
            viewHolder.averageWeekSaleLayout.setVisibility(View.VISIBLE);
            viewHolder.average_week_val.setText(Formatter.formatValue(sale.getWeekSellAvg()));
        } else viewHolder.averageWeekSaleLayout.setVisibility(View.GONE);

        if (sale.getMonthSellAvg() != null && sale.getMonthSellAvg() != 0) {
            viewHolder.averageMonthSaleLayout.setVisibility(View.VISIBLE);
            viewHolder.average_month_val.setText(Formatter.formatValue(sale.getMonthSellAvg()));
        } else viewHolder.averageMonthSaleLayout.setVisibility(View.GONE);

        // Sw216CalcAmlaza 1 shows the same two values as sum_last under sales.
        if (sale.getSw216CalcAmlaza() == 1.0) {
            viewHolder.sales.setVisibility(View.VISIBLE);
            viewHolder.day_no_sale_val.setText(Formatter.formatRoundValue(sale.getDaysForCalcAmlazaRcs()));
            viewHolder.sales_val.setText(Formatter.formatRoundValue(sale.getSellMivza()));
        } else viewHolder.sales.setVisibility(View.GONE);

        // When either value is null, byGrowthOf keeps the visibility it already had.
        if (sale.getZefiMchrMivza() != null && sale.getSw216CalcAmlaza() != null) {
            if (sale.getZefiMchrMivza() != 0 && sale.getSw216CalcAmlaza() == 1.0) {
                viewHolder.byGrowthOf.setVisibility(View.VISIBLE);
                viewHolder.byGrowthOf_val.setText(Formatter.formatRoundValue(sale.getMekdemGidolMechira()));
            } else viewHolder.byGrowthOf.setVisibility(View.GONE);
        }

        if (sale.getZefiMchrMivza() != null) {
            if (sale.getZefiMchrMivza() != 0) {
                viewHolder.sales_until_supp_sale.setVisibility(View.VISIBLE);
                viewHolder.sales_until_supp_sale_val.setText(Formatter.formatRoundValue(sale.getZefiMchrMivzaMechashzv()));
            } else viewHolder.sales_until_supp_sale.setVisibility(View.GONE);

        }

        if (sale.getZefiMchr() != null) {
            if (sale.getZefiMchr() != 0) {
                viewHolder.sales_until_supp.setVisibility(View.VISIBLE);
                viewHolder.sales_until_supp_val.setText(Formatter.formatRoundValue(sale.getZefiMchr()));
            } else viewHolder.sales_until_supp.setVisibility(View.GONE);
        }

        if (sale.getZ() != null) {
            if (sale.getZ() != 0) {
                viewHolder.sales_until_supp_sum.setVisibility(View.VISIBLE);
                viewHolder.sales_until_supp_sum_val.setText(Formatter.formatRoundValue(sale.getZ()));
            } else viewHolder.sales_until_supp_sum.setVisibility(View.GONE);
        }

        if (sale.getItratMivza() != null) {
            if (sale.getItratMivza() != 0) {
                viewHolder.balance_days.setVisibility(View.VISIBLE);
                viewHolder.balance_days_val.setText(Formatter.formatRoundValue(sale.getItratMivza()));
            } else viewHolder.balance_days.setVisibility(View.GONE);
        }

        // Sw216CalcAmlaza 0 takes the backup figure from AczMekademMivzaBuy, any other value from
        // AczGibuyMivzaMhr; the quarterly line set in either branch is decided again by the Q1234
        // check further down.
        if (sale.getSw216CalcAmlaza() == 0.0) {
            if (sale.getAczMekademMivzaBuy() != 0) {
                viewHolder.backup_percent.setVisibility(View.VISIBLE);
                viewHolder.backup_percent_val.setText(Formatter.formatRoundValue(sale.getAczMekademMivzaBuy()));
            } else viewHolder.backup_percent.setVisibility(View.GONE);

            if (sale.getQ1234() != 0) {
                viewHolder.current_quarterly_percent.setVisibility(View.VISIBLE);
                viewHolder.current_quarterly_percent_val.setText(Formatter.formatRoundValue(sale.getQ1234()));
            } else viewHolder.current_quarterly_percent.setVisibility(View.GONE);

        } else {
            if (sale.getAczGibuyMivzaMhr() != 0.0) {
                if (sale.getAczGibuyMivzaMhr() != 0) {
                    viewHolder.backup_percent_val.setText(Formatter.formatRoundValue(sale.getAczGibuyMivzaMhr()));
                } else viewHolder.backup_percent.setVisibility(View.GONE);

                viewHolder.current_quarterly_percent.setVisibility(View.GONE);
            } else {
                viewHolder.current_quarterly_percent.setVisibility(View.GONE);
                viewHolder.backup_percent.setVisibility(View.GONE);
            }
        }

        // Without a non-empty Line the layout's visibility is left unchanged.
        if (sale.getLine() != null && sale.getLine().trim().length() > 0) {
            viewHolder.locatingLayout.setVisibility(View.VISIBLE);
            viewHolder.locatingVal.setText("ש-" + sale.getLine() + "  ט-" + sale.getColumn() + " ק-" + sale.getFloor());
        }

        // A nonzero MivzaSell shows the amount with the weekdays of FromDateMivzaKodem and
        // ToDateMivzaKodem, both parsed as MM/dd/yyyy; a failed parse reuses whatever
        // convertedDate and convertedDate2 held.
        if (sale.getMivzaSell() != 0.0) {
            DateFormat formatterSet = new SimpleDateFormat("MM/dd/yyyy");
            try {
                convertedDate = formatterSet.parse(sale.getFromDateMivzaKodem());

                convertedDate2 = formatterSet.parse(sale.getToDateMivzaKodem());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            viewHolder.prev_sales.setVisibility(View.VISIBLE);
            viewHolder.prev_sales_val.setText(Formatter.formatRoundValue(sale.getMivzaSell()) + " (" +
                    new SimpleDateFormat("EE").format(convertedDate.getTime()) + " - " +
                    new SimpleDateFormat("EE").format(convertedDate2.getTime()) + ")");
        } else {

            viewHolder.prev_sales.setVisibility(View.GONE);

        }

        // Needs both MivzaSell and SellYomiMivzaKodem nonzero.
        if (sale.getMivzaSell() != 0.0 && sale.getSellYomiMivzaKodem() != 0.0) {
            viewHolder.prev_sales_avg.setVisibility(View.VISIBLE);
            viewHolder.prev_sales_avg_val.setText(Formatter.formatValue(sale.getSellYomiMivzaKodem()));
        } else {
            viewHolder.prev_sales_avg.setVisibility(View.GONE);

        }

        // This last check decides the quarterly line for every row.
        if (sale.getQ1234() != 0.0) {
            viewHolder.current_quarterly_percent.setVisibility(View.VISIBLE);
            viewHolder.current_quarterly_percent_val.setText(Formatter.formatRoundValue(sale.getQ1234()));
        } else {
            viewHolder.current_quarterly_percent.setVisibility(View.GONE);

        }

        if (sale.getAczMadafMin() != 0.0) {
            viewHolder.min_display_percent.setVisibility(View.VISIBLE);
            viewHolder.min_display_percent_val.setText(Formatter.formatRoundValue(sale.getAczMadafMin()));
        } else {
            viewHolder.min_display_percent.setVisibility(View.GONE);

        }

        // Only the exact string "0" hides both purchase price lines; any other value, null
        // included, shows each line whose price is nonzero.
        if ("0".equals(ComaxApplication.getInstance().getSwBlockToBuyPrices())) {
            viewHolder.price_buy_soon_supply.setVisibility(View.GONE);
            viewHolder.price_buy_next_supply.setVisibility(View.GONE);
        } else {

            if (sale.getMhrKnia_Now() != 0.0) {
                viewHolder.price_buy_soon_supply.setVisibility(View.VISIBLE);
                viewHolder.price_buy_soon_supply_val.setText(Formatter.formatValue(sale.getMhrKnia_Now()));
            } else {
                viewHolder.price_buy_soon_supply.setVisibility(View.GONE);

            }

            if (sale.getMhrKnia_Next() != 0.0) {
                viewHolder.price_buy_next_supply.setVisibility(View.VISIBLE);
                viewHolder.price_buy_next_supply_val.setText(Formatter.formatValue(sale.getMhrKnia_Next()));
            } else {
                viewHolder.price_buy_next_supply.setVisibility(View.GONE);

            }
        }

        // A nonzero CmtViewTmp shows its line; the date views show only when both Mikum dates are
        // present.
        if (sale.getCmtViewTmp() != 0.0) {
            viewHolder.temporarilyDisplayLayout.setVisibility(View.VISIBLE);
            viewHolder.temporarilyDisplayVal.setText(Formatter.formatRoundValue(sale.getCmtViewTmp()));
            if (sale.getMikumFromDate() != null && sale.getMikumToDate() != null) {
                viewHolder.fromDateView.setVisibility(View.VISIBLE);
                viewHolder.fromDateView.setText(sale.getMikumFromDate());
                viewHolder.toDateView.setVisibility(View.VISIBLE);
                viewHolder.toDateView.setText(sale.getMikumToDate());
            } else {
                viewHolder.fromDateView.setVisibility(View.GONE);
                viewHolder.toDateView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.temporarilyDisplayLayout.setVisibility(View.GONE);
        }

        if (sale.getCmtViewTmp() != sale.getKizuzBama() && sale.getKizuzBama() != 0.0) {
            viewHolder.kizuzDisplayLayout.setVisibility(View.VISIBLE);
            viewHolder.kizuzDisplayVal.setText(Formatter.formatRoundValue(sale.getKizuzBama()));
        } else {
            viewHolder.kizuzDisplayLayout.setVisibility(View.GONE);

        }

        // Name and code colors take the first match: a positive DifDate gives medium_green for
        // SwEndMivza 1, medium_pink when ItratMivza exceeds DifDate, else medium_blue; otherwise
        // purple for Onot 1, orange for SwNew 1, else medium_gray.
        if (sale.getDifDate() > 0.0) {
            if (sale.getSwEndMivza() != null && sale.getSwEndMivza().intValue() == 1) {
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.medium_green));
                viewHolder.idView.setTextColor(context.getResources().getColor(R.color.medium_green));
            } else if (sale.getItratMivza() != null && sale.getItratMivza() > sale.getDifDate()) {
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.medium_pink));
                viewHolder.idView.setTextColor(context.getResources().getColor(R.color.medium_pink));
            } else {
                viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.medium_blue));
                viewHolder.idView.setTextColor(context.getResources().getColor(R.color.medium_blue));
            }
        } else if (sale.getOnot() != null && sale.getOnot().intValue() == 1) {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.purple));
            viewHolder.idView.setTextColor(context.getResources().getColor(R.color.purple));
        } else if (sale.getSwNew() != null && sale.getSwNew().intValue() == 1) {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.orange));
            viewHolder.idView.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.medium_gray));
            viewHolder.idView.setTextColor(context.getResources().getColor(R.color.medium_gray));
        }

        // SwMhrUp 1 overrides every color above with holo_green_light.
        if (sale.getSwMhrUp() != null) {
            if (sale.getSwMhrUp().intValue() == 1) {
                AppUtils.setTextColorFromResource(context, R.color.holo_green_light, viewHolder.nameView);
                AppUtils.setTextColorFromResource(context, R.color.holo_green_light, viewHolder.idView);
            }
        }

        View.OnClickListener onClickListener;
        {
            // The Mumlaz tap handler is attached only while the Mumlaz view shows text, which the
            // Mumlaz branch above decides.
            if (!AppUtils.isTextViewEmpty(viewHolder.mumlazView)) {
                onClickListener = clearQtyListener;
            } else {
                onClickListener = null;
            }
            viewHolder.mumlazView.setOnClickListener(onClickListener);
        }

        // A new focus listener and TextWatcher are made at each bind, holding this row's item, so
        // input updates that item even if its position changes.
        viewHolder.toOrderInput.setOnFocusChangeListener(new ProcurementAdapter$4(this, viewHolder, sale));

        viewHolder.toOrderInput.addTextChangedListener(new ProcurementAdapter$5(this, sale));

        // Needs openFlag to be at least position + 1 long, which the add and remove methods keep
        // by resizing it with the list.
        openFlag[position] = false;
        viewHolder.itemView.setOnClickListener(OpenDetails);
        // Only a non-empty Image gets a tap handler for the image dialog.
        if (sale.getImage() != null && !sale.getImage().equals("")) {
            viewHolder.itemImageView.setImageResource(R.drawable.ic_image_48);
            viewHolder.itemImageView.setOnClickListener(new ProcurementAdapter$6(this, sale));
        } else {
            viewHolder.itemImageView.setImageResource(R.drawable.ic_no_image_48);
        }
        // Keeps the last bound row's KodRikuz as the application's sort.
        ComaxApplication.getInstance().setSort(sale.getKodRikuz());

    }

    public String getSpks() {
        return spks;
    }

    public void setSpksCode(ArrayList<String> spksCode) {
        this.spksCode = spksCode;
    }

    public ArrayList<String> getSpksCode() {
        return spksCode;
    }

    public void setSpksName(ArrayList<String> spksName) {
        this.spksName = spksName;
    }

    public ArrayList<String> getSpksName() {
        return spksName;
    }


}
