package com.talrilix.dialogs;

/**
 * Parsed form of the last-action response: the action word comes before ": : ", and the second
 * token after it is the date.
 */
class TimeTrackerDialog$LastActionState {
    public int lastAction;
    public String lastActionDate;

    public static int STATE_UNKNOWN = 0;
    public static int STATE_IN = 1;
    public static int STATE_OUT = 2;

    public static TimeTrackerDialog$LastActionState parseActionByServerResponse(String lastActionString){
        if(lastActionString != null){
            // Returns null for null input or when no ": : " separator is followed by text.
            String[] separatePartsArray = lastActionString.split(": : ");
            if (separatePartsArray.length > 1) {

                TimeTrackerDialog$LastActionState state = new TimeTrackerDialog$LastActionState();

                String[] dateTimeParts = separatePartsArray[1].split(" ");

                if (dateTimeParts.length > 1) {

                    // The date stays null when only one token follows the separator, and null
                    // never matches today's date in the caller.
                    state.lastActionDate = dateTimeParts[1];
                }

                dateTimeParts = separatePartsArray[0].split(" ");

                // The action word is read only when the first part has at least two tokens.
                // Otherwise lastAction keeps the int default 0, which equals STATE_UNKNOWN.
                if(dateTimeParts.length > 1) {

                    state.lastAction = STATE_UNKNOWN;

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
