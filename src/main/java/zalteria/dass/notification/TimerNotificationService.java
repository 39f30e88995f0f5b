/*
 * Runs as a foreground service during a lock. It shows an ongoing notification titled with the
 * unlock time, and tapping it opens EmergencyCall. onStartCommand reads a millisecond count from
 * the "minutes" extra and restarts a CountDownTimer. Each 10-second tick reposts the notification,
 * and onFinish stops the service. The posts and startForeground share AppUtils.NOTIFICATION_ID, so
 * each update replaces the foreground notification. On Android O and later a PhoneUnlockedReceiver
 * is registered for user-present broadcasts from onCreate to onDestroy.
 */
package zalteria.dass.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;

import unnamed.AppConstants;
import unnamed.AppUtils;
import app.renritor.util.PrefManager;
import androidx.core.app.NotificationCompat;

import zalteria.dass.Calling.EmergencyCall;
import zalteria.dass.lockmeout.R;
import zalteria.dass.receivers.PhoneUnlockedReceiver;

public class TimerNotificationService extends Service {

    /**
     * This channel ID differs from TimerNotificationServiceWithoutCalling's, so each service has
     * its own channel and settings.
     */
    private String channelId = "com_keepout";
    private CountDownTimer countDownTimer;
    private PhoneUnlockedReceiver unlockReceiver=new PhoneUnlockedReceiver();

    /**
     * The title comes from AppUtils.formatUnlockTime. The tap action is an immutable activity
     * PendingIntent with request code 0 that opens EmergencyCall.
     */
    private Notification buildNotification(Long timeLeft) {
        String unlockTime = AppUtils.formatUnlockTime( TimerNotificationService.this );

        Context context = getApplicationContext();
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, new Intent(context, EmergencyCall.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.ic_lock_idle_lock)
                .setContentTitle(getResources().getString(R.string.locked_until)+ " " + unlockTime)
                .setOngoing( true  )
                .setContentText(getResources().getString(R.string.call))
                .setColor(getResources().getColor(R.color.PrimaryColor))
                .setContentIntent(pendingIntent)
                .build();
    }


    /**
     * On O and later the channel is created on every call; creating an existing channel ID again
     * keeps the importance it was first given. The notify call then replaces whatever is posted
     * under NOTIFICATION_ID.
     */
    private void showNotification(Notification notification) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(channelId, "lock_Notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(getResources().getString(R.string.locked_until)
                    + " " + AppUtils.formatUnlockTime( TimerNotificationService.this ));
            notificationChannel.enableLights( true );
            notificationChannel.enableVibration( false );
            notificationChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify( AppUtils.NOTIFICATION_ID , notification);

    }



    public void startForegroundNotification()
    {
        Notification notification =
                buildNotification( PrefManager.getLong(this,AppConstants.LOCK_DURATION) );
        // FLAG_NO_CLEAR keeps a clear-all action from dismissing the lock notification.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        startForeground(AppUtils.NOTIFICATION_ID,  notification);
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


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Posted once before startForeground so it shows immediately; startForeground then ties
        // the same ID to the service.
        showNotification(buildNotification( PrefManager.getLong(this,AppConstants.LOCK_DURATION) ));
        startForegroundNotification();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            registerUnlockReceiver();
        }
    }

    @Override
    public void onDestroy() {

        // Cancelling stops any pending tick or onFinish, so nothing reposts the notification or
        // calls stopSelf after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            unregisterUnlockReceiver();
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // With no intent or no extras the duration stays 0, so the timer finishes at once and the
        // service stops itself.
        Long millis=0L;

        if (intent != null  && intent.getExtras() != null) {

            Bundle extras = intent.getExtras();
            millis = extras.getLong("minutes");

        }


        // A new start replaces the running countdown, so only the latest one stops the service.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // For example, 3,600,000 ms gives about 360 ticks, each reposting the notification, before
        // onFinish calls stopSelf.
        countDownTimer = new CountDownTimer(millis, 10000) {

            @Override
            public void onFinish() {
                stopSelf();
            }

            @Override
            public void onTick(long millis) {
                Notification notification = buildNotification( millis );
                showNotification(notification);
            }



        }.start();

        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed; BootReceiver starts it again after a restart.
        return START_NOT_STICKY;
    }
}
