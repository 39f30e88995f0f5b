/*
 * Runs as a foreground service showing an ongoing notification with the app name and the unlock
 * time, with no tap action and no timer. Nothing in this class stops it. Each onStartCommand
 * reposts the notification and calls startForeground under AppUtils.NOTIFICATION_ID. On Android O
 * and later a PhoneUnlockedReceiver is registered for user-present broadcasts from onCreate to
 * onDestroy.
 */
package zalteria.dass.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import unnamed.AppUtils;
import androidx.core.app.NotificationCompat;

import zalteria.dass.lockmeout.R;
import zalteria.dass.receivers.PhoneUnlockedReceiver;

public class TimerNotificationServiceWithoutCalling extends Service {

    /**
     * Separate from TimerNotificationService's channel. Here the channel is created with
     * IMPORTANCE_HIGH, where that service uses default importance.
     */
    private String channelId = "com_renritor";
    private PhoneUnlockedReceiver unlockReceiver=new PhoneUnlockedReceiver();

    /**
     * On O and later the channel is created on each call, but an existing channel keeps its first
     * importance. The notify call replaces the previous post under the same ID.
     */
    private void showNotification(Notification notification) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(channelId, "lock_Notification",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(getResources().getString(R.string.locked_until)
                    + " " + AppUtils.formatUnlockTime( TimerNotificationServiceWithoutCalling.this ));
            notificationChannel.enableLights( true );
            notificationChannel.enableVibration( false );
            notificationChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify( AppUtils.NOTIFICATION_ID , notification);
    }

    public void registerUnlockReceiver()
    {
        IntentFilter filter =new IntentFilter(Intent.ACTION_USER_PRESENT);

        registerReceiver(unlockReceiver,filter);
    }

    public void unregisterUnlockReceiver()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
        unregisterReceiver(unlockReceiver);
        }
    }

    public void startForegroundNotification()
    {
        Notification notification = buildNotification();
        // FLAG_NO_CLEAR keeps a clear-all action from removing the notification.
        notification.flags |= Notification.FLAG_NO_CLEAR;

        startForeground(AppUtils.NOTIFICATION_ID,  notification);
    }

    /**
     * setWhen stamps the build time, so each start command shows when it was handled next to the
     * unlock time.
     */
    public Notification buildNotification() {
        String unlockTime = AppUtils.formatUnlockTime( TimerNotificationServiceWithoutCalling.this );

        long time = System.currentTimeMillis();

        Context context = getApplicationContext();

        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.ic_lock_idle_lock)
                .setWhen(time)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setOngoing( true  )
                .setContentText(getResources().getString(R.string.locked_until)+ " " + unlockTime)
                .setColor(getResources().getColor(R.color.PrimaryColor))
                .build();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered once per service, matching the unregister in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerUnlockReceiver();
        }
    }

    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O  ) {
            unregisterUnlockReceiver();
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Every start command rebuilds the notification with the current unlock time and posts it
        // before promoting the service with the same notification ID.
        showNotification(buildNotification());

        startForegroundNotification();

        // START_NOT_STICKY: the service is not recreated if its process is killed.
        return START_NOT_STICKY;
    }
}
