// Stand-in for an AppLovin SDK internal (a named setting with its value) as the code names it; called members only.
package com.applovin.impl;

public class z4_2 {
    public final String key;
    public final Object value;

    private z4_2(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public static z4_2 a(String key, Object value) {
        return new z4_2(key, value);
    }
}
