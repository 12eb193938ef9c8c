/*
 * Drives the account screens end to end through helpers from ShopTestBase: startApp, click, type,
 * waitForScreen, screen, logIn and expectSnackbar, with home as the activity. Each test starts the
 * app, either directly or through newUser, then taps from fragment to fragment and waits for the
 * expected fragment to appear. It checks what was stored through SharedPrefrences, the fragments
 * left in the fragment manager and the snackbar texts. newUser registers a fresh address each
 * time, so tests that change a password or profile never touch the fixed account. The password
 * reset reads its code from the stub backend's log file.
 */
package com.almevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.almevio.app.Fragments.DashboardFragment;
import com.almevio.app.Fragments.ForgotFragment;
import com.almevio.app.Fragments.ForgotResetPasswordFragment;
import com.almevio.app.Fragments.LoginFragment;
import com.almevio.app.Fragments.RegisterFragment;
import com.almevio.app.Fragments.SettingsFragment;
import com.almevio.app.Fragments.UpdatePasswordFragment;
import com.almevio.app.Utils.SharedPrefrences;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import takeaway.com.takeawaydomainframework.dao.LoginVO;

/** Login, register, password reset, settings, logout, password change. */
public class AccountTest extends ShopTestBase {

    /** Opens the login screen as the dashboard's settings button does for a guest. */
    private Fragment loginFromDashboard() {
        // The settings button leads to login only for a guest, so callers run this right after
        // startApp or logOut.
        click(waitForScreen(DashboardFragment.class), R.id.button_settings);
        return waitForScreen(LoginFragment.class);
    }

    /**
     * Expects a successful login, because it waits for SettingsFragment. A wrong password would
     * leave the test waiting on the login screen.
     */
    private SettingsFragment logInFromDashboard(String email, String password) {
        Fragment login = loginFromDashboard();
        type(login, R.id.edittext_email_login, email);
        type(login, R.id.edittext_password_login, password);
        click(login, R.id.button_login);
        return waitForScreen(SettingsFragment.class);
    }

    /** Starts the app and registers a new user from the login screen; returns the email. */
    private String newUser() {
        startApp();
        String email = "u" + System.nanoTime() + "@example.com";
        click(loginFromDashboard(), R.id.text_register);
        Fragment register = waitForScreen(RegisterFragment.class);
        type(register, R.id.edittext_first_name_register, "Erika");
        type(register, R.id.edittext_last_name_register, "Muster");
        type(register, R.id.edittext_email_register, email);
        type(register, R.id.edittext_phone_register, "0170 1234567");
        // "geheim1" is the password that later tests use to log in again and as the old password.
        type(register, R.id.edittext_password_register, "geheim1");
        type(register, R.id.edittext_confirm_password_register, "geheim1");
        click(register, R.id.button_register);
        // Registration lands on settings directly and logs the user in without a separate login
        // step.
        waitForScreen(SettingsFragment.class);
        return email;
    }

    private void logOut() {
        // Relies on the current screen being settings, the one that has the logout button.
        click(screen(), R.id.button_logout);
        waitForScreen(DashboardFragment.class);
    }

    private String text(Fragment fragment, int id) {
        // Needs the fragment's view to exist, so it is called only after waitForScreen or screen
        // has returned it.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private String string(int id) {
        // Resolves messages from the app's own resources, so the assertions keep matching the
        // strings in their current language.
        return home.getString(id);
    }

