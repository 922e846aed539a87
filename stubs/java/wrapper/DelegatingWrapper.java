// Stand-in for kotlinx.serialization's nullable descriptor wrapper as the code names it.
package wrapper;

import descriptor.ClassDescriptor;

public final class DelegatingWrapper implements ClassDescriptor {
    public final ClassDescriptor delegate;

    public DelegatingWrapper(ClassDescriptor delegate) {
        this.delegate = delegate;
    }
}
