// Stand-in for a Firebase internal as the code names it; called members only. (FirebaseApp)
package sa;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class UpnpInfo {
    public final Context applicationContext;
    public final AppOptions options;
    public final Map<Class, Object> components = new HashMap<>();
    public boolean deleted;

    public UpnpInfo(Context applicationContext, AppOptions options) {
        this.applicationContext = applicationContext;
        this.options = options;
    }

    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    /**
     * Reads only the hand-filled components map, not Firebase's component runtime.
     */
    public Object get(Class type) {
        checkNotDeleted();
        return components.get(type);
    }
}
