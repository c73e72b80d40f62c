/*
 * Dialog for reporting presence: tapping the in or out button checks that a location provider is
 * enabled, fetches the current location through BSLocationManager and sends it to
 * ReportRequestManager as an in or out report. Each time the dialog is shown, and after each
 * successful report, the server's last-action string is fetched and formatted into lastActionText.
 * Only on show is it also parsed by LastActionState to decide which button to hide. sendLocation
 * saves button visibility before toggling it, and it is restored from the saved fields when a
 * later step fails. One WaitDialog is shared by showProgress and hideProgress across the
 * asynchronous callbacks.
 */
package com.talrilix.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.manager.Callback;
import com.talrilix.manager.ReportRequestManager;
import com.talrilix.utils.BSLocationManager;
import com.talrilix.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class TimeTrackerDialog extends ComaxDialog implements DialogInterface.OnShowListener {

    WaitDialog waitDialog;
    TextView lastActionText;
    Button inButton;
    Button outButton;
    Button logoutButton;

    BSLocationManager locationManager;

    ReportRequestManager reportRequestManager;

    /**
     * Visibilities saved by sendLocation just before it toggles the buttons, so
     * restoreButtonsVisibleState can undo the toggle after a failure; both start as VISIBLE, so a
     * restore before any send shows both buttons.
     */
    int inButtonVisibility = View.VISIBLE;
    int outButtonVisibility = View.VISIBLE;

    /**
     * Routes clicks by view id: btn_in sends an in report, btn_out an out report.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_in:
                    sendLocation(true);
                    break;

                case R.id.btn_out:
                    sendLocation(false);
                    break;

            }
        }
    };

    //Constructor
    public TimeTrackerDialog(Context context) {
        super(context, R.layout.dialog_time_tracker, true, 0.5, 0.52);

        this.locationManager = new BSLocationManager(context);
        this.reportRequestManager = new ReportRequestManager(context);

        // The first last-action load is started from onShow, so the request goes out once the
        // dialog is on screen rather than at construction.
        this.setOnShowListener(this);

        this.initUI();
    }

    /**
     * Returns true when either the network or the GPS provider is enabled. Only when both are off
     * does it show a prompt whose yes button opens the system location settings, and it returns
     * false at once without waiting for the answer, so the caller aborts the send.
     */
    private boolean checkIfLocationIsEnabled(){

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!network_enabled && !gps_enabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setMessage(R.string.location_service_message);
            dialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    context.startActivity(myIntent);
                }
            });

            dialog.setNegativeButton(R.string.no, null);

            dialog.show();

            return false;
        } else {

            return true;
        }

    }

    /**
     * Splits the server string on the literal ": : " into a label part and a date-time part, then
     * swaps the two space-separated pieces of the date-time part onto a second line. Example: "A
     * B: : P Q" becomes "A B", newline, "Q P". With no separator, or with only trailing text after
     * it (split drops trailing empty strings, so "A: : " gives "A"), the first part is returned;
     * null yields an empty string.
     */
    final String formatServerTitleResponse(String title) {
        if (title != null) {
            String[] separatePartsArray = title.split(": : ");
            if (separatePartsArray.length > 0) {
                if (separatePartsArray.length == 1) {
                    return separatePartsArray[0];
                }
                // Only the first two parts are used: text after a second separator or a second
                // space is ignored.
                String[] dateTimeParts = separatePartsArray[1].split(" ");
                if (dateTimeParts.length > 0)
                    if (dateTimeParts.length > 1) {
                        return String.format("%s\n%s %s", separatePartsArray[0], dateTimeParts[1], dateTimeParts[0]);
                    } else {
                        return String.format("%s\n%s", separatePartsArray[0], dateTimeParts[0]);
                    }
                return separatePartsArray[0];
            }
            return title;
        }

        return "";
    }

    /**
     * Looks up the views once; the fields set here are read later by the click and server
     * callbacks.
     */
    private void initUI() {

        this.inButton = findViewById(R.id.btn_in);
        this.outButton = findViewById(R.id.btn_out);
        this.logoutButton = findViewById(R.id.btn_logout);

        this.lastActionText = findViewById(R.id.txt_lastAction);

        TextView close = findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        inButton.setOnClickListener(mOnClickListener);
        outButton.setOnClickListener(mOnClickListener);
        logoutButton.setOnClickListener(mOnClickListener);

        TextView title = findViewById(R.id.title);

        title.setText(R.string.reporting_presence);

    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        this.loadLastActionText(true);
    }

    /**
     * Shows progress and requests the last-action string. On success the text is formatted into
     * lastActionText and, when updateActionButtons is true, the buttons are set from it. On error
     * the text is left as it was and, with the flag, the saved visibilities are restored. Callers
     * pass false after a report, since sendLocation has already toggled the buttons.
     */
    final void loadLastActionText(final boolean updateActionButtons) {
        this.showProgress();

        this.reportRequestManager.requestReportLastAction(new Callback<String>() {
            @Override
            public void onError(Exception ex) {

                if (updateActionButtons) {
                    restoreButtonsVisibleState();
                }
                hideProgress();
            }

            @Override
            public void onSuccess(String value) {

                lastActionText.setText(formatServerTitleResponse(value));

                if(updateActionButtons){
                    updateVisibleActionButtonsByServerResponse(value);
                }
                hideProgress();;
            }
        });
    }

    final void restoreButtonsVisibleState(){
        inButton.setVisibility(inButtonVisibility);
        outButton.setVisibility(outButtonVisibility);
    }

    /**
     * Order matters: visibilities are saved before the toggle, so a failure at any later step (no
     * location, report error) can restore them. The toggle happens before the request finishes,
     * hiding the button of the action just sent while it runs.
     */
    final void sendLocation(final boolean isInAction) {

        // When no provider is enabled nothing is saved or toggled; the settings prompt is the only
        // feedback.
        if(!this.checkIfLocationIsEnabled()){
            return;
        }

        inButtonVisibility = inButton.getVisibility();
        outButtonVisibility = outButton.getVisibility();

        if(isInAction) {
            inButton.setVisibility(View.INVISIBLE);
            outButton.setVisibility(View.VISIBLE);
        }else{
            inButton.setVisibility(View.VISIBLE);
            outButton.setVisibility(View.INVISIBLE);
        }

        this.showProgress();

        this.locationManager.getCurrentLocation(new BSLocationManager.LocationCallback() {
            @Override
            public void onLocationResult(Location location) {
                if(location != null){

                    // showProgress shows the shared wait dialog only if it is not already showing,
                    // so this call has an effect only if it was dismissed meanwhile.
                    showProgress();

                    if(isInAction) {
                        reportRequestManager.requestReportInLocation(location, new Callback<Object>() {
                            @Override
                            public void onError(Exception ex) {
                                restoreButtonsVisibleState();
                                Utils.showErrorDialog(context, context.getString(R.string.error), ex.getMessage());
                                hideProgress();
                            }

                            @Override
                            public void onSuccess(Object value) {
                                // On success the progress stays up: the refresh reuses the same
                                // wait dialog and hides it when done, keeping the toggled button
                                // state.
                                loadLastActionText(false);
                            }
                        });
                    }else{
                        reportRequestManager.requestReportOutLocation(location, new Callback<Object>() {
                            @Override
                            public void onError(Exception ex) {
                                restoreButtonsVisibleState();
                                Utils.showErrorDialog(context, context.getString(R.string.error), ex.getMessage());
                                hideProgress();
                            }

                            @Override
                            public void onSuccess(Object value) {
                                loadLastActionText(false);
                            }
                        });
                    }
                }else{
                    // A null location means no fix was obtained; the buttons are restored before
                    // the error dialog appears.
                    restoreButtonsVisibleState();
                    hideProgress();
                    Utils.showErrorDialog(context, context.getString(R.string.error), context.getString(R.string.location_service_get_location_error));
                }
            }
        });
    }

    /**
     * Buttons change only when the parsed date equals today's date as dd/MM/yyyy
     * (case-insensitive). A null date, an entry from another day, an unparsable string or
     * STATE_UNKNOWN leaves visibility untouched. STATE_IN hides in and shows out, and STATE_OUT
     * does the reverse.
     */
    final void updateVisibleActionButtonsByServerResponse(String lastAction){
        if(lastAction != null) {
            LastActionState state = LastActionState.parseActionByServerResponse(lastAction);

            if(state == null) return;

            // Uses the default locale and time zone, so "today" follows the device settings.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = sdf.format(Calendar.getInstance().getTime());

            if(!formattedDate.equalsIgnoreCase(state.lastActionDate)) return;

            if(state.lastAction == LastActionState.STATE_IN){
                inButton.setVisibility(View.INVISIBLE);
                outButton.setVisibility(View.VISIBLE);
            }else if(state.lastAction == LastActionState.STATE_OUT){
                inButton.setVisibility(View.VISIBLE);
                outButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Creates the wait dialog lazily and shows it only if it is not already showing, so chained
     * requests share one dialog.
     */
    @Override
    public void showProgress() {
        if (this.waitDialog == null) {
            this.waitDialog = new WaitDialog(context);
        }

        if (!this.waitDialog.isShowing()) {
            this.waitDialog.show();
        }
    }

    /**
     * Clears the field after dismissing, so the next showProgress builds a fresh WaitDialog.
     */
    @Override
    public void hideProgress() {
        if (this.waitDialog != null && this.waitDialog.isShowing()) {
            this.waitDialog.dismiss();
            this.waitDialog = null;
        }
    }

    /**
     * Parsed form of the last-action string: the action comes from the first word of the label
     * part, and the date from the second word of the date-time part.
     */
    static class LastActionState {
        public int lastAction;
        public String lastActionDate;

        public static int STATE_UNKNOWN = 0;
        public static int STATE_IN = 1;
        public static int STATE_OUT = 2;

        /**
         * Returns null only for null input or when ": : " is absent. Otherwise lastActionDate
         * stays null if the date-time part has no space, and lastAction stays 0 (equal to
         * STATE_UNKNOWN) if the label has a single word. Example: "A B: : P Q" gives
         * lastActionDate "Q" and an action taken from "A".
         */
        public static LastActionState parseActionByServerResponse(String lastActionString){
            if(lastActionString != null){
                String[] separatePartsArray = lastActionString.split(": : ");
                if (separatePartsArray.length > 1) {

                    LastActionState state = new LastActionState();

                    String[] dateTimeParts = separatePartsArray[1].split(" ");

                    if (dateTimeParts.length > 1) {

                        state.lastActionDate = dateTimeParts[1];
                    }

                    dateTimeParts = separatePartsArray[0].split(" ");

                    if(dateTimeParts.length > 1) {

                        state.lastAction = STATE_UNKNOWN;

                        // The first word is compared exactly against two fixed literals; any other
                        // word keeps STATE_UNKNOWN.
                        if ("כניסה".equals(dateTimeParts[0])) {
                            state.lastAction = STATE_IN;
                        }

                        if ("יציאה".equals(dateTimeParts[0])) {
                            state.lastAction = STATE_OUT;
                        }
                    }

                    return state;
                }
            }

            return null;
        }
    }
}
