// Stand-in for a library's lifecycle observer (owner library not identified) as the code names it: it drops the
// component when its activity is destroyed.
package activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleAction implements DefaultLifecycleObserver {
    public final int kind;
    public ActivityComponent component;
    public final HostActivity host;

    public LifecycleAction(int kind, ActivityComponent component, HostActivity host) {
        this.kind = kind;
        this.component = component;
        this.host = host;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        component = null;
    }
}
