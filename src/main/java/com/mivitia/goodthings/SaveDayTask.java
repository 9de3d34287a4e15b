package com.mivitia.goodthings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

/**
 * Saves one day: a new dayitem row when the id is null, else the date of the saved row is
 * changed. The day's good things are replaced by the non-empty ItemOne to ItemFive, each a
 * gtitem row tied through daygtlnk; then returns to YourDay. mContext must be an Activity
 * because the error path casts it.
 */
public class SaveDayTask extends AsyncTask<Boolean, Integer, String>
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
    public String DayDate;

    public SaveDayTask(Context mContext, Long id)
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

            ContentValues day = new ContentValues();
            day.put(GTContract.DayItem.COLUMN_NAME_DAY_DATE, DayDate);
            if (mId == null)
            {
                mId = db.insert(GTContract.DayItem.TABLE_NAME, null, day);
            }
            else
            {
                String[] selectionArgs = {String.valueOf(mId)};
                db.update(GTContract.DayItem.TABLE_NAME, day, "_id = ?", selectionArgs);

                // The saved good things go, with their link rows; the boxes are written again below.
                db.execSQL("DELETE FROM gtitem WHERE _id IN (SELECT gtid FROM daygtlnk WHERE dayid = ?)", selectionArgs);
                db.delete(GTContract.DayGTLnk.TABLE_NAME, "dayid = ?", selectionArgs);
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
                    lnk.put(GTContract.DayGTLnk.COLUMN_NAME_DAY_ID, mId);
                    lnk.put(GTContract.DayGTLnk.COLUMN_NAME_GT_ID, gtId);
                    db.insert(GTContract.DayGTLnk.TABLE_NAME, null, lnk);
                }
            }

            // Once the day has been saved, return to the YourDay activity
            Intent myIntent = new Intent(mContext, YourDay.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(myIntent);
        }
        catch(Exception ex)
        {
            Error.ShowError(ex, "Error saving day item", (Activity) mContext);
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
