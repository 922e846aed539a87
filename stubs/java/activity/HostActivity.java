// Stand-in for a library's activity host (owner library not identified) as the code names it; called members only.
package activity;

import androidx.lifecycle.LifecycleOwner;

public interface HostActivity extends LifecycleOwner {
}
