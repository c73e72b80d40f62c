/*
 * Shows a form for adding or updating a meeting, fills it from a loaded record when one is given,
 * checks the required fields and hands the result to MeetingUpdateTask. With a meeting,
 * construction starts MeetingDetailLoadTask by the meeting's code and sets the mode to "Update";
 * without one, the mode stays "ADD" and the prev/next buttons are hidden. The customer and project
 * fields search through a blocking load task, then either take the single match or open a picker
 * whose dismissal writes the pick back. The nested static listeners each hold the dialog and read
 * or write its package-visible fields directly, so those fields are state shared between the
 * dialog and its listeners.
 */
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
import android.view.inputmethod.EditorInfo;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.fragments.TimePickerFragment;
import com.talrilix.tasks.MeetingUpdateTask;
import android.content.DialogInterface;

/**
 * The dialog's own onEditorAction is not the listener on the customer and project fields; those
 * fields get CustomerEditorListener and ProjectEditorListener instead.
 */
public class Meeting2DetailsDialog extends ComaxDialog implements TextView.OnEditorActionListener {
	
	/**
	 * Spinner position 0 is treated as nothing chosen by verify; any other position is saved as
	 * the type or state id on submit.
	 */
	Spinner type = null, status = null;
	/**
	 * Stays null until a customer is picked in this dialog, either as the single search match or
	 * from the picker.
	 */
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
     * Passed as the first argument to MeetingUpdateTask. It becomes "Update" whenever a meeting is
     * given or loaded through onCreate, and nothing in this class sets it back to "ADD".
     */
    String request_type = "ADD";
	/**
	 * The meeting being edited; null in add mode until submit creates one.
	 */
	MeetingCommon meeting;
    private MainContentFragment fragment;
    /**
     * Index into the adapter of the record shown; only the prev/next listeners change it.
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
		// customer and project are declared as TextView but cast to EditText here, and
		// openProjectsDialog relies on its view being an EditText.
		this.customer = (EditText)findViewById(R.id.customer_for_meetings);
		this.project  = (EditText)findViewById(R.id.meeting_details_project);
		
		// Picks the mode: update title for an existing meeting, otherwise plain title with no
		// record navigation.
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

        // The customer field and its label are forced visible here; setMeeting hides both when it
        // fills in an existing meeting.
        this.close.setOnClickListener(new CloseClickListener(this));
        this.customer_text.setVisibility(View.VISIBLE);
        this.customer.setVisibility(View.VISIBLE);
		this.submit  = (Button)findViewById(R.id.submit);
		
		// The selected position itself is saved as the type and later restored with setSelection,
		// so the order of R.array.meeting_type must match the stored type codes; the same holds
		// for the status array below.
		ArrayAdapter<String> type_adapter = new ArrayAdapter<String>(context, R.layout.spinner_layout,getContext().getResources().getStringArray(R.array.meeting_type));
		type_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.type.setAdapter(type_adapter);
		
		ArrayAdapter<String> status_adapter = new ArrayAdapter<String>(context, R.layout.spinner_layout, getContext().getResources().getStringArray(R.array.meeting_status));
		status_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.status.setAdapter(status_adapter);
		
		this.customer.setOnEditorActionListener(new CustomerEditorListener(this));
		this.project.setOnEditorActionListener(new ProjectEditorListener(this));

        this.type_text.setOnClickListener(new TypeLabelClickListener(this));
        this.status_text.setOnClickListener(new StatusLabelClickListener(this));
        this.date_text.setOnClickListener(new DateLabelClickListener(this));
        this.hour_text.setOnClickListener(new HourLabelClickListener(this));
        this.time_text.setOnClickListener(new TimeLabelClickListener(this));
        this.follow_up_at_text.setOnClickListener(new FollowUpLabelClickListener(this));

        this.submit.setOnClickListener(new SubmitClickListener(this));

        this.mPrevBtn.setOnClickListener(new PrevClickListener(context, adapter, this));
        this.mNextBtn.setOnClickListener(new NextClickListener(context, adapter, this));

        this.customer_text.setOnClickListener(new CustomerLabelClickListener(this));
        this.project_text.setOnClickListener(new ProjectLabelClickListener(this));

        // Runs last, so every view and listener is set up before the detail load starts.
        this.onCreate(this.meeting);
	}

    /**
     * Also used by prev/next to show another record. For a non-null meeting it starts
     * MeetingDetailLoadTask with a one-element array holding the meeting's code and gives the task
     * this dialog; for null it does nothing. It only starts the load and does not change the form
     * itself.
     */
    void onCreate(MeetingCommon meeting) {
        if(null != meeting){
            String[] parms2 = new String[1];
            parms2[0] = meeting.getCode();
            new MeetingDetailLoadTask(Meeting2DetailsDialog.this.getContext(), this).execute(parms2);
            this.request_type  = "Update";
        }
    }

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// the customer and project fields use their own editor listeners
		return false;
	}
	
	
	/**
	 * The view argument is not used; the search text is read straight from the
	 * customer_for_meetings field.
	 */
	public void openCustomersDialog(View view){
		String customer = ((EditText) findViewById(R.id.customer_for_meetings)).getText().toString();
		AsyncTask<String, Runnable, String> task = new CustomersSelectInServiceLoadTask(this.context, null);
	    task.execute(customer);
	    try {
			// get() blocks the calling thread until the task ends, which is the UI thread when a
			// listener calls this. On interruption or failure the trace is printed and the method
			// goes on with whatever the application's list holds.
			task.get();
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
		}
	    
	    // Exactly one customer in the list is taken directly; zero or two or more open the picker
	    // seeded with the typed text. For example, if the list holds three customers after the
	    // search, the picker opens.
	    if(ComaxApplication.getInstance().getCustomers().size() != 1){
	    	CustomerSelectInServiceDialog d = new CustomerSelectInServiceDialog(
	    			Meeting2DetailsDialog.this.getContext(),
	    			customer);
	    	d.setOnDismissListener(new CustomerPickDismissListener(this));
	    	d.show();
	    	
	    }else{
	    	this.selectedCustomer = ComaxApplication.getInstance().getCustomers().get(0); 
	    	// Shown as name and kod in parentheses, e.g. name "Alpha" with kod "17" gives "Alpha
	    	// (17)"; focus then moves on to the project field.
	    	this.customer.setText(this.selectedCustomer.getName() + " (" + this.selectedCustomer.getKod() + ")");
	    	project.requestFocus();
	    }
	}

	/**
	 * The view is cast to EditText, so callers must pass the project field; both callers do.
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
	    
	    // Same rule as for customers: a single sales project fills the field and moves focus to
	    // the date, otherwise the picker opens.
	    if(ComaxApplication.getInstance().getSalesProjects().size() != 1){
	    	ProjectSelectDialog d = new ProjectSelectDialog(
	    			Meeting2DetailsDialog.this.getContext(),
	    			project);
	    	d.setOnDismissListener(new ProjectPickDismissListener(this));
	    	d.show();
	    	
	    }else{
	    	this.selectedProject = ComaxApplication.getInstance().getSalesProjects().get(0); 
	    	this.project.setText(this.selectedProject.getName());
	    	date.requestFocus();
	    }
	}

	/**
	 * Fills the form from a meeting, or in add mode starts a blank meeting.
	 */
	public void setMeeting(MeetingCommon meeting) {
		// Tests the field, not the argument: when the field is null the argument is ignored, a
		// blank meeting is created and the form is left as it is.
		if(null == this.meeting){
			this.meeting = new MeetingCommon();
		}else{
			// For an existing meeting the customer field is filled, disabled and hidden together
			// with its label, so the customer cannot be changed from this form.
			this.customer.setText(this.meeting.getCustomer());
			this.customer.setEnabled(false);
            this.customer.setVisibility(View.INVISIBLE);
            this.customer_text.setVisibility(View.INVISIBLE);
			this.meeting = meeting;
			this.date.setText(this.meeting.getDate());
			// Type and state are stored as spinner positions in string form, e.g. "3" selects the
			// fourth entry; a non-numeric value makes parseInt throw NumberFormatException.
			this.type.setSelection(Integer.parseInt(this.meeting.getType()));
			// The literal text "null" is shown as an empty field. equals is called on the getter's
			// result, so these getters must return a string here.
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
	 * Marks missing required fields with a red bottom border and returns whether all of them are
	 * filled.
	 */
	public boolean verify(){

		boolean verify = true;
		
		// Every checked field is reset to gray first, so a field flagged on an earlier failed
		// submit loses its red border once it is filled.
		this.date.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		this.type.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		this.follow_up_at.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		this.time.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		this.hour.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		this.status.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		this.duration.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
		
		
		// Position 0 means no type was chosen.
		if (this.type.getSelectedItemPosition() == 0) {
			this.type.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
			verify = false;
		}
		
		if (this.status.getSelectedItemPosition() == 0) {
			this.status.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
			verify = false;
		}
        // Because of trim, text of only spaces counts as empty. No check returns early, so every
        // failing field turns red in one pass. who, where, remark, summary and the mail box are
        // not checked.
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

    /**
     * Dismisses without saving anything.
     */
    static class CloseClickListener implements View.OnClickListener {
        final Meeting2DetailsDialog dialog;

        CloseClickListener(final Meeting2DetailsDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(final View view) {
            this.dialog.dismiss();
        }
    }

    static class CustomerEditorListener implements TextView.OnEditorActionListener {
        final Meeting2DetailsDialog dialog;

        CustomerEditorListener(final Meeting2DetailsDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * On the keyboard's Next action with non-empty text it runs the customer search. Returning
         * false leaves the event unconsumed, so the default Next handling still runs.
         */
        public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent action) {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                EditText edit_text = (EditText) textView;
                String customer = edit_text.getText().toString();
                if (customer != null && customer.length() > 0) {
                    this.dialog.openCustomersDialog(textView);
                }
            }
            return false;
        }
    }

    static class ProjectEditorListener implements TextView.OnEditorActionListener {
        final Meeting2DetailsDialog dialog;

        ProjectEditorListener(final Meeting2DetailsDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Same as the customer listener, but runs the project search.
         */
        public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent action) {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                EditText edit_text = (EditText) textView;
                String project = edit_text.getText().toString();
                if (project != null && project.length() > 0) {
                    this.dialog.openProjectsDialog(textView);
                }
            }
            return false;
        }
    }

    static class TypeLabelClickListener implements View.OnClickListener {
        final Meeting2DetailsDialog dialog;

        TypeLabelClickListener(final Meeting2DetailsDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Tapping the label opens the spinner's dropdown as if the spinner itself were tapped.
         */
        public void onClick(final View view) {
            this.dialog.type.performClick();
        }
    }

    static class StatusLabelClickListener implements View.OnClickListener {
        final Meeting2DetailsDialog dialog;

        StatusLabelClickListener(final Meeting2DetailsDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(final View view) {
            this.dialog.status.performClick();
        }
    }

    static class DateLabelClickListener implements View.OnClickListener {
        final Meeting2DetailsDialog dialog;

        DateLabelClickListener(final Meeting2DetailsDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * The picker writes the chosen date into the date field; the follow-up listener below does
         * the same for follow_up_at.
         */
        public void onClick(final View v) {
            DatePickerFragment datePicker = new DatePickerFragment(false);
            datePicker.setContainer(this.dialog.date, (short) 1);
            datePicker.show(this.dialog.getActivity().getFragmentManager(), "datePicker");
        }
    }

    static class HourLabelClickListener implements View.OnClickListener {
        final Meeting2DetailsDialog dialog;

        HourLabelClickListener(final Meeting2DetailsDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * The picker writes the chosen time into the hour field; TimeLabelClickListener does the
         * same for the time field.
         */
        public void onClick(final View view) {
            TimePickerFragment timePicker = new TimePickerFragment();
            timePicker.setContainer(this.dialog.hour);
            timePicker.show(this.dialog.getActivity().getFragmentManager(), "timePicker");
        }
    }

    static class TimeLabelClickListener implements View.OnClickListener {
        final Meeting2DetailsDialog dialog;

        TimeLabelClickListener(final Meeting2DetailsDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(final View view) {
            TimePickerFragment timePicker = new TimePickerFragment();
            timePicker.setContainer(this.dialog.time);
            timePicker.show(this.dialog.getActivity().getFragmentManager(), "timePicker");
        }
    }

    static class FollowUpLabelClickListener implements View.OnClickListener {
        final Meeting2DetailsDialog dialog;

        FollowUpLabelClickListener(final Meeting2DetailsDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(final View view) {
            DatePickerFragment datePicker = new DatePickerFragment(false);
            datePicker.setContainer(this.dialog.follow_up_at, (short) 1);
            datePicker.show(this.dialog.getActivity().getFragmentManager(), "datePicker");
        }
    }

    static class SubmitClickListener implements View.OnClickListener {
        final Meeting2DetailsDialog dialog;

        SubmitClickListener(final Meeting2DetailsDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(final View view) {
            // If verify fails, the dialog stays open with the red borders and nothing is sent.
            if (this.dialog.verify()) {

                // In add mode a new meeting is created here to collect the values.
                if (this.dialog.meeting == null)
                    this.dialog.meeting = new MeetingCommon();

                this.dialog.meeting.setDate(this.dialog.date.getText().toString().trim());
                // Positions are saved as strings, e.g. the third type entry gives "2", which
                // setMeeting later parses back into a selection.
                this.dialog.meeting.setType(String.valueOf(this.dialog.type.getSelectedItemPosition()));
                this.dialog.meeting.setFollow_up_at(this.dialog.follow_up_at.getText().toString().trim());
                this.dialog.meeting.setTime(this.dialog.time.getText().toString().trim());
                this.dialog.meeting.setHour(this.dialog.hour.getText().toString().trim());
                this.dialog.meeting.setWho(this.dialog.who.getText().toString().trim());
                this.dialog.meeting.setState_id(String.valueOf(this.dialog.status.getSelectedItemPosition()));
                this.dialog.meeting.setLong_(this.dialog.duration.getText().toString().trim());
                this.dialog.meeting.setWhere(this.dialog.where.getText().toString().trim());
                this.dialog.meeting.setRemark(this.dialog.remark.getText().toString().trim());
                this.dialog.meeting.setSummary(this.dialog.summary.getText().toString().trim());
                // The customer code comes from the customer picked in this dialog. If none was picked
                // (an update hides the customer field), the meeting keeps its earlier customer value.
                if (this.dialog.selectedCustomer != null)
                    this.dialog.meeting.setCustomer(this.dialog.selectedCustomer.getCode().trim());

                MeetingUpdateTask task = new MeetingUpdateTask(this.dialog.getContext(), this.dialog.adapter);
                task.setMeeting(this.dialog.meeting);

                // The task gets the mode and the mail checkbox as "true" or "false". The dialog is
                // dismissed right after execute, without waiting for the task's result.
                task.execute(new String[]{this.dialog.request_type, this.dialog.mail.isChecked() ? "true" : "false"});
                this.dialog.dismiss();
            }
        }
    }

    static class PrevClickListener implements View.OnClickListener {
        final Meeting2DetailsDialog dialog;
        final Context context;
        final MeetingsAllListAdapter adapter;

        PrevClickListener(Context context, MeetingsAllListAdapter adapter, final Meeting2DetailsDialog dialog) {
            this.dialog = dialog;
            this.context = context;
            this.adapter = adapter;
        }

        public void onClick(final View view) {
            // At the first record a message dialog appears; otherwise the position moves back one
            // and that item is loaded through onCreate, e.g. position 2 loads item 1.
            if(this.dialog.mCurrentPosition == 0) {
                new ExceptionDialog(context, "No more records.", "Message",null).show();
            }
            else {
                this.dialog.mCurrentPosition = this.dialog.mCurrentPosition - 1;
                MeetingCommon current = (MeetingCommon)this.adapter.getItem(this.dialog.mCurrentPosition);
                this.dialog.onCreate(current);
            }
        }
    }

    static class NextClickListener implements View.OnClickListener {
        final Meeting2DetailsDialog dialog;
        final Context context;
        final MeetingsAllListAdapter adapter;

        NextClickListener(Context context, MeetingsAllListAdapter adapter, final Meeting2DetailsDialog dialog) {
            this.dialog = dialog;
            this.context = context;
            this.adapter = adapter;
        }

        public void onClick(final View view) {
            // The last index is getCount() - 1: with 5 items, position 4 shows the message and
            // position 3 moves to 4. With an empty adapter the bound is -1, so any position shows
            // the message.
            if(this.dialog.mCurrentPosition >= this.adapter.getCount() - 1) {
                new ExceptionDialog(context, "No more records.", "Message",null).show();
            }
            else {
                this.dialog.mCurrentPosition = this.dialog.mCurrentPosition + 1;
                MeetingCommon current = (MeetingCommon)this.adapter.getItem(this.dialog.mCurrentPosition);
                this.dialog.onCreate(current);
            }
        }
    }

    static class CustomerLabelClickListener implements View.OnClickListener {
        final Meeting2DetailsDialog dialog;

        CustomerLabelClickListener(final Meeting2DetailsDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(final View view) {
            // A tap on the label runs the search even when the field is empty, unlike the editor
            // listener, which needs text.
            dialog.openCustomersDialog(dialog.findViewById(R.id.customer_for_meetings));
        }
    }

    static class ProjectLabelClickListener implements View.OnClickListener {
        final Meeting2DetailsDialog dialog;

        ProjectLabelClickListener(final Meeting2DetailsDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(final View view) {
            dialog.openProjectsDialog(dialog.findViewById(R.id.meeting_details_project));
        }
    }

    static class CustomerPickDismissListener implements DialogInterface.OnDismissListener {
        final Meeting2DetailsDialog dialog;

        CustomerPickDismissListener(final Meeting2DetailsDialog dialog) {
            this.dialog = dialog;
        }

        public void onDismiss(final DialogInterface dialogInterface) {
            // The cast means this listener may only be attached to a
            // CustomerSelectInServiceDialog. When nothing was selected, the field and
            // selectedCustomer keep their earlier values.
            CustomerSelectInServiceDialog d2 = (CustomerSelectInServiceDialog) dialogInterface;
            if (d2.getSelected() != null) {
                Customer c = d2.getSelected();
                this.dialog.selectedCustomer = c;
                // Also made the application's current customer; submit reads selectedCustomer.
                ComaxApplication.getInstance().setCustomer(this.dialog.selectedCustomer);
                // Uses the same "name (kod)" format as the single-match path, then moves focus on
                // to the project field.
                this.dialog.customer.setText(this.dialog.selectedCustomer.getName() + " (" + this.dialog.selectedCustomer.getKod() + ")");
                this.dialog.project.requestFocus();
            }
        }
    }

    static class ProjectPickDismissListener implements DialogInterface.OnDismissListener {
        final Meeting2DetailsDialog dialog;

        ProjectPickDismissListener(final Meeting2DetailsDialog dialog) {
            this.dialog = dialog;
        }

        public void onDismiss(final DialogInterface dialogInterface) {
            // The selection is copied even when it is null, so closing the picker without a pick
            // clears an earlier selectedProject while the field keeps its text.
            this.dialog.selectedProject = ((ProjectSelectDialog) dialogInterface).getSelected();
            if (this.dialog.selectedProject != null) {
                this.dialog.project.setText(this.dialog.selectedProject.getName());
                this.dialog.date.requestFocus();
            }
        }
    }
}
