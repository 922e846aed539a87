// Stand-in for a Play Integrity internal as the code names it; called members only, no network.
package t9;

public interface InstanceProvider {
    Object get();
}
