package com.talrilix.dialogs;

import android.content.Context;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.MeetingsAllListAdapter;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.Customer;
import com.talrilix.objects.MeetingCommon;
import com.talrilix.objects.Project;
import com.talrilix.tasks.CustomersSelectInServiceLoadTask;
import com.talrilix.tasks.MeetingDetailLoadTask;
import com.talrilix.tasks.ProjectsLoadTask;

import java.util.concurrent.ExecutionException;

/**
 * Dialog for adding or updating one meeting. When opened on an existing meeting, prev/next step
 * through the adapter's rows and reload each one.
 */
public class Meeting2DetailsDialog extends ComaxDialog implements TextView.OnEditorActionListener {
	
	Spinner type = null, status = null;
	Customer selectedCustomer; 
	Project selectedProject;
	private TextView title = null;
	private TextView close = null;
	TextView date = null, follow_up_at = null, time = null, hour = null;
	TextView customer = null, project = null;
	EditText who = null, duration = null, where = null, remark = null, summary = null;
	CheckBox mail = null;

	MeetingsAllListAdapter adapter;

    /**
     * Starts as "ADD" and becomes "Update" once a meeting is given or loaded. Submit sends it as
     * the first argument to MeetingUpdateTask.
     */
    String request_type = "ADD";
	MeetingCommon meeting;
    private MainContentFragment fragment;
    /**
     * Adapter index of the meeting shown. The prev and next handlers keep it between 0 and
     * getCount() - 1.
     */
    int mCurrentPosition;
    private Button mPrevBtn;
    private Button mNextBtn;
    private Button submit;
    private TextView customer_text;
    private TextView project_text;
    private TextView date_text;
    private TextView type_text;
    private TextView follow_up_at_text;
    private TextView time_text;
    private TextView hour_text;
    private TextView status_text;

