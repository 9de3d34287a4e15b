/*
 * Information screen. onCreate applies one shared font to eleven text views and two buttons. Two
 * public methods that take a View open web pages through ACTION_VIEW intents, which the system
 * routes to an app that can display them. One of them picks its link from the device's country.
 * The options menu only navigates to the main screens.
 */
package com.mivitia.goodthings;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class About extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView about1 = (TextView) findViewById(R.id.about1);
        TextView about2 = (TextView) findViewById(R.id.about2);
        TextView about3 = (TextView) findViewById(R.id.about3);
        TextView about4 = (TextView) findViewById(R.id.about4);
        TextView about5 = (TextView) findViewById(R.id.about5);
        TextView about6 = (TextView) findViewById(R.id.about6);
        TextView about7 = (TextView) findViewById(R.id.about7);
        TextView about8 = (TextView) findViewById(R.id.about8);
        TextView about9 = (TextView) findViewById(R.id.about9);
        TextView about10 = (TextView) findViewById(R.id.about10);
        TextView about11 = (TextView) findViewById(R.id.about11);

        Button goodThings = (Button) findViewById(R.id.good_things_page);
        Button amazon = (Button) findViewById(R.id.book_amazon);

        // The typeface is loaded once and reused for every view, rather than being loaded again
        // for each one.
        Typeface tf = Typeface.createFromAsset(getAssets(), "sen-regular.otf");
        about1.setTypeface(tf);
        about2.setTypeface(tf);
        about3.setTypeface(tf);
        about4.setTypeface(tf);
        about5.setTypeface(tf);
        about6.setTypeface(tf);
        about7.setTypeface(tf);
        about8.setTypeface(tf);
        about9.setTypeface(tf);
        about10.setTypeface(tf);
        about11.setTypeface(tf);
        goodThings.setTypeface(tf);
        amazon.setTypeface(tf);
    }

    /**
     * The public void method taking a View has the shape that a layout onClick attribute requires.
     */
    public void goodThingsPage(View view)
    {
        // An implicit intent with no target class, so the system chooses the app that opens the
        // page.
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.setData(Uri.parse("http://www.appmaker.example/GoodThings"));
        startActivity(myIntent);
    }

    public void viewBookAmazon(View view)
    {
        String link = "http://www.amazon.com/dp/B078R5VMYL";
        Locale defaultLocale = Locale.getDefault();
        // getCountry gives the region part of the default locale. For example, an en_GB device
        // yields "GB", while a locale with no region yields an empty string.
        String countryCode = defaultLocale.getCountry();

        // If the country code is Great Britain United Kingdom, get the UK link, otherwise get the US link
        if (countryCode.equals("GB"))
            link = "http://www.amazon.co.uk/dp/B078R5VMYL";

        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.setData(Uri.parse(link));
        startActivity(myIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.about, menu);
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
            // The home button and action_start lead to the same MainActivity screen.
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

        // Menu items not handled here go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
