/*
 * Shows the receipt list layout and holds no other logic.
 */
package com.talrilix.activities;

import android.app.Activity;
import android.os.Bundle;

import com.talrilix.R;

public class PrintActivity extends Activity
{
    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.receipt_list);
    }
}
