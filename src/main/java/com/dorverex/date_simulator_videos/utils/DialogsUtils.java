/*
 * Shows a message dialog with a single OK button, themed with SimpleDialogTheme, over the given
 * activity; a null activity does nothing.
 */
package com.dorverex.date_simulator_videos.utils;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.dorverex.date_simulator_videos.R;

public class DialogsUtils {

    public static void showSimpleDialog(Activity context, String message) {
        if (context != null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    new ContextThemeWrapper(context, R.style.SimpleDialogTheme));

            // Setting Dialog Message
            alertDialog.setMessage(message);

            // A null listener means the button only dismisses the dialog.
            alertDialog.setPositiveButton(context.getString(R.string.ok).toUpperCase(), null);

            try {
                // show throws BadTokenException when the activity's window is no longer valid, for
                // example after it has finished; the dialog is then dropped and the trace is
                // printed.
                alertDialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }

    }
}
