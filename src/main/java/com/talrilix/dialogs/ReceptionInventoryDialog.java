/*
 * Collects a delivery date, remarks and a current-store flag for a procurement order built from
 * sales recommendations, then submits it through CreateNewOrderprocurementTask. The constructor
 * first saves the recommendations with SaveTask. It then shows either a single date field or, when
 * several dates are passed, a per-supplier list driven by SuppliersDeliveryDateAdapter. Submitting
 * rearranges the shown date, joins the supplier ids and builds the task's six string arguments.
 * When the application's hazmana type is 416 and some recommendations are flagged, a confirmation
 * dialog lists them, and the order is created only on its positive action.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.SuppliersDeliveryDateAdapter;
import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.tasks.CreateNewOrderprocurementTask;
import com.talrilix.tasks.SaveTask;
import com.talrilix.windows.ProcurementWindow2;
import com.splunk.mint.Mint;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReceptionInventoryDialog extends ComaxDialog implements
         DialogInterface.OnShowListener, DialogInterface.OnDismissListener, Serializable {

	private TextView close = null;
	ProcurementWindow2 procurementWindow;

	ArrayList confirmationItems;
	List<SalesRecommendation> recommendations;

	private Dialog dialog;

	String deliveryDate;
	String recommendationNumber;
	ArrayList<String> supplierIds;
	/**
	 * Used to format today's date for the task, and to build the day-first display text by
	 * swapping the first two parts of its output.
	 */
	SimpleDateFormat americanDateFormat = new SimpleDateFormat("MM/dd/yyyy");

	/**
	 * Field initializers run right after the ComaxDialog constructor returns, so these lookups
	 * rely on that constructor having set the layout.
	 */
	EditText dateOfProvisionsField = (EditText) findViewById(R.id.date_of_provisions);

	ListView dateOfProvisionsList = (ListView) findViewById(R.id.list_date_of_provisions);

	EditText remarksField = (EditText) findViewById(R.id.remarks);

	CheckBox currentStoreCheckBox = (CheckBox) findViewById(R.id.current_store);
	Boolean isCurrentStore;

	/**
	 * Parses an existing delivery date passed in the first dateOfProvisions entry.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

	public ReceptionInventoryDialog(Context context, int theme,
                                    List<SalesRecommendation> recommendations, String[] dateOfProvisions,
                                    String recommendationNumber, String orderRemarks,
                                    ArrayList<String> suppliers, ArrayList<String> supplierIds,
                                    ProcurementWindow2 procurementWindow) {
		super(context,theme,true,0.7);

		close = (TextView) findViewById(R.id.close);
		((TextView)findViewById(R.id.submit)).setOnClickListener(this);
		this.procurementWindow = procurementWindow;
		this.dialog = procurementWindow;
		this.supplierIds = supplierIds;
		this.recommendations = recommendations;
		this.recommendationNumber = recommendationNumber;

		// Runs before any field setup, so the recommendations are saved as soon as the dialog is
		// built, whether or not the order is later submitted.
		saveRecommendation();

		// One entry means a single delivery date for the whole order; more entries are shown as a
		// list paired with the suppliers.
		if (dateOfProvisions.length == 1) {
			Date deliveryDate = new Date();
			Calendar deliveryDateCalendar = Calendar.getInstance();
			String dateValue = "";
			if (!dateOfProvisions[0].equals("")) {
				// If editing requested document
				dateValue = dateOfProvisions[0];
				// If the stored text does not parse, deliveryDate keeps today's date and the field
				// shows today.
				try {
					deliveryDate = dateFormat.parse(dateValue);
				} catch (ParseException e) {
					Mint.logException(e);
					e.printStackTrace();
				}
			} else {
				// If creating a new document
				dateValue = "7";
				// A new document gets a default offset of 7 days from today, and that offset is
				// also written back into the caller's array.
				dateOfProvisions[0] = dateValue;
				deliveryDateCalendar.add(Calendar.DAY_OF_MONTH,Integer.parseInt(dateValue));
				deliveryDate = deliveryDateCalendar.getTime();
			}

			try {
				// Formatting month/day/year and swapping the first two parts yields day/month/year
				// for display.
				String[] split = americanDateFormat.format(deliveryDate).split("/");
				String displayFormatDate = split[1] + "/" + split[0] + "/"+ split[2];
				dateOfProvisionsField.setText(displayFormatDate);
			} catch (Exception e) {
				Mint.logException(e);
				e.printStackTrace();
			}
		} else {
			dateOfProvisionsField.setVisibility(View.GONE);
			dateOfProvisionsList.setVisibility(View.VISIBLE);

			SuppliersDeliveryDateAdapter adapter = new SuppliersDeliveryDateAdapter(context, R.layout.basic_list_item, suppliers, dateOfProvisions);

			dateOfProvisionsList.setAdapter(adapter);
		}

		this.recommendationNumber = recommendationNumber;

		this.setOnShowListener(this);
		this.setOnDismissListener(this);
		dateOfProvisionsField.setOnClickListener(this);
		close.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The close label, the date field and the submit label all route here; the date field
		// opens a DatePickerFragment bound to that field.
		switch (v.getId()) {
		case R.id.close:
			this.dismiss();
			break;

		case R.id.date_of_provisions:
			DatePickerFragment dateFragment = new DatePickerFragment(true);
			dateFragment.setContainer(dateOfProvisionsField, (short) 1);
			dateFragment.show(this.getActivity().getFragmentManager(), "datePicker");
			break;

		case R.id.submit:

			// The field holds day/month/year. It is rearranged below into month/day/year, the same
			// order as todayDateString, before being sent to the task.
			deliveryDate = dateOfProvisionsField.getText().toString();
			if (!deliveryDate.equals("")) {
				deliveryDate = dateOfProvisionsField.getText().toString();
				String split[] = deliveryDate.split("/");
				deliveryDate = split[1] + "/" + split[0] + "/" + split[2];
				Date today = new Date();
				try {
					dateFormat.parse(deliveryDate);
				} catch (ParseException e) {
					Mint.logException(e);
					e.printStackTrace();
				}

				String todayDateString = americanDateFormat.format(today);

				// Built with AppUtils.concatThreeStrings. It stays empty when supplierIds has no
				// entries, and that empty value selects the argument layout keyed by
				// recommendation number below.
				String supplierIdsConcate = "";
				for (String aux : supplierIds) {
					supplierIdsConcate = AppUtils.concatThreeStrings(supplierIdsConcate, aux, ",");
				}

				final String supplierIdsConcat = supplierIdsConcate;
				isCurrentStore = currentStoreCheckBox.isChecked();
				// The 416 check on the application's hazmana type decides two things: whether
				// flagged items need confirmation, and the boolean passed to the task. That
				// boolean is true in this branch and false in the last one.
				if (ComaxApplication.getInstance().getSwTypeHazmana() != null
						&& ComaxApplication.getInstance().getSwTypeHazmana()
								.intValue() == 416) {
					// isShowDialog also fills confirmationItems, which the confirmation dialog
					// lists; in this branch the order is created only from
					// onPositiveActionSelected.
					if (isShowDialog(recommendations)) {
						DialogUtils
								.showConfirmationItemsDialog(
										confirmationItems,
										new ConfirmationItemsDialog.Listener() {
											@Override
											public void onPositiveActionSelected() {
												AsyncTask<String, Runnable, String> task = new CreateNewOrderprocurementTask(
														getContext(),
														recommendations,
														ReceptionInventoryDialog.this,
														true, procurementWindow);
												if (supplierIdsConcat.isEmpty()) {
													// The six arguments, in order, are the
													// recommendation number, remarks, the current-store
													// flag, a fixed false, today's date and the delivery
													// date. When suppliers are present, the joined ids
													// replace both the first and the last slot.
													task.execute(new String[] {
															recommendationNumber,
															remarksField.getText()
																	.toString(),
															isCurrentStore
																	.toString(),
															"false",
															todayDateString,
															deliveryDate // Do
																			// not
																			// change
																			// this!
														});
												} else {
													task.execute(new String[] {
															supplierIdsConcat,
															remarksField.getText()
																	.toString(),
															isCurrentStore
																	.toString(),
															"false",
															todayDateString,
															supplierIdsConcat // Do
																			// not
																			// change
																			// this!
														});
												}

											}
										});

					} else {
						AsyncTask<String, Runnable, String> task = new CreateNewOrderprocurementTask(
								getContext(), recommendations, this, true, procurementWindow);
						if (supplierIdsConcat.isEmpty()) {
							task.execute(new String[] { recommendationNumber,
									remarksField.getText().toString(),
									isCurrentStore.toString(), "false",
									todayDateString, deliveryDate // Do
																			// not
																			// change
																			// this!
									});
						} else {
							task.execute(new String[] { supplierIdsConcat,
									remarksField.getText().toString(),
								 isCurrentStore.toString(),
									"false", todayDateString, supplierIdsConcat });
						}
					}

				} else {
					AsyncTask<String, Runnable, String> task = new CreateNewOrderprocurementTask(
							getContext(), recommendations, this, false, procurementWindow);
					if (supplierIdsConcat.equals("")) {
						task.execute(new String[] { recommendationNumber,
								remarksField.getText().toString(),
								isCurrentStore.toString(), "false",
								todayDateString, deliveryDate // Do
																// not
																// change
																// this!
								});
					} else {
						task.execute(new String[] { supplierIdsConcat,
								remarksField.getText().toString(),
									isCurrentStore.toString(),
								"false", todayDateString, supplierIdsConcat });
					}
				}

			} else {
				// An empty date blocks submission and marks the field as mandatory.
				dateOfProvisionsField.setError(getContext().getResources()
						.getString(R.string.mandatory_field));
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onShow(DialogInterface arg0) {

	}

	@Override
	public void onDismiss(DialogInterface arg0) {

	}

	private void checkIfFinished() {
	}

	/**
	 * Returns true when any recommendation has getSwNoMarlog equal to 1, collecting each such item
	 * into confirmationItems. For example, flags 0, 1, 1 give true and two confirmation items, and
	 * an empty list gives false.
	 */
	private boolean isShowDialog(List<SalesRecommendation> recommendations) {
		confirmationItems = new ArrayList<SalesRecommendation>();
		boolean isInsufficient = false;
		for (int i = 0; i < recommendations.size(); i++) {
			if (recommendations.get(i).getSwNoMarlog().intValue() == 1) {
				confirmationItems.add(recommendations.get(i));
				isInsufficient = true;
			}
		}
		return isInsufficient;
	}

	private void saveRecommendation() {

		// The timing covers only creating and starting the task, since AsyncTask.execute returns
		// before the background work finishes.
		long startTime = Calendar.getInstance().getTimeInMillis();

		AsyncTask<String, Runnable, String> task = null;
		try {
			// Failures while creating or starting the task are logged with Mint and swallowed, so
			// the dialog still opens.
			task = new SaveTask(this.procurementWindow.getContext(), recommendations, procurementWindow, 1);
			task.execute(new String[] { recommendationNumber });
		} catch (Exception exp) {
			Mint.logException(exp);
			exp.printStackTrace();
		}
		long endTime = Calendar.getInstance().getTimeInMillis();
		long timeTaken = endTime - startTime;
		Log.i("REFRESH END", "------------------------------");
		Log.i("TIME TAKEN", String.valueOf(timeTaken)
				+ "millis "
				+ "sendRecommendationToServer");
	}
	public void cleanDAO() {
		   // dialog is set from procurementWindow in the constructor, so this only checks that it
		   // holds a ProcurementWindow2 and prints a trace line.
		   if(this.dialog instanceof ProcurementWindow2) {
		    	System.out.println("cleanDAO");
		    }
		}

}
