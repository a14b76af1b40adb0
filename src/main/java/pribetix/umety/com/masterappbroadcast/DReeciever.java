/*
 * Enables the DActivity component whenever any broadcast arrives, passing DONT_KILL_APP so the
 * running process is not stopped by the change.
 */
package pribetix.umety.com.masterappbroadcast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class DReeciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PackageManager p = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, DActivity.class);
        p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
}
