/*
 * Shows a menu with two entries, time tracking and an hours report, inside the main content area.
 * The constructor inflates the layout and adds it to the content, then wires both entries to
 * onClick. onClick opens a TimeTrackerDialog or a TimeManagementDialog and passes any other view
 * to the base window's handler.
 */
package com.talrilix.windows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talrilix.R;
import com.talrilix.dialogs.CatalogItemsBalanceDialog;
import com.talrilix.dialogs.CatalogItemsDialog;
import com.talrilix.dialogs.CatalogModelsBalanceDialog;
import com.talrilix.dialogs.CatalogPricingDialog;
import com.talrilix.dialogs.InventoryOrdersDialog;
import com.talrilix.dialogs.TimeManagementDialog;
import com.talrilix.dialogs.TimeTrackerDialog;
import com.talrilix.dialogs.dialogmanager.BaseDialog;
import com.talrilix.fragments.MainContentFragment;

@SuppressLint("ViewConstructor")
public class TimeManagementCatalogWindow extends ComaxBaseWindow implements View.OnTouchListener {

    private LinearLayout timetracker = null;
    private LinearLayout hoursreport = null;

    private CatalogItemsDialog catalogItems = null;
    private CatalogItemsBalanceDialog catalogBalanceItems = null;
    private CatalogModelsBalanceDialog catalogModelsBalanceItems = null;
    private CatalogPricingDialog catalogPricingItems = null;

    private InventoryOrdersDialog inventoryListDialog = null;

    public TimeManagementCatalogWindow(Context context, LinearLayout contentLayout, MainContentFragment fragment, int layout_res) {
        super(context, contentLayout, fragment, false);

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        LinearLayout windowLayout = (LinearLayout) inflater.inflate(layout_res, null, false);
        windowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Add the view to the content frame.
        addToContent(windowLayout);

        // The entries are looked up after addToContent has placed the inflated layout in the
        // window.
        this.timetracker = (LinearLayout) findViewById(R.id.menu_item_timetracker);
        this.hoursreport = (LinearLayout) findViewById(R.id.menu_item_timereport);

        this.timetracker.setOnClickListener(this);
        this.hoursreport.setOnClickListener(this);

        this.timetracker.setOnTouchListener(this);
        this.hoursreport.setOnTouchListener(this);
    }

    /**
     * Sets the enabled state on every descendant, recursing into nested groups; the group passed
     * in is itself left unchanged.
     */
    private void disableEnableControls(boolean enable, ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup) {
                disableEnableControls(enable, (ViewGroup) child);
            }
        }
    }

    @Override
    public void onClick(View v) {

        BaseDialog dialog = null;

        // Each known entry creates its dialog; any other view goes to the base class and returns
        // before the show step.
        switch (v.getId()) {
            case R.id.menu_item_timetracker: {
                dialog = new TimeTrackerDialog(getContext());
                break;
            }
            case R.id.menu_item_timereport: {
                dialog = new TimeManagementDialog(getContext(), fragment);
                break;
            }
            default: {
                super.onClick(v);
                return;
            }

        }

        if (dialog != null)
            dialog.show();
    }

    /**
     * Returning false leaves the touch unconsumed, so the click listener on each entry still
     * fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
