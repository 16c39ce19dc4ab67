// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public interface InterstitialAdLoadCallback {
    void onAdLoaded(InterstitialAd ad);

    void onAdFailedToLoad(LoadAdError error);
}
