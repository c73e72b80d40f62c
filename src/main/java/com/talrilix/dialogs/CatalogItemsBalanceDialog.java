/*
 * A dialog that shows catalog item balances in a paged grid and lets the user narrow them through
 * a filter popup with department and category, balance model, supplier, date range, archive and
 * block flags, and barcode sort order. Filter choices only change fields. A load starts from the
 * magnify button, from the debounced search runnable, from scroll paging or from a category pick,
 * and each of these turns the same fields into a twelve-string argument list for
 * CatalogItemsBalanceLoadTask. The ifreset flag decides whether a load gets those arguments or
 * none. Once a supplier is set, rows can be ticked and sent, with a chosen cause, as a document
 * request through Doc271LoadTask.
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
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.CatalogItemsBalanceListAdapter;
import com.talrilix.adapters.SuppliersListAdapter;
import com.talrilix.api.model.Cause;
import com.talrilix.fab.FloatingActionButton;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.interfaces.DialogParametersReciver;
import com.talrilix.interfaces.OnSetCategoryListener;
import com.talrilix.objects.CatalogItem;
import com.talrilix.objects.Department;
import com.talrilix.objects.Group;
import com.talrilix.objects.QtyBalanceCatalogItems;
import com.talrilix.objects.Supplier;
import com.talrilix.tasks.CatalogItemsBalanceLoadTask;
import com.talrilix.tasks.Doc271LoadTask;
import com.talrilix.tasks.LoadCauseRefundTask;
import com.talrilix.tasks.SuppliersLoadTask;
import com.talrilix.utils.UniRequest;
import com.talrilix.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Listens for search text, category picks and parameter maps. It also handles its own show and
 * dismiss events and the dismissal of the balance model picker.
 */
public class CatalogItemsBalanceDialog extends ComaxDialog
		implements SearchView.OnQueryTextListener, OnSetCategoryListener, DialogParametersReciver,
		DialogInterface.OnShowListener, DialogInterface.OnDismissListener

