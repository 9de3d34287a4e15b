/*
 * Hub screen: it sets a custom asset font on its header and five buttons, shows the info dialog,
 * and starts one activity per button through public View handlers. Every navigation here adds
 * CLEAR_TOP, so going back to an activity already in the task removes the screens above it. The
 * options menu's home and start items both lead to MainActivity.
 */
package com.mivitia.goodthings;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MainMenu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        Button btnHowUse =(Button)findViewById(R.id.how_use_lnk);
        Button btnOptions =(Button)findViewById(R.id.options_lnk);
        Button btnDay =(Button)findViewById(R.id.day_button);
        Button btnPerson =(Button)findViewById(R.id.person_button);
        Button btnMisc =(Button)findViewById(R.id.misc_button);

        TextView txtHeader = (TextView)findViewById(R.id.menu_header);
        // Loaded once and shared by all six views below.
        Typeface face= Typeface.createFromAsset(getAssets(), "sen-regular.otf");
        //Set font style for all components
        btnHowUse.setTypeface(face);
        btnOptions.setTypeface(face);
        btnDay.setTypeface(face);
        btnPerson.setTypeface(face);
        btnMisc.setTypeface(face);
        txtHeader.setTypeface(face);

        //Show the info message unless the user has chosen not to see it again
        InfoMessage infoMsg = new InfoMessage(this);
        // InfoMessage checks the opt-out flag itself, so calling it each time onCreate runs is
        // enough.
        infoMsg.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The Up button and the start action have the same target and flags.
        if (id == android.R.id.home) {
            Intent intent = new Intent(MainMenu.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        if (id == R.id.action_start) {
            Intent intent = new Intent(MainMenu.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Public with a single View parameter, the form that layout onClick attributes require; the
     * five handlers differ only in the activity they start.
     */
    public void showHowUse(View view)
    {
        Intent aboutIntent = new Intent(MainMenu.this, About.class);
        aboutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(aboutIntent);
    }

    public void showOptions(View view)
    {
        Intent optIntent = new Intent(MainMenu.this, Options.class);
        optIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(optIntent);
    }

    public void startDay(View view)
    {
        Intent intentDay = new Intent(MainMenu.this, YourDay.class);
        intentDay.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentDay);
    }

    public void startPerson(View view)
    {
        Intent intentPerson = new Intent(MainMenu.this, APerson.class);
        intentPerson.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentPerson);
    }

    public void startMisc(View view)
    {
        Intent intentMisc = new Intent(MainMenu.this, Miscellaneous.class);
        intentMisc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentMisc);
    }
}
