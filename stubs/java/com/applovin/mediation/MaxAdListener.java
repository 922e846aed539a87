// Stand-in for the AppLovin MAX SDK's MaxAdListener: a listener of MAX ads (the code only logs it).
package com.applovin.mediation;

public interface MaxAdListener {
}
