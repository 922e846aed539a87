// Stand-in for Tink's Parameters as the code names it.
package crypto;

public abstract class KeyParameters {
    /** Whether keys of these parameters carry an id in their output prefix. */
    public abstract boolean hasIdRequirement();
}
