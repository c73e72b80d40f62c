/*
 * Sends a prepared text body through EmailSender when run, printing any exception so a failed send
 * does not reach the caller.
 */
package com.talrilix.windows;

import com.talrilix.utils.EmailSender;

class ProcurementWindow$14 implements Runnable {
    final String emailBody;

    ProcurementWindow$14(String email) {
        this.emailBody = email;
    }

    @Override
    public void run() {
        try {
            EmailSender.sendEmail(emailBody, false, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