    public Meeting2DetailsDialog(Context context,
								 int theme,
								 MeetingCommon meeting,
								 final MainContentFragment fragment,
								 final MeetingsAllListAdapter adapter,
								 int currentPosition) {
		super(context, theme, true, 0.6);

        this.adapter = adapter;
		this.meeting  = meeting;
        this.fragment = fragment;

        this.mCurrentPosition = currentPosition;

		this.title   = (TextView)findViewById(R.id.title);
		this.close   = (TextView)findViewById(R.id.close);

        this.mPrevBtn = (Button)findViewById(R.id.prev);
        this.mNextBtn = (Button)findViewById(R.id.next);

		this.date    = (TextView)findViewById(R.id.meeting_details_date);
		this.type    = (Spinner)findViewById(R.id.meeting_details_type);
		this.follow_up_at= (TextView)findViewById(R.id.meeting_details_folow_up_at);
		this.time    = (TextView)findViewById(R.id.meeting_details_time);
		this.hour    = (TextView)findViewById(R.id.meeting_details_hour);
		this.who     = (EditText)findViewById(R.id.meeting_details_who);
		this.status  = (Spinner)findViewById(R.id.meeting_details_status);
		this.duration= (EditText)findViewById(R.id.meeting_details_duration);
		this.where   = (EditText)findViewById(R.id.meeting_details_where);
		this.mail    = (CheckBox)findViewById(R.id.meeting_details_mail);
		this.remark   = (EditText)findViewById(R.id.meeting_details_remark);
		this.summary   = (EditText)findViewById(R.id.meeting_details_summary);
		this.customer = (EditText)findViewById(R.id.customer_for_meetings);
		this.project  = (EditText)findViewById(R.id.meeting_details_project);
		
		// A null meeting means add mode. Prev and next are hidden because there is no list
		// position to step from.
		if(null != meeting){
			this.title.setText(this.getContext().getString(R.string.update_meeting));
			this.request_type  = "Update";
		}else{
            this.mPrevBtn.setVisibility(View.GONE);
			this.title.setText(this.getContext().getString(R.string.meeting));
            this.mNextBtn.setVisibility(View.GONE);
		}

        customer_text = (TextView)findViewById(R.id.text_customer);
        project_text = (TextView)findViewById(R.id.text_project);
        date_text = (TextView)findViewById(R.id.text_date);
        type_text = (TextView)findViewById(R.id.text_type);
        follow_up_at_text = (TextView)findViewById(R.id.text_follow_up_at);
        time_text = (TextView)findViewById(R.id.text_time);
        hour_text = (TextView)findViewById(R.id.text_hour);
        status_text = (TextView)findViewById(R.id.text_status);

        this.close.setOnClickListener(new Meeting2DetailsDialog$1(this));
        this.customer_text.setVisibility(View.VISIBLE);
        this.customer.setVisibility(View.VISIBLE);
		this.submit  = (Button)findViewById(R.id.submit);
		
		// The spinner position is the stored value. Submit saves getSelectedItemPosition() as the
		// type, and setMeeting restores it with setSelection(parseInt(type)). Reordering
		// R.array.meeting_type therefore changes what the stored codes mean, and verify treats
		// position 0 as no choice.
		ArrayAdapter<String> type_adapter = new ArrayAdapter<String>(context, R.layout.spinner_layout,getContext().getResources().getStringArray(R.array.meeting_type));
		type_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.type.setAdapter(type_adapter);
		
		// The same position-as-value rule applies to status and state_id.
		ArrayAdapter<String> status_adapter = new ArrayAdapter<String>(context, R.layout.spinner_layout, getContext().getResources().getStringArray(R.array.meeting_status));
		status_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.status.setAdapter(status_adapter);
		
		this.customer.setOnEditorActionListener(new Meeting2DetailsDialog$2(this));
		this.project.setOnEditorActionListener(new Meeting2DetailsDialog$3(this));

        this.type_text.setOnClickListener(new Meeting2DetailsDialog$4(this));
        this.status_text.setOnClickListener(new Meeting2DetailsDialog$5(this));
        this.date_text.setOnClickListener(new Meeting2DetailsDialog$6(this));
        this.hour_text.setOnClickListener(new Meeting2DetailsDialog$7(this));
        this.time_text.setOnClickListener(new Meeting2DetailsDialog$8(this));
        this.follow_up_at_text.setOnClickListener(new Meeting2DetailsDialog$9(this));

        this.submit.setOnClickListener(new Meeting2DetailsDialog$10(this));

        this.mPrevBtn.setOnClickListener(new Meeting2DetailsDialog$11(context, adapter, this));
        this.mNextBtn.setOnClickListener(new Meeting2DetailsDialog$12(context, adapter, this));

        this.customer_text.setOnClickListener(new Meeting2DetailsDialog$13(this));
        this.project_text.setOnClickListener(new Meeting2DetailsDialog$14(this));

        // execute() returns at once, so the form is not yet filled from the server when the
        // constructor returns.
        this.onCreate(this.meeting);
	}

