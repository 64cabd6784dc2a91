/*
 * Runs the headless JS task "MqttBackground" as foreground work. While it runs, an ongoing
 * minimum-priority notification is shown, with a Close action that cancels this work through
 * WorkManager. startWork requests foreground status first, then delegates to the base worker. The
 * base worker starts the JS task and completes once the task finishes.
 */
package com.altezo.rms.worker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.WorkerParameters;

import com.facebook.react.bridge.Arguments;
import com.google.common.util.concurrent.ListenableFuture;
import com.altezo.rms.R;

import com.facebook.react.jstasks.HeadlessJsTaskConfig;
import androidx.work.ForegroundInfo;
import androidx.work.WorkManager;

public class MqttService extends HeadlessJsWorker {
    public MqttService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    @NonNull
    public ListenableFuture<Result> startWork() {
        // The returned future is not awaited, so the JS task start does not wait for foreground
        // promotion.
        setForegroundAsync(createForegroundInfo());
        return super.startWork();
    }


    @Override
    @NonNull
    protected HeadlessJsTaskConfig createTaskConfig() {
        // Empty task data, a timeout of 0, and true to allow the task while the app is in the
        // foreground.
        return new HeadlessJsTaskConfig("MqttBackground", Arguments.createMap(), 0, true);
    }

    private void createNotificationChannel() {
        Context context = this.getApplicationContext();
        String channelId = "background";
        CharSequence name = context.getString(R.string.background_channel);

        // The id must match the "background" channel used in createForegroundInfo.
        // IMPORTANCE_NONE, no badge, secret lockscreen visibility and no sound keep the
        // notification as unobtrusive as possible.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setShowBadge(false);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        notificationChannel.setSound(null, null);

        NotificationManagerCompat.from(context).createNotificationChannel(notificationChannel);

    }

    protected ForegroundInfo createForegroundInfo() {
        // Notification channels exist only from API 26. On older versions, the builder's channel
        // id is ignored.
        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel();
        }
        String channelId = "background";

        Context context = this.getApplicationContext();
        // Tapping Close fires this intent, which cancels this worker by its id and leads to
        // onCancelled in the base class.
        PendingIntent intent = WorkManager.getInstance(context).createCancelPendingIntent(getId());
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setSmallIcon(R.drawable.background)
                .setContentTitle(context.getString(R.string.mqtt_notification))
                .setBadgeIconType(0)
                .addAction(android.R.drawable.ic_delete, "Close", intent).build();
        // From API 29 the foreground service type is declared as data sync. Both branches use
        // notification id 10000.
        if (Build.VERSION.SDK_INT >= 29) {
            return new ForegroundInfo ( 10000, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            return new ForegroundInfo( 10000, notification);
        }
    }
}
