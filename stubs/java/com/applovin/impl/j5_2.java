// Stand-in for an AppLovin SDK internal (a settings JSON holder) as the code names it; called members only.
package com.applovin.impl;

import org.json.JSONObject;

public class j5_2 {
    private final JSONObject json = new JSONObject();

    public JSONObject a(String key, JSONObject fallback) {
        JSONObject value = json.optJSONObject(key);
        return value != null ? value : fallback;
    }
}
