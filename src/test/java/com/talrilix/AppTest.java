package com.talrilix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.TextView;

import com.talrilix.activities.CategorySelectActivity;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.activities.LoginActivity;
import com.talrilix.activities.MainActivity;
import com.talrilix.activities.MainActivityAdvance;
import com.talrilix.activities.StoreSelectActivity;
import com.talrilix.mainmenu.MenuListDialog;
import com.talrilix.mainmenu.ModulesListAdapter;
import com.talrilix.utils.UniRequest;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import server.StubServer;

/**
 * Base of the tests that run the app against the stub server: a fresh server (its seed data) on a
 * free port for each test, the `server_url` setting pointing at it, this device's id, and no session
 * left by an earlier test (the access table is static).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        UniRequest.logout();
        server = new StubServer(new File("stubs/server/data")).start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_url", "http://127.0.0.1:" + server.port() + "/").commit();
        device("tablet-0001");
    }

    /**
     * Lets the tasks that the test queued finish against its server first, and stops the picture loads, so that
     * none posts into the next test (a picture shown late lays out the old screen there).
     */
    @After
    public void stopServer() throws Exception {
        CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        UiTest.waitFor(() -> drained.getCount() == 0);
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().stop();
        }
        server.stop();
    }

    protected static void device(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** The activity the given one starts next, created and resumed as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = UiTest.waitFor(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Fills the login form and logs in; returns the login screen. */
    protected static LoginActivity logIn(String org, String user, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_company, org);
        type(login, R.id.login_username, user);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_submit).performClick();
        return login;
    }

    /**
     * Logs in and goes through the company and warehouse screens as a user would: picks the named
     * company and store where the screen shows a list (null where the app picks by itself).
     */
    protected static MainActivityAdvance enter(String user, String password, String company, String store) throws Exception {
        LoginActivity login = logIn("demo", user, password);
        CategorySelectActivity companies = next(login, CategorySelectActivity.class);
        if (company != null) {
            pick(companies.findViewById(R.id.category_list), company);
        }
        StoreSelectActivity stores = next(companies, StoreSelectActivity.class);
        if (store != null) {
            pick(stores.findViewById(R.id.w_list), store);
        }
        return next(stores, MainActivityAdvance.class);
    }

    /**
     * The older main screen, which nothing in the app starts: the host starts it (it is in the
     * manifest) after the login, company and warehouse screens; it loads its order parameters itself.
     */
    protected static MainActivity mainActivity(String user, String password, String company, String store) throws Exception {
        enter(user, password, company, store);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits for a list row whose text (toString of the item, or its name) holds the given text, and clicks it. */
    protected static void pick(View view, String text) throws Exception {
        AdapterView<?> list = (AdapterView<?>) view;
        int position = UiTest.waitFor(() -> {
            if (list.getAdapter() == null) {
                return null;
            }
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (UiTest.texts(row).contains(text)) {
                    return i;
                }
            }
            return null;
        });
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** Opens an entry of the main menu by its title: a group, or an entry in a group's grid. */
    protected static void menu(String title) throws Exception {
        MenuListDialog menu = dialog(MenuListDialog.class);
        ExpandableListView list = menu.findViewById(R.id.modulesList);
        ModulesListAdapter adapter = (ModulesListAdapter) list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (UiTest.texts(adapter.getGroupView(g, false, null, list)).contains(title)) {
                int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
                View row = list.getChildAt(flat - list.getFirstVisiblePosition());
                list.performItemClick(row != null ? row : adapter.getGroupView(g, false, null, list), flat, adapter.getGroupId(g));
                return;
            }
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                AdapterView<?> grid = adapter.getChildView(g, c, false, null, list).findViewById(R.id.childContainer);
                for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                    View cell = grid.getAdapter().getView(i, null, grid);
                    if (UiTest.texts(cell).contains(title)) {
                        cell.performClick();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** Waits for a dialog of the given class that is showing (the latest such; loading dialogs may come after it). */
    protected static <T extends Dialog> T dialog(Class<T> type) throws Exception {
        return type.cast(UiTest.waitFor(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                    return dialogs.get(i);
                }
            }
            return null;
        }));
    }

    /** The message of an ExceptionDialog, once one is the latest dialog shown. */
    protected static String message() throws Exception {
        Dialog latest = UiTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExceptionDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        return ((TextView) latest.findViewById(R.id.exception_message)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
