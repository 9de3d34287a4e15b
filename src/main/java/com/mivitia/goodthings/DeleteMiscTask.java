/*
 * Deletes one miscellaneous item and all of its linked good things in the background, with a
 * progress dialog visible while it runs. onPreExecute shows the dialog. doInBackground collects
 * the gtid values from the miscgtlnk rows for the given miscid, deletes those gtitem rows, then
 * the link rows, then the miscitem row, and then opens Miscellaneous. onPostExecute closes the
 * dialog. The id comes in as the first Long argument, and the context has to be an Activity so
 * that the error path can cast it.
 */
package com.mivitia.goodthings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

public class DeleteMiscTask extends AsyncTask<Long, Integer, String>
{
    private SQLiteDatabase db;
    private GTDbHelper mDbHelper;
    private Context mContext;
    /**
     * Shown in onPreExecute and dismissed in onPostExecute, both on the UI thread.
     */
    private ProgressDialog progressDialog;

    public DeleteMiscTask(Context mContext)
    {
        this.mContext = mContext;
    }

    // Execute this action before we start deleting the good things
    @Override
    protected void onPreExecute()
    {
        progressDialog = ProgressDialog.show(mContext, mContext.getResources().getString(R.string.deleting_item_title), mContext.getResources().getString(R.string.deleting_item_message), true);
    }

    @Override
    protected String doInBackground(Long... params)
    {
        // Only the first id passed to execute is used.
        Long parsedId = params[0];

        try
        {
            mDbHelper = new GTDbHelper(mContext);
            db = mDbHelper.getWritableDatabase();
            // The id's numeric value is concatenated into the SQL text.
            String sQuery = "SELECT * FROM miscgtlnk WHERE miscid = " + parsedId;
            Cursor cursor = db.rawQuery(sQuery, null);

            // Check all of the good thing IDs, and delete them from the database
            if(cursor.getCount() > 0)
            {
                StringBuilder allGt = new StringBuilder();

                // Joins the gtid values with commas. Ids 3 and 5 give "3,5", with no comma after
                // the last row.
                while(cursor.moveToNext())
                {
                    allGt.append(cursor.getString(cursor.getColumnIndex("gtid")));
                    if(!cursor.isLast())
                        allGt.append(",");
                }

                // Removes the good things first, while their ids are already held in allGt, and
                // then removes the links that named them.
                String delQuery = "DELETE FROM gtitem WHERE _id IN (" + allGt.toString() + ")";
                db.execSQL(delQuery);

                String stringId = String.valueOf(parsedId);

                // With no wildcard characters in the argument, LIKE compares the whole value, so
                // "8" matches miscid 8 only.
                String selection = "miscid LIKE ?";
                String[] selectionArgs = {stringId};
                db.delete("miscgtlnk", selection, selectionArgs);
            }
            cursor.close();

            String stringId = String.valueOf(parsedId);
            String selection = "_id LIKE ?";
            String[] selectionArgs = {stringId};
            // The miscitem row is removed whether or not it had any links.
            db.delete("miscitem", selection, selectionArgs);

            // Once the item has been deleted, return to the Miscellaneous activity
            Intent myIntent = new Intent(mContext, Miscellaneous.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Navigation starts from the background thread using the stored context.
            mContext.startActivity(myIntent);
        }
        catch(Exception ex)
        {
            // The cast to Activity fails if the task was built with some other kind of context.
            Error.ShowError(ex, "Error deleting misc item", (Activity) mContext);
        }
        finally
        {
            db.close();
            mDbHelper.close();
        }

        // The empty string is returned only to satisfy the AsyncTask signature, and onPostExecute
        // ignores it.
        return "";
    }

    @Override
    protected void onPostExecute(String result)
    {
        // Dismiss the progress dialog
        progressDialog.dismiss();
    }
}
