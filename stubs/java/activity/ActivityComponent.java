// Stand-in for a library's per-activity component (owner library not identified) as the code names it; it has no
// called members.
package activity;

public class ActivityComponent {
}
