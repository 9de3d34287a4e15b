package com.mivitia.goodthings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The start screen: one day's date and up to five good things. Opened without an "id" extra it is
 * a new day dated today; saving and deleting are handed to SaveDayTask and DeleteDayTask.
 */
public class MainActivity extends AppCompatActivity {

    private SQLiteDatabase db;
    private GTDbHelper mDbHelper;
    /**
     * Stays null for a new, unsaved day.
     */
    private Long SelectedItemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TextView txtDate = (TextView) findViewById(R.id.day_date_label);
        Typeface face = Typeface.createFromAsset(getAssets(), "sen-regular.otf");
        txtDate.setTypeface(face);
        // The same form as the dates ReminderOptions shows.
        txtDate.setText(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()));

        if (getIntent().hasExtra("id")) {
            SelectedItemId = getIntent().getLongExtra("id", 0);
            try {
                mDbHelper = new GTDbHelper(this);
                db = mDbHelper.getReadableDatabase();
                String[] selectionArgs = {String.valueOf(SelectedItemId)};

                Cursor c = db.rawQuery("SELECT daydate FROM dayitem WHERE _id = ?", selectionArgs);
                if (c.moveToFirst()) {
                    txtDate.setText(c.getString(0));
                }
                c.close();

                // The day's good things fill the boxes in the order they were saved.
                Cursor cList = db.rawQuery("SELECT a.description FROM gtitem a JOIN daygtlnk b ON a._id = b.gtid " +
                        "WHERE b.dayid = ? ORDER BY a._id", selectionArgs);
                int[] boxIds = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5};
                for (int i = 0; i < boxIds.length && cList.moveToNext(); i++) {
                    ((EditText) findViewById(boxIds[i])).setText(cList.getString(0));
                }
                cList.close();
            } catch (Exception e) {
                //Show error message. Cannot display day item
                Error.ShowError(e, "Error displaying day item", MainActivity.this);
            } finally {
                //Close database connection
                db.close();
                mDbHelper.close();
            }
        }

        //Ensure that keyboard is not shown on start up
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        //Show option to delete the day if it has been saved
        menu.findItem(R.id.menu_delete).setVisible(SelectedItemId != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_save) {
            saveItem();
            return true;
        }

        if (id == R.id.menu_delete) {
            //Show confirmation dialog and delete item
            deleteItem();
            return true;
        }

        if (id == R.id.action_all_days) {
            Intent intent = new Intent(MainActivity.this, YourDay.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        if (id == R.id.action_main_menu) {
            Intent intent = new Intent(MainActivity.this, MainMenu.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void deleteItem() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.sure_title));
        alertDialogBuilder.setMessage(getResources().getString(R.string.delete_message));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //User clicked the OK button
                new DeleteDayTask(MainActivity.this).execute(SelectedItemId);
            }
        });
        alertDialogBuilder.setNegativeButton(android.R.string.no, null);
        alertDialogBuilder.show();
    }

    private void saveItem() {
        // SelectedItemId is null for a day that has not been saved yet.
        SaveDayTask saveTask = new SaveDayTask(this, SelectedItemId);
        saveTask.DayDate = ((TextView) findViewById(R.id.day_date_label)).getText().toString();
        saveTask.ItemOne = ((EditText) findViewById(R.id.txt1)).getText().toString();
        saveTask.ItemTwo = ((EditText) findViewById(R.id.txt2)).getText().toString();
        saveTask.ItemThree = ((EditText) findViewById(R.id.txt3)).getText().toString();
        saveTask.ItemFour = ((EditText) findViewById(R.id.txt4)).getText().toString();
        saveTask.ItemFive = ((EditText) findViewById(R.id.txt5)).getText().toString();
        saveTask.execute();
    }
}
