/*
 * Tests the notification settings screen and the service its alarm starts. saveSettings turns
 * notifications on, checks exactly the given categories, picks a frequency and saves; the
 * frequency sets the repeat interval of the scheduled alarm. fireAlarm starts the service with the
 * intent the alarm would send, as the system would, so a test can read the good thing each run
 * shows.
 */
package com.mivitia.goodthings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotificationsTest extends AppTest {

    /**
     * Shadow of the app's AlarmManager, used to read the alarm that saving scheduled.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static NotificationsActivity saveSettings(int frequencyId, int... categoryIds) {
        NotificationsActivity settings = open(NotificationsActivity.class, null);
        settings.findViewById(R.id.radio_enabled).performClick();
        // Clears all three boxes first, so only categoryIds end up checked; passing none leaves
        // every category unchecked.
        for (int id : new int[] {R.id.chk_days_option, R.id.chk_people_option, R.id.chk_misc_option}) {
            ((CheckBox) settings.findViewById(id)).setChecked(false);
        }
        for (int id : categoryIds) {
            ((CheckBox) settings.findViewById(id)).setChecked(true);
        }
        settings.findViewById(frequencyId).performClick();
        select(settings, R.id.menu_save);
        return settings;
    }

    /** Runs the service as the alarm starts it, and returns the text it posted. */
    private static String fireAlarm() {
        // Peeking leaves the alarm in place, so each call fires the same repeating alarm;
        // operation is its PendingIntent, whose saved intent starts the service.
        Intent started = shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent();
        // create() runs onCreate before onHandleIntent is called directly on the test thread.
        NotificationService service = Robolectric.buildService(NotificationService.class, started).create().get();
        service.onHandleIntent(started);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each run posts under id 1, so this reads the latest text.
        Notification shown = shadowOf(manager).getNotification(1);
        return shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void settingsAreSavedAndShownAgain() {
        saveSettings(R.id.radio_three, R.id.chk_people_option);
        // radio_three is saved as a five-day interval, 5 × INTERVAL_DAY.
        assertEquals(5 * AlarmManager.INTERVAL_DAY, alarms().peekNextScheduledAlarm().interval);

        NotificationsActivity settings = open(NotificationsActivity.class, null);
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_three)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.chk_people_option)).isChecked());
        assertFalse(((CheckBox) settings.findViewById(R.id.chk_days_option)).isChecked());

        // Turning notifications off and saving leaves no alarm scheduled.
        settings.findViewById(R.id.radio_disabled).performClick();
        select(settings, R.id.menu_save);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void enablingWithNoCategoryIsRefused() {
        NotificationsActivity settings = saveSettings(R.id.radio_one);
        assertEquals(settings.getString(R.string.notification_check_prompt), dialogMessage());
        // The refused save writes no "isEnabled" key to the NotificationsSetting preferences.
        assertFalse(settings.getSharedPreferences("NotificationsSetting", Context.MODE_PRIVATE).contains("isEnabled"));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void notificationShowsTheChosenGoodThingsInTurn() throws Exception {
        // One record of each kind; people are left out of the chosen categories below.
        DaysTest.writeDay("Sunshine", "Coffee");
        PeopleTest.savePerson("Ann", "Kind");
        MiscTest.saveMisc("Garden", "Roses");

        saveSettings(R.id.radio_one, R.id.chk_days_option, R.id.chk_misc_option);
        assertEquals(AlarmManager.INTERVAL_DAY, alarms().peekNextScheduledAlarm().interval);
        List<String> shown = new ArrayList<>();
        // Four runs of the same alarm, one good thing per run.
        for (int i = 0; i < 4; i++) {
            shown.add(fireAlarm());
        }
        // Chosen good things show one per run in insert order, two from the day and then the misc
        // one, and the fourth run starts again at the first; the person's good thing never
        // appears.
        assertEquals(Arrays.asList("Sunshine", "Coffee", "Roses", "Sunshine"), shown);
    }
}
