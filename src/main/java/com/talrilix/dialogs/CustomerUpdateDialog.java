/*
 * Shows a form for creating a new customer or editing the application's current one, and sends the
 * result to a background save task. The group, city, price-list and agent fields are lookups. Each
 * one runs a load task, then either fills the field from the single match or opens a selection
 * dialog, and the chosen code and name go into the shared `customer` object. Submit copies the
 * free-text fields into that same object and checks that name, city and group are not empty. It
 * then starts `CustomerUpdateTask` with an add or update command chosen by `mode`.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.objects.Agent;
import com.talrilix.objects.City;
import com.talrilix.objects.Customer;
import com.talrilix.objects.Group;
import com.talrilix.objects.PriceList;
import com.talrilix.tasks.CustomerAgentLoadTask;
import com.talrilix.tasks.CustomerCityLoadTask;
import com.talrilix.tasks.CustomerGroupLoadTask;
import com.talrilix.tasks.CustomerPriceListLoadTask;
import com.talrilix.tasks.CustomerUpdateTask;

import java.util.concurrent.ExecutionException;

/**
 * Acts as its own click, show and editor-action listener. The constructor registers it for the
 * buttons, the four lookup fields and the show event.
 */
public class CustomerUpdateDialog extends ComaxDialog implements DialogInterface.OnDismissListener  ,android.content.DialogInterface.OnShowListener , TextView.OnEditorActionListener {
	private EditText  code = null;
	private EditText  company_id = null;
	private EditText  name = null;
	EditText  group = null;
	EditText  city = null;
	EditText  street_and_number = null;
	private EditText  phone = null;
	private EditText  mobile = null; 
	EditText  price_list = null;
	EditText  agent = null;
	EditText  remark = null;
	private TextView  cancel = null;
	private TextView  submit = null;
	/**
	 * Starts as CREATE and is replaced by the constructor argument. It decides both how `customer`
	 * is built and which command the save task receives.
	 */
	private short mode = CREATE;
	/**
	 * Only changed through `setSubmited`; nothing in this class sets it on its own.
	 */
	private boolean submited = false;
	private boolean correct = false;
	public static  final short UPDATE = 1;
	public static  final short CREATE = 2;
	Customer customer = null;
	/**
	 * Holds the text of the most recent lookup field and is overwritten by each `open*Dialog`
	 * call. The same string is passed to the load task and to the selection dialog, so both filter
	 * by it.
	 */
	String searchText;
	private TextView group_done;
	private TextView city_done;
	private TextView agent_done;
	private TextView price_list_done;
 
	 
	/**
	 * Handles every click, then always passes the view on to `super.onClick`, including cancel and
	 * submit.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {

			switch (view.getId()) {
							 
				case R.id.price_list_done: {
					openPriceListDialog(findViewById(R.id.price_list));
				}break;	
					 
				
				case R.id.agent_done: {
					openAgentsDialog(findViewById(R.id.agent));
				}break;	
				
				
				case R.id.city_done: {
					openCitiesDialog(findViewById(R.id.city));
				}break;	
				
				
				case R.id.group_done: {
					openGroupsDialog(findViewById(R.id.group));
				}break;	
				
				
	     		case R.id.cancel: {
					dismiss();
				}break;	
				
				
				case R.id.submit: {
 
					 // Only the free-text fields are copied here. Group, city, price-list and
					 // agent codes are already in `customer`, set by the lookup methods or taken
					 // over from the existing customer in UPDATE mode.
					 customer.setName(name.getText().toString());
					 customer.setAddress(street_and_number.getText().toString());
					 customer.setTel(phone.getText().toString());
					 customer.setPelefon(mobile.getText().toString());
					 customer.setRemIdx(remark.getText().toString());
					 // Both numbers are reset to 0 first, so a field that does not parse sends 0.
					 // Each field is parsed on its own, so one that fails does not affect the other.
					 customer.setKod(0L);	
					 customer.setOsek(0L);	
					 
					 try{ 
						 customer.setKod(Long.valueOf(code.getText().toString()));	
					 }catch(NumberFormatException nfe){/* IGNORE */}
					 try{ 
						 customer.setOsek(Long.valueOf(company_id.getText().toString()));	
					 }catch(NumberFormatException nfe){/* IGNORE */}
					 
					
					 // The three required fields are reset to the normal border before validation,
					 // so a field marked red on an earlier failed submit goes back to gray once it
					 // has been filled.
					 name.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
					 city.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
					 group.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
					 
					  
					 // Works as a flag: any empty required field sets it to 1. For example, an
					 // empty name and a filled city and group leave only the name border red, and
					 // no task is started.
					 int errors = 0;
					 if (AppUtils.isEditTextEmpty(name)) {
						 name.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
							errors = 1;
					}
					 if (AppUtils.isEditTextEmpty(city)) {
						 city.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
							errors = 1;
					}
					 if (AppUtils.isEditTextEmpty(group)) {
						 group.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
							errors = 1;
					}
					
					
					
					 
					 // In UPDATE mode the task gets "update_record", and otherwise "add_record".
					 // The dialog passes itself in as the third argument.
					 if (errors == 0 ){
						 new CustomerUpdateTask(getContext(), customer,this).execute(new String[] { mode == UPDATE ? "update_record" : "add_record" });
					 }
					
					break;
				}
				
 				
		}
		
		super.onClick(view);

	 }
	
	 
	/**
	 * The `findViewById` calls below depend on the content view already existing when the
	 * superclass constructor returns; otherwise the listener registrations below would fail on
	 * null views.
	 */
	public CustomerUpdateDialog(Context context, int theme, short mode) { 

		super(context, theme, true, 0.5);
	 	cancel = (TextView) findViewById(R.id.cancel);
	 
	 	code = (EditText) findViewById(R.id.code);
		company_id = (EditText) findViewById(R.id.company_id);
		name = (EditText) findViewById(R.id.name);
		group = (EditText) findViewById(R.id.group);
		city = (EditText) findViewById(R.id.city);
		street_and_number = (EditText) findViewById(R.id.street_and_number);
		phone = (EditText) findViewById(R.id.phone);
		mobile = (EditText) findViewById(R.id.mobile);
		price_list = (EditText) findViewById(R.id.price_list);
		agent = (EditText) findViewById(R.id.agent);
		remark = (EditText) findViewById(R.id.remark);
	
		submit = (TextView) findViewById(R.id.submit);
		
		group_done = (TextView) findViewById(R.id.group_done);
		city_done = (TextView) findViewById(R.id.city_done);
		agent_done = (TextView) findViewById(R.id.price_list_done);
		price_list_done = (TextView) findViewById(R.id.agent_done);
		
		
		this.mode = mode;
		// The form fields are not filled here but in `onShow`, once the dialog is displayed.
		setOnShowListener(this);
		cancel.setOnClickListener(this);
		submit.setOnClickListener(this);
		group_done.setOnClickListener(this);
		city_done.setOnClickListener(this);
		price_list_done.setOnClickListener(this);
		agent_done.setOnClickListener(this);
		
		
		
		group.setOnEditorActionListener(this);
		city.setOnEditorActionListener(this);
		agent.setOnEditorActionListener(this);
		price_list.setOnEditorActionListener(this);
		  
		// UPDATE builds the working object from the application's current customer, so codes not
		// shown on the form carry over. CREATE starts from an empty `Customer`.
		customer = mode == UPDATE ? new Customer(ComaxApplication.getInstance().getCustomer()): new Customer();
	}
 
	public boolean isSubmited() {
		return submited;
	}
	   
	 
	/**
	 * Applies a selection from any of the four selection dialog types. Each branch writes the code
	 * and name into `customer`, shows the name and moves focus to the next field. A dismissal with
	 * nothing selected returns without changes.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		
		if (dialog instanceof CustomerGroupSelectDialog) { 
			CustomerGroupSelectDialog customerGroupSelectDialog = (CustomerGroupSelectDialog) dialog;
		 
			if (customerGroupSelectDialog.getSelected() != null){
    	 	customer.setIdxGrp(customerGroupSelectDialog.getSelected().getCode());
    	 	customer.setGroupNm(customerGroupSelectDialog.getSelected().getName());
    	 	group.setText(customer.getGroupNm());
    	 	city.requestFocus();
			}else{
				return ;
			}
			
		}else if (dialog instanceof CustomerCitySelectDialog) { 
			CustomerCitySelectDialog customerCitySelectDialog = (CustomerCitySelectDialog) dialog;
			
			if (customerCitySelectDialog.getSelected() != null){
			customer.setCityC(customerCitySelectDialog.getSelected().getCode());
	    	customer.setCity(customerCitySelectDialog.getSelected().getName());
	    	city.setText(customer.getCity());
	    	street_and_number.requestFocus();
			}else{
				return ;
			}
		}else if (dialog instanceof CustomerPriceListSelectDialog) { 
			CustomerPriceListSelectDialog customerPriceListSelectDialog = (CustomerPriceListSelectDialog) dialog;
			if (customerPriceListSelectDialog.getSelected() != null){
			customer.setMhrC(customerPriceListSelectDialog.getSelected().getCode());
	    	customer.setMhrNm(customerPriceListSelectDialog.getSelected().getName());
	    	price_list.setText(customer.getMhrNm());
	    	agent.requestFocus();
			}else{
				return ;
			}
		}	else if (dialog instanceof CustomerAgentSelectDialog) { 
			
			CustomerAgentSelectDialog customerAgentSelectDialog = (CustomerAgentSelectDialog) dialog;
			if (customerAgentSelectDialog.getSelected() != null){
			customer.setSochen(customerAgentSelectDialog.getSelected().getCode());
	    	customer.setSochenNm(customerAgentSelectDialog.getSelected().getName());
	    	agent.setText(customer.getSochenNm());
			remark.requestFocus();
			}else{
				return ;
			}
		}
		
	}
	
	 
	 
	/**
	 * Only IME_ACTION_NEXT on a non-empty lookup field triggers a lookup. The method returns true
	 * on every path, so the action is always reported as consumed, even when the field is empty or
	 * the action is different.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			
			String text = ((EditText) v).getText().toString();
			if (text != null && text.length() > 0) {
				switch (v.getId()) {
				
					case R.id.group:{
						 openGroupsDialog(v);
						return true;
					}
				
					case R.id.city:{
						openCitiesDialog(v);
						return true;
					}
				
					case R.id.agent:{
						openAgentsDialog(v);
					}break;	
					
					case R.id.price_list:{
						openPriceListDialog(v);
						return true;
					}
					
				}
			}
		}
 
		
		return true;
	}
	
	 
	
	/**
	 * Fills the fields from the application's current customer, not from `customer`. In CREATE
	 * mode nothing is filled, so the form opens empty.
	 */
	@Override
	public void onShow(DialogInterface dialog) {
		if ( mode== UPDATE ){
			
			// `getKod` and `getOsek` are converted with `String.valueOf`, so a customer with no
			// number shows a literal value such as 0 rather than an empty field.
			code.setText(String.valueOf(ComaxApplication.getInstance().getCustomer().getKod()));	 
			company_id.setText(String.valueOf(ComaxApplication.getInstance().getCustomer().getOsek()));	 
			name.setText(ComaxApplication.getInstance().getCustomer().getName());
		 	group.setText(ComaxApplication.getInstance().getCustomer().getGroupNm());
			city.setText(ComaxApplication.getInstance().getCustomer().getCity());
			street_and_number.setText(ComaxApplication.getInstance().getCustomer().getAddress());
			phone.setText(ComaxApplication.getInstance().getCustomer().getTel());
			mobile.setText(ComaxApplication.getInstance().getCustomer().getPelefon());
			 
			price_list.setText(ComaxApplication.getInstance().getCustomer().getMhrNm());
			agent.setText(ComaxApplication.getInstance().getCustomer().getSochenNm());
		 
			remark.setText(ComaxApplication.getInstance().getCustomer().getRemIdx());

		}
	}
	
	/**
	 * Runs the agent load task with the field text and waits for it with `get()`, so the
	 * application's agent list is up to date before its size is checked.
	 */
	public void openAgentsDialog(View view){
		EditText editText = (EditText) view;
		searchText = editText.getText().toString(); 
		AsyncTask<String, Runnable, String> task = new CustomerAgentLoadTask(context,null);
		task.execute(new String[] { searchText });
		
		// If waiting is interrupted or the task fails, the stack trace is printed and the code
		// carries on with whatever list the application holds.
		try {
			task.get();
		} catch (InterruptedException e1) { 
			e1.printStackTrace();
		} catch (ExecutionException e1) { 
			e1.printStackTrace();
		}
		
    	// Exactly one match fills the field directly without showing a dialog. Zero matches or
    	// several open the selection dialog, filtered by `searchText`.
    	if (ComaxApplication.getInstance().getCustomerAgent().size() != 1){
			CustomerAgentSelectDialog customerAgentDialog = new CustomerAgentSelectDialog(getContext(),searchText);
			// This listener copies the selected agent's code and name into `customer` and moves
			// focus to the remark field. If the dialog closes with nothing selected, the field
			// keeps the typed text and `customer` is not changed.
			customerAgentDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				 
				CustomerAgentSelectDialog customerAgentSelectDialog = (CustomerAgentSelectDialog) dialog;
				if (customerAgentSelectDialog.getSelected() != null){
				customer.setSochen(customerAgentSelectDialog.getSelected().getCode());
		    	customer.setSochenNm(customerAgentSelectDialog.getSelected().getName());
		    	agent.setText(customer.getSochenNm());
				remark.requestFocus();
		    						
				 }
				}
			});
		 
			customerAgentDialog.show();
	 	}else{
	 		
			// The single match replaces the typed text with the agent's full name, so a partial
			// search such as a prefix ends up as the complete name.
			Agent item = ComaxApplication.getInstance().getCustomerAgent().get(0); 
			editText.setText(item.getName());
			customer.setSochen(item.getCode());	 
	    	customer.setSochenNm(item.getName());
	    	remark.requestFocus();
	    
	 	}
	}
	
	/**
	 * Follows the same load, wait and size check as `openAgentsDialog`, using the city list; a
	 * selection moves focus to the street field.
	 */
	public void openCitiesDialog(View view){
		EditText editText = (EditText) view;
		searchText = editText.getText().toString(); 
		AsyncTask<String, Runnable, String> task = new CustomerCityLoadTask(context,null);
		task.execute(new String[] { searchText });
		
		try {
			task.get();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
		
    	if (ComaxApplication.getInstance().getCustomerCities().size() != 1){
			CustomerCitySelectDialog customerCityDialog = new CustomerCitySelectDialog(getContext(),searchText);
			customerCityDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				 
				CustomerCitySelectDialog customerCitySelectDialog = (CustomerCitySelectDialog) dialog;
				if (customerCitySelectDialog.getSelected() != null){
				customer.setCityC(customerCitySelectDialog.getSelected().getCode());
		    	customer.setCity(customerCitySelectDialog.getSelected().getName());
		    	city.setText(customer.getCity());
		    	street_and_number.requestFocus();
				}
		    	 
				}
			});
			customerCityDialog.show();
	 	}else{
	 		
			// Sets the city code before the name, with the focus change in between. Both values
			// are in `customer` before any later submit reads them.
			City item = ComaxApplication.getInstance().getCustomerCities().get(0); 
			editText.setText(item.getName());
			customer.setCityC(item.getCode());	 
	    	street_and_number.requestFocus();
	    	customer.setCity(item.getName());
	 	}
	}
	
	/**
	 * Follows the same flow for customer groups; a selection moves focus to the city field, in the
	 * same order the form validates.
	 */
	public void openGroupsDialog(View view){
		EditText editText = (EditText) view;
		searchText = editText.getText().toString(); 
		AsyncTask<String, Runnable, String> task = new CustomerGroupLoadTask(context,null);
		task.execute(new String[] { searchText });
		 
		try {
			task.get();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
		
		 
		
	 	if (ComaxApplication.getInstance().getCustomerGroups().size() != 1){
			CustomerGroupSelectDialog customerGroupDialog = new CustomerGroupSelectDialog(getContext(),searchText);
			customerGroupDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				 
				CustomerGroupSelectDialog customerGroupSelectDialog = (CustomerGroupSelectDialog) dialog;
				if (customerGroupSelectDialog.getSelected() != null){
				customer.setIdxGrp(customerGroupSelectDialog.getSelected().getCode());
		    	customer.setGroupNm(customerGroupSelectDialog.getSelected().getName());
		    	group.setText(customer.getGroupNm());
		    	city.requestFocus();
				}
		    	
				}
			});
			customerGroupDialog.show();
		 
		
	 	}else{
			Group item = ComaxApplication.getInstance().getCustomerGroups().get(0); 
			editText.setText(item.getName());
			customer.setIdxGrp(item.getCode());	 
	    	customer.setGroupNm(item.getName());
	    	city.requestFocus();
	 	}
	}
	
	
	/**
	 * Follows the same flow for price lists; a selection moves focus to the agent field.
	 */
	public void openPriceListDialog(View view){
		EditText editText = (EditText) view;
		searchText = editText.getText().toString(); 
		AsyncTask<String,  Runnable, String> task = new CustomerPriceListLoadTask(context,null);
		task.execute(new String[] { searchText });
		
		try {
			task.get();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
		
	 	if (ComaxApplication.getInstance().getCustomerPriceList().size() != 1){
	 		CustomerPriceListSelectDialog  customerPriceListDialog = new CustomerPriceListSelectDialog (getContext(),searchText); 
			customerPriceListDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				 
				CustomerPriceListSelectDialog customerPriceListSelectDialog = (CustomerPriceListSelectDialog) dialog;
				if (customerPriceListSelectDialog.getSelected() != null){
				customer.setMhrC(customerPriceListSelectDialog.getSelected().getCode());
		    	customer.setMhrNm(customerPriceListSelectDialog.getSelected().getName());
		    	// Shows the selected name taken straight from the dialog, the same value just
		    	// stored through `setMhrNm`.
		    	price_list.setText(customerPriceListSelectDialog.getSelected().getName());
		    	agent.requestFocus();
				}
		    
				}
			});
	 	 
		
			customerPriceListDialog.show();
		
	 	}else{
			PriceList item = ComaxApplication.getInstance().getCustomerPriceList().get(0); 
			editText.setText(item.getName());
			customer.setMhrC(item.getCode());	 
	    	customer.setMhrNm(item.getName()); 
	    	agent.requestFocus();
	    
	 	}
	}
	
	
	
	
 
	/**
	 * Lets outside code record whether a submit went through; `isSubmited` reads the flag back.
	 */
	public void setSubmited(boolean submited) {
		this.submited = submited;
	}
	
	 
}
