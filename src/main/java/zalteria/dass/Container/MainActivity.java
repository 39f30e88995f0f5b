/*
 * Runs the main tabbed screen and the premium purchase flow. onCreate first checks the stored
 * alarm and periodic-lock flags against the real alarm state and repairs any mismatch. It then
 * loads ads unless the premium flag is set, builds a ViewPager with three tabs in debug builds or
 * two otherwise, and starts BillingHelper setup. When setup succeeds it queries the inventory, and
 * onStart, onResume and broadcasts query again. The inventory and purchase listeners both record
 * premium by writing KEY_PREMIUM and "premiumsub" to preferences, which later launches read to
 * skip ads. The options menu leads to settings, a support email with log files, FAQ, a web page,
 * the purchase flow and the store rating page.
 */
package zalteria.dass.Container;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.billing.util.IabBroadcastReceiver;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppConstants;
import unnamed.AppUtils;
import app.renritor.util.ContactHelper;
import app.renritor.util.DeviceUtilsKt;
import app.renritor.util.LockHelper;
import logging.AppLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import unnamed.BillingHelper;
import unnamed.BillingInventory;
import unnamed.BillingPurchase;
import unnamed.BillingResult;
import unnamed.MainPagerAdapter;
import app.renritor.util.PrefManager;

import zalteria.dass.Schedule.PeriodicLockService;
import zalteria.dass.lockmeout.R;
import app.navigation.AppRestarter;
import zalteria.dass.userHelpActivities.FAQActivity;

public class MainActivity extends AppCompatActivity implements IabBroadcastReceiver.BroadcastListener {
    private AdView adView;
    /**
     * Static and set by both billing listeners, but the ad check in onCreate reads the KEY_PREMIUM
     * preference, not this field.
     */
    private static Boolean premiumPurchased = false;
    /**
     * The four parts are joined in order in onCreate to form the key handed to BillingHelper.
     */
    private String publicKeyPart1 = "YOUR_PUBLIC_KEY_PART_1";
    private String publicKeyPart2 = "YOUR_PUBLIC_KEY_PART_2";
    private String publicKeyPart3 = "YOUR_PUBLIC_KEY_PART_3";
    private String publicKeyPart4 = "YOUR_PUBLIC_KEY_PART_4";
    // The helper object
    private BillingHelper iabHelper;



