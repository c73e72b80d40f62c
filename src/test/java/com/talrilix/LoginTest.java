/*
 * Drives the login activity against the server fixture inherited from AppTest; the tests edit its
 * tables before acting and read them afterwards to check what was posted. A success is judged by
 * the activity started next and by the logged-in flag and codes the application keeps. A refusal
 * is judged by the text that message() reads from the message dialog. Static state outlives each
 * activity, so the fast-login test resets a static flag by reflection before it rebuilds the
 * screen.
 */
package com.talrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;

import com.talrilix.activities.CategorySelectActivity;
import com.talrilix.activities.LoadActivity;
import com.talrilix.activities.LoginActivity;
import com.talrilix.dialogs.RestorePasswordDialog;
import com.talrilix.utils.UniRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/** Jobs 1-3: log in, register, restore the password; and the checks the login keeps. */
public class LoginTest extends AppTest {

    @Test
    public void logsInFromTheLauncherAndRemembersTheDetails() throws Exception {
        // Built without an intent, the splash still hands over to the login screen, and next()
        // returns that screen once it has started.
        LoadActivity splash = Robolectric.buildActivity(LoadActivity.class).setup().get();
        LoginActivity login = next(splash, LoginActivity.class);
        type(login, R.id.login_company, "demo");
        type(login, R.id.login_username, "dana");
        type(login, R.id.login_password, "dana123");
        // Only the details box is ticked, not the password box, so a later login screen gets back
        // the company and user name but an empty password.
        click(login.getWindow().getDecorView(), R.id.login_remember_details);
        click(login.getWindow().getDecorView(), R.id.login_submit);

        next(login, CategorySelectActivity.class);
        // The company and user codes the application keeps come from the server's answer to this
        // login, not from the typed text.
        assertEquals("501", ComaxApplication.getInstance().getLkC());
        assertEquals("11", ComaxApplication.getInstance().getUserC());
        assertTrue(UniRequest.isLogged());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("demo", text(again, R.id.login_company));
        assertEquals("dana", text(again, R.id.login_username));
        assertEquals("", text(again, R.id.login_password));
    }

    @Test
    public void refusesAnotherDeviceAndAWrongPassword() throws Exception {
        // The device id is switched before each attempt. The first id fails the device check with
        // login_not_active even though the password is right. The second id passes that check and
        // fails on the password.
        device("tablet-9999");
        logIn("demo", "dana", "dana123");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_not_active), message());

        device("tablet-0001");
        logIn("demo", "dana", "wrong");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_incorect), message());
        assertFalse(UniRequest.isLogged());
    }

    @Test
    public void aNewerServerVersionStopsTheLogin() throws Exception {
        // Raising the organization's Version above the 1.4.5 that the parameters screen shows
        // makes the login stop at update_required. No activity is started and the session stays
        // logged out.
        server.table("organizations").get(0).put("Version", "1.4.6");
        LoginActivity login = logIn("demo", "dana", "dana123");
        assertEquals(login.getString(R.string.update_required), message());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UniRequest.isLogged());
    }

    @Test
    public void fastLoginLogsInWithTheRememberedDetails() throws Exception {
        LoginActivity first = logIn("demo", "dana", "dana123");
        click(first.getWindow().getDecorView(), R.id.login_remember_details);
        click(first.getWindow().getDecorView(), R.id.login_remember_pass);
        next(first, CategorySelectActivity.class);
        // Writes the same preference the parameters screen sets, then logs out so the restarted
        // screen has to log in again by itself.
        PreferenceManager.getDefaultSharedPreferences(first).edit().putBoolean("fastLogin", true).commit();
        UniRequest.logout();
        // fastLoginTried is static, since it is set with a null target. The value the first screen
        // left would stop the new screen from trying, so it is put back to false.
        Field tried = LoginActivity.class.getDeclaredField("fastLoginTried");
        tried.setAccessible(true);
        tried.set(null, false);

        LoginActivity restarted = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The load layout is visible right after setup, before any click, which shows that the
        // fast login started on its own.
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.load_layout).getVisibility());
        next(restarted, CategorySelectActivity.class);
        assertTrue(UniRequest.isLogged());
    }

    @Test
    public void demoFillsInTheDemoAccountThatTheServerAccepts() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.getWindow().getDecorView(), R.id.demo);
        assertEquals("guest", text(login, R.id.login_username));
        // The demo login runs in the background, so the test waits for the user code it sets; it
        // starts no next activity.
        UiTest.waitFor(() -> "13".equals(ComaxApplication.getInstance().getUserC()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // With the server stopped, the same button ends in the no_internet message.
        server.stop();
        click(login.getWindow().getDecorView(), R.id.demo);
        assertEquals(login.getString(R.string.no_internet), message());
    }

    @Test
    public void registersANewUser() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.getWindow().getDecorView(), R.id.register);
        // fields and values are parallel arrays paired by index, so both must keep the same length
        // and order; the password and its confirmation are equal.
        int[] fields = {R.id.register_first_name, R.id.register_last_name, R.id.register_jobtitle, R.id.register_mail,
                R.id.register_telephone, R.id.register_company, R.id.register_countryname, R.id.register_source,
                R.id.register_organization, R.id.register_username, R.id.register_password, R.id.register_confirm_password};
        String[] values = {"Noa", "Bar", "Buyer", "noa@shop.test", "050-7777777", "Noa Shop", "Israel", "Web", "demo", "noa", "pw1", "pw1"};
        for (int i = 0; i < fields.length; i++) {
            type(login, fields[i], values[i]);
        }
        click(login.getWindow().getDecorView(), R.id.register_submit);
        // The thank-you text uses the typed first name. The server's registration row keeps the
        // username and the language the app sent under the test's locale.
        assertEquals("Thank you Noa, your registration was received", message());
        Map<String, Object> registration = server.table("registrations").get(0);
        assertEquals("noa", registration.get("Username"));
        assertEquals("en-US", registration.get("Language"));
    }

    @Test
    public void restoresAPasswordByMail() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.getWindow().getDecorView(), R.id.foggot_password_layout);
        RestorePasswordDialog restore = dialog(RestorePasswordDialog.class);
        ((android.widget.EditText) restore.findViewById(R.id.restore_pass_organization)).setText("demo");
        ((android.widget.EditText) restore.findViewById(R.id.restore_pass_mail)).setText("dana@demo.test");
        click(restore.getWindow().getDecorView(), R.id.restore_pass_submit);
        assertEquals("The password of dana was sent to dana@demo.test", message());
    }
}
