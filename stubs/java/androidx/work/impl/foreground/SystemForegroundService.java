// Stand-in for WorkManager's SystemForegroundService as the code names it (WorkManager is not on the class path); called members only.
package androidx.work.impl.foreground;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SystemForegroundService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
