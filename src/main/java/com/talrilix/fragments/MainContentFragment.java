/*
 * Hosts the main content area and a stack of windows opened from the main menu. updateContent maps
 * a menu item's view id to a window, empties the stack first and then pushes the new window.
 * pushStack and popStack keep the stack and the screen in step, adding a window view to the
 * content layout or showing a popup, and removing or dismissing it again. The stack and the
 * content layout are created in onCreateView, so the stack methods need that to have run first.
 */
package com.talrilix.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.PhoneBookDialog;
import com.talrilix.dialogs.ServiceDialog;
import com.talrilix.windows.CatalogWindow;
import com.talrilix.windows.ComaxBaseWindow;
import com.talrilix.windows.ComaxPopUpWindow;
import com.talrilix.windows.CustomersWindow;
import com.talrilix.windows.InventoryWindow;
import com.talrilix.windows.ParametersWindow;
import com.talrilix.windows.SalesWindow;
import com.talrilix.windows.SuppliersWindow;
import com.talrilix.windows.TimeManagementCatalogWindow;

import java.util.Stack;

public class MainContentFragment extends android.support.v4.app.Fragment  {
    /**
     * Key under which both the arguments and the saved state carry the position.
     */
    public final static  String ARG_POSITION = "position";

    private LinearLayout content = null;

    /**
     * Holds ComaxBaseWindow views and ComaxPopUpWindow popups in opening order, with the entry
     * shown last on top.
     */
    Stack<Object> windowStack = null;
    /**
     * updateContent does not change this; with no arguments onStart passes it to updateContent,
     * and a value matching no case there leaves the content unchanged.
     */
    int selectedPosition = 1;

    /**
     * Pops one entry at a time so each is also removed from the layout or dismissed, not just
     * dropped from the stack.
     */
    public void clearStack() {
        while (windowStack.size() > 0)
            popStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_main_container, container, false);
        content = (LinearLayout) view.findViewById(R.id.main_container);
        // A fresh stack for each view creation; windows from an earlier view are not carried over.
        windowStack = new Stack<>();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_POSITION, selectedPosition);
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle args = getArguments();
        if (args != null) {
            // Set content based on argument passed in
            updateContent(args.getInt(ARG_POSITION));
        } else if (selectedPosition != -1) {
            // Set content based on the saved position
            updateContent(selectedPosition);
        }
    }

    public Object peekStack() {
        if (windowStack.size() > 0)
            return windowStack.peek();
        else
            return null;
    }

    /**
     * Returns false only when the stack is empty; an entry of any other type is still popped and
     * counts as success, with nothing to undo on screen.
     */
    public boolean popStack() {
        if (windowStack.size() > 0) {
            Object win  = windowStack.pop();
            if (win instanceof ComaxBaseWindow)
                content.removeView((View) win);
            else if (win instanceof ComaxPopUpWindow)
                ((ComaxPopUpWindow) win).dismiss();

            return true;
        } else
            return false;
    }

    public void pushStack(Object win) {
        windowStack.push(win);

        // A base window becomes a child of the content layout; a popup is shown over the content
        // at the right edge.
        if (win instanceof ComaxBaseWindow)
            content.addView((View) win);
        else if (win instanceof ComaxPopUpWindow)
            ((ComaxPopUpWindow) win).showAtLocation(content, Gravity.RIGHT, 0, 0);
    }

    /**
     * position is a menu item view id such as R.id.main_menu_sales, the same ids MainMenuFragment
     * checks in isMenuItem.
     */
    public void updateContent(int position) {
        ComaxBaseWindow window = null;
        String title = "";

        switch(position) {
            case R.id.main_menu_sales:
                clearStack();
                window = new SalesWindow(getActivity(), content, this, R.layout.window_sales);
                title = getActivity().getString(R.string.sales);
                break;
            case R.id.main_menu_customers:
                clearStack();
                window = new CustomersWindow(getActivity(), content, this, R.layout.window_customers);
                title = getActivity().getString(R.string.customers);
                break;
            case R.id.main_menu_supliers:
                clearStack();
                window = new SuppliersWindow(getActivity(), content, this, R.layout.window_suppliers);
                title = getActivity().getString(R.string.suppliers);
                break;
            case R.id.main_menu_catalog:
                clearStack();
                window = new CatalogWindow(getActivity(), content, this, R.layout.window_catalog);
                title = getActivity().getString(R.string.catalog);
                break;
            case R.id.main_menu_invetory:
                clearStack();
                window = new InventoryWindow(getActivity(), content, this, R.layout.window_inventory);
                title = getActivity().getString(R.string.iventory);
                break;
            // Service and phone book open a dialog instead of a window, so window stays null and
            // nothing is pushed; both clear the application's current customer first.
            case R.id.main_menu_service:
                clearStack();
                ComaxApplication.getInstance().setCustomer(null);
                ServiceDialog dialog = new ServiceDialog(getActivity(), this);
                dialog.show();
                break;
            case R.id.main_menu_time_management:
                clearStack();
                ComaxApplication.getInstance().setCustomer(null);
                window = new TimeManagementCatalogWindow(getActivity(), content, this, R.layout.window_timemanagment_catalog);
                title = "Time management";
                break;
            case R.id.main_menu_phonebook:
                clearStack();
                ComaxApplication.getInstance().setCustomer(null);
                PhoneBookDialog phone_dialog = new PhoneBookDialog(getActivity());
                phone_dialog.show();
                break;
            case R.id.main_menu_parameters:
                clearStack();
                window = new ParametersWindow(getActivity(), content, this, R.layout.window_parameters);
                title = getActivity().getString(R.string.parameters);
                break;
            // About us only empties the stack, leaving the content area blank.
            case R.id.main_menu_aboutus:
                clearStack();
                break;
        }

        // Only the window cases reach here with a window; an id matching no case leaves the
        // current stack untouched.
        if (window != null) {
            window.setTitle(title);
            pushStack(window);
        }
    }
}
