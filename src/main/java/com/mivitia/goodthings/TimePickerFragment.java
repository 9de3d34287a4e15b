package com.mivitia.goodthings;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;

import java.util.Calendar;

/**
 * Time picker dialog that reports the chosen time straight to the host activity. The host activity
 * must implement OnTimeSetListener.
 */
public class TimePickerFragment extends DialogFragment
{
    private Activity mActivity;
    private TimePickerDialog.OnTimeSetListener mListener;

    public TimePickerFragment() {}

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        mActivity = activity;

        try
        {
            mListener = (TimePickerDialog.OnTimeSetListener) activity;
        }
        catch (ClassCastException e)
        {
            // Fails when the fragment is attached rather than later, when the user picks a time.
            throw new ClassCastException(activity.toString() + " must implement OnTimeSetListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Use the current time as the default time in the picker
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(mActivity, mListener, hour, minute, DateFormat.is24HourFormat(mActivity));
    }
}
