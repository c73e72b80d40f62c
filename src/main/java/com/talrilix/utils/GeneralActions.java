package com.talrilix.utils;

import android.content.Context;
import android.util.Log;

import com.talrilix.ComaxApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Diagnostics: a text log kept in the app's files directory, and a mail carrying it together with
 * the logcat of this process.
 */
public class GeneralActions {

    private static final String LOG_FILE = "actions.log";

    /**
     * Appends the text and a line break to the log file. Write errors are only logged.
     */
    public static void appendLog(String text) {
        File file = new File(ComaxApplication.getInstance().getFilesDir(), LOG_FILE);
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.append(text).append('\n');
        } catch (IOException e) {
            Log.w("atf", "appendLog failed", e);
        }
    }

    /**
     * Sends the log file and the logcat dump through EmailSender on a background thread. A part
     * that cannot be read is left out; a failed send is only logged.
     */
    public static void SendLogcatMail(Context context) {
        final File file = new File(context.getFilesDir(), LOG_FILE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder body = new StringBuilder();
                if (file.exists()) {
                    try {
                        readAll(new FileReader(file), body);
                    } catch (IOException e) {
                        Log.w("atf", "log file not read", e);
                    }
                }
                body.append("\nlogcat:\n");
                try {
                    Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time"});
                    readAll(new InputStreamReader(process.getInputStream()), body);
                } catch (IOException e) {
                    Log.w("atf", "logcat not read", e);
                }
                try {
                    EmailSender.sendEmail(body.toString(), false, "", "");
                } catch (Exception e) {
                    Log.w("atf", "log mail not sent", e);
                }
            }
        }).start();
    }

    private static void readAll(Reader reader, StringBuilder out) throws IOException {
        try (BufferedReader in = new BufferedReader(reader)) {
            String line;
            while ((line = in.readLine()) != null) {
                out.append(line).append('\n');
            }
        }
    }
}
