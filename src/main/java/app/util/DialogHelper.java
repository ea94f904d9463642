package app.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** Dialogs shared by several screens. */
public class DialogHelper {

    /** A confirmation dialog: the positive button runs listener, the negative one only closes it. */
    public static void showConfirmDialog(Context context, String title, String message, String positiveText,
                                         DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
