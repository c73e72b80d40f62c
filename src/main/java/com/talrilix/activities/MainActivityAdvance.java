/*
 * Runs the main screen: a header with the branch and store name and a live clock, plus a
 * navigation menu driven by MainMenuController that loads modules into the moduleFragment
 * container. onCreate registers the activity with ComaxApplication, builds the views, starts a
 * background clock thread and then wires the menu listener, which hides the header while a module
 * is open and restores the header and menu when all modules close. onDestroy stops the clock
 * thread and removes the activity's registration.
 */
package com.talrilix.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.mainmenu.MainMenuController;
import com.talrilix.mainmenu.MenuTabsBar;
import com.talrilix.mainmenu.ModuleListItem;
import com.talrilix.utils.InputKeyboardController;
import com.talrilix.utils.Utils;

import java.text.DateFormat;
import java.util.Date;

public class MainActivityAdvance extends FragmentActivity {
    private Button mExpandCollapseNavDrawerBtn;
    private ExpandableListView mModulesList;

    public ModuleListItem[] mModuleListGroupItem;
    private ModuleListItem[][] mModuleListChildItem;

    public MainMenuController mNavigationDrawerController;

    TextView date;

    private TextView companyName;

    LinearLayout headerLayout;

    private LinearLayout expandCollpaseNavDrawerBtn;
    private InputKeyboardController keyboardController;
    private Thread clockThread;


    public void closeDrawer(){
        mNavigationDrawerController.closeMenu();
    }
    /**
     * GONE removes the list from layout entirely, so neighbouring views take its space rather than
     * leaving a blank gap.
     */
    public void enableModulesList(boolean enable){
        findViewById(R.id.modulesList).setVisibility(enable? View.VISIBLE : View.GONE);
    }

    /**
     * Created lazily on first call and reused afterwards, so every caller shares one controller
     * bound to this activity.
     */
    public InputKeyboardController getKeyboardController() {
        if(keyboardController == null){
            keyboardController = new InputKeyboardController(this);
        }
        return keyboardController;
    }
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any view is built; onDestroy removes the registration only if it still
        // points to this instance.
        ComaxApplication.getInstance().setCurrentActivity(this);

        boolean isLTR = Utils.isSelectedLtrLanguage(this);
        getWindow().getDecorView().setLayoutDirection(isLTR? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        setContentView(R.layout.activity_main_advanced);

        mModulesList = (ExpandableListView) findViewById(R.id.modulesList);

        mExpandCollapseNavDrawerBtn = (Button) findViewById(R.id.expandCollpaseNavDrawerBtn);
         companyName = (TextView) findViewById(R.id.companyNameTxt);
        date = (TextView) findViewById(R.id.dateTxt);
        headerLayout = (LinearLayout) findViewById(R.id.header);


        mExpandCollapseNavDrawerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite its name, the flag read here is the menu's open state, so each click
                // toggles the menu between shown and closed.
                boolean isProductSelected = mNavigationDrawerController.isMenuIsOpenedFlag();

                if(!isProductSelected){
                    mNavigationDrawerController.showMenu();
                }
                else{
                    mNavigationDrawerController.closeMenu();
                }
            }
        });


        // With a store selected the header reads branch and store, e.g. branch "North" and store
        // "Main" give "North - Main"; a null store, as set by the all-stores choice, shows the
        // branch name alone.
        if(ComaxApplication.getInstance().getWareHouse()!=null)
            companyName.setText(ComaxApplication.getInstance().getBranch().getName() + " - " + ComaxApplication.getInstance().getWareHouse().getName());
        else
            companyName.setText(ComaxApplication.getInstance().getBranch().getName());

        // Refreshes the date/time label every second
        Thread t = new Thread() {

            @Override
            public void run() {
                // Each pass sleeps one second before posting the update, so the label stays empty
                // for the first second; TextView changes must run on the UI thread, hence
                // runOnUiThread.
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                date.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date()));
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };

        // The thread reference is kept so onDestroy can interrupt it; the interrupt either ends
        // the sleep with InterruptedException or fails the loop check, and either way run returns.
        t.start();
        clockThread = t;


        MenuTabsBar menuTabsBar = (MenuTabsBar) findViewById(R.id.menuNavigationBar);
        final ViewGroup moduleFragment = (ViewGroup) findViewById(R.id.moduleFragment);
        mNavigationDrawerController = new MainMenuController(this, menuTabsBar,moduleFragment);
        mNavigationDrawerController.setListener(new MainMenuController.MainMenuControllerListener() {
            @Override
            public void onCloseAllItems() {
                //show the header and the menu again...
                headerLayout.setVisibility(View.VISIBLE);
                // Removing every view from the module container drops the last closed module's UI,
                // and marking the navigation empty matches the cleared state.
                moduleFragment.removeAllViews();
                mNavigationDrawerController.showMenu();
                mNavigationDrawerController.setNavigationEmpty(true);


               }

            @Override
            public void onOpenItem(ModuleListItem item) {
                // The header is hidden while a module is open so the module fills the screen;
                // onCloseAllItems shows it again.
                headerLayout.setVisibility(View.GONE);
                mNavigationDrawerController.setNavigationEmpty(false);

            }
        });
        // The menu starts open, so the user first sees the module list rather than an empty
        // container.
        mNavigationDrawerController.showMenu();



    }



    @Override
    protected final void onDestroy() {
        super.onDestroy();

        if (clockThread != null)
            clockThread.interrupt();

        // Clears the registration so the application stops referencing this destroyed activity,
        // unless a newer screen has already registered itself.
        if (ComaxApplication.getInstance().getCurrentActivity() == this)
            ComaxApplication.getInstance().setCurrentActivity(null);
    }
}
