/*
 * Runs the procurement-order screen as a dialog: the user picks a supplier, second supplier or
 * department, the server returns recommended order lines, and those lines are saved to the local
 * SQLite store under a contextual order id and shown in a RecyclerView. Package-private fields are
 * state shared with the numbered listener classes, which read and change them directly. Showing
 * the window starts polling the department load task; when it finishes the supplier-date dialog
 * opens, its dismissal calls useExistDialog, and that either asks whether to reuse saved lines or
 * calls SalesRecommendationRequest, whose callback fills the lists and builds the adapter. The
 * search boxes then filter the saved rows.
 */
package com.talrilix.windows;

import app.util.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.DepartmentListAdapter;
import com.talrilix.adapters.procurement.ProcurementAdapter;
import com.talrilix.api.TopTanServiceFactory;
import com.talrilix.api.TopTenServiceApi;
import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.api.model.SalesRecommendationResponse;
import com.talrilix.database.ComaxSQLiteHelper;
import com.talrilix.database.DAOHelper;
import com.talrilix.dialogs.ComaxDialog;
import com.talrilix.dialogs.DepartmentSelectDialog;
import com.talrilix.dialogs.DialogUtils;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.SpinnerDialog;
import com.talrilix.dialogs.SupplierDateSelectDialog;
import com.talrilix.dialogs.SupplierSelectDialog;
import com.talrilix.dialogs.WaitDialog;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.objects.Department;
import com.talrilix.objects.QtyPrt;
import com.talrilix.objects.Supplier;
import com.talrilix.tasks.DepartmentLoadTask;
import com.talrilix.tasks.ThareIsSaveProcurementTask;
import com.talrilix.utils.Encrypter;
import com.talrilix.utils.GeneralActions;
import com.talrilix.utils.UniRequest;
import com.talrilix.utils.Utils;
import com.melnykov.fab.FloatingActionButton;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

public class ProcurementWindow extends ComaxDialog implements DialogInterface.OnShowListener {

