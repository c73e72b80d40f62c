/*
 * Collects and submits a service task for one customer. The task has a handler, an optional
 * catalog item, a description and a note, plus a status, attribute and type chosen from three
 * spinners. The spinners are filled either from lists cached on the application singleton or by
 * load tasks that send their results back through update(). The customer, care-by and item fields
 * each run a search. They pick the match directly when there is exactly one, and otherwise open a
 * picker dialog. Submitting runs verify() and then passes a parameter map to ServiceUpdateTask,
 * which is given the list adapter and this dialog.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.ServiceListAdapter;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.interfaces.Updateable;
import com.talrilix.objects.Attribute;
import com.talrilix.objects.CatalogItem;
import com.talrilix.objects.Customer;
import com.talrilix.objects.Service;
import com.talrilix.objects.Status;
import com.talrilix.objects.Type;
import com.talrilix.tasks.CareBySelectInServiceLoadTask;
import com.talrilix.tasks.CustomersSelectInServiceLoadTask;
import com.talrilix.tasks.ItemsLoadTask;
import com.talrilix.tasks.ServiceAttributeLoadTask;
import com.talrilix.tasks.ServiceStatusLoadTask;
import com.talrilix.tasks.ServiceTypeLoadTask;
import com.talrilix.tasks.ServiceUpdateTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

/**
 * One dialog serves both adding and editing, chosen by mode. It is the click listener for every
 * button and label, and it is the Updateable target of the spinner load tasks, so the cached lists
 * and the spinners are refreshed in one place.
 */
@SuppressLint("NewApi")
public class ServiceTaskDetailsDialog extends ComaxDialog implements DialogInterface.OnShowListener, Updateable, DialogInterface.OnDismissListener, TextView.OnEditorActionListener {
	/**
	 * onClick sends "ADD" only for ADD, and any other mode value is sent as "UPDATE" and executed
	 * with the service id.
	 */
	public static final short ADD = 1, UPDATE = 2;
	private TextView close = null;
	EditText customer = null, careBy = null;
	TextView attributeText = null, statusText = null, typeText = null;
	private TextView date = null, time = null, price= null, priceTxt = null;
	EditText item = null;
	private TextView item_text = null , customer_text = null , careBy_text = null, status_text = null, attribute_text = null, type_text = null;
	private EditText description = null, makingNote = null;
	private Spinner attribute = null, status = null, type = null;
	private TextView submit = null;
	private Button add =null;
	/**
	 * Set only by a picker, a single search match, the application's current customer, or
	 * setService. verify() rejects the form while either one is null, even if the text field has
	 * text.
	 */
	Customer selectedCustomer =null, selectedCareBy = null;
	/**
	 * Optional. PrtC is added to the request only when an item was picked.
	 */
	CatalogItem selectedItem = null;

