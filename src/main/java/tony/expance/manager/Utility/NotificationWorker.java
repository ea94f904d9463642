/*
 * Posts one reminder notification when this work runs, if permission and the user's setting allow
 * it, and then queues the next run, so reminders form a chain. doWork creates the channel on API
 * 26 and up, builds a notification that opens BaseActivity, and posts it. schedule starts the
 * chain and doWork adds each next link, both under the unique work name "NotificationWorker".
 * Every delay comes from ReminderTiming.nextDelayMillis.
 */
package tony.expance.manager.Utility;

import app.prefs.Preferences;
import reminder.ReminderTiming;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Build;
import android.provider.Settings;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import tony.expance.manager.BaseActivity;
import tony.expance.manager.R;

public class NotificationWorker extends Worker {
    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }
    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // Below API 33 no permission is needed; from API 33 on, posting needs POST_NOTIFICATIONS
        // granted. Otherwise this run only reschedules.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // A setting of 0 only skips posting; the code below still queues the next run, so the
            // chain keeps going while reminders are off.
            if (Preferences.getNotificationSetting(context) != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelName = context.getResources().getString(R.string.Notification_Channel_Name);
                    String channelDescription = context.getResources().getString(R.string.notifications_subtitle);
                    // The channel id must match the one passed to the builder below. Creating a
                    // channel that already exists changes only its name and description, so the
                    // sound and importance set here take effect only the first time.
                    NotificationChannel channel = new NotificationChannel("Smart Reminder Channel", channelName, NotificationManager.IMPORTANCE_HIGH);
                    channel.setDescription(channelDescription);
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();
                    // From API 26 on, the channel's sound and importance decide how the
                    // notification alerts; the builder's sound and priority matter only on older
                    // versions.
                    channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, audioAttributes);
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(channel);
                    }
                }
                Intent intent = new Intent(context, BaseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // A random request code gives each run its own PendingIntent instead of updating a
                // shared one. FLAG_IMMUTABLE is needed because API 31 and up require a mutability
                // flag.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Smart Reminder Channel");
                builder.setSmallIcon(R.drawable.ic_notification_small);
                builder.setContentTitle(context.getResources().getString(R.string.books_also_read))
                        .setContentText(context.getResources().getString(R.string.notifications_subtitle))
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setAutoCancel(true);
                // The default stream, with sonification/notification audio attributes.
                builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
                // DEFAULT_ALL includes the default sound, so it takes the place of the sound
                // set just above.
                // DEFAULT_ALL also sets FLAG_SHOW_LIGHTS.
                builder.setDefaults(NotificationCompat.DEFAULT_ALL);
                builder.setContentIntent(pendingIntent);
                NotificationManagerCompat notificationSender = NotificationManagerCompat.from(context);
                // The fixed id 100 makes a new reminder replace one still showing, so they never
                // stack.
                notificationSender.notify(100, builder.build());
            }
        }
        // Always schedule the next reminder run
        WorkManager scheduler = WorkManagerImpl.getInstance(getApplicationContext());
        // The delay is computed now, at the end of this run, so each gap is measured from when the
        // previous run finished.
        OneTimeWorkRequest notificationWorkRequest = new OneTimeWorkRequest.Builder(NotificationWorker.class)
                .setInitialDelay(ReminderTiming.nextDelayMillis(getApplicationContext()), TimeUnit.MILLISECONDS)
                .addTag("NotificationWorker")
                .build();
        // Appended to this run's unique work, so a start of the app does not add a second chain.
        scheduler.enqueueUniqueWork("NotificationWorker", ExistingWorkPolicy.APPEND_OR_REPLACE, notificationWorkRequest);
        // Success is returned even when nothing was posted, because the next link is already
        // queued and a retry would only repeat that.
        return Result.success();
    }

    /** Queues the first reminder run, unless a run is already queued (called at the app's start). */
    public static void schedule(Context context) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotificationWorker.class)
                .setInitialDelay(ReminderTiming.nextDelayMillis(context), TimeUnit.MILLISECONDS)
                .addTag("NotificationWorker")
                .build();
        // KEEP leaves an already queued or running chain as it is, so calling this at every start
        // never adds a second chain or resets the pending delay.
        WorkManager.getInstance(context).enqueueUniqueWork("NotificationWorker", ExistingWorkPolicy.KEEP, request);
    }
}