{
	/**
	 * Static, so the expanded/collapsed state of the button menu is shared by every instance. Each
	 * new dialog resets it to collapsed: 0 collapsed, 1 expanded.
	 */
	public static int count = 0;
	/**
	 * Holds the dialog window's attributes. Only its x and y are set, and they are passed as the
	 * popup's screen offsets.
	 */
	WindowManager.LayoutParams dialogLayoutParams;
	/**
	 * Filled by setCause once LoadCauseRefundTask delivers. It is handed to CauseSelectDialog when
	 * the document button is tapped.
	 */
	ArrayList<Cause> causes;
	/**
	 * Month first, matching the MM/dd/yyyy order that the date labels are converted to before a
	 * search.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
	protected SearchView searchView = null;
	protected GridView gridView = null;
	private View filter = null;
	/**
	 * Rows ticked in the grid, read from adapter.getSumBalance() just before a document request.
	 * It is also passed to the adapter built in onShow.
	 */
	ArrayList<QtyBalanceCatalogItems> balanceItems = null;
	protected CatalogItemsBalanceListAdapter adapter = null;
	protected CatalogItemsBalanceLoadTask loadTask = null;
	/**
	 * Sent as "1" only when it equals "true", otherwise as "0". The barcode sort toggle sets it,
	 * and so does setParameters from the "desc" key.
	 */
	String IsSortDesc = "";
	/**
	 * First positional load argument. No code in this class reassigns it.
	 */
	String sort_by_barcode = "BarKod";
	/**
	 * Null means no category, and then an empty string is sent.
	 */
	Long category = null;
	String department = null;
	String supplier_code = null;
	/**
	 * Last supplier seen by checkLastSupplier. It starts empty, so the first supplier picked
	 * counts as a change and resets the check boxes.
	 */
	private String supplier_code_new = "";
	String from_date = null;
	String to_date = null;
	/**
	 * The three flags are sent as "1" when set and "2" when not.
	 */
	boolean archive = false;
	boolean blockForProcurement = false;
	boolean blockForSale = false;
	/**
	 * Sent only while balance_model is non-empty. Otherwise an empty string goes in its place.
	 */
	long balance_model_id;
	/**
	 * When true, each load runs with no arguments and ignores every filter field. clearRows sets
	 * it, and choosing a department, supplier, date, model or ticked flag clears it.
	 */
	boolean ifreset = false;
	protected String searchText = "";
	String balance_model = "";
	/**
	 * Each state is 0 or 1 and flips on every tap of its control.
	 */
	int barcodeSortState = 0;
	int nameSortState = 0;
	int menuOpenState = 0;
	int checkBoxModeState = 0;
	private ArrayList<Supplier> suppliers = new ArrayList<Supplier>();
	protected Supplier selectedSupplier = null;
	/**
	 * Code of the cause picked in CauseSelectDialog, as a string. It is the third argument of the
	 * document request and is null when no cause was picked.
	 */
	String returnType = null;
	/**
	 * Created in onShow, so it is null until the dialog is first shown.
	 */
	protected Handler handler = null;
	/**
	 * Parameter map from the constructor. While it is non-null, several paths call setParameters
	 * instead of starting a load.
	 */
	HashMap<String, Object> filters = null;
	/**
	 * Posted 5000 ms after a search text change or submit, and removed again whenever a newer
	 * change reschedules it. It stops the earlier load, empties the adapter and starts a fresh
	 * task on the current fields.
	 */
	private Runnable start_search = new Runnable()
	{
		public void run()
		{
			if (loadTask != null)
				loadTask.cancel(true);
			adapter.clear();
			loadTask = new CatalogItemsBalanceLoadTask(context, adapter);

			if (ifreset)
			{
				loadTask.execute();
			}
			else
			{
				// Argument order: sort field, department, category, archive, procurement block,
				// search text, model id, descending, from date, to date, sale block, supplier. For
				// example, department "12", category 7, archive ticked, text "milk", no model,
				// descending, no dates and supplier "300" give
				// ("BarKod","12","7","1","2","milk","","1","","","2","300").
				loadTask.execute(sort_by_barcode, department, category != null ? String.valueOf(category) : "",
					archive ? "1" : "2", blockForProcurement ? "1" : "2", searchText,
					balance_model.length() > 0 ?String.valueOf(balance_model_id) : "", IsSortDesc.equals("true")? "1" : "0",
					from_date != null ? from_date : "", to_date != null ? to_date : "", blockForSale ? "1" : "2",
					supplier_code != null ?  supplier_code : "");
			}
		}
	};
	SuppliersListAdapter suppliersAdapter;
	FloatingActionButton fabPlus;
	FloatingActionButton fabMenu;
	FloatingActionButton fabMagnify;
	FloatingActionButton fabCheckBox;
	FloatingActionButton fabDocument;
	String currentDate;
	PopupWindow popupWindow;

	// PopupWindow elements
	TextView fromDateView;
	TextView toDateView;
	TextView supplierView;
	TextView departmentView;
	TextView balanceModelView;

	LinearLayout departmentLayout;
	LinearLayout balanceModelLayout;
	LinearLayout sortByBarcodeLayout;
	LinearLayout sortByNameLayout;
	LinearLayout clearSelectionLayout;
	LinearLayout supplierLayout;

	ImageView sortBarcodeImageView;
	ImageView nameSortImageView;

	CheckBox archiveCheckBox;
	CheckBox blockProcurementCheckBox;
	CheckBox blockSaleCheckBox;

	ArrayList<String> causeNames;

	/**
	 * Starts the supplier and cause loads, finds the buttons and the filter popup's views, and
	 * routes their clicks to onClick. The grid adapter is not made here but in onShow, so code
	 * that uses the adapter needs the dialog to have been shown.
	 */
	public CatalogItemsBalanceDialog(Context context, MainContentFragment container, HashMap<String, Object> parameters)
	{
		super(context, R.layout.dialog_catalog_items);

		// The supplier adapter starts with no data. SuppliersLoadTask is handed this dialog along
		// with the adapter.
		suppliersAdapter = new SuppliersListAdapter(context, R.layout.simple_list_item, null);
		new SuppliersLoadTask(context, suppliersAdapter, this).execute();

		fabPlus = (FloatingActionButton) findViewById(R.id.fab_plus);
		fabMenu = (FloatingActionButton) findViewById(R.id.fab_menu);
		fabMagnify = (FloatingActionButton) findViewById(R.id.fab_magnify);
		fabCheckBox = (FloatingActionButton) findViewById(R.id.fab_check_box);
		fabDocument = (FloatingActionButton) findViewById(R.id.fab_document);

		// Only the plus button stays visible. The other four appear when plus is tapped.
		fabMenu.setVisibility(View.GONE);
		fabMagnify.setVisibility(View.GONE);
		fabCheckBox.setVisibility(View.GONE);
		fabDocument.setVisibility(View.GONE);
		// Because count is static, resetting it here stops a previous instance's expanded state
		// from carrying over.
		count = 0;

		Date d = new Date();
		// Captured once when the dialog is built and sent as the date of every document request
		// made from this instance.
		currentDate = dateFormat.format(d);

		//set icon backgrounds
		fabDocument.setBackgroundResource(R.drawable.file_document_dim);
		fabCheckBox.setBackgroundResource(R.drawable.checkbox_catalog_items);

		this.filters = parameters;

		super.setLeftTopMargins(0, 50);

		getWindow().setBackgroundDrawableResource(R.drawable.window_white);

		searchView = (SearchView) findViewById(R.id.search);
		gridView = (GridView) findViewById(R.id.table);

		//inflate the popup window layout
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The popup content is inflated once and its views are looked up from it below. They keep
		// their values between openings of the popup.
		popupWindow = new PopupWindow(inflater.inflate(R.layout.popup_example, null, false), LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT, true);


		fromDateView = popupWindow.getContentView().findViewById(R.id.from_date);
		toDateView = popupWindow.getContentView().findViewById(R.id.to_date);
		supplierView = popupWindow.getContentView().findViewById(R.id.supplier_TV);
		departmentView = popupWindow.getContentView().findViewById(R.id.department_TV);
		balanceModelView = popupWindow.getContentView().findViewById(R.id.balance_model_TV);

		departmentLayout = popupWindow.getContentView().findViewById(R.id.deparmnet_layout);
		balanceModelLayout = popupWindow.getContentView().findViewById(R.id.balance_model_layout);
		sortByBarcodeLayout = popupWindow.getContentView().findViewById(R.id.sort_by_barcode_layout);
		sortByNameLayout = popupWindow.getContentView().findViewById(R.id.sort_by_name_layout);
		clearSelectionLayout = popupWindow.getContentView().findViewById(R.id.clear_selection_layout);
		supplierLayout = popupWindow.getContentView().findViewById(R.id.supplier_layout);

		sortBarcodeImageView = popupWindow.getContentView().findViewById(R.id.sort_barcode_image_view);
		nameSortImageView = popupWindow.getContentView().findViewById(R.id.name_sort_image_view);

		archiveCheckBox = popupWindow.getContentView().findViewById(R.id.archive_check_box);
		blockProcurementCheckBox = popupWindow.getContentView().findViewById(R.id.block_procurement_check_box);
		blockSaleCheckBox = popupWindow.getContentView().findViewById(R.id.block_sale_check_box);

		// Every clickable part of the popup is dispatched by id in onClick.
		fromDateView.setOnClickListener(this);
		toDateView.setOnClickListener(this);
		departmentLayout.setOnClickListener(this);
		balanceModelLayout.setOnClickListener(this);
		sortByBarcodeLayout.setOnClickListener(this);
		sortByNameLayout.setOnClickListener(this);
		clearSelectionLayout.setOnClickListener(this);
		supplierLayout.setOnClickListener(this);

		// The filter view's click listener is attached only in onShow.
		filter = findViewById(R.id.filter);
		//Set OnClickListeners
		fabPlus.setOnClickListener(this);
		fabMenu.setOnClickListener(this);
		fabMagnify.setOnClickListener(this);
		fabCheckBox.setOnClickListener(this);
		fabDocument.setOnClickListener(this);

		// This dialog handles its own show and dismiss. onShow builds the grid adapter and starts
		// the first load.
		setOnShowListener(this);
		setOnDismissListener(this);

		// The search field's plate and text views are found by platform resource name. The plate
		// is made transparent only if it was found.
		int srchId = AppUtils.getResourceId(searchView, "android:id/search_plate", null, null);
		final View vw = searchView.findViewById(srchId);
		if (vw != null)
			vw.setBackgroundColor(Color.TRANSPARENT);

		AutoCompleteTextView txtsearch = (AutoCompleteTextView) AppUtils.findSearchViewByResource(searchView,
			"android:id/search_src_text", null, null);
		txtsearch.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		txtsearch.setGravity(Gravity.CENTER_VERTICAL);
		txtsearch.setTextSize(15);

		// Must exist before LoadCauseRefundTask is started, because setCause appends the names to
		// it.
		causeNames = new ArrayList<>();
		new LoadCauseRefundTask(context, this).execute();
	}

	/**
	 * Converts density-independent pixels into screen pixels for the popup offsets.
	 */
	private int dpToPx(int dp)
	{
		return Utils.dpToPx(getContext(), dp);
	}

	/**
	 * Resets the item check boxes when a different supplier is chosen
	 */
	public void checkLastSupplier(String newSupplier)

	{
		if (supplier_code_new.equals(newSupplier))
			adapter.setCheckBoxClean(0);
		else
		{
			adapter.setCheckBoxClean(1);
			adapter.setCheckBox(0);
			checkBoxModeState = 0;
			fabDocument.setBackgroundResource(R.drawable.file_document_dim);
			fabDocument.setClickable(false);
			fabCheckBox.setBackgroundResource(R.drawable.checkbox_catalog_items);
			supplier_code_new = newSupplier;
		}
	}

	/**
	 * Resets every filter label and value, and sets ifreset so the next load runs unfiltered. Sort
	 * states and search text are left as they are. With t == 1 the row check boxes are also hidden
	 * and cleared.
	 */
	public void clearRows(int t)
	{
		departmentView.setText(R.string.department);
		balanceModelView.setText(R.string.model);
		fromDateView.setText(R.string.from_date);
		toDateView.setText(R.string.to_date);
		supplierView.setText(R.string.supplier);

		department = null;
		category = null;
		balance_model = "";
		from_date = null;
		to_date = null;
		archive = false;
		blockForProcurement = false;
		blockForSale = false;
		supplier_code = null;
		// Clearing also nulls supplier_code, so the magnify button refuses to search until a
		// supplier is picked again. That pick sets ifreset back to false.
		ifreset = true;

		if (t == 1)
		{
			adapter.setCheckBox(0);
			adapter.setCheckBoxClean(1);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Executes document request using specified cause id and item array
	 *
	 * @see #returnType
	 */
	public void executeDoc271()
	{

		Dialog dialog;

		// Null from the adapter and an empty selection both lead to the same "items_no_choose"
		// message, and no request is sent in either case.
		if (adapter != null && adapter.getSumBalance() != null)
		{
			balanceItems = adapter.getSumBalance();

			// The request carries the selected supplier, the date captured at construction and the
			// cause code picked in CauseSelectDialog.
			if (balanceItems != null && balanceItems.size() > 0)
				new Doc271LoadTask(context, balanceItems, this)
					.execute(supplier_code, currentDate, returnType);
			else
			{
			    dialog  = new ExceptionDialog(CatalogItemsBalanceDialog.this.getContext(),
                            CatalogItemsBalanceDialog.this.getContext().getString(R.string.items_no_choose), "", null);
                dialog.show();
			}
		}
		else
		{
            dialog  = new ExceptionDialog(CatalogItemsBalanceDialog.this.getContext(),
                    CatalogItemsBalanceDialog.this.getContext().getString(R.string.items_no_choose), "", null);
            dialog.show();
		}
	}

	public void getDepartmentAndCategoryParams(Department department, Group category)
	{
		// Acts only when department or category differs from the stored one. A null department
		// keeps the old one unless the category is null too, and a null category clears it. The
		// label is left untouched when only a category is given.
		if (this.department == null || department == null || !this.department.equals(department.getCode()) || this.category == null ||
				category == null || !this.category.equals(category.getCode()))
		{
			if (department != null)
				this.department = department.getCode();
			else if (category == null)
				this.department = null;

			this.category = category != null ? category.getCode() : null;
			// Only stores the values and updates the label, with no load. Compare setCategory,
			// which reloads.
			ifreset = false;

			// For example, department "Dairy" with no category gives the label limit_by followed
			// by "(Dairy)". A category with no department leaves the label as it was.
			if (department == null && category == null)
				departmentView.setText(context.getString(R.string.limit_by));
			else if (department != null && category == null)
				departmentView.setText(context.getString(R.string.limit_by) + "(" + department.getName() + ")");
			else if (department != null)
				departmentView.setText(context.getString(R.string.limit_by) + "(" + department.getName() + "/" +
						category.getName() + ")");
		}
	}

	public ArrayList<Supplier> getSuppliers()
	{
		return suppliers;
	}

	/**
	 * Dispatches by view id. Every case, including the ones that stop early, falls through to
	 * super.onClick.
	 */
	@Override
	public void onClick(View v)
	{
		Dialog dialog;

		switch (v.getId())
		{
			case R.id.deparmnet_layout:
				// Hands this dialog over as the OnSetCategoryListener, along with the current
				// supplier code or an empty string.
				DepartmentAndCategorySelectDialog categoryDialog = new
					DepartmentAndCategorySelectDialog(context, this, supplier_code != null ? supplier_code : "");
				categoryDialog.show();
				break;
			case R.id.balance_model_layout:
				// Its dismissal goes to this dialog's onDismiss, which reads the picked model.
				dialog = new CatalogBalanceModelSelectDialog(getContext());
				dialog.setOnDismissListener(this);
				dialog.show();
				break;
			case R.id.supplier_layout:
				// Removes the error mark that magnify or the document button set when no supplier
				// was chosen.
				supplierView.setError(null);
				dialog = new SupplierSelectDialog(getContext(), suppliers, 0);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						selectedSupplier = ((SupplierSelectDialog) dialog).getSelected();

						// A pick stores the code as a string, shows the name and passes the code
						// to checkLastSupplier. No pick clears the supplier and empties the label,
						// and ifreset is left as it was.
						if (selectedSupplier != null)
						{
							supplier_code = selectedSupplier.getCode().toString();
							ifreset = false;
							supplierView.setText(selectedSupplier.getName());
							checkLastSupplier(supplier_code);
						}
						else
						{
							supplier_code = null;
							supplierView.setText("");
						}
					}
				});

				dialog.show();
				break;
			case R.id.from_date:

				// The picker writes the chosen date into the label. Magnify later reads the date
				// back from that label's text. ifreset is cleared as soon as the picker opens,
				// even if no date is chosen.
				DatePickerFragment frmDate = new DatePickerFragment(true);
				frmDate.setContainer(fromDateView, (short) 1);
				Activity activity1 = this.getActivity();
				frmDate.show(activity1.getFragmentManager(), "datePicker");
				ifreset = false;
				break;
			case R.id.to_date:

				DatePickerFragment toDate = new DatePickerFragment(true);
				toDate.setContainer(toDateView, (short) 1);
				// Unlike the from-date case, the hosting activity comes from the application's
				// current activity.
				Activity activity2 = ComaxApplication.getInstance().getCurrentActivity();
				toDate.show(activity2.getFragmentManager(), "datePicker");
				ifreset = false;
				break;
			case R.id.sort_by_barcode_layout:
				// Only flips the icon and IsSortDesc. The new order takes effect on the next load,
				// which sends "1" for descending.
				if (barcodeSortState == 0)
				{
					sortBarcodeImageView.setBackgroundResource(R.drawable.sort_descending);
					IsSortDesc = "true";
					barcodeSortState = 1;
				}
				else
				{
					sortBarcodeImageView.setBackgroundResource(R.drawable.sort_ascending);
					IsSortDesc = "false";
					barcodeSortState = 0;
				}

				adapter.setCheckBoxClean(0);
				break;
			case R.id.sort_by_name_layout:
				if (nameSortState == 0)
				{
					nameSortImageView.setBackgroundResource(R.drawable.sort_descending);
					nameSortState = 1;
				}
				else
				{
					nameSortImageView.setBackgroundResource(R.drawable.sort_ascending);
					nameSortState = 0;
				}
				break;
			case R.id.clear_selection_layout:
				clearRows(0);
				break;

			case R.id.fab_plus:

				// Expands or collapses the button menu. When it expands, the document button is
				// clickable only if check box mode is already on. When it collapses, the filter
				// popup is closed as well.
				if (count == 0)
				{
					fabMenu.setVisibility(View.VISIBLE);
					fabMagnify.setVisibility(View.VISIBLE);
					fabCheckBox.setVisibility(View.VISIBLE);
					fabDocument.setVisibility(View.VISIBLE);

					fabDocument.setClickable(false);

					count = 1;

					if (checkBoxModeState == 1)
					{
						fabDocument.setClickable(true);
					}
				}
				else
				{
					fabMenu.setVisibility(View.GONE);
					fabMagnify.setVisibility(View.GONE);
					fabCheckBox.setVisibility(View.GONE);
					fabDocument.setVisibility(View.GONE);
					popupWindow.dismiss();
					menuOpenState = 0;
					count = 0;
				}

				break;

			case R.id.fab_document:

			    // A document needs a supplier. Without one, an empty error mark is put on the
			    // supplier label and nothing else happens.
			    if (supplier_code == null)
				{
					supplierView.setError("");
					break;
				}

				supplierView.setError(null);
				// If a cause is picked, its code becomes returnType and the request is sent at
				// once. If none is picked, returnType is cleared and nothing is sent.
				dialog = new CauseSelectDialog(context, causes);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{

					@Override
					public void onDismiss(DialogInterface dialog)
					{
						Cause cause = ((CauseSelectDialog) dialog).getSelected();

						if (cause != null)
						{
							returnType = cause.getCode().toString();

							executeDoc271();
						}
						else returnType = null;
					}
				});

				dialog.show();
				break;

			case R.id.fab_menu:
				// Toggles the filter popup. It opens 100dp and 230dp from the top-left, converted
				// to pixels.
				if (menuOpenState == 0)
				{
					WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
					Display display = windowManager.getDefaultDisplay();

					Point size = new Point();
					display.getSize(size);

					dialogLayoutParams = getWindow().getAttributes();

					//Set given values for popup window position
					dialogLayoutParams.x = dpToPx(100);
					dialogLayoutParams.y = dpToPx(230);
					// With focus and outside touch off, the popup neither takes key input from the
					// dialog nor closes on taps elsewhere. Tapping the menu button again, plus,
					// magnify or dismissing the dialog closes it.
					popupWindow.setFocusable(false);
					popupWindow.setTouchable(true);
					popupWindow.setOutsideTouchable(false);
					popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

					popupWindow.showAtLocation((View) findViewById(R.id.fab_menu), Gravity.NO_GRAVITY, dialogLayoutParams.x,
							dialogLayoutParams.y);
					menuOpenState = 1;
				}
				else
				{
					popupWindow.dismiss();
					menuOpenState = 0;
				}
				break;

			case R.id.fab_check_box:
				// Check box mode needs a supplier. Without one this does nothing, and unlike
				// magnify it sets no error mark.
				if (supplier_code != null)
				{
					if (checkBoxModeState == 0)
					{
						// Turning the mode on shows the row boxes, lights the document button and
						// makes it clickable. Turning it off reverses all three.
						adapter.setCheckBox(1);
						adapter.setCheckBoxClean(0);
						adapter.notifyDataSetChanged();
						checkBoxModeState = 1;
						fabDocument.setBackgroundResource(R.drawable.file_document);
						fabDocument.setClickable(true);
						fabCheckBox.setBackgroundResource(R.drawable.checkbox_multiple_blank);
					}
					else
					{
						adapter.setCheckBox(0);
						adapter.setCheckBoxClean(0);
						adapter.notifyDataSetChanged();
						checkBoxModeState = 0;
						fabDocument.setBackgroundResource(R.drawable.file_document_dim);
						fabDocument.setClickable(false);
						fabCheckBox.setBackgroundResource(R.drawable.checkbox_catalog_items);
					}
				}
				break;

			case R.id.fab_magnify:

				// A search needs a supplier. Without one, an empty error mark goes on the supplier
				// label and no load starts.
				if (supplier_code == null)
				{
					supplierView.setError("");
					break;
				}

				// The flags follow the check boxes on each search.
				archive = false;
				blockForProcurement = false;
				blockForSale = false;

				if (archiveCheckBox.isChecked())
				{
					archive = true;
					ifreset = false;
				}

				if (blockProcurementCheckBox.isChecked())
				{
					blockForProcurement = true;
					ifreset = false;
				}

				if (blockSaleCheckBox.isChecked())
				{
					blockForSale = true;
					ifreset = false;
				}

				popupWindow.dismiss();
				menuOpenState = 0;

				//converted chosen from dates to USA format
				if(fromDateView.getText().toString().contains("/")) {
					String fromDateParts[] = fromDateView.getText().toString().split("/");
					from_date = fromDateParts[1] + "/" + fromDateParts[0] + "/" + fromDateParts[2];
				}

				if(toDateView.getText().toString().contains("/")) {
					String toDateParts[] = toDateView.getText().toString().split("/");
					to_date = toDateParts[1] + "/" + toDateParts[0] + "/" + toDateParts[2];
				}

				// Builds the same twelve arguments as start_search, in the same order. The old
				// task is replaced without a cancel call here.
				adapter.clear();
				loadTask = new CatalogItemsBalanceLoadTask(getContext(), adapter);

				if (ifreset)
				{
					loadTask.execute();
				}
				else
				{
					loadTask.execute(sort_by_barcode, department, category != null ? String.valueOf(category) : "",
						archive ? "1" : "2", blockForProcurement ? "1" : "2", searchText,
						balance_model.length() > 0 ? String.valueOf(balance_model_id) : "", IsSortDesc.equals("true") ? "1" : "0",
						from_date != null ? from_date : "", to_date != null ? to_date : "", blockForSale ? "1" : "2",
						supplier_code != null ? supplier_code : "");
				}
				break;
		}

		super.onClick(v);
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// This listener also receives this dialog's own dismissal, which closes the filter popup
		// and drops a pending search. Otherwise it acts only on the balance model picker, and
		// only when something was picked.
		if (dialog == this)
		{
			popupWindow.dismiss();
			menuOpenState = 0;
			if (handler != null)
				handler.removeCallbacks(start_search);
		}
		// A picked model is stored by name and code. The non-empty name is what makes later loads
		// send the code.
		if (dialog instanceof CatalogBalanceModelSelectDialog)
		{
			CatalogBalanceModelSelectDialog selectDialog = (CatalogBalanceModelSelectDialog)dialog;
			if (selectDialog.getSelected() != null)
			{
				balanceModelView.setText(selectDialog.getSelected().getName());
				balance_model = selectDialog.getSelected().getName();
				balance_model_id = selectDialog.getSelected().getCode();
				ifreset = false;
			}
		}
	}

	/**
	 * Only a change that survives trimming reschedules the search, so "milk" followed by "milk "
	 * keeps the earlier text. Typing "mi" and then "milk" within five seconds gives a single
	 * search for "milk".
	 */
	@Override
	public boolean onQueryTextChange(String query)
	{
		if (searchText.trim().compareTo(query.trim()) != 0)
		{
			searchText = query;
			handler.removeCallbacks(start_search);
			// Returning false leaves the SearchView's default handling in place.
			handler.postDelayed(start_search, 5000);
		}

		return false;
	}

	/**
	 * If the session is not logged in on a branch, the user is sent to LoginActivity, the hosting
	 * Activity is finished and any pending search is dropped.
	 */
	@Override
	public boolean onQueryTextSubmit(String query)
	{
		if (!UniRequest.isLogged() || !UniRequest.isOnBranch())
		{
			Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			((Activity)context).finish();
			handler.removeCallbacks(start_search);
			return false;
		}
			// With a parameter map, a submit only re-applies the map and neither keeps the query
			// nor loads. Without one, the query goes through the same five-second delay as typing.
			if (filters != null)
				setParameters(filters);
			else
			{
				searchText = query;
				handler.removeCallbacks(start_search);
				handler.postDelayed(start_search, 5000);
			}

		return false;
	}

	@Override
	public void onShow(DialogInterface dialog)
	{
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>
			(this.getContext(), R.layout.spinner_layout,
				context.getResources().getStringArray(R.array.catalog_sort));

		// The grid adapter is created here rather than in the constructor, so adapter calls in
		// checkLastSupplier, clearRows(1) and the sort and check box clicks need the dialog to
		// have been shown.
		adapter = new CatalogItemsBalanceListAdapter(context, R.id.list_name, null, balanceItems);
		gridView.setAdapter(adapter);

		gridView.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{

				// Fires when the last row is visible. For example, a first visible row of 0, 10
				// visible rows and 10 in total load the next page, continuing after the adapter's
				// last item.
				boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
				if (loadMore)
				{
					if (loadTask != null && !loadTask.isRunning() && adapter.getCount() > 0)
					{
						CatalogItem lastItem = adapter.getlastItem();
						if (lastItem != null && adapter.hasMoreRows())
						{
							// With a parameter map, paging stops whenever the archive, procurement
							// and model fields already equal the map's values. Otherwise they are
							// copied from the map before the next page is loaded.
							if (filters != null)
							{
								if ((archive == (Boolean)filters.get("archive")) &&
									blockForProcurement == ((Boolean)filters.get("procurements")) &&
									balance_model.equals((String)filters.get("balance_model")))
									return;
								else
								{
									archive = (Boolean)filters.get("archive");
									blockForProcurement = (Boolean)filters.get("procurements");
									balance_model = (String)filters.get("balance_model");
									balance_model_id = (Long)filters.get("balance_model_id");
								}
							}
							loadTask = new CatalogItemsBalanceLoadTask(context, adapter);
							loadTask.setLastItem(lastItem);
							loadTask.execute(sort_by_barcode, department, category != null ? String.valueOf(category) : "",
								archive ? "1" : "2", blockForProcurement ? "1" : "2", searchText,
								balance_model.length() > 0 ? String.valueOf(balance_model_id) : "", IsSortDesc.equals("true")? "1" : "0",
								from_date != null ? from_date : "", to_date != null ? to_date : "", blockForSale ? "1" : "2",
								supplier_code != null ?  supplier_code : "");
						}
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}
		});

		// With a parameter map, the first show only applies it. Without one, an unfiltered load
		// starts.
		if (filters != null)
		{
			setParameters(filters);
		}

		else
		{
			loadTask = new CatalogItemsBalanceLoadTask(context, adapter);
			loadTask.execute();
		}

		// The handler is created before the query listener is attached, so onQueryTextChange never
		// finds it null.
		handler = new Handler();
		searchView.setOnQueryTextListener(this);
		filter.setOnClickListener(this);
	}

	/**
	 * Reached from the category picker. Unlike getDepartmentAndCategoryParams, a null department
	 * or category keeps the stored value, and the method reloads. A category with no department
	 * matches none of the branches below, so it is stored but nothing loads.
	 */
	@Override
	public void setCategory(Department department, Group category)
	{
		if (this.department == null || department == null || !this.department.equals(department.getCode()) || this.category == null ||
			category == null || !this.category.equals(category.getCode()))
		{
			if (department != null)
			{
				this.department = department.getCode();
				ifreset = false;
			}

			if (category != null)
				this.category = category.getCode();

			if (department == null && category == null)
			{
				// All three branches do the same thing: without a parameter map they empty the
				// adapter and reload with the current fields, and with one they re-apply the map.
				if (filters == null)
				{
					adapter.clear();
					loadTask = new CatalogItemsBalanceLoadTask(getContext(), adapter);
					if (ifreset)
					{
						loadTask.execute();
					}
					else
					{
						loadTask.execute(sort_by_barcode, this.department, this.category != null ? String.valueOf(this.category) : "",
							archive ? "1" : "2", blockForProcurement ? "1" : "2", searchText,
							balance_model.length() > 0 ? String.valueOf(balance_model_id) : "", IsSortDesc.equals("true")? "1" : "0",
							from_date != null ? from_date : "", to_date != null ? to_date : "", blockForSale ? "1" : "2",
							supplier_code != null ?  supplier_code : "");
					}
				}
				else
					setParameters(filters);
			}

			else if (department != null && category == null)
			{
				if (filters == null)
				{
					adapter.clear();
					loadTask = new CatalogItemsBalanceLoadTask(getContext(), adapter);
					if (ifreset)
					{
						loadTask.execute();
					}
					else
					{
						loadTask.execute(sort_by_barcode, this.department, this.category != null ? String.valueOf(this.category) : "",
							archive ? "1" : "2", blockForProcurement ? "1" : "2", searchText,
							balance_model.length() > 0 ? String.valueOf(balance_model_id) : "", IsSortDesc.equals("true")? "1" : "0",
							from_date != null ? from_date : "", to_date != null ? to_date : "", blockForSale ? "1" : "2",
							supplier_code != null ?  supplier_code : "");
					}
				}
				else
					setParameters(filters);
			}

			else if (department != null && category != null)
			{
				if (filters == null)
				{
					adapter.clear();
					loadTask = new CatalogItemsBalanceLoadTask(getContext(), adapter);
					if (ifreset)
					{
						loadTask.execute();
					}
					else
					{
						loadTask.execute(sort_by_barcode, this.department, this.category != null ? String.valueOf(this.category) : "",
							archive ? "1" : "2", blockForProcurement ? "1" : "2", searchText,
							balance_model.length() > 0 ? String.valueOf(balance_model_id) : "", IsSortDesc.equals("true")? "1" : "0",
							from_date != null ? from_date : "", to_date != null ? to_date : "", blockForSale ? "1" : "2",
							supplier_code != null ?  supplier_code : "");
					}
				}
				else
					setParameters(filters);
			}
		}
	}

	/**
	 * Stores the causes and collects their names
	 *
	 * @see com.talrilix.api.model.Cause
	 */
	public void setCause(ArrayList<Cause> c)
	{
		this.causes = c;
		for (int i = 0; i < c.size(); i++)
		{
			causeNames.add(i, c.get(i).getName());
		}
	}

	/**
	 * The map must hold Boolean "archive" and "procurements", String "balance_model", Long
	 * "balance_model_id", String "desc" and String "department". Supplier, category, dates and
	 * ifreset are left untouched, and no load is started here.
	 */
	@Override
	public void setParameters(HashMap<String, ?> parameters)
	{
		Log.w("atf",(String)parameters.get("balance_model"));

		archive = (boolean)parameters.get("archive");
		blockForProcurement = (boolean)parameters.get("procurements");
		balance_model = (String)parameters.get("balance_model");
		balance_model_id = (Long)parameters.get("balance_model_id");
		IsSortDesc = (String)parameters.get("desc");
		department = (String)parameters.get("department");

		Log.w("atf",balance_model_id+"  balance model id");
	}

	/**
	 * Replaces the list reference. Supplier pickers opened after this call receive the new list.
	 */
	public void setSuppliers(ArrayList<Supplier> suppliers)
	{
		this.suppliers = suppliers;
	}

}
