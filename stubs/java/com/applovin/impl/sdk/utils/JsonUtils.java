// Stand-in for AppLovin's JsonUtils: the array under a key, or the fallback.
package com.applovin.impl.sdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    public static JSONArray getJSONArray(JSONObject json, String key, JSONArray fallback) {
        JSONArray value = json != null ? json.optJSONArray(key) : null;
        return value != null ? value : fallback;
    }
}
