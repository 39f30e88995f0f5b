/*
 * Hosts two switches: one makes KMOAdmin a device administrator or removes it, and the other turns
 * a calling feature on or off. Both use click listeners, so updateSwitches can call setChecked to
 * redraw them from stored state without re-running the handlers. The admin switch starts the
 * system add-admin prompt under request code 1, and onActivityResult resets several stored lock
 * values when it succeeds. From Android M upward, turning calling on first asks for contact
 * permissions under permissionRequestCode, and onRequestPermissionsResult then finishes enabling
 * or turns the switch back off. Before each call to enableCalling, the shared
 * AppConstants.callingList is replaced with a new empty list.
 */
package zalteria.dass.userHelpActivities;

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

import unnamed.AppConstants;
import unnamed.AppUtils;
import app.renritor.util.LocaleSettings;
import app.renritor.util.LockHelper;
import app.renritor.util.PrefManager;
import unnamed.CallingPermissionHelper;
import androidx.core.app.ActivityCompat;

import zalteria.dass.lockmeout.admin.KMOAdmin;
import zalteria.dass.lockmeout.R;

public class HelpActivity extends AppCompatActivity {

    private Switch adminSwitch;
    private Switch callingSwitch;
    DevicePolicyManager devicePolicyManager;
    ComponentName adminComponent;
    /**
     * Request code for the contact permission request; it is a constant, so it can serve as a case
     * label in onRequestPermissionsResult.
     */
    public final int permissionRequestCode = 1231;

    // Syncs both switches with the current admin state and stored calling preference.
    private void updateSwitches() {
        if (devicePolicyManager.isAdminActive(adminComponent)) {
            // As on the FAQ screen, a set ADMIN_ENABLED_KEY locks the switch.
            adminSwitch.setEnabled(!PrefManager.hasFlag(this, AppConstants.ADMIN_ENABLED_KEY));
            adminSwitch.setChecked(true);
        } else {
            adminSwitch.setChecked(false);
            // With no active admin, the stored ADMIN_ENABLED_KEY is cleared, keeping it in step
            // with the system state.
            PrefManager.putBoolean(this, AppConstants.ADMIN_ENABLED_KEY, false);
        }

        // The calling switch follows only the stored CALLING_ENABLED_KEY, not whether the
        // permissions are currently granted.
        if (PrefManager.hasFlag(this, AppConstants.CALLING_ENABLED_KEY)) {
            callingSwitch.setChecked(true);
        } else {
            callingSwitch.setChecked(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // A successful admin grant resets the lock state, turns notifications and toasts
                // on, zeroes the last-time and counter values, and clears ADMIN_PROMPT_KEY; a
                // cancelled prompt changes none of these.
                if (resultCode == RESULT_OK) {
                    PrefManager.putBoolean(this, AppConstants.LOCK_STATE_KEY, false);
                    PrefManager.putBoolean(this, AppConstants.NOTIFY_KEY, true);
                    PrefManager.putBoolean(this, AppConstants.SHOW_TOAST_KEY, true);
                    PrefManager.putLong(this, AppConstants.LAST_TIME_KEY, 0L);
                    PrefManager.putLong(this, AppConstants.COUNTER_KEY, 0L);
                    PrefManager.putBoolean(this, AppConstants.ADMIN_PROMPT_KEY, false);
                }
                // Runs for either result, so a cancelled prompt puts the admin switch back to off.
                updateSwitches();
                return;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        adminComponent = new ComponentName(this, KMOAdmin.class);
        devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);

        adminSwitch = findViewById(R.id.device_admin_switch);
        adminSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Switch myswitch = (Switch) v;
                // isChecked already holds the new position, because a switch toggles itself before
                // its click listener runs.
                if (myswitch.isChecked()) {
                    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
                    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.device_admin_str));
                    startActivityForResult(intent, 1);
                } else {
                    devicePolicyManager.removeActiveAdmin(adminComponent);
                    PrefManager.putBoolean(HelpActivity.this, AppConstants.ADMIN_PROMPT_KEY, false);
                    AppUtils.refreshState(HelpActivity.this);
                }
            }
        });

        callingSwitch = findViewById(R.id.enableCallingSwitch);
        callingSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Switch myswitch = (Switch) v;
                if (myswitch.isChecked()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // While the permission request is pending, the switch stays on; the
                        // outcome is settled in onRequestPermissionsResult.
                        if (!LockHelper.INSTANCE.hasPermissions(HelpActivity.this)) {
                            ActivityCompat.requestPermissions(HelpActivity.this, LocaleSettings.INSTANCE.getContactPermissions(), permissionRequestCode);
                        } else {
                            try {
                                AppConstants.callingList = null;
                                AppConstants.callingList = new ArrayList();
                            } catch (Exception e) {
                            }
                            new CallingPermissionHelper().enableCalling(HelpActivity.this);

                        }
                    } else {
                        // Before Android M, permissions are granted at install time, so the flag
                        // is stored and calling is enabled at once.
                        PrefManager.putBoolean(HelpActivity.this, AppConstants.CALLING_ENABLED_KEY, true);
                        try {
                            AppConstants.callingList = null;
                            AppConstants.callingList = new ArrayList();
                        } catch (Exception e) {
                        }
                        new CallingPermissionHelper().enableCalling(HelpActivity.this);

                    }
                } else {
                    // Turning calling off clears the flag and drops the shared list by setting it
                    // to null.
                    PrefManager.putBoolean(HelpActivity.this, AppConstants.CALLING_ENABLED_KEY, false);
                    try {
                        AppConstants.callingList = null;
                    } catch (Exception e) {
                    }
                }
            }
        });

        updateSwitches();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                // If request is cancelled, the result arrays are empty.
                boolean haveAll = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        haveAll = false;
                    }
                }

                if (haveAll) {
                    PrefManager.putBoolean(HelpActivity.this, AppConstants.CALLING_ENABLED_KEY, true);
                    try {
                        AppConstants.callingList = null;
                        AppConstants.callingList = new ArrayList();
                    } catch (Exception e) {
                    }
                    callingSwitch.setChecked(true);
                    new CallingPermissionHelper().enableCalling(HelpActivity.this);
                } else {
                    // On any refusal the switch goes back to off, and CALLING_ENABLED_KEY is left
                    // unchanged.
                    callingSwitch.setChecked(false);
                }
        }
    }

}
