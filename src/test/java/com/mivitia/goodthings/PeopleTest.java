/*
 * Tests the people screens: a named person with up to five good things is saved, listed, reopened,
 * edited, shared and deleted, and an empty name blocks both saving and sharing. savePerson goes
 * through the real detail screen, and NotificationsTest also calls it to seed data. PERSON_THINGS
 * returns, in insert order, the good things linked to any person.
 */
package com.mivitia.goodthings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class PeopleTest extends AppTest {

    private static final String PERSON_THINGS =
            "SELECT g.description FROM gtitem g JOIN persongtlnk l ON g._id = l.gtid ORDER BY g._id";

    /**
     * Fills the name and first box of a new person and saves; callers follow the returned screen's
     * next intent to the list.
     */
    static DetailPerson savePerson(String name, String thing) {
        DetailPerson person = open(DetailPerson.class, null);
        type(person, R.id.txtName, name);
        type(person, R.id.txt1, thing);
        select(person, R.id.menu_save);
        return person;
    }

    @Test
    public void listShowsPeopleOrEmptyMessage() throws Exception {
        APerson empty = open(APerson.class, null);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_p_items).getVisibility());
        select(empty, R.id.menu_add);
        assertFalse(next(empty).hasExtra("id"));

        savePerson("Ann", "Kind");
        // The second save's intent opens the list, which now holds both people.
        APerson list = open(next(savePerson("Bob", "Funny")));
        assertEquals(View.INVISIBLE, list.findViewById(R.id.no_p_items).getVisibility());
        ListView people = list.findViewById(R.id.person_list_view);
        assertEquals(2, people.getAdapter().getCount());
        // Row 0 is the person saved last, so the list shows the newest person first.
        DetailPerson bob = open(tapRow(list, R.id.person_list_view, 0));
        assertEquals("Bob", text(bob, R.id.txtName));
        assertEquals("Funny", text(bob, R.id.txt1));
    }

    @Test
    public void listLosesTheLastPersonDeletedWhileAway() {
        savePerson("Ann", "Kind");
        ActivityController<APerson> list = Robolectric.buildActivity(APerson.class).setup();
        DetailPerson ann = open(DetailPerson.class, Long.valueOf(rows("SELECT _id FROM personitem").get(0)));
        select(ann, R.id.menu_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        list.pause().resume();
        assertEquals(0, listed(list.get(), R.id.person_list_view));
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.no_p_items).getVisibility());
    }

    @Test
    public void personIsSavedReopenedChangedAndDeleted() throws Exception {
        DetailPerson person = open(DetailPerson.class, null);
        assertFalse(menuShows(person, R.id.menu_delete));
        type(person, R.id.txtName, "Ann");
        type(person, R.id.txt1, "Kind");
        // Box two is left empty, so only two good things are stored.
        type(person, R.id.txt3, "Brave");
        select(person, R.id.menu_save);
        assertEquals(Arrays.asList("Kind", "Brave"), rows(PERSON_THINGS));

        person = open(tapRow(open(next(person)), R.id.person_list_view, 0));
        // Stored good things fill the boxes from the top: "Brave", typed into box three, comes
        // back in box two.
        assertEquals("Brave", text(person, R.id.txt2));
        type(person, R.id.txtName, "Anna");
        // Clearing the box removes that good thing on save instead of storing empty text, and the
        // new name updates the same row.
        type(person, R.id.txt2, "");
        select(person, R.id.menu_save);
        assertEquals(Arrays.asList("Anna"), rows("SELECT name FROM personitem"));
        assertEquals(Arrays.asList("Kind"), rows(PERSON_THINGS));

        person = open(DetailPerson.class, Long.valueOf(rows("SELECT _id FROM personitem").get(0)));
        assertTrue(menuShows(person, R.id.menu_delete));
        select(person, R.id.menu_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(rows("SELECT _id FROM personitem").isEmpty());
        // Deleting the person also removes their good things from gtitem.
        assertTrue(rows("SELECT _id FROM gtitem").isEmpty());
        assertEquals(APerson.class.getName(), next(person).getComponent().getClassName());
    }

    @Test
    public void emptyNameIsRefused() {
        DetailPerson person = open(DetailPerson.class, null);
        type(person, R.id.txt1, "Kind");
        select(person, R.id.menu_save);
        // The refusal stores nothing and starts no screen.
        assertEquals(person.getString(R.string.enter_name_prompt), dialogMessage());
        assertTrue(rows("SELECT _id FROM personitem").isEmpty());
        assertNull(next(person));
    }

    @Test
    public void shareSendsNameAndFilledBoxesOnly() {
        DetailPerson person = open(DetailPerson.class, null);
        // Sharing checks the name first; with a name but every box empty it shows a second prompt
        // and still starts nothing.
        person.startShare(null);
        assertEquals(person.getString(R.string.enter_name_prompt), dialogMessage());
        type(person, R.id.txtName, "Ann");
        person.startShare(null);
        assertEquals(person.getString(R.string.prompt_message), dialogMessage());
        assertNull(next(person));

        type(person, R.id.txt2, "Kind");
        type(person, R.id.txt5, "Brave");
        person.startShare(null);
        Intent shared = next(person).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is a heading with the name, then each filled box on its own line, so box
        // two and box five come out with no gap for the empty boxes between them.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("5 Good Things About Ann:\nKind\nBrave\n\n"));
    }

    @Test
    public void backAsksFirst() {
        DetailPerson person = open(DetailPerson.class, null);
        person.onBackPressed();
        assertFalse(person.isFinishing());
        // Negative keeps the screen open, and a later back asks again.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(person.isFinishing());
        person.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(person.isFinishing());
    }
}
