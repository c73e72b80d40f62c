/*
 * A dialog that lists meetings in a table, with five filter headers (date, remark, customer, name,
 * type), a sort arrow per column, paging on scroll and a button to add a meeting. Every filter
 * change, sort change or scroll to the bottom cancels or chains a MeetingsAllLoadTask that fills
 * the shared adapter, always passing date, type, customer, name, remarks and the sort direction in
 * that order. The name, remark and customer watchers debounce through one shared Handler. The date
 * watcher and the type picker reload at once. Clicking a row selects it, and clicking the same row
 * again opens Meeting2DetailsDialog for it.
 */
package com.talrilix.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.adapters.MeetingsAllListAdapter;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.MeetingCommon;
import com.talrilix.tasks.MeetingsAllLoadTask;

import java.util.ArrayList;
import java.util.List;

public class MeetingsAllDialog extends ComaxDialog implements
        DialogInterface.OnDismissListener {

    /**
     * Table of meetings. Its adapter is created in onCreate, so the item listener set in the
     * constructor only runs after the adapter exists.
     */
    ListView list = null;
    private Button add = null;

    /**
     * The current load task. Every reload cancels it and replaces it, and the scroll listener
     * reads isRunning() on it, so only one page load is started at a time.
     */
    MeetingsAllLoadTask meetings_load_task = null;
    MeetingsAllListAdapter adapter = null;
    /**
     * Filter values sent to each load task. An empty string means no filter. They start empty so
     * the first trim and compare in each watcher has something to compare against.
     */
    String searchByCustomerQuery = "";
    String searchByNameQuery = "";
    String searchByRemarksQuery = "";
    /**
     * Date filter in the order produced by DateLimitWatcher, which swaps the first two parts of
     * the shown text. Empty means no date limit.
     */
    String date = "";
    private String customer = "";
    String type = "";

    /**
     * Sort direction, passed to the task as the string "true" or "false". The sort column itself
     * is stored in the adapter through setSort.
     */
    Boolean IsSortDesc = false;

    /**
     * One handler shared by the name, remark and customer watchers. Each of them clears all
     * pending callbacks on it, so a burst of typing across several fields ends in a single search.
     */
    Handler search_handler = null;
    /**
     * Position of the row clicked last, or -1 when no click is waiting to be repeated.
     */
    public int mLastPos = -1;

    private MainContentFragment fragment = null;

    public static boolean submited = false;

    private static String typeString;

    /**
     * Binds all header views and wires their listeners before calling onCreate, which creates the
     * adapter and starts the first load. The close icons and the add button route to this class's
     * onClick, and the arrow areas route to OnHeaderClickListener.
     */
    public MeetingsAllDialog(Context context, int theme, MainContentFragment fragment) {
        super(context, theme);
        getWindow().setBackgroundDrawableResource(R.drawable.window_white);
        super.setLeftTopMargins(0, 50);

        // Created on the thread that builds the dialog, so the debounced searches posted to it run
        // on that thread.
        search_handler = new Handler();

        this.fragment = fragment;

        typeString = getContext().getString(R.string.type);

        list = (ListView) findViewById(R.id.meetings_all_table);
        add = ((Button) findViewById(R.id.add));
        add.setVisibility(View.VISIBLE);
        close_date = (ImageView) findViewById(R.id.close_d);
        close_remark = (ImageView) findViewById(R.id.close_r);
        close_user = (ImageView) findViewById(R.id.close_n);
        close_customer = (ImageView) findViewById(R.id.close_c);
        close_type = (ImageView) findViewById(R.id.close_t);

        img_date = (ImageView) findViewById(R.id.img_d);
        img_remark = (ImageView) findViewById(R.id.img_r);
        img_user = (ImageView) findViewById(R.id.img_n);
        img_customer = (ImageView) findViewById(R.id.img_c);
        img_type = (ImageView) findViewById(R.id.img_t);

        date_h = (TextView) findViewById(R.id.date_h);
        remark_h = (EditText) findViewById(R.id.remark_h);
        customer_h = (EditText) findViewById(R.id.customer_h);
        user_h = (EditText) findViewById(R.id.name_h);
        type_h = (TextView) findViewById(R.id.type_h);

        date_view = (LinearLayout) findViewById(R.id.date_view);
        remark_view = (LinearLayout) findViewById(R.id.remark_view);
        customer_view = (LinearLayout) findViewById(R.id.customer_view);
        user_view = (LinearLayout) findViewById(R.id.name_view);
        type_view = (LinearLayout) findViewById(R.id.type_view);

        img_date_view = (LinearLayout) findViewById(R.id.img_d_view);
        img_remark_view = (LinearLayout) findViewById(R.id.img_r_view);
        img_customer_view = (LinearLayout) findViewById(R.id.img_c_view);
        img_user_view = (LinearLayout) findViewById(R.id.img_n_view);
        img_type_view = (LinearLayout) findViewById(R.id.img_t_view);

        user_h.setHint(getContext().getString(R.string.name));
        customer_h.setHint(getContext().getString(R.string.customer));
        date_h.setHint(getContext().getString(R.string.date));
        remark_h.setHint(getContext().getString(R.string.remark));
        type_h.setHint(getContext().getString(R.string.type));

        user_h.setHintTextColor(Color.BLACK);
        date_h.setHintTextColor(Color.BLACK);
        customer_h.setHintTextColor(Color.BLACK);
        remark_h.setHintTextColor(Color.BLACK);
        type_h.setHintTextColor(Color.BLACK);

        // The date column starts highlighted. Later header clicks move the dark background through
        // grayColumns.
        date_view.setBackground(context.getDrawable(R.drawable.list_background_selector_dark_gray));


        close_date.setOnClickListener(this);
        close_remark.setOnClickListener(this);
        close_type.setOnClickListener(this);
        close_user.setOnClickListener(this);
        close_customer.setOnClickListener(this);

        OnHeaderClickListener onheader_click = new OnHeaderClickListener();
        img_date_view.setOnClickListener(onheader_click);
        img_remark_view.setOnClickListener(onheader_click);
        img_customer_view.setOnClickListener(onheader_click);
        img_user_view.setOnClickListener(onheader_click);
        img_type_view.setOnClickListener(onheader_click);
        // The type header has no TextWatcher. Clicking it opens a picker instead, and the reload
        // happens in onDismiss.
        type_h.setOnClickListener(this);

        // Each watcher holds its own Runnable, but all of them post to search_handler. The date
        // watcher is the exception: it reloads directly from onTextChanged.
        remark_h.addTextChangedListener(new RemarksSearchListener());
        user_h.addTextChangedListener(new UserSearchListener());
        customer_h.addTextChangedListener(new CustomerSearchListener());
        date_h.addTextChangedListener(new DateLimitWatcher());
        date_h.setOnClickListener(this);


        add.setOnClickListener(this);

        // a second click on the selected row opens its details
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Tapping row 3 selects it and sets mLastPos to 3. Tapping row 3 again opens its
                // details and resets mLastPos to -1, so a third tap only selects it again.
                if (position == mLastPos) {
                    onItemDoubleClick(parent, view, position, id);
                    mLastPos = -1;
                } else {
                    adapter.setSelectedItem(position);
                    list.invalidateViews();
                    mLastPos = position;
                }
            }
        });

        onCreate();
    }

    ImageView close_date;
    ImageView close_remark;
    ImageView close_user;
    ImageView close_customer;
    ImageView close_type;

    ImageView img_date;
    ImageView img_remark;
    ImageView img_user;
    ImageView img_customer;
    ImageView img_type;

    TextView date_h;
    EditText remark_h;
    EditText customer_h;
    EditText user_h;
    TextView type_h;

    LinearLayout date_view;
    LinearLayout remark_view;
    LinearLayout customer_view;
    LinearLayout user_view;
    LinearLayout type_view;

    private LinearLayout img_date_view;
    private LinearLayout img_remark_view;
    private LinearLayout img_customer_view;
    private LinearLayout img_user_view;
    private LinearLayout img_type_view;

    /**
     * Collects the distinct, non-empty meeting types for the type picker. It writes into
     * typeArray, which onCreate replaces with a fresh empty list for each new dialog, so it must
     * be called after that point.
     */
    public static void addTypeItem(String item) {
        if (!typeArray.contains(item) && !item.equals(""))
            typeArray.add(item);

    }

    private static List<String> typeArray = null;
    private static String typeArray1[] = null;
    private static String typeArray2[] = null;

    /**
     * Creates the empty type list, an adapter with no data and the paging scroll listener. It then
     * starts the first task with no arguments, so the first load runs without filters or sort
     * direction.
     */
    private void onCreate() {
        typeArray = new ArrayList<String>();
        adapter = new MeetingsAllListAdapter(getContext(), R.id.m_date, null);
        list.setAdapter(adapter);


        list.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Loads the next page when the last row is visible. For example, with first visible
            // 10, 8 visible and 18 in total, 18 >= 18 is true.
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                boolean loadMore = (firstVisibleItem + visibleItemCount >= totalItemCount);

                if (loadMore) {
                    // This guard stops a second page request while one is running. It also stops
                    // paging on an empty list, where 0 + 0 >= 0 would otherwise always be true.
                    if (meetings_load_task != null && !meetings_load_task.isRunning() && adapter.getCount() > 0) {

                        //get last item
                        MeetingCommon last_row = adapter.getlastItem();

                        if (last_row != null && adapter.hasMoreRows()) {

                            // The new page task gets the last loaded row through setLastItem and
                            // the same six filter arguments as a full reload, so it continues the
                            // current result set.
                            meetings_load_task = new MeetingsAllLoadTask(
                                    getContext(), adapter);
                            meetings_load_task.setLastItem(last_row);
                            meetings_load_task.execute(date, type
                                    , searchByCustomerQuery, searchByNameQuery,
                                    searchByRemarksQuery, IsSortDesc.toString());
                        }
                    }
                }
            }
        });

        // 	Start search
        meetings_load_task = new MeetingsAllLoadTask(
                getContext(), adapter);
        // first time call with no limit
        meetings_load_task.execute();

    }

    /**
     * Keeps one sort column active at a time through the arrow tags. The tag "" means the column
     * is not sorted. Clicking such a column resets all five arrows and makes this one ascending
     * ("up"). Clicking the active column toggles between "up" (ascending) and "down" (descending).
     * Each arrow image needs a string tag for the equals calls to work.
     */
    public void changeAscDesc(ImageView img) {
        if (!img.getTag().equals("")) {
            if (img.getTag().equals("down")) {
                img.setTag("up");
                IsSortDesc = false;
                img.setImageResource(R.drawable.arrow_up_gray);
            } else {
                img.setTag("down");
                IsSortDesc = true;
                img.setImageResource(R.drawable.arrow_down_gray);
            }
        } else {
            img_customer.setImageResource(R.drawable.arrows_gray);
            img_customer.setTag("");
            img_remark.setImageResource(R.drawable.arrows_gray);
            img_remark.setTag("");
            img_type.setImageResource(R.drawable.arrows_gray);
            img_type.setTag("");
            img_user.setImageResource(R.drawable.arrows_gray);
            img_user.setTag("");
            img_date.setImageResource(R.drawable.arrows_gray);
            img_date.setTag("");

            img.setImageResource(R.drawable.arrow_up_gray);
            img.setTag("up");
            IsSortDesc = false;
        }
    }

    /**
     * Returns all five header backgrounds to the light state, so the header click can then darken
     * only the chosen column.
     */
    public void grayColumns() {
        date_view.setBackground(context.getDrawable(R.drawable.list_background_selector_white_gray));
        customer_view.setBackground(context.getDrawable(R.drawable.list_background_selector_white_gray));
        remark_view.setBackground(context.getDrawable(R.drawable.list_background_selector_white_gray));
        user_view.setBackground(context.getDrawable(R.drawable.list_background_selector_white_gray));
        type_view.setBackground(context.getDrawable(R.drawable.list_background_selector_white_gray));
    }

    /**
     * Handles clicks on the five arrow areas. It updates the arrow and highlight, stores the
     * column key in the adapter, then reloads from scratch with the new direction.
     */
    public class OnHeaderClickListener implements View.OnClickListener {

        protected OnHeaderClickListener() {
        }

        @Override
        public void onClick(View v) {

            // This must run before the switch. Otherwise the darkened background of the clicked
            // column would be reset again.
            grayColumns();

            switch (v.getId()) {
                case R.id.img_d_view:
                    changeAscDesc(img_date);
                    date_view.setBackground(context.getDrawable(R.drawable.list_background_selector_dark_gray));
                    adapter.setSort("Date");
                    break;
                case R.id.img_r_view:
                    changeAscDesc(img_remark);
                    remark_view.setBackground(context.getDrawable(R.drawable.list_background_selector_dark_gray));
                    adapter.setSort("Remark");
                    break;
                case R.id.img_t_view:
                    changeAscDesc(img_type);
                    type_view.setBackground(context.getDrawable(R.drawable.list_background_selector_dark_gray));
                    adapter.setSort("Type");
                    break;
                case R.id.img_c_view:
                    changeAscDesc(img_customer);
                    customer_view.setBackground(context.getDrawable(R.drawable.list_background_selector_dark_gray));
                    adapter.setSort("CustomerNm");
                    break;
                case R.id.img_n_view:
                    changeAscDesc(img_user);
                    user_view.setBackground(context.getDrawable(R.drawable.list_background_selector_dark_gray));
                    adapter.setSort("UserNm");
                    break;
            }

            // The old task is cancelled and the adapter cleared before the new task starts, so
            // rows sorted the old way are not mixed with the new ones.
            if (meetings_load_task != null) meetings_load_task.cancel(true);
            adapter.clear();
            meetings_load_task = new MeetingsAllLoadTask(getContext(), adapter);
            meetings_load_task.execute(date, type, searchByCustomerQuery, searchByNameQuery, searchByRemarksQuery, IsSortDesc.toString());
        }
    }

    /**
     * Handles the date field, the close icons, the type header and the add button. Every click is
     * then passed on to the base class.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_h:
                // The picker is bound to date_h. Any text it puts there reaches DateLimitWatcher,
                // which performs the reload.
                DatePickerFragment datePicker = new DatePickerFragment(true);
                datePicker.setContainer(date_h, (short) 1);
                datePicker.show(getActivity().getFragmentManager(), "datePicker");
                break;
            // Clearing the type must reload directly, because type_h has no watcher to do it.
            case R.id.close_t:
                type_h.setText("");
                type = "";
                close_type.setVisibility(View.INVISIBLE);

                if (meetings_load_task != null) meetings_load_task.cancel(true);
                adapter.clear();
                // 	Start search
                meetings_load_task = new MeetingsAllLoadTask(
                        getContext(), adapter);
                meetings_load_task.execute(date, type, searchByCustomerQuery, searchByNameQuery, searchByRemarksQuery, IsSortDesc.toString());
                break;
            // The date, remark, customer and name close icons only clear the text. Each field's
            // watcher then updates the filter and reloads: the date at once, the others after
            // their debounce delay.
            case R.id.close_d:
                date_h.setText("");
                break;
            case R.id.close_r:
                remark_h.setText("");
                break;
            case R.id.close_c:
                customer_h.setText("");
                break;
            case R.id.close_n:
                user_h.setText("");
                break;
            // The choices are the types gathered so far through addTypeItem.
            case R.id.type_h:
                if (typeArray != null) {

                    // Kept in the static typeList so the item listener can index the same array
                    // that the picker shows.
                    typeList = typeArray.toArray(new CharSequence[typeArray.size()]);

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // Cancel sets type to null. The dismiss that follows writes that value into
                    // type_h and reloads.
                    builder.setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            type = null;
                            type_h.setHint(getContext().getString(R.string.type));
                            close_type.setVisibility(View.INVISIBLE);
                        }
                    });

                    // Picking an item only stores the type. The reload happens in onDismiss, which
                    // runs whether the picker closes by an item, by Cancel or by back.
                    builder.setItems(typeList, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            type = (String) typeList[item];
                            close_type.setVisibility(View.VISIBLE);
                        }
                    });

                    AlertDialog dialog = builder.create();
                    // This dialog is the dismiss listener, so closing the picker in any of these
                    // ways triggers onDismiss.
                    dialog.setOnDismissListener(this);
                    dialog.show();
                }
                break;
            // A null meeting with position 0 opens the details dialog for a new meeting. The
            // shared adapter is passed along with it.
            case R.id.add:
                Meeting2DetailsDialog meetingdet = new Meeting2DetailsDialog(getContext(), R.layout.dialog_meeting_details, null, fragment, adapter, 0);
                meetingdet.show();
                break;
        }

        // Called after the switch, so the base class sees every click, including the ones handled
        // here.
        super.onClick(v);
    }

    /**
     * Static array of the type choices, filled right before the picker opens.
     */
    static CharSequence[] typeList = null;

    /**
     * Acts only on AlertDialog dismissals, which in this class come from the type picker. It shows
     * the chosen type and reloads with it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog instanceof AlertDialog) {
            type_h.setText(type);
            if (meetings_load_task != null) meetings_load_task.cancel(true);
            adapter.clear();
            // 	Start search
            meetings_load_task = new MeetingsAllLoadTask(
                    getContext(), adapter);
            meetings_load_task.execute(date, type, searchByCustomerQuery, searchByNameQuery, searchByRemarksQuery, IsSortDesc.toString());
        }
    }

    /**
     * Runs on the second click on the same row. It passes the meeting, its position and the
     * adapter to the details dialog.
     */
    public void onItemDoubleClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        MeetingCommon meeting = (MeetingCommon) adapter.getItem(position);

        Meeting2DetailsDialog metingsall = new Meeting2DetailsDialog(getContext(), R.layout.dialog_meeting_details, meeting, fragment, adapter, position);
        metingsall.show();
    }

    /**
     * Debounces the customer filter by 1000 ms, stores it trimmed and updates the close icon on
     * every change.
     */
    private class CustomerSearchListener implements TextWatcher {

        /**
         * Reads all filter fields when it runs, not when it was posted, so a later edit in any
         * field is included.
         */
        private Runnable startSearch = new Runnable() {
            @Override
            public void run() {
                if (meetings_load_task != null) meetings_load_task.cancel(true);
                adapter.clear();

                // 	Start search
                meetings_load_task = new MeetingsAllLoadTask(
                        getContext(), adapter);

                meetings_load_task.execute(date, type, searchByCustomerQuery, searchByNameQuery, searchByRemarksQuery, IsSortDesc.toString());

            }
        };

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Comparing trimmed text means that adding or removing only outer spaces starts no
            // search.
            if (searchByCustomerQuery.trim().compareTo(s.toString().trim()) != 0) {
                searchByCustomerQuery = s.toString().trim();

                // Typing "a" and then "b" 300 ms later removes the first post. The search then
                // runs once, 1000 ms after "b". The call also cancels searches posted by the name
                // and remark watchers.
                search_handler.removeCallbacksAndMessages(null);
                search_handler.postDelayed(startSearch, 1000);
            }

            // Unlike the name and remark watchers, this one updates the close icon even when the
            // trimmed text is unchanged.
            if (s.toString().equals("")) {
                customer_h.setHint(getContext().getString(R.string.customer));
                close_customer.setVisibility(View.INVISIBLE);
            } else {
                close_customer.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Turns the date text into the date filter and reloads at once on each real change, with no
     * debounce. It also keeps the date close icon in step with the text.
     */
    private class DateLimitWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().equals("")) {
                date_h.setHint(getContext().getString(R.string.date));
                close_date.setVisibility(View.INVISIBLE);
            } else {
                close_date.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Works in onTextChanged, so the filter is updated before afterTextChanged adjusts the
         * icon. The text x/y/z becomes y/x/z, and an empty text leaves the filter empty, which
         * means no date limit.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String newDate = s.toString();
            // swap the first two parts of the shown date
            if (!newDate.equals("")) {
                String arr[] = newDate.split("/");
                newDate = arr[1] + "/" + arr[0] + "/" + arr[2];
            }
            // Setting the same date again starts no new search.
            if (date != null && date.trim().compareTo(newDate.trim()) == 0) {
                return;
            } else {

                date = newDate;

                adapter.clear();

                // Both branches build the new task from date_h's context. Only an existing task is
                // cancelled first.
                if (meetings_load_task == null) {
                    meetings_load_task = new MeetingsAllLoadTask(date_h
                            .getContext(), adapter);
                } else {

                    meetings_load_task.cancel(true);

                    meetings_load_task = new MeetingsAllLoadTask(date_h
                            .getContext(), adapter);
                }
                meetings_load_task.execute(date, type, searchByCustomerQuery, searchByNameQuery, searchByRemarksQuery, IsSortDesc.toString());

            }

        }

    }

    /**
     * Debounces the name filter by 800 ms. The compare is trimmed, but the stored query keeps the
     * text as typed.
     */
    private class UserSearchListener implements TextWatcher {

        private Runnable startSearch = new Runnable() {
            @Override
            public void run() {
                if (meetings_load_task != null) meetings_load_task.cancel(true);
                adapter.clear();

                // 	Start search
                meetings_load_task = new MeetingsAllLoadTask(
                        getContext(), adapter);

                meetings_load_task.execute(date, type, searchByCustomerQuery, searchByNameQuery, searchByRemarksQuery, IsSortDesc.toString());

            }
        };

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (searchByNameQuery.trim().compareTo(s.toString().trim()) != 0) {
                searchByNameQuery = s.toString();

                search_handler.removeCallbacksAndMessages(null);
                search_handler.postDelayed(startSearch, 800);

                // The close icon is updated only when the query changed, so an edit that only adds
                // outer spaces leaves it as it was.
                if (s.toString().equals("")) {
                    user_h.setHint(getContext().getString(R.string.name));
                    close_user.setVisibility(View.INVISIBLE);
                } else {
                    close_user.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Same scheme for the remark filter: an 800 ms debounce on the shared handler, an untrimmed
     * stored query, and close icon updates only on a real change.
     */
    private class RemarksSearchListener implements TextWatcher {

        private Runnable startSearch = new Runnable() {
            @Override
            public void run() {
                if (meetings_load_task != null) meetings_load_task.cancel(true);
                adapter.clear();

                // 	Start search
                meetings_load_task = new MeetingsAllLoadTask(
                        getContext(), adapter);

                meetings_load_task.execute(date, type, searchByCustomerQuery, searchByNameQuery, searchByRemarksQuery, IsSortDesc.toString());

            }
        };

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (searchByRemarksQuery.trim().compareTo(s.toString().trim()) != 0) {
                // The stored query keeps outer spaces, while the comparison above ignores them.
                searchByRemarksQuery = s.toString();

                search_handler.removeCallbacksAndMessages(null);
                search_handler.postDelayed(startSearch, 800);

                if (s.toString().equals("")) {
                    remark_h.setHint(getContext().getString(R.string.remark));
                    close_remark.setVisibility(View.INVISIBLE);
                } else {
                    close_remark.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
