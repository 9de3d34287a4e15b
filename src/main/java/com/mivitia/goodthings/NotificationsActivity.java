/*
 * Edits the notification settings: enabled or disabled, which of the days, people and misc
 * categories to draw from, and one of four frequency values. onCreate restores the controls from
 * the NotificationsSetting preferences. The enable and disable buttons show or hide the category
 * and frequency controls. The save menu item validates the choices, writes them back, and hands
 * the enabled flag and frequency to SaveNotificationsTask. NotificationService reads the category
 * flags from the same preferences file.
 */
package com.mivitia.goodthings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class NotificationsActivity extends AppCompatActivity {

    private final static String PREFS_NAME = "NotificationsSetting";
    /**
     * Value stored under "frequency". Only 1, 3, 5 and 7 map to a radio button, and it keeps its
     * last value when no frequency button is checked at save time.
     */
    private int SelectedFrequency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Boolean mEnabled = settings.getBoolean("isEnabled", false);
        // Defaults differ per key: with nothing saved, notifications are off, only the days
        // category is ticked, and the frequency is 1.
        Boolean isDays = settings.getBoolean("isDays", true);
        Boolean isPeople = settings.getBoolean("isPeople", false);
        Boolean isMisc = settings.getBoolean("isMisc", false);
        SelectedFrequency = settings.getInt("frequency", 1);

        RadioButton radio_enabled = (RadioButton) findViewById(R.id.radio_enabled);
        RadioButton radio_disabled = (RadioButton) findViewById(R.id.radio_disabled);
        RadioButton radio_one = (RadioButton) findViewById(R.id.radio_one);
        RadioButton radio_two = (RadioButton) findViewById(R.id.radio_two);
        RadioButton radio_three = (RadioButton) findViewById(R.id.radio_three);
        RadioButton radio_four = (RadioButton) findViewById(R.id.radio_four);

        if (mEnabled) {

            radio_enabled.setChecked(true);
            radio_disabled.setChecked(false);
            SetCheckBoxDisplay(true);
            // A stored frequency other than 1, 3, 5 or 7 leaves every frequency button unchecked.
            // When notifications are disabled, no frequency button is set here at all.
            if (SelectedFrequency == 1) {
                radio_one.setChecked(true);
            } else if (SelectedFrequency == 3) {
                radio_two.setChecked(true);
            } else if (SelectedFrequency == 5) {
                radio_three.setChecked(true);
            } else if (SelectedFrequency == 7) {
                radio_four.setChecked(true);
            }
        } else {
            radio_enabled.setChecked(false);
            radio_disabled.setChecked(true);
            SetCheckBoxDisplay(false);
        }

        CheckBox chk_days_option = (CheckBox) findViewById(R.id.chk_days_option);
        CheckBox chk_people_option = (CheckBox) findViewById(R.id.chk_people_option);
        CheckBox chk_misc_option = (CheckBox) findViewById(R.id.chk_misc_option);

        // The boxes are cleared first and then ticked from the saved flags, so they mirror the
        // preferences whatever their initial state.
        chk_days_option.setChecked(false);
        chk_people_option.setChecked(false);
        chk_misc_option.setChecked(false);

        if (isDays) {
            chk_days_option.setChecked(true);
        }
        if (isPeople) {
            chk_people_option.setChecked(true);
        }
        if (isMisc) {
            chk_misc_option.setChecked(true);
        }

        TextView intro = (TextView) findViewById(R.id.intro);
        TextView freqLabel = (TextView) findViewById(R.id.freq_label);

        // Loaded from the asset file and applied to the labels and to every choice control on the
        // screen.
        Typeface dType = Typeface.createFromAsset(getAssets(), "sen-regular.otf");

        intro.setTypeface(dType);
        radio_enabled.setTypeface(dType);
        radio_disabled.setTypeface(dType);
        chk_days_option.setTypeface(dType);
        chk_people_option.setTypeface(dType);
        chk_misc_option.setTypeface(dType);

        freqLabel.setTypeface(dType);
        radio_one.setTypeface(dType);
        radio_two.setTypeface(dType);
        radio_three.setTypeface(dType);
        radio_four.setTypeface(dType);
    }

    /**
     * Shows or hides the three category boxes, the frequency label and the frequency group
     * together. INVISIBLE keeps their space in the layout, so the screen does not shift when
     * toggled. Hidden controls keep their checked state, and saveNotificationSetting still reads
     * it.
     */
    private void SetCheckBoxDisplay(Boolean display) {
        CheckBox chk_days_option = (CheckBox) findViewById(R.id.chk_days_option);
        CheckBox chk_people_option = (CheckBox) findViewById(R.id.chk_people_option);
        CheckBox chk_misc_option = (CheckBox) findViewById(R.id.chk_misc_option);
        TextView freq_label = (TextView) findViewById(R.id.freq_label);
        RadioGroup freq_opt = (RadioGroup) findViewById(R.id.radio_freq);

        if (display) {

            chk_days_option.setVisibility(View.VISIBLE);
            chk_people_option.setVisibility(View.VISIBLE);
            chk_misc_option.setVisibility(View.VISIBLE);

            freq_label.setVisibility(View.VISIBLE);
            freq_opt.setVisibility(View.VISIBLE);


        } else {
            chk_days_option.setVisibility(View.INVISIBLE);
            chk_people_option.setVisibility(View.INVISIBLE);
            chk_misc_option.setVisibility(View.INVISIBLE);

            freq_label.setVisibility(View.INVISIBLE);
            freq_opt.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Click handler for the enable choice. It reveals the options and checks radio_one (value 1),
     * which unchecks any other frequency button in the group.
     */
    public void showCheckBoxes(View view) {

        SetCheckBoxDisplay(true);
        RadioButton radio_one = (RadioButton) findViewById(R.id.radio_one);
        radio_one.setChecked(true);


    }

    /**
     * Click handler for the disable choice. It only hides the controls and leaves their checked
     * states intact.
     */
    public void hideCheckBoxes(View view) {

        SetCheckBoxDisplay(false);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.notifications, menu);
        return true;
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

        if (id == R.id.menu_save) {
            saveNotificationSetting();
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


        return super.onOptionsItemSelected(item);
    }


    private void saveNotificationSetting() {
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_setting);
        int radioMethod = radioGroup.getCheckedRadioButtonId();
        Boolean mEnabled;
        // True only when radio_enabled is the checked button. With nothing checked,
        // getCheckedRadioButtonId returns -1 and this is false.
        mEnabled = (radioMethod == R.id.radio_enabled);

        CheckBox chk_days_option = (CheckBox) findViewById(R.id.chk_days_option);
        CheckBox chk_people_option = (CheckBox) findViewById(R.id.chk_people_option);
        CheckBox chk_misc_option = (CheckBox) findViewById(R.id.chk_misc_option);

        Boolean isDays = chk_days_option.isChecked();
        Boolean isPeople = chk_people_option.isChecked();
        Boolean isMisc = chk_misc_option.isChecked();

        RadioGroup freq_grp = (RadioGroup) findViewById(R.id.radio_freq);
        int mGroup = freq_grp.getCheckedRadioButtonId();

        // Maps the checked button to its stored value: radio_one 1, radio_two 3, radio_three 5,
        // radio_four 7. With none checked, SelectedFrequency keeps the value from onCreate or from
        // an earlier save.
        if (mGroup == R.id.radio_one) {
            SelectedFrequency = 1;
        } else if (mGroup == R.id.radio_two) {
            SelectedFrequency = 3;
        }else if (mGroup == R.id.radio_three) {
            SelectedFrequency = 5;
        }else if (mGroup == R.id.radio_four) {
            SelectedFrequency = 7;
        }


        // Enabling with no category ticked is refused. The dialog only closes itself and nothing
        // is written, so the user stays on the screen. Disabling skips this check, and the hidden
        // boxes are saved as they stand.
        if (mEnabled && !isDays && !isPeople && !isMisc) {
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.before_proceeding))
                    .setMessage(getResources().getString(R.string.notification_check_prompt))
                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();

                        }
                    })
                    .show();
        } else {

            SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("isEnabled", mEnabled);
            editor.putBoolean("isDays", isDays);
            editor.putBoolean("isPeople", isPeople);
            editor.putBoolean("isMisc", isMisc);
            editor.putInt("frequency", SelectedFrequency);
            // commit writes synchronously, so the preferences are stored before the task is
            // started.
            editor.commit();

            // The task receives the enabled flag through its constructor and the frequency through
            // a field assigned before execute.
            SaveNotificationsTask task = new SaveNotificationsTask(this, mEnabled);
            task.SelectedFrequency = SelectedFrequency;
            task.execute();
        }


    }


}
