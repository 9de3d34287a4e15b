package com.mivitia.goodthings;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Reads the descriptions of saved good things for NotificationService.
 */
public class DataAccess {
    private Context mContext;

    public DataAccess(Context context)
    {
        mContext = context;
    }

    /**
     * The good things tied to days, then to people, then to misc items, for each flag that is
     * true; each part in the order the good things were saved.
     */
    public ArrayList<String> GetAllItems(Boolean isDays, Boolean isPeople, Boolean isMisc)
    {
        ArrayList<String> items = new ArrayList<>();
        GTDbHelper mDbHelper = new GTDbHelper(mContext);
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        try
        {
            if (isDays)
                AddItems(db, GTContract.DayGTLnk.TABLE_NAME, items);
            if (isPeople)
                AddItems(db, GTContract.PersonGTLnk.TABLE_NAME, items);
            if (isMisc)
                AddItems(db, GTContract.MiscGTLnk.TABLE_NAME, items);
        }
        finally
        {
            db.close();
            mDbHelper.close();
        }
        return items;
    }

    private void AddItems(SQLiteDatabase db, String lnkTable, ArrayList<String> items)
    {
        Cursor cursor = db.rawQuery("SELECT gt.description FROM gtitem gt JOIN " + lnkTable
                + " l ON gt._id = l.gtid ORDER BY gt._id", null);
        while (cursor.moveToNext())
        {
            items.add(cursor.getString(0));
        }
        cursor.close();
    }
}