    /**
     * Starts a load of the given meeting by its code. Prev and next also call this. A null meeting
     * does nothing and leaves the dialog in add mode.
     */
    void onCreate(MeetingCommon meeting) {
        if(null != meeting){
            String[] parms2 = new String[1];
            parms2[0] = meeting.getCode();
            new MeetingDetailLoadTask(Meeting2DetailsDialog.this.getContext(), this).execute(parms2);
            // Any meeting reached here is edited rather than added, so submit sends "Update".
            this.request_type  = "Update";
        }
    }

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// the customer and project fields use their own editor listeners
		return false;
	}
	
	
	/**
	 * Searches customers matching the typed text. task.get() blocks the calling thread until the
	 * search ends, so the count read below belongs to this search. Exceptions are only printed,
	 * and the code then goes on with whatever customer list the application holds.
	 */
	public void openCustomersDialog(View view){
		String customer = ((EditText) findViewById(R.id.customer_for_meetings)).getText().toString();
		AsyncTask<String, Runnable, String> task = new CustomersSelectInServiceLoadTask(this.context, null);
	    task.execute(customer);
	    try {
			task.get();
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
		}
	    
	    // Exactly one match is filled in directly. Zero or several matches open the picker, seeded
	    // with the typed text.
	    if(ComaxApplication.getInstance().getCustomers().size() != 1){
	    	CustomerSelectInServiceDialog d = new CustomerSelectInServiceDialog(
	    			Meeting2DetailsDialog.this.getContext(),
	    			customer);
	    	d.setOnDismissListener(new Meeting2DetailsDialog$15(this));
	    	d.show();
	    	
	    }else{
	    	// This branch does not store the customer in ComaxApplication the way the picker's
	    	// dismiss handler does. Focus moves on to the project field.
	    	this.selectedCustomer = ComaxApplication.getInstance().getCustomers().get(0); 
	    	this.customer.setText(this.selectedCustomer.getName() + " (" + this.selectedCustomer.getKod() + ")");
	    	project.requestFocus();
	    }
	}

	/**
	 * Same pattern as openCustomersDialog, except the search text comes from the view argument,
	 * which must be an EditText.
	 */
	public void openProjectsDialog(View view){
		String project = ((EditText)view).getText().toString();
		AsyncTask<String, Runnable, String> task = new ProjectsLoadTask(this.context, null);
	    task.execute(project);
	    
	    try {
			task.get();
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
		}
	    
	    // One match fills the field and moves focus to the date. Any other count opens the picker.
	    if(ComaxApplication.getInstance().getSalesProjects().size() != 1){
	    	ProjectSelectDialog d = new ProjectSelectDialog(
	    			Meeting2DetailsDialog.this.getContext(),
	    			project);
	    	d.setOnDismissListener(new Meeting2DetailsDialog$16(this));
	    	d.show();
	    	
	    }else{
	    	this.selectedProject = ComaxApplication.getInstance().getSalesProjects().get(0); 
	    	this.project.setText(this.selectedProject.getName());
	    	date.requestFocus();
	    }
	}

	public void setMeeting(MeetingCommon meeting) {
		if(null == this.meeting){
			this.meeting = new MeetingCommon();
		}else{
			// For an existing meeting the customer cannot be changed: the field is disabled and
			// hidden together with its label.
			this.customer.setText(this.meeting.getCustomer());
			this.customer.setEnabled(false);
            this.customer.setVisibility(View.INVISIBLE);
            this.customer_text.setVisibility(View.INVISIBLE);
			this.meeting = meeting;
			this.date.setText(this.meeting.getDate());
			// type and state_id must parse as ints within the spinner ranges. Otherwise parseInt
			// or setSelection fails.
			this.type.setSelection(Integer.parseInt(this.meeting.getType()));
			// A stored text of "null" is shown as an empty field. The getter must not return a
			// Java null, or equals throws.
			String follow_up_at = this.meeting.getFollow_up_at().equals("null")? "" : this.meeting.getFollow_up_at();
			this.follow_up_at.setText(follow_up_at);
			String time = this.meeting.getTime().equals("null")? "" : this.meeting.getTime();
			this.time.setText(time);
			String hour = this.meeting.getHour().equals("null")? "" : this.meeting.getHour();
			this.hour.setText(hour);
			String who = this.meeting.getWho().equals("null")? "" : this.meeting.getWho();
			this.who.setText(who);
			this.status.setSelection(Integer.parseInt(this.meeting.getState_id()));
			String duration = this.meeting.getLong_().equals("null")? "" : this.meeting.getLong_();
			this.duration.setText(duration);
			this.where.setText(this.meeting.getWhere());
			this.remark.setText(this.meeting.getRemark());
			this.summary.setText(this.meeting.getSummary());
		}
	}
	
	/**
	 * Checks the required fields and gives each failing one a red underline. Every field is first
	 * reset to gray, so fixed errors stop showing. There is no early return, so all missing fields
	 * are marked at once. Who, where, remark, summary and customer are not checked.
	 */
	public boolean verify(){

		boolean verify = true;
		
		this.date.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		this.type.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		this.follow_up_at.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		this.time.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		this.hour.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		this.status.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		this.duration.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		
		
		// Position 0 counts as nothing selected.
		if (this.type.getSelectedItemPosition() == 0) {
			this.type.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
			verify = false;
		}
		
		if (this.status.getSelectedItemPosition() == 0) {
			this.status.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
			verify = false;
		}
        if (this.date.getText().toString().trim().isEmpty()) {
            this.date.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
            verify = false;
        }
		if (this.follow_up_at.getText().toString().trim().isEmpty()) {
			this.follow_up_at.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
			verify = false;
		}
		if (this.time.getText().toString().trim().isEmpty()) {
			this.time.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
			verify = false;
		}
		if (this.hour.getText().toString().trim().isEmpty()) {
			this.hour.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
			verify = false;
		}
		if (this.duration.getText().toString().trim().isEmpty()) {
			this.duration.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
			verify = false;
		}
		return verify;
	}

}
