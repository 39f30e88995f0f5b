/*
 * Shows a screen with a switch that mirrors whether KMOAdmin is an active device administrator,
 * and lets the user change that. Turning the switch on starts the system add-admin prompt under
 * request code 1. Turning it off removes the admin and clears ADMIN_PROMPT_KEY. updateAdminSwitch
 * reads the live admin state from DevicePolicyManager and redraws the switch. It runs once in
 * onCreate and again when the prompt returns, so the switch follows the real outcome rather than
 * the tap.
 */
package zalteria.dass.userHelpActivities;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;

import unnamed.AppConstants;
import app.renritor.util.PrefManager;

import zalteria.dass.lockmeout.admin.KMOAdmin;
import zalteria.dass.lockmeout.R;

public class FAQActivity extends AppCompatActivity {

    private Switch adminSwitch;
    DevicePolicyManager devicePolicyManager;
    ActivityManager activityManager;
    ComponentName adminComponent;

    /**
     * Fires on every checked change, including programmatic ones, which is why updateAdminSwitch
     * detaches it around each setChecked call.
     */
    CompoundButton.OnCheckedChangeListener adminSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
                intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.device_admin_str));
                // onActivityResult matches request code 1 to re-read the admin state once the
                // prompt closes.
                startActivityForResult(intent, 1);
            } else {
                devicePolicyManager.removeActiveAdmin(adminComponent);
                PrefManager.putBoolean(FAQActivity.this, AppConstants.ADMIN_PROMPT_KEY, false);
            }
        }
    };

    // Syncs the switch with the admin state without triggering the listener.
    private void updateAdminSwitch() {
        if (devicePolicyManager.isAdminActive(adminComponent)) {
            // When the admin is active and ADMIN_ENABLED_KEY is set, the switch is disabled, so
            // the user cannot turn it off from this screen.
            if (PrefManager.hasFlag(this, AppConstants.ADMIN_ENABLED_KEY)) {
                adminSwitch.setEnabled(false);
            } else {
                adminSwitch.setEnabled(true);
            }
            adminSwitch.setOnCheckedChangeListener(null);
            adminSwitch.setChecked(true);
            adminSwitch.setOnCheckedChangeListener(adminSwitchListener);
        } else {
            adminSwitch.setEnabled(true);
            adminSwitch.setOnCheckedChangeListener(null);
            adminSwitch.setChecked(false);
            adminSwitch.setOnCheckedChangeListener(adminSwitchListener);
            // With no active admin, the stored ADMIN_ENABLED_KEY is cleared to match the system
            // state.
            PrefManager.putBoolean(this, AppConstants.ADMIN_ENABLED_KEY, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled admin prompt sets the switch back to off.
        if (requestCode == 1) {
            updateAdminSwitch();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_old);


        adminSwitch = findViewById(R.id.device_admin_switch);
        adminSwitch.setOnCheckedChangeListener(adminSwitchListener);
        devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        adminComponent = new ComponentName(this, KMOAdmin.class);
        // Runs only after the listener, the admin component and the service are all set, because
        // it uses each of them.
        updateAdminSwitch();


    }
}
