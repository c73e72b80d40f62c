/*
 * Shows the product catalogue for an order in a grid, loads it in pages through ProductsLoadTask,
 * and lets the user sort, limit, search, filter by supplier and linked items, and pass the
 * selection on. The constructor picks a layout from application settings, binds the views and
 * totals the shared selection list. onShow then builds the spinners, the filter button and the
 * grid adapter, and starts the first load with no arguments. Most later reloads create a fresh
 * ProductsLoadTask from the current sort, department, category, time, search, supplier, filter and
 * direction fields, so each handler updates those fields before executing. Child dialogs report
 * back through onDismiss and setCategory.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.ProductListAdapter;
import com.talrilix.adapters.SelectedProductsListAdapter;
import com.talrilix.dialogs.dialogmanager.BaseDialog;
import com.talrilix.interfaces.OnSetCategoryListener;
import com.talrilix.objects.Department;
import com.talrilix.objects.Group;
import com.talrilix.objects.Product;
import com.talrilix.objects.Supplier;
import com.talrilix.tasks.ProductsLoadTask;
import com.talrilix.utils.UniRequest;
import com.talrilix.utils.Utils;

import java.util.ArrayList;

public class ProductsDialog extends ComaxDialog implements DialogInterface.OnShowListener, SearchView.OnQueryTextListener, DialogInterface.OnDismissListener, OnSetCategoryListener{
    private TextView submit = null, total_quantity = null, total_money = null, supplier = null, textColumnBarcode = null;
    private Button listSwitch = null, gridSwitch = null;
    private TextView  title = null;
    private SearchView search = null;
    private GridView list = null;
    Spinner sort_by = null, limit_by = null;
    private LinearLayout supplierFilter = null, listHeader = null;
    /**
     * Supplier code passed to each load. It starts as "" and becomes null when the supplier dialog
     * closes with nothing selected.
     */
    String selectedSupplier = "";
    /**
     * The most recent load task. Most handlers skip a reload while it is running; the search
     * runnable cancels it instead.
     */
    ProductsLoadTask products_load_task = null;
    ProductListAdapter adapter = null;
    /**
     * "0" while the direction toggle is checked and "1" otherwise. It is always passed as the last
     * load argument.
     */
    String mIsSortDesc = "0";
    /**
     * Current sort key, one of the literals set in the sort spinner handler. It is compared
     * case-insensitively, so choosing the key already in use causes no reload.
     */
    String sort = "BarKod";
    /**
     * "0" or "1", following the filter button index. onShow sets the starting value from the
     * linked-items setting.
     */
    String filter_byParam = "0";
    /**
     * True while a time or category limit is active. Position 0 of the limit spinner reloads only
     * when this is true, so it reloads only when a limit is actually removed.
     */
    boolean limit = false;
    /**
     * Group code, or null when no category limit applies. It goes through String.valueOf(Object),
     * so a null value reaches the task as the text "null".
     */
    Long category = null;
    String department = null, time = null, search_query = "";
    /**
     * Posts start_search with a delay, so a burst of keystrokes causes a single load.
     */
    private Handler search_handler = null;
    private TextView close = null;

    /**
     * The same list object held by ComaxApplication. It is passed to the grid adapter and to
     * SelectedProductsDialog, so changes made there show up in calculate().
     */
    private ArrayList<Product> selected = null;

    private OrderDetailsDialog parent = null;
    /**
     * Set to true when SelectedProductsDialog closes after submitting. The dialog then closes
     * itself, and the caller can read the flag through isSubmited.
     */
    private boolean submited = false;
    private ButtonTitleAdapter mFilterButtonAdapter;
    private ToggleButton mSortAscDescBtn;
    private FrameLayout frame_filter_by_all_linked;
    private Button filterByButton;
    private TextView mNameTxt;
    private TextView mLastEntryTxt;

    public boolean isSubmited() {
        return submited;
    }

    public void setSubmited(boolean submited) {
        this.submited = submited;
    }

    /**
     * The layout is chosen in this order: models mode wins; otherwise present order params with
     * getSwShowRechesh() equal to 0 select the layout without a last-entry date; anything else
     * uses the default layout.
     */
    public ProductsDialog(Context context, int theme, OrderDetailsDialog parent) {
        super(context, theme, true, 0.9);
        if(ComaxApplication.getInstance().isWorkWithModels()){
            setContentView(R.layout.dialog_products_work_with_models);
        } else if(ComaxApplication.getInstance().getOrderParams()!= null && ComaxApplication.getInstance().getOrderParams().getSwShowRechesh() == 0) {
            setContentView(R.layout.dialog_products_without_last_entry_date);
        } else {
            setContentView(R.layout.dialog_products);
        }

        this.parent = parent;

        // Loaded from the app assets and applied to the list, grid and sort-direction buttons so
        // their labels render in this font.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        list = (GridView) findViewById(R.id.products_table);
        title = (TextView) findViewById(R.id.title);

        total_quantity = (TextView) findViewById(R.id.total_quantity);
        total_money = (TextView) findViewById(R.id.total_money);

        supplier = (TextView) findViewById(R.id.supplier);
        textColumnBarcode = (TextView) findViewById(R.id.textColumnBarcode);
        close = (TextView) findViewById(R.id.close);
        mNameTxt = (TextView) findViewById(R.id.txt_name);
        mLastEntryTxt = (TextView) findViewById(R.id.txt_last_entry);
        search = (SearchView) findViewById(R.id.search);
        frame_filter_by_all_linked = (FrameLayout) findViewById(R.id.frame_filter_by_all_linked);
        sort_by = (Spinner) findViewById(R.id.products_sort_by);
        limit_by = (Spinner) findViewById(R.id.products_limit_by);
        filterByButton = (Button) findViewById(R.id.products_filter_by_all_linked_button);
        supplierFilter = (LinearLayout) findViewById(R.id.supplierFilter);
        listHeader = (LinearLayout) findViewById(R.id.listHeader);
        submit = (TextView)findViewById(R.id.submit);
        listSwitch = (Button) findViewById(R.id.listSwitch);
        listSwitch.setTypeface(font);
        gridSwitch = (Button) findViewById(R.id.gridSwitch);
        gridSwitch.setTypeface(font);
        mSortAscDescBtn = (ToggleButton) findViewById(R.id.sortAscDesc);
        mSortAscDescBtn.setTypeface(font);
        // Starts checked, which matches the initial mIsSortDesc value of "0".
        mSortAscDescBtn.setChecked(true);
        // Keeps the search field from taking focus when the dialog opens.
        search.setFocusable(false);
        list.setScrollingCacheEnabled(false);
        search.setOnQueryTextListener(this);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        // The plate is found by resource name and may not resolve, hence the null check before
        // clearing its background.
        View searchPlate = search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));

        if (null != searchPlate) {
            searchPlate.setBackgroundColor(0);
        }

        AutoCompleteTextView searchSourceText = (AutoCompleteTextView) AppUtils
                .findSearchViewByResource(search, "android:id/search_src_text", null, null);
        searchSourceText.setTextColor(getContext().getResources()
                .getColor(R.color.medium_gray));
        searchSourceText.setGravity(Gravity.CENTER_VERTICAL);
        searchSourceText.setTextSize(15);
        // The spinners, adapter and first load are set up in onShow, after the dialog is
        // displayed.
        setOnShowListener(this);

        // These views route to onClick below, which always ends by calling super.onClick.
        submit.setOnClickListener(this);
        supplierFilter.setOnClickListener(this);
        listSwitch.setOnClickListener(this);
        gridSwitch.setOnClickListener(this);
        mSortAscDescBtn.setOnClickListener(this);

        search_handler = new Handler();
        title.setText(getContext().getString(R.string.items));

        // Creates the application-wide list if it is missing, so selected is never null from here
        // on.
        if(ComaxApplication.getInstance().getProducts() == null) {
            ComaxApplication.getInstance().setProducts(new ArrayList<Product>());
        }

        selected = ComaxApplication.getInstance().getProducts();

        // Totals are computed only when products are already selected; otherwise the total views
        // keep their layout text.
        if(!selected.isEmpty()) {
            calculate();
        }
    }

    /**
     * Sums quantity and money over every selected product, parsing their string forms with
     * Utils.parseDouble. Quantity is shown with no decimals and money with two. For example,
     * quantities 2 and 3.5 with money "10" and "4.25" show "6" (5.5 rounds half up) and "14.25".
     */
    public void calculate() {
        double d_tq = 0, d_tm = 0;

        for (Product p : selected) {
            double parse_quantity = Utils.parseDouble(p.getQuantity().toString());
            double parse_money = Utils.parseDouble(p.getMoney());

            d_tq += parse_quantity;
            d_tm += parse_money;
        }

        // String.format without a Locale uses the device default, so the decimal separator follows
        // the device locale.
        total_quantity.setText(String.format("%.0f", d_tq));
        total_money.setText(String.format("%.2f", d_tm));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Same effect as tapping the filter button itself: it advances the label and may
            // reload.
            case R.id.filter:
                mFilterButtonAdapter.performToggleButtonClick();
                break;
            case R.id.gridSwitch:

                // switchToGrid is a static flag read by ProductListAdapter. Grid mode hides the
                // column header and uses three columns with 15-pixel spacing; list mode restores
                // one column with no spacing.
                ProductListAdapter.switchToGrid = true;
                listHeader.setVisibility(View.GONE);
                list.setNumColumns(3);
                list.setVerticalSpacing(15);
                list.setHorizontalSpacing(15);
                break;
            case R.id.listSwitch:

                ProductListAdapter.switchToGrid = false;
                listHeader.setVisibility(View.VISIBLE);
                list.setNumColumns(1);
                list.setVerticalSpacing(0);
                list.setHorizontalSpacing(0);
                break;
            // The new direction is stored even when a load is running. In that case no reload
            // happens here, and the next load picks up the direction.
            case R.id.sortAscDesc:
                if(mSortAscDescBtn.isChecked()){
                    mIsSortDesc = "0";
                    if (!products_load_task.isRunning()) {
                        products_load_task = new ProductsLoadTask(getContext(), adapter, ComaxApplication.getInstance().getOrderParams());
                        adapter.clear();
                        products_load_task.execute(sort, department, String.valueOf(category), time, search_query, selectedSupplier, filter_byParam, mIsSortDesc);
                    }
                } else{
                    mIsSortDesc = "1";
                    if (!products_load_task.isRunning()) {
                        products_load_task = new ProductsLoadTask(getContext(), adapter, ComaxApplication.getInstance().getOrderParams());
                        adapter.clear();
                        products_load_task.execute(sort, department, String.valueOf(category), time, search_query, selectedSupplier, filter_byParam, mIsSortDesc);
                    }
                }
                break;
            case R.id.submit:
                // Nothing opens while the selection is empty. The grid/list mode is copied to
                // SelectedProductsListAdapter so the selection view matches. Registering this
                // dialog as the dismiss listener lets onDismiss refresh totals and handle
                // submission.
                if (selected.size() > 0) {

                    SelectedProductsListAdapter.switchToGrid = ProductListAdapter.switchToGrid;

                    BaseDialog d = new SelectedProductsDialog(getContext(), R.layout.dialog_products_selected, selected, parent, this);
                    d.setOnDismissListener(this);
                    d.show();
                }
                break;
            case R.id.supplierFilter:
                // The supplier choice is read back in onDismiss once this dialog closes.
                OrderSuppliersSelectDialog d = new OrderSuppliersSelectDialog(getContext());
                d.setTitle(getContext().getString(R.string.supplier));
                d.setOnDismissListener(this);
                d.show();
                break;
            default:
                break;
        }

        super.onClick(v);
    }

    @Override
    public void onDismiss(DialogInterface d) {

        adapter.notifyDataSetChanged();
        calculate();

        if (d instanceof SelectedProductsDialog) {
            // A submitted selection closes this dialog as well, with submited set so the caller
            // can see it.
            if (((SelectedProductsDialog) d).isSubmited()) {
                setSubmited(true);
                this.dismiss();
            }
        } else if(d instanceof OrderSuppliersSelectDialog) {
            Supplier supplierSelected = ((OrderSuppliersSelectDialog)d).getSelected();

            // Clearing the supplier resets the label and sets selectedSupplier to null, then falls
            // through to a reload.
            if(supplierSelected == null) {
                supplier.setText(getContext().getString(R.string.supplier));
                this.selectedSupplier = null;
            } else {
                // A null code becomes "". If the stored code, trimmed, equals the new one, the
                // method returns without reloading. For example, a stored "12 " matches a new
                // "12".
                String selectedSupp = supplierSelected.getCode() == null ? "" : supplierSelected.getCode().toString();
                if(
                    this.selectedSupplier == null ? false : this.selectedSupplier.trim().compareTo(selectedSupp) == 0
                ) {
                    return;
                } else {
                    this.selectedSupplier = selectedSupp;
                }

                String name_supplier = supplierSelected.getName();

                supplier.setText(name_supplier);
            }

            // This reload passes the literal "BarKod" and a null filter, and leaves the sort field
            // unchanged.
            adapter.clear();

            products_load_task = new ProductsLoadTask(getContext(), adapter, ComaxApplication.getInstance().getOrderParams());
            products_load_task.execute("BarKod", department, String.valueOf(category), time, search_query, this.selectedSupplier, null, mIsSortDesc);
        }
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Only a change that survives trimming reschedules the search, so adding a trailing space
        // does not reload. Removing the pending callback first means typing "a" then "b" within a
        // second runs one search for "ab". Returning false keeps the SearchView's default
        // handling.
        if (this.search_query.trim().compareTo(query.trim()) != 0) {
            this.search_query = query;

            search_handler.removeCallbacks(start_search);
            search_handler.postDelayed(start_search, 1000);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // When not logged in or not on a branch, the user is sent to LoginActivity. The hosting
        // Activity is finished, which needs the dialog's Context to be an Activity, and any
        // pending search is dropped.
        if (!UniRequest.isLogged() || !UniRequest.isOnBranch()) {
            Toast.makeText(getContext(), R.string.please_relogin, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
            ((Activity)getContext()).finish();
            search_handler.removeCallbacks(start_search);
            return false;
        }

        this.search_query = query;

        search_handler.removeCallbacks(start_search);
        // The search runs almost at once (10 ms), replacing any debounced search that is still
        // pending.
        search_handler.postDelayed(start_search, 10);
        return false;
    }
    /**
     * Unlike the other reloads, this one cancels a running task rather than skipping, so the
     * latest search always starts. It passes a null filter.
     */
    private Runnable start_search = new Runnable() {

        @Override
        public void run() {
            if (products_load_task != null)
                products_load_task.cancel(true);
            adapter.clear();

            products_load_task = new ProductsLoadTask(getContext(), adapter, ComaxApplication.getInstance().getOrderParams());
            products_load_task.execute(sort, department, String.valueOf(category), time, search_query, selectedSupplier, null, mIsSortDesc);
        }
    };

    @Override
    public void onShow(DialogInterface d) {

        if(ComaxApplication.getInstance().isWorkWithModels()){
            // INVISIBLE hides the supplier and filter controls but keeps their space in the
            // layout.
            supplierFilter.setVisibility(View.INVISIBLE);
            frame_filter_by_all_linked.setVisibility(View.INVISIBLE);
            textColumnBarcode.setText(R.string.model);
        }

        String[] sort_array = ComaxApplication.getInstance().isWorkWithModels()? getContext().getResources().getStringArray(R.array.product_sort_models) : getContext().getResources().getStringArray(R.array.product_sort);
        ArrayAdapter<String> sort_by_adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_layout, sort_array);
        sort_by.setAdapter(sort_by_adapter);
        // Position maps to a key: 0 BarKod, 1 Nm, 2 Mhr, 3 C, 4 Balance, 5 LastEntryDate. A reload
        // happens only for a new key while no task runs. sort is stored either way, so a key
        // picked during a load applies to the next one.
        sort_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                switch (sort_by.getSelectedItemPosition()) {
                    case 0:
                        // When the spinner first reports position 0, sort is already "BarKod", so
                        // the initial selection causes no reload.
                        if (sort.compareToIgnoreCase("BarKod") != 0) {
                            if (!products_load_task.isRunning()) {
                                products_load_task = new ProductsLoadTask(getContext(), adapter, ComaxApplication.getInstance().getOrderParams());
                                adapter.clear();
                                products_load_task.execute("BarKod", department, String.valueOf(category), time, search_query, selectedSupplier, filter_byParam, mIsSortDesc);
                            }
                        }
                        sort = "BarKod";
                        break;
                    case 1:
                        if (sort.compareToIgnoreCase("Nm") != 0) {
                            if (!products_load_task.isRunning()) {
                                products_load_task = new ProductsLoadTask(getContext(), adapter, ComaxApplication.getInstance().getOrderParams());
                                adapter.clear();
                                products_load_task.execute("Nm", department, String.valueOf(category), time, search_query, selectedSupplier, filter_byParam, mIsSortDesc);
                            }
                        }
                        sort = "Nm";
                        break;
                    case 2:
                        if (sort.compareToIgnoreCase("Mhr") != 0) {
                            if (!products_load_task.isRunning()) {
                                products_load_task = new ProductsLoadTask(getContext(), adapter, ComaxApplication.getInstance().getOrderParams());
                                adapter.clear();
                                products_load_task.execute("Mhr", department, String.valueOf(category), time, search_query, selectedSupplier, filter_byParam, mIsSortDesc);
                            }
                        }
                        sort = "Mhr";
                        break;
                    case 3:
                        if (sort.compareToIgnoreCase("C") != 0) {
                            if (!products_load_task.isRunning()) {
                                products_load_task = new ProductsLoadTask(getContext(), adapter, ComaxApplication.getInstance().getOrderParams());
                                adapter.clear();
                                products_load_task.execute("C", department, String.valueOf(category), time, search_query, selectedSupplier, filter_byParam, mIsSortDesc);
                            }
                        }
                        sort = "C";
                        break;
                    case 4:
                        if (sort.compareToIgnoreCase("Balance") != 0) {
                            if (!products_load_task.isRunning()) {
                                products_load_task = new ProductsLoadTask(getContext(), adapter, ComaxApplication.getInstance().getOrderParams());
                                adapter.clear();
                                products_load_task.execute("Balance", department, String.valueOf(category), time, search_query, selectedSupplier, filter_byParam, mIsSortDesc);
                            }
                        }
                        sort = "Balance";
                        break;
                    case 5:
                        if (sort.compareToIgnoreCase("LastEntryDate") != 0) {
                            if (!products_load_task.isRunning()) {
                                products_load_task = new ProductsLoadTask(getContext(), adapter, ComaxApplication.getInstance().getOrderParams());
                                adapter.clear();
                                products_load_task.execute("LastEntryDate", department, String.valueOf(category), time, search_query, selectedSupplier, filter_byParam, mIsSortDesc);
                            }
                        }
                        sort = "LastEntryDate";
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        String[] limit_array = getContext().getResources().getStringArray(R.array.product_limit);
        ArrayAdapter<String> limit_by_adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_layout, limit_array);
        String[] filter_by_all_array = getContext().getResources().getStringArray(
                (ComaxApplication.getInstance().getOrderParams().getSwLinkedItems()==null)?
                        R.array.product_filter_by_all
                        :
                        (ComaxApplication.getInstance().getOrderParams().getSwLinkedItems().equals("1")?
                        R.array.product_filter_by_all_linked
                        :
                        R.array.product_filter_by_all
                        )
        );
        ArrayAdapter<String> filter_by_all_adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_layout, filter_by_all_array);
        // The button labels always come from the linked array, whichever array was chosen above.
        final String[] filter_by_array = getContext().getResources().getStringArray(R.array.product_filter_by_all_linked);
        int buttonTitleDefaultIndex = 0;
        // A linked-items setting that is present but not "1" starts the button at index 1 with
        // filter "1". A null setting or "1" starts at index 0 with filter "0".
        if((ComaxApplication.getInstance().getOrderParams().getSwLinkedItems() !=null) && (!ComaxApplication.getInstance().getOrderParams().getSwLinkedItems().equals("1"))){
            filter_byParam = "1";
            buttonTitleDefaultIndex = 1;
        } else {
            filter_byParam = "0";
        }
        // The adapter sets the starting label and takes over the button's clicks.
        mFilterButtonAdapter = new ButtonTitleAdapter(filterByButton, buttonTitleDefaultIndex, filter_by_array);
        mFilterButtonAdapter.setOnToggleButtonListener(mFilterButtonTogleListener);

        limit_by.setAdapter(limit_by_adapter);
        limit_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears all limits and reloads only if a limit was on. Position 1
                // opens the department/category picker, which answers through setCategory.
                // Positions 2 to 6 set time to position minus 1 (2 gives "1", 6 gives "5") and
                // reload with a null filter.
                switch (position) {
                    case 0:
                        if (limit) {
                            limit = false;
                            category = null;
                            department = null;
                            time = null;
                            if (!products_load_task.isRunning()) {
                                products_load_task = new ProductsLoadTask(getContext(), adapter, ComaxApplication.getInstance().getOrderParams());
                                adapter.clear();
                                products_load_task.execute(sort, department, String.valueOf(category), time, search_query, selectedSupplier, filter_byParam, mIsSortDesc);
                            }
                        }
                        break;
                    case 1:
                        category = null;
                        department = null;
                        time = null;
                        // Passing this dialog as the listener makes the picker's result arrive in
                        // setCategory.
                        DepartmentAndCategorySelectDialog dialog_categories_department = new DepartmentAndCategorySelectDialog(getContext(), ProductsDialog.this, null);
                        dialog_categories_department.show();
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        limit = true;
                        category = null;
                        department = null;
                        time = (position - 1) + "";
                        if (!products_load_task.isRunning()) {
                            products_load_task = new ProductsLoadTask(getContext(), adapter, ComaxApplication.getInstance().getOrderParams());
                            adapter.clear();
                            products_load_task.execute(sort, department, String.valueOf(category), time, search_query, selectedSupplier, null, mIsSortDesc);
                        }
                        break;
                    default:
                        break;
                }

                // drop the extra category entry once another limit is chosen
                if(position != 7) {
                    // setCategory installs an eight-entry array with its label at index 7;
                    // rebuilding from product_limit restores the standard entries.
                    if(limit_by.getAdapter().getCount() > 7) {
                        ArrayAdapter<String> limit_by_adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_layout, getContext().getResources().getStringArray(R.array.product_limit));
                        limit_by.setAdapter(limit_by_adapter);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Built from the shared selected list with this dialog passed in. It is created before the
        // first load, because every task writes into it.
        adapter = new ProductListAdapter(getContext(), R.id.products_table, null, selected, this);

        list.setAdapter(adapter);

        list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is on screen. For example, first 10 + 5 visible >= 15
                // total gives 1.
                int visibleItem = (firstVisibleItem + visibleItemCount >= totalItemCount) ? 1 : 0;

                // A page is fetched only when no task is running, the adapter has rows, a last
                // item exists and the adapter reports more rows. setLastItem lets the task
                // continue after that row. The adapter is not cleared here, unlike the other
                // reloads.
                if (visibleItem == 1 && products_load_task != null && !products_load_task.isRunning() && adapter.getCount() > 0) {
                    Product lastItem = adapter.getlastItem();

                    if (lastItem == null) return;

                    if(!adapter.hasMoreRows()) return;

                    products_load_task = new ProductsLoadTask(getContext(), adapter, ComaxApplication.getInstance().getOrderParams());
                    products_load_task.setLastItem(lastItem);
                    products_load_task.execute(sort, department, String.valueOf(category), time, search_query, selectedSupplier, filter_byParam, mIsSortDesc);
                }
            }
        });

        // The first load runs with no arguments, unlike every other execute call in this dialog.
        products_load_task = new ProductsLoadTask(getContext(), adapter, ComaxApplication.getInstance().getOrderParams());
        products_load_task.execute();
    }

    @Override
    public void setCategory(Department department, Group group) {

        // The codes are stored before the branches, so even a group without a department updates
        // category, although no branch below reloads for that case.
        if (department != null){
            this.department = department.getCode();
        }
        if (group != null){
            this.category = group.getCode();
        }

        // With nothing chosen, the limit spinner goes back to position 0, whose handler deals with
        // the reset.
        if (department == null && group == null) {
            limit_by.setSelection(0, true);
        } else if (department != null && group == null) {
            // Copies the first seven standard labels and appends a department label at index 7,
            // then selects it and marks the limit active. The reload passes the department code
            // with null category and time.
            String[] limit_array = getContext().getResources().getStringArray(R.array.product_limit);
            String[] new_limit_array = new String[8];
            System.arraycopy(limit_array, 0, new_limit_array, 0, 7);
            new_limit_array[7] = getContext().getString(R.string.limit_by_category) + " (" + department.getName() + ")";
            ArrayAdapter<String> limit_by_adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_layout, new_limit_array);
            limit_by.setAdapter(limit_by_adapter);
            limit_by.setSelection(7, true);
            limit = true;

            if (!products_load_task.isRunning()) {
                products_load_task = new ProductsLoadTask(getContext(), adapter, ComaxApplication.getInstance().getOrderParams());
                adapter.clear();
                products_load_task.execute(sort, department.getCode(), null, null, search_query, selectedSupplier, filter_byParam, mIsSortDesc);
            }
        } else if (department != null && group != null) {
            // Same as the department-only case, but the label names both department and group. The
            // reload passes the group code and a null filter.
            String[] limit_array = getContext().getResources().getStringArray(R.array.product_limit);
            String[] new_limit_array = new String[8];
            System.arraycopy(limit_array, 0, new_limit_array, 0, 7);
            new_limit_array[7] = "Limit by Categories (" + department.getName() + "/" + group.getName() + ")";
            ArrayAdapter<String> limit_by_adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_layout, new_limit_array);
            limit_by.setAdapter(limit_by_adapter);
            limit_by.setSelection(7, true);
            limit = true;

            if (!products_load_task.isRunning()) {
                products_load_task = new ProductsLoadTask(getContext(), adapter, ComaxApplication.getInstance().getOrderParams());
                adapter.clear();
                products_load_task.execute(sort, department.getCode(), String.valueOf(group.getCode()), null, search_query, selectedSupplier, null, mIsSortDesc);
            }
        }
    }
    /**
     * Sub class used by the button-title functionality
     */
    private static class ButtonTitleAdapter{
        /**
         * index always stays within labels, both after construction and after each toggle.
         */
        private int index;
        private String[] labels;
        private Button button;
        private OnToggleButtonListener listener;

        public ButtonTitleAdapter(Button btn, int defaultTileIndex, String[] labels) {
            // An out-of-range default falls back to 0. With two labels, a default of 1 is kept and
            // a default of 2 becomes 0.
            this.index = defaultTileIndex >= labels.length ? 0 : defaultTileIndex;
            this.labels = labels;
            this.button = btn;
            button.setText(labels[index]);
            this.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performToggleButtonClick();
                }
            });
        }

        public void performToggleButtonClick() {
            // Cycles through the labels. With two labels the index goes 0, 1, 0.
            index = (index + 1) % labels.length;
            button.setText(labels[index]);

            // The listener is optional. Without one, only the label changes.
            if(listener != null) {
                listener.onToggleButton(this, button, index);
            }
        }

        public void setOnToggleButtonListener(OnToggleButtonListener listener) {
            this.listener = listener;
        }

        private interface OnToggleButtonListener {
            void onToggleButton(ButtonTitleAdapter adapter,View view, int index);
        }
    }


    /**
     * Responsible for the button-title functionality
     */
    private ButtonTitleAdapter.OnToggleButtonListener mFilterButtonTogleListener = new ButtonTitleAdapter.OnToggleButtonListener() {
        @Override
        public void onToggleButton(ButtonTitleAdapter btnTitleAdapter, final View view, int index) {
            // Index 0 or 1 sets the filter to "0" or "1"; any other index leaves it unchanged.
            switch (index) {
                case 0:
                    filter_byParam = "0";
                    break;
                case 1:
                    filter_byParam = "1";
                    break;
            }
            // If a load is running, the label and filter have already changed but no reload
            // happens; the next load uses the new filter.
            if (!products_load_task.isRunning()) {
                // The button is disabled while this load runs and enabled again when it finishes,
                // so taps cannot start a second load meanwhile.
                products_load_task = new ProductsLoadTask(getContext(), adapter, ComaxApplication.getInstance().getOrderParams()) {
                    @Override
                    protected void onPreExecute() {
                        view.setEnabled(false);
                        super.onPreExecute();
                    }

                    @Override
                    protected final void onPostExecute(String result) {
                        // set View enable
                        view.setEnabled(true);
                        super.onPostExecute(result);
                    }
                };
                adapter.clear();
                products_load_task.execute(sort, department, String.valueOf(category), time, search_query, selectedSupplier, filter_byParam, mIsSortDesc);
            }
        }
    };
}
