// Stand-in for AppMetrica's FunctionWithThrowable as the code names it; called members only.
package io.appmetrica.analytics.coreapi.internal.backport;

public interface FunctionWithThrowable {
    Object apply(Object input) throws Throwable;
}
