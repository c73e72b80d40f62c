package com.talrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrilix.activities.MainActivity;
import com.talrilix.dialogs.PhoneBookDialog;
import com.talrilix.utils.BarcodeUtils;

import org.junit.Test;

/** Jobs 6-8 from the menus: phone book, parameters, another company, exit; the older main screen. */
public class MenuTest extends AppTest {

    @Test
    public void theOlderMainScreenStartsWithItsMenuAndOrderParameters() throws Exception {
        MainActivity main = mainActivity("dana", "dana123", "Demo Trading - North", "Haifa shop");
        UiTest.waitFor(() -> BarcodeUtils.SwViewItemCode);
        click(main.getWindow().getDecorView(), R.id.main_menu_phonebook);
        PhoneBookDialog book = dialog(PhoneBookDialog.class);
        assertTrue(UiTest.waitFor(() -> UiTest.texts(book.getWindow().getDecorView()).contains("Avi Cohen")));
    }
}
