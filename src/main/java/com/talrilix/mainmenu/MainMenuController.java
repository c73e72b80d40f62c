/*
 * Builds the main menu's module items and tracks which of them are open as tabs, along with a
 * stack of windows those items open. showModuleItem is the central path: items that are not tabs
 * just run their click action, while tab items are added to the model and the MenuTabsBar, become
 * current, and switch the DialogManager to that tab's dialog stack, running the action only when
 * that stack is empty. pushStack and popStack attach and detach windows in the content view, and
 * most menu actions call clearStack first so only their own window stays open. The context must be
 * a MainActivityAdvance, because the code casts it to look up the navigation bar and header.
 */
package com.talrilix.mainmenu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.activities.CategorySelectActivity;
import com.talrilix.activities.LoginActivity;
import com.talrilix.activities.MainActivityAdvance;
import com.talrilix.dialogs.CatalogItemsBalanceDialog;
import com.talrilix.dialogs.ConfirmationAlertDialog;
import com.talrilix.dialogs.DialogUtils;
import com.talrilix.dialogs.PhoneBookDialog;
import com.talrilix.dialogs.dialogmanager.BaseDialog;
import com.talrilix.dialogs.dialogmanager.DialogManager;
import com.talrilix.utils.UniRequest;
import com.talrilix.windows.ComaxBaseWindow;
import com.talrilix.windows.ComaxPopUpWindow;
import com.talrilix.windows.ParametersWindow;
import com.talrilix.windows.ProcurementWindow2;
import com.talrilix.windows.ProgramWindow;
import com.talrilix.windows.StoreSelectWindow;

import java.util.Stack;
import java.util.Vector;

/**
 * Class designed to design list of main menu items as a navigation widget,
 * allows open/close items.
 */

public class MainMenuController implements OnModuleItemClickListener {

    /**
     * Container that ComaxBaseWindow objects are added to and removed from, and the anchor used
     * when showing a ComaxPopUpWindow.
     */
    private ViewGroup content;
    /**
     * Must be set before populateModuleListItems runs, since every item's label and colours are
     * read from it.
     */
    Context context;
    private MenuTabsBar navigationBar;
    private MenuModel mMenuModel = new MenuModel();
    /**
     * Set by showMenu and cleared by closeMenu, or 500 ms after the menu dialog is dismissed.
     */
    boolean menuIsOpenedFlag;
    /**
     * Only stored and returned here, through setNavigationEmpty and isNavigationEmpty.
     */
    private boolean isNavigationEmpty = true;

    /**
     * Holds the most recently constructed controller; each new constructor call replaces it.
     */
    static MainMenuController instance;

    /**
     * Created on the first showMenu call and reused after that.
     */
    private MenuListDialog mMainMenuDialog;

    /**
     * Group items shown at the top level of the menu dialog.
     */
    private ModuleListItem[] mModuleListGroupItem;
    /**
     * Row i holds the child items of group i, so the two arrays have to stay the same length; here
     * row 0 has three children and rows 1 to 4 are empty.
     */
    private ModuleListItem[][] mModuleListChildItem;

    /**
     * Windows opened by menu actions, newest on top; this is separate from the per-tab stacks kept
     * by DialogManager.
     */
    private Stack<Object> stack = new Stack<>();

    /**
     * Told when a tab item is opened and when closing leaves no open tabs.
     */
    public interface MainMenuControllerListener {
        void onOpenItem(ModuleListItem item);
        void onCloseAllItems();
    }

    private MainMenuControllerListener listner;

