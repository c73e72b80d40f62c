/*
 * Shows a paged, filterable grid of services in a dialog. The filter state lives in the fields
 * status, attribute, type, date and searchQuery. Each filter change cancels the running
 * ServiceListLoadTask, clears the adapter and starts a new task with all five values in that same
 * order. onShow builds the adapter and starts the first load, plus the type and attribute loads.
 * Those two loads report back through update(), which fills the two spinners. Scrolling to the end
 * of the grid requests the next page from the adapter's last item. The adapter exists only after
 * onShow, so every handler that touches it relies on the dialog having been shown first.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.ServiceListAdapter;
import com.talrilix.dialogs.dialogmanager.BaseDialog;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.interfaces.Updateable;
import com.talrilix.objects.Attribute;
import com.talrilix.objects.Service;
import com.talrilix.objects.Status;
import com.talrilix.objects.Type;
import com.talrilix.tasks.ServiceAttributeLoadTask;
import com.talrilix.tasks.ServiceListLoadTask;
import com.talrilix.tasks.ServiceTypeLoadTask;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

/**
 * The dialog registers itself as the click, show, query-text and item-click listener in the
 * constructor, and as the scroll listener in onShow, so each of these callbacks is a method of
 * this class.
 */
public class ServiceListDialog extends ComaxDialog implements DialogInterface.OnShowListener, AbsListView.OnScrollListener, SearchView.OnQueryTextListener, Updateable, AdapterView.OnItemClickListener {
	/**
	 * Stays null until onShow creates it; the filter, search and scroll handlers all use it
	 * without a null check.
	 */
	ServiceListAdapter adapter;
    private GridView table = null;
    private SearchView search = null;
    TextView sortByStatusText = null;
    TextView sortByTypeText = null;
    Spinner sortByType = null;
    TextView sortByAttributeText = null;
    Spinner sortByAttribute = null;
    TextView sortByDateService = null;

    private Button add = null;
    ServiceListLoadTask serviceListLoadTask = null;
    private Handler searchHandler = null;
    String searchQuery = "";

    /**
     * A value of 0L means no filter on that field. Each of these is passed to the load task
     * through toString().
     */
    Long status = 0L;
    Long attribute = 0L;
    Long type = 0L;
    /**
     * Stays null until the date view's text first changes; it is then passed unchanged as the
     * fourth task argument.
     */
    String date = null;


    /**
     * Only passed on to the ServiceTaskDetailsDialog instances opened from this list.
     */
    MainContentFragment f = null;

