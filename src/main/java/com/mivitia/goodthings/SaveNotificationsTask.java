package com.mivitia.goodthings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * Sets the repeating alarm that starts NotificationService every SelectedFrequency days, or
 * cancels it when notifications are disabled.
 */
public class SaveNotificationsTask extends AsyncTask<Void, Integer, String>
{
    private Context mContext;
    private Boolean mEnabled;
    /**
     * Days between notifications: 1, 3, 5 or 7.
     */
    public int SelectedFrequency;

    public SaveNotificationsTask(Context mContext, Boolean enabled)
    {
        this.mContext = mContext;
        this.mEnabled = enabled;
    }

    @Override
    protected String doInBackground(Void... params)
    {
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent serviceIntent = new Intent(mContext, NotificationService.class);
        // The same request code and intent each time, so a new save replaces the alarm set before.
        PendingIntent pendingIntent = PendingIntent.getService(mContext, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (mEnabled)
        {
            long interval = AlarmManager.INTERVAL_DAY * SelectedFrequency;
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pendingIntent);
        }
        else
        {
            alarmManager.cancel(pendingIntent);
        }

        // The result is unused.
        return "";
    }
}
