package com.talrilix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.AdapterView;
import android.widget.EditText;

import com.talrilix.activities.LoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.StubServer;

/**
 * Starts the app under Robolectric from its launcher against a server, logs in and goes through
 * every screen it reaches by itself or with the first entry of a list, printing each screen.
 * Not one of the tests (its name keeps it out of `mvn test`); see README "Start":
 * mvn -B test -Dtest=StartApp [-Dserver_url=http://127.0.0.1:8180/] [-Duser=dana -Dpassword=dana123 -Ddevice=tablet-0001]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String url = System.getProperty("server_url");
        StubServer own = null;
        if (url == null) {
            own = new StubServer(new File("stubs/server/data")).start(0);
            url = "http://127.0.0.1:" + own.port() + "/";
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("server_url", url).commit();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                System.getProperty("device", "tablet-0001"));
        Activity screen = Robolectric.buildActivity(LoadActivity.class).setup().get();
        for (int step = 0; step < 5 && screen != null; step++) {
            print(screen);
            if (screen.findViewById(R.id.login_submit) != null) {
                ((EditText) screen.findViewById(R.id.login_company)).setText(System.getProperty("org", "demo"));
                ((EditText) screen.findViewById(R.id.login_username)).setText(System.getProperty("user", "dana"));
                ((EditText) screen.findViewById(R.id.login_password)).setText(System.getProperty("password", "dana123"));
                screen.findViewById(R.id.login_submit).performClick();
            }
            screen = next(screen);
        }
        if (own != null) {
            own.stop();
        }
    }

    /** The screen started next; where the screen shows a list and starts nothing, its first row is picked. */
    private static Activity next(Activity screen) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            UiTest.waitFor(() -> true);
            Intent intent = shadowOf(screen).getNextStartedActivity();
            if (intent != null) {
                return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            }
            for (int id : new int[] {R.id.category_list, R.id.w_list}) {
                AdapterView<?> list = screen.findViewById(id);
                if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
                    list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
                }
            }
            Thread.sleep(200);
        }
        return null;
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.println(UiTest.texts(screen.getWindow().getDecorView()).trim().replaceAll("\n+", " | "));
    }
}
