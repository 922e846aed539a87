// Stand-in for a Material marker interface as the code names it (role not identified); it has no called members.
package com.google.android.material.button;

public interface b_2 {
}
