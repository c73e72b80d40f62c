/*
 * Checks whether the items list holds anything and reports the result to the ProcurementWindow2
 * parent through Runnables passed to publishProgress. doInBackground turns a non-empty list into
 * an empty-string result and an empty list into null. publishResult then shows an alert on the
 * parent only for null. isRunning becomes true in onPreExecute and is cleared only through
 * setRunning.
 */
package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.database.ComaxSQLiteHelper;
import com.talrilix.dialogs.WaitDialog;
import com.talrilix.windows.ProcurementWindow2;

import java.util.ArrayList;

public class GeneralSearchTask extends BaseAsyncTask<String> {

	private WaitDialog loading = null;
	ProcurementWindow2 parent;
	String result = null;
	private boolean isRunning = false;
	ArrayList items;
	private ComaxSQLiteHelper dbHelper;

	@SuppressWarnings("unchecked")
	@Override
	protected final String doInBackground(String... params) {
		try {
			// an empty item list is reported as a null result
			if (items.size() > 0) {
				result = "";
			} else {
				result = null;
			}

			// The result is published before it is returned, so the parent sees the alert even if
			// onPostExecute does nothing with it.
			publishResult(result);

			return result;
		} catch (Exception ex) {
			BaseAsyncTask.postErrorDialog(context);

		}
		return null;
	}

	@Override
	protected final void onPostExecute(String arg) {
		super.onPostExecute(arg);
	}

	public GeneralSearchTask(Context context,   ProcurementWindow2 parent) {
		super(context);
		this.parent = parent;
		items = new ArrayList<>();
	}
	/**
	 * A null response posts a Runnable that raises a fixed-text alert dialog on parent. Any other
	 * response posts an empty Runnable, so nothing visible happens.
	 */
	protected final void publishResult(final String response) {
		if (response == null) {
			publishProgress(new Runnable() {
				@Override
				public void run() {
					parent
							.setAlertDialog("\u05d1\u05e7\u05e9\u05d4 \u05e0\u05db\u05e9\u05dc\u05d4",
 "\u05d0\u05d9\u05df \u05e4\u05e8\u05d9\u05d8\u05d9\u05dd \u05dc\u05d4\u05e6\u05d2\u05d4");
				}
			});
		} else {
			publishProgress(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
}
	public boolean isRunning() {
		return isRunning;
	}

	@Override
	protected final void onPreExecute() {
		isRunning = true;
	}

	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}
}
