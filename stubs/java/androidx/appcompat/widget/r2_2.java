// Stand-in for an AppCompat marker interface as the code names it (role not identified); it has no called members.
package androidx.appcompat.widget;

public interface r2_2 {
}
