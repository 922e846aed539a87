// Stand-in for the AppLovin SDK's AppLovinAd: an AppLovin ad (the stand-in never serves one).
package com.applovin.sdk;

public interface AppLovinAd {
}
