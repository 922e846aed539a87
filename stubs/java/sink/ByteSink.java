// Stand-in for SNMP4J's BEROutputStream as the code names it: collects the written bytes.
package sink;

import java.io.ByteArrayOutputStream;

public class ByteSink extends ByteArrayOutputStream {
}
