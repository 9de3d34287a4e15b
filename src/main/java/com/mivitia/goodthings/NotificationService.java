/*
 * Picks one stored item text per run and posts it as a notification that opens MainActivity when
 * tapped. The categories it draws from come from the NotificationsSetting preferences that
 * NotificationsActivity writes. A rotating index saved under "notficationNum" makes consecutive
 * runs step through the item list. Any exception inside the run is caught, and the run ends
 * without a notification.
 */
package com.mivitia.goodthings;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;

public class NotificationService extends IntentService {

    private final static String PREFS_NAME = "NotificationsSetting";

    public NotificationService(String name) {
        super(name);
    }

    /**
     * The system creates services through the no-argument constructor, which names the worker
     * thread "Notification".
     */
    public NotificationService() {

        super("Notification");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // All three categories default to false here, so with nothing saved GetAllItems is
            // called with every flag false.
            Boolean isDays = settings.getBoolean("isDays", false);
            Boolean isPeople = settings.getBoolean("isPeople", false);
            Boolean isMisc = settings.getBoolean("isMisc", false);

            DataAccess dataAccess = new DataAccess(this);
            ArrayList<String> mItems = dataAccess.GetAllItems(isDays, isPeople, isMisc);

            if (mItems.size() > 0) {

                int savedNum = settings.getInt("notficationNum", 0);
                String item = mItems.get(0);

                // Wraps around once the index passes the end of the list; for example, a saved 3
                // with three items restarts at 0.
                if (savedNum >= mItems.size()) {
                    savedNum = 0;
                }
                // Scans forward from the saved index to the first non-null item. If every
                // remaining entry is null, the first item is used and the index stays where it
                // was.
                for (int i = savedNum; i < mItems.size(); i++) {
                    if (mItems.get(i) != null) {
                        item = mItems.get(i);
                        savedNum = i;

                        break;
                    }
                }

                // Stores the position after the one shown: with three items and a saved 1, item 1
                // is shown and 2 is stored.
                savedNum = savedNum + 1;

                SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
                editor.putInt("notficationNum", savedNum);
                editor.commit();
                // Construct a notification

                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(this)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle(getResources().getText(R.string.notification_title))
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(item))
                                .setContentText(item)
                                .setAutoCancel(true);

                Intent notIntent = new Intent(this, MainActivity.class);

                // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across runs
                // instead of creating new ones.
                PendingIntent notPendingIntent =
                        PendingIntent.getActivity(this, 0, notIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                notificationBuilder.setContentIntent(notPendingIntent);

                // Get the notification manager

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Issue the notification
                final int notId = 1;
                // A fixed id of 1 means each new notification replaces the previous one rather
                // than stacking.
                notificationManager.notify(notId, notificationBuilder.build());

            }
        } catch (Exception e) {

        }

    }

}