    /**
     * Shared database helper; saved rows are keyed by contextualOrderId.
     */
    ComaxSQLiteHelper dbHelper;
    /**
     * Wait dialog shown during a request or local save; each new WaitDialog replaces it, so only
     * the latest one can be dismissed through this field.
     */
    WaitDialog loading;
    /**
     * Trace text that click and dialog handlers append to as the user acts.
     */
    String actionsScrawler = "";
    private TextView options;
    private boolean saveProcurementDoc;
    private Boolean save;
    private TextView hName, hId, hBalance, hMonthSale, hRecommendation, hSale, hWeekSale;
    private RelativeLayout select_from_sup, select_from_dep;
    private LinearLayout paramsView;
    private TextView params, days, sort_by;
    TextView day_spk2;
    EditText date;
    private String KotDegem = null;
    private String KotGimor = null;
    private String KotGodek = null;
    ProcurementAdapter adapter;
    TextView from_supplier, from_department, from_sup2;
    private TextView from_supplier_Hour;
    /**
     * Codes sent with the request: sup and dep stay null until chosen, sort is 18 without a second
     * supplier and 19 with one, and store is reset to the warehouse code on each request.
     */
    String sup = null, sup_second = null, dep = null, store = null, sort = "18";
    private LinearLayout bottom_supplier_LL;
    private TextView linesUpdatedByUser;
    TextView totalRows;
    /**
     * Search texts sent with the request; an empty code or name query is sent as null, while
     * barcode is encrypted and sent even when empty.
     */
    String searchByCodeQuery = "", barcode = "", supplier_code = "";
    String searchByNameQuery = "";
    private RelativeLayout select_from_sup2;
    /**
     * Exclusive end index in subSalesRecommendation2 of the rows paged so far; 0 means the last
     * reply had 100 rows or fewer and no paging runs.
     */
    int iSubList = 0;
    int pos = 0;
    private int lastContextualOrderId = 0;
    /**
     * Local id of the order being built; 0 until DAOHelper assigns one, and useExistDialog assigns
     * a fresh one each time it runs.
     */
    int contextualOrderId = 0;
    /**
     * Cursor over saved rows, owned here: useExistDialog and getSumPrt close the old one before
     * storing a new one.
     */
    Cursor mCursor;
    /**
     * Number of lines with a positive supplied quantity, recomputed by createList, updateLines and
     * getSumPrt.
     */
    int quantity = 0;
    private boolean newChanges = false;
    private boolean loadingg = true;
    /**
     * Set by the scroll listener once front rows were trimmed, so scrolling up may bring them
     * back.
     */
    boolean isAbleToscrollUp = false;
    Boolean flag2 = false;
    private boolean isRunning = false;
    private StringBuilder logBuilder = new StringBuilder();
    private Dialog dialog;
    Button submit;
    SearchView searchByCode = null;
    SearchView searchByName = null;
    private SearchView from_supplier_search = null;
    SalesRecommendationResponse salesRecommendationResponse;
    List<SalesRecommendation> currentSalesRecommendations = new ArrayList<>();
    private List<SalesRecommendation> tempSaveSalesRecommendations = new ArrayList<>();
    /**
     * subSalesRecommendation2 holds every row of a paged reply; subSalesRecommendation is the page
     * or search result last handed to the adapter, often a subList view of the full list.
     */
    List<SalesRecommendation> subSalesRecommendation = null, subSalesRecommendation2 = null;
    private ArrayList<Supplier> suppliers = new ArrayList<>();
    private ArrayList<Supplier> suppliers_from_check = new ArrayList<>();
    private ArrayList<Department> departments = new ArrayList<>();
    /**
     * Seven server parameter arrays, each a semicolon-split string from the reply; initTotal and
     * the date watcher read the first element of each.
     */
    String[][] param = new String[7][];
    Supplier sup_object = null;
    Supplier sup_object_second = null;
    Department department_object = null;
    private DepartmentListAdapter departmentadapter = null;
    /**
     * Handler shared by the three search listeners; each clears all pending work before posting,
     * so one listener can cancel another's search.
     */
    Handler searchHandler = null;
    private Handler searchHandler_2 = null;
    DepartmentLoadTask departmentLoadTask = null;
    private FloatingActionButton supplier_today_button;
    private String[] strings;
    private boolean proceed;
    TextView lines;
    /**
     * True after a new supplier or department was picked, so the next submit reloads through
     * useExistDialog.
     */
    boolean supChanged;
    RecyclerView list;
    /**
     * Scroll metrics written by the scroll listener on each downward scroll.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;

    /**
     * Looks up the views, wires click and search listeners, clears transmitted rows, starts
     * loading departments and attaches the paging scroll listener.
     */
    public ProcurementWindow(Context context, int themeResId) {
        super(context, themeResId);
        super.setLeftTopMargins(0, 52);
        getWindow().setBackgroundDrawableResource(R.drawable.window_white);
        // Kept so ThereIsRecommendation can pass this window to its task.
        dialog = this;
        supplier_today_button = (FloatingActionButton) findViewById(R.id.supplier_today_button);
        from_supplier = (TextView) findViewById(R.id.from_sup);
        from_supplier_search = (SearchView) findViewById(R.id.searchView_supplier);
        from_department = (TextView) findViewById(R.id.from_dep);
        days = (TextView) findViewById(R.id.days);
        totalRows = (TextView) findViewById(R.id.totalRows);
        sort_by = (TextView) findViewById(R.id.sort_by);
        options = (TextView) findViewById(R.id.options);
        hName = (TextView) findViewById(R.id.name);
        hId = (TextView) findViewById(R.id.item);
        hBalance = (TextView) findViewById(R.id.balance_in_stock);
        hMonthSale = (TextView) findViewById(R.id.monthly_avg);
        hRecommendation = (TextView) findViewById(R.id.recommendation);
        hSale = (TextView) findViewById(R.id.sale);
        hWeekSale = (TextView) findViewById(R.id.weekly_avg);
        select_from_sup = (RelativeLayout) findViewById(R.id.select_from_sup);
        select_from_dep = (RelativeLayout) findViewById(R.id.select_from_dep);
        submit = (Button) findViewById(R.id.submit);
        searchByCode = (SearchView) findViewById(R.id.searchByCode);
        searchByName = (SearchView) findViewById(R.id.searchByName);
        paramsView = (LinearLayout) findViewById(R.id.params_view);
        params = (TextView) findViewById(R.id.params);
        date = (EditText) findViewById(R.id.params_date);
        day_spk2 = (TextView) findViewById(R.id.date2_day);
        list = (RecyclerView) findViewById(R.id.list);
        linesUpdatedByUser = (TextView) findViewById(R.id.linesUpdatedByUser);
        bottom_supplier_LL = (LinearLayout) findViewById(R.id.bottom_supplier_LL);
        select_from_sup2 = (RelativeLayout) findViewById(R.id.select_from_sup2);
        from_sup2 = (TextView) findViewById(R.id.from_sup2);

        //sets
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        list.setItemViewCacheSize(20);
        list.setDrawingCacheEnabled(true);
        list.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The second-supplier row stays hidden until a supplier whose name carries the Hebrew
        // marker is chosen.
        bottom_supplier_LL.setVisibility(View.GONE);

        setOnShowListener(this);
        select_from_sup.setOnClickListener(this);
        select_from_dep.setOnClickListener(this);
        hName.setOnClickListener(this);
        hWeekSale.setOnClickListener(this);
        hSale.setOnClickListener(this);
        hRecommendation.setOnClickListener(this);
        hBalance.setOnClickListener(this);
        hId.setOnClickListener(this);
        options.setOnClickListener(this);
        sort_by.setOnClickListener(this);
        hMonthSale.setOnClickListener(this);
        submit.setOnClickListener(this);
        date.setOnClickListener(this);
        select_from_sup2.setOnClickListener(this);
        lines = (TextView) findViewById(R.id.lines);
        searchHandler = new Handler();
        searchHandler_2 = new Handler();
        proceed = true;

        supplier_today_button.setOnClickListener(this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(linearLayoutManager);
        list.setScrollbarFadingEnabled(true);

        // Each search box's plate and text view are found by framework resource name; the plate is
        // made transparent and padded only when found, but the text view cast and styling assume
        // it exists.
        int searchTextViewId = AppUtils.getResourceId(searchByCode, "android:id/search_plate", null, null);
        View searchPlate = searchByCode.findViewById(searchTextViewId);

        if (searchPlate != null) {
            searchPlate.setBackgroundColor(Color.TRANSPARENT);

            ((ImageView) AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null, searchPlate)).setPadding(0, 0, 10, 0);

            ((EditText) AppUtils.findViewByResource(context, "android:id/search_src_text", null, null, searchPlate)).setPadding(0, 10, 0, 0);
        }

        AutoCompleteTextView queryTextView = (AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByCode, "android:id/search_src_text", null, null);
        queryTextView.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
        queryTextView.setGravity(Gravity.CENTER_VERTICAL);
        queryTextView.setTextSize(15f);

        // The code and name boxes each get their own listener, while all three search listeners
        // share searchHandler.
        searchByCode.setOnQueryTextListener(new ProcurementWindow$OrderSearchListener(this));

        int searchTextViewId1 = AppUtils.getResourceId(searchByName, "android:id/search_plate", null, null);

        View searchPlate1 = searchByName.findViewById(searchTextViewId1);
        if (searchPlate1 != null) {
            searchPlate1.setBackgroundColor(Color.TRANSPARENT);

            ((ImageView) AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null, searchPlate1)).setPadding(0, 0, 10, 0);

            ((EditText) AppUtils.findViewByResource(context, "android:id/search_src_text", null, null, searchPlate1)).setPadding(0, 10, 0, 0);

        }
        queryTextView = (AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByName, "android:id/search_src_text", null, null);
        queryTextView.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
        queryTextView.setGravity(Gravity.CENTER_VERTICAL);
        queryTextView.setTextSize(15f);

