// Stand-in for the same unknown library's factory: one session per name.
package app.session;

public interface SessionFactory {
    Session getOrCreateSession(String name);
}
