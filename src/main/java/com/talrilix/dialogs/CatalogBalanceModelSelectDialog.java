/*
 * A searchable, paged picker of balance models in a plain Dialog. The window spans almost the full
 * screen height. When the dialog is shown it creates the Handler and adapter and starts an
 * unfiltered load. Typing waits three seconds after the last change and then runs the submit path.
 * The submit path checks the session, clears the list and loads with the stored query. Scrolling
 * to the end loads the next page after the last row. Tapping a row stores it for getSelected and
 * closes the dialog. The handler and adapter exist only after onShow, so query and scroll
 * callbacks depend on the dialog having been shown.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.CatalogBalanceModelsListAdapter;
import com.talrilix.objects.BalanceModel;
import com.talrilix.tasks.CatalogBalanceModelsLoadTask;
import com.talrilix.utils.UniRequest;

public class CatalogBalanceModelSelectDialog extends Dialog implements View.OnClickListener, DialogInterface.OnShowListener, SearchView.OnQueryTextListener, android.widget.AdapterView.OnItemClickListener {

	private TextView close = null;
	private ListView list = null;
	private SearchView search = null;
	private TextView title = null;

	private Handler search_handler = null;

	private BalanceModel selected = null;

	CatalogBalanceModelsLoadTask balance_models_load_task = null;
	CatalogBalanceModelsListAdapter adapter = null;

	String search_query = "";
	Context context;

	public CatalogBalanceModelSelectDialog(Context context) {
		// Uses the platform Holo light dialog theme without an action bar rather than a custom
		// base dialog.
		super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		this.context = context;


		this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		this.setContentView(R.layout.dialog_simple_select);

		
		// Reads the screen size in pixels from the context's window service to size the dialog.
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int height = size.y;
		
		WindowManager.LayoutParams wl = this.getWindow().getAttributes();
		// Centers the window horizontally with no x offset.
		wl.x = 0;
		wl.gravity = Gravity.CENTER_HORIZONTAL;
		// The height is the display height minus 100 px; for example a 1920 px tall display gives
		// 1820 px.
		wl.height = height - 100;
		
		this.setCancelable(true);
		// Keeps the keyboard hidden when the dialog opens and pans the window when it appears.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		this.close = (TextView) this.findViewById(R.id.close);
		this.list = (ListView) this.findViewById(R.id.list);
		this.search = (SearchView) this.findViewById(R.id.search);
		this.title = (TextView) this.findViewById(R.id.title);


		// change search view background to transparent in order to remove the 'search plate'
		View v = search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));
		
		if(v != null)
			v.setBackgroundColor(Color.TRANSPARENT);

		// The text field is styled without a null check, so the lookup must succeed.
		AutoCompleteTextView search_text = (AutoCompleteTextView) AppUtils.findSearchViewByResource(this.search, "android:id/search_src_text", null, null);
		search_text.setTextColor(this.getContext().getResources().getColor(R.color.medium_gray));
		search_text.setGravity(Gravity.CENTER_VERTICAL);
		search_text.setTextSize(15);

		this.close.setOnClickListener(this);
		this.search.setOnQueryTextListener(this);
		this.list.setOnItemClickListener(this);
		this.setOnShowListener(this);

		this.title.setText(this.getContext().getString(R.string.balance_models));

	}

	public BalanceModel getSelected() {
		return this.selected;
	}

	@Override
	public void onClick(View view) {

		switch(view.getId()){
		case R.id.close:
			this.dismiss();
			break;

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped row comes from the adapter at the same position and is stored before the
		// dialog closes.
		this.selected = (BalanceModel) this.adapter.getItem(position);
		this.dismiss();

	}

	private Runnable start_search = new Runnable() {
		@Override
		public void run() {
			// The delayed search goes through the submit path, so it checks the session before
			// loading.
			onQueryTextSubmit(search_query);

		}
	};

	@Override
	public boolean onQueryTextChange(String query) {
		// Only a change in the trimmed text schedules a search; "abc" to " abc" does not, and the
		// stored query keeps its old value.
		if(this.search_query.trim().compareTo(query.trim()) != 0){
			this.search_query = query;
			// Removing and reposting restarts the 3000 ms wait, so the search runs three seconds
			// after the last change.
			this.search_handler.removeCallbacks(this.start_search);
			this.search_handler.postDelayed(this.start_search, 3000);
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Drops any pending delayed search first, so an explicit submit and a delayed one do not
		// both run.
		this.search_handler.removeCallbacks(this.start_search);
		// Without a login or branch, it opens LoginActivity and finishes the host, which must be
		// an Activity, and loads nothing.
		if(!UniRequest.isLogged() || !UniRequest.isOnBranch()){
			Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
			Intent relogin = new Intent(context, LoginActivity.class);
			context.startActivity(relogin);
			((Activity)context).finish();
			return false;
		}
		// The load uses search_query, the text stored by onQueryTextChange, and not the submitted
		// argument; the list is cleared before the first page is requested.
		adapter.clear();
		this.balance_models_load_task = new CatalogBalanceModelsLoadTask(context, adapter);
		this.balance_models_load_task.execute(new String[]{search_query});
		return false;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// The Handler is created on the thread running onShow, and the delayed searches run there.
		search_handler = new Handler();
		adapter = new CatalogBalanceModelsListAdapter(context, R.layout.simple_list_item, null);
		this.list.setAdapter(adapter);


		this.list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// At the end of the list, for example rows 5 to 14 of 15 visible (5 + 10 >= 15),
				// it may load more.
				boolean reached_bottom = firstVisibleItem + visibleItemCount >= totalItemCount;
				if(reached_bottom){
					// An earlier load must have finished and rows must exist, so paging never
					// overlaps a load or starts on an empty list.
					if(balance_models_load_task != null && !balance_models_load_task.isRunning() && adapter.getCount() > 0){
						BalanceModel last = adapter.getlastItem();

						if(last != null && adapter.hasMoreRows()){
							// The next page continues after the last loaded model with the current
							// query and keeps the rows already shown.
							balance_models_load_task = new CatalogBalanceModelsLoadTask(context, adapter);
							balance_models_load_task.setLastItem(last);
							balance_models_load_task.execute(new String[]{search_query});
						}
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
		});

		this.balance_models_load_task = new CatalogBalanceModelsLoadTask(context, adapter);
		// The first load sends no arguments, so it is unfiltered.
		this.balance_models_load_task.execute(new String[0]);
	}

}
