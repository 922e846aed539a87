// Stand-in for Yandex Mobile Ads' InterstitialAd: a loaded interstitial (the code only keeps it).
package com.yandex.mobile.ads.interstitial;

public class InterstitialAd {
}
