/*
 * Logs in and opens the main screen through enter, then drives its navigation menu by item title.
 * Each job is checked by the dialog or activity it opens and by the preferences and static state
 * it leaves. The parameters test re-runs the application's onCreate to prove a colour choice is
 * read back, and it restarts the main screen by changing the language. The last test uses the
 * other entry points: LoadingActivity after a login, and the older MainActivity.
 */
package com.talrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SearchView;

import com.talrilix.activities.CategorySelectActivity;
import com.talrilix.activities.LoadingActivity;
import com.talrilix.activities.LoginActivity;
import com.talrilix.activities.MainActivity;
import com.talrilix.activities.MainActivityAdvance;
import com.talrilix.dialogs.PhoneBookDialog;
import com.talrilix.mainmenu.MainMenuController;
import com.talrilix.utils.BarcodeUtils;
import com.talrilix.utils.ColorChooser;
import com.talrilix.utils.UniRequest;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 6-8 from the menus: phone book, parameters, another company, exit; the other starts. */
public class MenuTest extends AppTest {

    @Test
    public void thePhoneBookFindsContacts() throws Exception {
        MainActivityAdvance main = enter("dana", "dana123", "Demo Trading - North", "Haifa shop");
        menu(main.getString(R.string.phone_book));
        PhoneBookDialog book = dialog(PhoneBookDialog.class);
        AdapterView<?> contacts = book.findViewById(R.id.table);
        // Waits for the unfiltered list first, so the later absence check cannot pass merely
        // because nothing had loaded yet.
        UiTest.waitFor(() -> UiTest.rows(contacts).contains("Frida Katz"));
        ((SearchView) book.findViewById(R.id.search)).setQuery("carmel", false);
        UiTest.waitFor(() -> UiTest.rows(contacts).contains("Carmel Foods") && !UiTest.rows(contacts).contains("Frida Katz"));
        // The query narrows the adapter itself to a single contact, not just the rows on screen.
        assertEquals(1, contacts.getAdapter().getCount());
    }

    @Test
    public void parametersShowTheSessionAndKeepTheSettings() throws Exception {
        MainActivityAdvance main = enter("dana", "dana123", "Demo Trading - North", "Haifa shop");
        menu(main.getString(R.string.parameters));
        View window = UiTest.waitFor(() -> main.findViewById(R.id.fastLogin));
        String shown = UiTest.texts(main.findViewById(R.id.moduleFragment));
        assertTrue(shown, shown.contains("Demo Trading - North") && shown.contains("Haifa shop") && shown.contains("1.4.5 (145)"));
        window.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("fastLogin", false));
        // After greenToGray is clicked, the mode is set to 1 by hand, so reading 2 after onCreate
        // proves the application restores the stored choice when it starts.
        click(main.findViewById(R.id.moduleFragment), R.id.greenToGray);
        ColorChooser.mode = 1;
        main.getApplication().onCreate();
        assertEquals(2, ColorChooser.mode);

        ((Spinner) main.findViewById(R.id.language)).setSelection(0);
        // Choosing the first language starts a new main activity and stores that language's locale
        // code.
        MainActivityAdvance restarted = next(main, MainActivityAdvance.class);
        assertEquals("he", PreferenceManager.getDefaultSharedPreferences(main).getString("locale", null));
        // The old instance is destroyed so that only the restarted one is live when its exit item
        // is used.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        menu(restarted.getString(R.string.exit));
        click(dialog(Dialog.class).getWindow().getDecorView(), R.id.positiveBtn);
        next(restarted, LoginActivity.class);
    }

    @Test
    public void selectsAnotherCompanyOrExits() throws Exception {
        MainActivityAdvance main = enter("dana", "dana123", "Demo Trading - North", "Haifa shop");
        menu(main.getString(R.string.select_new_company));
        click(dialog(Dialog.class).getWindow().getDecorView(), R.id.positiveBtn);
        next(main, CategorySelectActivity.class);

        // The drawer must have closed after the company switch before its toggle button is used to
        // open it again for the exit item.
        UiTest.waitFor(() -> !MainMenuController.getInstance().isMenuIsOpenedFlag());
        click(main.getWindow().getDecorView(), R.id.expandCollpaseNavDrawerBtn);
        menu(main.getString(R.string.exit));
        click(dialog(Dialog.class).getWindow().getDecorView(), R.id.positiveBtn);
        next(main, LoginActivity.class);
        assertFalse(UniRequest.isLogged());
    }

    @Test
    public void theOtherStartsOpenTheCompaniesAndTheOlderMainScreen() throws Exception {
        logIn("demo", "dana", "dana123");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        next(loading, CategorySelectActivity.class);

        MainActivity main = mainActivity("dana", "dana123", "Demo Trading - North", "Haifa shop");
        // The activity info from the package manager reflects the manifest, where this screen is
        // exported.
        assertTrue(main.getPackageManager().getActivityInfo(main.getComponentName(), 0).exported);
        // The phonebook button is used only after the static flag has turned true.
        UiTest.waitFor(() -> BarcodeUtils.SwViewItemCode);
        click(main.getWindow().getDecorView(), R.id.main_menu_phonebook);
        dialog(PhoneBookDialog.class);
    }
}
