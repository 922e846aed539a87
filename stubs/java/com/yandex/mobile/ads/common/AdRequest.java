// Stand-in for Yandex Mobile Ads' AdRequest: a plain banner request made by its Builder (no network).
package com.yandex.mobile.ads.common;

public class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
