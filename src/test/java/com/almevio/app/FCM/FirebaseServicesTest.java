/*
 * Creates the two Firebase services with Robolectric and calls their callbacks directly instead of
 * waiting for real push traffic. The token test refreshes twice and reads the token back from the
 * app's SQLite table fcm and from shared preferences. The message test posts two messages, reads
 * them from the shadow NotificationManager, and sends each notification's PendingIntent to see
 * which activity starts.
 */
package com.almevio.app.FCM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.almevio.app.ShopTestBase;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.Views.SplashActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The push token is kept in the fcm table and the prefs; a message posts a notification. */
public class FirebaseServicesTest extends ShopTestBase {
    /**
     * The same application gives access to the app's database, preferences and system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void refreshedTokenStoredOnce() {
        MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        service.onTokenRefresh();
        // A second refresh with the same token must not add a row: group_concat over two rows
        // would give the token twice, joined by a comma.
        service.onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // Opening the database by the app's file name reads the same rows the service wrote.
        SQLiteDatabase db = app.openOrCreateDatabase("gullsgourmet", 0, null);
        assertEquals(token, DatabaseUtils.stringForQuery(db, "SELECT group_concat(fcm_id) FROM fcm", null));
        assertEquals(token, app.getSharedPreferences(SharedPrefrences.PREFS_NAME, 0).getString("fcm_token", null));
    }

    @Test
    public void eachMessagePostsNotificationOpeningSplash() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage("shop", Collections.singletonMap("message", "Bestellung angenommen")));
        // The clock moves by a second so the two notifications get different when values and the
        // sort below has a fixed order.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        service.onMessageReceived(new RemoteMessage("shop", Collections.singletonMap("message", "Bestellung unterwegs")));
        NotificationManager system = app.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(system).getAllNotifications();
        assertEquals(2, posted.size());
        // Sorting by negative when puts the newest notification first.
        posted.sort(Comparator.comparingLong(n -> -n.when));
        assertEquals("Bestellung unterwegs", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // without a created channel Android 8+ drops the notification
        assertNotNull(system.getNotificationChannel(posted.get(0).getChannelId()));
        // the newer one is tapped first; the older one still opens the app
        for (Notification notification : posted) {
            // targeting Android 12+ a PendingIntent without a mutability flag throws
            assertTrue(shadowOf(notification.contentIntent).isImmutable());
            notification.contentIntent.send();
            // getNextStartedActivity returns and removes the intent just started, so each
            // notification is checked on its own.
            assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
