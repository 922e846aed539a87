// Stand-in for the AppLovin SDK's native ad as the code names it; it has no called members.
package com.applovin.impl.sdk.nativeAd;

public class AppLovinNativeAdImpl {
}
