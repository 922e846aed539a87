// Stand-in for Media3's DrmSessionEventListener.EventDispatcher as the code names it; it has no called members.
package sessions;

public class SessionEvents {
}
