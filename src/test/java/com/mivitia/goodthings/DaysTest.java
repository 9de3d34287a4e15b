/*
 * Tests the day screens: writing a day's good things, listing the day, reopening and editing it,
 * deleting it, and paging through good things in the overview. writeDay goes through the real day
 * screen and its save menu, and NotificationsTest also calls it to seed data. DAY_THINGS returns
 * the text of each good thing linked to any day, so assertions show which boxes were stored and
 * which empty ones were skipped.
 */
package com.mivitia.goodthings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class DaysTest extends AppTest {

    /**
     * Ordering by the good thing's _id gives the order of insertion.
     */
    private static final String DAY_THINGS =
            "SELECT g.description FROM gtitem g JOIN daygtlnk l ON g._id = l.gtid ORDER BY g._id";

    /** Writes a new day with these good things through the day screen, and returns the list it leads to. */
    static YourDay writeDay(String... things) throws Exception {
        // No id, so this is a new day.
        MainActivity day = open(MainActivity.class, null);
        // Boxes in screen order; more than five things would run past this array.
        int[] boxes = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5};
        for (int i = 0; i < things.length; i++) {
            type(day, boxes[i], things[i]);
        }
        select(day, R.id.menu_save);
        // Saving starts the day list, and opening that intent lets callers go on from the list.
        return open(next(day));
    }

    @Test
    public void launcherOpensTodaysNewDay() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mivitia.goodthings");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // A newly launched day is labelled with today's date and offers no delete, since nothing
        // is stored yet.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), text(activity, R.id.day_date_label));
        assertFalse(menuShows(activity, R.id.menu_delete));
    }

    @Test
    public void dayIsWrittenListedReopenedChangedAndDeleted() throws Exception {
        YourDay empty = open(YourDay.class, null);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_d_items).getVisibility());
        select(empty, R.id.menu_add);
        // Add opens the day screen for a new day, so no id is passed.
        assertFalse(next(empty).hasExtra("id"));

        // The empty middle box is not stored, so only "Sunshine" and "Coffee" reach the database.
        YourDay list = writeDay("Sunshine", "", "Coffee");
        assertEquals(View.INVISIBLE, list.findViewById(R.id.no_d_items).getVisibility());
        assertEquals(Arrays.asList("Sunshine", "Coffee"), rows(DAY_THINGS));

        MainActivity day = open(tapRow(list, R.id.day_list_view, 0));
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), text(day, R.id.day_date_label));
        // Stored good things fill the boxes from the top: "Coffee", typed into box three, comes
        // back in box two.
        assertEquals("Coffee", text(day, R.id.txt2));
        type(day, R.id.txt1, "Rain");
        select(day, R.id.menu_save);
        // Saving a reopened day updates its row instead of adding a second day.
        assertEquals(1, rows("SELECT _id FROM dayitem").size());
        assertEquals(Arrays.asList("Rain", "Coffee"), rows(DAY_THINGS));

        day = open(MainActivity.class, Long.valueOf(rows("SELECT _id FROM dayitem").get(0)));
        assertTrue(menuShows(day, R.id.menu_delete));
        select(day, R.id.menu_delete);
        // Delete only asks at first; nothing is removed until the positive button is pressed.
        assertEquals(1, rows("SELECT _id FROM dayitem").size());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(rows("SELECT _id FROM dayitem").isEmpty());
        // Deleting the only day also removes its good things from gtitem.
        assertTrue(rows("SELECT _id FROM gtitem").isEmpty());
        assertEquals(YourDay.class.getName(), next(day).getComponent().getClassName());
    }

    @Test
    public void listLosesTheLastDayDeletedWhileAway() throws Exception {
        writeDay("Sunshine");
        // This list is already showing when the day is deleted; pause and resume bring the user
        // back to it, and the resumed list must show no rows and the empty message.
        ActivityController<YourDay> list = Robolectric.buildActivity(YourDay.class).setup();
        MainActivity day = open(MainActivity.class, Long.valueOf(rows("SELECT _id FROM dayitem").get(0)));
        select(day, R.id.menu_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        list.pause().resume();
        assertEquals(0, listed(list.get(), R.id.day_list_view));
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.no_d_items).getVisibility());
    }

    @Test
    public void deletingADayLeavesOtherGoodThings() throws Exception {
        writeDay("First");
        writeDay("Second");
        DetailPerson person = open(DetailPerson.class, null);
        type(person, R.id.txtName, "Ann");
        type(person, R.id.txt1, "Kind");
        select(person, R.id.menu_save);

        String firstDay = rows("SELECT _id FROM dayitem ORDER BY _id").get(0);
        // Runs the delete task directly; idle lets anything it posts to the main looper finish
        // before the checks.
        new DeleteDayTask(open(MainActivity.class, Long.valueOf(firstDay))).execute(Long.valueOf(firstDay));
        idle();
        assertEquals(Arrays.asList("Second"), rows(DAY_THINGS));
        // gtitem holds good things for every kind of record, so the person's "Kind" shares the
        // table and must survive the day's delete.
        assertEquals(Arrays.asList("Second", "Kind"), rows("SELECT description FROM gtitem ORDER BY _id"));
    }

    @Test
    public void overviewPagesThroughTheDaysGoodThings() throws Exception {
        YourDay list = writeDay("Only");
        select(list, R.id.action_days_overview);
        DaysOverview overview = open(next(list));
        // With a single page there is nowhere to move, so both arrows are hidden.
        assertEquals(View.INVISIBLE, overview.findViewById(R.id.left_nav).getVisibility());
        assertEquals(View.INVISIBLE, overview.findViewById(R.id.right_nav).getVisibility());

        writeDay("Two", "Three");
        // A new overview picks up the second day: one good thing plus two makes three pages, one
        // for each good thing.
        overview = Robolectric.buildActivity(DaysOverview.class).setup().get();
        ViewPager pager = overview.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, overview.findViewById(R.id.right_nav).getVisibility());
        // Passes null for the clicked view; the page should move from 0 to 1.
        overview.moveForward(null);
        assertEquals(1, pager.getCurrentItem());
        // Page 1 is the second good thing in insert order, "Two".
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals("Two", ((TextView) page.getView().findViewById(R.id.gt_text)).getText().toString());
    }
}