    // Listener that's called when we finish querying the items and subscriptions we own
    private BillingHelper.QueryInventoryListener queryInventoryListener = new BillingHelper.QueryInventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, BillingInventory inventory) {

            // A failed query only logs, so stored premium flags stay as they were.
            if (result.isFailure()) {
                Log.d("PremiumPurchase", "Error " + result);
                return;
            }
            // Do we have the premium upgrade?
            premiumPurchased = inventory.hasPurchase("premiumsub");
            // A missing purchase returns without clearing anything, so a premium flag written
            // earlier survives.
            if (!premiumPurchased) {
                return;
            }
            Log.d("PremiumPurchase", "Premium was bought ");
            PrefManager.putBoolean(MainActivity.this, AppConstants.KEY_PREMIUM, true);
            PrefManager.putBoolean(MainActivity.this, "premiumsub", true);
        }
    };


    // Callback for when a purchase is finished
    private BillingHelper.PurchaseFinishedListener purchaseFinishedListener = new BillingHelper.PurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(BillingResult result, BillingPurchase purchase) {

            if (result.isFailure()) {
                Log.d("PremiumPurchase", "Error purchasing: " + result);
                return;
            }

            // Only the "premiumsub" SKU records premium. The toast asks for a restart because ads
            // are decided only in onCreate.
            if (purchase.getSku().equals("premiumsub")) {

                premiumPurchased = true;
                PrefManager.putBoolean(MainActivity.this, AppConstants.KEY_PREMIUM, true);
                PrefManager.putBoolean(MainActivity.this, purchase.getSku(), true);
                Toast.makeText(MainActivity.this, "Donation successful - Please Restart App to remove ads", Toast.LENGTH_LONG).show();

            }
        }
    };

    /**
     * Builds a mailto: URI with an encoded subject and a body holding the device name, SDK level
     * and app version. It attaches log files from the RenriTor_logs folder in external storage as
     * EXTRA_STREAM and opens a chooser. If reading device info throws, the body keeps "" and 0 for
     * those values.
     */
    private void sendSupportEmail() {
        String model = "";
        int version = 0;
        String appVersion = "";
        Intent send = new Intent(Intent.ACTION_SENDTO);
        String uriText;
        send.setType("plain/text");
        try {
            model = DeviceUtilsKt.getDeviceName();
            version = Build.VERSION.SDK_INT;
            appVersion = DeviceUtilsKt.getAppVersionInfo(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uri.encode escapes each part, so spaces and newlines in the body survive in the query
        // string.
        uriText = "mailto:" + Uri.encode(getResources().getString(R.string.email_address)) +
                "?subject=" + Uri.encode("Keep Me Out support") +
                "&body=" + Uri.encode("Hi there,\n\n" +
                "I am using Device: " + model + "\n\n" +
                "App Version: " + appVersion + "\n\n" +
                "Android Version: " + version +
                "\n\nMy issue is : ");
        try {
            // Each log name becomes a file URI. A failure while building the list is printed, and
            // the email is still sent with whatever extras were set.
            ArrayList<Uri> uris = new ArrayList<Uri>();
            //convert from paths to Android friendly Parcelable Uri's
            File fileIn = new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/RenriTor_logs"), "phoneLock.txt");
            Uri u = Uri.fromFile(fileIn);
            uris.add(u);
            File fileIn1 = new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/RenriTor_logs"), "Main.txt");
            Uri u1 = Uri.fromFile(fileIn1);
            uris.add(u1);
            File fileIn2 = new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/RenriTor_logs"), "BootReceiver.txt");
            Uri u2 = Uri.fromFile(fileIn2);
            uris.add(u2);
            File fileIn3 = new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/RenriTor_logs"), "UnlockedReceiver.txt");
            Uri u3 = Uri.fromFile(fileIn3);
            uris.add(u3);
            File fileIn4 = new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/RenriTor_logs"), "FinalUnlockedBroadcast.txt");
            Uri u4 = Uri.fromFile(fileIn4);
            uris.add(u4);
            File fileIn5 = new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/RenriTor_logs"), "PeriodicService.txt");
            Uri u5 = Uri.fromFile(fileIn5);
            uris.add(u5);
            File fileIn6 = new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/RenriTor_logs"), "ScheduleForDaily.txt");
            Uri u6 = Uri.fromFile(fileIn6);
            uris.add(u6);
            File fileIn7 = new File(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/RenriTor_logs"), "PeriodicService.txt");
            Uri u7 = Uri.fromFile(fileIn7);
            uris.add(u7);

            send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } catch (Exception e) {
            e.printStackTrace();
        }
        send.setData(Uri.parse(uriText));


        startActivity(Intent.createChooser(send, "Send mail..."));

    }



    /**
     * Queries only after setup has finished and while no other async billing call runs. Otherwise
     * it does nothing, and the first query comes from the setup callback instead.
     */
    private void queryInventoryIfSetUp() {
        if (iabHelper.isSetupDone()) {
            if (!iabHelper.isAsyncInProgress()) {
                try {
                    iabHelper.queryInventoryAsync(queryInventoryListener);
                } catch (BillingHelper.AsyncInProgressException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Logs the message and also shows it to the user in a dialog with an OK button.
     */
    void reportError(String message) {
        Log.e("PremiumPurchase", "**** In app Error: " + message);
        showAlert("Error: " + message);
    }

    void showAlert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setPositiveButton("OK", null);
        Log.d("PremiumPurchase", "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * The request code given here comes back through onActivityResult, where handleActivityResult
     * matches it. If the helper is busy, an error dialog appears instead.
     */
    public void launchPurchaseFlow() {
        Log.d("PremiumPurchase", "Upgrade button clicked; launching purchase flow for upgrade.");
        try {
            iabHelper.launchPurchaseFlow(this, "premiumsub", 10001, purchaseFinishedListener, "");
        } catch (BillingHelper.AsyncInProgressException e) {
            reportError("Error launching purchase flow. Another async operation in progress.");
        }
    }


    /**
     * Unlike queryInventoryIfSetUp, this does not check setup or busy state. A busy helper
     * produces an error dialog.
     */
    @Override
    public void onBroadcastReceived() {
        // handle broadcast
        Log.d("PremiumPurchase", "Received broadcast notification. Querying inventory.");
        try {
            iabHelper.queryInventoryAsync(queryInventoryListener);
        } catch (BillingHelper.AsyncInProgressException e) {
            reportError("Error querying inventory. Another async operation in progress.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("PremiumPurchase", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // iabHelper is null after onDestroy, so late results go nowhere.
        if (iabHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d("PremiumPurchase", "onActivityResult handled by IABUtil.");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears a stale alarm flag whose unlock time has already passed. For example, with unlock
        // at 10:00 and launch at 10:05, the state is logged to Main.txt and KEY_ALARM_STATUS is
        // set to false.
        Long unlockTime = PrefManager.getLong(this, AppConstants.KEY_UNLOCK_TIME);
        if (PrefManager.hasFlag(this, AppConstants.KEY_ALARM_STATUS) && unlockTime < System.currentTimeMillis()) {
            AppLogger.INSTANCE.logToFile("Main", "Unlock time was : " + LockHelper.INSTANCE.formatTime(unlockTime) + "\n ALARM_STATUS was :" + PrefManager.hasFlag(this, AppConstants.KEY_ALARM_STATUS)+ "At time :" + LockHelper.INSTANCE.formatTimestamp(System.currentTimeMillis()), "Main.txt");
            PrefManager.putBoolean(this, AppConstants.KEY_ALARM_STATUS, false);
        }
        Intent intent = new Intent(this, PeriodicLockService.class);
        intent.setAction("ACTION_REPEATING_ALARM_RECEIVER");
        // FLAG_NO_CREATE only looks the pending intent up, so pIntent is null while no periodic
        // alarm is set, and repeatingLockStatus tells whether one is.
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 845374, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        Boolean repeatingLockStatus = false;
        if (pIntent != null) {
            repeatingLockStatus = true;
        }
        // The two mismatches are a scheduled alarm without the flag, or the flag without an alarm.
        // Each is logged and followed by a restart of the periodic lock. When the two agree,
        // nothing happens.
        if (repeatingLockStatus && !PrefManager.hasFlag(this, AppConstants.KEY_PERIODIC_LOCK_STATUS)) {
            //if set the alarm and state is not updated...
            AppLogger.INSTANCE.logToFile("Main", "pendingIntent was : " + pIntent + "\n PERIODIC_LOCK_STATUS was :" + PrefManager.hasFlag(this, AppConstants.KEY_PERIODIC_LOCK_STATUS), "Main.txt");
            AppUtils.restartPeriodicLock(this);
        } else if (!repeatingLockStatus && PrefManager.hasFlag(this, AppConstants.KEY_PERIODIC_LOCK_STATUS)) {
            AppLogger.INSTANCE.logToFile("Main", "pendingIntent was : " + pIntent+ "\n PERIODIC_LOCK_STATUS was :" + PrefManager.hasFlag(this, AppConstants.KEY_PERIODIC_LOCK_STATUS), "Main.txt");
            //if alarm not set and state is updated
            AppUtils.restartPeriodicLock(this);
        }

        setContentView(R.layout.main_activity);

        adView = findViewById(R.id.adView);
        // Ads load only without the premium flag. The view is made visible when an ad finishes
        // loading.
        if (!PrefManager.hasFlag(this, AppConstants.KEY_PREMIUM)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }
            });
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        MainPagerAdapter adapter;
        // The title array and the page count are chosen together, so they stay paired per build
        // type.
        if (AppConstants.IS_DEBUG) {
            adapter = new MainPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.Titles), 3);
        } else {
            adapter = new MainPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.TitlesRelease), 2);
        }
        ViewPager pager = findViewById(R.id.pager);
        TabLayout tabLayout = findViewById(R.id.tabs);
        pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(pager);


        String base64EncodedPublicKey = publicKeyPart1 + publicKeyPart2 + publicKeyPart3 + publicKeyPart4;

        Log.d("PremiumPurchase", "Creating IAB helper.");
        // Setup runs asynchronously. Until its callback fires, isSetupDone keeps
        // queryInventoryIfSetUp idle.
        iabHelper = new BillingHelper(this, base64EncodedPublicKey);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        iabHelper.startSetup(new BillingHelper.SetupFinishedListener() {
            @Override
            public void onIabSetupFinished(BillingResult result) {

                // On success the first inventory query runs here. On failure it is only logged,
                // and later queries stay skipped.
                if (!result.isSuccess()) {
                    Log.d("PremiumPurchase", "Problem setting up in-app Billing: " + result);
                }

                if (result.isSuccess()) {
                    // IAB is fully set up. Now, let's get an inventory of stuff we own.
                    Log.d("PremiumPurchase", "Hurray, IAB is fully set up!");
                    try {
                        iabHelper.queryInventoryAsync(queryInventoryListener);
                    } catch (BillingHelper.AsyncInProgressException e) {
                        e.printStackTrace();
                    }

                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_old_main, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public void onDestroy() {
        // Frees the ad view and disposes the helper. Setting the helper to null makes
        // onActivityResult return early afterwards.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (null != iabHelper) {
            try {
                iabHelper.dispose();
            } catch (BillingHelper.AsyncInProgressException e) {
                e.printStackTrace();
            }
            iabHelper = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Every item, known or not, is reported as handled by returning true.
        switch (item.getItemId()) {
            case R.id.action_settings:
                AppRestarter.INSTANCE.showSettings(this, null, android.R.id.content, true);
                break;
            case R.id.action_contact:
                sendSupportEmail();
                break;
            case R.id.faq:
                intent = new Intent(this, FAQActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_fbPage:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(ContactHelper.INSTANCE.getFacebookPageURI(this)));
                startActivity(intent);
                break;
            case R.id.action_donate:
                launchPurchaseFlow();
                break;
            case R.id.action_rate:
                // The market: URI opens the store app. If no app can handle it, the exception is
                // printed and nothing opens.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intentRate = new Intent(Intent.ACTION_VIEW, uri);
                 /*opens the Play Store app; if no app can handle it, the exception is caught*/
                try {
                    startActivity(intentRate);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }

        return true;
    }

    @Override
    protected void onPause() {
        // Ads pause before super.onPause and resume after super.onResume.
        if(adView!=null){
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Resuming re-checks ownership, so a purchase made elsewhere is picked up once setup is
        // done.
        queryInventoryIfSetUp();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Same check when the activity becomes visible. Before setup finishes it does nothing.
        queryInventoryIfSetUp();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
