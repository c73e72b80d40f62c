/*
 * Collects an organisation and an email address, requires both to hold non-blank text, and then
 * starts a RestorePasswordTask with the trimmed values. Each empty field is outlined in red, and
 * the dialog can be cancelled by the user.
 */
package com.talrilix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.talrilix.R;
import com.talrilix.tasks.RestorePasswordTask;

public class RestorePasswordDialog extends Dialog implements View.OnClickListener {

	private Button submit = null;
	private EditText organisation = null;
	private EditText mail = null;
	private Context context;

	public RestorePasswordDialog(Context context) {
		super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
		this.context = context;
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		setContentView(R.layout.dialog_restore_pass);
		// Pan mode shifts the window so that the focused field stays visible above the soft
		// keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setCancelable(true);

		organisation = (EditText)this.findViewById(R.id.restore_pass_organization);
		mail = (EditText)this.findViewById(R.id.restore_pass_mail);
		submit = (Button)this.findViewById(R.id.restore_pass_submit);
		submit.setOnClickListener(this);
	}

	/**
	 * Resets both field backgrounds first, then marks each empty field red, so both errors appear
	 * together and a corrected field loses its red outline. A value of only spaces counts as
	 * empty.
	 */
	public boolean isValid(){
		boolean valid = true;
		
		organisation.setBackgroundResource(R.drawable.edit_field_background);
		mail.setBackgroundResource(R.drawable.edit_field_background);
		
		if (organisation.getText().toString().trim().isEmpty()){
			valid = false;
			organisation.setBackgroundResource(R.drawable.input_red);
		}
		if (mail.getText().toString().trim().isEmpty()){
			valid = false;
			mail.setBackgroundResource(R.drawable.input_red);
		}
		
		return valid;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.restore_pass_submit:
			if (isValid()){
				// Each valid click starts a new task with the trimmed organisation and email.
				new RestorePasswordTask(this.context).execute(organisation.getText().toString().trim(),mail.getText().toString().trim());
			}
		}
	}
}
