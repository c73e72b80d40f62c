/*
 * A two-button confirmation dialog with a caller-supplied title, message and button labels. A
 * click on either button records the answer and dismisses the dialog. The caller reads the answer
 * afterwards through isPossitive or getDecision.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrilix.R;

public class YesNoDialog extends ComaxDialog {

	private TextView message = null;
	private TextView title = null;
	private Button ok = null;
	private Button cancel = null;
	
	/**
	 * Starts false, so a dialog closed without a button press reads as negative.
	 */
	private boolean answer = false;
	
	public boolean isPossitive() {
		return answer;
	}

	/**
	 * Maps the answer to DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE for callers that
	 * switch on those constants.
	 */
	public int getDecision() {
		return answer ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
	}
	
	public YesNoDialog(Context context, CharSequence text, CharSequence header, CharSequence positive, CharSequence negative, double heightRatio) {
	
		super(context, R.layout.dialog_yes_no, true,0.32d, heightRatio);
		
		message = (TextView)findViewById(R.id.message);
		title = (TextView)findViewById(R.id.title);
		
		ok = (Button)findViewById(R.id.ok);
		cancel = (Button)findViewById(R.id.cancel);
	
		ok.setText(positive);
		cancel.setText(negative);
		
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
		message.setText(text);
		title.setText(header);
		
	}

	@Override	
	public void onClick(View v) {
		// Any other clicked id leaves the answer unchanged, but the dialog is still dismissed.
		switch(v.getId()) {
		
		case R.id.ok :
			answer = true;
			break;
		
		case R.id.cancel :
			answer = false;
			break;
						
		}
		
		dismiss();
	}

	
}
