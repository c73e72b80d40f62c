/*
 * Shows a two-level expandable menu of ModuleListItem groups and children in an undimmed,
 * transparent dialog window anchored to the bottom-right of the screen. The constructor stores the
 * item arrays and listener, and the overridden setContentView then configures the window and wires
 * the list. setLeftTopMargins finally sets the window size. Group and child clicks are reported to
 * the shared OnModuleItemClickListener, and several paths dismiss the dialog through closeMenu.
 * Each group's expanded flag lives in its ModuleListItem and is toggled by the group handler,
 * which then asks the adapter to redraw.
 */
package com.talrilix.mainmenu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.talrilix.R;

public class MenuListDialog extends Dialog {
    public MenuListDialog(Context context, ModuleListItem[] moduleListGroupItem, ModuleListItem[][] moduleListChildItem, OnModuleItemClickListener menuItemsClickListener) {
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        // These must be set before setContentView below, because the overridden setContentView
        // builds the adapter and click handlers from them.
        mModuleListGroupItem = moduleListGroupItem;
        mModuleListChildItem = moduleListChildItem;
        listener = menuItemsClickListener;

        // The overridden setContentView, a few lines later, replaces this with
        // setCanceledOnTouchOutside(true).
        setCanceledOnTouchOutside(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_menu_list, null);
        setContentView(view);

        // Runs after setContentView, so this size replaces the one set there: the full screen
        // width, and the screen height minus 52 dp.
        setLeftTopMargins(0, 52);
    }

    /**
     * mModuleListChildItem needs a row for every index of this array, since the group handler
     * reads mModuleListChildItem[i] for each group i.
     */
    public ModuleListItem[] mModuleListGroupItem;
    ModuleListItem[][] mModuleListChildItem;
    OnModuleItemClickListener listener;

    private ExpandableListView mModulesListView;

    /**
     * Rounds to the nearest pixel; at density 1.5, 5 dp gives 7.5 and becomes 8 px.
     */
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    private void initModulesList() {
        ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView arg0, View arg1, final int groupPosition, final int childPosition, long id) {
                // Disabled children are ignored; every path returns false, so the click is never
                // reported as consumed.
                ModuleListItem item = mModuleListChildItem[groupPosition][childPosition];

                if (!item.isEnabled())
                    return false;

                ModuleListItem moduleItem = mModuleListChildItem[groupPosition][childPosition];

                if (listener != null)
                    listener.onClickMenuItem(moduleItem);

                // Only children that carry an action close the dialog; the action itself is not
                // run here, only the item is passed to the listener.
                if (item.getOnClickAction() != null) {
                    closeMenu();
                }
                return false;
            }
        };

        ModulesListAdapter adapter = new ModulesListAdapter(getContext(), mModuleListGroupItem, mModuleListChildItem);
        adapter.setListener(listener);
        mModulesListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                closeMenu();
            }
        });

        ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                // A disabled group returns before any flag, icon or listener change.
                if (!mModuleListGroupItem[groupPosition].isEnabled())
                    return false;

                final ModuleListItem item = mModuleListGroupItem[groupPosition];
                final Runnable onClickAction = item.getOnClickAction();

                mModuleListGroupItem[groupPosition].setExpanded(!mModuleListGroupItem[groupPosition].isExpanded());
                adapter.notifyDataSetChanged();

                // Groups with an action report the click at once and show the progress bar for 500
                // ms. The icon then returns, and the dialog closes unless the title equals the
                // exit string.
                if (onClickAction != null) {
                    if (listener != null) {
                        listener.onClickMenuItem(item);
                    }
                    // show progress in place of the item image for a short while
                    v.findViewById(R.id.itemImage).setVisibility(View.GONE);
                    v.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                    final View finalV = v;

                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finalV.findViewById(R.id.itemImage).setVisibility(View.VISIBLE);
                            finalV.findViewById(R.id.progressBar).setVisibility(View.GONE);
                            final String title = item.getTitle();

                            if (!getContext().getString(R.string.exit).equals(title))
                                closeMenu();
                        }
                    }, 500);
                }

                // Other groups still flagged expanded but with an empty child row are flagged
                // collapsed; for example, clicking group 2 while group 0 is flagged expanded with
                // no children resets group 0.
                for (int i = 0; i < mModuleListGroupItem.length; i++) {
                    if (mModuleListGroupItem[i].isExpanded() && i != groupPosition) {
                        if (mModuleListChildItem[i].length == 0) {
                            mModuleListGroupItem[i].setExpanded(false);
                        }
                    }
                }

                // Returning false leaves the ExpandableListView to do its own expand or collapse
                // of the clicked group.
                return false;
            }
        };
        mModulesListView.setOnGroupClickListener(groupClickListener);
        mModulesListView.setOnChildClickListener(childClickListener);
    }

    private void initWidgets() {
        mModulesListView = findViewById(R.id.modulesList);
        initModulesList();
    }

    public void closeMenu() {
        this.dismiss();
    }

    /**
     * Consumes no touch and skips the base Dialog handling, which is where a touch outside would
     * cancel the dialog; with FLAG_NOT_TOUCH_MODAL, outside touches go to the windows behind.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void setContentView(View view) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setCanceledOnTouchOutside(true);

        super.setContentView(view);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        Display disp = windowManager.getDefaultDisplay();

        Point outputSize = new Point();
        disp.getSize(outputSize);

        // On a 1920-pixel-wide screen this is 1920 - 500 = 1420 px; the constructor later replaces
        // this size.
        int width = outputSize.x - 500;
        int height = outputSize.y;

        WindowManager.LayoutParams winlp = getWindow().getAttributes();
        winlp.x = 0;

        getWindow().setAttributes(winlp);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);

        getWindow().setDimAmount(0.f);
        getWindow().setLayout(width, height);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setWindowAnimations(R.style.PopUpAnimation);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Must follow super.setContentView, since initWidgets looks up the list view in the new
        // content.
        initWidgets();
    }

    /**
     * set margins from left and top border
     */
    public void setLeftTopMargins(int leftMargin, int topMargin) {
        // The margins shrink the window rather than move it: at density 2 on a 1920x1080 screen,
        // margins (0, 52) give a 1920 x 976 px window.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display disp = windowManager.getDefaultDisplay();
        Point outputSize = new Point();
        disp.getSize(outputSize);

        int width = outputSize.x;
        int height = outputSize.y;

        WindowManager.LayoutParams winLp = getWindow().getAttributes();
        // The offset is always 5 dp from each anchored edge, whatever margins are passed.
        winLp.x = dpToPx(5);
        winLp.y = dpToPx(5);
        getWindow().setAttributes(winLp);

        getWindow().setLayout(width - this.dpToPx(leftMargin), height - this.dpToPx(topMargin));
    }
}
