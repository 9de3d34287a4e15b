/*
 * Shows the rows of the miscitem table as a list ordered by description. A tapped row opens
 * DetailMisc with that row's id, and the add menu item opens DetailMisc with no id. LoadList runs
 * from both onCreate and onResume, so the list is requeried whenever the screen comes back to the
 * front, and on first start it runs twice. The cursor field outlives each load because the adapter
 * reads from it: each new load closes the previous cursor, and onDestroy closes the last one. When
 * the table is empty, the list is cleared and the empty-state and instruction texts are shown
 * instead.
 */
package com.mivitia.goodthings;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

public class Miscellaneous extends AppCompatActivity {

    /**
     * Cursor behind the list adapter. It stays open after LoadList returns because the adapter
     * keeps reading rows from it, and it is replaced on each reload.
     */
    private Cursor cursor;
    private SQLiteDatabase db;
    private GTDbHelper mDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miscellaneous);

        TextView mHeader = (TextView)findViewById(R.id.misc_header);
        TextView mInstr = (TextView)findViewById(R.id.misc_instr);
        TextView mNoItems = (TextView)findViewById(R.id.no_m_items);
        // The font is loaded from the asset file on each creation and applied to the three static
        // texts; list rows keep the items layout's font.
        Typeface dType = Typeface.createFromAsset(getAssets(), "sen-regular.otf");

        mHeader.setTypeface(dType);
        mInstr.setTypeface(dType);
        mNoItems.setTypeface(dType);

        LoadList();

    }

    private void LoadList() {

        TextView noItemsView = (TextView) findViewById(R.id.no_m_items);
        // Both hint texts start hidden so that a failed query leaves neither shown; only the
        // empty-table branch makes them visible.
        noItemsView.setVisibility(View.INVISIBLE);
        TextView instrView = (TextView) findViewById(R.id.misc_instr);
        instrView.setVisibility(View.INVISIBLE);

        try {

            mDbHelper = new GTDbHelper(this);
            db = mDbHelper.getReadableDatabase();

            // SimpleCursorAdapter needs the _id column, and its value arrives as the id argument
            // in onItemClick. Rows are sorted by description in descending order.
            // The previous load's cursor is closed once the new one is open.
            Cursor oldCursor = cursor;
            cursor = db.rawQuery("SELECT _id, description FROM miscitem ORDER BY description DESC", null);
            if (oldCursor != null) {
                oldCursor.close();
            }

            if (cursor.getCount() > 0) {
                String[] fromColumns = {"description"};
                int[] toViews = {R.id.item_text};
                // Maps the description column onto item_text in each row of the items layout.
                // Flags 0 means the adapter registers no content observer, so changed rows appear
                // only through a reload.
                SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(this, R.layout.items, cursor, fromColumns, toViews, 0);
                ListView mListView = (ListView) findViewById(R.id.misc_list_view);
                mListView.setAdapter(mAdapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(view.getContext(), DetailMisc.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The row's _id travels as a long extra under the key "id".
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }
                });

                noItemsView.setVisibility(View.INVISIBLE);
                instrView.setVisibility(View.INVISIBLE);
            } else {
                // The adapter of an earlier load is removed, so its rows are no longer listed.
                ((ListView) findViewById(R.id.misc_list_view)).setAdapter(null);
                noItemsView.setVisibility(View.VISIBLE);
                instrView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Any failure while opening, querying or binding is reported through Error.ShowError
            // with this screen as context, and the finally block still runs.
            Error.ShowError(e, "Error displaying misc list", this);
        } finally {
            if (db != null) {
                db.close();
            }
            mDbHelper.close();
        }

    }

    public void onResume() {

        // Reloading here picks up rows added or changed in DetailMisc once the user returns.
        LoadList();
        super.onResume();
    }

    public void onDestroy() {
        // Null when no load reached the query.
        if (cursor != null) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        if (id == R.id.action_main_menu) {
            Intent intent = new Intent(this, MainMenu.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        if (id == R.id.action_start) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        if (id == R.id.menu_add) {
            // Starts DetailMisc without an "id" extra, unlike a row tap.
            Intent intent = new Intent(this, DetailMisc.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.aperson, menu);
        return true;
    }
}
