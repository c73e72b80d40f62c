/*
 * Loads one customer's details plus two monthly account summaries and fills a
 * CustomerDetailsDialog with them. doInBackground makes three requests in order: the customer
 * lookup, whose first row gives the customer id, then the revenue summary ("table") and the
 * payments summary ("item") for that id, kept in data2 and data3. onPostExecute parses the
 * customer row on the UI thread and stores it as the application's current customer. It then
 * writes the formatted name, phones, address and group to the dialog and draws both graphs from
 * the saved summaries.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.CustomerDetailsDialog;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.Customer;
import com.talrilix.printer.MiniPrinterFunctions;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerLoadTask extends ListAsyncTaskNew<String> {

	private TextView revenue_text_view;
	private TextView payments_text_view;
	private boolean running = false;
	private CustomerDetailsDialog window;
	/**
	 * Raw revenue summary JSON, written by doInBackground and read by createRevenuGraph.
	 */
	private String data2 = null;
	/**
	 * Raw payments summary JSON, written by doInBackground and read by createPaymentsGraph.
	 */
	private String data3 = null;
	/**
	 * Scratch fields shared by onPostExecute and both graph methods. Each call overwrites them, so
	 * they hold only the last JSON parsed.
	 */
	private String datagraph = null;
	private JSONObject response = null;

	public CustomerLoadTask(Context context, CustomerDetailsDialog _window) {
		super(context);
		window = _window;
	}

	@Override
	public void setLastItem(Object item) {
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		// doInBackground returns null when any of its three requests fails, so a single error
		// dialog covers all of them.
		if (result == null || result.trim().isEmpty()) {
			{
				ExceptionDialog ed = new ExceptionDialog(context, context.getResources().getString(R.string.request_fail), context.getString(R.string.error), null);
				ed.show();
			}
		} else {
			try {

				response = new JSONObject(result);

				JSONArray jsonArray = response.getJSONArray("Table");

				JSONObject customerData;

				try {
					// Throws when the table is empty. The catch then shows a toast and returns
					// early, so it must dismiss the loading dialog and clear running itself.
					customerData = jsonArray.getJSONObject(0);
				} catch (Exception e) {
					// No customer row in the response
					Toast.makeText(context.getApplicationContext(), context.getString(R.string.no_item), Toast.LENGTH_SHORT).show();
					dismissLoadingDialog();
					running = false;
					return;
				}

				try {

					Customer customer = new Customer(customerData);
					ComaxApplication.getInstance().setCustomer(customer);
					window.setCustomer(ComaxApplication.getInstance().getCustomer());

					String appeared_name;
					// Hebrew names put the code first. Example: Kod 123.0 and name N give "(123)
					// N", otherwise "N (123)"; "%.0f" drops the decimal part.
					if (MiniPrinterFunctions.isHebrew(customerData.getString("Nm"))) {
						appeared_name = "(" + String.format("%.0f", customerData.getDouble("Kod")) + ") " + customerData.getString("Nm");
					} else {
						appeared_name = customerData.getString("Nm") + " (" + String.format("%.0f", customerData.getDouble("Kod")) + ")";
					}

					String appeared_city;
					// Example: Address "A" and City "B" give "A,  B". If the address is a single
					// space or either part is empty, the two are joined with no separator, so ""
					// and "B" give "B".
					if (!customerData.getString("Address").equals(" ") && customerData.getString("Address").length() > 0 && customerData.getString("City").length() > 0) {
						appeared_city = customerData.getString("Address") + ",  " + customerData.getString("City");
					} else {
						appeared_city = customerData.getString("Address") + customerData.getString("City");
					}

					String appeared_customer_group = customerData.getString("Group_Nm") + " (" + customerData.getString("Idx_Grp") + ")";
					window.setDetails(appeared_name, customerData.getString("Pelefon"), customerData.getString("Tel"), appeared_city, appeared_customer_group);

					// Graphs are drawn only after the customer row has been parsed and shown; a
					// JSONException above skips both.
					createPaymentsGraph();
					createRevenuGraph();


				} catch (JSONException e) {
					e.printStackTrace();
					ExceptionDialog ed = new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error), null);
					ed.show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				ExceptionDialog ed = new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error), null);
				ed.show();
			}
		}
		dismissLoadingDialog();
		running = false;
	}

	@Override
	protected final void onPreExecute() {
		running = true;
		revenue_text_view = (TextView) window.findViewById(R.id.text_revenue);
		payments_text_view = (TextView) window.findViewById(R.id.text_payments);
		showLoadingDialog();
	}

	@Override
	protected final String doInBackground(String... params) {

		String responseStr = null;

		// params needs at least three entries: [0] the customer value sent as "C", [1] the sort
		// value and [2] the action (item, next_item, prev_item).
		UniRequest CommandRequest = new UniRequest("Lk/Lk.aspx", params[2]);
		AppUtils.addSessionInfo(CommandRequest, "Lk", "SwSQL", "UserC", "Company");

		CommandRequest.addLine("C", params[0]);
		CommandRequest.addLine("Sort", "Kod");

		// For "item" the customer is fetched by "C" alone. Any other action also sends the sort
		// value to step from.
		if (params[2].compareToIgnoreCase("item") != 0) {
			CommandRequest.addLine("SortValue", params[1]);

		}

		try {
			responseStr = PostRequest.executeRequestAsStringResult(CommandRequest);

			JSONObject response = new JSONObject(responseStr);
			JSONArray jsonArray = response.getJSONArray("Table");

			JSONObject customerData;

			// An empty table throws here, and the catch turns that into a null result, so the
			// summary requests are skipped.
			customerData = jsonArray.getJSONObject(0);

			// Monthly account movements: "table" for revenue, "item" for payments
			UniRequest MonthBarGraphRequest = new UniRequest("Idx/MonthlyAccountMovements.aspx", "table");

			MonthBarGraphRequest.addLine("Lk", ComaxApplication.getInstance().getLkC());
			MonthBarGraphRequest.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
			MonthBarGraphRequest.addLine("UserC", ComaxApplication.getInstance().getUserC());
			MonthBarGraphRequest.addLine("Company", ComaxApplication.getInstance().getBranch().getC());

			// Both summaries are keyed by the "C" value from the reply, not by params[0].
			MonthBarGraphRequest.addLine("idxC", customerData.getString("C"));

			data2 = PostRequest.executeRequestAsStringResult(MonthBarGraphRequest);

			datagraph = data2;

			UniRequest ResumeRequest = new UniRequest("Idx/MonthlyAccountMovements.aspx", "item");
			ResumeRequest.addLine("Lk", ComaxApplication.getInstance().getLkC());
			ResumeRequest.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
			ResumeRequest.addLine("UserC", ComaxApplication.getInstance().getUserC());
			ResumeRequest.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
			ResumeRequest.addLine("idxC", customerData.getString("C"));

			data3 = PostRequest.executeRequestAsStringResult(ResumeRequest);

		} catch (Exception e) {
			// A failure in any of the three requests also discards the customer response, so
			// onPostExecute shows the error dialog even when the lookup itself succeeded.
			responseStr = null;
		}

		return responseStr;

	}

	public void createPaymentsGraph() {

		// Reads twelve months from keys Scm1_1..Scm1_12 and Scm2_1..Scm2_12, rounding each to a
		// whole number, e.g. 1234.6 becomes 1235.0. It draws graph type 2 as a bar graph unless
		// the "lineGraph" preference is true (default false). A malformed or empty summary leaves
		// the graph undrawn with no message.
		datagraph = data3;
		if (datagraph != null) {
			try {

				response = new JSONObject(datagraph);
				JSONObject item;

				JSONArray jsonArray = response.getJSONArray("Table");

				item = jsonArray.getJSONObject(0);

				double[] month = new double[12];
				double[] money = new double[12];

				for (int i = 0; i < 12; i++) {
					month[i] = Math.round(item.getDouble("Scm1_" + (i + 1)));
					money[i] = Math.round(item.getDouble("Scm2_" + (i + 1)));

				}

				if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("lineGraph", false)) {
					window.updateLineGraph(month, money, 2);
				} else {
					window.updateBarGraph(month, money, 2);
				}

			} catch (JSONException e1) {
			}
		}

	}

	/**
	 * Parses data2 the same way as createPaymentsGraph and draws graph type 1. A missing
	 * "lineGraph" preference defaults to true here, so revenue shows as a line graph unless the
	 * preference is set false.
	 */
	public void createRevenuGraph() {

		datagraph = data2;
		if (datagraph != null) {
			try {

				response = new JSONObject(datagraph);
				JSONObject item;

				JSONArray jsonArray = response.getJSONArray("Table");

				item = jsonArray.getJSONObject(0);

				double[] month = new double[12];
				double[] money = new double[12];

				for (int i = 0; i < 12; i++) {
					month[i] = Math.round(item.getDouble("Scm1_" + (i + 1)));
					money[i] = Math.round(item.getDouble("Scm2_" + (i + 1)));

				}

				if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("lineGraph", true)) {
					window.updateLineGraph(month, money, 1);
				} else {
					window.updateBarGraph(month, money, 1);
				}

			} catch (JSONException e1) {
			}
		}

	}

	public boolean isRunning() {
		return running;
	}

}
