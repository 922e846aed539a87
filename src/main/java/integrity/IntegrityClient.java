/*
 * Builds a client from a UpnpInfo by checking its context, options and heartbeat source, then
 * keeping two executors. The constructor first fetches a lazily created component from a static
 * field, guarded by a lock on that field's class. It then asks the component's managerProvider for
 * an instance. Options without a projectId throw, so the executors are stored only after every
 * check passes.
 */
package integrity;

import android.content.Context;

import cc.HeartbeatProvider;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.play.core.integrity.b_2;

import java.util.concurrent.Executor;

import sa.AppOptions;
import sa.UpnpInfo;

import t9.InstanceProvider;

import ya.AppCheckHolder;

import yi.SearchQueryListener;

public final class IntegrityClient {
    public final Executor callbackExecutor;
    public final Executor backgroundExecutor;

    public IntegrityClient(UpnpInfo upnpInfo, Executor executor, Executor executor2) {
        // checkNotDeleted is called on upnpInfo before each read of its applicationContext or
        // options.
        upnpInfo.checkNotDeleted();
        String senderId = upnpInfo.options.senderId;
        upnpInfo.checkNotDeleted();
        Context context = upnpInfo.applicationContext;
        SearchQueryListener component;
        // The integrity component is created once and shared
        synchronized (com.google.android.play.core.integrity.a_2.class) {
            if (com.google.android.play.core.integrity.a_2.a == null) {
                Context applicationContext = context.getApplicationContext();
                // The application context is preferred, so the object kept in the static field
                // holds the app-wide context. The given context is used only when that lookup
                // returns null.
                Context baseContext = applicationContext != null ? applicationContext : context;
                com.google.android.play.core.integrity.a_2.a = new SearchQueryListener(baseContext);
            }
            component = com.google.android.play.core.integrity.a_2.a;
        }
        b_2 integrityManager = (b_2) ((InstanceProvider) component.managerProvider).get();
        upnpInfo.checkNotDeleted();
        Context appContext = upnpInfo.applicationContext;
        upnpInfo.checkNotDeleted();
        AppOptions options = upnpInfo.options;
        // The heartbeats come from the AppCheckHolder that upnpInfo.get returns for that class.
        HeartbeatProvider heartbeats = ((AppCheckHolder) upnpInfo.get(AppCheckHolder.class)).heartbeats;
        Preconditions.checkNotNull(appContext);
        Preconditions.checkNotNull(options);
        Preconditions.checkNotNull(heartbeats);
        // apiKey is read without a null check. Only projectId is required, and a null one throws
        // before either executor is stored.
        String apiKey = options.apiKey;
        if (options.projectId == null) {
            throw new IllegalArgumentException("FirebaseOptions#getProjectId cannot be null.");
        }
        this.callbackExecutor = executor;
        this.backgroundExecutor = executor2;
    }
}
