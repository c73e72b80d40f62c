package com.talrilix.dialogs;

public interface ConfirmationItemsDialog$Listener {
        /**
         * Called when the positive button is tapped, just before the dialog is dismissed.
         */
        void onPositiveActionSelected();
    }
