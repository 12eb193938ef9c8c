/*
 * Turns incoming push messages into notifications. onMessageReceived reads the "message" text and
 * the "isPromotion" flag from the data payload, records the kind in the action field and hands the
 * text to sendNotificationWhenDeviceLocked. That method builds a notification that opens
 * SplashActivity, adds a custom sound and colour, creates channel "my_channel_01" on API 26 and
 * later, and posts it under a time-based id. showNotification builds a similar ongoing
 * notification on the same channel id.
 */
package com.almevio.app.FCM;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.almevio.app.R;
import com.almevio.app.Utils.SharedPrefrences;
import com.almevio.app.Views.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import takeaway.com.coreframework.Utils.Utility;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    NotificationManager mNotifyManager;
    /**
     * Holds the kind of the last message with data: "promotion" when isPromotion is "1", otherwise
     * "order"; a message without data leaves it unchanged.
     */
    String action = "";
    boolean isPromotion;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        final String message;
        SharedPrefrences.init(this);

        Utility.showLog(TAG, "From: " + remoteMessage.getFrom(), true);
        if (remoteMessage.getData().size() > 0) {
            Utility.showLog(TAG, "Message data payload: " + remoteMessage.getData().toString(), true);
            // If the payload lacks a "message" key this is null, and the notification shows no
            // text.
            message = remoteMessage.getData().get("message");
            // The null check guards the equals call; a missing key or any value other than "1",
            // such as "true", counts as an order.
            if (remoteMessage.getData().get("isPromotion") != null && remoteMessage.getData().get("isPromotion").equals("1")) {
                action = "promotion";
            } else action = "order";

        } else {
            message = "";
        }
        // getData() returns a map even when it is empty, so a message without data is still
        // posted, with empty text.
        if (remoteMessage.getData() != null) {
            sendNotificationWhenDeviceLocked(message);
        }

    }


    //Show the received message as a notification
    @SuppressLint("WrongConstant")
    private void sendNotificationWhenDeviceLocked(String description) {
        Intent intent = new Intent(this, SplashActivity.class);
        // The id is the current time in milliseconds cut to 32 bits. Each post gets a new id and
        // does not replace earlier notifications. Two posts in the same millisecond share an id.
        // As the request code it gives each notification its own PendingIntent, which
        // FLAG_ONE_SHOT lets fire once.
        int notificationId = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


        // Uses channel "my_channel_01", the id created below; the Open action and a tap fire the
        // same one-shot intent, and auto-cancel removes the notification once tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "my_channel_01")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(description)
                .setAutoCancel(true)
                .addAction(R.drawable.ic_launcher, "Open", pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);
        try {
            // notification sound resource
            Uri notification_sound= Uri.parse("android.resource://" + getPackageName() + "/2131755030");
            notificationBuilder.setSound(notification_sound);

        }catch (Exception e){
            e.printStackTrace();
        }

        // The accent colour is only set on API 21 and later; the small icon set here matches the
        // one already given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(getBaseContext().getResources().getColor(R.color.colorPrimary));
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        } else {
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // Channels exist from API 26 on. Creating one whose id already exists keeps the importance
        // it was first created with, so IMPORTANCE_MAX only applies if this method creates the
        // channel first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            String channelDescription = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_MAX;
            NotificationChannel mChannel = new NotificationChannel("my_channel_01", name, importance);
            mChannel.setDescription(channelDescription);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
        }

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    //Show push notification
    public void showNotification(String msg) {
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK lets the splash screen start from this service context, and CLEAR_TOP closes
        // activities above it if it is already running in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(msg)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);
        try {
            // notification sound resource
            Uri notification_sound= Uri.parse("android.resource://" + getPackageName() + "/2131755030");
            builder.setSound(notification_sound);

        }catch (Exception e){
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(getBaseContext().getResources().getColor(R.color.colorPrimary));
        } else {
            builder.setSmallIcon(R.drawable.ic_launcher);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            String channelDescription = getString(R.string.app_name);
            // This uses the same channel id as above, so IMPORTANCE_HIGH only takes effect when
            // this method creates the channel before the other one does.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("my_channel_01", name, importance);
            mChannel.setDescription(channelDescription);
            mChannel.enableLights(true);
            mChannel.setShowBadge(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
        }

        Notification notification = builder.build();
        // The id is the current time cut to 32 bits, as above, so each post adds a notification
        // instead of replacing the last one.
        notificationManager.notify((int) System.currentTimeMillis(), notification);

    }
}
