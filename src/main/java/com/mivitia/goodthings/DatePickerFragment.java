/*
 * Dialog fragment that shows a date picker preset to today's date and sends the chosen date to its
 * hosting activity. onAttach stores the activity and casts it to OnDateSetListener, so a host
 * without that interface fails as soon as it attaches. onCreateDialog then uses both stored values
 * to build the dialog.
 */
package com.mivitia.goodthings;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment
{
    private Activity mActivity;
    private DatePickerDialog.OnDateSetListener mListener;

    /**
     * An empty public constructor is needed because the framework recreates fragments by
     * reflection.
     */
    public DatePickerFragment() {}

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        mActivity = activity;

        try
        {
            // The same activity object serves as both the dialog's context and its callback
            // target.
            mListener = (DatePickerDialog.OnDateSetListener) activity;
        }
        catch (ClassCastException e)
        {
            // The cast failure is rethrown with the activity's name, so the message says which
            // host is missing the interface.
            throw new ClassCastException(activity.toString() + " must implement OnDateSetListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0 (January is 0), which is the numbering DatePickerDialog
        // takes, so no adjustment is made.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(mActivity, mListener, year, month, day);
    }
}