    /**
     * Builds both item arrays once; it reads strings and colours from the context, so it has to
     * run after the context is assigned.
     */
    private void populateModuleListItems() {
        mModuleListGroupItem = new ModuleListItem[] {
                new ModuleListItem(
                        R.drawable.menu_icon_sales,
                        context.getString(R.string.main),
                        null,
                        true,
                        context.getResources().getColor(R.color.sales_bg_primary),
                        context.getResources().getColor(R.color.sales_bg_secondary)
                ),

                new ModuleListItem(
                        R.drawable.menu_icon_phonebook,
                        context.getString(R.string.phone_book),
                        new Runnable() {
                            @Override
                            public void run() {
                                // Clears open windows and the current customer before the phone
                                // book dialog opens.
                                clearStack();
                                ComaxApplication.getInstance().setCustomer(null);
                                PhoneBookDialog dialog = new PhoneBookDialog(getContext());
                                dialog.show();
                            }
                        },
                        false,
                        context.getResources().getColor(R.color.crm_bg_primary),
                        context.getResources().getColor(R.color.crm_bg_secondary),
                        true
                ),
               
                new ModuleListItem (
                        R.drawable.menu_icon_parameters,
                        context.getString(R.string.parameters),
                        new Runnable() {
                            @Override
                            public void run() {
                                // The new window replaces whatever was on the stack, and pushStack
                                // attaches it according to its type.
                                clearStack();
                                pushStack(new ParametersWindow(getContext(), null, null, R.layout.window_parameters));
                            }
                        },
                        false,
                        context.getResources().getColor(R.color.catalog_bg_primary),
                        context.getResources().getColor(R.color.sales_bg_secondary),
                        true
                ),
                new ModuleListItem (
                        R.drawable.menu_icon_about_us,
                        context.getString(R.string.select_new_company),new Runnable() {
                      
                    @Override
                    public void run() {

                        // Nothing changes until the user confirms; the negative choice does
                        // nothing.
                        DialogUtils.showConfirmationDialog(getContext().getString(R.string.close_all),
                                getContext().getString(R.string.close_program),
                                getContext().getString(R.string.yes), new ConfirmationAlertDialog.Listener() {
                                            @Override
                                            public void onPositiveActionSelected() {
                                                clearStack();
                                                Intent intent = new Intent(context, CategorySelectActivity.class);
                                                context.startActivity(intent);

                                            }

                                            @Override
                                            public void onNegativeActionSelected() {
                                            }
                        });
                    }
                }, false, false,
                        context.getResources().getColor(R.color.purchasing_bg_primary),
                        context.getResources().getColor(R.color.sales_bg_secondary)
                ),
                new ModuleListItem (
                        R.drawable.ic_exit,
                        context.getString(R.string.exit),
                        new Runnable() {

                            @Override
                            public void run() {
                                DialogUtils.showConfirmationDialog(null,
                                        getContext().getString(R.string.logout_mes),
                                        getContext().getString(R.string.yes), new ConfirmationAlertDialog.Listener() {
                                                    @Override
                                                    public void onPositiveActionSelected() {
                                                        // The stack is cleared and the login screen started
                                                        // first, and only then does UniRequest.logout() run.
                                                        clearStack();
                                                        Intent intent = new Intent(context, LoginActivity.class);
                                                        context.startActivity(intent);
                                                        UniRequest.logout();
                                                    }

                                                    @Override
                                                    public void onNegativeActionSelected() {
                                                    }
                                                });
                            }
                        },
                        false,
                        false,
                        context.getResources().getColor(R.color.system_bg_primary),
                        context.getResources().getColor(R.color.sales_bg_secondary)
                )
        };
        // Children are matched to groups by position, so adding a group needs another row here,
        // even an empty one.
        mModuleListChildItem = new ModuleListItem[][] {
                new ModuleListItem[] {
                        new ModuleListItem (
                                R.drawable.menu_icon_parameters,
                                context.getString(R.string.sales_and_profit),
                                new Runnable() {
                                    @Override
                                    public void run() {

                                        clearStack();
                                        pushStack(new ProgramWindow(getContext(), null, null, R.layout.window_program));
                                    }
                                },
                                false
                        ),
                        new ModuleListItem (
                                R.drawable.menu_icon_parameters,
                                context.getString(R.string.recommendation_procurement),
                                new Runnable() {
                                    @Override
                                    public void run() {

                                        clearStack();

                                        // Without a selected warehouse, the store selection window
                                        // opens in place of procurement.
                                        if(ComaxApplication.getInstance().getWareHouse() != null){
                                            // This dialog is shown explicitly after being pushed,
                                            // because pushStack only displays ComaxBaseWindow and
                                            // ComaxPopUpWindow objects itself.
                                            BaseDialog dialog = new ProcurementWindow2(getContext(), R.layout.procurement_window_2);
                                            pushStack(dialog);
                                            dialog.show();
                                        } else {
                                            pushStack(new StoreSelectWindow(getContext(),null, null, R.layout.activity_warehouse_select));
                                        }
                                    }
                                },
                                false
                        ),
                        new ModuleListItem (
                                R.drawable.icon_chart_selector,
                                context.getString(R.string.items_balance),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Unlike the other child actions, this neither clears nor
                                        // uses the window stack, so windows already open stay in
                                        // place.
                                        CatalogItemsBalanceDialog dialog = new CatalogItemsBalanceDialog(getContext(), null, null);
                                        dialog.show();
                                    }
                                },
                                true,
                                context.getResources().getColor(R.color.purple_progress),
                                context.getResources().getColor(R.color.sales_bg_secondary)
                        )
                },
                new ModuleListItem[0],
                new ModuleListItem[0],
                new ModuleListItem[0],
                new ModuleListItem[0]

        };
    }

    /**
     * Wires this controller to the tab bar, builds the menu items, then publishes itself through
     * getInstance.
     */
    public MainMenuController(Context context, MenuTabsBar navigationBar, ViewGroup content) {
        this.context = context;
        this.navigationBar = navigationBar;
        this.content = content;
        // Tab clicks and tab closes on the bar come back through onClickMenuItem and
        // onCloseMenuItem.
        this.navigationBar.setOnModuleItemClickListener(this);
        populateModuleListItems();
        instance = this;
    }

    /**
     * Keeps the model and the tab bar in step; there is no duplicate check here, so showModuleItem
     * calls containModuleItem first.
     */
    public void addModuleItem(ModuleListItem item) {
        mMenuModel.items.add(item);
        navigationBar.addModuleItem(item);
    }

    /**
     * Pops one entry at a time so that each window is removed or dismissed through popStack.
     */
    public void clearStack() {
        while (stack.size() > 0)
            popStack();
    }

    /**
     * Hides the menu dialog, then shows the tab bar if it still has tabs, or the header if it has
     * none.
     */
    public void closeMenu() {
        menuIsOpenedFlag = false;
        if (mMainMenuDialog != null)
            mMainMenuDialog.dismiss();

        // The tab count is read from the bar's holder view, not from the model.
        LinearLayout tabsBar = (LinearLayout) ((MainActivityAdvance) context).findViewById(R.id.menuNavigationBar).findViewById(R.id.ll_tabs_holder);
        if (tabsBar.getChildCount() > 0) {
            ((MainActivityAdvance) context).findViewById(R.id.menuNavigationBar).setVisibility(View.VISIBLE);
            ((MainActivityAdvance) context).findViewById(R.id.header).setVisibility(View.GONE);
        } else {
            ((MainActivityAdvance) context).findViewById(R.id.menuNavigationBar).setVisibility(View.GONE);
            ((MainActivityAdvance) context).findViewById(R.id.header).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the tab from the model and the bar and drops its dialog stack. If it was current,
     * the first remaining tab is shown; for example, closing current B out of [A, B, C] shows A.
     */
    public void closeModuleItem(ModuleListItem item) {

        mMenuModel.items.remove(item);
        navigationBar.removeModuleItem(item);

        String listId = item.getId();
        DialogManager manager = DialogManager.getDefault();
        // The tab's dialogs are discarded along with it, keyed by the item id.
        manager.removeStack(listId);

        // currentItem still refers to the closed item here, so showModuleItem does not treat the
        // fallback tab as already current.
        if (mMenuModel.currentItem == item) {
            if (mMenuModel.items.size() > 0) {
                showModuleItem(mMenuModel.items.get(0));
            } else {
                mMenuModel.currentItem = null;
            }
        }

        // Fires only when this close emptied the model.
        if (mMenuModel.items.size() == 0) {
            if (this.listner != null) {
                this.listner.onCloseAllItems();
            }
        }
    }

    /**
     * Matches open tabs by id with equals; a null id always gives false.
     */
    public boolean containModuleItem(String id) {
        if (id != null) {
            for (ModuleListItem item : mMenuModel.items) {
                if (id.equals(item.getId())) {
                    return true;
                }
            }
        }
        return false;
    }
    private Context getContext() {
        return context;
    }

    /**
     * Returns null until a controller has been constructed.
     */
    public static MainMenuController getInstance() {
        return instance;
    }

    public ModuleListItem getModuleItem(String id) {

        if (id != null) {
            for (ModuleListItem item : mMenuModel.items) {
                if (id.equals(item.getId())) {
                    return item;
                }
            }
        }
        return null;
    }

    public MenuTabsBar getNavigationBar() {
        return navigationBar;
    }

    /**
     * Reports the menu as open while the flag is set or the dialog is showing.
     */
    public boolean isMenuIsOpenedFlag() {
        // Because the flag is cleared 500 ms after dismissal, this still returns true for a short
        // time after the dialog closes.
        if (menuIsOpenedFlag || (mMainMenuDialog != null && mMainMenuDialog.isShowing())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only echoes what setNavigationEmpty last stored; it starts as true.
     */
    public boolean isNavigationEmpty() {
        return isNavigationEmpty;
    }

    /**
     * Marks the clicked item active before showing it; showModuleItem sets it again for tab items.
     */
    @Override
    public void onClickMenuItem(ModuleListItem item) {
        ComaxApplication.getInstance().setActiveListItem(item);
        showModuleItem(item);
    }
    @Override
    public void onCloseMenuItem(ModuleListItem item) {
        closeModuleItem(item);
    }

    /**
     * Returns null instead of throwing when the stack is empty.
     */
    public Object peekStack() {
        if (stack.size() > 0) return stack.peek();
        return null;
    }

    /**
     * Returns false on an empty stack, which ends the loop in clearStack.
     */
    public boolean popStack() {
        if (stack.size() > 0) {
            Object obj = stack.pop();
            // ComaxBaseWindow objects are removed from content and ComaxPopUpWindow objects are
            // dismissed; any other object is only dropped from the stack.
            if (obj instanceof ComaxBaseWindow) {
                content.removeView((View) obj);
            } else if (obj instanceof ComaxPopUpWindow) {
                ((ComaxPopUpWindow) obj).dismiss();
            }
            return true;
        }

        return false;
    }

    /**
     * Records the object and attaches it by type: a ComaxBaseWindow is added to content as a View,
     * and a ComaxPopUpWindow is shown at the right of content with zero offsets. Other objects
     * must be shown by the caller.
     */
    public void pushStack(Object obj) {
        stack.push(obj);
        if (obj instanceof ComaxBaseWindow) {
            content.addView((View) obj);
        } else if (obj instanceof ComaxPopUpWindow) {
            ((ComaxPopUpWindow) obj).showAtLocation(content, Gravity.RIGHT, 0, 0);
        }

    }
    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setListener(MainMenuControllerListener listner) {
        this.listner = listner;
    }
    public void setNavigationEmpty(boolean isEmpty) {
        isNavigationEmpty = isEmpty;
    }
    public void setSelectedTab(ModuleListItem item) {
        navigationBar.setSelectedItem(item);
    }

    /**
     * Does nothing when no tab is current.
     */
    public void setTitleForCurrentTab(String title) {
        if (mMenuModel.currentItem != null) {
            mMenuModel.currentItem.setTitle(title);
            // The bar is redrawn so the changed title appears on the tab.
            navigationBar.invalidateTabItems();
        }

    }
    /**
     * Sets the flag, creates the dialog on first use, hides the tab bar and shows the header, then
     * displays the menu.
     */
    public void showMenu() {
        menuIsOpenedFlag = true;
        // The dismiss listener is attached only when the dialog is first created, so it runs for
        // every later dismissal of the same dialog.
        if (mMainMenuDialog == null) {
            mMainMenuDialog = new MenuListDialog(context, mModuleListGroupItem, mModuleListChildItem, this);
            mMainMenuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The reset is delayed 500 ms, so isMenuIsOpenedFlag keeps reporting open
                    // right after dismissal.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            menuIsOpenedFlag = false;
                        }
                    }, 500);
                    // Same choice as closeMenu: the tab bar shows if the holder has tabs,
                    // otherwise the header shows.
                    LinearLayout tabsBar = (LinearLayout) ((MainActivityAdvance) context).findViewById(R.id.menuNavigationBar).findViewById(R.id.ll_tabs_holder);
                    boolean hasTabs = tabsBar.getChildCount() > 0;
                    ((MainActivityAdvance) context).findViewById(R.id.menuNavigationBar).setVisibility(hasTabs ? View.VISIBLE : View.GONE);
                    ((MainActivityAdvance) context).findViewById(R.id.header).setVisibility(hasTabs ? View.GONE : View.VISIBLE);
                }
            });

        }
        ((MainActivityAdvance) context).findViewById(R.id.menuNavigationBar).setVisibility(View.GONE);
        ((MainActivityAdvance) context).findViewById(R.id.header).setVisibility(View.VISIBLE);
        mMainMenuDialog.show();


    }

    /**
     * Items that are not tabs only run their action and never become current. Tab items are added
     * if new, selected, made current, and given their own DialogManager stack, which is either
     * restored or built by running the action.
     */
    public void showModuleItem(final ModuleListItem item) {
        // Showing the current tab again does nothing.
        if (mMenuModel.currentItem != item) {
            if (!item.isOpenTab()) {
                if (item.getOnClickAction() != null) {
                    item.getOnClickAction().run();
                }
            } else {
                // Prevents a second tab for the same id.
                if (!containModuleItem(item.getId())) {
                    addModuleItem(item);
                }

                ComaxApplication.getInstance().setActiveListItem(item);
                navigationBar.setSelectedItem(item);

                mMenuModel.currentItem = item;
                final DialogManager manager = DialogManager.getDefault();
                // The outgoing tab's dialogs are hidden before switching to the stack keyed by
                // this item's id.
                manager.hideCurrentStack();
                manager.switchToStack(item.getId());

                // An empty stack means the tab has not built its content yet, so the click action
                // runs; otherwise its earlier dialogs come back.
                if (manager.isEmptyStack()) {
                    if (item.getOnClickAction() != null) {
                        item.getOnClickAction().run();
                    }
                } else {
                    manager.restoreCurrentStack();
                }

                // Called only for tab items, and only when the item was not already current.
                if (this.listner != null) {
                    this.listner.onOpenItem(item);
                }
            }
        }

    }


    /**
     * Open tab state shared by the controller and read through its methods.
     */
    public static class MenuModel {
        /**
         * Null when no tab is open, or after the last tab is closed.
         */
        ModuleListItem currentItem;
        /**
         * Kept in the order tabs were added; closeModuleItem falls back to index 0.
         */
        Vector<ModuleListItem> items = new Vector<>();
    }
}
