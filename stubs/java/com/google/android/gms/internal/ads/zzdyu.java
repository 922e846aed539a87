// Stand-in for a Google Mobile Ads internal: a map of named timestamps.
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public class zzdyu {
    public final Map<String, Long> values = new HashMap<>();

    public void zzf(String key, long value) {
        values.put(key, value);
    }
}
