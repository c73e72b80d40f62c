/*
 * Posts the user's session lines to Organization/Companies.aspx with no search text, builds a
 * Category for each row of the reply's Table and passes the list to the activity's
 * setCategoriesList through publishProgress. The three failures end differently: a thrown request
 * error shows the shared error dialog, a null reply only shows a toast, and unreadable JSON shows
 * a toast and closes the screen.
 */
package com.talrilix.tasks;

import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.activities.CategorySelectActivity;
import com.talrilix.objects.Category;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the companies the logged-in user may work in and hands them to the company screen. No
 * company is chosen yet, so only the login's session lines are sent.
 */
public class LoadCategoriesTask extends BaseAsyncTask<String> {

	private CategorySelectActivity activity;

	public LoadCategoriesTask(CategorySelectActivity activity) {
		super(activity);
		// Kept under its own type, beside the Context that the base class holds, so
		// setCategoriesList and finish can be called without a cast.
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		showLoadingDialog();
	}

	@Override
	protected final String doInBackground(String... params) {
		String result = null;
		UniRequest request = new UniRequest("Organization/Companies.aspx", "table");
		request.addLine("Lk", ComaxApplication.getInstance().getLkC());
		request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
		request.addLine("UserC", ComaxApplication.getInstance().getUserC());
		try {
			result = PostRequest.executeRequestAsStringResult(request);
			// Any exception from parseCategories other than the JSONException it handles itself
			// also lands in the catch below, not only request errors.
			parseCategories(result);
		} catch (Exception e) {
			e.printStackTrace();
			postErrorDialog(context);
			result = null;
		}
		return result;
	}

	protected final void parseCategories(String result) {
		// A null result only shows a toast and leaves the screen open.
		if (result == null) {
			publishProgress(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, context.getResources().getString(R.string.load_categories_fail), Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}
		try {
			JSONArray resArray = new JSONObject(result).getJSONArray("Table");
			final ArrayList<Category> categories = new ArrayList<Category>();
			// An empty Table still reaches setCategoriesList as an empty list, so the screen gets
			// no toast in that case.
			for (int i = 0; i < resArray.length(); i++) {
				categories.add(new Category(resArray.getJSONObject(i)));
			}
			publishProgress(new Runnable() {
				@Override
				public void run() {
					activity.setCategoriesList(categories);
				}
			});
		} catch (JSONException e) {
			// A malformed list closes the company screen.
			publishProgress(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, context.getResources().getString(R.string.load_categories_fail), Toast.LENGTH_SHORT).show();
					activity.finish();
				}
			});
		}
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissLoadingDialog();
	}
}
