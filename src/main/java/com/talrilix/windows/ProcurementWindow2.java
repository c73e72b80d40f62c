/*
 * Builds a procurement order from server sales recommendations inside a full-screen dialog that
 * the user cannot cancel. When the dialog shows, it waits for the departments to load and then
 * opens a supplier date dialog; the user may also pick a supplier, a sub-supplier or a department.
 * Submit goes through useExistDialog, which decides what to do with rows already stored for the
 * contextual order id and then starts GetDataFromServerTask. getdatafromserver takes the response,
 * flattens it into a titled list with createOrderedList, stores every row in SQLite under
 * contextualOrderId and binds it to MyAdapter. Later searches and sub-supplier changes filter
 * those stored rows through searchList and do not fetch again. The selection state sits in
 * package-visible fields, which the static search listeners also read and write.
 */
package com.talrilix.windows;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.DepartmentListAdapter;
import com.talrilix.adapters.procurement.MyAdapter;
import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.api.model.SalesRecommendationResponse;
import com.talrilix.database.ComaxSQLiteHelper;
import com.talrilix.database.DAOHelper;
import com.talrilix.dialogs.ColorsLegendDialog;
import com.talrilix.dialogs.ComaxDialog;
import com.talrilix.dialogs.ConfirmationAlertDialog;
import com.talrilix.dialogs.DepartmentSelectDialog;
import com.talrilix.dialogs.DialogUtils;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.ReceptionInventoryDialog;
import com.talrilix.dialogs.SpinnerDialog;
import com.talrilix.dialogs.SupplierDateSelectDialog;
import com.talrilix.dialogs.SupplierSelectDialog;
import com.talrilix.dialogs.WaitDialog;
import com.talrilix.objects.Department;
import com.talrilix.objects.Supplier;
import com.talrilix.tasks.CheckSupplierTask;
import com.talrilix.tasks.DepartmentLoadTask;
import com.talrilix.tasks.GetDataFromServerTask;
import com.talrilix.tasks.SaveNewOrderprocurementTask;
import com.talrilix.tasks.SaveTask;
import com.talrilix.utils.UniRequest;
import com.melnykov.fab.FloatingActionButton;
import com.splunk.mint.Mint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ProcurementWindow2 extends ComaxDialog implements  DialogInterface.OnShowListener{

    /**
     * Supplier picked in either supplier dialog. Its code is copied into sup, supplier_code and
     * store, and its name decides whether the sub-supplier row is shown.
     */
    Supplier sup_object = null;
    /**
     * Sub-supplier picked in the second supplier dialog. searchList filters the stored rows by its
     * getmCode, and uses an empty filter when it is null.
     */
    Supplier sup_object_second = null;
    Department department_object = null;

    RecyclerView list;
    EditText date;
    private  RecyclerView.LayoutManager layoutManager;
    private TextView days;
    private TextView lines;
    private TextView params;
    private RelativeLayout select_from_dep;
    private RelativeLayout select_from_sup;
    private RelativeLayout select_from_sup2;
    private TextView sort_by;
    private TextView options;
    private CheckBox kosher_cb;
    Handler searchHandler=null;
    TextView from_supplier ;
    TextView from_department ;
    TextView from_sup2 ;
    TextView day_spk2;
    private TextView totalRows;
    private LinearLayout paramsView;
    private LinearLayout bottom_supplier_LL;
    TextView linesUpdatedByUser;
    private Boolean save;
    private FloatingActionButton supplier_today_button;
    String store = null;
    private Button submit;
    /**
     * Sort value sent to the server. It is "18" by default, "19" while the sub-supplier row is
     * visible, and otherwise whatever the sort dialog maps the picked index to.
     */
    String sort =  "18";
    /**
     * Barcode sent with each server request. The code search listener empties it when a submitted
     * code differs from the previous one.
     */
    String barcode =  "";
    ComaxSQLiteHelper dbHelper;
    private WaitDialog loading;
    /**
     * Index last picked in the options dialog.
     */
    int pos = 0;
    private ImageView from_supplier_search = null;
    private ImageView searchView_supplier2 = null;

    private String SwRikuz = "";
    /**
     * Titled list built by createOrderedList. searchList only filters when this list is non-empty,
     * and the sub-supplier handler uses it to tell whether any data has been loaded.
     */
    List<SalesRecommendation> orderedRecommendations;
    /**
     * Order id under which the rows are stored in SQLite. It is reset to 0 by clearData and
     * replaced by DAOHelper in createOrderedList and useExistDialog.
     */
    int contextualOrderId = 0;
    /**
     * Number of rows with supak above zero, as counted by createList or updateLines. It is shown
     * to the user and offered in the confirmation texts.
     */
    int quantity = 0;

    /**
     * Code of the main supplier. It is passed to the server request and to SaveTask, and it stays
     * set after clearData.
     */
    String sup=null;
    String sup_second=null;
    /**
     * Sub-supplier code sent to the server request. It is reset to an empty string by
     * clearData(true) and to null when no sub-supplier is picked.
     */
    String sup_second_c=null;
    /**
     * Department code sent to the server. It is null after clearData(true) and an empty string
     * right after a supplier pick. The search runnables only run when this value or sup is
     * non-empty.
     */
    String dep = null;
    SearchView searchByCode = null;
    SearchView searchByName = null;
    String searchByCodeQuery = "";
    String searchByNameQuery = "";
    String supplier_code = "";
    MyAdapter myAdapter;
    DepartmentLoadTask departmentLoadTask = null;
    /**
     * Emptied by clearData(true); nothing else in this class adds to it.
     */
    ArrayList supplierItems = new ArrayList();
    ArrayList departmentItems = new ArrayList();
    private ArrayList<Supplier> suppliers = new ArrayList<>();
    /**
     * Sub-suppliers offered in the second supplier dialog, replaced as a whole by
     * openSupplierDialog.
     */
    private ArrayList<Supplier> sub_suppliers_from_check = new ArrayList<>();
    private ArrayList<Department> departments = new ArrayList<>();
    ArrayList<String> spksName = new ArrayList<>();
    ArrayList<String> spksCode= new ArrayList<>();
    private Dialog dialog;
    /**
     * Last server response. Its params' SwRikuz value chooses one or two title levels in
     * createOrderedList and the matching title update in searchList.
     */
    SalesRecommendationResponse salesRecommendationResponse = null;
    /**
     * Flat product rows. They hold the server table after a load and the stored rows without
     * titles after an options action. SaveTask and the order tasks receive this list.
     */
    List<SalesRecommendation> currentSalesRecommendations = new ArrayList<>();
    private String[] strings;
    private DepartmentListAdapter departmentadapter = null;
    /**
     * Seven arrays, each split on ';' from one response parameter. Index 0 holds the spk days, 1
     * the day, 2 the date, 3 the second day name, 4 the second date, 5 the spk2 days and 6 the
     * extra days. initTotal reads only the first entry of each.
     */
    String[][] param = new String[7][];
    /**
     * Kept so that initTotal can remove the previous watcher before it calls date.setText. Without
     * that, the old watcher would react to the new text and the watchers would pile up on every
     * load.
     */
    private TextWatcher dateWatcher;


    /**
     * Binds every view, routes the clickable views to onClick and starts loading departments. The
     * results arrive only later: onShow waits for this load before it opens the supplier date
     * dialog.
     */
    public ProcurementWindow2(Context context,  int theme)
    {
        super(context,theme);
        super.setLeftTopMargins(0, 52);
        this.getWindow().setBackgroundDrawableResource(R.drawable.window_white);

        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        dialog = this;
        list = (RecyclerView) findViewById(R.id.recucler);
        totalRows = (TextView) findViewById(R.id.totalRows);
        date = (EditText) findViewById(R.id.params_date);
        days = (TextView) findViewById(R.id.days);
        lines = (TextView) findViewById(R.id.lines);
        day_spk2= (TextView) findViewById(R.id.date2_day);
        params = (TextView) findViewById(R.id.params);
        paramsView = (LinearLayout) findViewById(R.id.params_view);
        bottom_supplier_LL = (LinearLayout) findViewById(R.id.bottom_supplier_LL);
        linesUpdatedByUser = (TextView) findViewById(R.id.linesUpdatedByUser);
        select_from_sup = (RelativeLayout) findViewById(R.id.select_from_sup);
        select_from_sup2= (RelativeLayout) findViewById(R.id.select_from_sup2);
        select_from_dep = (RelativeLayout) findViewById(R.id.select_from_dep);
        from_supplier = (TextView)findViewById(R.id.from_sup);
        from_department = (TextView)findViewById(R.id.from_dep);
        supplier_today_button = (FloatingActionButton)findViewById(R.id.supplier_today_button);
        submit = (Button) findViewById(R.id.submit);
        sort_by = (TextView) findViewById(R.id.sort_by);
        options = (TextView) findViewById(R.id.options);
        from_sup2 = (TextView)findViewById(R.id.from_sup2);
        searchByCode = (SearchView)findViewById(R.id.searchByCode);
        searchByName = (SearchView) findViewById(R.id.searchByName);
        from_supplier_search = (ImageView) findViewById(R.id.searchView_supplier);
        searchView_supplier2=(ImageView) findViewById(R.id.searchView_supplier2);
        kosher_cb=(CheckBox) findViewById(R.id.kosher_cb);
        this.setOnShowListener(this);
        // The sub-supplier row stays hidden until a supplier whose name holds the marker is
        // picked.
        bottom_supplier_LL.setVisibility(View.GONE);
        supplier_today_button.setOnClickListener(this);
        submit.setOnClickListener(this);
        select_from_sup.setOnClickListener(this);
        select_from_sup2.setOnClickListener(this);
        select_from_dep.setOnClickListener(this);
        options.setOnClickListener(this);
        sort_by.setOnClickListener(this);
        list.setHasFixedSize(true);
        list.setDrawingCacheEnabled(true);

        list.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


        layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);

        // The adapter starts with no data. The load task fills it, and the same adapter instance
        // is handed to DepartmentSelectDialog.
        departmentadapter = new DepartmentListAdapter(context, R.layout.simple_list_item, null);
        departmentLoadTask = new DepartmentLoadTask(context, departmentadapter, this);
        departmentLoadTask.execute();

        dbHelper = ComaxSQLiteHelper.getInstance(context);
        searchHandler = new Handler();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Default days value, read as text and sent with each server request.
        days.setText("7");
        // Toggling the checkbox empties and hides the list and saves the current rows through
        // SaveTask. It does not fetch again; the new kosher value is only sent on the next submit.
        kosher_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(myAdapter!=null){
                    myAdapter.clear();
                    myAdapter.notifyDataSetChanged();
                }
                list.setVisibility(View.INVISIBLE);
                setSubmitVisible();
                sendRecommendationToServer(0);
            }
        });
    }

    /**
     * Reads every cursor row into a recommendation and counts those with supak above zero into
     * quantity. For three rows with supak 0, 2 and 5, quantity becomes 2. An empty cursor gives an
     * empty list and a count of 0. The cursor is always closed here, so callers must not use it
     * afterwards.
     */
    final List<SalesRecommendation> createList(Cursor cursor) {

        setSubmitGone();
        long startTime = Calendar.getInstance().getTimeInMillis();
        List<SalesRecommendation> recommendationList = new ArrayList<>();
        quantity = 0;
        if(cursor.getCount()>0) {
            cursor.moveToFirst(); //reset position to start for each!!!
            while (!cursor.isAfterLast()) {
                SalesRecommendation recommendation = new SalesRecommendation();
                recommendation.getDataFromCursor(cursor);
                System.out.println(" department " + recommendation.getNmRikuz());
                recommendationList.add(recommendation);
                if (recommendation.getSupak() > 0)
                    quantity++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        linesUpdatedByUser.setText(context.getResources().getString(R.string.updated_lines_by_user) + ": " + String.valueOf(quantity));
        return recommendationList;
    }

    /**
     * Needs salesRecommendationResponse to be set. Gets a fresh contextual order id, publishes it
     * on UniRequest and deletes any rows stored under it. It then emits a header row each time
     * KodRikuz differs from the previous row, so input grouped by KodRikuz gets one header per
     * group. For KodRikuz A, A, B the output is header A, row, row, header B, row. Every emitted
     * row is also inserted into the database.
     */
    private List<SalesRecommendation> createOrderedList(List<SalesRecommendation> recommendation) {
        contextualOrderId = DAOHelper.getContextualProcurementOrderId();
        UniRequest.CurrentProcurementOrderId = contextualOrderId;
        dbHelper.deleteAllRecommendation(contextualOrderId);
        int size= recommendation.size();

        List<SalesRecommendation> recommendationList = new ArrayList<>();
        SalesRecommendation tmpRec;
        String currentDepartment = "";
        String children2Added = "";
        for(SalesRecommendation rec : recommendation) {
            if (!rec.getKodRikuz().equals(currentDepartment)) {
                currentDepartment = rec.getKodRikuz();
                // First-level header: the last constructor argument is 0, and it carries the same
                // order id so that the database queries find it.
                tmpRec = new SalesRecommendation(rec.getKodRikuz(), rec.getNmRikuz(), 0, 1, salesRecommendationResponse.getParams().getSwRikuz(), 0);
                tmpRec.setRecommendationId(contextualOrderId);
                recommendationList.add(tmpRec);
                dbHelper.insertNewRecommendation(tmpRec);
            }
            // When SwRikuz is "7", a second-level header is added each time KodRikuz_2 differs
            // from that of the previous row. This value is not reset when KodRikuz changes.
            if (salesRecommendationResponse.getParams().getSwRikuz().equals("7") && !rec.getKodRikuz_2().equals(children2Added)) {
                children2Added = rec.getKodRikuz_2();
                tmpRec= new SalesRecommendation(rec.getKodRikuz(), rec.getNmRikuz(), 0, 1, salesRecommendationResponse.getParams().getSwRikuz(), 1);
                tmpRec.setRecommendationId(contextualOrderId);
                tmpRec.setKodRikuz_2(rec.getKodRikuz_2());
                tmpRec.setNmRikuz_2(rec.getNmRikuz_2());
                recommendationList.add(tmpRec);
                dbHelper.insertNewRecommendation(tmpRec);
            }
            // Product rows get titleType 2, which searchList and the no-title queries use to tell
            // them apart from headers. They start neither expandable nor visible.
            rec.setSwRikuz((salesRecommendationResponse.getParams().getSwRikuz()));
            rec.setIsExpandable(0);
            rec.setIsVisible(0);
            rec.setTitleType(2);
            rec.setRecommendationId(contextualOrderId);
            recommendationList.add(rec);
            dbHelper.insertNewRecommendation(rec);
        }

        return recommendationList;
    }

    /**
     * Filters the stored rows rather than fetching again. Every row is first marked gone, then the
     * rows matching the sub-supplier code and both query strings are updated, then the headers are
     * adjusted. Returns an empty list without touching the database when nothing has been loaded.
     */
    final List<SalesRecommendation> searchList(){
        List<SalesRecommendation> recommendationList = new ArrayList<>();
        if(orderedRecommendations.size()>0) {
            dbHelper.setAllToGone(contextualOrderId);
            String sup_second = (sup_object_second!=null?sup_object_second.getmCode():"");
            dbHelper.searchUpdateSavedRecommendations(contextualOrderId,sup_second, "", searchByCodeQuery, searchByNameQuery);
            // SwRikuz "7" means two header levels, so the matching header update is used.
            if(salesRecommendationResponse.getParams().getSwRikuz().equals("7"))
                dbHelper.updateTitlesMerlog(contextualOrderId);
            else
                dbHelper.updateTitles(contextualOrderId);
            Cursor cursor = dbHelper.selectSearchedRecommendations(contextualOrderId);
            System.out.println(" SELECTED RECOMMENDATIONS COUNT " + cursor.getCount());

            // Only product rows add to these totals. For products with supak 2, 0 and 3 plus one
            // header, the label shows 5 and the line count shows 3; here the label holds a supak
            // sum, not a row count.
            int supak = 0;
            int lines = 0;
            if (cursor.getCount() > 0) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        SalesRecommendation recommendation = new SalesRecommendation();
                        recommendation.getDataFromCursor(cursor);
                        if (recommendation.getTitleType() == 2) {//Only product lines are counted , not titles
                            supak += (recommendation.getSupak());
                            lines += 1;
                        }
                        recommendationList.add(recommendation);
                        cursor.moveToNext();
                    }
                }
            } else {
                // No stored row matches the filters, so the user is alerted and the list comes
                // back empty.
                setAlertDialog("בקשה נכשלה", "אין פריטים להצגה");
            }
            cursor.close();
            linesUpdatedByUser.setText(context.getResources().getString(R.string.updated_lines_by_user) + ": " + String.valueOf(supak));
            this.lines.setText(lines+"  רשומות");
        }
        return  recommendationList;
    }

    /**
     * Saves the current rows under sup through SaveTask and does nothing when there are none. The
     * argument i is not read. Because sup is read at the moment of the call, callers run this
     * before they change the supplier.
     */
    public final void sendRecommendationToServer(int i){
        if(currentSalesRecommendations!=null && currentSalesRecommendations.size()>0)
             new SaveTask(context, currentSalesRecommendations, this, 0).execute(sup);
    }

    /**
     * Showing the sub-supplier row also switches sort to "19"; hiding it switches back to "18".
     */
    final void showSecondSupplier(boolean show){
        if(show){
            sort="19";
            bottom_supplier_LL.setVisibility(View.VISIBLE);
        }else{
            sort="18";
            bottom_supplier_LL.setVisibility(View.GONE);}
    }


    /**
     * The dismiss listener runs whether or not a supplier was picked. It clears the selection,
     * then reads the supplier that the application object holds.
     */
    final  void showSupplierDateSelectDialog(){
        final SupplierDateSelectDialog dialog= new SupplierDateSelectDialog(getContext());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                clearData(true);//clear before
                sup_object = ComaxApplication.getInstance().getSupplier();
                if(sup_object != null) {
                    sup = sup_object.getCode().toString();
                    ComaxApplication.getInstance().setCurrentSupplier(sup_object); //save current supplier
                    from_supplier.setText(sup_object.getName());
                    supplier_code = String.valueOf(sup_object.getCode());
                     store =  sup_object.getCode().toString();
                    from_supplier.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
                    // A name containing the marker shows the sub-supplier row, hides submit and
                    // starts CheckSupplierTask with the supplier code.
                    if(sup_object.getName().contains("מרלוג")) {//is SpecialSupplier
                        showSecondSupplier(true);
                        setSubmitGone();
                        new CheckSupplierTask(getContext(), ProcurementWindow2.this).execute(String.valueOf(sup_object.getCode()));
                    }else {
                        sup_second = null;
                        sort="18";
                        showSecondSupplier(false);
                    }
                }
                // Resetting the shared supplier keeps a later dismissal without a pick from
                // reusing this one.
                ComaxApplication.getInstance().setSupplier(null);
            }
        });
        dialog.show();
    }

    /**
     * Sets save, shows the wait dialog (getdatafromserver dismisses it) and replaces store with
     * the warehouse code. It then starts the fetch with the current selection. An empty date field
     * is sent as null, and the checkbox is sent as "19" or as an empty string.
     */
    public void SalesRecommendationRequest() {
        try {
            long startTime = Calendar.getInstance().getTimeInMillis();
            setSubmitGone();
            save = true;
            loading = new WaitDialog(context);
            loading.show();
            store = ComaxApplication.getInstance().getWareHouse().getCode();
            ComaxApplication.getInstance().getLkC();
            ComaxApplication.getInstance().getSwSQL();
            ComaxApplication.getInstance().getBranch().getC();
            ComaxApplication.getInstance().getUserC();
            new GetDataFromServerTask(getContext(), this, sup, sup_second_c, barcode, store, sort, days.getText().toString(), !date.getText().toString().equals("") ? date.getText().toString() : null, dep, searchByCodeQuery, searchByNameQuery, kosher_cb.isChecked()?"19":"").execute();
        } catch (Exception e) {
            Toast.makeText(context, "error: " + "456" + " " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes the stored rows of the current order, empties the row list, shows submit again and
     * clears the selection as far as the argument asks.
     */
    public void cleanDraftOrder(boolean noItemsForSupplier){
        dbHelper.deleteAllRecommendation(contextualOrderId);
        currentSalesRecommendations.clear();
        setSubmitVisible();
        clearData(noItemsForSupplier);
    }

    /**
     * Always resets the order id, the count and both query strings, and hides the summary. With
     * option true it also resets every selection, the search boxes, the sub-supplier and the list.
     * With false, the search boxes keep their text even though the queries are emptied.
     */
    public void clearData(boolean option){
        contextualOrderId=0;
        quantity = 0;
        searchByCodeQuery = "";
        searchByNameQuery = "";
        paramsView.setVisibility(View.GONE);
        if(option) {
            from_supplier.setText("");
            sup_second=null;
            kosher_cb.setChecked(false);
            dep=null;
            from_department.setText("");
            from_sup2.setText("");
            sup_object_second = null;
            sup_second_c="";
            // The listeners are detached before the queries are cleared, so setQuery reaches no
            // query listener.
            searchByCode.setOnQueryTextListener(null);
            searchByName.setOnQueryTextListener(null);
            searchByCode.setQuery("",false);
            searchByName.setQuery("",false);
            supplierItems.clear();
            departmentItems.clear();
            if(myAdapter!=null) {
                myAdapter.clear();
                myAdapter.notifyDataSetChanged();
            }
            list.setVisibility(View.GONE);
        }
        lines.setText(String.valueOf(0)+"  רשומות");
        linesUpdatedByUser.setText(context.getResources().getString(R.string.updated_lines_by_user) + ": " + 0);
    }

    public ArrayList<Department> getDepartments() {
        return departments;
    }

    public ArrayList<Supplier> getSuppliers() {
        return suppliers;
    }

    /**
     * Takes a server response. The inner try parses the seven parameter arrays. If it fails, it
     * shows a toast and goes on, so param may still hold values from an earlier response, or
     * nulls.
     */
    public void getdatafromserver(SalesRecommendationResponse sales) {
        try {
            salesRecommendationResponse = sales;
            try {
                salesRecommendationResponse.getParams();
                param[0] = salesRecommendationResponse.getParams().getItratDaysSpk1().split(";");//spk
                param[1] = salesRecommendationResponse.getParams().getItratDaysSpkDay1().split(";");
                param[2] = salesRecommendationResponse.getParams().getItratDaysSpkDate1().split(";");//spkdate
                param[3] = salesRecommendationResponse.getParams().getItratDaysSpkDay2().split(";");//spk2 dayname
                param[4] = salesRecommendationResponse.getParams().getItratDaysSpkDate2().split(";");//spkdate2
                param[5] = salesRecommendationResponse.getParams().getItratDaysSpk2().split(";");
                param[6] = salesRecommendationResponse.getParams().getItratDaysSpk_Tosefet().split(";");
                ComaxApplication.getInstance().setSwTypeHazmana(salesRecommendationResponse.getParams().getSwTypeHazmana());
            } catch (Exception e) {
                Toast.makeText(context, "error: " + "10" + " " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // The wait dialog was shown by SalesRecommendationRequest and must be dismissed on
            // both success and failure.
            loading.dismiss();
            currentSalesRecommendations.clear();
            currentSalesRecommendations = salesRecommendationResponse.getTable();
            if (currentSalesRecommendations.size() > 0) {
                orderedRecommendations = createOrderedList(currentSalesRecommendations);
                // A single spk entry means one delivery plan, shown in the summary panel through
                // initTotal. Several entries show only a row count instead. For example, "3" gives
                // length 1, while "3;4" gives length 2 and the table size in totalRows.
                if (param[0].length == 1) {
                    totalRows.setVisibility(View.GONE);
                    this.initTotal(param);
                } else {
                    totalRows.setVisibility(View.VISIBLE);
                    totalRows.setText(String.valueOf(currentSalesRecommendations.size())+" רשומות");
                }

                // The adapter gets a copy, so its clear() leaves orderedRecommendations intact for
                // later searchList calls.
                List<SalesRecommendation> mList = new ArrayList<>();
                mList.addAll(orderedRecommendations);
                myAdapter = new MyAdapter(mList, sales,this);
                list.setAdapter(myAdapter);

            } else {
                setAlertDialog("בקשה נכשלה", "אין פריטים להצגה");
            }

            // The search listeners are attached only after a load, and clearData detaches them.
            // Typing before the first load does not search.
            searchByCode.setOnQueryTextListener(new OrderSearchListener(this));
            searchByName.setOnQueryTextListener(new OrderSearchNameListener(this));
            list.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            loading.dismiss();
            Toast.makeText(context, "error: " + "789" + " " + e.getMessage(), Toast.LENGTH_SHORT).show();
            setSubmitGone();
            list.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the summary sentence and the editable date from the first entry of each parameter
     * array. It also installs a watcher that recomputes the day span shown next to the date.
     */
    public void initTotal(final String[][] values){
        paramsView.setVisibility(View.VISIBLE);
        int lines = salesRecommendationResponse.getTable().size();
        this.lines.setText(String.valueOf(lines)+"  רשומות");
        paramsView.setVisibility(View.VISIBLE);
        params.setText( "יסופק בעוד " +values[0][0]+ " ימים ביום  "+ values[1][0] + " ה- " +values[2][0]+" ואמור להספיק עד ליום " +values[3][0]+" ה- ") ;
        // Removing the previous watcher first keeps this setText from triggering it.
        if (dateWatcher != null)
            date.removeTextChangedListener(dateWatcher);
        date.setText(values[4][0]);
        day_spk2.setText("("+values[5][0]+" ימים + "+values[6][0]+" ימים)");
        dateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!s.toString().equals("")) {
                    DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    java.util.Date firstDate = new Date();
                    java.util.Date secondDate = new Date();
                    String date1 = values[2][0].toString();
                    String date2 = s.toString();
                    try {
                        firstDate = format.parse(date1);
                        secondDate = format.parse(date2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long diff = secondDate.getTime() - firstDate.getTime();
                    long daysBetweenDates = diff / (24 * 60 * 60 * 1000);
                    day_spk2.setText( "(" +daysBetweenDates + " ימים)");
                }else{
                    date.setText(values[4][0]);
                    day_spk2.setText("("+values[5][0]+" ימים + "+values[6][0]+" ימים)");
                }
            }
        };
        date.addTextChangedListener(dateWatcher);
    }

    /**
     * Each case first moves focus to the days field and then opens the matching picker. Submit
     * hands over to useExistDialog.
     */
    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.supplier_today_button:{
                days.requestFocus();
                showSupplierDateSelectDialog();
                break;}
            case R.id.select_from_sup: {
                days.requestFocus();
                SupplierSelectDialog supplierSelectDialog = new SupplierSelectDialog(getContext(), suppliers, 0);
                supplierSelectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                final SupplierSelectDialog fsupplierSelectDialog = supplierSelectDialog;
                supplierSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // This runs even when nothing was picked, and before sup takes the pick,
                        // so currentSalesRecommendations, which clearData does not empty, are
                        // saved under the supplier they were loaded for.
                        sendRecommendationToServer(0);
                        // The listeners are removed so that emptying the search boxes in clearData
                        // starts no debounced search. clearData also removes them.
                        searchByCode.setOnQueryTextListener(null);
                        searchByName.setOnQueryTextListener(null);
                        clearData(true);
                        sup_object =fsupplierSelectDialog.getSelected();
                        if(sup_object!=null) {
                            if(myAdapter!=null) {
                                myAdapter.clear();
                                myAdapter.notifyDataSetChanged();
                            }
                            list.setVisibility(View.INVISIBLE);
                            sup = sup_object.getCode().toString();
                            supplier_code = String.valueOf(sup_object.getCode());
                            ComaxApplication.getInstance().setCurrentSupplier(sup_object);
                            from_supplier.setText(sup_object.getName());
                            from_supplier.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
                            setSubmitVisible();
                            // The department becomes an empty string rather than null, so the
                            // search runnables depend on sup alone until a department is picked.
                            dep = "";
                            // Same marker check as in the date dialog. Here submit stays visible,
                            // and CheckSupplierTask gets the code string.
                            if (sup_object.getName().contains("מרלוג")) {//is SpecialSupplier
                                showSecondSupplier(true);
                                new CheckSupplierTask(getContext(), ProcurementWindow2.this).execute(supplier_code);
                            } else{
                                sup_second =null;
                                sort="18";
                                showSecondSupplier(false);
                            }
                        }
                    }
                });

                supplierSelectDialog.show();

                break;
            }
            case R.id.select_from_sup2:{
                days.requestFocus();
                // Mode 1 lists the sub-suppliers that openSupplierDialog last received.
                SupplierSelectDialog supplierSelectDialog = new SupplierSelectDialog(getContext(), sub_suppliers_from_check, 1);
                final SupplierSelectDialog fsupplierSelectDialog = supplierSelectDialog;
                supplierSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        // When nothing has been loaded yet, the pick is only stored and the
                        // current rows are saved. Otherwise the stored rows are filtered again
                        // through searchList, which reads sup_object_second.
                        sup_object_second = fsupplierSelectDialog.getSelected();
                        ProcurementWindow2.this.dbHelper = ComaxSQLiteHelper.getInstance(ProcurementWindow2.this.context);
                        List<SalesRecommendation> recommendationList = null;
                        if (sup_object_second != null) {
                            sup_second = String.valueOf(sup_object_second.getmCode());
                            //record for the table
                            sup_second_c = String.valueOf(sup_object_second.getCode());
                            ComaxApplication.getInstance().setSecondSupplier(sup_object_second);
                            from_sup2.setText(sup_object_second.getName());
                            from_sup2.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
                            if(orderedRecommendations == null || orderedRecommendations.size()<=0) {
                                sendRecommendationToServer(0);
                                if (myAdapter != null) {
                                    myAdapter.clear();
                                    setSubmitVisible();
                                }
                            }
                            else
                                try{
                                    recommendationList=searchList();

                                    if(myAdapter == null)
                                        return;
                                    myAdapter.clear();
                                    myAdapter.addSearchItems(recommendationList);
                                    list.setAdapter(myAdapter);
                                    try {
                                        myAdapter.notifyDataSetChanged();
                                    }
                                    catch (Exception e)
                                    {
                                        e.toString();
                                        e.printStackTrace();
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.toString();
                                    e.printStackTrace();
                                }
                        }else {//send null for second supplier
                            if(orderedRecommendations == null || orderedRecommendations.size()<=0) {
                                sup_second_c = null;
                                from_sup2.setText("כל ספקי המשנה");
                                from_sup2.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
                                sendRecommendationToServer(0);
                                if (myAdapter != null) {
                                    myAdapter.clear();
                                    setSubmitVisible();
                                }
                            }
                            else {
                                try {
                                    from_sup2.setText("כל ספקי המשנה");
                                    from_sup2.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
                                    recommendationList = searchList();

                                    if (myAdapter == null)
                                        return;
                                    myAdapter.clear();
                                    myAdapter.addSearchItems(recommendationList);

                                    list.setAdapter(myAdapter);

                                    try {
                                        myAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.toString();
                                        e.printStackTrace();
                                    }

                                } catch (Exception e) {
                                    e.toString();
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                });
                supplierSelectDialog.show();
                break;
            }
            // The dialog reuses the adapter that DepartmentLoadTask filled. A pick sets dep and
            // empties the list. The current rows are saved on every dismissal, but nothing is
            // fetched until submit.
            case R.id.select_from_dep: {
                days.requestFocus();
                final DepartmentSelectDialog departmentSelectDialog = new DepartmentSelectDialog(getContext(), departmentadapter);
                departmentSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        department_object = departmentSelectDialog.getSelected();

                        if (department_object != null) {
                            if(myAdapter!=null) {
                                myAdapter.clear();
                                myAdapter.notifyDataSetChanged();
                            }
                            list.setVisibility(View.INVISIBLE);
                            dep = department_object.getCode();
                            from_department.setText(department_object.getName());
                            from_department.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
                            setSubmitVisible();
                        }
                        sendRecommendationToServer(0);
                    }
                });
                departmentSelectDialog.show();
                break;
            }
            // Index 1 asks to build an order, index 2 shows the colour legend and index 3 saves a
            // draft. Any other index does nothing.
            case R.id.options:
            case R.id.options_view: {
                days.requestFocus();
                strings = getContext().getResources().getStringArray(R.array.options);
                final SpinnerDialog spinnerDialog = new SpinnerDialog(context, strings, R.layout.dialog_spinner, R.string.options);
                spinnerDialog.show();
                spinnerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        pos = spinnerDialog.getSelect();
                        switch (pos) {

                            case 1:
                                // Recounts from the stored rows, then reloads them without headers
                                // so that only product rows go to the order dialog. The order is
                                // offered only when at least one row has supak above zero.
                                updateLines();//Update values
                                currentSalesRecommendations = createList(dbHelper.selectSavedRecommendationsNoTitles(contextualOrderId));//Counting supak without title rows
                                if (currentSalesRecommendations != null && currentSalesRecommendations.size() > 0 && quantity > 0)
                                    DialogUtils.showConfirmationDialog(context.getResources().getString(R.string.notice), context.getResources().getString(R.string.create_order_procurement_user_question)
                                            + " " + quantity + " " + context.getResources().getString(R.string.lines), context.getResources().getString(R.string.proceed), new ConfirmationAlertDialog.Listener() {
                                        @Override
                                        public void onPositiveActionSelected() {
                                            // Receives the product rows, the spk dates from
                                            // param[2], the supplier code and the spk name and
                                            // code lists.
                                            ReceptionInventoryDialog dialog=new ReceptionInventoryDialog(getContext(), R.layout.dialog_reception_inventory, currentSalesRecommendations, param[2], sup, "", spksName, spksCode, ProcurementWindow2.this);
                                            dialog.show();
                                        }

                                        @Override
                                        public void onNegativeActionSelected() {
                                        }
                                    });
                                else
                                    (new ExceptionDialog(getContext(), getContext().getString(R.string.items_no_choose), "", null)).show();
                                break;
                            case 2:
                                ColorsLegendDialog colorsLegendDialog = new ColorsLegendDialog(getContext());
                                colorsLegendDialog.show();
                                break;
                            case 3:
                                // show dialog next save
                                updateLines();//Get summary from save Comax Database
                                currentSalesRecommendations = createList(dbHelper.selectSavedRecommendationsNoTitles(contextualOrderId));//Counting supak without title rows
                                if (currentSalesRecommendations != null && currentSalesRecommendations.size() > 0)
                                    DialogUtils.showConfirmationDialog(context.getResources().getString(R.string.notice),context.getResources().getString(R.string.save_procurement_user_question)
                                                    + " " + quantity + " " + context.getResources().getString(R.string.lines),context.getResources().getString(R.string.save), new ConfirmationAlertDialog.Listener() {
                                        @Override
                                        public void onPositiveActionSelected() {
                                            new SaveNewOrderprocurementTask(getContext(), currentSalesRecommendations,
                                                    false, ProcurementWindow2.this, sup, null).execute(sup);
                                        }
                                        @Override
                                        public void onNegativeActionSelected() {
                                        }
                                    });
                                else
                                    (new ExceptionDialog(getContext(), getContext().getString(R.string.items_no_choose), "", null)).show();
                                break;

                        }
                    }
                });
                break;
            }
            // The sort value is the picked index as text, with two remaps done in this order: 18
            // becomes 19 first, then 17 becomes 18. Swapping the checks would turn 17 into 18 and
            // then into 19.
            case R.id.sort_by:
            case R.id.sort_by_view: {
                days.requestFocus();
                strings = getContext().getResources().getStringArray(R.array.sort);
                final SpinnerDialog spinnerDialog = new SpinnerDialog(context, strings, R.layout.dialog_spinner, R.string.sortBy);
                spinnerDialog.show();
                spinnerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        sort = String.valueOf(spinnerDialog.getSelect());
                        if (sort.equals("18"))
                            sort = "19";
                        if (sort.equals("17"))
                            sort = "18";
                    }
                });
                break;
            }
            case R.id.submit:
                useExistDialog();
        }
    }

   /**
    * The runnable runs once at once. It posts itself again before each check, so removeCallbacks
    * cancels the copy just posted once the load has finished. Until then it retries every second.
    */
   @Override
    public void onShow(final DialogInterface dialog) {
        final Handler hand = new Handler();

        // Polls every second until the departments are loaded, then opens the supplier date dialog
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                hand.postDelayed(this, 1000);
                if(departmentLoadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    showSupplierDateSelectDialog();
                    hand.removeCallbacks(this);
                }
            }
        };
        runnable.run();
    }

    /**
     * Empties the previously held list and takes the given one in its place. Then it offers that
     * list in mode 1. The pick only sets the sub-supplier fields and label; it neither fetches nor
     * filters.
     */
    public void openSupplierDialog(ArrayList<Supplier> list){
        if(sub_suppliers_from_check!=null)
            sub_suppliers_from_check.clear();
        sub_suppliers_from_check = list;
        SupplierSelectDialog supplierSelectDialog = new SupplierSelectDialog(getContext(), sub_suppliers_from_check, 1);
        final SupplierSelectDialog fsupplierSelectDialog = supplierSelectDialog;
        supplierSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sup_object_second = fsupplierSelectDialog.getSelected();
                if (sup_object_second != null) {
                    // Here sup_second takes getmCode as returned, while the click handler wraps it
                    // in String.valueOf.
                    sup_second = sup_object_second.getmCode();
                    //record for the table
                    sup_second_c = sup_object_second.getCode().toString();
                    from_sup2.setText(sup_object_second.getName());
                    from_sup2.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
                }else {
                    sup_second = null;
                    sup_second_c = null;
                    from_sup2.setText("כל ספקי המשנה");
                    from_sup2.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
                }
            }
        });
        supplierSelectDialog.show();
    }

    public void setProperty(String propertyId, String value, String additional) {

    }

    /**
     * Changes visibility only from GONE, so an INVISIBLE button stays as it is. setSubmitGone
     * likewise acts only on VISIBLE.
     */
    public void setSubmitVisible() {
        if (submit.getVisibility() == View.GONE) submit.setVisibility(View.VISIBLE);
    }

    public void setSubmitGone() {
        if (submit.getVisibility() == View.VISIBLE) submit.setVisibility(View.GONE);
    }

    /**
     * Only the text reaches the dialog.
     */
    public void setAlertDialog(String header, String text){
        new ExceptionDialog(context,"",text, null).show();
    }

    public void setSuppliers(ArrayList<Supplier> suppliers)
    {
        this.suppliers = suppliers;
    }

    public void setDepartments(ArrayList<Department> departments) {
        this.departments = departments;
    }

    /**
     * Counts every stored row of the current order with supak above zero, headers included, and
     * shows the count. Unlike createList, it builds no list.
     */
    public void updateLines(){

        long startTime = Calendar.getInstance().getTimeInMillis();
        Cursor cursor = dbHelper.selectSavedRecommendations(contextualOrderId);
        quantity = 0;
        if(cursor.getCount()>0) {
            cursor.moveToFirst(); //reset position to start for each!!!
            while (!cursor.isAfterLast()) {
                SalesRecommendation recommendation = new SalesRecommendation();
                recommendation.getDataFromCursor(cursor);
                if (recommendation.getSupak()>0)
                    quantity++;
                cursor.moveToNext();
            }
        }
        cursor.close();
        long endtime = Calendar.getInstance().getTimeInMillis();
        linesUpdatedByUser.setText(context.getResources().getString(R.string.updated_lines_by_user) + ": " + String.valueOf(quantity));
    }

    /**
     * Code-search listener. It is static and reaches the dialog through window. Its search is
     * debounced by 800 ms on the shared searchHandler, so a new query from either search box
     * cancels a pending search from the other.
     */
    static class OrderSearchListener implements SearchView.OnQueryTextListener {

        final ProcurementWindow2 window;

        private Runnable startSearch = new Runnable() {
            @Override
            public void run() {
                // Searches only when a department or supplier is set and a response has been
                // loaded, because searchList reads that response's params.
                if ((window.dep!=null && !window.dep.equals("")) || (window.sup!=null && !window.sup.equals(""))) {
                    if (null != window.salesRecommendationResponse)
                        try {
                            List<SalesRecommendation> recommendationList = null;
                            window.dbHelper = ComaxSQLiteHelper.getInstance(window.context);
                            recommendationList = window.searchList();
                            if (window.myAdapter != null) {
                                window.myAdapter.clear();
                                window.myAdapter.addSearchItems(recommendationList);
                                window.myAdapter.notifyDataSetChanged();
                                window.linesUpdatedByUser.setText(window.context.getResources().getString(R.string.updated_lines_by_user) + ": " + String.valueOf(window.quantity));
                            }
                        } catch (Exception e) {
                            e.toString();
                            e.printStackTrace();
                        }
                }
            }
        };

        private OrderSearchListener(ProcurementWindow2 window) {
            this.window = window;
        }

        @Override
        public boolean onQueryTextSubmit(String requestedQuery) {
            // A submitted code that differs from the previous one, ignoring surrounding spaces,
            // clears the barcode so the next fetch does not send a stale one.
            if (window.searchByCodeQuery.trim().compareTo(requestedQuery.trim()) != 0)
                if (!window.barcode.equals(""))
                    window.barcode = "";

            window.searchByCodeQuery = requestedQuery;

            window.searchHandler.removeCallbacksAndMessages(null);
            window.searchHandler.postDelayed(startSearch, 800);
            // Returning false leaves the SearchView's own submit handling in place.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Non-empty typing is only stored and waits for submit. Clearing the box schedules a
            // search at once, so the list is filtered again without a code.
            if (newText.equals("")) {
                window.searchByCodeQuery.trim().compareTo(newText.trim());
                window.searchByCodeQuery = newText;

                window.searchHandler.removeCallbacksAndMessages(null);
                window.searchHandler.postDelayed(startSearch, 800);
            } else
                window.searchByCodeQuery = newText;

            return false;
        }
    }

    /**
     * Name-search listener. It shares the handler and the 800 ms debounce with the code listener
     * and writes searchByNameQuery instead.
     */
    static class OrderSearchNameListener implements SearchView.OnQueryTextListener {

        final ProcurementWindow2 window;

        private Runnable startSearch = new Runnable() {
            @Override
            public void run() {
                if ((window.dep!=null && !window.dep.equals("")) || (window.sup!=null && !window.sup.equals("")))
                    try{
                        List<SalesRecommendation> recommendationList = null;
                        window.dbHelper = ComaxSQLiteHelper.getInstance(window.context);
                        recommendationList=window.searchList();
                        if(window.myAdapter!=null) {
                            window.myAdapter.clear();
                            window.myAdapter.addSearchItems(recommendationList);
                            window.myAdapter.notifyDataSetChanged();
                            window.linesUpdatedByUser.setText(window.context.getResources().getString(R.string.updated_lines_by_user) + ": " + window.quantity);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
            }
        };

        private OrderSearchNameListener(ProcurementWindow2 window) {
            this.window = window;
        }

        @Override
        public boolean onQueryTextSubmit(String requestedQuery) {
            // A submit that equals the stored query after trimming keeps the stored text, but the
            // search is still scheduled.
            if (window.searchByNameQuery.trim().compareTo(requestedQuery.trim()) != 0)
                window.searchByNameQuery = requestedQuery;

            window.searchHandler.removeCallbacksAndMessages(null);
            window.searchHandler.postDelayed(startSearch, 800);
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // As with the code box, only an emptied field searches without a submit.
            if (newText.equals("")) {
                window.searchByNameQuery.trim().compareTo(newText.trim());
                window.searchByNameQuery = newText;

                window.searchHandler.removeCallbacksAndMessages(null);
                window.searchHandler.postDelayed(startSearch, 800);
            } else
                window.searchByNameQuery = newText;

            return false;
        }
    }

    /**
     * Hides submit, empties the rows and takes the contextual order id. It then checks the stored
     * rows and their summed quantity. Every path ends in SalesRecommendationRequest.
     */
    public void useExistDialog(){
        setSubmitGone();
        currentSalesRecommendations.clear();
        contextualOrderId = DAOHelper.getContextualProcurementOrderId();//Get contextual order id
        UniRequest.CurrentProcurementOrderId = contextualOrderId;
        final Cursor cursor = dbHelper.selectSavedRecommendations(contextualOrderId);
        int orderCount=dbHelper.getSumQuantityRecommendation(contextualOrderId);
        // Stored rows with a positive sum let the user choose to reuse them or start a new order.
        // Rows summing to 0 are deleted without asking. With no rows, the request starts at once.
        if(cursor.getCount()>0){
            if( orderCount> 0){//Is There Items Inserted?
                DialogUtils.showConfirmationDialog(null, context.getString(R.string.exist_doc_use), context.getString(R.string.use_old_order), context.getString(R.string.create_new_order) ,new ConfirmationAlertDialog.Listener() {
                    @Override
                    public void onPositiveActionSelected() {
                        // Reusing loads the stored rows into the list (createList closes the
                        // cursor) and saves them through SaveTask before the fresh request.
                        currentSalesRecommendations = createList(cursor);
                        sendRecommendationToServer(0);
                        try {
                            SalesRecommendationRequest();
                        } catch (Exception e) {
                            Mint.logException(e);
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onNegativeActionSelected() {
                        // The cursor stays open while the confirmation is showing, so each branch
                        // closes it before it deletes the stored rows.
                        cursor.close();
                        dbHelper.deleteAllRecommendation(contextualOrderId);
                        try {
                            SalesRecommendationRequest();
                        } catch (Exception e) {
                            Mint.logException(e);
                            e.printStackTrace();
                        }

                    }
                });
            }else{
                cursor.close();
                dbHelper.deleteAllRecommendation(contextualOrderId);
                try {
                    SalesRecommendationRequest();
                } catch (Exception e) {
                    Mint.logException(e);
                    e.printStackTrace();
                }
            }
        }
        else
        {
            cursor.close();
            try {
                SalesRecommendationRequest();
            } catch (Exception e) {
                Mint.logException(e);
                e.printStackTrace();
            }
        }
    }



}
