/*
 * Edits three customer filter values, open date, phone number and serial item, filled in from a
 * map and returned in a new map. Submit collects the current texts under the same keys, passes
 * them to the DialogParametersReciver and then dismisses through the close case. Tapping the open
 * date opens a DatePickerFragment that writes the chosen date into that TextView, and submit reads
 * it back as plain text.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.interfaces.DialogParametersReciver;

import java.util.HashMap;

public class CustomerFilterDialog extends ComaxDialog
																		implements
																			DialogInterface.OnShowListener {

	private TextView							close						= null;
	private	TextView						submit						= null;
	private EditText						phoneNumber					= null;
	private TextView						openDate					= null;
	private EditText						serialItem					= null;
	private DialogParametersReciver parent						= null;

	/**
	 * The map must be non-null; its keys open_date, phone_number and serial_item match the ones
	 * written on submit.
	 */
	public CustomerFilterDialog(final Context context,
			final DialogParametersReciver parent, HashMap<String, String> map) {
		super(context, R.layout.dialog_customer_filter, true, .25, 0.3);
	
		submit = (TextView) findViewById(R.id.submit);
	
		close = (TextView)findViewById(R.id.close);
		this.openDate = (TextView)findViewById(R.id.open_date);
		phoneNumber = (EditText)findViewById(R.id.phone_number);
		serialItem = (EditText)findViewById(R.id.serial_item);
		
		openDate.setText(map.get("open_date"));
		phoneNumber.setText(map.get("phone_number"));
		serialItem.setText(map.get("serial_item"));
		
		this.setOnShowListener(this);
		this.submit.setOnClickListener(this);
		this.close.setOnClickListener(this);
		this.openDate.setOnClickListener(this);
		this.parent = parent;	
	}

	@Override
	public void onClick(View v_clicked) {
		int id=v_clicked.getId();
		switch (id) {
		case R.id.submit:
			// A new map is built, so the map passed to the constructor is not changed.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("open_date", openDate.getText().toString());
			map.put("phone_number", phoneNumber.getText().toString());
			map.put("serial_item", serialItem.getText().toString());

			this.parent.setParameters(map);
			// falls through to dismiss the dialog
		
			case R.id.close:
				this.dismiss();
				break;	
				
			case R.id.open_date:
				DatePickerFragment date_from_picker = new DatePickerFragment(true);
				// The picker writes into openDate, so the chosen date reaches the parent only
				// through a later submit.
				date_from_picker.setContainer(this.openDate, (short) 1);
				// The context must be a FragmentActivity for this cast; the framework fragment
				// manager is used.
				date_from_picker.show(((FragmentActivity)
						this.getContext()).getFragmentManager(), "datePicker");																	

		}	  
	}

	@Override
	public void onShow(DialogInterface dialog_interface) {
	}	
}
