// Stand-in for a session type of an unknown library that the shrinker merged into
// app.discovery.SnmpDiscoverer (SessionFactory side).
package app.session;

public interface Session {
}
