/*
 * Lets the user pick one group from a searchable list that loads page by page. The dialog, its
 * scroll listener and its search runnable share the adapter, the current load task and the query
 * text. Typing restarts the search after a pause, submitting restarts it almost at once, and
 * scrolling to the end fetches the next page while no load is running. The handler and adapter are
 * created in onShow, so the query callbacks depend on the dialog having been shown. The caller
 * reads the pick with getSelected, which stays null if the dialog was closed without one.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.GroupListAdapter;
import com.talrilix.objects.Group;
import com.talrilix.tasks.GroupInCustomerWindow;
import com.talrilix.utils.UniRequest;

public class GroupsSelectDialog extends SimpleSelectDialog 
implements DialogInterface.OnShowListener, SearchView.OnQueryTextListener, AdapterView.OnItemClickListener
{
	private ListView list = null;
	private SearchView search = null;
	private TextView title = null;
	private TextView close = null;

	private Handler search_handler = null;

	private Group selected = null;

	GroupInCustomerWindow group_load_task = null;
	GroupListAdapter adapter = null;

	String search_query = "";

	Context context;

	public GroupsSelectDialog(Context context)
	{
		super(context);

		this.context = context;

		setContentView(R.layout.dialog_simple_select);

		this.list = (ListView) this.findViewById(R.id.list);
		this.search = (SearchView) this.findViewById(R.id.search);
		this.title = (TextView) this.findViewById(R.id.title);
		this.close = (TextView) this.findViewById(R.id.close);

		this.close.setVisibility(View.VISIBLE);

		this.title.setText(this.getContext().getString(R.string.select_group_h));

		// The search plate is found by its framework id, and if it is not found its background is
		// left as it is.
		View plate = this.search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));
		if (plate != null)
			plate.setBackgroundColor(Color.TRANSPARENT);

		View txt = (AutoCompleteTextView) AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);

		((TextView) txt).setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		((TextView) txt).setGravity(Gravity.CENTER_VERTICAL);
		((TextView) txt).setTextSize(15);
		
		this.search.setOnQueryTextListener(this);

		this.list.setOnItemClickListener(this);

		this.close.setOnClickListener(this);
		
		this.setOnShowListener(this);
	}

	public Group getSelected()
	{
		return selected;
	}

	@Override
	public void onClick(View v)
	{
		// Both close and clear dismiss the dialog, and clear drops the selection first. Any other
		// id returns without dismissing.
		switch(v.getId())
		{
			case R.id.close:
				break;
				
			case R.id.clear:
				selected = null;
				break;

			default:
				return;
		}
		
		dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
	{
		selected = (Group) adapter.getItem(i);

		dismiss();
	}

	// Clears the list and reloads groups for the current query
	private Runnable start_search = new StartSearch(this);

	@Override
	public boolean onQueryTextChange(String newText)
	{
		// The trimmed texts are compared, so "abc " after "abc" starts nothing, but the untrimmed
		// text is what gets stored.
		if (search_query.trim().compareTo(newText.trim()) != 0)
		{
			this.search_query = newText;

			// Removing the pending run first turns this into a debounce: the search runs 3 seconds
			// after the last change instead of once for each keystroke.
			search_handler.removeCallbacks(start_search);

			search_handler.postDelayed(start_search, 3 * 1000);
		}

		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query)
	{
		// When the session is gone, the user is sent to login and the host is finished, which
		// needs the context to be an Activity. The pending search is dropped so it cannot run
		// afterwards.
		if (!UniRequest.isLogged() || !UniRequest.isOnBranch()) {
			Toast.makeText(this.context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
			Intent act = new Intent(this.context, LoginActivity.class);
			this.context.startActivity(act);
			((Activity) this.context).finish();
			search_handler.removeCallbacks(start_search);
			return false;
		}

		this.search_query = query;

		search_handler.removeCallbacks(start_search);

		// A submit replaces any pending debounced search and runs after 100 ms.
		search_handler.postDelayed(start_search, 100);

		return false;
	}

	@Override
	public void onShow(DialogInterface dialog)
	{
		// The Handler is bound to the thread that runs onShow, so the delayed searches run on that
		// thread.
		this.search_handler = new Handler();

		this.adapter = new GroupListAdapter(context, R.layout.simple_list_item, null);
		this.list.setAdapter(adapter);
		
		// Loads the next page when the end of the list is reached
		this.list.setOnScrollListener(new ListScrollListener(this));

		this.group_load_task = new GroupInCustomerWindow(context, adapter);
		// The first page loads with no query.
		this.group_load_task.execute();
	}

	static class ListScrollListener
	  implements AbsListView.OnScrollListener
	{
	  final GroupsSelectDialog dialog;

	  ListScrollListener(GroupsSelectDialog dialog)
	  {
	    this.dialog = dialog;
	  }
	  public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	  }
	  public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	    // The end counts as reached when the last visible position meets the total, for example
	    // first 10 plus visible 5 is at least total 15.
	    boolean bIsEnded = (firstVisibleItem + visibleItemCount) >= totalItemCount;
	    // A page is requested only if no task is running, the list already has rows and the
	    // adapter reports more rows. This keeps the repeated scroll events from starting duplicate
	    // loads.
	    if ((bIsEnded) && (this.dialog.group_load_task != null) && (!this.dialog.group_load_task.isRunning()) && (this.dialog.adapter.getCount() > 0) && (this.dialog.adapter.hasMoreRows()))
	    {
	      this.dialog.group_load_task = new GroupInCustomerWindow(this.dialog.context, this.dialog.adapter);
	      this.dialog.group_load_task.execute(new String[] { this.dialog.search_query, null });
	    }
	  }
	}

	static class StartSearch
	  implements Runnable
	{
	  final GroupsSelectDialog dialog;

	  StartSearch(GroupsSelectDialog dialog)
	  {
	    this.dialog = dialog;
	  }
	  public void run() {
	    if (this.dialog.group_load_task != null) {
	      // The running load is cancelled with interruption before the adapter is cleared, and the
	      // new task then fills the list from the start for the current query.
	      this.dialog.group_load_task.cancel(true);
	    }
	    this.dialog.adapter.clear();

	    this.dialog.group_load_task = new GroupInCustomerWindow(this.dialog.context, this.dialog.adapter);
	    this.dialog.group_load_task.execute(new String[] { this.dialog.search_query });
	  }
	}
}
