/*
 * Lets the user pick a department and then a group inside it, and hands the pair to an
 * OnSetCategoryListener. Showing the dialog starts a DepartmentLoadTask into the department list.
 * Clicking a department stores it and starts a GroupLoadTask for that department into the group
 * list. Clicking a group, or the close or submit control, passes both selections to the parent and
 * dismisses. Each list pages by starting a new load task from its adapter's last item when
 * scrolled to the end. Each search box reloads its list through a Runnable posted on a Handler
 * 1000 ms after the last change, and the static nested listeners share state by reaching the
 * dialog's package-private fields directly.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.DepartmentListAdapter;
import com.talrilix.adapters.GroupListAdapter;
import com.talrilix.interfaces.OnSetCategoryListener;
import com.talrilix.objects.Department;
import com.talrilix.objects.Group;
import com.talrilix.tasks.DepartmentLoadTask;
import com.talrilix.tasks.GroupLoadTask;
import com.talrilix.utils.UniRequest;

/**
 * Department and category select dialog
 */
public class DepartmentAndCategorySelectDialog extends Dialog implements View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    private ListView department_list = null;
    private SearchView department_search = null;

    private ListView group_list = null;
    private SearchView group_search = null;

    private TextView close = null;
    
    private Button submit = null; 
    
    /**
     * Both handlers are created in the constructor, so they post to the looper of the thread that
     * builds the dialog; each delays and coalesces search restarts for its own list.
     */
    Handler department_search_handler = null;
    Handler group_search_handler = null;

    /**
     * Set by a department click and read by the group loaders, the group scroll pager and the
     * group search; while it is null, groups can be neither loaded nor searched.
     */
    Department selected_department = null;
    Group selected_group = null;

    /**
     * The most recent load task for each list; scroll paging starts a new page only when this task
     * exists and is no longer running, and a search restart cancels it first.
     */
    DepartmentLoadTask department_load_task = null;
    GroupLoadTask group_load_task = null;

    DepartmentListAdapter department_adapter = null;
    GroupListAdapter group_adapter = null;

    /**
     * The last query accepted by the query listeners; it is compared trimmed so whitespace-only
     * edits do not restart a search, and it is passed to every load task for its list.
     */
    String department_search_query = "";
    String group_search_query = "";
    
    /**
     * May be null; every load task receives an empty string in its place.
     */
    String supplier_code_from_items; 

    private OnSetCategoryListener parent;

    /** Searching for departments. */
    Runnable department_start_search = new StartDepartmentSearch(this);

    /** Searching for groups. */
    Runnable group_start_search = new StartGroupSearch(this);

    /**
     * Creates a department and category select dialog.
     */
    public DepartmentAndCategorySelectDialog(Context context, final OnSetCategoryListener parent, String supplier_code) {
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        
         this.supplier_code_from_items = supplier_code; 
        
        
        this.parent = parent;
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        setContentView(R.layout.dialog_department_category_select);
        
        // The window is sized from the display size in pixels: on a 1280 x 800 display it becomes
        // 1080 x 650.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes(); 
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
        group_search_handler = new Handler();

        // setting list adapters
        department_list.setAdapter(department_adapter = new DepartmentListAdapter(getContext(), R.layout.simple_list_item, null));
        department_list.setOnItemClickListener(new DepartmentClickListener(this));
        group_list.setAdapter(group_adapter = new GroupListAdapter(getContext(), R.layout.simple_list_item, null));
        group_list.setOnItemClickListener(new GroupClickListener(this, parent));

        // handling scroll listeners
        department_list.setOnScrollListener(new DepartmentScrollListener(this));

        group_list.setOnScrollListener(new GroupScrollListener(this));

        //listeners of query text change
        department_search.setOnQueryTextListener(department_query_listener);
        group_search.setOnQueryTextListener(group_query_listener);
    }

    /**
     * Handles clicking on controls.
     */
    @Override
    public void onClick(View v) {
    	
    	// Only submit and close go on to deliver the selection, and any other view returns with no
    	// effect. Close dismisses first and still reaches the delivery below, so both controls
    	// hand the current department and group, either of which may be null, to the parent.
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
    private SearchView.OnQueryTextListener department_query_listener = new DepartmentQueryListener(this);

    /** Groups listener of query text change */
    private SearchView.OnQueryTextListener group_query_listener = new GroupQueryListener(this);

    @Override
    public void onDismiss(DialogInterface dialog) {
        DepartmentAndCategorySelectDialog.super.dismiss();
    }

    /** Listener of the dialog's showing. */
    @Override
    public void onShow(DialogInterface dialog) {
        // Each show reloads departments from the first page with an empty query; the department
        // task takes the supplier code first and the query second.
        department_load_task = new DepartmentLoadTask(getContext(), department_adapter, null);
        department_load_task.execute(supplier_code_from_items != null ? supplier_code_from_items : "", "");
    }

    static class DepartmentClickListener implements AdapterView.OnItemClickListener {
        final DepartmentAndCategorySelectDialog dialog;

        DepartmentClickListener(DepartmentAndCategorySelectDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Log.i("arg2", String.valueOf(position));
            Log.i("INTO: SET On ITEM CLICK", "group_search_query");
            Log.i("arg1", view.toString());
            // The group list is emptied before the new department's groups load. The group task
            // takes the query, the department code and the supplier code in that order, unlike the
            // department task. The selected group keeps its old value.
            this.dialog.group_adapter.clear();
            this.dialog.selected_department = (Department)this.dialog.department_adapter.getItem(position);
            this.dialog.group_load_task = new GroupLoadTask(this.dialog.getContext(), this.dialog.group_adapter);
            this.dialog.group_load_task.execute(new String[]{this.dialog.group_search_query, this.dialog.selected_department.getCode(), this.dialog.supplier_code_from_items != null?this.dialog.supplier_code_from_items:""});
            view.setSelected(true);
        }
    }

    static class GroupClickListener implements AdapterView.OnItemClickListener {
        final DepartmentAndCategorySelectDialog dialog;
        final OnSetCategoryListener parent;

        GroupClickListener(DepartmentAndCategorySelectDialog dialog, OnSetCategoryListener parent) {
            this.dialog = dialog;
            this.parent = parent;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Log.i("SET On ITEM CLICK GROUP", "YES GROUPS!");
            // Picking a group ends the dialog: both department and group go to the parent, an items
            // balance dialog through getDepartmentAndCategoryParams, any other through setCategory.
            this.dialog.selected_group = (Group)this.dialog.group_adapter.getItem(position);
            if (this.parent instanceof CatalogItemsBalanceDialog) {
            CatalogItemsBalanceDialog parent_cat = (CatalogItemsBalanceDialog)this.parent;
            parent_cat.getDepartmentAndCategoryParams(this.dialog.selected_department, this.dialog.selected_group);
            } else this.parent.setCategory(this.dialog.selected_department, this.dialog.selected_group);
            this.dialog.dismiss();
        }
    }

    static class DepartmentScrollListener implements AbsListView.OnScrollListener {
        final DepartmentAndCategorySelectDialog dialog;

        DepartmentScrollListener(DepartmentAndCategorySelectDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The end is reached when the visible rows cover the last adapter row:
            // firstVisibleItem 12 plus visibleItemCount 8 against totalItemCount 20 gives 20 >=
            // 20.
            boolean lastItem = firstVisibleItem + visibleItemCount >= totalItemCount;
            // onScroll also fires for an empty list (0 + 0 >= 0), so the count check stops an
            // empty adapter from paging, and the running check stops a second page request while
            // one is in flight.
            if(lastItem && this.dialog.department_load_task != null && !this.dialog.department_load_task.isRunning() && this.dialog.department_adapter.getCount() > 0) {
                Department last_item = (Department)this.dialog.department_adapter.getlastItem();
                if(last_item != null && this.dialog.department_adapter.hasMoreRows()) {
                    this.dialog.department_load_task = new DepartmentLoadTask(this.dialog.getContext(), this.dialog.department_adapter, null);
                    // The last loaded department tells the task where the next page starts;
                    // hasMoreRows gates this so paging stops once the adapter reports no more
                    // rows.
                    this.dialog.department_load_task.setLastItem(last_item);
                    this.dialog.department_load_task.execute(new String[]{this.dialog.supplier_code_from_items != null?this.dialog.supplier_code_from_items:"", this.dialog.department_search_query});
                }
            }

        }
    }

    static class GroupScrollListener implements AbsListView.OnScrollListener {
        final DepartmentAndCategorySelectDialog dialog;

        GroupScrollListener(DepartmentAndCategorySelectDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            boolean lastItem = firstVisibleItem + visibleItemCount >= totalItemCount;
            // This follows the same paging rule as the department list, and also needs a selected
            // department because its code is part of every group request.
            if(lastItem && this.dialog.group_load_task != null && !this.dialog.group_load_task.isRunning() && this.dialog.selected_department != null && this.dialog.group_adapter.getCount() > 0) {
                Group last_item = this.dialog.group_adapter.getlastItem();
                if(last_item != null && this.dialog.group_adapter.hasMoreRows()) {
                    this.dialog.group_load_task = new GroupLoadTask(this.dialog.getContext(), this.dialog.group_adapter);
                    this.dialog.group_load_task.setLastItem(last_item);
                    this.dialog.group_load_task.execute(new String[]{this.dialog.group_search_query, this.dialog.selected_department.getCode(), this.dialog.supplier_code_from_items != null?this.dialog.supplier_code_from_items:""});
                }
            }

        }
    }

    static class StartDepartmentSearch implements Runnable {
        final DepartmentAndCategorySelectDialog dialog;

        StartDepartmentSearch(DepartmentAndCategorySelectDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            // A search replaces any load in flight: the old task is cancelled with interruption
            // and the list is cleared. A fresh task with no last item then loads the first page
            // for the current query.
            if (this.dialog.department_load_task != null)
                this.dialog.department_load_task.cancel(true);
            this.dialog.department_adapter.clear();
            this.dialog.department_load_task = new DepartmentLoadTask(this.dialog.getContext(), this.dialog.department_adapter, null);
            this.dialog.department_load_task.execute(new String[]{this.dialog.supplier_code_from_items != null?this.dialog.supplier_code_from_items:"", this.dialog.department_search_query});
        }
    }

    static class StartGroupSearch implements Runnable {
        final DepartmentAndCategorySelectDialog dialog;

        StartGroupSearch(DepartmentAndCategorySelectDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            // groups can only be searched within a selected department
            if(this.dialog.selected_department == null) {
                return;
            }
            if (this.dialog.group_load_task != null)
                this.dialog.group_load_task.cancel(true);
            this.dialog.group_adapter.clear();
            this.dialog.group_load_task = new GroupLoadTask(this.dialog.getContext(), this.dialog.group_adapter);
            this.dialog.group_load_task.execute(new String[]{this.dialog.group_search_query, this.dialog.selected_department.getCode(), this.dialog.supplier_code_from_items != null?this.dialog.supplier_code_from_items:""});
        }
    }

    static class DepartmentQueryListener implements SearchView.OnQueryTextListener {
        final DepartmentAndCategorySelectDialog dialog;

        DepartmentQueryListener(DepartmentAndCategorySelectDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            // Example: a stored "milk" and a new "milk " trim to the same text, so nothing is
            // rescheduled and the stored query keeps its old value. A real change removes any
            // pending search and posts a new one 1000 ms later, so fast typing leads to a single
            // load after the pause.
            if(this.dialog.department_search_query.trim().compareTo(query.trim()) != 0) {
                this.dialog.department_search_query = query;
                this.dialog.department_search_handler.removeCallbacks(this.dialog.department_start_search);
                this.dialog.department_search_handler.postDelayed(this.dialog.department_start_search, 1000L);
            }

            return false;
        }

        @Override
        @SuppressLint({"ShowToast"})
        public boolean onQueryTextSubmit(String query) {
            // When the session is not logged in or not on a branch, the user is sent to
            // LoginActivity and the hosting activity is finished; the cast requires the dialog's
            // context to be an Activity. The pending search is removed so none runs afterwards.
            if(!UniRequest.isLogged() || !UniRequest.isOnBranch()) {
                Toast.makeText(this.dialog.getContext(), R.string.please_relogin, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this.dialog.getContext(), LoginActivity.class);
                this.dialog.getContext().startActivity(intent);
                ((Activity)this.dialog.getContext()).finish();
                this.dialog.department_search_handler.removeCallbacks(this.dialog.department_start_search);
                return true;
            }

            // A submit always reschedules, even when the query has not changed, and still uses the
            // 1000 ms delay.
            this.dialog.department_search_query = query;
            this.dialog.department_search_handler.removeCallbacks(this.dialog.department_start_search);
            this.dialog.department_search_handler.postDelayed(this.dialog.department_start_search, 1000L);
            return false;
        }
    }

    static class GroupQueryListener implements SearchView.OnQueryTextListener {
        final DepartmentAndCategorySelectDialog dialog;

        GroupQueryListener(DepartmentAndCategorySelectDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            if(this.dialog.group_search_query.trim().compareTo(query.trim()) != 0) {
                this.dialog.group_search_query = query;
                this.dialog.group_search_handler.removeCallbacks(this.dialog.group_start_search);
                this.dialog.group_search_handler.postDelayed(this.dialog.group_start_search, 1000L);
            }

            return false;
        }

        @Override
        @SuppressLint({"ShowToast"})
        public boolean onQueryTextSubmit(String query) {
            // Same relogin path as the department listener: LoginActivity is started, the hosting
            // Activity is finished and the pending group search is removed.
            if(!UniRequest.isLogged() || !UniRequest.isOnBranch()) {
                Toast.makeText(this.dialog.getContext(), R.string.please_relogin, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this.dialog.getContext(), LoginActivity.class);
                this.dialog.getContext().startActivity(intent);
                ((Activity)this.dialog.getContext()).finish();
                this.dialog.group_search_handler.removeCallbacks(this.dialog.group_start_search);
                return false;
            }

            // Without a selected department the submitted text is not stored and no search is
            // scheduled.
            if(this.dialog.selected_department != null) {
                this.dialog.group_search_query = query;
                this.dialog.group_search_handler.removeCallbacks(this.dialog.group_start_search);
                this.dialog.group_search_handler.postDelayed(this.dialog.group_start_search, 1000L);
            }

            return false;
        }
    }
}
