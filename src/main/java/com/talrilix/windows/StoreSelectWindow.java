package com.talrilix.windows;

import app.util.AppUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.StoreListAdapter;
import com.talrilix.dialogs.dialogmanager.BaseDialog;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.mainmenu.MainMenuController;
import com.talrilix.objects.Store;
import com.talrilix.tasks.StoresLoadTask;
import com.talrilix.utils.UniRequest;

/**
 * Store grid shown in place of the procurement recommendation while no warehouse is chosen. Paging
 * is in StoreScrollListener and the delayed search in StoreSearchRunnable; picking a store sets
 * the warehouse and opens the procurement window.
 */
@SuppressLint("ViewConstructor")
public class StoreSelectWindow extends ComaxBaseWindow implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {
    protected SearchView search_view = null;
    protected GridView list = null;
    StoreListAdapter adapter = null;
    StoresLoadTask store_load_task = null;
    StoresLoadTask search_task = null;
    protected Handler handler = null;
    String search_query = "";
    private Runnable start_search = new StoreSearchRunnable(this);

    public StoreSelectWindow(Context context, LinearLayout fragment_back_group, MainContentFragment fragment, int layout_id)
    {
        super(context, fragment_back_group, fragment, false);

        LayoutInflater layout_inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout inner_layout = (LinearLayout) layout_inflater.inflate(layout_id, null, false);
        inner_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        search_view = (SearchView) inner_layout.findViewById(R.id.w_search);
        list = (GridView) inner_layout.findViewById(R.id.w_list);
        // Back closes this window, leaving the menu's empty content.
        inner_layout.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainMenuController.getInstance().popStack();
            }
        });

        // The search plate may not be found by name, hence the null check.
        View searchPlate = search_view.findViewById(AppUtils.getResourceId(search_view, "android:id/search_plate", null, null));
        if (searchPlate != null) searchPlate.setBackgroundColor(Color.TRANSPARENT);
        AutoCompleteTextView searchText = (AutoCompleteTextView)
                AppUtils.findSearchViewByResource(search_view, "android:id/search_src_text", null, null);
        searchText.setTextColor(this.context.getResources().getColor(R.color.medium_gray));
        searchText.setGravity(Gravity.BOTTOM);
        searchText.setTextSize(15);

        addToContent(inner_layout);

        adapter = new StoreListAdapter(context, R.layout.category_list_item, null);
        list.setAdapter(adapter);
        list.setOnScrollListener(new StoreScrollListener(this));

        store_load_task = new StoresLoadTask(context, adapter);
        store_load_task.execute();

        // The handler must exist before the query listener below can schedule searches.
        handler = new Handler();
        search_view.setOnQueryTextListener(this);
        list.setOnItemClickListener(this);
    }

    /**
     * The chosen store becomes the warehouse, then the window is replaced by the procurement
     * window, as the menu item opens it when a warehouse is set.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ComaxApplication.getInstance().setWareHouse((Store) parent.getItemAtPosition(position));

        MainMenuController controller = MainMenuController.getInstance();
        controller.clearStack();
        BaseDialog dialog = new ProcurementWindow2(context, R.layout.procurement_window_2);
        controller.pushStack(dialog);
        dialog.show();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only a change in the trimmed text restarts the 1000 ms wait.
        if (search_query.trim().compareTo(newText.trim()) != 0)
        {
            search_query = newText;
            handler.removeCallbacks(start_search);
            handler.postDelayed(start_search, 1000);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (!UniRequest.isLogged() || !UniRequest.isOnBranch()) {
            Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
            Intent i = new Intent(context, LoginActivity.class);
            context.startActivity(i);
            ((Activity) context).finish();
            handler.removeCallbacks(start_search);
            return false;
        }

        search_query = query;
        handler.removeCallbacks(start_search);
        handler.postDelayed(start_search, 10);
        return false;
    }
}
