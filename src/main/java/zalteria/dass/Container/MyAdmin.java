/*
 * Device admin receiver that shows a short toast with the device_admin_enabled_text string when
 * the app is enabled as device administrator.
 */
package zalteria.dass.Container;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import zalteria.dass.lockmeout.R;

public class MyAdmin extends DeviceAdminReceiver {
    void showToast(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEnabled(Context context, Intent intent) {
        showToast(context, context.getResources().getString(R.string.device_admin_enabled_text));
    }
}
