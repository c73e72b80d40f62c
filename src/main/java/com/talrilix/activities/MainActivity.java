package com.talrilix.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.fragments.MainMenuFragment;
import com.talrilix.tasks.ParamsLoadTask;
import com.talrilix.windows.ComaxBaseWindow;

import java.util.Locale;

/**
 * Hosts the menu and content fragments for the selected branch.
 */
public class MainActivity extends FragmentActivity {
    private MainMenuFragment menu_fragment = null;                // menu fragment
    private MainContentFragment content_fragment = null;        // main content fragment
    HorizontalScrollView scroll = null;

    //
    // Fragment pops up or window hides
    //
    @Override
    public void onBackPressed() {
        // hide window fragments
        Object fragment = content_fragment.peekStack();
        // Back first closes the topmost window or pops one content entry. The activity only
        // finishes when nothing is stacked.
        if (fragment != null) {
            if (fragment instanceof ComaxBaseWindow)
                ((ComaxBaseWindow)fragment).dismiss();
            else content_fragment.popStack();

            // we are done here
            return;
        }

        // if no windows are visible, call default action
        super.onBackPressed();
        // Runs after super.onBackPressed so the reverse slide applies to closing this screen.
        overridePendingTransition(R.anim.bottom_slide_in, R.anim.top_slide_out);
    }

    //
    // Activity created
    //
    @Override
    public void onCreate(Bundle bundle) {
        // default activity method
        super.onCreate(bundle);
        // dialogs find their activity (fragment manager, pickers) as the current one, as on the newer main screen
        ComaxApplication.getInstance().setCurrentActivity(this);

        // apply locale from preferences (English by default)
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        // The locale must be applied before setContentView so the inflated layout uses it.
        conf.locale = new Locale(preferences.getString("locale", "en"));
        resources.updateConfiguration(conf, dm);

        // set view layout
        setContentView(R.layout.activity_main);

        // keep soft keyboard hidden and pan the window on input
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        // layouts with a horizontal scroller
        if ((scroll = (HorizontalScrollView) findViewById(R.id.main_scroll)) != null) {
            // get fragment container and display size
            FrameLayout fragment_container = (FrameLayout) findViewById(R.id.article_fragment_container);

            android.view.Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            // scroll horizontally as soon as layout loads
            scroll.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so it runs after the first layout pass, when the scroller has its
                    // size.
                    scroll.scrollTo(scroll.getBottom(), 0);
                }
            });
        }

        // set member references to adding/removing fragments
        menu_fragment = (MainMenuFragment) getSupportFragmentManager().findFragmentById(R.id.headlines_fragment);
        // Both fragments come from the layout. menu_fragment is used unconditionally below and in
        // resetMenu, so the layout must declare it.
        content_fragment = (MainContentFragment) getSupportFragmentManager().findFragmentById(R.id.article_fragment);

        // grab current branch name from Singleton
        menu_fragment.setTitle(ComaxApplication.getInstance().getBranch().getName());

        // load parameters
        new ParamsLoadTask(this).execute();
    }

    //
    // Shows content for the given menu option
    //
    public void onMenuSelected(int position) {
        // Capture the content fragment from the activity layout
        MainContentFragment articleFrag = (MainContentFragment)
                getSupportFragmentManager().findFragmentById(R.id.article_fragment);

        // An existing content fragment is updated in place; only without one is a new fragment
        // built with the position argument.
        if (articleFrag != null) {
            // Update the existing content fragment
            articleFrag.updateContent(position);
        } else {
            // No content fragment, create a new one

            MainContentFragment newFragment = new MainContentFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            newFragment.setArguments(args);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // Replace whatever is in the fragment container with this fragment
            // and add the transaction to the back stack
            transaction.replace(R.id.article_fragment_container, newFragment);
            // Added to the back stack so Back restores the previous content.
            transaction.addToBackStack(null);

            // Commit the transaction
            transaction.commit();
        }
    }

    //
    // Resets menu
    //
    public void resetMenu() {
        menu_fragment.select(2);
    }
}
