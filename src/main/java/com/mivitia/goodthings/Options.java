/*
 * Screen with two buttons that open the notification settings and the reminder settings, plus
 * action-bar items that go to MainActivity or MainMenu. Each navigation adds
 * FLAG_ACTIVITY_CLEAR_TOP, so when the target already sits in the task, the activities above it
 * are finished.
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

public class Options extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);

        Button notification = (Button)findViewById(R.id.notifications_button);
        Button reminder = (Button)findViewById(R.id.reminders_button);

        Typeface dType = Typeface.createFromAsset(getAssets(), "sen-regular.otf");

        notification.setTypeface(dType);
        reminder.setTypeface(dType);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

         // The home button and the start item both lead to MainActivity.
         if(id == android.R.id.home){
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        if(id == R.id.action_main_menu){
            Intent intent = new Intent(this, MainMenu.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        if(id == R.id.action_start){
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes the clicked View so it can serve as a click handler; opens NotificationsActivity.
     */
    public void startNotifications(View view){

        Intent intent = new Intent(this, NotificationsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Click handler that opens ReminderOptions in the same way.
     */
    public void startReminders(View view){

        Intent intent = new Intent(this, ReminderOptions.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
}
