// Stand-in for Tink's Serialization as the code names it.
package keys;

public abstract class KeyRecord {
}
