/*
 * Shows a form dialog for adding or updating a meeting. The constructor looks up every field view,
 * fills the type and status spinners from string arrays and wires label clicks to pickers, then
 * starts a background load for an existing meeting by its code. Submitting runs verify(), copies
 * the trimmed field values into the Meeting, and hands it with the request type and mail flag to
 * an update task before closing. The previous and next buttons step mCurrentPosition through the
 * shared list adapter and reload the dialog for that meeting. openProjectsDialog resolves typed
 * project text against the application-wide sales project list.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.MeetingsListAdapter;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.fragments.TimePickerFragment;
import com.talrilix.objects.Meeting;
import com.talrilix.objects.Project;
import com.talrilix.tasks.MeetingDetailLoadTask;
import com.talrilix.tasks.MeetingUpdateTask;
import com.talrilix.tasks.ProjectsLoadTask;

import java.util.concurrent.ExecutionException;

/**
 * Holds the form views as fields so the listeners, setMeeting and verify can all reach them after
 * the constructor looks them up.
 */
public class MeetingDetailsDialog extends ComaxDialog implements TextView.OnEditorActionListener {

    private TextView title = null;
    private TextView close = null;

    TextView date = null;
    Spinner type = null;
    TextView follow_up_at = null;
    TextView time = null;
    TextView hour = null;
    EditText who = null;
    Spinner status = null;
    EditText duration = null;
    EditText where = null;
    CheckBox mail = null;
    EditText remark = null;
    EditText summary = null;
    private TextView customer = null;

    /**
     * Index of the shown meeting within adapter; prev and next move it, and it is kept between 0
     * and adapter.getCount() - 1.
     */
    int mCurrentPosition = 0;
    MeetingsListAdapter adapter = null;

    private Button submit = null;

    Meeting meeting = null;

    /**
     * Set by openProjectsDialog, either from the picker's selection or from the single matching
     * project.
     */
    Project selectedProject;
    TextView project = null;

    /**
     * Sent as the first argument to MeetingUpdateTask; stays "ADD" for a new meeting and becomes
     * "Update" once a meeting is given or loaded.
     */
    String request_type = "ADD";

    private Button mPrevBtn;
    private Button mNextBtn;
    private TextView project_text, customer_text, date_text, type_text, follow_up_at_text, time_text, hour_text, status_text;

    private MainContentFragment fragment = null;

    private boolean allMeetings = false;

