// Stand-in for a kotlinx-serialization descriptor that holds its class (ContextDescriptor), as the code names it.
package descriptor;

import reflect.ClassRef;

public interface ClassDescriptorRef extends ClassDescriptor {
    ClassRef<?> getClassRef();
}
