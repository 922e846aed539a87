// Stand-in for Tink's OutputPrefixType proto enum as the code names it.
package proto;

public enum PrefixType {
    TINK,
    LEGACY,
    RAW,
    CRUNCHY
}