    /**
     * Constructor
     * @param  context - Application's Context
     * @param theme - Dialog Theme
     * @param meeting - Contains details for an meeting
     * @param calendar_fragment - Contains activity fragment for an meeting
     * */
    public MeetingDetailsDialog(final Context context, int theme, Meeting meeting, MainContentFragment calendar_fragment, final MeetingsListAdapter adapter, int position) {
        super(context, theme, true, 0.6);

        // A passed-in meeting means the dialog edits rather than adds, which also decides the
        // title and whether prev and next are shown below.
        if (meeting != null) { request_type = "Update"; }

        this.adapter = adapter;

        this.meeting = meeting;
        this.fragment = calendar_fragment;
        this.mCurrentPosition = position;
        
        mPrevBtn = (Button) this.findViewById(R.id.prev);
        mNextBtn = (Button) this.findViewById(R.id.next);

        date = (TextView) this.findViewById(R.id.meeting_details_date);
        type = (Spinner) this.findViewById(R.id.meeting_details_type);
        follow_up_at = (TextView) this.findViewById(R.id.meeting_details_folow_up_at);
        time = (TextView) this.findViewById(R.id.meeting_details_time);
        hour = (TextView) this.findViewById(R.id.meeting_details_hour);
        close = (TextView) this.findViewById(R.id.close);
        who = (EditText) this.findViewById(R.id.meeting_details_who);
        status = (Spinner) this.findViewById(R.id.meeting_details_status);
        duration = (EditText) this.findViewById(R.id.meeting_details_duration);
        where = (EditText) this.findViewById(R.id.meeting_details_where);
        mail = (CheckBox) this.findViewById(R.id.meeting_details_mail);
        remark = (EditText) this.findViewById(R.id.meeting_details_remark);
        summary = (EditText) this.findViewById(R.id.meeting_details_summary);
        customer = (TextView) this.findViewById(R.id.customer_for_meetings);
        
        submit = (Button) this.findViewById(R.id.submit);
        
        project_text = (TextView) this.findViewById(R.id.text_project);
        title = (TextView) this.findViewById(R.id.title);
        customer_text = (TextView) this.findViewById(R.id.text_customer);
        date_text = (TextView) this.findViewById(R.id.text_date);
        type_text = (TextView) this.findViewById(R.id.text_type);
        follow_up_at_text = (TextView) this.findViewById(R.id.text_follow_up_at);
        time_text = (TextView) this.findViewById(R.id.text_time);
        hour_text = (TextView) this.findViewById(R.id.text_hour);
        status_text = (TextView) this.findViewById(R.id.text_status);
        
        project = (EditText) this.findViewById(R.id.meeting_details_project);
        
        // The customer label and value are hidden in every mode.
        customer_text.setVisibility(View.GONE);
        customer.setVisibility(View.GONE);
        
        // Adding has no list position to step through, so the prev and next buttons are hidden.
        if (request_type == "ADD") {
        	mPrevBtn.setVisibility(View.GONE);
        	mNextBtn.setVisibility(View.GONE);
        	title.setText(getContext().getString(R.string.meeting));
        } else {
            title.setText(getContext().getString(R.string.update_meeting));
        }

        // Spinner positions are stored as the type and state ids, so the order of the meeting_type
        // and meeting_status arrays must match what setMeeting and verify expect.
        ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(context, R.layout.spinner_layout, getContext().getResources().getStringArray(R.array.meeting_type));
        spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        type.setAdapter(spinner_adapter);

        spinner_adapter = new ArrayAdapter<String>(context, R.layout.spinner_layout, getContext().getResources().getStringArray(R.array.meeting_status));
        spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        status.setAdapter(spinner_adapter);

        close.setOnClickListener(new View.OnClickListener() {
			
        	/* Closing dialog when click on close button */
        	@Override
        	public void onClick(View v) {
        		dismiss();
        	}
        });
        
        // Tapping a label opens its spinner or picker, so each label acts as a touch target for
        // its field.
        type_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type.performClick();
			}
		});

        status_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				status.performClick();
			}
		});
        
        // The chosen date is written back into the view passed to setContainer; the follow-up
        // label below does the same for follow_up_at.
        date_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment newFragment = new DatePickerFragment(false);
                newFragment.setContainer(date, (short) 1);
                newFragment.show(getActivity().getFragmentManager(), "datePicker");
            }
        });
        
        // Both time labels use the same picker type, each bound to its own target view.
        hour_text.setOnClickListener(new View.OnClickListener() {
			
            @Override
            public void onClick(View v) {
                TimePickerFragment fragmentTime = new TimePickerFragment();
                fragmentTime.setContainer(hour);
                fragmentTime.show(getActivity().getFragmentManager(), "timePicker");
            }
        });
        
        time_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerFragment fragmentTime = new TimePickerFragment();
                fragmentTime.setContainer(time);
                fragmentTime.show(getActivity().getFragmentManager(), "timePicker");
            }
        });
        
        follow_up_at_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatePickerFragment newFragment = new DatePickerFragment(false);
	            newFragment.setContainer(follow_up_at, (short) 1);
	            newFragment.show(getActivity().getFragmentManager(), "datePicker");				
			}
		});
       
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent when validation fails; verify has already marked the failing
                // fields red.
                if (verify()) {
                    // In add mode there is no meeting yet, so a fresh one is built to carry the
                    // form values.
                    if (MeetingDetailsDialog.this.meeting == null) {
                        MeetingDetailsDialog.this.meeting = new Meeting();
                    }

                    MeetingDetailsDialog.this.meeting.setDate(MeetingDetailsDialog.this.date.getText().toString().trim());
                    // Type and status are saved as their spinner positions in text, e.g. the third
                    // entry becomes "2", which setMeeting parses back with Integer.parseInt.
                    MeetingDetailsDialog.this.meeting.setType(String.valueOf(MeetingDetailsDialog.this.type.getSelectedItemPosition()));
                    MeetingDetailsDialog.this.meeting.setFollow_up_at(MeetingDetailsDialog.this.follow_up_at.getText().toString().trim());
                    MeetingDetailsDialog.this.meeting.setTime(MeetingDetailsDialog.this.time.getText().toString().trim());
                    MeetingDetailsDialog.this.meeting.setHour(MeetingDetailsDialog.this.hour.getText().toString().trim());
                    MeetingDetailsDialog.this.meeting.setWho(MeetingDetailsDialog.this.who.getText().toString().trim());
                    MeetingDetailsDialog.this.meeting.setState_id(String.valueOf(MeetingDetailsDialog.this.status.getSelectedItemPosition()));
                    MeetingDetailsDialog.this.meeting.setLong_(MeetingDetailsDialog.this.duration.getText().toString().trim());
                    MeetingDetailsDialog.this.meeting.setWhere(MeetingDetailsDialog.this.where.getText().toString().trim());
                    MeetingDetailsDialog.this.meeting.setRemark(MeetingDetailsDialog.this.remark.getText().toString().trim());
                    MeetingDetailsDialog.this.meeting.setSummary(MeetingDetailsDialog.this.summary.getText().toString().trim());
                    
                    MeetingUpdateTask task = new MeetingUpdateTask(getContext(), MeetingDetailsDialog.this.adapter);
                    task.setMeeting(MeetingDetailsDialog.this.meeting);
                    // The task receives the request type first and the mail checkbox as "true" or
                    // "false" second; the dialog closes right after starting it, without waiting
                    // for a result.
                    task.execute(new String[]{ MeetingDetailsDialog.this.request_type ,String.valueOf(MeetingDetailsDialog.this.mail.isChecked() ? "true" : "false")});
                    dismiss();

                }
            }
        });

        mPrevBtn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v){
        		// At the first record a message dialog is shown instead of moving below index 0.
        		if (mCurrentPosition == 0) {
        			String message = getContext().getString(R.string.no_more_records);
        			String title = getContext().getString(R.string.field_message);
        			new ExceptionDialog(context, message, title, null).show();
        		} else {
        			mCurrentPosition--;
        			// Loads the neighbouring meeting from the adapter through onCreate, which also
        			// switches the request type to "Update".
        			MeetingDetailsDialog.this.onCreate((Meeting) adapter.getItem(mCurrentPosition));
        		}		
        	}
        });

        mNextBtn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v){
        		int size = adapter.getCount();
        		// With 5 items the last index is 4, so at position 4 the check 4 >= 4 shows the
        		// no-more-records message instead of stepping past the end.
        		if (mCurrentPosition >= size - 1) {
        			String message = getContext().getString(R.string.no_more_records);
        			String title = getContext().getString(R.string.field_message);
        			new ExceptionDialog(context, message, title, null).show();
        		} else {
        			mCurrentPosition++;
        			MeetingDetailsDialog.this.onCreate((Meeting) adapter.getItem(mCurrentPosition));
        		}		
        	}
        });
        
        project.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            // Only the keyboard's next action with some text triggers a project lookup;
	            // returning false leaves the action unconsumed, so the editor still handles it,
	            // such as moving focus.
	            if (actionId == EditorInfo.IME_ACTION_NEXT) {
	            	String name = ((EditText) v).getText().toString();
	            	if (name != null && name.length() > 0) {
	            		openProjectsDialog(v);
	            	}
	            }
				return false;
			}
		});
        
        project_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The label opens the lookup with whatever text the project field holds, even when
				// it is empty.
				openProjectsDialog(findViewById(R.id.meeting_details_project));
			}
		});

        // Runs last, after all views and listeners exist, so a loaded meeting has views to fill.
        onCreate(meeting);

    }
    
    /**
     * For an existing meeting, starts MeetingDetailLoadTask with this dialog and the meeting's
     * code; a null meeting leaves the form blank and the request type unchanged.
     */
    private void onCreate(Meeting meeting) {
    	if (meeting != null) {
            (new MeetingDetailLoadTask(getContext(), this)).execute(new String[]{meeting.getCode()});
            request_type = "Update";
        }
    }
    
    @Override
    public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
    	return false;
    }
    
    public void openProjectsDialog(View view) {
    	String name = ((EditText) view).getText().toString();
    	// The lookup task uses the typed text as its search term.
    	ProjectsLoadTask project_task = new ProjectsLoadTask(context, null);
    	project_task.execute(new String[]{name});
        try {
			// get() blocks the calling thread, here a click or editor handler, until the lookup
			// finishes; an interruption or task failure is only printed, and the method goes on
			// with whatever list the application holds.
			project_task.get();
		} catch (InterruptedException | ExecutionException e1) {
			e1.printStackTrace();
		}
        // Exactly one project is taken directly; zero or several open the selection dialog.
        if (ComaxApplication.getInstance().getSalesProjects().size() != 1) {
        	ProjectSelectDialog dialog = new ProjectSelectDialog(getContext(), name);
	        dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
	            @Override
	            public void onDismiss(DialogInterface dialogInterface) {
	            	// The selection is read when the picker closes; if it is null, the project
	            	// text and focus stay as they were.
	            	selectedProject = ((ProjectSelectDialog) dialogInterface).getSelected();
	            	if (selectedProject != null) {
	            		project.setText(selectedProject.getName());
	            		date.requestFocus();
	            	}
	        }});
	        dialog.show();	    
        } else {
	    	selectedProject = ComaxApplication.getInstance().getSalesProjects().get(0);
			project.setText(selectedProject.getName());
			// Focus moves to the date so entry can continue after the project.
			date.requestFocus();
        }		
    }
    
    /* Filling controller with default values on initializing the window */
    public void setMeeting(Meeting meeting) {
        // The type and state ids must be numeric strings within the spinners' ranges, since they
        // become positions; Integer.parseInt throws NumberFormatException on anything else.
        this.meeting = meeting;
        date.setText(this.meeting.getDate());
        type.setSelection(Integer.parseInt(this.meeting.getType()));
        // The literal text "null" in these optional fields is shown as an empty field, while
        // where, remark and summary are set exactly as stored.
        follow_up_at.setText(this.meeting.getFollow_up_at().equals("null") ? "" : this.meeting.getFollow_up_at());
        time.setText(this.meeting.getTime().equals("null") ? "" : this.meeting.getTime());
        hour.setText(this.meeting.getHour().equals("null") ? "" : this.meeting.getHour());
        who.setText(this.meeting.getWho().equals("null") ? "" : this.meeting.getWho());
        status.setSelection(Integer.parseInt(this.meeting.getState_id()));
        duration.setText(this.meeting.getLong_().equals("null") ? "" : this.meeting.getLong_());
        where.setText(this.meeting.getWhere());
        remark.setText(this.meeting.getRemark());
        summary.setText(this.meeting.getSummary());
    }

    /* Checking if all required fields are filled, in case of not - alert */
    public boolean verify() {
        boolean error = false;
        
        // Every checked field is first reset to the gray border, so marks from an earlier failed
        // attempt disappear once the field is filled.
        date.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
        type.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
        follow_up_at.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
        time.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
        hour.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
        status.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
        duration.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));

        // Validate the type
        if (this.type.getSelectedItemPosition() == 0) {
            type.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
            error = true;
        }
        
        if (this.status.getSelectedItemPosition() == 0) {
        	status.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
            error = true;
        }

        // Validate the date
        if (this.date.getText().toString().trim().isEmpty()) {
            date.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
            error = true;
        }
        
        if (this.follow_up_at.getText().toString().trim().isEmpty()) {
        	follow_up_at.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
        	error = true;
        }
        
        if (time.getText().toString().trim().isEmpty()) {
            time.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
            error = true;
        }
        
        if (hour.getText().toString().trim().isEmpty()) {
        	// The hour field is marked with a different red background drawable from the other
        	// fields.
        	hour.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.edit_field_background_red));
        	error = true;
        }
        
        if (duration.getText().toString().trim().isEmpty()) {
        	duration.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
        	error = true;
        }

        // True only when no check flagged an error.
        return !error;
    }
}
