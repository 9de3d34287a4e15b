package com.mivitia.goodthings;

import android.content.Context;

/**
 * Saves one person as SaveItemTask says: a null id makes a new one, and its good things are tied
 * through persongtlnk; then returns to APerson.
 */
public class SavePersonTask extends SaveItemTask
{
    public String PersonName;

    public SavePersonTask(Context mContext, Long id)
    {
        super(mContext, id, GTContract.PersonItem.TABLE_NAME, GTContract.PersonItem.COLUMN_NAME,
                GTContract.PersonGTLnk.TABLE_NAME, GTContract.PersonGTLnk.COLUMN_NAME_PERSON_ID, APerson.class);
    }

    @Override
    protected String GetName()
    {
        return PersonName;
    }
}
