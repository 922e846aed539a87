// Stand-in for WorkManager's PackageManagerHelper as the code names it: turns one of the app's components on or off.
package proxy;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ProxyToggler {
    private ProxyToggler() {
    }

    public static void setEnabled(Context context, Class<?> component, boolean enabled) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, component.getName()),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
