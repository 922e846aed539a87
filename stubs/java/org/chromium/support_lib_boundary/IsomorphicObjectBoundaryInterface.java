// Stand-in for AndroidX webkit's boundary interface of the same name (androidx.webkit is not served here).
package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

public interface IsomorphicObjectBoundaryInterface {
    Object getOrCreatePeer(Callable<Object> creationCallable);
}
