package com.mivitia.goodthings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

/**
 * Saves one person: a new personitem row when the id is null, else the name of the saved row is
 * changed. The person's good things are replaced by the non-empty ItemOne to ItemFive, each a
 * gtitem row tied through persongtlnk; then returns to APerson. mContext must be an Activity
 * because the error path casts it.
 */
public class SavePersonTask extends AsyncTask<Boolean, Integer, String>
{
    private SQLiteDatabase db;
    private GTDbHelper mDbHelper;
    private Context mContext;
    private ProgressDialog progressDialog;
    private Long mId;

    public String ItemOne;
    public String ItemTwo;
    public String ItemThree;
    public String ItemFour;
    public String ItemFive;
    public String PersonName;

    public SavePersonTask(Context mContext, Long id)
    {
        this.mContext = mContext;
        this.mId = id;
    }

    // Execute this action before we start saving the good things
    @Override
    protected void onPreExecute()
    {
        // Shown on the UI thread before the work starts; dismissed in onPostExecute.
        progressDialog = ProgressDialog.show(mContext, mContext.getResources().getString(R.string.saving_item_title), mContext.getResources().getString(R.string.saving_item_message), true);
    }

    @Override
    protected String doInBackground(Boolean... params)
    {
        try
        {
            mDbHelper = new GTDbHelper(mContext);
            db = mDbHelper.getWritableDatabase();

            ContentValues person = new ContentValues();
            person.put(GTContract.PersonItem.COLUMN_NAME, PersonName);
            if (mId == null)
            {
                mId = db.insert(GTContract.PersonItem.TABLE_NAME, null, person);
            }
            else
            {
                String[] selectionArgs = {String.valueOf(mId)};
                db.update(GTContract.PersonItem.TABLE_NAME, person, "_id = ?", selectionArgs);

                // The saved good things go, with their link rows; the boxes are written again below.
                db.execSQL("DELETE FROM gtitem WHERE _id IN (SELECT gtid FROM persongtlnk WHERE personid = ?)", selectionArgs);
                db.delete(GTContract.PersonGTLnk.TABLE_NAME, "personid = ?", selectionArgs);
            }

            String[] items = {ItemOne, ItemTwo, ItemThree, ItemFour, ItemFive};
            for (String item : items)
            {
                // Empty boxes are not saved.
                if (item != null && !item.isEmpty())
                {
                    ContentValues gt = new ContentValues();
                    gt.put(GTContract.GTItem.COLUMN_NAME_DESCRIPTION, item);
                    long gtId = db.insert(GTContract.GTItem.TABLE_NAME, null, gt);

                    ContentValues lnk = new ContentValues();
                    lnk.put(GTContract.PersonGTLnk.COLUMN_NAME_PERSON_ID, mId);
                    lnk.put(GTContract.PersonGTLnk.COLUMN_NAME_GT_ID, gtId);
                    db.insert(GTContract.PersonGTLnk.TABLE_NAME, null, lnk);
                }
            }

            // Once the person has been saved, return to the APerson activity
            Intent myIntent = new Intent(mContext, APerson.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(myIntent);
        }
        catch(Exception ex)
        {
            Error.ShowError(ex, "Error saving person item", (Activity) mContext);
        }
        finally
        {
            db.close();
            mDbHelper.close();
        }

        // The result is unused; onPostExecute only dismisses the dialog.
        return "";
    }

    @Override
    protected void onPostExecute(String result)
    {
        // Dismiss the progress dialog
        progressDialog.dismiss();
    }
}
