/*
 * Keeps the day count beside the delivery-date field in step with what the user types there, using
 * the server parameters passed to initTotal.
 */
package com.talrilix.windows;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

class ProcurementWindow$2 implements TextWatcher {
    final ProcurementWindow window;
    final String[][] parameters;

    ProcurementWindow$2(ProcurementWindow window, String[][] parameters) {
        this.window = window;
        this.parameters = parameters;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A non-empty date is compared with parameters[3][0], both read as dd/MM/yyyy in UTC so no
        // daylight-saving shift makes a day 23 or 25 hours; the millisecond gap divided by
        // 86400000 and truncated gives whole days, e.g. dates one week apart show 7. A string that
        // fails to parse keeps its Date at the current time.
        if (!s.toString().equals("")) {
            SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
            myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date fromDate = new Date();
            Date toDate = new Date();
            String inputString1 = parameters[3][0].toString();
            String inputString2 = s.toString();
            try {
                fromDate = myFormat.parse(inputString1);
                toDate = myFormat.parse(inputString2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long diff = toDate.getTime() - fromDate.getTime();
            long TotalDays = diff / (24 * 60 * 60 * 1000);
            window.day_spk2.setText("(" + TotalDays + " ימים)");


        } else {
            // Clearing the field puts back parameters[4][0]; that setText runs this watcher again
            // with the restored text, and the line after it then overwrites the day label with the
            // two server day counts.
            window.date.setText(parameters[4][0]);
            window.day_spk2.setText("(" + parameters[5][0] + " ימים + " + parameters[6][0] + " ימים)");
        }
    }
}
