package com.mivitia.goodthings;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CalendarContract;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Writes the reminder into the device calendar as an event on calendar 1 with an alert, replacing
 * the event saved before, whose id is kept under "eventId" in ReminderOptions.PREFS_NAME.
 */
public class SaveReminderTask extends AsyncTask<Void, Integer, String>
{
    private Context mContext;
    private int mDay;
    private int mMonth;
    private int mYear;
    private int mHour;
    private int mMinute;
    /**
     * The checked radio id: radio_d repeats daily, radio_w weekly, anything else (radio_o or -1)
     * happens once.
     */
    public int Frequency;

    /**
     * month runs 1 to 12.
     */
    public SaveReminderTask(Context mContext, int day, int month, int year, int hour, int minute)
    {
        this.mContext = mContext;
        mDay = day;
        mMonth = month;
        mYear = year;
        mHour = hour;
        mMinute = minute;
    }

    @Override
    protected String doInBackground(Void... params)
    {
        try
        {
            ContentResolver cr = mContext.getContentResolver();
            SharedPreferences prefs = mContext.getSharedPreferences(ReminderOptions.PREFS_NAME, Context.MODE_PRIVATE);
            long existingEventId = prefs.getLong("eventId", 0);
            if (existingEventId > 0)
            {
                cr.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, existingEventId), null, null);
            }

            // GregorianCalendar takes a 0-based month.
            long startMillis = new GregorianCalendar(mYear, mMonth - 1, mDay, mHour, mMinute).getTimeInMillis();

            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, 1);
            values.put(CalendarContract.Events.TITLE, mContext.getResources().getString(R.string.reminder_title));
            values.put(CalendarContract.Events.DTSTART, startMillis);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // A repeating event takes a duration; a single one an end time, an hour after the start.
            if (Frequency == R.id.radio_d || Frequency == R.id.radio_w)
            {
                values.put(CalendarContract.Events.RRULE, Frequency == R.id.radio_d ? "FREQ=DAILY" : "FREQ=WEEKLY");
                values.put(CalendarContract.Events.DURATION, "PT1H");
            }
            else
            {
                values.put(CalendarContract.Events.DTEND, startMillis + 60 * 60 * 1000);
            }
            Uri eventUri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            long eventId = Long.parseLong(eventUri.getLastPathSegment());

            // An alert at the start of the event.
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            cr.insert(CalendarContract.Reminders.CONTENT_URI, reminder);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("eventId", eventId);
            editor.commit();
        }
        catch(Exception ex)
        {
            Error.ShowError(ex, "Error saving reminder", (Activity) mContext);
        }

        // The result is unused.
        return "";
    }
}
