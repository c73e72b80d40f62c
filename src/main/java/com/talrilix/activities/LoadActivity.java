package com.talrilix.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.talrilix.R;

/**
 * Splash screen that fills the progress bar, then opens LoginActivity.
 */
public class LoadActivity extends Activity {

    ProgressBar progress = null;
    Handler handler = null;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // default activity method
        super.onCreate(savedInstanceState);

        // initialize content view
        setContentView(R.layout.activity_loading);

        // get progress control
        progress = (ProgressBar)findViewById(R.id.progress);

        // init handler
        handler = new Handler();

        // create separate thread advancing progress bar
        new Thread(new Runnable() {
            public void run() {
                // Fill progress visually
                for (int i=0; i<50; i++) {
                    // Views may only be touched on the UI thread, so each step is posted to the
                    // handler created there.
                    handler.post(new Runnable() {
                        public void run() {
                            // 50 steps of +2 fill a 0–100 bar in about 1.5 s (50 × 30 ms).
                            progress.setProgress(progress.getProgress()+2);
                        }
                    });

                    // sleep a bit for next run
                    try {
                        // An interrupt is ignored, and the loop simply carries on.
                        Thread.sleep( 30 );
                    } catch (InterruptedException e) {
                    }
                }

                // move to Login screen
                handler.post(new Runnable() {
                    public void run() {
                        // move to LoginActivity when thread finished
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        // disable transition animation
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        // Also flags this activity's own intent before it finishes.
                        getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                    }
                });
            }
        }).start();
    }
}
