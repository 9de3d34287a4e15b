package com.mivitia.goodthings;

import android.content.Context;

/**
 * Saves one misc item as SaveItemTask says: a null id makes a new one, and its good things are tied
 * through miscgtlnk; then returns to Miscellaneous.
 */
public class SaveMiscTask extends SaveItemTask
{
    public String Description;

    public SaveMiscTask(Context mContext, Long id)
    {
        super(mContext, id, GTContract.MiscItem.TABLE_NAME, GTContract.MiscItem.COLUMN_NAME_DESCRIPTION,
                GTContract.MiscGTLnk.TABLE_NAME, GTContract.MiscGTLnk.COLUMN_NAME_MISC_ID, Miscellaneous.class);
    }

    @Override
    protected String GetName()
    {
        return Description;
    }
}
