// Stand-in for an AndroidX privacysandbox ads-adservices internal as the code names it; called members only.
package com.google.android.gms.internal.ads;

import android.adservices.topics.GetTopicsRequest;

public final class f_2 {
    public static GetTopicsRequest.Builder h() {
        return new GetTopicsRequest.Builder();
    }

    public static GetTopicsRequest.Builder i(GetTopicsRequest.Builder builder) {
        return builder;
    }
}
