/*
 * Static helpers that build a confirmation dialog fragment or an item-confirmation dialog
 * fragment, attach the given listener and show it on the application's current activity.
 */
package com.talrilix.dialogs;

import com.talrilix.ComaxApplication;
import com.talrilix.api.model.SalesRecommendation;

import java.util.List;

public class DialogUtils {

    public static void showConfirmationDialog(String titleText, String messageText, String yesButtonText, ConfirmationAlertDialog.Listener listener) {
        ConfirmationAlertDialog confirmationAlertDialog = ConfirmationAlertDialog.newInstance(titleText, messageText, yesButtonText);
        confirmationAlertDialog.setListener(listener);
        // With no current activity the dialog is never shown, so the listener is never called.
        if(ComaxApplication.getInstance().getCurrentActivity() != null) {
            confirmationAlertDialog.show(ComaxApplication.getInstance().getCurrentActivity().getFragmentManager(), "ConfirmationAlertDialog");
        }
    }

    /**
     * Same as the overload above, with an explicit label for the negative button.
     */
    public static void showConfirmationDialog(String titleText, String messageText, String yesButtonText, String noButtonText, ConfirmationAlertDialog.Listener listener) {
        ConfirmationAlertDialog confirmationAlertDialog = ConfirmationAlertDialog.newInstance(titleText, messageText, yesButtonText, noButtonText);
        confirmationAlertDialog.setListener(listener);
        if(ComaxApplication.getInstance().getCurrentActivity() != null) {
            confirmationAlertDialog.show(ComaxApplication.getInstance().getCurrentActivity().getFragmentManager(), "ConfirmationAlertDialog");
        }
    }

    /**
     * Shows the given sales recommendations in a ConfirmationItemsDialog, again only when a
     * current activity exists.
     */
    public static void showConfirmationItemsDialog(List<SalesRecommendation> salesRecommendations, ConfirmationItemsDialog.Listener listener) {
        ConfirmationItemsDialog confirmationItemsDialog = ConfirmationItemsDialog.newInstance(salesRecommendations);
        confirmationItemsDialog.setListener(listener);
        if(ComaxApplication.getInstance().getCurrentActivity() != null) {
            confirmationItemsDialog.show(ComaxApplication.getInstance().getCurrentActivity().getFragmentManager(), "ConfirmationItemsDialog");
        }
    }

}
