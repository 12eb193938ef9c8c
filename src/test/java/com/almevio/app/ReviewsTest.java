/*
 * Drives the reviews list and the contact form from the dashboard. The first test reads the seeded
 * review and sends a guest through login to the add-review form. It checks that form's rating and
 * subject errors in that order, then finds the new review first in the reloaded list. The second
 * test checks the contact fields' errors one by one before the server's answer; review() flattens
 * a row into one string for comparing.
 */
package com.almevio.app;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.almevio.app.Fragments.AddReviewFragment;
import com.almevio.app.Fragments.ContactUsFragment;
import com.almevio.app.Fragments.DashboardFragment;
import com.almevio.app.Fragments.LoginFragment;
import com.almevio.app.Fragments.ReviewsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Reviews of the branch and contact us. */
public class ReviewsTest extends ShopTestBase {

    @Test
    public void reviewsListAndGuestWritesOneAfterLogin() {
        startApp();
        click(waitForScreen(DashboardFragment.class), R.id.button_reviews);
        RecyclerView list = waitForList(waitForScreen(ReviewsFragment.class), R.id.recycler_reviews);
        // New reviews come first, as the end of this test shows, so the seeded one is the last
        // item; row() binds it even when it is off screen.
        View seeded = row(list, list.getAdapter().getItemCount() - 1);
        assertEquals("Sehr gut|Frisch und freundlich.|Max M.|5.0", review(seeded));

        click(screen(), R.id.button_write_review);
        LoginFragment login = waitForScreen(LoginFragment.class);
        // The login screen is opened with requestCode 3, which leads to AddReviewFragment after
        // login.
        assertEquals(3, login.getArguments().getInt("requestCode"));
        type(login, R.id.edittext_email_login, "max@example.com");
        type(login, R.id.edittext_password_login, "geheim1");
        click(login, R.id.button_login);

        AddReviewFragment add = waitForScreen(AddReviewFragment.class);
        // nanoTime makes the subject unique, so row 0 can only match the review this run wrote,
        // whatever the server kept before.
        String subject = "Test " + System.nanoTime();
        type(add, R.id.edittext_title, subject);
        click(add, R.id.button_submit);
        // The rating is checked before the subject, since a subject is already typed.
        expectSnackbar(home.getString(R.string.error_star_rating));
        ((RatingBar) add.getView().findViewById(R.id.ratingbar)).setRating(4);
        // A subject of only spaces still counts as missing.
        type(add, R.id.edittext_title, "  ");
        click(add, R.id.button_submit);
        expectSnackbar(home.getString(R.string.error_subject));
        add.onReviewsCreateListner("<html>502 Bad Gateway</html>"); // an error page changes nothing

        type(add, R.id.edittext_title, subject);
        type(add, R.id.edittext_comments, "Gut.");
        click(add, R.id.button_submit);
        // Polls until the thank-you alert, and not some other dialog, is the latest one shown.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.alert_prufung),
                ((TextView) thanks.findViewById(android.R.id.message)).getText().toString());
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reviews screen is rebuilt after the alert, so its list is fetched and awaited again.
        list = waitForList(waitForScreen(ReviewsFragment.class), R.id.recycler_reviews);
        assertEquals(subject + "|Gut.|Max M.|4.0", review(row(list, 0)));
    }

    @Test
    public void contactChecksEmptyFieldsThenShowsServerAnswer() {
        startApp();
        click(waitForScreen(DashboardFragment.class), R.id.button_contact);
        ContactUsFragment contact = waitForScreen(ContactUsFragment.class);
        int[] fields = {R.id.edittext_contact_name, R.id.edittext_contact_email, R.id.edittext_contact_phone,
                R.id.edittext_contact_message};
        int[] errors = {R.string.contact_error_name, R.string.contact_error_email, R.string.contact_error_phone,
                R.string.contact_error_message};
        String[] values = {"Erika", "erika@example.com", "030 999", "Hallo"};
        // Each send reports only the first empty field, in the order name, email, phone, message:
        // the first pass gives the name error, then Erika is typed and the next send asks for the
        // email.
        for (int i = 0; i < 4; i++) {
            click(contact, R.id.button_contact_send);
            expectSnackbar(home.getString(errors[i]));
            type(contact, fields[i], values[i]);
        }
        click(contact, R.id.button_contact_send);
        expectSnackbar("Vielen Dank für Ihre Nachricht. Wir melden uns bei Ihnen.");
        // A sent message clears the message field.
        assertEquals("", ((TextView) contact.getView().findViewById(R.id.edittext_contact_message)).getText().toString());
    }

    /**
     * Joins subject, text, author and rating with "|"; the rating is a float, so 5 prints as 5.0.
     */
    private static String review(View row) {
        return ((TextView) row.findViewById(R.id.text_review_subject)).getText() + "|"
                + ((TextView) row.findViewById(R.id.text_review_text)).getText() + "|"
                + ((TextView) row.findViewById(R.id.text_review_author)).getText() + "|"
                + ((RatingBar) row.findViewById(R.id.ratingbar_review)).getRating();
    }
}
