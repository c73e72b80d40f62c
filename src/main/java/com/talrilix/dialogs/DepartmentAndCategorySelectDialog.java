package com.talrilix.dialogs;

import app.util.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.adapters.DepartmentListAdapter;
import com.talrilix.adapters.GroupListAdapter;
import com.talrilix.interfaces.OnSetCategoryListener;
import com.talrilix.objects.Department;
import com.talrilix.objects.Group;
import com.talrilix.tasks.DepartmentLoadTask;
import com.talrilix.tasks.GroupLoadTask;

/**
 * Department and category select dialog
 */
public class DepartmentAndCategorySelectDialog extends Dialog implements View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    /**
     * Left-hand list of departments; picking one loads that department's groups into group_list.
     */
    private ListView department_list = null;
    private SearchView department_search = null;

    private ListView group_list = null;
    private SearchView group_search = null;

    private TextView close = null;
    
    private Button submit = null; 
    
    Handler department_search_handler = null;
    Handler group_search_handler = null;

    /**
     * Current choices sent to the parent; either may still be null when the close or submit button
     * is pressed.
     */
    Department selected_department = null;
    Group selected_group = null;

    /**
     * Latest load task for each list; the scroll listeners check it before starting another page.
     */
    DepartmentLoadTask department_load_task = null;
    GroupLoadTask group_load_task = null;

    DepartmentListAdapter department_adapter = null;
    GroupListAdapter group_adapter = null;

    /**
     * Last text typed into each search view, kept untrimmed; read by the delayed search runnables
     * and by paging.
     */
    String department_search_query = "";
    String group_search_query = "";
    
    /**
     * Passed to every load task; a null code is always sent as an empty string.
     */
    String supplier_code_from_items; 

    private OnSetCategoryListener parent;

    /** Searching for departments. */
    Runnable department_start_search = new DepartmentAndCategorySelectDialog$5(this);

    /** Searching for groups. */
    Runnable group_start_search = new DepartmentAndCategorySelectDialog$6(this);

    /**
     * Creates a department and category select dialog.
     */
    public DepartmentAndCategorySelectDialog(Context context, final OnSetCategoryListener parent, String supplier_code) {
        // Field initializers, including the search runnables and query listeners declared below,
        // have already run when this body starts.
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        
         this.supplier_code_from_items = supplier_code; 
        
        
        this.parent = parent;
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Content must be set before findViewById and before the window size is applied.
        setContentView(R.layout.dialog_department_category_select);
        
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes(); 
        // Display size is in pixels, so a 1280x800 screen gives a 1080x650 dialog.
        layoutParams.width = width - 200;
        layoutParams.height = height - 150;
        this.getWindow().setAttributes(layoutParams);
        setCancelable(true);

        // finding controls
        close = (TextView) findViewById(R.id.close);

        department_list = (ListView) findViewById(R.id.department_list);
        department_search = (SearchView) findViewById(R.id.department_search);

        group_list = (ListView) findViewById(R.id.group_list);
        group_search = (SearchView) findViewById(R.id.group_search);
        submit = (Button) findViewById(R.id.submit);
        
        // clearing search views
        View plate = department_search.findViewById(AppUtils.getResourceId(department_search, "android:id/search_plate", null, null));
        // The plate is looked up by resource name and may not be found, so its background is only
        // cleared when a view comes back.
        if(plate != null) {
            plate.setBackgroundColor(Color.TRANSPARENT);
        } 
        plate = group_search.findViewById(AppUtils.getResourceId(group_search, "android:id/search_plate", null, null));
        if(plate != null) {
            plate.setBackgroundColor(Color.TRANSPARENT);
        } 

        // changing search view's style
        AutoCompleteTextView department_search_text = (AutoCompleteTextView) AppUtils.findSearchViewByResource(department_search, "android:id/search_src_text", null, null);
        department_search_text.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
        department_search_text.setGravity(Gravity.CENTER_VERTICAL);
        department_search_text.setTextSize(15);

        AutoCompleteTextView group_search_text = (AutoCompleteTextView) AppUtils.findSearchViewByResource(group_search, "android:id/search_src_text", null, null);
        group_search_text.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
        group_search_text.setGravity(Gravity.CENTER_VERTICAL);
        group_search_text.setTextSize(15);

        // setting listeners
        close.setOnClickListener(this);
        submit.setOnClickListener(this);
        this.setOnShowListener(this);
        this.setOnDismissListener(this);

        // creating handlers 
        department_search_handler = new Handler();
        // Handlers bind to the looper of the thread that builds the dialog, so it must be built on
        // the UI thread; the debounced searches then run there too.
        group_search_handler = new Handler();

        // setting list adapters
        department_list.setAdapter(department_adapter = new DepartmentListAdapter(getContext(), R.layout.simple_list_item, null));
        department_list.setOnItemClickListener(new DepartmentAndCategorySelectDialog$1(this));
        group_list.setAdapter(group_adapter = new GroupListAdapter(getContext(), R.layout.simple_list_item, null));
        group_list.setOnItemClickListener(new DepartmentAndCategorySelectDialog$2(this, parent));

        // handling scroll listeners
        department_list.setOnScrollListener(new DepartmentAndCategorySelectDialog$3(this));

        group_list.setOnScrollListener(new DepartmentAndCategorySelectDialog$4(this));

        //listeners of query text change
        department_search.setOnQueryTextListener(department_query_listener);
        // Both listeners are field initializers, so they are already non-null here.
        group_search.setOnQueryTextListener(group_query_listener);
    }

    /**
     * Handles clicking on controls.
     */
    @Override
    public void onClick(View v) {
    	
    	// Submit and close both fall through to report the current selection to the parent; any
    	// other id returns without reporting.
    	switch(v.getId()) {
    	
        case R.id.submit: 
        break; 
        
        case R.id.close: 
        	this.dismiss();
        break; 
        
        default:
        	return;
    	}
    	
    	// An items balance dialog takes the selection through getDepartmentAndCategoryParams, any
    	// other parent through setCategory.
    	if (parent instanceof CatalogItemsBalanceDialog) {
    	CatalogItemsBalanceDialog parent_cat = (CatalogItemsBalanceDialog)parent; 
        parent_cat.getDepartmentAndCategoryParams(selected_department, selected_group);
    	} else parent.setCategory(selected_department, selected_group);
        DepartmentAndCategorySelectDialog.this.dismiss();
    }

    /** Departments listener of query text change */
    private SearchView.OnQueryTextListener department_query_listener = new DepartmentAndCategorySelectDialog$7(this);

    /** Groups listener of query text change */
    private SearchView.OnQueryTextListener group_query_listener = new DepartmentAndCategorySelectDialog$8(this);

    @Override
    public void onDismiss(DialogInterface dialog) {
        DepartmentAndCategorySelectDialog.super.dismiss();
    }

    /** Listener of the dialog's showing. */
    @Override
    public void onShow(DialogInterface dialog) {
        // The first load uses an empty search query; department requests take the supplier code
        // first, then the query.
        department_load_task = new DepartmentLoadTask(getContext(), department_adapter, null);
        department_load_task.execute(supplier_code_from_items != null ? supplier_code_from_items : "", "");
    }

}
