// Stand-in for SNMP4J's BER.MutableByte as the code names it: holds the type byte read last.
package asn;

public final class AsnTypeHolder {
    public byte type;
}
