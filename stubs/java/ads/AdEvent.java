// Stand-in for a Vungle SDK ad event as the code names it; it has no called members.
package ads;

public class AdEvent {
}
