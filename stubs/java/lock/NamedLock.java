// Stand-in for the named-lock class of an unknown library that the shrinker merged into
// app.discovery3.WsDiscovery (its lock registry): a lock held under a name by its owner.
package lock;

public class NamedLock {
    public final Object owner;
    public final String name;

    public NamedLock(Object owner, String name) {
        this.owner = owner;
        this.name = name;
    }
}
