/* Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded): show callbacks. */
package com.google.android.gms.ads.rewarded;

public interface RewardedAdCallback {
    int ERROR_CODE_NOT_READY = 2;

    void onRewardedAdOpened();

    void onRewardedAdClosed();

    void onUserEarnedReward(RewardItem reward);

    void onRewardedAdFailedToShow(int errorCode);
}
