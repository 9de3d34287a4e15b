/*
 * Pages through the descriptions of good things that are linked to days, one description per page,
 * with left and right arrow buttons. LoadList runs once, in onCreate. It copies every joined row
 * into a list of ItemDetail objects, hands that list to GTCollectionPagerAdapter, and closes the
 * cursor, database and helper. The arrows show only when there is more than one page, and the
 * pager is hidden when there are none. The arrow click methods scroll the pager, and the options
 * menu navigates to other screens.
 */
package com.mivitia.goodthings;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import java.util.ArrayList;

public class DaysOverview extends AppCompatActivity
{
    /**
     * Package-private field holding the adapter built by the latest load.
     */
    GTCollectionPagerAdapter mGTCollectionPagerAdapter;
    private GTDbHelper mDbHelper;
    private SQLiteDatabase db;
    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_days_overview);

        LoadList();
    }

    private void LoadList()
    {
        ImageButton lArrow = (ImageButton) findViewById(R.id.left_nav);
        ImageButton rArrow = (ImageButton) findViewById(R.id.right_nav);
        // The views are looked up before the try block so that both branches can set their
        // visibility.
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);

        try
        {
            mDbHelper = new GTDbHelper(this);
            db = mDbHelper.getReadableDatabase();
            // An inner join, so only good things with a daygtlnk row appear, once for each
            // matching link row. There is no ORDER BY, so the page order is whatever SQLite
            // returns.
            String selectQuery = "SELECT gt.description FROM gtitem gt JOIN daygtlnk dl ON gt._id = dl.gtid";
            cursor = db.rawQuery(selectQuery, null);
            // The count is read once and reused for both the empty check and the arrow decision.
            int count = cursor.getCount();

            // If the cursor returned is valid, get the itemdetails information
            if(count > 0)
            {
                ArrayList<ItemDetail> dayList = new ArrayList<>();

                // The cursor starts before the first row, so moveToNext visits every row, from the
                // first to the last.
                while(cursor.moveToNext())
                {
                    ItemDetail newSummary = new ItemDetail();
                    // Only Item1 is filled. The result column is named description even though the
                    // query refers to it as gt.description.
                    newSummary.Item1 = cursor.getString(cursor.getColumnIndex("description"));
                    dayList.add(newSummary);
                }

                mGTCollectionPagerAdapter = new GTCollectionPagerAdapter(getSupportFragmentManager(), dayList);
                viewPager.setAdapter(mGTCollectionPagerAdapter);
                viewPager.setVisibility(View.VISIBLE);
                // For example, one row shows the pager but no arrows, while two or more rows show
                // both arrows.
                if(count > 1)
                {
                    lArrow.setVisibility(View.VISIBLE);
                    rArrow.setVisibility(View.VISIBLE);
                }
                else
                {
                    lArrow.setVisibility(View.INVISIBLE);
                    rArrow.setVisibility(View.INVISIBLE);
                }
            }
            else
            {
                // With no rows, the pager and both arrows are hidden.
                viewPager.setVisibility(View.INVISIBLE);
                lArrow.setVisibility(View.INVISIBLE);
                rArrow.setVisibility(View.INVISIBLE);
            }
        }
        catch(Exception ex)
        {
            // A failure in the query or the adapter setup is reported with this message. The
            // finally block still runs afterwards.
            Error.ShowError(ex, "Error displaying good things", this);
        }
        finally
        {
            // The descriptions are already copied into dayList, so the pager no longer needs the
            // cursor or the database.
            if(cursor != null)
                cursor.close();
            if(db != null)
                db.close();
            if(mDbHelper != null)
                mDbHelper.close();
        }
    }

    public void moveForward(View v)
    {
        // Scroll the ViewPager one page to the right
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // arrowScroll with FOCUS_RIGHT moves the pager to the next page.
        viewPager.arrowScroll(View.FOCUS_RIGHT);
    }

    public void moveBack(View v)
    {
        // Scroll the ViewPager one page to the left
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // FOCUS_LEFT moves the pager to the previous page.
        viewPager.arrowScroll(View.FOCUS_LEFT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.days_overview, menu);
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
            Intent myIntent = new Intent(this, MainActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            return true;
        }
        else if(id == R.id.action_all_days)
        {
            // action_all_days opens the YourDay screen.
            Intent myIntent = new Intent(this, YourDay.class);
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

        // Menu items not handled here go to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
