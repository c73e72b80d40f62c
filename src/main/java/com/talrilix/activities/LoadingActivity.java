package com.talrilix.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.talrilix.R;

/**
 * Same splash as LoadActivity, but it opens CategorySelectActivity afterwards.
 */
public class LoadingActivity extends Activity {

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
                    handler.post(new Runnable() {
                        public void run() {
                            // 50 posted steps of +2 fill a 0–100 bar; each step is posted because
                            // the bar belongs to the UI thread.
                            progress.setProgress(progress.getProgress()+2);
                        }
                    });

                    // sleep a bit for next run
                    try {
                        // About 1.5 s in total (50 × 30 ms); an interrupt is ignored.
                        Thread.sleep( 30 );
                    } catch (InterruptedException e) {
                    }
                }

                // move to category select screen
                handler.post(new Runnable() {
                    public void run() {
                        // move to CategorySelectActivity when thread finished
                        Intent intent = new Intent(getApplicationContext(), CategorySelectActivity.class);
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
