// Stand-in for Google Mobile Ads' AdRequest: a plain request value made by its Builder (no network).
package com.google.android.gms.ads;

public class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
