/*
 * Shows one contact's details in a dialog and lets the user step to the previous or next contact
 * in a list adapter. Showing the dialog, or a step with prev or next, starts a
 * ContactDetailsLoadTask for the current contact's code and SwSug values. The dialog is passed to
 * that task as its Updateable, so update(Object) is where the loaded Contact arrives and fills the
 * five text views. The position field and the adapter together decide which contact is current.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.interfaces.Updateable;
import com.talrilix.objects.Contact;
import com.talrilix.tasks.ContactDetailsLoadTask;

public class ContactDetailsDialog extends ComaxDialog
																	implements
																			DialogInterface.OnShowListener,
																			Updateable {

	private TextView	code		= null;
	private TextView	mobile	= null;
	private TextView	telephone= null;
	private TextView	fax			= null;
	private TextView	address	= null;
	private Button		prev		= null;
	private Button		next		= null;
	private Contact		contact	= null;
	/**
	 * Index into adapter of the contact shown; kept in range 0 to adapter.getCount()-1 by onClick.
	 */
	private int				position= 0;
	private SimpleAdapter adapter=null;

	public ContactDetailsDialog(Context context,Contact contact, SimpleAdapter adapter, int position) {
		super(context, R.layout.dialog_contact_details);

		getWindow().setBackgroundDrawableResource(R.drawable.window_white);
		super.setLeftTopMargins(0, 50);
		
		this.contact=contact;
		this.adapter=adapter;
		this.position=position;

		code					= (TextView) findViewById(R.id.code);
		mobile				= (TextView) findViewById(R.id.mobile);
		telephone			= (TextView) findViewById(R.id.telephone);
		fax						= (TextView) findViewById(R.id.fax);
		address				= (TextView) findViewById(R.id.address);
		prev					= (Button) findViewById(R.id.prev);
		next					= (Button) findViewById(R.id.next);
		
		setOnShowListener(this);		
		prev .setOnClickListener(this);
		next .setOnClickListener(this);
	}

	public void clear() {
		code.setText("");
		mobile.setText("");
		telephone.setText("");
		fax.setText("");
		address.setText("");
	}

	@Override
	public void onClick(View v_clicked) {
		if (v_clicked.getId() == R.id.prev){
			// At the first item prev only shows the no-item toast and does not move.
			if (this.position<=0){
				Toast.makeText(getContext(), R.string.no_item, Toast.LENGTH_SHORT).show();
				super.onClick(v_clicked);
				return;
			}
			position--;
		}else if (v_clicked.getId() == R.id.next){
			// Example: with 5 items and position 4, 4+1>=5, so next shows the toast and stays on
			// the last item.
			if (this.position+1>=this.adapter.getCount()){
				Toast.makeText(getContext(), R.string.no_item, Toast.LENGTH_SHORT).show();
				super.onClick(v_clicked);
				return;
			}
			position++;
		}
		else{
			super.onClick(v_clicked);
			return;			
		}
		// The adapter item is cast straight to Contact; clearing the fields first leaves them
		// blank until the new load reaches update.
		this.contact=(Contact)this.adapter.getItem(position);
		this.clear();	
		// Reuses the show handler so stepping loads details the same way as the first display.
		this.onShow(this);
		super.onClick(v_clicked);
	}

	@Override
	public void onShow(DialogInterface dialog_interface) {
		ContactDetailsLoadTask task=new ContactDetailsLoadTask(getContext(), this); 
		task.execute(contact.getCode().toString(),contact.getSwSug().toString());
	}

	@Override
	public void update(Object data) {
		contact=(Contact)data;
		// The code field is filled from getKod(), while the load request in onShow sends
		// getCode().
		code					.setText(contact.getKod().toString());
		mobile				.setText(contact.getMobile());
		telephone			.setText(contact.getTelephone());
		fax						.setText(contact.getFax());
		address				.setText(contact.getAddress());
	}
}
