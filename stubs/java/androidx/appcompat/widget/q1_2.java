// Stand-in for an AppCompat interface as the code names it (role not identified); called members only.
package androidx.appcompat.widget;

public interface q1_2 {
    void f();
}
