// Stand-in for kotlinx.serialization's SerialDescriptor as the code names it (a map key only).
package descriptors;

public interface Descriptor {
}
