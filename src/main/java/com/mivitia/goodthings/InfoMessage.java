/*
 * Shows an informational dialog over an activity unless a default shared preference records that
 * the user opted out. Of its three buttons, one opens a store web page, one just closes, and one
 * stores the opt-out flag so later calls to show do nothing.
 */
package com.mivitia.goodthings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.Locale;

public class InfoMessage {
    private Activity mActivity;
    /**
     * Preference key for the opt-out flag; when it is absent the read gives false, so the dialog
     * is shown.
     */
    private String INFO_KEY = "infomsg";

    public InfoMessage(Activity activity)
    {
        mActivity = activity;
    }

    public void show()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
        Boolean bNeverShow = prefs.getBoolean(INFO_KEY, false);
        if (!bNeverShow) {
            String strTitle = mActivity.getString(R.string.book_title);
            String strMessage = mActivity.getString(R.string.book_msg);

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            AlertDialog alert = builder
                    .setTitle(strTitle)
                    .setMessage(strMessage)
                    .setPositiveButton(mActivity.getString(R.string.view_amazon), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String countryCode = Locale.getDefault().getCountry();
                            // Devices whose locale country is GB get the UK store address; every
                            // other country code gets the other one.
                            String strURL = (countryCode.equals("GB") ? "http://www.amazon.co.uk/dp/B078R5VMYL" : "http://www.amazon.com/dp/B078R5VMYL");

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(strURL));
                            mActivity.startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(mActivity.getString(R.string.close), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNeutralButton(mActivity.getString(R.string.no_more_show), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            //Store preference that the Message should never be shown again
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean(INFO_KEY, true);
                            // commit writes synchronously, so the flag is stored before the dialog
                            // closes.
                            editor.commit();
                            dialog.dismiss();
                        }
                                            }).create();
            alert.show();
        }
    }
}
