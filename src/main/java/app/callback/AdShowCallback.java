package app.callback;

import com.belromex.iptools.extensions.AdManager;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * One callback class for several jobs; kind picks the job and what target must be: 3 hears the
 * reward of a watched rewarded ad for an AdManager. The subnet screens use it with kind 11 for an
 * address range (their members are written with the range mapping).
 */
public final class AdShowCallback implements OnUserEarnedRewardListener {
    public final int kind;
    public final Object target;

    public AdShowCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // The flag is read when the ad is dismissed (FullScreenCallback), which opens the unlocked
        // screen once.
        ((AdManager) target).adsInitialized = true;
    }
}
