package takeaway.com.coreframework.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.snackbar.Snackbar;

public class Utility {

    /**
     * A snackbar that waits behind the shown one is held only weakly by Material's SnackbarManager
     * and may be collected before it shows; the last one is kept here.
     */
    private static Snackbar lastSnackbar;

    public static void showSnackbar(View view, String message) {
        lastSnackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        lastSnackbar.show();
    }

    /**
     * A message with one OK button; the listener runs on OK.
     */
    public static void showAlertBox(Context context, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, okListener)
                .show();
    }

    /**
     * A message with OK and cancel; a null listener just closes the dialog.
     */
    public static void showAlertBoxForConfirmation(Context context, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .show();
    }

    public static void showLog(String tag, String message, boolean show) {
        if (show) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Upper-cases the first letter: "hauptstr. 5" gives "Hauptstr. 5". Null or empty come back
     * unchanged.
     */
    public static String upperStringConverter(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * True for a whole number from 1 to 12 ("01" counts).
     */
    public static boolean isValidMonth(String month) {
        try {
            int value = Integer.parseInt(month.trim());
            return value >= 1 && value <= 12;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