	private short mode;
	private String searchText;
	private ServiceListAdapter adapter = null;
	private Service service = null;
	private MainContentFragment fragment;
	/**
	 * Status code of the edited service, captured by setService in UPDATE mode. It is sent as
	 * OldStatusC, so it stays null when adding.
	 */
	private Long oldStatus = null;
	/**
	 * Chains to the main constructor, which finds the views and wires the listeners, and then
	 * stores the adapter passed on to ServiceUpdateTask.
	 */
	public ServiceTaskDetailsDialog(Context context, short mode, ServiceListAdapter adapter, MainContentFragment fragment) {
		this(context, mode, fragment);
		this.adapter = adapter;
	}
	/**
	 * The service is stored after the chain finishes. onShow later hands it to setService, which
	 * fills the fields in UPDATE mode.
	 */
	public ServiceTaskDetailsDialog(Context context, short mode, ServiceListAdapter adapter, Service service, MainContentFragment fragment) {
		this(context, mode, adapter, fragment);
		this.service = service;
	}
	/**
	 * Every field is first reset to its normal background so marks from an earlier failed submit
	 * disappear. Each check then runs without stopping early, so all invalid fields turn red at
	 * once and the caller gets true only when none failed.
	 */
	public boolean verify(){
		customer.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		careBy.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		statusText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		attributeText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		typeText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		description.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.edit_field_background));
		item.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		boolean hasError = false;
		// Position 0 is the "none" entry and INVALID_POSITION means the spinner has no adapter
		// yet. Rejecting both guarantees that onClick's position-1 lookup gets an index of 0 or
		// more.
		if(attribute.getSelectedItemPosition() == 0 || attribute.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
			attributeText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
			hasError = true;
		}
		if(type.getSelectedItemPosition() == 0 || type.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
			typeText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
			hasError = true;
		}
		if(status.getSelectedItemPosition() == 0|| status.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
			statusText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
			hasError = true;
		}
		// Typed text alone fails. A customer counts only after a search or picker has set
		// selectedCustomer.
		if(AppUtils.isEditTextEmpty(customer) || selectedCustomer == null){
			hasError = true;
			customer.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
		}
		if(AppUtils.isEditTextEmpty(careBy) || selectedCareBy == null){
			hasError = true;
			careBy.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
		}
		if(AppUtils.isEditTextEmpty(description)){
			hasError = true;
			description.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.edit_field_background_red));
		}
		return !hasError;
	}
	/**
	 * Finds every view, then pre-fills the customer field from the application's current customer
	 * when one is set. Each clickable view and the three search fields report to this dialog.
	 */
	public ServiceTaskDetailsDialog(Context context, short mode, MainContentFragment fragment) {
		super(context, R.layout.dialog_service_task_details, true, .60d);
		this.mode = mode;
		this.fragment = fragment;
		this.close = (TextView) this.findViewById(R.id.close);
		customer = (EditText) this.findViewById(R.id.customer);
		careBy = (EditText) this.findViewById(R.id.careBy);
		this.attributeText = (TextView) this.findViewById(R.id.attributeText);
		this.statusText = (TextView) this.findViewById(R.id.statusText);
		this.typeText = (TextView) this.findViewById(R.id.typeText);
		this.item = (EditText) this.findViewById(R.id.item);
		this.price = (TextView) this.findViewById(R.id.price);
		this.priceTxt = (TextView) this.findViewById(R.id.price_txt);
		this.description = (EditText) this.findViewById(R.id.description);
		this.makingNote = (EditText) this.findViewById(R.id.makingNote);
		this.attribute_text = (TextView) this.findViewById(R.id.attribute_text);
		this.type_text = (TextView) findViewById(R.id.type_text);
		this.status_text = (TextView) findViewById(R.id.status_text);
		this.item_text = (TextView) findViewById(R.id.item_text);
		this.customer_text = (TextView) findViewById(R.id.customer_text);
		this.careBy_text = (TextView) findViewById(R.id.care_by_text);
		this.status = (Spinner) this.findViewById(R.id.status);
		this.attribute = (Spinner) this.findViewById(R.id.attribute);
		this.type = (Spinner) this.findViewById(R.id.type);
		this.submit = (TextView) this.findViewById(R.id.submit);
		this.add = (Button) this.findViewById(R.id.add);
		this.date = (TextView) this.findViewById(R.id.date);
		this.time= (TextView) this.findViewById(R.id.until);
		if(ComaxApplication.getInstance().getCustomer()!=null){
			selectedCustomer = ComaxApplication.getInstance().getCustomer();
			customer.setText(String.format("%s",ComaxApplication.getInstance().getCustomer().getName()));
		}

		this.setOnShowListener(this);
		this.close.setOnClickListener(this);
		this.submit.setOnClickListener(this);
		this.customer.setOnClickListener(this);
		this.careBy.setOnClickListener(this);
		this.add.setOnClickListener(this);
		this.item.setOnClickListener(this);
		attribute_text.setOnClickListener(this);
		status_text.setOnClickListener(this);
		type_text.setOnClickListener(this);
		item_text.setOnClickListener(this);
		careBy_text.setOnClickListener(this);
		customer_text.setOnClickListener(this);
		this.item.setOnEditorActionListener(this);
		this.customer.setOnEditorActionListener(this);
		this.careBy.setOnEditorActionListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.add:
				// The application's current customer is replaced with a blank Customer before the
				// new-customer dialog opens. That dialog's dismissal comes back to this class's
				// onDismiss, which does nothing.
				CustomerUpdateDialog ci = new CustomerUpdateDialog(context, R.layout.dialog_update_customer_details, (short) 2);
				ComaxApplication.getInstance().setCustomer(new Customer());
				ci.setOnDismissListener(this);
				ci.show();
			break;
			case R.id.close:
				this.dismiss();
			break;
		case R.id.attribute_text:
			attribute.performClick();
			break;
		case R.id.care_by_text:
			// A label tap runs the same search as the keyboard Next action, using whatever text is
			// in the field, including empty text.
			openCareByDialog(findViewById(R.id.careBy));
			break;
		case R.id.customer_text:
			openCustomersDialog(findViewById(R.id.customer));
			break;
		case R.id.item_text:
			// Item search is blocked until a customer has been chosen, and a toast asks the user
			// to choose one first.
			if(selectedCustomer != null){
				openItemsDialog(findViewById(R.id.item));
			}else{
				Toast.makeText(getContext(), getContext().getString(R.string.please_select_customer_first), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.status_text:
			status.performClick();
			break;
		case R.id.submit:
			if(verify()){
				// verify() has already ensured that both customers are set and that all three
				// spinner positions are at least 1. Without it, the getCode() calls or the
				// position-1 lookups here would fail.
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("CareByC",selectedCareBy.getCode().toString());
				parameters.put("idxC",selectedCustomer.getCode().toString());
				parameters.put("IdxNm",selectedCustomer.getName());
				parameters.put("Description",description.getText().toString());
				// spinner position 0 is the "none" entry, so the list index is one less
				parameters.put("StatusC",ComaxApplication.getInstance().getStatuses().get(status.getSelectedItemPosition()-1).getC().toString());
				parameters.put("Remarks",makingNote.getText().toString());
				parameters.put("Mode",(mode==ADD) ? "ADD" : "UPDATE");
				// Same offset as the status. For example, attribute spinner position 3 reads
				// getAttributes().get(2).
				parameters.put("AttC",ComaxApplication.getInstance().getAttributes().get(attribute.getSelectedItemPosition()-1).getCode().toString());
				parameters.put("TypeC",ComaxApplication.getInstance().getTypes().get(type.getSelectedItemPosition()-1).getC().toString());
				// Present only when setService ran in UPDATE mode.
				if(oldStatus != null){
					parameters.put("OldStatusC",oldStatus.toString());
				}
				if(selectedItem != null){
					parameters.put("PrtC",selectedItem.getCode().toString());
				}
				ServiceUpdateTask su = new ServiceUpdateTask(this.getContext(), adapter, this);
				su.setParameters(parameters);
				// An added task is sent with no argument. An update passes the service's id, so
				// UPDATE mode needs a non-null service here.
				if(mode == ADD) {
					su.execute();
				}else{
					su.execute(service.getServiceC().toString());
				}
			}
			break;
			case R.id.type_text:
				type.performClick();
				break;
		}
		super.onClick(v);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	@Override
	public boolean onEditorAction(TextView v, int id, KeyEvent event) {

		if(id == EditorInfo.IME_ACTION_NEXT) {
			String content = ((EditText) v).getText().toString();
			if(content != null && content.length() > 0) {
				switch(v.getId()){
				case R.id.customer:
					openCustomersDialog(v);
					return true;
				case R.id.careBy:
					openCareByDialog(v);
					break;
				case R.id.item:
					openItemsDialog(v);
					return true;
				}
			}
		}
		return true;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		if(service != null){
			date.setText(service.getDate());
			time.setText(service.getTime());
		}
		// The adapters are cleared first so a spinner never keeps entries from an earlier show
		// while its list is still loading.
		status.setAdapter(null);
		attribute.setAdapter(null);
		type.setAdapter(null);
		if(ComaxApplication.getInstance().getStatuses() != null && ComaxApplication.getInstance().getStatuses().size() != 0) {
			// The array has one extra slot for "none". For example, 3 statuses give a 4-entry
			// array where status i appears at position i+1.
			String[] statusView = new String[ComaxApplication.getInstance().getStatuses().size() +1];
			statusView[0] = getContext().getString(R.string.none);
			for(int i =0;i < ComaxApplication.getInstance().getStatuses().size();i++) {
				statusView[i+1] = ComaxApplication.getInstance().getStatuses().get(i).getName();
			}
			ArrayAdapter<String> aa = new ArrayAdapter<String>(this.getContext(), R.layout.spinner_layout, statusView);
			status.setAdapter(aa);
			status.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
		}else{ ServiceStatusLoadTask stl = new ServiceStatusLoadTask(this.getContext(), this);
			stl.execute();
		}
		if(ComaxApplication.getInstance().getAttributes() != null && ComaxApplication.getInstance().getAttributes().size() != 0) {
			String[] attributesView = new String[ComaxApplication.getInstance().getAttributes().size() +1];
			attributesView[0] = getContext().getString(R.string.none);
			for(int i =0;i < ComaxApplication.getInstance().getAttributes().size();i++) {
				attributesView[i+1] = ComaxApplication.getInstance().getAttributes().get(i).getName();
			}
			ArrayAdapter<String> aa = new ArrayAdapter<String>(this.getContext(), R.layout.spinner_layout, attributesView);
			attribute.setAdapter(aa);
			attribute.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
		}else{
			// Same fallback as the statuses, this time for the attribute list.
			new ServiceAttributeLoadTask(this.getContext(), this).execute();
		}
		if(ComaxApplication.getInstance().getTypes() != null && ComaxApplication.getInstance().getTypes().size() != 0) {
			String[] typesView = new String[ComaxApplication.getInstance().getTypes().size() +1];
			typesView[0] = getContext().getString(R.string.none);
			for(int i =0;i < ComaxApplication.getInstance().getTypes().size();i++) {
				typesView[i+1] = ComaxApplication.getInstance().getTypes().get(i).getName();
			}
			ArrayAdapter<String> aa = new ArrayAdapter<String>(this.getContext(), R.layout.spinner_layout, typesView);
			type.setAdapter(aa);
			type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
		}else{
			// Same fallback as the statuses, this time for the type list.
			new ServiceTypeLoadTask(this.getContext(), this).execute();
			}
		// This runs after the adapters are set so that setSelection acts on filled spinners. A
		// spinner still waiting for its load keeps no selection from here.
		setService(service);
	}
	/**
	 * Searches care-by people for the field text. Exactly one result is taken directly, and zero
	 * or several results open a picker seeded with the same text.
	 */
	public void openCareByDialog(View view){
		searchText=((EditText) view).getText().toString();

		AsyncTask<String,Runnable,String> ldc = new CareBySelectInServiceLoadTask(this.context, null);
		ldc.execute(searchText);

		// wait for the search so the result count decides whether a picker is needed
		try {
			ldc.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		// A count other than 1, including zero, opens the picker. The picker's choice is applied
		// only if something was selected when it closes.
		if(ComaxApplication.getInstance().getCareBy().size() != 1 ) {
			CareBySelectDialog cbs = new CareBySelectDialog(ServiceTaskDetailsDialog.this.getContext(),searchText);
			cbs.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					CareBySelectDialog sdcb = (CareBySelectDialog) dialog;
					if(sdcb.getSelected()!=null) {
						selectedCareBy = sdcb.getSelected();
						// Shown as "Name (Kod)", the same pattern the customer field uses, which
						// openCustomersDialog relies on when it strips the suffix.
						careBy.setText(selectedCareBy.getName()+" ("+selectedCareBy.getKod()+")");
						item.requestFocus();
					}
				}

			});
			cbs.show();
		}else{
			Customer census = ComaxApplication.getInstance().getCareBy().get(0);
			selectedCareBy = census;
			careBy.setText(selectedCareBy.getName()+" ("+selectedCareBy.getKod()+")");
			item.requestFocus();
		}
	}
	public void openCustomersDialog(View view) {
		searchText=((EditText) view).getText().toString();
		// Only the text before the first "(" is searched. For example, "Levi (120)" becomes "Levi
		// ", so re-searching a filled field does not include the code suffix.
		searchText = searchText.split("\\(")[0];
		AsyncTask<String, Runnable, String> ldc = new CustomersSelectInServiceLoadTask(this.context, null);
		ldc.execute(searchText);
		try {
			ldc.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		// Zero or several matches open the picker. A single match goes straight to the else branch
		// and moves focus to the care-by field.
		if(ComaxApplication.getInstance().getCustomers().size() != 1) {
			CustomerSelectInServiceDialog csd = new CustomerSelectInServiceDialog(ServiceTaskDetailsDialog.this.getContext(),searchText);
			csd.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					CustomerSelectInServiceDialog sdc = (CustomerSelectInServiceDialog) dialog;
					if(sdc.getSelected()!=null) {
						selectedCustomer = sdc.getSelected();
						customer.setText(String.format("%s",selectedCustomer.getName()+" ("+selectedCustomer.getKod()+")"));
						careBy.requestFocus();
					}
				}

			});
			csd.show();
		}else{

			customer.setText(String.format("%s", ComaxApplication.getInstance().getCustomers().get(0).getName()+" ("+ComaxApplication.getInstance().getCustomers().get(0).getKod()+")"));
			selectedCustomer = ComaxApplication.getInstance().getCustomers().get(0);
			careBy.requestFocus();
		}
	}
	/**
	 * Searches catalog items for the field text. A single match fills the field and moves focus to
	 * the attribute label, and any other count opens ItemSelectDialog.
	 */
	public void openItemsDialog(View view) {
		searchText=((EditText) view).getText().toString();

		ItemsLoadTask ldc = new ItemsLoadTask(this.context, null);
		ldc.execute(searchText);
		try {
			ldc.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		// Any count other than exactly one goes to the picker.
		if(ComaxApplication.getInstance().getItem().size() != 1 ) {
			ItemSelectDialog isd = new ItemSelectDialog(ServiceTaskDetailsDialog.this.getContext(),searchText);
			isd.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					ItemSelectDialog sdc = (ItemSelectDialog) dialog;
					if(sdc.getSelected()!=null) {
						selectedItem = sdc.getSelected();
						// Only the item name is shown, without the code suffix that the customer
						// and care-by fields use.
						item.setText(selectedItem.getName());
						attributeText.requestFocus();
					}
				}

			});
			isd.show();
		}else{
			CatalogItem census = ComaxApplication.getInstance().getItem().get(0);
			selectedItem = census;
			item.setText(selectedItem.getName());
			attributeText.requestFocus();
		}
	}

	/**
	 * Always stores the service. Only in UPDATE mode does it copy the remark, description, spinner
	 * selections, customer and care-by into the form.
	 */
	public void setService(Service service) {
		this.service = service;
		if(mode==UPDATE){
			this.oldStatus =service.getStatusC();
			this.makingNote.setText(service.getRemark());
			this.description.setText(service.getDescription());
			Log.w("atf",service.getAttributeName());
			Log.w("atf",service.getStatusName());
			Log.w("atf", service.getTypeName());
			// Finds the cached status whose code equals the service's status and selects position
			// i+1 to account for the "none" entry.
			if(ComaxApplication.getInstance().getStatuses() != null && ComaxApplication.getInstance().getStatuses().size() != 0) {
				for (int i=0;i<ComaxApplication.getInstance().getStatuses().size();i++){
					if(ComaxApplication.getInstance().getStatuses().get(i).getC()== service.getStatusC()){
						Log.w("atf", "and here "+ComaxApplication.getInstance().getStatuses().get(i).getName());
						status.setSelection(i+1);
					break;
					}
				}
			}else{ ServiceStatusLoadTask stl = new ServiceStatusLoadTask(this.getContext(), this);
				stl.execute();
			}
			if(ComaxApplication.getInstance().getAttributes() != null && ComaxApplication.getInstance().getAttributes().size() != 0) {
				Log.w("atf","im here");
				for (int i=0;i<ComaxApplication.getInstance().getAttributes().size();i++){
					// Same lookup as the statuses, matching on the attribute code.
					if(ComaxApplication.getInstance().getAttributes().get(i).getCode() == service.getAttC()){
						Log.w("atf","and here");
						attribute.setSelection(i+1);
					break;}
				}
			}else{
				new ServiceAttributeLoadTask(this.getContext(), this).execute();
			}
			if(ComaxApplication.getInstance().getTypes() != null && ComaxApplication.getInstance().getTypes().size() != 0) {
				Log.w("atf","im here");
				for (int i=0;i<ComaxApplication.getInstance().getTypes().size();i++){
					// Same lookup again, matching the type code.
					if(ComaxApplication.getInstance().getTypes().get(i).getC() == service.getTypeC()){
						Log.w("atf","and here");
						type.setSelection(i+1);
						break;
					}
				}
			}else{
				new ServiceTypeLoadTask(this.getContext(), this).execute();
			}



			try {
				// Customer objects are built from the service's stored codes and names, so
				// verify() accepts them without a new search.
				selectedCustomer = new Customer(service.getIdxC().toString(), service.getIdxcName());
				selectedCareBy = new Customer(service.getCareByC().toString(), service.getCareByName());
				careBy.setText(selectedCareBy.getName());
				customer.setText(String.format("%s", selectedCustomer.getName()));
				item.setText(service.getTypeName());
			}catch(Exception e) { }
			}
		}

	@Override
	public void update(Object updated) {
		try {
			if(updated instanceof ArrayList && ((ArrayList)updated).size() > 0) {
				if(((ArrayList)updated).get(0) instanceof Status) {
					// The list is stored on the application first, so later shows of the dialog
					// skip loading. Submit also reads this stored list when it maps a spinner
					// position back to a code.
					ComaxApplication.getInstance().setStatuses(((ArrayList<Status>)updated));
					String[] statusView = new String[ComaxApplication.getInstance().getStatuses().size() +1];
					statusView[0] = getContext().getString(R.string.none);
					for(int i =0;i < ComaxApplication.getInstance().getStatuses().size();i++) {
						statusView[i+1] = ComaxApplication.getInstance().getStatuses().get(i).getName();
					}
					ArrayAdapter<String> aa = new ArrayAdapter<String>(this.getContext(), R.layout.spinner_layout, statusView);
					status.setAdapter(aa);
					status.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							// Choosing any status, including "none", clears the status label's
							// text.
							statusText.setText("");
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
				}
				else if(((ArrayList)updated).get(0) instanceof Type) {
					// Handled the same way as statuses: the list is cached, a "none" entry is
					// added in front, and the spinner is rebuilt.
					ComaxApplication.getInstance().setTypes(((ArrayList<Type>)updated));
					String[] typesView = new String[ComaxApplication.getInstance().getTypes().size() +1];
					typesView[0] = getContext().getString(R.string.none);
					for(int i =0;i < ComaxApplication.getInstance().getTypes().size();i++) {
						typesView[i+1] = ComaxApplication.getInstance().getTypes().get(i).getName();
					}
					ArrayAdapter<String> aa = new ArrayAdapter<String>(this.getContext(), R.layout.spinner_layout, typesView);
					type.setAdapter(aa);
					type.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							typeText.setText("");
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
				}
				else if(((ArrayList)updated).get(0) instanceof Attribute) {
					// Attributes follow the same pattern, and later selections clear the attribute
					// label.
					ComaxApplication.getInstance().setAttributes(((ArrayList<Attribute>)updated));
					String[] attributesView = new String[ComaxApplication.getInstance().getAttributes().size() +1];
					attributesView[0] = getContext().getString(R.string.none);
					for(int i =0;i < ComaxApplication.getInstance().getAttributes().size();i++) {
						attributesView[i+1] = ComaxApplication.getInstance().getAttributes().get(i).getName();
					}
					ArrayAdapter<String> aa = new ArrayAdapter<String>(this.getContext(), R.layout.spinner_layout, attributesView);
					attribute.setAdapter(aa);
					attribute.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							attributeText.setText("");
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
				}
			}else if(updated instanceof Double) {

				// Formatted to two decimals after a tab. For example, 12.5 displays as the price
				// label, a colon, a tab, then "12.50". The price and its caption become visible
				// only when a price arrives.
				this.price.setText(getContext().getString(R.string.price)+":\t"+String.format("%.2f",((Double)updated).doubleValue()));
				this.price.setVisibility(View.VISIBLE);
				this.priceTxt.setVisibility(View.VISIBLE);

			}
			} catch (Exception e) { e.printStackTrace(); }

	}
}
