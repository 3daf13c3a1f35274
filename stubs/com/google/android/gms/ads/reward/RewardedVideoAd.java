// Stand-in for Google Mobile Ads' rewarded video (not served by the registry).
// No ad is ever served.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public void loadAd(String adUnitId, AdRequest adRequest) {
    }
}
