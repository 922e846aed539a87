// Stand-in for SNMP4J's BERSerializable as the code names it.
package asn;

public interface AsnObject {
}
