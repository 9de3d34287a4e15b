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

/**
 * Lists every row of dayitem by date; tapping a row opens MainActivity for that day, and menu_add
 * opens it for a new one.
 */
public class YourDay extends AppCompatActivity
{
    private GTDbHelper mDbHelper;
    private SQLiteDatabase db;
    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_day);

        TextView dayHeader = (TextView) findViewById(R.id.day_header);
        TextView noDItems = (TextView) findViewById(R.id.no_d_items);

        Typeface tf = Typeface.createFromAsset(getAssets(), "sen-regular.otf");
        dayHeader.setTypeface(tf);
        noDItems.setTypeface(tf);

        // The list is loaded here and again by onResume, so the first showing runs the query
        // twice.
        LoadList();
    }

    private void LoadList()
    {
        TextView noDItems = (TextView) findViewById(R.id.no_d_items);
        // Hidden before querying so a reload that finds days clears the empty message left by an
        // earlier empty load.
        noDItems.setVisibility(View.INVISIBLE);

        try
        {
            mDbHelper = new GTDbHelper(this);
            db = mDbHelper.getReadableDatabase();
            // The _id column must be selected: SimpleCursorAdapter needs a column named _id, and
            // its value is what onItemClick receives as idInDB. A day is dated when it
            // is written, so _id DESC puts the latest date first.
            String selectQuery = "SELECT _id, daydate FROM dayitem ORDER BY _id DESC";
            // The previous load's cursor is closed once the new one is open.
            Cursor oldCursor = cursor;
            cursor = db.rawQuery(selectQuery, null);
            if(oldCursor != null)
                oldCursor.close();

            // If the cursor returned is valid, get the days' information
            if(cursor.getCount() > 0)
            {
                String[] fromColumns = {"daydate"};
                int[] toViews = {R.id.item_text};
                SimpleCursorAdapter mCursorAdapter = new SimpleCursorAdapter(this,
                        R.layout.items, cursor, fromColumns, toViews, 0);

                ListView textListView = (ListView) findViewById(R.id.day_list_view);
                textListView.setAdapter(mCursorAdapter);

                textListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long idInDB)
                    {
                        Intent myIntent = new Intent(view.getContext(), MainActivity.class);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Sent as a long extra named "id", taken from the tapped row's _id.
                        myIntent.putExtra("id", idInDB);
                        startActivity(myIntent);
                    }
                });
                noDItems.setVisibility(View.INVISIBLE);
            }
            else
            {
                // No rows: the adapter of an earlier load is removed and only the empty message
                // is shown.
                ((ListView) findViewById(R.id.day_list_view)).setAdapter(null);
                noDItems.setVisibility(View.VISIBLE);
            }
        }
        catch(Exception ex)
        {
            Error.ShowError(ex, "Error displaying days list", this);
        }
        finally
        {
            if(db != null)
                db.close();
            mDbHelper.close();
        }
    }

    @Override
    public void onResume()
    {
        // Reloads each time the activity comes back to the front, so days added or deleted
        // elsewhere are shown.
        LoadList();
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        // Closes the cursor from the most recent LoadList, which the adapter was reading.
        if (cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.your_day, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Perform the correct action depending on what was selected
        if(id == android.R.id.home)
        {
            // CLEAR_TOP: if MainActivity is already in the task, the activities above it are
            // closed instead of a new copy being stacked on top.
            Intent myIntent = new Intent(this, MainActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            return true;
        }
        else if(id == R.id.action_main_menu)
        {
            Intent myIntent = new Intent(this, MainMenu.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            return true;
        }
        else if(id == R.id.action_start)
        {
            Intent myIntent = new Intent(this, MainActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            return true;
        }
        else if(id == R.id.action_days_overview)
        {
            Intent myIntent = new Intent(this, DaysOverview.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            return true;
        }
        else if(id == R.id.menu_add)
        {
            // No "id" extra here, unlike a row tap.
            Intent myIntent = new Intent(this, MainActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
