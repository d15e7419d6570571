/* Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded): load callbacks. */
package com.google.android.gms.ads.rewarded;

public interface RewardedAdLoadCallback {
    void onRewardedAdLoaded();

    void onRewardedAdFailedToLoad(int errorCode);
}
