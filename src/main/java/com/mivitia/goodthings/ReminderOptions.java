/*
 * Collects a date, a time and a frequency choice for a reminder and passes them to
 * SaveReminderTask when the save menu item is chosen. The activity is itself the date and time
 * listener: onDateSet and onTimeSet store the chosen values in fields and write them to the two
 * display texts. saveItem treats non-empty display texts as proof that a choice was made before it
 * reads the fields. Below Ice Cream Sandwich, saving only shows a not-available dialog.
 */
package com.mivitia.goodthings;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ReminderOptions extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

    /**
     * Name of the preferences file read with the key "eventId" in onCreate.
     */
    public static final String PREFS_NAME = "EventIDSaved";

    /**
     * Picked values, zero until the matching callback runs. SelectedMonth is 1-based, while the
     * picker's month is 0-based.
     */
    private int SelectedHour;
    private int SelectedMinute;
    private int SelectedDay;
    private int SelectedMonth;
    private int SelectedYear;
    private long ExistingEventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_options);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.getLong("eventId", 0);

        TextView intro = (TextView)findViewById(R.id.intro_txt);
        TextView dateLabel = (TextView)findViewById(R.id.date_label);
        Button dateButton = (Button)findViewById(R.id.pick_date);
        TextView dateDisplay = (TextView)findViewById(R.id.date_display);
        TextView timeLabel = (TextView)findViewById(R.id.time_label);
        Button timeButton = (Button)findViewById(R.id.pick_time_button);
        TextView timeDisplay = (TextView)findViewById(R.id.time_display);
        TextView freqLabel = (TextView)findViewById(R.id.freq_label);
        RadioButton radio_o = (RadioButton)findViewById(R.id.radio_o);
        RadioButton radio_d = (RadioButton)findViewById(R.id.radio_d);
        RadioButton radio_w = (RadioButton)findViewById(R.id.radio_w);

        Typeface dType = Typeface.createFromAsset(getAssets(), "sen-regular.otf");

        intro.setTypeface(dType);
        dateLabel.setTypeface(dType);
        dateDisplay.setTypeface(dType);
        timeLabel.setTypeface(dType);
        timeDisplay.setTypeface(dType);
        freqLabel.setTypeface(dType);
        radio_o.setTypeface(dType);
        radio_d.setTypeface(dType);
        radio_w.setTypeface(dType);
        dateButton.setTypeface(dType);
        timeButton.setTypeface(dType);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.reminder_options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == android.R.id.home){
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        if(id == R.id.menu_save){
            saveItem();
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
     * Shows DatePickerFragment under the tag "datePicker" through the support fragment manager.
     */
    public void showDatePickerDialog(View v) {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    public void onDateSet(DatePicker view, int year, int month, int day){

        // GregorianCalendar takes the 0-based month as given, so the displayed date is built
        // before the month is shifted for storage.
        GregorianCalendar calendar = new GregorianCalendar
                (year, month, day);
        // The pattern gives a two-digit day, a short month name and a four-digit year, using the
        // default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        dateFormat.setCalendar(calendar);
        String formattedDate = dateFormat.format(calendar.getTime());
        TextView dateTxt = (TextView)findViewById(R.id.date_display);
        dateTxt.setText(formattedDate);

        SelectedDay = day;
        // The picker counts months from 0, so an index of 2 (March) is stored as 3.
        SelectedMonth = month + 1;
        SelectedYear = year;

    }

    public void showTimePickerDialog(View v) {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(getSupportFragmentManager(), "timePicker");

    }

   public void onTimeSet(TimePicker view, int hour, int minute) {
        String minString;
        TextView dateTxt = (TextView)findViewById(R.id.time_display);
       minString = String.valueOf(minute);
       // Only the minute is zero-padded: hour 9 with minute 5 shows as 9:05, and hour 14 with
       // minute 30 shows as 14:30.
       if (minute < 10) {
           minString = "0".concat(minString);
       }
        dateTxt.setText(String.valueOf(hour) + ":" + minString);

       SelectedHour = hour;
       SelectedMinute = minute;
    }

    protected void saveItem() {

        // Saving needs Ice Cream Sandwich or later; older platforms get the not-available dialog
        // in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            TextView dateTxt = (TextView)findViewById(R.id.date_display);
            TextView timeTxt = (TextView)findViewById(R.id.time_display);

            // The date display is checked before the time, so one prompt shows per attempt, and
            // nothing is saved until both texts have been filled.
            if (dateTxt.getText() != null && dateTxt.getText().toString().isEmpty()) {
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.before_proceeding))
                        .setMessage(getResources().getString(R.string.pick_date_prompt))
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();

            }

            else if (timeTxt.getText() != null && timeTxt.getText().toString().isEmpty()) {
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.before_proceeding))
                        .setMessage(getResources().getString(R.string.pick_time_prompt))
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();
            }
            else {
                RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radio_freq);
                // The checked button's view id, or -1 when none is checked, is passed as Frequency
                // unchanged rather than mapped to a value.
                int mResult = radioGroup.getCheckedRadioButtonId();
                // Day, month (1-based), year, hour and minute go through the constructor, and the
                // frequency through a field set before execute.
                SaveReminderTask task = new SaveReminderTask(this, SelectedDay, SelectedMonth, SelectedYear, SelectedHour, SelectedMinute);
                task.Frequency = mResult;
                task.execute();
            }
        }
        else {
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.option_not_avail))
                    .setMessage(getResources().getString(R.string.option_not_avail_msg))
                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .show();
        }
    }
}