    public ServiceListDialog(Context context, MainContentFragment f) {
        super(context, R.layout.dialog_service_list);
        getWindow().setBackgroundDrawableResource(R.drawable.window_white);
        super.setLeftTopMargins(0, 50);

        this.f= f;
        sortByStatusText = (TextView) findViewById(R.id.sortByStatusText);
        sortByTypeText = (TextView) findViewById(R.id.sortByTypeText);
        sortByType = (Spinner) findViewById(R.id.sortByType);
        sortByAttributeText = (TextView) findViewById(R.id.sortByAttributeText);
        sortByAttribute = (Spinner) findViewById(R.id.sortByAttribute);
        sortByDateService = (TextView) findViewById(R.id.sortByDateService);
        search = (SearchView) findViewById(R.id.search);
        table = (GridView) findViewById(R.id.table);
        add = (Button) findViewById(R.id.add);

        // The search plate is looked up by resource name, so the lookup may find nothing; the null
        // check skips the transparency change in that case.
        View v = search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));
        if (v != null) v.setBackgroundColor(Color.TRANSPARENT);

        // The result is used without a null check, so the search view must contain a view with
        // this name.
        AutoCompleteTextView text = (AutoCompleteTextView) AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);
        text.setTextColor(this.getContext().getResources().getColor(R.color.medium_gray));
        text.setGravity(Gravity.BOTTOM);
        text.setTextSize(15);

        // Created on the thread that builds the dialog; it is used only to post and remove the
        // start_search runnable.
        searchHandler = new Handler();

        sortByStatusText.setOnClickListener(this);
        sortByAttributeText.setOnClickListener(this);
        sortByTypeText.setOnClickListener(this);
        sortByDateService.setOnClickListener(this);
        // This watcher is active from construction; onShow adds a second watcher to the same view,
        // so a date change reaches both.
        sortByDateService.addTextChangedListener(new DateLimitWatcher(this));
        add.setOnClickListener(this);
        this.setOnShowListener(this);
        search.setOnQueryTextListener(this);
        table.setOnItemClickListener(this);

        // The add button stays enabled only for the admin role or when UniRequest.access[6][2] is
        // set. Every other user can browse the list but cannot create entries.
        if (ComaxApplication.getInstance().getRole() == ComaxApplication.getInstance().getADMIN() || UniRequest.access[6][2]) {
        } else
            add.setEnabled(false);

    }

    /**
     * The switch handles the filter and add controls; super.onClick is still called afterwards for
     * every id, matched or not.
     */
    @Override
    public void onClick(View v) {
        BaseDialog d = null;
        switch (v.getId()) {

            case R.id.add:
                // Mode 1 gets the adapter but no Service; onItemClick uses mode 2 with the tapped
                // Service.
                d = new ServiceTaskDetailsDialog(this.getContext(), (short) 1, adapter, f);
                d.show();
                break;
            case R.id.sortByStatusText:
                d = new StatusServiceSelectDialog(this.getContext());
                // The status filter is read only when the selection dialog closes, from its
                // getSelected() result.
                d.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        StatusServiceSelectDialog dialog = (StatusServiceSelectDialog) dialogInterface;
                        Status item = dialog.getSelected();
                        String orderByStatus = null;
                        // No selection clears the status filter, resets the label and still falls
                        // through to a reload.
                        if (item == null) {
                            status = 0L;
                            sortByStatusText.setText(getActivity().getString(R.string.status));
                        } else {
                            // A null code becomes "" and then 0L. If the code equals the current
                            // filter (for example code 3 while status is 3), the method returns
                            // without reloading; code 5 sets status to 5 and reloads.
                            orderByStatus = item.getCode() == null ? "" : item.getCode().toString();
                            if (status != null && orderByStatus.compareTo(status.toString()) == 0)
                                return;
                            else {
                                status = orderByStatus.isEmpty() ? 0L : Long.parseLong(orderByStatus);
                                sortByStatusText.setText(item.getName());
                            }
                        }
                        // Cancelling first keeps a stale task from filling the adapter after it
                        // has been cleared for the new filter.
                        if (serviceListLoadTask != null) serviceListLoadTask.cancel(true);
                        adapter.clear();
                        serviceListLoadTask = new ServiceListLoadTask(getContext(), adapter);
                        serviceListLoadTask.execute(status.toString(), attribute.toString(), type.toString(), date, searchQuery);
                    }
                });
                d.show();
                break;
            case R.id.sortByAttributeText:
                // The text labels only forward the click, so the spinner's own selection listener
                // (set in update) applies the filter.
                sortByAttribute.performClick();
                break;
            case R.id.sortByTypeText:
                sortByType.performClick();
                break;
            case R.id.sortByDateService:
                // The picker writes the chosen date into sortByDateService, which fires both text
                // watchers and so the reload.
                DatePickerFragment newFragment = new DatePickerFragment(true);
                newFragment.setContainer(this.sortByDateService, (short) 1);
                newFragment.show(this.getActivity().getFragmentManager(), "datePicker");
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row at the tapped position is cast to Service, so the adapter must hold Service
        // items.
        ServiceTaskDetailsDialog d = new ServiceTaskDetailsDialog(this.getContext(), (short) 2, adapter, (Service) adapter.getItem(position), f);
        d.show();
    }

    /* Run the search method (start_search) */
    private Runnable start_search = new Runnable() {
        @Override
        public void run() {
            // Same reset-and-reload sequence as the filter handlers, built from the current field
            // values when the runnable runs.
            if (serviceListLoadTask != null) serviceListLoadTask.cancel(true);
            adapter.clear();
            serviceListLoadTask = new ServiceListLoadTask(getContext(), adapter);
            serviceListLoadTask.execute(status.toString(), attribute.toString(), type.toString(), date, searchQuery);
        }
    };


    @Override
    public boolean onQueryTextChange(String query) {
        // Trimmed comparison, so "abc " after "abc" changes nothing. Each real change removes any
        // pending search and reposts it 1000 ms later, so a load starts only after a second with
        // no typing.
        if (searchQuery.trim().compareTo(query.trim()) != 0) {
            searchQuery = query;
            searchHandler.removeCallbacks(start_search);
            searchHandler.postDelayed(start_search, 1000);
        }

        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Without a logged-in session on a branch, the user is sent to LoginActivity. The host is
        // finished, which needs an Activity context, and any pending search is dropped.
        if (!UniRequest.isLogged() || !UniRequest.isOnBranch()) {
            Toast.makeText(this.getContext(), R.string.please_relogin, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this.getContext(), LoginActivity.class);
            this.getContext().startActivity(intent);
            ((Activity) this.getContext()).finish();
            searchHandler.removeCallbacks(start_search);
            return false;
        }
        // Submitting bypasses the one-second wait and runs the search almost at once.
        searchQuery = query;
        searchHandler.removeCallbacks(start_search);
        searchHandler.postDelayed(start_search, 10);
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last visible row reaches the end; for example first 20, 10 visible and 30
        // total gives 30 >= 30.
        boolean loadMore = (firstVisibleItem + visibleItemCount) >= totalItemCount;

        if (loadMore) {
            // Skips paging while a load is running, before any task exists, or while the list is
            // empty, so one page is requested at a time.
            if (serviceListLoadTask == null || serviceListLoadTask.isRunning() || adapter.getCount() <= 0) {
                return;
            }

            // The next task starts from the last row, and the adapter is not cleared here, unlike
            // a filter change.
            Service lastItem = adapter.getlastItem();

            if (lastItem == null || !adapter.hasMoreRows()) {
                return;
            }

            serviceListLoadTask = new ServiceListLoadTask(getContext(), adapter);
            serviceListLoadTask.setLastItem(lastItem);
            serviceListLoadTask.execute(status.toString(), attribute.toString(), type.toString(), date, searchQuery);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * A static class with an explicit owner reference; it reads and replaces the owner's task and
     * date fields directly.
     */
    private static class DateLimitWatcher implements TextWatcher {
        final ServiceListDialog owner;

        DateLimitWatcher(ServiceListDialog owner) {
            this.owner = owner;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text is split on "/" and rebuilt from the first three parts, so "a/b/c/d"
            // becomes "a/b/c". Empty text leaves date as "".
            owner.date = s.toString();
            if (owner.date.length() > 0) {
                String[] dmy = s.toString().split("/");
                owner.date = dmy[0] + "/" + dmy[1] + "/" + dmy[2];

                Log.w("atf", owner.date);
            }
            // Any text change, including text set from code, clears the list and starts a new load
            // with the current filters.
            owner.adapter.clear();
            if (owner.serviceListLoadTask == null) {
                owner.serviceListLoadTask = new ServiceListLoadTask(owner.sortByDateService.getContext(), owner.adapter);
            } else {
                owner.serviceListLoadTask.cancel(true);
                owner.serviceListLoadTask = new ServiceListLoadTask(owner.sortByDateService.getContext(), owner.adapter);
            }
            owner.serviceListLoadTask.execute(owner.status.toString(), owner.attribute.toString(), owner.type.toString(), owner.date, owner.searchQuery);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /* Set up the list and start loading once the dialog is shown */
    @Override
    public void onShow(DialogInterface dialog) {
        // Creating the adapter here, not in the constructor, means the list and its first load
        // start each time the dialog is shown.
        adapter = new ServiceListAdapter(this.getContext(), null);
        table.setAdapter(adapter);
        table.setOnScrollListener(this);
        serviceListLoadTask = new ServiceListLoadTask(getContext(), adapter);
        // The first load passes no filter arguments at all, unlike later loads.
        serviceListLoadTask.execute();

        // Both tasks get this dialog as their Updateable; their lists come back through update().
        ServiceTypeLoadTask typesLoadTask = new ServiceTypeLoadTask(getContext(), this);
        typesLoadTask.execute();
        ServiceAttributeLoadTask attributeLoadTask = new ServiceAttributeLoadTask(getContext(), this);
        attributeLoadTask.execute();

        // Android calls every watcher's onTextChanged before afterTextChanged, so by now
        // DateLimitWatcher has already rewritten date. This branch starts another load, without
        // clearing or cancelling, only when the text still differs from date.
        sortByDateService.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String strDate = editable.toString();
                if (!strDate.equals(date) && !editable.toString().isEmpty()) {
                    serviceListLoadTask = new ServiceListLoadTask(getContext(), adapter);
                    serviceListLoadTask.execute(status.toString(), attribute.toString(), type.toString(), date, searchQuery);
                } else if (!editable.toString().equals(date) && editable.toString().isEmpty()) {
                    sortByDateService.setText(getContext().getString(R.string.date_service));

                }
            }
        });
    }

    /**
     * Results are routed by the class of the first element. An empty list or a list of Status is
     * ignored, a list of Type fills the type spinner, and any other list fills the attribute
     * spinner.
     */
    @Override
    public void update(Object object) {
        if (object instanceof ArrayList) {

            ArrayList array = (ArrayList) object;
            if ((array.size() <= 0) || (array.get(0) instanceof Status))
                return;
            else if (array.get(0) instanceof Type) {
                // The list is stored on the application singleton, and the spinner gets "none" at
                // index 0 followed by the names. For types A and B the entries are none, A, B, and
                // position 2 maps to getTypes().get(1).
                ComaxApplication.getInstance().setTypes(array);
                String[] tArray = new String[ComaxApplication.getInstance().getTypes().size() + 1];
                tArray[0] = getContext().getString(R.string.none);
                for (int i = 0; i < ComaxApplication.getInstance().getTypes().size(); i++) {
                    tArray[i + 1] = ComaxApplication.getInstance().getTypes().get(i).getName();
                }

                ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.spinner_layout, tArray);
                sortByType.setAdapter(arrayAdapter);
                sortByType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The spinner is read back directly, and positions are shifted by one to
                        // skip the "none" entry.
                        int currPosition = sortByType.getSelectedItemPosition();

                        if (currPosition == 0) {
                            // Android usually reports position 0 right after an adapter is set;
                            // with type still 0 this causes no reload.
                            if (type != 0) {
                                type = 0L;
                                sortByTypeText.setText(getContext().getString(R.string.all_type));
                                if (serviceListLoadTask != null) serviceListLoadTask.cancel(true);
                                adapter.clear();
                                serviceListLoadTask = new ServiceListLoadTask(getContext(), adapter);
                                serviceListLoadTask.execute(status.toString(), attribute.toString(), type.toString(), date, searchQuery);
                            }
                        } else {
                            // Reloads only when the chosen type's getC() value differs from the
                            // current filter, then updates the label from the same entry.
                            if (type != ComaxApplication.getInstance().getTypes().get(currPosition - 1).getC()) {
                                type = ComaxApplication.getInstance().getTypes().get(currPosition - 1).getC();
                                sortByTypeText.setText(ComaxApplication.getInstance().getTypes().get(currPosition - 1).getName());
                                if (serviceListLoadTask != null) serviceListLoadTask.cancel(true);
                                adapter.clear();
                                serviceListLoadTask = new ServiceListLoadTask(getContext(), adapter);
                                serviceListLoadTask.execute(status.toString(), attribute.toString(), type.toString(), date, searchQuery);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                // The attribute branch mirrors the type branch but uses getCode() as the filter
                // value.
                ComaxApplication.getInstance().setAttributes(array);
                String[] tArray = new String[ComaxApplication.getInstance().getAttributes().size() + 1];
                tArray[0] = getContext().getString(R.string.none);
                for (int i = 0; i < ComaxApplication.getInstance().getAttributes().size(); i++) {
                    tArray[i + 1] = ComaxApplication.getInstance().getAttributes().get(i).getName();
                }

                ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.spinner_layout, tArray);
                sortByAttribute.setAdapter(arrayAdapter);
                sortByAttribute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is the "none" entry; any other position maps to
                        // getAttributes().get(position - 1).
                        int currPosition = sortByAttribute.getSelectedItemPosition();

                        if (currPosition == 0) {
                            if (attribute != 0) {
                                attribute = 0L;
                                sortByAttributeText.setText(getContext().getString(R.string.all_attribute));
                                if (serviceListLoadTask != null) serviceListLoadTask.cancel(true);
                                adapter.clear();
                                serviceListLoadTask = new ServiceListLoadTask(getContext(), adapter);
                                serviceListLoadTask.execute(status.toString(), attribute.toString(), type.toString(), date, searchQuery);
                            }
                        } else {
                            // Reloads only when the chosen code differs from the current attribute
                            // filter, after cancelling the running task and clearing the list.
                            if (attribute != ComaxApplication.getInstance().getAttributes().get(currPosition - 1).getCode()) {
                                attribute = ComaxApplication.getInstance().getAttributes().get(currPosition - 1).getCode();
                                sortByAttributeText.setText(ComaxApplication.getInstance().getAttributes().get(currPosition - 1).getName());
                                if (serviceListLoadTask != null) serviceListLoadTask.cancel(true);
                                adapter.clear();
                                serviceListLoadTask = new ServiceListLoadTask(getContext(), adapter);
                                serviceListLoadTask.execute(status.toString(), attribute.toString(), type.toString(), date, searchQuery);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }
    }
}
