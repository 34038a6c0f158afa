// Stand-in for EaseUI's EaseNotifier: posts one Android notification (channel "ease_chat") for the
// new chat messages since the last reset; a tap opens the app's launcher screen.
package com.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.R;

import java.util.List;

public class EaseNotifier {

    private static final String CHANNEL_ID = "ease_chat";
    private static final int NOTIFICATION_ID = 341;

    private final Context context;
    private final NotificationManager manager;
    private int count;

    public EaseNotifier(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.ease_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** Clears the notification and its count. */
    public synchronized void reset() {
        count = 0;
        manager.cancel(NOTIFICATION_ID);
    }

    public synchronized void notify(List<EMMessage> messages) {
        if (messages.isEmpty()) {
            return;
        }
        count += messages.size();
        EMMessage last = messages.get(messages.size() - 1);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(EaseUI.getInstance().getNickname(last.getFrom()))
                .setContentText(last.getText())
                .setNumber(count)
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // Posts the notification only, with no vibration or ringtone, unlike EaseUI's notifier.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
