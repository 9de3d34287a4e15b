/*
 * Tests the hub screen and app-wide navigation: which screen each button and menu item starts,
 * when the hub's info dialog appears again, the About links for each locale, and the error report
 * sent by mail. The default Locale is saved when each test instance is made and put back after
 * every test, because the About test changes it for the whole JVM.
 */
package com.mivitia.goodthings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

public class HubTest extends AppTest {

    /**
     * JUnit makes a new instance for each test, so this holds the locale in force before that
     * test.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Clicks the view and names where it led: the class for an explicit intent, or the data URI
     * for an implicit one such as a browser link.
     */
    private static String opens(Activity from, int buttonId) {
        from.findViewById(buttonId).performClick();
        Intent intent = next(from);
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void hubButtonsOpenTheirScreens() {
        MainMenu hub = open(MainMenu.class, null);
        assertEquals(About.class.getName(), opens(hub, R.id.how_use_lnk));
        assertEquals(Options.class.getName(), opens(hub, R.id.options_lnk));
        assertEquals(YourDay.class.getName(), opens(hub, R.id.day_button));
        assertEquals(APerson.class.getName(), opens(hub, R.id.person_button));
        assertEquals(Miscellaneous.class.getName(), opens(hub, R.id.misc_button));
    }

    @Test
    public void infoDialogShowsUntilNoMoreIsPicked() {
        MainMenu hub = open(MainMenu.class, null);
        // The hub shows the info dialog when it opens.
        assertEquals(hub.getString(R.string.book_msg), dialogMessage());
        // Negative keeps the dialog coming: the next hub shows it again, making two shown dialogs
        // in all.
        answer(AlertDialog.BUTTON_NEGATIVE);
        open(MainMenu.class, null);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // Neutral stops it: the third hub shows none, so the count stays at two.
        answer(AlertDialog.BUTTON_NEUTRAL);
        open(MainMenu.class, null);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void everyScreensMenuLeadsWhereItSays() {
        // Each row holds the screen to open, the menu item to pick and the screen it must start.
        Object[][] moves = {
                {MainActivity.class, R.id.action_all_days, YourDay.class},
                {MainActivity.class, R.id.action_main_menu, MainMenu.class},
                {MainMenu.class, R.id.action_start, MainActivity.class},
                {YourDay.class, R.id.action_start, MainActivity.class},
                {DaysOverview.class, R.id.action_all_days, YourDay.class},
                {DaysOverview.class, R.id.action_main_menu, MainMenu.class},
                {APerson.class, R.id.action_main_menu, MainMenu.class},
                {DetailPerson.class, R.id.action_all_people, APerson.class},
                {Miscellaneous.class, R.id.action_start, MainActivity.class},
                {DetailMisc.class, R.id.action_all_misc, Miscellaneous.class},
                {DetailMisc.class, R.id.action_main_menu, MainMenu.class},
                {About.class, R.id.action_main_menu, MainMenu.class},
                {Options.class, R.id.action_start, MainActivity.class},
                {NotificationsActivity.class, R.id.action_main_menu, MainMenu.class},
                {ReminderOptions.class, R.id.action_start, MainActivity.class},
        };
        for (Object[] move : moves) {
            Activity screen = open((Class<? extends Activity>) move[0], null);
            // The item comes from the real inflated menu, so each id must be present in that
            // screen's menu.
            screen.onOptionsItemSelected(optionsMenu(screen).findItem((Integer) move[1]));
            assertEquals(((Class<?>) move[2]).getName(), next(screen).getComponent().getClassName());
        }
    }

    @Test
    public void aboutOpensItsLinksInABrowser() {
        About about = open(About.class, null);
        // The site link is the same whatever the locale.
        assertEquals("http://www.appmaker.example/GoodThings", opens(about, R.id.good_things_page));
        Locale.setDefault(Locale.UK);
        // The store link depends on the default locale: the UK locale gets the UK store, while
        // Germany falls back to the general store.
        assertEquals("http://www.amazon.co.uk/dp/B078R5VMYL", opens(about, R.id.book_amazon));
        Locale.setDefault(Locale.GERMANY);
        assertEquals("http://www.amazon.com/dp/B078R5VMYL", opens(about, R.id.book_amazon));
    }

    @Test
    public void optionsOpenNotificationsAndReminders() {
        Options options = open(Options.class, null);
        assertEquals(NotificationsActivity.class.getName(), opens(options, R.id.notifications_button));
        assertEquals(ReminderOptions.class.getName(), opens(options, R.id.reminders_button));
    }

    @Test
    public void errorDialogReportsByMail() {
        Options activity = open(Options.class, null);
        // ShowError takes the exception, a detail label and the activity that shows the dialog.
        Error.ShowError(new IllegalStateException("disk full"), "Saving", activity);
        assertEquals(activity.getString(R.string.error_dialog_message2), dialogMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        // Positive starts a chooser wrapping the mail intent in EXTRA_INTENT.
        Intent mail = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        // The body starts with the detail label and the exception message, each on a line ending
        // in CRLF.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Detail: Saving\r\nError: disk full\r\n"));
    }
}
