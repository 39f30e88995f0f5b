/*
 * Shows two switches, one for KMOAdmin device admin rights and one for calling, and keeps them in
 * line with the device state and PrefManager flags. Turning admin on opens the system add-admin
 * screen with request code 1, whose result onActivityResult handles; turning it off removes the
 * admin and calls AppUtils.refreshState. Turning calling on with permissions already granted on
 * API 23+ resets AppSettings.autoSetTimes to an empty list and calls
 * CallingPermissionHelper.enableCalling. A granted runtime request, or running below API 23, also
 * stores the calling flag. updateSwitches runs at creation and after each admin result.
 */
package zalteria.dass.startuphelp;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Switch;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.AppUtils;
import app.renritor.util.LocaleSettings;
import app.renritor.util.LockHelper;
import app.renritor.util.PrefManager;
import unnamed.CallingPermissionHelper;
import androidx.core.app.ActivityCompat;

import zalteria.dass.lockmeout.admin.KMOAdmin;
import zalteria.dass.lockmeout.R;

public class HelpActivity extends AppCompatActivity {
    /**
     * Identifies KMOAdmin for every admin check, request and removal in this screen.
     */
    ComponentName adminComponent;
    DevicePolicyManager policyManager;
    private Switch deviceAdminSwitch, callingSwitch;
    /**
     * Request code for the runtime permission request. It is also the case label in
     * onRequestPermissionsResult.
     */
    public final int permissionRequestCode = 1231;

    /**
     * Brings the switches in line with the real state. If admin rights are missing,
     * KEY_LOCK_ACTIVE is also cleared so the stored state matches. While admin is active, the
     * admin switch is on, and locked while the lock flag is set.
     */
    private void updateSwitches() {
        if (!(policyManager.isAdminActive(adminComponent))) {
            deviceAdminSwitch.setChecked(false);
            PrefManager.putBoolean(HelpActivity.this, AppSettings.KEY_LOCK_ACTIVE, false);
        } else {
            if (PrefManager.hasFlag(this, AppSettings.KEY_LOCK_ACTIVE)) {
                deviceAdminSwitch.setEnabled(false);
                deviceAdminSwitch.setChecked(true);
            } else {
                deviceAdminSwitch.setChecked(true);

            }
        }

        if (PrefManager.hasFlag(this, AppSettings.KEY_CALLING_ENABLED)) {
            callingSwitch.setChecked(true);
        } else {
            callingSwitch.setChecked(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Matches the request code that the admin switch passes to startActivityForResult.
            case 1:
                // RESULT_OK means admin was granted. The pending flag is cleared, timer
                // notifications and admin-granted are turned on, release time and duration are
                // zeroed, and the admin lock flag is turned off.
                if (resultCode == Activity.RESULT_OK) {
                    PrefManager.putBoolean(HelpActivity.this, AppSettings.KEY_LOCK_PENDING, false);
                    PrefManager.putBoolean(this, AppSettings.KEY_SHOW_TIMER_NOTIFICATION, true);
                    PrefManager.putBoolean(this, AppSettings.KEY_ADMIN_GRANTED, true);
                    PrefManager.putLong(HelpActivity.this, AppSettings.KEY_LOCK_RELEASE_TIME, Long.valueOf(0));
                    PrefManager.putLong(this, AppSettings.KEY_LOCK_DURATION, Long.valueOf(0));
                    PrefManager.putBoolean(this, AppSettings.KEY_ADMIN_LOCK_ENABLED, false);
                }
                // Runs for every result, so if the user cancels the system screen, isAdminActive
                // is false and the switch flips back off.
                updateSwitches();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        adminComponent = new ComponentName(HelpActivity.this, KMOAdmin.class);
        policyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        deviceAdminSwitch = findViewById(R.id.device_admin_switch);
        deviceAdminSwitch.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((Switch) v).isChecked()) {
                            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
                            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.device_admin_str));
                            startActivityForResult(intent, 1);
                        } else {
                            // Clears KEY_ADMIN_LOCK_ENABLED before refreshState. updateSwitches is
                            // not run here, so the switch keeps the unchecked state the click gave
                            // it.
                            policyManager.removeActiveAdmin(adminComponent);
                            PrefManager.putBoolean(HelpActivity.this, AppSettings.KEY_ADMIN_LOCK_ENABLED, false);
                            AppUtils.refreshState(HelpActivity.this);

                        }
                    }
                }
        );
        callingSwitch = findViewById(R.id.enableCallingSwitch);
        callingSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Switch) v).isChecked()) {
                    // Below API 23, permissions are granted at install, so no runtime request is
                    // made.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!LockHelper.INSTANCE.hasPermissions(HelpActivity.this)) {
                            // The answer arrives in onRequestPermissionsResult under
                            // permissionRequestCode, and the switch stays checked until then.
                            ActivityCompat.requestPermissions(HelpActivity.this, LocaleSettings.INSTANCE.getContactPermissions(), permissionRequestCode);
                        } else {
                            //permission is already granted
                            try {
                                // reset the list of auto-set times
                                AppSettings.autoSetTimes = null;
                                AppSettings.autoSetTimes = new ArrayList<>();
                            } catch (Exception e) {

                            }
                            new CallingPermissionHelper().enableCalling(HelpActivity.this);

                        }
                    } else { //Permission is automatically granted on sdk<23 upon installation
                        PrefManager.putBoolean(HelpActivity.this, AppSettings.KEY_CALLING_ENABLED, true);
                        try {
                            // reset the list of auto-set times
                            AppSettings.autoSetTimes = null;
                            AppSettings.autoSetTimes = new ArrayList<>();
                        } catch (Exception e) {

                        }
                        new CallingPermissionHelper().enableCalling(HelpActivity.this);

                    }
                } else {
                    // Turning calling off clears the flag and leaves autoSetTimes null rather than
                    // empty.
                    PrefManager.putBoolean(HelpActivity.this, AppSettings.KEY_CALLING_ENABLED, false);
                    try {
                        // clear the list of auto-set times
                        AppSettings.autoSetTimes = null;
                    } catch (Exception e) {

                    }
                }
            }
        });


        // Sets the switches to the real state before the user can touch them.
        updateSwitches();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode: {
                // If request is cancelled, the result arrays are empty.
                boolean permittedForAll = grantResults.length > 0;
                // The flag starts true only for a non-empty result, and any entry that is not
                // PERMISSION_GRANTED turns it false. For example, [GRANTED, DENIED] gives false
                // and the switch is unchecked.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        permittedForAll = false;
                    }
                }

                if (permittedForAll) {
                    // permission was granted
                    PrefManager.putBoolean(HelpActivity.this, AppSettings.KEY_CALLING_ENABLED, true);
                    try {
                        // reset the list of auto-set times
                        AppSettings.autoSetTimes = null;
                        AppSettings.autoSetTimes = new ArrayList<>();
                    } catch (Exception e) {

                    }
                    // The switch is set explicitly because the permission dialog came between the
                    // click and this result.
                    callingSwitch.setChecked(true);
                    new CallingPermissionHelper().enableCalling(HelpActivity.this);
                } else {
                    // permission denied
                    callingSwitch.setChecked(false);
                }
                return;
            }


        }
    }
}
