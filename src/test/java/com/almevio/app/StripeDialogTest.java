/*
 * Opens the card dialog over the started app and presses save again and again, filling one more
 * field each time, so that each check's snackbar shows in turn. A card that passes the dialog's
 * own checks goes on to fail at Stripe's server, and the close button reports back and dismisses
 * the dialog.
 */
package com.almevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.almevio.app.Dialog.DialogStripe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The pay by card dialog; Stripe's server cannot be reached, so a valid card ends unpaid. */
public class StripeDialogTest extends ShopTestBase {

    @Test
    public void fieldChecksCardChecksUnpaidErrorAndClose() {
        startApp();
        List<String> results = new ArrayList<>();
        DialogStripe dialog = new DialogStripe(home);
        // Every result the dialog hands back is collected here, so none can go unnoticed.
        dialog.setDialogResult(results::add);
        dialog.show();
        idle();
        int[] fields = {R.id.edittext_number, R.id.edittext_cvc, R.id.edittext_exp_month, R.id.edittext_exp_year};
        int[] errors = {R.string.error_card_number_blank, R.string.error_cvv_blank, R.string.error_month_blank,
                R.string.error_year_blank};
        // Two years ahead keeps the expiry valid on any run, so only the month and the number can
        // fail.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 2);
        // Month 13 passes the blank check and is then rejected by the month check.
        String[] values = {"1234567890123456", "123", "13", year};
        for (int i = 0; i < 4; i++) {
            save(dialog);
            expectSnackbar(home.getString(errors[i]));
            ((TextView) dialog.findViewById(fields[i])).setText(values[i]);
        }
        save(dialog);
        expectSnackbar(home.getString(R.string.error_month));
        ((TextView) dialog.findViewById(R.id.edittext_exp_month)).setText("12");
        save(dialog);
        expectSnackbar(home.getString(R.string.card_invalid));
        // The invalid number is caught before any progress dialog appears.
        assertFalse(waiting(dialog));

        ((TextView) dialog.findViewById(R.id.edittext_number)).setText("4242424242424242");
        save(dialog);
        // The error names Stripe's host; the dialog stays open and hands back no result.
        waitForSnackbar(text -> text.contains("api.stripe.com"));
        assertTrue(dialog.isShowing());
        assertFalse(waiting(dialog));
        assertEquals(0, results.size());

        dialog.findViewById(R.id.button_close_address).performClick();
        idle();
        // Closing hands back the back string as the only result.
        assertEquals(List.of(home.getString(R.string.back)), results);
        assertFalse(dialog.isShowing());
    }

    /** A progress dialog still showing over the card dialog. */
    private static boolean waiting(DialogStripe dialog) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d != dialog && d.isShowing());
    }

    private void save(DialogStripe dialog) {
        dialog.findViewById(R.id.save).performClick();
        idle();
    }
}
