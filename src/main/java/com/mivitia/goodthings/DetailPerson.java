/*
 * Shows one person's record for viewing and editing. onCreate reads an id from the launching
 * intent, loads the person's name and up to five linked good-thing descriptions from SQLite into
 * fixed text fields, then closes the database. The options menu routes to save, delete or other
 * screens. Save copies the fields into a SavePersonTask, and delete asks for confirmation before
 * handing the id to DeletePersonTask. SelectedItemId is the shared state: null skips the queries
 * and hides delete, and startShare builds a plain-text summary from the same fields for a share
 * chooser, while back presses need confirmation.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DetailPerson extends AppCompatActivity {

    /**
     * Opened and closed inside onCreate and again inside saveItem; it is not held open between
     * those calls.
     */
    private SQLiteDatabase db;
    private GTDbHelper mDbHelper;
    /**
     * Null when the launching intent has no extras; the delete menu item and the load queries both
     * test it.
     */
    private Long SelectedItemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_person);

        Button btnShare = (Button) findViewById(R.id.person_share_lnk);
        TextView txtPerson =(TextView)findViewById(R.id.person_name_label);
        // Loaded before the try block, so a failure to load the font asset is not caught by the
        // error dialog below.
        Typeface face= Typeface.createFromAsset(getAssets(), "sen-regular.otf");
        btnShare.setTypeface(face);
        txtPerson.setTypeface(face);

        try {
            mDbHelper = new GTDbHelper(this); //ensure we have access to the database
            db = mDbHelper.getReadableDatabase(); //Ensure database is readable so that we can perform a query

            EditText txt1 = (EditText)findViewById(R.id.txt1);
            final EditText txt2 = (EditText)findViewById(R.id.txt2);
            final EditText txt3 = (EditText)findViewById(R.id.txt3);
            final EditText txt4 = (EditText)findViewById(R.id.txt4);
            final EditText txt5 = (EditText)findViewById(R.id.txt5);
            EditText txtName = (EditText)findViewById(R.id.txtName);

            //Obtain details of item to display from intent
            Bundle intentBundle = getIntent().getExtras();
            if (intentBundle != null) {
                // getLong returns 0 when the key is absent, so a bundle without an id still runs
                // the queries below with id 0.
                SelectedItemId = intentBundle.getLong("id");
            }

            //Only query database and display data if the selected item id isnt null...implies object hasnt been created and saved
            if (SelectedItemId!=null)
            {
                //Define a projection that specifies which columns from the database
                //we will actually use after this query.
                String[] projection = {
                        GTContract.PersonItem._ID,
                        GTContract.PersonItem.COLUMN_NAME
                };

                // The id is concatenated into the WHERE text rather than passed as a selection
                // argument, which is why the selectionArgs parameter is null.
                Cursor c = db.query(
                        GTContract.PersonItem.TABLE_NAME,  // The table to query
                        projection,                               // The columns to return
                        GTContract.PersonItem._ID + "=" +SelectedItemId,
                        null,                                // The values for the WHERE clause
                        null,                                     // don't group the rows
                        null,                                     // don't filter by row groups
                        null                                 // The sort order
                );
                // Only the first matching row is read; if no person row has this id, the name
                // field keeps its layout text.
                if (c.getCount()>0)
                {
                    c.moveToFirst();
                    txtName.setText(c.getString(
                            c.getColumnIndex(GTContract.PersonItem.COLUMN_NAME)
                    ));
                }
                c.close();

                //Obtain all entries for a given person
                String strSQL = "SELECT * FROM " + GTContract.GTItem.TABLE_NAME + " a " +
                        "JOIN " + GTContract.PersonGTLnk.TABLE_NAME + " b ON a." + GTContract.GTItem._ID + "=b." +
                        GTContract.DayGTLnk.COLUMN_NAME_GT_ID +
                        " WHERE b." + GTContract.PersonGTLnk.COLUMN_NAME_PERSON_ID + " = " + SelectedItemId;

                // The SQL joins gtitem to the person link table on the item id and the link's
                // gtid, filtered by personid, so each linked item gives one row; there is no ORDER
                // BY, so order is whatever SQLite returns.
                Cursor cList = db.rawQuery(strSQL, null);
                if (cList.getCount()>0)
                {
                    final List<String> PossList = new ArrayList<>();
                    // moveToNext from the starting position before the first row visits every row
                    // in turn.
                    while (cList.moveToNext())
                    {
                        PossList.add(cList.getString(cList.getColumnIndex(GTContract.GTItem.COLUMN_NAME_DESCRIPTION)));
                    }
                    // Only the first five descriptions reach the screen: with three rows, txt1 to
                    // txt3 are filled and txt4 and txt5 keep their layout text; rows past the
                    // fifth are read into the list but never shown.
                    int intitems = PossList.size();
                    txt1.setText(PossList.get(0));
                    if (intitems>1)
                    {
                        txt2.setText(PossList.get(1));
                    }
                    if (intitems>2)
                    {
                        txt3.setText(PossList.get(2));
                    }
                    if (intitems>3)
                    {
                        txt4.setText(PossList.get(3));
                    }
                    if (intitems>4)
                    {
                        txt5.setText(PossList.get(4));
                    }
                }
                cList.close();
            }
        } catch (Exception e)
        {
            //Show error message. Cannot display person item
            Error.ShowError(e,"Error displaying person item",DetailPerson.this);
        } finally {
            //Close database connection
            db.close();
            // Runs whether loading succeeded or the error dialog was shown, releasing both the
            // database and the helper.
            mDbHelper.close();
        }

        //Ensure that keyboard is not shown on start up
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.detail_person, menu);
        // Delete is shown only for a positive id, so a missing extras bundle (null) or a missing
        // key (0) hides it.
        MenuItem delItem = menu.findItem(R.id.menu_delete);
        //Show option to delete event if we are not on a new item
        if (SelectedItemId != null && SelectedItemId>0){
            delItem.setVisible(true);
        }else
        {
            delItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Up navigation and the start action both open MainActivity with CLEAR_TOP, which clears
        // any activities above an existing instance of it in the task instead of stacking a new
        // one.
        if (id == android.R.id.home) {
            Intent intent = new Intent(DetailPerson.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_save) {
            //Save item to the database
            saveItem();
            return true;
        }

        if (id == R.id.menu_delete) {
            //Show confirmation dialog and delete item
            deleteItem();
            return true;
        }

        if (id == R.id.action_all_people) {
            //start the APerson activity
            Intent intent = new Intent(DetailPerson.this, APerson.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        if (id == R.id.action_main_menu)
        {
            Intent intentX = new Intent(DetailPerson.this, MainMenu.class);
            intentX.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentX);
            return true;
        }

        if (id == R.id.action_start)
        {
            Intent intentY = new Intent(DetailPerson.this, MainActivity.class);
            intentY.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentY);
            return true;
        }

        // Ids not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back is intercepted: the parent handling runs only from the positive button, and the
     * negative button has no listener, so it just closes the dialog and the user stays on this
     * screen.
     */
    public void onBackPressed()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DetailPerson.this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.sure_title));
        alertDialogBuilder.setMessage(getResources().getString(R.string.back_message));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //User clicked the OK button
                dialog.cancel();
                // Calling the superclass method directly avoids re-entering this override and
                // showing the dialog again.
                DetailPerson.super.onBackPressed();
            }
        });
        alertDialogBuilder.setNegativeButton( android.R.string.no, null);
        alertDialogBuilder.show();

    }

    /**
     * Confirmation step only; nothing is deleted until the positive button calls confirmDelete.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    private void deleteItem(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DetailPerson.this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.sure_title));
        alertDialogBuilder.setMessage(getResources().getString(R.string.delete_message));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //User clicked the OK button
                confirmDelete();
            }
        });
        alertDialogBuilder.setNegativeButton(android.R.string.no, null);
        alertDialogBuilder.show();

    }

    /**
     * Reached only after confirmation; it passes the id loaded in onCreate, and the menu offers
     * delete only when that id is positive.
     */
    private void confirmDelete() {
        //Delete item from the database
        DeletePersonTask delTask = new DeletePersonTask(this);
        delTask.execute(SelectedItemId);
    }

    /**
     * A null text or a non-empty name lets the save go ahead; an empty name shows a prompt instead
     * and opens no database.
     */
    protected void saveItem()
    {
        EditText txtName = (EditText)findViewById(R.id.txtName);
        if (txtName.getText() == null || !txtName.getText().toString().isEmpty()) {
            //allow entry to proceed
            try {
                mDbHelper = new GTDbHelper(this); //ensure we have access to the database
                db = mDbHelper.getWritableDatabase(); //Ensure database is writable so that we can update the database

                // Exceptions thrown while building or starting the task are caught below and
                // reported through Error.ShowError.
                performSaveItem();
            } catch (Exception e)
            {
                //Show error message. Cannot save person item
                Error.ShowError(e,"Error saving person item",DetailPerson.this);
            } finally {
                //Close database connection
                db.close();
                // Closing in finally releases the writable handle whether or not the save threw.
                mDbHelper.close();
            }
        }
        else
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DetailPerson.this);
            alertDialogBuilder.setTitle(getResources().getString(R.string.before_proceeding));
            alertDialogBuilder.setMessage(getResources().getString(R.string.enter_name_prompt));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //User clicked the OK button
                    dialog.cancel();
                }
            });
            alertDialogBuilder.show();
        }

    }

    /**
     * Reads all six fields again from the views and copies them into the task's public fields
     * before execute; a null SelectedItemId is passed to SavePersonTask unchanged.
     */
    private void performSaveItem()
    {
        EditText txt1 = (EditText)findViewById(R.id.txt1);
        EditText txt2 = (EditText)findViewById(R.id.txt2);
        EditText txt3 = (EditText)findViewById(R.id.txt3);
        EditText txt4 = (EditText)findViewById(R.id.txt4);
        EditText txt5 = (EditText)findViewById(R.id.txt5);
        EditText txtName = (EditText)findViewById(R.id.txtName);

        SavePersonTask saveTask = new SavePersonTask(this,SelectedItemId);
        // Each null text becomes an empty string, so the task never receives null for an item or
        // for the name.
        saveTask.ItemOne = (txt1.getText() != null ? txt1.getText().toString(): "");
        saveTask.ItemTwo = (txt2.getText() != null ? txt2.getText().toString(): "");
        saveTask.ItemThree = (txt3.getText() != null ? txt3.getText().toString(): "");
        saveTask.ItemFour = (txt4.getText() != null ? txt4.getText().toString(): "");
        saveTask.ItemFive = (txt5.getText() != null ? txt5.getText().toString(): "");
        saveTask.PersonName = (txtName.getText() != null ? txtName.getText().toString(): "");

        saveTask.execute();

    }

    /**
     * Checks run in order: a missing name is reported first, then the case where all five items
     * are empty. Only when there is a name and at least one item is the text built and shared.
     */
    public void startShare(View view) {
        //Obtain the person's good things
        EditText txtName = (EditText)findViewById(R.id.txtName);
        EditText txt1 = (EditText)findViewById(R.id.txt1);
        EditText txt2 = (EditText)findViewById(R.id.txt2);
        EditText txt3 = (EditText)findViewById(R.id.txt3);
        EditText txt4 = (EditText)findViewById(R.id.txt4);
        EditText txt5 = (EditText)findViewById(R.id.txt5);

        if (txtName.getText().toString().isEmpty())
        {
            //Inform the user that a name is required before export can proceed
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DetailPerson.this);
            alertDialogBuilder.setTitle(getResources().getString(R.string.before_proceeding));
            alertDialogBuilder.setMessage(getResources().getString(R.string.enter_name_prompt));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //User clicked the OK button
                    dialog.cancel();
                }
            });
            alertDialogBuilder.show();
        }else if (txt1.getText().toString().isEmpty()
                && txt2.getText().toString().isEmpty()
                && txt3.getText().toString().isEmpty()
                && txt4.getText().toString().isEmpty()
                && txt5.getText().toString().isEmpty())
        {
            //Inform the user that information is required before export
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DetailPerson.this);
            alertDialogBuilder.setTitle(getResources().getString(R.string.before_proceeding));
            alertDialogBuilder.setMessage(getResources().getString(R.string.prompt_message));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //User clicked the OK button
                    dialog.cancel();
                }
            });
            alertDialogBuilder.show();
        }else
        {
            // Example: name Sam with only txt1 and txt3 filled gives a header line, those two
            // items on lines of their own, a blank line, then the credit line and link; empty
            // items add no blank lines.
            StringBuilder sDaily = new StringBuilder();
            sDaily.append("5 Good Things About " + txtName.getText().toString() + ":");
            sDaily.append("\n");
            if (!txt1.getText().toString().isEmpty())
            {
                sDaily.append(txt1.getText());
                sDaily.append("\n");
            }
            if (!txt2.getText().toString().isEmpty())
            {
                sDaily.append(txt2.getText());
                sDaily.append("\n");
            }
            if (!txt3.getText().toString().isEmpty())
            {
                sDaily.append(txt3.getText());
                sDaily.append("\n");
            }
            if (!txt4.getText().toString().isEmpty())
            {
                sDaily.append(txt4.getText());
                sDaily.append("\n");
            }
            if (!txt5.getText().toString().isEmpty())
            {
                sDaily.append(txt5.getText());
                sDaily.append("\n");
            }
            sDaily.append("\n").append("Created using 5 Good Things app:").append("\n")
                    .append("http://www.appmaker.example/apps/goodthings");

            //Share the good things via a chooser
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            // The text/plain type lets any app that accepts plain-text sends appear in the
            // chooser.
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "5 Good Things");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sDaily.toString());
            // createChooser shows the picker every time instead of using a remembered default app.
            startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.share_gt)));
        }
    }
}