    @Test
    public void loginFromSettingsButtonStoresUserAndShowsProfile() {
        startApp();
        // Assumes the backend already holds this fixed account with id "1" and the profile values
        // asserted below.
        SettingsFragment settings = logInFromDashboard("max@example.com", "geheim1");
        LoginVO user = SharedPrefrences.getLoginData(home);
        assertEquals("1", user.getId());
        assertTrue(user.getToken().length() > 0);
        // The token is kept both inside the login data and as a separate auth token, and the two
        // must agree.
        assertEquals(user.getToken(), SharedPrefrences.getAuthToken());
        assertTrue(home.isUserLoggedIn());
        // After a successful login the login fragment has been removed by tag, not just hidden
        // behind settings.
        assertNull(home.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG));
        assertEquals("Max", text(settings, R.id.edittext_f_name_setting));
        assertEquals("Mustermann", text(settings, R.id.edittext_Lname_setting));
        assertEquals("max@example.com", text(settings, R.id.edittext_email_setting));
        assertEquals("030 1234567", text(settings, R.id.edittext_phone_setting));
    }

    @Test
    public void loginFailureShowsServerMessage() {
        startApp();
        logIn(1, "max@example.com", "falsch1");
        // The text comes from the server's response, not from the app's resources.
        expectSnackbar("E-Mail-Adresse oder Passwort ist falsch.");
        assertFalse(home.isUserLoggedIn());
        assertTrue(screen() instanceof LoginFragment);
    }

    @Test
    public void registerLogsNewUserInAndOpensRequestedScreen() {
        String email = newUser();
        LoginVO user = SharedPrefrences.getLoginData(home);
        assertEquals(email, user.getEmail());
        assertEquals(user.getToken(), SharedPrefrences.getAuthToken());
        // Both the register screen and the login screen it was opened from are gone after
        // registration.
        assertNull(home.getSupportFragmentManager().findFragmentByTag(RegisterFragment.TAG));
        assertNull(home.getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG));
        assertEquals("Erika", text(screen(), R.id.edittext_f_name_setting));
    }

    @Test
    public void forgotPasswordResetWithMailedCodeThenLogin() throws Exception {
        String email = newUser();
        logOut();
        click(loginFromDashboard(), R.id.text_forgot);
        Fragment forgot = waitForScreen(ForgotFragment.class);
        type(forgot, R.id.edittext_email_forgot, email);
        click(forgot, R.id.button_forgot);
        Fragment reset = waitForScreen(ForgotResetPasswordFragment.class);
        // The backend's log stands in for the mail.
        String log = new String(Files.readAllBytes(Paths.get("stubs/.run/backend.log")), StandardCharsets.ISO_8859_1);
        Matcher code = Pattern.compile("reset code for " + Pattern.quote(email) + ": (\\d+)").matcher(log);
        // The address is fresh, so the first match is the only code sent for it.
        assertTrue(code.find());
        type(reset, R.id.edittext_code_reset, code.group(1));
        type(reset, R.id.edittext_password_reset, "neues12");
        type(reset, R.id.edittext_confirm_password_reset, "neues12");
        click(reset, R.id.button_reset);
        // A reset leaves the user logged out and back on login, so the new password must be
        // entered there.
        Fragment login = waitForScreen(LoginFragment.class);
        type(login, R.id.edittext_email_login, email);
        type(login, R.id.edittext_password_login, "neues12");
        click(login, R.id.button_login);
        waitForScreen(SettingsFragment.class);
        assertEquals(email, SharedPrefrences.getLoginData(home).getEmail());
    }

    @Test
    public void editedProfileIsSavedAndSeenAfterNewLogin() {
        String email = "b" + newUser();
        Fragment settings = screen();
        // The profile fields stay disabled until the edit icon is tapped, and the same icon later
        // saves them.
        assertFalse(settings.getView().findViewById(R.id.edittext_f_name_setting).isEnabled());
        click(settings, R.id.image_editSettings);
        assertTrue(settings.getView().findViewById(R.id.edittext_f_name_setting).isEnabled());
        type(settings, R.id.edittext_f_name_setting, "Eva");
        type(settings, R.id.edittext_Lname_setting, "Neu");
        type(settings, R.id.edittext_email_setting, email);
        type(settings, R.id.edittext_phone_setting, "040 555");
        // The second tap saves the profile and locks the fields again.
        click(settings, R.id.image_editSettings);
        assertFalse(settings.getView().findViewById(R.id.edittext_f_name_setting).isEnabled());
        expectSnackbar("Ihre Daten wurden gespeichert.");
        // The stored login data is updated right away, without logging in again.
        assertEquals("Eva", SharedPrefrences.getLoginData(home).getFirst_name());
        logOut();
        // Logging in with the new email and the unchanged password proves the server saved the
        // profile.
        settings = logInFromDashboard(email, "geheim1");
        assertEquals("Eva", text(settings, R.id.edittext_f_name_setting));
        assertEquals("Neu", text(settings, R.id.edittext_Lname_setting));
        assertEquals(email, text(settings, R.id.edittext_email_setting));
        assertEquals("040 555", text(settings, R.id.edittext_phone_setting));
    }

    @Test
    public void logoutClearsUserAndOpensDashboard() {
        newUser();
        logOut();
        assertFalse(home.isUserLoggedIn());
        // Logout clears the token to an empty string, not to null.
        assertEquals("", SharedPrefrences.getAuthToken());
        // The dashboard is the root, so logout leaves nothing on the back stack.
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void updatePasswordChangesItForTheNextLogin() {
        String email = newUser();
        click(screen(), R.id.button_update_passwordSettings);
        Fragment update = waitForScreen(UpdatePasswordFragment.class);
        type(update, R.id.edittext_old_password, "geheim1");
        type(update, R.id.edittext_new_password, "neues12");
        type(update, R.id.edittext_confirm_passwoord, "neues12");
        click(update, R.id.button_update_password);
        expectSnackbar("Ihr Passwort wurde geändert.");
        waitForScreen(SettingsFragment.class);
        logOut();
        // Succeeds only if SettingsFragment appears, so reaching it is the assertion that the new
        // password works.
        logInFromDashboard(email, "neues12");
    }

    @Test
    public void updatePasswordChecksAndWrongOldPassword() {
        newUser();
        click(screen(), R.id.button_update_passwordSettings);
        Fragment update = waitForScreen(UpdatePasswordFragment.class);
        // The old password is left blank so the first validation error shows.
        type(update, R.id.edittext_new_password, "neues12");
        type(update, R.id.edittext_confirm_passwoord, "neues12");
        click(update, R.id.button_update_password);
        expectSnackbar(string(R.string.error_old_pass_blank));
        type(update, R.id.edittext_old_password, "geheim1");
        type(update, R.id.edittext_new_password, "  abc ");
        click(update, R.id.button_update_password);
        expectSnackbar(string(R.string.error_password_length));
        // The confirm field still holds "neues12" from before, so "neues13" triggers the mismatch
        // error.
        type(update, R.id.edittext_new_password, "neues13");
        click(update, R.id.button_update_password);
        expectSnackbar(string(R.string.error_password_match));
        // Now the new and confirm passwords agree, so only the server can reject the wrong old
        // password.
        type(update, R.id.edittext_old_password, "falsch1");
        type(update, R.id.edittext_new_password, "neues12");
        click(update, R.id.button_update_password);
        expectSnackbar("Das alte Passwort ist falsch.");
        ((UpdatePasswordFragment) update).onUpdatePasswordListener("<html>502 Bad Gateway</html>");
        assertTrue(screen() instanceof UpdatePasswordFragment);
    }
}
