/*
 * Builds the side menu: a branch title, a branch selector, a logout link and ten menu items, all
 * handled by one onClick listener. For non-admin users, items are disabled according to entries in
 * UniRequest.access. A click on a menu item marks it activated and clears the previous one, and
 * only when the item differs from the last one clicked does it tell the MainActivity through
 * onMenuSelected with the item's view id. select lets code choose an item by number as if it had
 * been clicked.
 */
package com.talrilix.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.activities.MainActivity;
import com.talrilix.utils.UniRequest;

public class MainMenuFragment extends android.support.v4.app.Fragment implements View.OnClickListener
{
    private TextView branch = null;
    private TextView select_branch = null;
    TextView logout = null;

    /**
     * The menu item clicked last, used to deactivate it and to skip a repeated selection of the
     * same item.
     */
    private View last = null;

    /* Menu items */
    private LinearLayout sales_item = null;
    private LinearLayout customers_item = null;
    private LinearLayout supliers_item = null;
    private LinearLayout catalog_item = null;
    private LinearLayout inventory_item = null;
    private LinearLayout service_item = null;
    private LinearLayout time_management_item = null;
    private LinearLayout phonebook_item = null;
    private LinearLayout parameters_item = null;
    private LinearLayout aboutus_item = null;

    /**
     * Numbers accepted by select; only SALES, CUSTOMERS, SUPLIERS, CATALOG, INVENTORY, PARAMETERS
     * and ABOUTUS map to an item there.
     */
    public final static int SALES = 2;
    public final static int CUSTOMERS = 3;
    public final static int SUPLIERS = 4;
    public final static int CATALOG = 5;
    public final static int INVENTORY = 6;
    public final static int SERVICE = 7;
    public final static int TIME_MANAGEMENT = 8;
    public final static int PHONE_BOOK = 9;
    public final static int PARAMETERS = 10;
    public final static int ABOUTUS = 11;


