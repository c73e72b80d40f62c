/*
 * Drives the screens that follow a login with Robolectric: choosing a company, then a store, then
 * reaching the main screen. Each step checks what the ComaxApplication singleton then holds: the
 * branch, the warehouse and the role. It also checks the UniRequest.access grid. Each following
 * activity is obtained with next. UiTest.waitFor runs the main looper until a list has filled, a
 * search has narrowed it or the grid has changed. A row is chosen by its shown text with pick.
 */
package com.talrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.SearchView;

import com.talrilix.activities.CategorySelectActivity;
import com.talrilix.activities.LoginActivity;
import com.talrilix.activities.MainActivityAdvance;
import com.talrilix.activities.StoreSelectActivity;
import com.talrilix.utils.UniRequest;

import org.junit.Test;

/** Jobs 4-5: choosing the company and the warehouse after the login; the role and access table. */
public class StartTest extends AppTest {

    @Test
    public void choosesACompanyFoundBySearch() throws Exception {
        CategorySelectActivity companies = next(logIn("demo", "dana", "dana123"), CategorySelectActivity.class);
        GridView list = companies.findViewById(R.id.category_list);
        // Waits for the full list of three companies, so that the later count of one comes from
        // the search and not from a list still loading.
        UiTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        ((SearchView) companies.findViewById(R.id.category_search)).setQuery("south", false);
        // setQuery with submit false only changes the text, so a one-row count shows the list
        // narrows as the query is typed.
        UiTest.waitFor(() -> list.getAdapter().getCount() == 1);
        pick(list, "Demo Trading - South");
        next(companies, StoreSelectActivity.class);
        // Picking the South company records it as the branch, whose C is "2", and gives dana the
        // ADMIN role.
        assertEquals("2", ComaxApplication.getInstance().getBranch().getC());
        assertEquals(ComaxApplication.getInstance().getADMIN(), ComaxApplication.getInstance().getRole());
    }

    @Test
    public void theOnlyCompanyAndStoreArePickedByThemselves() throws Exception {
        // With no company or store names given, the guest account's single company and store must
        // be chosen without any pick for the main screen to open.
        MainActivityAdvance main = enter("guest", "guest", null, null);
        assertEquals("Outlet store", ComaxApplication.getInstance().getWareHouse().getName());
        // The header joins the company name and the store name with " - ".
        assertEquals("Demo Outlet - Outlet store", text(main, R.id.companyNameTxt));
    }

    @Test
    public void aUserGetsTheAccessTableOfTheServer() throws Exception {
        device("tablet-0002");
        LoginActivity login = logIn("demo", "eli", "eli123");
        next(login, CategorySelectActivity.class);
        // the table fills row by row; 50/10 is the last that grants eli a screen
        UiTest.waitFor(() -> UniRequest.access[4][1]);
        // eli holds USER here, not the ADMIN role dana gets in choosesACompanyFoundBySearch.
        assertEquals(ComaxApplication.getInstance().getUSER(), ComaxApplication.getInstance().getRole());
        assertTrue(UniRequest.access[0][2]);
        assertTrue(UniRequest.access[1][0]);
        assertFalse(UniRequest.access[5][1]);
        assertFalse(UniRequest.access[6][0]);
    }

    @Test
    public void aSupervisorChoosesAStoreOrAllStores() throws Exception {
        // Given both names, enter picks them in turn, and the header shows the pair.
        MainActivityAdvance main = enter("dana", "dana123", "Demo Trading - North", "Haifa shop");
        assertEquals("Demo Trading - North - Haifa shop", text(main, R.id.companyNameTxt));

        CategorySelectActivity companies = next(logIn("demo", "dana", "dana123"), CategorySelectActivity.class);
        pick(companies.findViewById(R.id.category_list), "Demo Trading - North");
        StoreSelectActivity stores = next(companies, StoreSelectActivity.class);
        pick(stores.findViewById(R.id.w_list), "All stores");
        next(stores, MainActivityAdvance.class);
        // Choosing All stores leaves no single warehouse, so it reads as null rather than as a
        // store.
        assertNull(ComaxApplication.getInstance().getWareHouse());

        companies = next(logIn("demo", "dana", "dana123"), CategorySelectActivity.class);
        pick(companies.findViewById(R.id.category_list), "Demo Trading - North");
        StoreSelectActivity found = next(companies, StoreSelectActivity.class);
        GridView list = found.findViewById(R.id.w_list);
        // North lists four rows before the search. The query "nazareth" leaves two, and Nazareth
        // shop is then picked among them by its text.
        UiTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        ((SearchView) found.findViewById(R.id.w_search)).setQuery("nazareth", false);
        UiTest.waitFor(() -> list.getAdapter().getCount() == 2);
        pick(list, "Nazareth shop");
        next(found, MainActivityAdvance.class);
        assertEquals("Nazareth shop", ComaxApplication.getInstance().getWareHouse().getName());

        // a company with one store besides All stores takes that store by itself
        companies = next(logIn("demo", "dana", "dana123"), CategorySelectActivity.class);
        pick(companies.findViewById(R.id.category_list), "Demo Trading - South");
        // The two next calls are chained because the store screen passes on to the main screen
        // with no pick.
        next(next(companies, StoreSelectActivity.class), MainActivityAdvance.class);
        assertEquals("South warehouse", ComaxApplication.getInstance().getWareHouse().getName());
    }

    @Test
    public void aClickAfterTheSessionEndedOnlyAsksForANewLogin() throws Exception {
        CategorySelectActivity companies = next(logIn("demo", "dana", "dana123"), CategorySelectActivity.class);
        GridView list = companies.findViewById(R.id.category_list);
        UiTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // The session ends only after the list has loaded, so the following click is the first
        // action taken without one.
        UniRequest.logout();
        pick(list, "Demo Trading - South");
        next(companies, LoginActivity.class);
        // Once next has taken the login screen, the company screen has started nothing further, so
        // the click led only back to login.
        assertNull(shadowOf(companies).getNextStartedActivity());
    }
}
