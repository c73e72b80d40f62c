/*
 * Sends the session lines and the search text to Organization/Companies.aspx, turns each row of
 * the reply's Table into a Category and passes the list on through publishProgress. A failure
 * thrown inside doInBackground shows the shared error dialog, while a reply that is not the
 * expected JSON shows an ExceptionDialog instead.
 */
package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.activities.CategorySelectActivity;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.Category;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches the user's companies by the text in params[0], sent as q, and hands the result to the
 * company screen when that is the context.
 */
public class BranchSearchTask extends BaseAsyncTask<String> {

	public BranchSearchTask(Context context) {
		super(context);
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
		// params[0] must be given: an empty params array throws here, before the request is sent
		// and outside the try.
		request.addLine("q", params[0]);
		try {
			result = PostRequest.executeRequestAsStringResult(request);
			parseCategories(result);
		} catch (Exception e) {
			e.printStackTrace();
			postErrorDialog(context);
			result = null;
		}
		return result;
	}

	protected final void parseCategories(String result) {
		if (result == null) {
			postErrorDialogIfNotNull(context);
			return;
		}
		try {
			JSONArray table = new JSONObject(result).getJSONArray("Table");
			final ArrayList<Category> categories = new ArrayList<Category>();
			for (int i = 0; i < table.length(); i++) {
				// Because the catch covers the whole loop, one row that cannot be read discards
				// the whole list.
				categories.add(new Category(table.getJSONObject(i)));
			}
			publishProgress(new Runnable() {
				@Override
				public void run() {
					// In any other context the parsed list is dropped without a message, so only
					// the company screen is ever updated.
					if (context instanceof CategorySelectActivity)
						((CategorySelectActivity) context).setCategoriesList(categories);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			publishProgress(new Runnable() {
				@Override
				public void run() {
					new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error), null).show();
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