        int searchTextViewId5 = AppUtils.getResourceId(from_supplier_search, "android:id/search_plate", null, null);
        View searchPlate5 = from_supplier_search.findViewById(searchTextViewId5);
        if (searchPlate5 != null) {
            searchPlate5.setBackgroundColor(Color.TRANSPARENT);

            ((ImageView) AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null, searchPlate5)).setPadding(0, 0, 10, 0);

            ((EditText) AppUtils.findViewByResource(context, "android:id/search_src_text", null, null, searchPlate5)).setPadding(0, 10, 0, 0);

        }
        queryTextView = (AutoCompleteTextView) AppUtils.findSearchViewByResource(from_supplier_search, "android:id/search_src_text", null, null);
        queryTextView.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
        queryTextView.setGravity(Gravity.CENTER_VERTICAL);
        queryTextView.setTextSize(15f);

        from_supplier_search.setOnQueryTextListener(new ProcurementWindow$OrderSearchListenerSupplier(this));

        searchByName.setOnQueryTextListener(new ProcurementWindow$OrderSearchNameListener(this));


        dbHelper = ComaxSQLiteHelper.getInstance(context);
        // Opening the window first removes every row already marked transmitted from the database.
        dbHelper.deleteALLTransmmited();
        departmentadapter = new DepartmentListAdapter(context, R.layout.simple_list_item, null);

        // The task runs in the background; onShow polls its status and opens the supplier-date
        // dialog once it is FINISHED.
        departmentLoadTask = new DepartmentLoadTask(context, departmentadapter, this);
        departmentLoadTask.execute();

        // Pages long replies in 100-row steps as the list scrolls.
        list.addOnScrollListener(new ProcurementWindow$1(this, linearLayoutManager));

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        // Default day count, sent as the days value of each request.
        days.setText("7");
    }

    /**
     * Builds a plain-text timing report and sends it through ProcurementWindow$14. Seconds come
     * from integer division, e.g. 31500 ms gives 31; with no main supplier, the supplier code and
     * name read no_spk. run() is called directly, so the send happens on the calling thread.
     */
    final void sendExcessiveTimeEmail(final long timeTaken, int numberOfLines) {

        System.out.println("sendExcessiveTimeEmail ");
        // The application's warehouse and branch must be set, or this line throws; when called
        // from the reply callback, that exception lands in its catch.
        final String wareHouseCode = ComaxApplication.getInstance().getWareHouse().getCode(), wareHouseName = ComaxApplication.getInstance().getWareHouse().getName(), lkC = ComaxApplication.getInstance().getLkC(), swSQL = ComaxApplication.getInstance().getSwSQL(), company = ComaxApplication.getInstance().getBranch().getC(), userC = ComaxApplication.getInstance().getUserC();
        final String spkA_code = sup_object != null ? String.valueOf(sup_object.getCode()) : "no_spk";
        final String spkA_name = sup_object != null ? String.valueOf(sup_object.getName()) : "no_spk";
        String email = "Acme_Tablet_android - excessive_time_email_notification\n\nTIME TAKEN:\t" + String.valueOf(timeTaken) + " millis\t" + String.valueOf(timeTaken / 1000) + " seconds\n" + "LENGTH: \t" + numberOfLines + " rows\n\n" + "STORE:\t" + wareHouseCode + "\t" + wareHouseName + "\n" + "SPK:\t" + spkA_code + "\t" + spkA_name + "\n\n" + "LK_C:\t\t" + lkC + "\n" + "SW_SQL:\t\t" + swSQL + "\n" + "COMPANY:\t" + company + "\n" + "USER_C:\t\t" + userC + "\n" + "version:\t\t" + Utils.getVersionName(ComaxApplication.getInstance()) + "\n" + "android version:\t\t" + Build.VERSION.RELEASE + " ( " + Build.VERSION.SDK_INT + " ) " + "\n";
        new ProcurementWindow$14(email).run();
    }



    /**
     * Opens the supplier-date dialog; ProcurementWindow$5 takes the supplier it stores and
     * continues into useExistDialog.
     */
    final void showSupplierDateSelectDialog() {
        actionsScrawler += "showSupplierDateSelectDialog \n";
        SupplierDateSelectDialog dialog = new SupplierDateSelectDialog(getContext());
        dialog.setOnDismissListener(new ProcurementWindow$5(this));

        dialog.show();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.params_date:

                // The picker is given the date field; when that field's text changes, the watcher
                // added by initTotal recomputes the day count.
                DatePickerFragment fragment = new DatePickerFragment(true);
                fragment.setContainer(date, (short) 1);
                fragment.show(ProcurementWindow.this.getActivity().getFragmentManager(), "datePicker");

                break;

            case R.id.supplier_today_button:
                actionsScrawler += " supplier_today_button\n";
                showSupplierDateSelectDialog();
                break;

            // Submit needs a supplier name in the label; a department alone brings up the
            // choose-supplier-or-department error.
            case R.id.submit:
                actionsScrawler += " submit: \n";
                proceed = true;
                if (!from_supplier.getText().toString().equals("")) {
                    setSubmitGone();
                    paramsView.setVisibility(View.GONE);
                    // An unchanged supplier recounts lines and runs the send step with 1; a
                    // changed one reloads through useExistDialog, and supChanged is reset either
                    // way.
                    if(!supChanged) {

                        updateLines(currentSalesRecommendations);
                        sendRecommendationToServer(1);
                    }else{
                        useExistDialog();
                    }
                    supChanged=false;
                } else {
                    setSubmitVisible();
                    new ExceptionDialog(context, context.getString(R.string.choose_sup_or_dep), "", null).show();
                }

                break;

            case R.id.select_from_sup:
                actionsScrawler += " select_from_sup\n";
                SupplierSelectDialog supplierSelectDialog = new SupplierSelectDialog(getContext(), suppliers, 0);
                supplierSelectDialog.setOnDismissListener(new ProcurementWindow$8(this, supplierSelectDialog));

                supplierSelectDialog.show();
                break;

            case R.id.select_from_sup2:
                actionsScrawler += " select_from_sup2 : \n";
                SupplierSelectDialog supplierSelectDialog2 = new SupplierSelectDialog(getContext(), suppliers, 1);
                supplierSelectDialog2.setOnDismissListener(new ProcurementWindow$9(this, supplierSelectDialog2));

                supplierSelectDialog2.show();
                break;

            case R.id.select_from_dep:
                actionsScrawler += " select_from_dep: \n";
                DepartmentSelectDialog departmentSelectDialog = new DepartmentSelectDialog(getContext(), departmentadapter);
                departmentSelectDialog.setOnDismissListener(new ProcurementWindow$10(this, departmentSelectDialog));

                departmentSelectDialog.show();
                break;
            // No break: sort_by_view logs and then falls through to the same dialog as sort_by,
            // and options_view does the same below.
            case R.id.sort_by_view:
                actionsScrawler += " sort_by_view\n";
            case R.id.sort_by:
                strings = getContext().getResources().getStringArray(R.array.sort);

                SpinnerDialog sortDialog = new SpinnerDialog(context, strings, R.layout.dialog_spinner, R.string.sortBy);
                sortDialog.show();

                sortDialog.setOnDismissListener(new ProcurementWindow$6(this));
                break;
            case R.id.options_view:
                actionsScrawler += " options_view\n";
            case R.id.options:
                actionsScrawler += " options\n";
                strings = getContext().getResources().getStringArray(R.array.options);

                final SpinnerDialog optionsDialog = new SpinnerDialog(context, strings, R.layout.dialog_spinner, R.string.options);
                optionsDialog.show();

                optionsDialog.setOnDismissListener(new ProcurementWindow$7(this));

                break;

            default:
                break;
        }
    }

    /**
     * Asks before leaving; only the positive answer reaches proceedExit, which runs the superclass
     * back handling.
     */
    @Override
    public void onBackPressed() {
        DialogUtils.showConfirmationDialog(context.getResources().getString(R.string.notice),
                context.getResources().getString(R.string.exit_confirmation),
                context.getResources().getString(R.string.exit),
                new ProcurementWindow$11(this));
    }

    /**
     * Asks whether to remember or clear the draft; ProcurementWindow$15 clears it on the negative
     * answer.
     */
    private void checkAndSaveDraftOrderPromptDialog() {
        DialogUtils.showConfirmationDialog(getContext().getString(R.string.notice),
                getContext().getString(R.string.remember_or_clear_procurement_order),
                getContext().getString(R.string.remember),
                new ProcurementWindow$15(this));
    }

    protected final void onStart() {
        super.onStart();
    }

    final void proceedExit() {

        super.onBackPressed();
    }

    /**
     * Starts the one-second polling loop at once on a Handler bound to the showing thread; it
     * stops after department loading has finished.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        final Handler handler = new Handler();
        new ProcurementWindow$3(this, handler).run();

    }

    /**
     * Appends the collected log text and mails the logcat through GeneralActions, using the
     * hosting activity.
     */
    private void sendLog() {

        GeneralActions.appendLog(logBuilder.toString());
        GeneralActions.SendLogcatMail(getActivity());

    }

    /**
     * True when the current order id has any saved rows.
     */
    private boolean isExist() {
        Cursor mCursor = dbHelper.selectSavedRecommendations(contextualOrderId);
        if (mCursor.getCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Hides submit, starts ThareIsSaveProcurementTask with the supplier and department codes, and
     * sets flag2, which each supplier pick clears again.
     */
    public void ThereIsRecommendation() {

        submit.setVisibility(View.INVISIBLE);
        ThareIsSaveProcurementTask thareIsSaveProcurementTask = new ThareIsSaveProcurementTask(context, dialog);
        thareIsSaveProcurementTask.execute(sup, dep);
        flag2 = true;
    }

    /**
     * Assigns the contextual order id on first use and publishes it to UniRequest, then returns
     * the database quantity sum for that order; useExistDialog offers reuse only when this is
     * above 0.
     */
    private int getQuantity() {
        if (contextualOrderId == 0) {
            contextualOrderId = DAOHelper.getContextualProcurementOrderId();
            UniRequest.CurrentProcurementOrderId = contextualOrderId;
        }
        return dbHelper.getSumQuantityRecommendation(contextualOrderId);
    }

    private boolean getUserRequestToExecute(ArrayList<QtyPrt> qtyPrts, boolean createOrder) {
        // filled in by the dialog listener
        final boolean[] answer = new boolean[1];
        String body;
        String affirmative;
        if (createOrder) {
            body = context.getResources().getString(R.string.create_order_procurement_user_question);
            affirmative = context.getResources().getString(R.string.proceed);
        } else {
            body = context.getResources().getString(R.string.save_procurement_user_question);
            affirmative = context.getResources().getString(R.string.save);
        }
        // Counts lines with a positive quantity for the prompt text; quantities 0, 3 and 2 give 2
        // lines.
        int lineCount = 0;
        for (int i = 0; i < qtyPrts.size(); i++) {
            if (qtyPrts.get(i).getQty() > 0) {
                lineCount++;
            }
        }
        DialogUtils.showConfirmationDialog(context.getResources().getString(R.string.notice),
                body + " " + lineCount + " " + context.getResources().getString(R.string.lines), affirmative,
                new ProcurementWindow$16(answer));
        return answer[0];
    }

    private void deleteEmptyRecommendationsFromDB() {
        // Saved rows are deleted only when no line has a positive quantity.
        if (quantity == 0) {
            dbHelper.deleteAllRecommendation(contextualOrderId);
        }
    }

    private void deleteTransmittedRecommendationsFromDB() {
        // Transmitted rows are removed only when no line has a positive quantity.
        if (quantity == 0) {
            dbHelper.deleteTransmmitedRecommendation(contextualOrderId);
        }
    }

    /**
     * Turns every cursor row into a SalesRecommendation, counting rows with a positive supak into
     * quantity and showing that count; it also hides submit. An empty cursor gives an empty list
     * and quantity 0. The cursor is left open, after its last row when it had rows, so the caller
     * still owns it.
     */
    final List<SalesRecommendation> createList(Cursor cursor) {
        submit.setVisibility(View.GONE);

        long startTime = Calendar.getInstance().getTimeInMillis();

        ArrayList<SalesRecommendation> list = new ArrayList<>();
        quantity = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SalesRecommendation recommendation = new SalesRecommendation();
                recommendation.getDataFromCursor(cursor);
                System.out.println(" department " + recommendation.getNmRikuz());
                list.add(recommendation);
                if (recommendation.getSupak() > 0) {
                    quantity++;
                }
                cursor.moveToNext();
            }
        }

        linesUpdatedByUser.setText(context.getResources().getString(R.string.updated_lines_by_user) + ": " + String.valueOf(quantity));
        System.out.println("list.size() " + list.size());

        long currentTime = Calendar.getInstance().getTimeInMillis();
        long realTimeTaken = currentTime - startTime;
        Log.i("REFRESH END", "------------------------------");
        Log.i("TIME TAKEN", String.valueOf(realTimeTaken) + "millis" + " saveRecommendationLocaly");
        return list;
    }

    final void sendRecommendationToServer(int complete) {

        long startTime = Calendar.getInstance().getTimeInMillis();

        if(currentSalesRecommendations!=null && currentSalesRecommendations.size()>0) {

                long currentTime = Calendar.getInstance().getTimeInMillis();
                long realTimeTaken = currentTime - startTime;
                Log.i("REFRESH END", "------------------------------");
                Log.i("TIME TAKEN", String.valueOf(realTimeTaken) + "millis" + " sendRecommendationToServer");
                System.out.println("contextualOrderId " + contextualOrderId);

            }
        }

    /**
     * Starts a fresh order context and decides how to fill it: clears the in-memory list, takes a
     * new contextual order id and reopens mCursor over its saved rows. Saved rows with a positive
     * quantity sum lead to the reuse-or-new prompt; saved rows whose sum is 0 are deleted before a
     * fresh request; no saved rows go straight to a fresh request. Request exceptions are logged
     * to Mint.
     */
    public void useExistDialog(){
        currentSalesRecommendations.clear();
        contextualOrderId = DAOHelper.getContextualProcurementOrderId();
        UniRequest.CurrentProcurementOrderId = contextualOrderId;
        // The old cursor is closed before mCursor is replaced; the new one stays open because the
        // reuse answer in ProcurementWindow$12 reads it.
        if (mCursor != null) {
            mCursor.close();
        }
        mCursor = dbHelper.selectSavedRecommendations(contextualOrderId);
        System.out.println("contextualOrderId " + contextualOrderId);
        System.out.println("mCursor.getCount()  " + mCursor.getCount());

            if (mCursor.getCount() > 0) {
                if (getQuantity() > 0) {
                    DialogUtils.showConfirmationDialog(null, context.getString(R.string.exist_doc_use),
                            context.getString(R.string.use_old_order),
                            context.getString(R.string.create_new_order),
                            new ProcurementWindow$12(this));
                }
                else {
                        dbHelper.deleteAllRecommendation(contextualOrderId);

                        try {
                            System.out.println("SalesRecommendationRequest");
                            SalesRecommendationRequest(true);
                        } catch (Exception e) {
                            Mint.logException(e);

                            e.printStackTrace();
                        }
                    }

                } else {
                    try {
                        System.out.println("SalesRecommendationRequest");
                        SalesRecommendationRequest(true);
                    } catch (Exception e) {
                        Mint.logException(e);
                        e.printStackTrace();
                    }

                }
    }

    private void restoreOrderDetails() {
    }

    /**
     * Writes each current row to the database and stamps it with contextualOrderId, in memory and
     * by its code in the database, then recounts edited lines. Its own wait dialog replaces the
     * loading field while the loop runs on the calling thread.
     */
    final void saveRecommendationLocaly() {
        long startTime = Calendar.getInstance().getTimeInMillis();

        loading = new WaitDialog(context);
        loading.show();
        for (SalesRecommendation sale_recommendation : currentSalesRecommendations) {
            dbHelper.insertNewRecommendation(sale_recommendation);
            sale_recommendation.setRecommendationId(contextualOrderId);
            dbHelper.updateRecommendationId(sale_recommendation.getC(), contextualOrderId);
        }
        updateLines(currentSalesRecommendations);
        System.out.println("saveRecommendationLocaly done " + currentSalesRecommendations.size());
        loading.dismiss();

        long currentTime = Calendar.getInstance().getTimeInMillis();
        long realTimeTaken = currentTime - startTime;
        Log.i("REFRESH END", "------------------------------");
        Log.i("TIME TAKEN", String.valueOf(realTimeTaken) + "millis" + " saveRecommendationLocaly");
    }

    private void setUpDAO() {

    }

    private void updateLinesFist(List<SalesRecommendation> list) {
    }




    /**
     * Fills the parameter panel from the first element of each param array and shows the reply's
     * row count with a fixed Hebrew suffix. The date field is filled before the new watcher is
     * attached, so that fill does not run this watcher; each call attaches one more watcher.
     */
    public void initTotal(String[][] param) {
        int total = salesRecommendationResponse.getTable().size();
        lines.setText(String.valueOf(total) + "  " + "רשומות");

        paramsView.setVisibility(View.VISIBLE);
        params.setText("יסופק בעוד " + param[0][0] + " ימים ביום  " + param[1][0] + " ה- " + param[2][0] + " ואמור להספיק עד ליום " + param[3][0] + " ה- ");
        date.setText(param[4][0]);
        day_spk2.setText("(" + param[5][0] + " ימים + " + param[6][0] + " ימים)");
        date.addTextChangedListener(new ProcurementWindow$2(this, param));
    }

    public void setProperty(String degem, String gimor, String godek) {
        KotDegem = degem;
        KotGimor = gimor;
        KotGodek = godek;
    }

    public void setSuppliers(ArrayList<Supplier> suppliers) {
        this.suppliers = suppliers;
    }

    /**
     * Accepts the supplier only when both name and code are non-empty; otherwise sup becomes null
     * and the label is emptied.
     */
    public void singleSupplier(String name, String code) {
        if (!name.equals("") && !code.equals("")) {
            sup = code;
            from_supplier.setText(name);
            from_supplier.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
        } else {
            sup = null;
            from_supplier.setText("");

        }
    }public void singleSupplierDate(String name, String code,String date) {
        // Same rule as singleSupplier, but an empty date also clears the supplier; the date itself
        // is not stored.
        if (!name.equals("") && !code.equals("") && !date.equals("")) {
            sup = code;
            from_supplier.setText(name);
            from_supplier.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
        } else {
            sup = null;
            from_supplier.setText("");

        }
    }

    /**
     * Keeps the given list, opens it in a mode-1 supplier dialog, and lets ProcurementWindow$4
     * apply the pick.
     */
    public void openSupplierDialog(ArrayList<Supplier> suppliers) {
        this.suppliers_from_check = suppliers;
        SupplierSelectDialog supplierSelectDialog1 = new SupplierSelectDialog(getContext(), this.suppliers_from_check, 1);
        supplierSelectDialog1.setOnDismissListener(new ProcurementWindow$4(this, supplierSelectDialog1));

        supplierSelectDialog1.show();
    }

    public void isChanged() {
        newChanges = true;
    }

    /**
     * Sort code and second-supplier row change together: 19 with the row shown, 18 with it hidden.
     */
    final void showSecondSupplier(boolean bol) {
        if (bol) {
            sort = "19";
            bottom_supplier_LL.setVisibility(View.VISIBLE);
        }else {
            sort = "18";
            bottom_supplier_LL.setVisibility(View.GONE);
        }
    }

    public void setDepartments(ArrayList<Department> departments) {
        this.departments = departments;
    }

    /**
     * Toggles between GONE and VISIBLE; an INVISIBLE button, as left by ThereIsRecommendation,
     * becomes GONE.
     */
    public void setSubmit() {
        if (submit.getVisibility() == View.GONE) {
            submit.setVisibility(View.VISIBLE);
        } else {
            submit.setVisibility(View.GONE);
        }
    }

    /**
     * Shows submit only from GONE, so an INVISIBLE button stays invisible.
     */
    public void setSubmitVisible() {
        if (submit.getVisibility() == View.GONE) {
            submit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides submit only from VISIBLE, leaving an INVISIBLE button as it is.
     */
    public void setSubmitGone() {
        if (submit.getVisibility() == View.VISIBLE) {
            submit.setVisibility(View.GONE);
        }
    }

    /**
     * Marks each in-memory row transmitted by its code, deletes the transmitted rows of this
     * order, then clears the in-memory list; the clear must come after the loop, which needs the
     * row codes.
     */
    public void cleanDraftOrder() {
        for(SalesRecommendation sales_recommendation : currentSalesRecommendations){
              dbHelper.updateRecommendationTransmmited(sales_recommendation.getC());
              }
           dbHelper.deleteTransmmitedRecommendation(contextualOrderId);
           currentSalesRecommendations.clear();
    }

    /**
     * Copies an edited supak into the row with the same code in the full paged list, so a page
     * added again by scrolling shows the edit. Only the first row with that code changes, and with
     * no match nothing changes.
     */
    public void updateSubSaleList(SalesRecommendation sales_recommendation) {
        for (int j = 0; j < subSalesRecommendation2.size(); j++) {
            if (subSalesRecommendation2.get(j).getC().equals(sales_recommendation.getC())) {
                subSalesRecommendation2.get(j).setSupak(sales_recommendation.getSupak());
                break;
            }
        }
    }

    public List<SalesRecommendation> getCurrentSalesRecommendations() {
        return currentSalesRecommendations;
    }

    public ArrayList<Supplier> getSuppliers() {
        return suppliers;
    }

    public ArrayList<Department> getDepartments() {
        return departments;
    }

    /**
     * Reads every saved quantity row of the order and counts rows with a positive quantity into
     * quantity. The new cursor replaces mCursor after the old one is closed and stays open, read
     * to its end.
     */
    public ArrayList<QtyPrt> getSumPrt() {
        ArrayList<QtyPrt> list = new ArrayList<>();
        quantity = 0;
        Cursor cursor = dbHelper.selectAllSavedQtyPrts(contextualOrderId);
        if (mCursor != null) {
            mCursor.close();
        }
        mCursor = cursor;
        if (cursor.getCount() > 0) {
            mCursor.moveToFirst();
            while (!mCursor.isAfterLast()) {
                QtyPrt qtyPrt = new QtyPrt();
                qtyPrt.getDataFromCursor(mCursor);
                if (qtyPrt.getQty() > 0) {
                    quantity++;
                }
                list.add(qtyPrt);
                mCursor.moveToNext();
            }
        }
        return list;
    }



    /**
     * Builds and enqueues the recommendations request. It shows a wait dialog, resets store to the
     * warehouse code and sends every value encrypted; sup, sup_second, dep, an empty date and
     * empty search queries go as null, while barcode and the fixed values are always sent. The
     * reply arrives in ProcurementWindow$13, which gets the save argument; the save field is
     * always set to true.
     */
    public void SalesRecommendationRequest(Boolean save) {
        Log.i("REFRESH START", "------------------------------");
        long startTime = Calendar.getInstance().getTimeInMillis();
        this.save = true;
        loading = new WaitDialog(context);
        loading.show();
        store = ComaxApplication.getInstance().getWareHouse().getCode();
        String lkC = ComaxApplication.getInstance().getLkC();
        String swSQL = ComaxApplication.getInstance().getSwSQL();
        String company = ComaxApplication.getInstance().getBranch().getC();
        String userC = ComaxApplication.getInstance().getUserC();
        System.out.println("dep " + dep);
        String date2;
        // An empty date field sends no date.
        date2 = !date.getText().toString().equals("") ? date.getText().toString() : null;

        TopTenServiceApi apiService = TopTanServiceFactory.getInstance();
        Call<SalesRecommendationResponse> saleRecommendations = apiService.getSaleRecommendation(
                Encrypter.encrypt("table"),
                Encrypter.encrypt(lkC),
                Encrypter.encrypt(swSQL),
                Encrypter.encrypt(company),
                Encrypter.encrypt(userC),
                sup != null ? Encrypter.encrypt(sup) : null,
                sup_second != null ? Encrypter.encrypt(sup_second) : null,
                Encrypter.encrypt(barcode),
                Encrypter.encrypt(store),
                Encrypter.encrypt(sort),
                Encrypter.encrypt(days.getText().toString()),
                date2 != null ? Encrypter.encrypt(date2) : null,
                Encrypter.encrypt("false"),
                dep!=null ? Encrypter.encrypt(dep) : null,
                searchByCodeQuery != null &&!searchByCodeQuery.equals("") ? Encrypter.encrypt(searchByCodeQuery) : null,
                searchByNameQuery != null  &&!searchByNameQuery.equals("")? Encrypter.encrypt(searchByNameQuery) : null,
                Encrypter.encrypt("0"),
                Encrypter.encrypt("")
        );

        // enqueue returns at once; the list is filled later in the callback, which also dismisses
        // the wait dialog.
        saleRecommendations.enqueue(new ProcurementWindow$13(this, save, startTime));
    }

    public void saveOrderAsDraft(){
    }

    /**
     * Counts lines whose supak is non-null and positive into quantity and shows the count; a null
     * list gives 0. Example: supak values null, 0, 4 and 1 give 2.
     */
    public void updateLines(List<SalesRecommendation> list) {

      List<SalesRecommendation> currentSalesRecommendation=list;
     long startTime = Calendar.getInstance().getTimeInMillis();

          quantity = 0;
          if(currentSalesRecommendation==null) {

              quantity = 0;
          }else{
                for (int i = 0; i < currentSalesRecommendation.size(); i++) {
                  if (currentSalesRecommendation.get(i).getSupak() != null && currentSalesRecommendation.get(i).getSupak()>0) {
                        quantity++;
              }
            }
          }
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long realTimeTaken = currentTime - startTime;
            linesUpdatedByUser.setText(context.getResources().getString(R.string.updated_lines_by_user) + ": " + String.valueOf(quantity));
        }

}
