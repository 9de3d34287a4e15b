/*
 * Builds a text report from an exception and shows a dialog that offers to send it by email. The
 * report holds the given title, the exception message and one stack frame per line, each line
 * ending in a carriage return and line feed, followed by a heading for user comments. The message
 * and the activity are kept in static fields because the report button's listener reads them
 * later. Each call overwrites them, so the report sent is always the one from the latest call.
 */
package com.mivitia.goodthings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

//Class to handle application error management.
public class Error {
    private static String ErrorMessage;
    private static Activity ActivityErroring;

    public static void ShowError(Exception ex, String ErrorTitle, final Activity actErroring)
    {
        ActivityErroring = actErroring;
        //Display a message to the user explaining that an error has occurred and allow the user to email a report
        StringBuilder sBldError = new StringBuilder();
        sBldError.append("Detail: " + ErrorTitle + "\r\n");
        sBldError.append("Error: " + ex.getMessage() + "\r\n");
        // Each stack element's toString gives one line of the report.
        for(int i=0; i<ex.getStackTrace().length; i++){
            sBldError.append(ex.getStackTrace()[i] + "\r\n");
        }
        sBldError.append("\r\n Additional Comments: \r\n");
        ErrorMessage = sBldError.toString();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(actErroring);
        alertDialogBuilder.setTitle(actErroring.getResources().getString(R.string.error_dialog_title));
        alertDialogBuilder.setMessage(actErroring.getResources().getString(R.string.error_dialog_message2));
        alertDialogBuilder.setPositiveButton(actErroring.getResources().getString(R.string.report), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //User clicked the report button
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle email.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@appmaker.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, ActivityErroring.getResources().getString(R.string.error_email_subject));
                emailIntent.putExtra(Intent.EXTRA_TEXT,ErrorMessage);
                try {
                    // Any exception from starting the chooser is swallowed, so a failed report
                    // does not raise a second error dialog.
                    ActivityErroring.startActivity(Intent.createChooser(emailIntent, ActivityErroring.getResources().getString(R.string.send_mail)));
                } catch (Exception e)
                {
                    //Do nothing..
                }
            }
        });
        // Close has no listener and only dismisses the dialog.
        alertDialogBuilder.setNegativeButton(actErroring.getResources().getString(R.string.close), null);
        alertDialogBuilder.show();

    }
}
