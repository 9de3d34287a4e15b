/*
 * Shows one misc item in an edit form. When the screen is started with an "id" extra, it fills the
 * form from the database; without one, it starts blank. SelectedItemId is set only in onCreate and
 * is read by three members: the menu uses it to show or hide delete, saving passes it to
 * SaveMiscTask so a null id adds a row and any other id updates that row, and deleting passes it
 * to DeleteMiscTask. The database is opened and closed within onCreate alone, and all writes
 * happen in the background tasks.
 */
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

/**
 * Shows one misc item's description and up to five linked good things; saving and deleting are
 * handed to SaveMiscTask and DeleteMiscTask.
 */
public class DetailMisc extends AppCompatActivity {

    /**
     * These two are assigned only inside onCreate and closed in its finally, so they hold no open
     * connection between calls.
     */
    private SQLiteDatabase db;
    private GTDbHelper mDbHelper;
    /**
     * Stays null for a new, unsaved item.
     */
    private Long SelectedItemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_misc);

        TextView txtLabel = (TextView) findViewById(R.id.misc_description_label);
        // MainActivity and YourDay load the same font from the app's assets.
        Typeface face = Typeface.createFromAsset(getAssets(), "sen-regular.otf");
        txtLabel.setTypeface(face);

        // Without the extra, the boxes keep their layout text and SelectedItemId stays null.
        if (getIntent().hasExtra("id")) {
            // hasExtra confirms the key is there, so the default of 0 comes back only if the extra
            // is not stored as a long.
            SelectedItemId = getIntent().getLongExtra("id", 0);
            try {
                mDbHelper = new GTDbHelper(this);
                db = mDbHelper.getReadableDatabase();
                // This one argument is bound to the ? in both queries below.
                String[] selectionArgs = {String.valueOf(SelectedItemId)};

                Cursor c = db.rawQuery("SELECT description FROM miscitem WHERE _id = ?", selectionArgs);
                // If no row matches the id, the description box is left as the layout set it.
                if (c.moveToFirst()) {
                    ((EditText) findViewById(R.id.txtDescription)).setText(c.getString(0));
                }
                c.close();

                // The item's good things fill the boxes in the order they were saved.
                Cursor cList = db.rawQuery("SELECT a.description FROM gtitem a JOIN miscgtlnk b ON a._id = b.gtid " +
                        "WHERE b.miscid = ? ORDER BY a._id", selectionArgs);
                // The loop stops at whichever runs out first, the boxes or the rows. For example,
                // two linked good things fill txt1 and txt2 and leave the other three empty, while
                // seven fill all five boxes and the last two are not shown.
                int[] boxIds = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5};
                for (int i = 0; i < boxIds.length && cList.moveToNext(); i++) {
                    ((EditText) findViewById(boxIds[i])).setText(cList.getString(0));
                }
                cList.close();
            } catch (Exception e) {
                //Show error message. Cannot display misc item
                Error.ShowError(e, "Error displaying misc item", DetailMisc.this);
            } finally {
                //Close database connection
                db.close();
                mDbHelper.close();
            }
        }

        //Ensure that keyboard is not shown on start up
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * SelectedItemId is already set in onCreate by the time the menu is built.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.detail_misc, menu);
        //Show option to delete the item if it has been saved
        menu.findItem(R.id.menu_delete).setVisible(SelectedItemId != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // FLAG_ACTIVITY_CLEAR_TOP returns to a MainActivity already in the task and finishes the
        // screens above it, rather than stacking a new copy.
        if (id == android.R.id.home || id == R.id.action_start) {
            Intent intent = new Intent(DetailMisc.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        if (id == R.id.menu_save) {
            saveItem();
            return true;
        }

        if (id == R.id.menu_delete) {
            //Show confirmation dialog and delete item
            deleteItem();
            return true;
        }

        if (id == R.id.action_all_misc) {
            Intent intent = new Intent(DetailMisc.this, Miscellaneous.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        if (id == R.id.action_main_menu) {
            Intent intent = new Intent(DetailMisc.this, MainMenu.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Going back needs a yes; choosing no only closes the dialog, and the screen stays as it is.
     */
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DetailMisc.this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.sure_title));
        alertDialogBuilder.setMessage(getResources().getString(R.string.back_message));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // This calls the default back handling that this method overrides; calling
                // onBackPressed() here instead would show the dialog again.
                DetailMisc.super.onBackPressed();
            }
        });
        alertDialogBuilder.setNegativeButton(android.R.string.no, null);
        alertDialogBuilder.show();
    }

    /**
     * This runs only from menu_delete, which is visible only when SelectedItemId is non-null, so
     * the task always gets a saved id.
     */
    private void deleteItem() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DetailMisc.this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.sure_title));
        alertDialogBuilder.setMessage(getResources().getString(R.string.delete_message));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //User clicked the OK button
                new DeleteMiscTask(DetailMisc.this).execute(SelectedItemId);
            }
        });
        alertDialogBuilder.setNegativeButton(android.R.string.no, null);
        alertDialogBuilder.show();
    }

    /**
     * An empty description shows the prompt instead, and nothing is written.
     */
    private void saveItem() {
        String description = ((EditText) findViewById(R.id.txtDescription)).getText().toString();
        // Only a zero-length description is refused; a description of spaces alone passes and is
        // saved.
        if (description.isEmpty()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DetailMisc.this);
            alertDialogBuilder.setTitle(getResources().getString(R.string.before_proceeding));
            alertDialogBuilder.setMessage(getResources().getString(R.string.enter_description_prompt));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), null);
            alertDialogBuilder.show();
            return;
        }

        // SelectedItemId is null for an item that has not been saved yet.
        SaveMiscTask saveTask = new SaveMiscTask(this, SelectedItemId);
        // All five boxes are handed over, empty ones included; SaveItemTask leaves out the empty
        // ones when it writes.
        saveTask.Description = description;
        saveTask.ItemOne = ((EditText) findViewById(R.id.txt1)).getText().toString();
        saveTask.ItemTwo = ((EditText) findViewById(R.id.txt2)).getText().toString();
        saveTask.ItemThree = ((EditText) findViewById(R.id.txt3)).getText().toString();
        saveTask.ItemFour = ((EditText) findViewById(R.id.txt4)).getText().toString();
        saveTask.ItemFive = ((EditText) findViewById(R.id.txt5)).getText().toString();
        // The save runs in the background, and the task opens the Miscellaneous list when it
        // finishes, so this method does not close the screen itself.
        saveTask.execute();
    }
}
