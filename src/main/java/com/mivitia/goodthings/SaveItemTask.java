package com.mivitia.goodthings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

/**
 * Saves one day, person or misc item: a new row when the id is null, else the name of the saved
 * row is changed. Its good things are replaced by the non-empty ItemOne to ItemFive, each a gtitem
 * row tied through the link table; then returns to the list. mContext must be an Activity because
 * the error path casts it.
 */
public abstract class SaveItemTask extends AsyncTask<Boolean, Integer, String>
{
    private SQLiteDatabase db;
    private GTDbHelper mDbHelper;
    private Context mContext;
    private ProgressDialog progressDialog;
    private Long mId;
    private String mItemTable;
    private String mNameColumn;
    private String mLnkTable;
    private String mLnkColumn;
    private Class<?> mListActivity;

    public String ItemOne;
    public String ItemTwo;
    public String ItemThree;
    public String ItemFour;
    public String ItemFive;

    protected SaveItemTask(Context mContext, Long id, String itemTable, String nameColumn, String lnkTable,
                           String lnkColumn, Class<?> listActivity)
    {
        this.mContext = mContext;
        this.mId = id;
        mItemTable = itemTable;
        mNameColumn = nameColumn;
        mLnkTable = lnkTable;
        mLnkColumn = lnkColumn;
        mListActivity = listActivity;
    }

    /**
     * The person's name, the day's date or the misc item's description.
     */
    protected abstract String GetName();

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

            ContentValues row = new ContentValues();
            row.put(mNameColumn, GetName());
            if (mId == null)
            {
                mId = db.insert(mItemTable, null, row);
            }
            else
            {
                String[] selectionArgs = {String.valueOf(mId)};
                db.update(mItemTable, row, "_id = ?", selectionArgs);

                // The saved good things go, with their link rows; the boxes are written again below.
                db.execSQL("DELETE FROM gtitem WHERE _id IN (SELECT gtid FROM " + mLnkTable + " WHERE " + mLnkColumn + " = ?)", selectionArgs);
                db.delete(mLnkTable, mLnkColumn + " = ?", selectionArgs);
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
                    lnk.put(mLnkColumn, mId);
                    lnk.put("gtid", gtId);
                    db.insert(mLnkTable, null, lnk);
                }
            }

            // Once the item has been saved, return to its list
            Intent myIntent = new Intent(mContext, mListActivity);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(myIntent);
        }
        catch(Exception ex)
        {
            Error.ShowError(ex, "Error saving item", (Activity) mContext);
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
