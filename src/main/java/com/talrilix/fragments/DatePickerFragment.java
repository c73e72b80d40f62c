package com.talrilix.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.utils.Formatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Writes the chosen date into the TextView (or EditText) passed to setContainer, which must be
 * called before the picker is shown. The short picks the text form: 1 is dd/MM/yyyy (the search
 * fields, which swap it to month-first before sending), 2 is Formatter.dateFormat_DD_MM_YYYY (the
 * document dates, whose defaults use that format), 3 is MM/yy (a card's expiry). With clearable
 * set, as the search fields do, a Clear button empties the container, so the search drops the
 * date. The picker opens on the date the container holds, or today.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private final boolean clearable;
    private TextView container = null;
    private short format;

    /** The form the system uses to restore the picker when it recreates the activity. */
    public DatePickerFragment() {
        this(false);
    }

    public DatePickerFragment(boolean clearable) {
        this.clearable = clearable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restored with a recreated activity: the field it wrote to went with the old window
        if (container == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    public void setContainer(TextView container, short format) {
        this.container = container;
        this.format = format;
    }

    private SimpleDateFormat dateFormat() {
        switch (format) {
            case 2:
                return Formatter.dateFormat_DD_MM_YYYY;
            case 3:
                return new SimpleDateFormat("MM/yy", Locale.US);
            default:
                return new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        try {
            c.setTime(dateFormat().parse(container.getText().toString()));
        } catch (ParseException e) {
            // not a date yet (empty or a label): start on today
        }
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        if (clearable) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getActivity().getString(R.string.clear),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            container.setText("");
                        }
                    });
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        container.setText(dateFormat().format(c.getTime()));
    }
}
