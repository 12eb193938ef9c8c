package com.almevio.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.almevio.app.Views.HomeActivity;
import com.almevio.app.Views.SplashActivity;
import com.almevio.app.database.DatabaseConnectivity;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Runs the app from SplashActivity against the backend stand-in (stubs/backend.py), which the
 * README's test command starts; answers arrive on Retrofit's threads and are posted to the main
 * looper, so waitUntil idles it until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected HomeActivity home;
    private ActivityController<HomeActivity> homeController;

    /**
     * The cart database helper, Material's snackbar queue and ButterKnife's click debouncing are
     * statics that outlive a test.
     */
    @Before
    public void forgetStaticsOfEarlierTest() throws Exception {
        Field helper = DatabaseConnectivity.class.getDeclaredField("DBHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.set(null, true);
    }

    /** Lets answers still on their way land in this test rather than in the next one. */
    @After
    public void letAnswersLand() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            idle();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The launcher: the splash loads the company and branch data, then opens HomeActivity. */
    protected HomeActivity startApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitUntil(() -> {
            Intent next = app.peekNextStartedActivity();
            if (next == null) return false;
            if (next.getComponent() != null && next.getComponent().getClassName().equals(HomeActivity.class.getName())) return true;
            app.getNextStartedActivity(); // the splash's request for the notification permission
            return false;
        });
        homeController = Robolectric.buildActivity(HomeActivity.class, app.getNextStartedActivity()).setup();
        home = homeController.get();
        idle();
        return home;
    }

    /** Turns the device to landscape, a configuration change as the manifest lets HomeActivity take it. */
    protected void rotate() {
        RuntimeEnvironment.setQualifiers("+land");
        homeController.configurationChange();
        home = homeController.get();
        idle();
    }

    protected Fragment screen() {
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame_full);
    }

    protected <T extends Fragment> T waitForScreen(Class<T> type) {
        waitUntil(() -> type.isInstance(screen()));
        return type.cast(screen());
    }

    /** The list with the given id once the server's answer has given it an adapter. */
    protected static RecyclerView waitForList(Fragment f, int id) {
        RecyclerView list = f.getView().findViewById(id);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** Row pos of the list, bound on its own, whether or not it is laid out. */
    protected static View row(RecyclerView list, int pos) {
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(h, pos);
        return h.itemView;
    }

    protected void type(Fragment fragment, int id, String text) {
        ((TextView) fragment.getView().findViewById(id)).setText(text);
    }

    protected void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        idle();
    }

    /** Text of the snackbar shown last, or null. */
    protected String snackbar() {
        idle();
        TextView text = findLast(home.getWindow().getDecorView(), R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Waits for a snackbar whose text is accepted; the next one shows once the last has left, so the clock runs. */
    protected String waitForSnackbar(Predicate<String> accepted) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return snackbar() != null && accepted.test(snackbar());
        });
        return snackbar();
    }

    protected void expectSnackbar(String message) {
        waitForSnackbar(message::equals);
    }

    private static TextView findLast(View view, int id) {
        TextView found = view.getId() == id ? (TextView) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView child = findLast(((ViewGroup) view).getChildAt(i), id);
                if (child != null) found = child;
            }
        }
        return found;
    }

    /** Logs the seeded user (or another) in through the login screen opened with requestCode. */
    protected void logIn(int requestCode, String email, String password) {
        home.navigateToLoginFragment(requestCode);
        Fragment login = waitForScreen(com.almevio.app.Fragments.LoginFragment.class);
        type(login, R.id.edittext_email_login, email);
        type(login, R.id.edittext_password_login, password);
        click(login, R.id.button_login);
    }
}