    /**
     * Sets enabled on every descendant at any depth but not on the group itself; callers set the
     * item's own state separately.
     */
    private void disableEnableControls(boolean enable, ViewGroup vg){
        for (int i = 0; i < vg.getChildCount(); i++){
            View child = vg.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup){
                disableEnableControls(enable, (ViewGroup)child);
            }
        }
    }

    /**
     * Tells the ten menu items apart from the branch selector and logout views, which share the
     * same listener.
     */
    private boolean isMenuItem(View btn) {
        switch (btn.getId()) {
            case R.id.main_menu_sales:
            case R.id.main_menu_customers:
            case R.id.main_menu_supliers:
            case R.id.main_menu_catalog:
            case R.id.main_menu_invetory:
            case R.id.main_menu_service:
            case R.id.main_menu_time_management:
            case R.id.main_menu_phonebook:
            case R.id.main_menu_parameters:
            case R.id.main_menu_aboutus:
                return true;

            default:
                return false;
        }
    }

    /**
     * Empty public constructor, which the framework uses when it recreates the fragment.
     */
    public MainMenuFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_main_menu, container, false);

        branch = (TextView) view.findViewById(R.id.main_branch);
        select_branch = (TextView) view.findViewById(R.id.main_select_branch);
        logout = (TextView) view.findViewById(R.id.main_logout);

        sales_item = (LinearLayout) view.findViewById(R.id.main_menu_sales);
        customers_item = (LinearLayout) view.findViewById(R.id.main_menu_customers);
        supliers_item = (LinearLayout) view.findViewById(R.id.main_menu_supliers);
        catalog_item = (LinearLayout) view.findViewById(R.id.main_menu_catalog);
        inventory_item = (LinearLayout) view.findViewById(R.id.main_menu_invetory);
        service_item = (LinearLayout) view.findViewById(R.id.main_menu_service);
        time_management_item = (LinearLayout) view.findViewById(R.id.main_menu_time_management);
        phonebook_item = (LinearLayout) view.findViewById(R.id.main_menu_phonebook);
        parameters_item = (LinearLayout) view.findViewById(R.id.main_menu_parameters);
        aboutus_item = (LinearLayout) view.findViewById(R.id.main_menu_aboutus);

        select_branch.setOnClickListener(this);
        logout.setOnClickListener(this);

        sales_item.setOnClickListener(this);
        customers_item.setOnClickListener(this);
        supliers_item.setOnClickListener(this);
        catalog_item.setOnClickListener(this);
        inventory_item.setOnClickListener(this);
        service_item.setOnClickListener(this);
        time_management_item.setOnClickListener(this);
        phonebook_item.setOnClickListener(this);
        parameters_item.setOnClickListener(this);
        aboutus_item.setOnClickListener(this);

        // The admin role keeps every item enabled. Otherwise the first column of one access row
        // gates each item: row 0 sales, 1 customers, 3 suppliers, 4 catalog, 5 inventory, 6
        // service, 7 time management, 8 phone book; parameters and about us are never disabled
        // here.
        if (ComaxApplication.getInstance().getRole() != ComaxApplication.getInstance().getADMIN())
        {
            if (UniRequest.access[0][0] == false)
            {
                // A disabled view ignores clicks, so this item no longer reaches onClick from a
                // touch.
                sales_item.setEnabled(false);
                disableEnableControls(false, sales_item);
            }
            if (UniRequest.access[1][0] == false)
            {
                customers_item.setEnabled(false);
                disableEnableControls(false, customers_item);
            }
            if (UniRequest.access[3][0] == false)
            {
                supliers_item.setEnabled(false);
                disableEnableControls(false, supliers_item);
            }
            if (UniRequest.access[4][0] == false)
            {
                catalog_item.setEnabled(false);
                disableEnableControls(false, catalog_item);
            }
            if (UniRequest.access[5][0] == false)
            {
                inventory_item.setEnabled(false);
                disableEnableControls(false, inventory_item);
            }
            if (UniRequest.access[6][0] == false)
            {
                service_item.setEnabled(false);
                disableEnableControls(false, service_item);
            }
            if (UniRequest.access[7][0] == false)
            {
                time_management_item.setEnabled(false);
                disableEnableControls(false, time_management_item);
            }
            if (UniRequest.access[8][0] == false)
            {
                phonebook_item.setEnabled(false);
                disableEnableControls(false, phonebook_item);
            }
        }

        return view;
    }

    /**
     * Works only after onCreateView, since branch is null until then.
     */
    public void setTitle(CharSequence title) {
        branch.setText(title);
    }

    @Override
    public void onClick(View view){
        // The branch selector hands control to MainActivity.resetMenu; the host activity must be a
        // MainActivity or the cast fails.
        if (view.getId() == R.id.main_select_branch) {
            MainActivity activity = (MainActivity) getActivity();
            activity.resetMenu();
        } else if (view.getId() == R.id.main_logout) {
            // Logout asks for confirmation; only the positive button starts LoginActivity and
            // calls UniRequest.logout.
            AlertDialog.Builder builder = new AlertDialog.Builder(logout.getContext());
            builder.setMessage(getResources().getString(R.string.logout_mes));

            builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    // Opens the login screen with a slide animation, then logs out and shows a
                    // short toast.
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent1);
                    getActivity().overridePendingTransition(R.anim.left_slide_in,R.anim.right_slide_out);
                    UniRequest.logout();
                    Toast.makeText(logout.getContext(),"logged out",Toast.LENGTH_SHORT).show();

                }
            });

            builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            // Logged when the dialog is shown, before the user has answered.
            Log.i("MainMenuFragment", "LOGOUT");
        }

        // Runs for every view, so the branch and logout views are filtered out by isMenuItem.
        // Clicking the current item again keeps it activated without notifying the activity; for
        // example, clicking sales twice calls onMenuSelected once.
        if (isMenuItem(view)) {
            if (last != null && !view.equals(last))
                last.setActivated(false);

            view.setActivated(true);

            if (!view.equals(last)) {
                MainActivity activity = (MainActivity) getActivity();
                activity.onMenuSelected(view.getId());
            }

            last = view;
        }
    }

    /**
     * Routes through onClick, so highlighting and the activity callback behave as for a real
     * click. SERVICE, TIME_MANAGEMENT, PHONE_BOOK and any unknown number leave item null and do
     * nothing. The item fields must already be set, so onCreateView must have run.
     */
    public void select(int selection) {
        LinearLayout item = null;

        switch(selection) {
            case SALES:
                item = sales_item;
                break;
            case CUSTOMERS:
                item = customers_item;
                break;
            case SUPLIERS:
                item = supliers_item;
                break;
            case CATALOG:
                item = catalog_item;
                break;
            case INVENTORY:
                item = inventory_item;
                break;
            case ABOUTUS:
                item = aboutus_item;
                break;
            case PARAMETERS:
                item = parameters_item;
                break;
        }

        // onClick is called here even for an item disabled by the access checks.
        if (item != null)
            this.onClick(item);
    }
}
