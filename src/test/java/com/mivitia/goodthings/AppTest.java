/*
 * Base class for Robolectric tests that drive the app's activities as a user would and then check
 * the screens, dialogs, started intents and database. Tests chain the helpers: open a screen, type
 * into its views, pick a menu item or answer a dialog, then open the intent the screen started.
 * Menu picks and dialog answers end by idling the main looper, so posted work has finished before
 * the test asserts. rows reads the database directly through GTDbHelper to check what the screens
 * stored.
 */
package com.mivitia.goodthings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Drives the screens as a user does; the app's AsyncTasks run at once on the calling thread. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void runTasksAtOnce() {
        // Each AsyncTask runs on the thread that executes it, so saves and deletes are done before
        // a helper returns. Subclasses inherit this @Before method, so it runs before every test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * setup() takes the activity through create, start and resume. A null id leaves out the "id"
     * extra; the tests expect a screen opened that way to hide its delete item.
     */
    static <T extends Activity> T open(Class<T> screen, Long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (id != null) {
            intent.putExtra("id", id);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Follows navigation by opening whatever class the started intent names. An intent with no
     * component would throw on getComponent().
     */
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void select(Activity activity, int menuId) {
        // RoboMenuItem carries only the id, so the screen's handler is reached even if its
        // inflated menu lacks that item.
        activity.onOptionsItemSelected(new RoboMenuItem(menuId));
        idle();
    }

    /**
     * Inflates the screen's real options menu into a fresh RoboMenu on each call, so visibility
     * set in onCreateOptionsMenu can be checked.
     */
    static Menu optionsMenu(Activity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    static boolean menuShows(Activity activity, int menuId) {
        return optionsMenu(activity).findItem(menuId).isVisible();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static String dialogMessage() {
        return shadowOf(dialog()).getMessage().toString();
    }

    static void answer(int button) {
        // button is one of the AlertDialog.BUTTON_* constants, applied to the most recently shown
        // dialog.
        dialog().getButton(button).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity) {
        // Each call takes the next recorded start off the queue, so calling again moves on; null
        // means the screen started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void type(Activity activity, int viewId, String text) {
        ((TextView) activity.findViewById(viewId)).setText(text);
    }

    static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    static Intent tapRow(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // Builds the row's view and passes the adapter's row id, as a real tap would, so the
        // list's click handler sees the values it expects.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        return next(activity);
    }

    /** How many rows the list shows. */
    static int listed(Activity activity, int listId) {
        ListAdapter adapter = ((ListView) activity.findViewById(listId)).getAdapter();
        // A list with no adapter yet counts as empty.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The first column of each row the query gives. */
    static List<String> rows(String sql) {
        // A new helper on the application context opens the same database file the activities
        // wrote.
        SQLiteDatabase db = new GTDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        List<String> rows = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                // Only column 0 is read; numeric _id values come back as text, which callers turn
                // back into ids with Long.valueOf.
                rows.add(c.getString(0));
            }
        }
        db.close();
        return rows;
    }
}
