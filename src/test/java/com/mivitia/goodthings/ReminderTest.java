/*
 * Robolectric tests that fill in the reminder screen through its date and time picker dialogs and
 * frequency radio buttons, save through the menu, then read the shadow content resolver to check
 * which calendar rows were inserted or deleted. The second save in the first test relies on the
 * first: the event id stored in shared preferences is used to delete the earlier event.
 */
package com.mivitia.goodthings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.provider.CalendarContract;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.GregorianCalendar;

public class ReminderTest extends AppTest {

    /**
     * Opens a fresh ReminderOptions and optionally confirms a fixed date and time through each
     * picker's positive button, then clicks the given frequency radio, leaving the screen unsaved
     * for the caller.
     */
    private static ReminderOptions pick(boolean date, boolean time, int frequencyId) {
        ReminderOptions reminder = open(ReminderOptions.class, null);
        if (date) {
            reminder.findViewById(R.id.pick_date).performClick();
            idle();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2027, 2, 15);
            answer(AlertDialog.BUTTON_POSITIVE);
        }
        if (time) {
            reminder.findViewById(R.id.pick_time_button).performClick();
            idle();
            ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 5);
            answer(AlertDialog.BUTTON_POSITIVE);
        }
        reminder.findViewById(frequencyId).performClick();
        return reminder;
    }

    /**
     * The shadow records every insert statement and deleted URI sent through the resolver, so
     * tests can inspect them after saving.
     */
    private static ShadowContentResolver calendar(Context context) {
        return shadowOf(context.getContentResolver());
    }

    @Test
    public void weeklyReminderGoesIntoTheCalendar() {
        ReminderOptions reminder = pick(true, true, R.id.radio_w);
        assertEquals("15-Mar-2027", text(reminder, R.id.date_display));
        assertEquals("9:05", text(reminder, R.id.time_display));
        select(reminder, R.id.menu_save);

        ShadowContentResolver calendar = calendar(reminder);
        // One save yields exactly two inserts: the event first, then its alert reminder.
        assertEquals(2, calendar.getInsertStatements().size());
        ContentValues event = calendar.getInsertStatements().get(0).getContentValues();
        // GregorianCalendar uses the same zero-based month and the default time zone, so this is
        // 15 March 2027 at 09:05 local time.
        assertEquals(new GregorianCalendar(2027, 2, 15, 9, 5).getTimeInMillis(), (long) event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals("FREQ=WEEKLY", event.getAsString(CalendarContract.Events.RRULE));
        ContentValues alert = calendar.getInsertStatements().get(1).getContentValues();
        assertEquals(CalendarContract.Reminders.CONTENT_URI, calendar.getInsertStatements().get(1).getUri());
        assertEquals(CalendarContract.Reminders.METHOD_ALERT, (int) alert.getAsInteger(CalendarContract.Reminders.METHOD));
        long eventId = reminder.getSharedPreferences(ReminderOptions.PREFS_NAME, Context.MODE_PRIVATE).getLong("eventId", 0);
        assertEquals(eventId, (long) alert.getAsLong(CalendarContract.Reminders.EVENT_ID));

        // Records keep piling up, so index 2 is this save's new event, inserted after the old
        // event was deleted by its stored id.
        ReminderOptions again = pick(true, true, R.id.radio_o);
        select(again, R.id.menu_save);
        assertEquals(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), calendar(again).getDeletedUris().get(0));
        ContentValues single = calendar(again).getInsertStatements().get(2).getContentValues();
        // A one-off event gets an end time and no repeat rule, unlike the weekly one.
        assertTrue(single.containsKey(CalendarContract.Events.DTEND));
        assertFalse(single.containsKey(CalendarContract.Events.RRULE));
    }

    @Test
    public void missingDateOrTimeIsRefused() {
        // Each case leaves out one value, so saving must show the matching prompt and insert
        // nothing.
        ReminderOptions noDate = pick(false, true, R.id.radio_d);
        select(noDate, R.id.menu_save);
        assertEquals(noDate.getString(R.string.pick_date_prompt), dialogMessage());
        ReminderOptions noTime = pick(true, false, R.id.radio_d);
        select(noTime, R.id.menu_save);
        assertEquals(noTime.getString(R.string.pick_time_prompt), dialogMessage());
        assertTrue(calendar(noTime).getInsertStatements().isEmpty());
    }
}
