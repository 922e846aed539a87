// Stand-in for the Vungle SDK's BaseAd: an ad of the Vungle network (the stand-in never serves one).
package com.vungle.ads;

public class BaseAd {
}
