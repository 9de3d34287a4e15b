package com.mivitia.goodthings;

import android.content.Context;

/**
 * Saves one day as SaveItemTask says: a null id makes a new one, and its good things are tied
 * through daygtlnk; then returns to YourDay.
 */
public class SaveDayTask extends SaveItemTask
{
    public String DayDate;

    public SaveDayTask(Context mContext, Long id)
    {
        super(mContext, id, GTContract.DayItem.TABLE_NAME, GTContract.DayItem.COLUMN_NAME_DAY_DATE,
                GTContract.DayGTLnk.TABLE_NAME, GTContract.DayGTLnk.COLUMN_NAME_DAY_ID, YourDay.class);
    }

    @Override
    protected String GetName()
    {
        return DayDate;
    }
}
