/*
 * Ad formats; InitCompleteListener loads REWARDED, OPEN_AD and INTERSTITIAL when its list holds
 * them.
 */
package ads;

public enum AdType {
    BANNER,
    INTERSTITIAL,
    OPEN_AD,
    REWARDED
}
