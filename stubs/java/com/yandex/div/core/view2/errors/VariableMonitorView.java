// Stand-in for a DivKit internal view as the code names it; called members only.
package com.yandex.div.core.view2.errors;

public class VariableMonitorView {
    public static void a(VariableMonitorView view) {
    }
}
