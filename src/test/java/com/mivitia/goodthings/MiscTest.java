/*
 * Tests the miscellaneous item screens: an item with a description and good things is saved,
 * listed, reopened, edited and deleted, and an item with an empty description is refused. saveMisc
 * goes through the real detail screen, and NotificationsTest also calls it to seed data.
 * MISC_THINGS returns, in insert order, the good things linked to any misc item.
 */
package com.mivitia.goodthings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class MiscTest extends AppTest {

    private static final String MISC_THINGS =
            "SELECT g.description FROM gtitem g JOIN miscgtlnk l ON g._id = l.gtid ORDER BY g._id";

    /**
     * Fills the description and first box of a new item and saves. It returns the detail screen,
     * so callers can follow its next intent to the list or read a refusal dialog.
     */
    static DetailMisc saveMisc(String description, String thing) {
        DetailMisc misc = open(DetailMisc.class, null);
        type(misc, R.id.txtDescription, description);
        type(misc, R.id.txt1, thing);
        select(misc, R.id.menu_save);
        return misc;
    }

    @Test
    public void itemIsListedReopenedChangedAndDeleted() throws Exception {
        Miscellaneous empty = open(Miscellaneous.class, null);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_m_items).getVisibility());
        select(empty, R.id.menu_add);
        assertFalse(next(empty).hasExtra("id"));

        DetailMisc misc = saveMisc("Garden", "Roses");
        // The screen just saved from still hides delete.
        assertFalse(menuShows(misc, R.id.menu_delete));
        Miscellaneous list = open(next(misc));
        // Following the save's intent opens the list, which now has a row, so the empty message is
        // hidden.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.no_m_items).getVisibility());

        misc = open(tapRow(list, R.id.misc_list_view, 0));
        assertEquals("Garden", text(misc, R.id.txtDescription));
        assertEquals("Roses", text(misc, R.id.txt1));
        type(misc, R.id.txt2, "Birds");
        select(misc, R.id.menu_save);
        assertEquals(1, rows("SELECT _id FROM miscitem").size());
        // Editing keeps "Roses" and adds "Birds" from box two.
        assertEquals(Arrays.asList("Roses", "Birds"), rows(MISC_THINGS));

        misc = open(DetailMisc.class, Long.valueOf(rows("SELECT _id FROM miscitem").get(0)));
        assertTrue(menuShows(misc, R.id.menu_delete));
        select(misc, R.id.menu_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(rows("SELECT _id FROM miscitem").isEmpty());
        assertEquals(Miscellaneous.class.getName(), next(misc).getComponent().getClassName());
    }

    @Test
    public void listLosesTheLastItemDeletedWhileAway() {
        saveMisc("Garden", "Roses");
        // This list is open before the delete; pause and resume must drop the deleted row and
        // bring back the empty message.
        ActivityController<Miscellaneous> list = Robolectric.buildActivity(Miscellaneous.class).setup();
        DetailMisc garden = open(DetailMisc.class, Long.valueOf(rows("SELECT _id FROM miscitem").get(0)));
        select(garden, R.id.menu_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        list.pause().resume();
        assertEquals(0, listed(list.get(), R.id.misc_list_view));
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.no_m_items).getVisibility());
    }

    @Test
    public void emptyDescriptionIsRefused() {
        DetailMisc misc = saveMisc("", "Roses");
        // A refusal shows a prompt, stores nothing and starts no screen.
        assertEquals(misc.getString(R.string.enter_description_prompt), dialogMessage());
        assertTrue(rows("SELECT _id FROM miscitem").isEmpty());
        assertNull(next(misc));
    }

    @Test
    public void deletingAnItemLeavesOtherItemsGoodThings() {
        saveMisc("Garden", "Roses");
        saveMisc("Job", "Friends");
        // Finds the item by its description, so the test does not depend on id order.
        String garden = rows("SELECT _id FROM miscitem WHERE description = 'Garden'").get(0);
        DetailMisc misc = open(DetailMisc.class, Long.valueOf(garden));
        select(misc, R.id.menu_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        // Only the deleted item's good thing goes; the other item's "Friends" stays.
        assertEquals(Arrays.asList("Friends"), rows(MISC_THINGS));
    }

    @Test
    public void backAsksFirst() {
        DetailMisc misc = open(DetailMisc.class, null);
        misc.onBackPressed();
        // Back asks for confirmation, so the screen keeps running until the positive answer.
        assertFalse(misc.isFinishing());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(misc.isFinishing());
    }
}
