// Stand-in for kotlinx.serialization's SerialDescriptor as the code names it.
package serial;

public class WhoisSettings {
}
