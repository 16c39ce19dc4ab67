/*
 * Wraps the Google interstitial API as one AdNetwork. A load stamps the current request id, and
 * its asynchronous result is kept only if that id is still current, recording load time and
 * orientation. Every result is still reported to the callback, stale or not. A change of request
 * id drops any held ad, and showing consumes the ad, so each loaded ad is shown at most once.
 */
package name.garvilix.cordova.admob;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class GoogleAds implements AdNetwork {

    private final AdNetworkRequestCallback callback;
    private final int networkIndex;

    /**
     * Id of the newest request; the ad, time and orientation below always belong to it, because a
     * load result with another id is not stored.
     */
    private int requestId = 0;
    private InterstitialAd ad = null;
    /**
     * Seconds from MiscUtils.Time, compared with AdsManager.MAX_TIME_TO_KEEP_LOADED_AD.
     */
    private long timeWhenLoaded = 0;
    private int orientationWhenLoaded = 0;

    public GoogleAds(Context context, AdNetworkRequestCallback callback, int networkIndex) {
        this.callback = callback;
        this.networkIndex = networkIndex;
    }

    @Override
    public void LoadInterstitial(Context context, int requestId) {
        // Drops a held ad when the id changes, so a later show cannot use an ad from an older
        // request.
        UpdateCurrentRequestId(requestId);

        Bundle extras = new Bundle();
        if (AdsManager.IS_NPA) {
            extras.putString("npa", "1");
        }
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        InterstitialAd.load(context, AdsManager.INTERSTITIAL, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                // Requests 1 then 2: if the reply for 1 arrives late, the current id is 2, so it
                // is not stored, yet the callback below still hears of it.
                if (requestId == GoogleAds.this.requestId) {
                    ad = loadedAd;
                    timeWhenLoaded = MiscUtils.Time();
                    orientationWhenLoaded = MiscUtils.GetOrientation(context);
                }
                callback.OnAdLoaded(networkIndex, requestId);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                callback.OnAdFailedToLoad(context, networkIndex, requestId);
            }
        });
    }

    @Override
    public void UpdateCurrentRequestId(int requestId) {
        if (this.requestId != requestId) {
            ad = null;
        }
        this.requestId = requestId;
    }

    @Override
    public boolean HasLoadedAdExpired(long currentTime) {
        // With no ad this is false. Example: loaded at 1000 with a limit of 3600, time 4601 counts
        // as expired and 4600 does not.
        return ad != null && currentTime > timeWhenLoaded + AdsManager.MAX_TIME_TO_KEEP_LOADED_AD;
    }

    @Override
    public boolean ShowInterstitial(AppCompatActivity activity, int requestId) {
        if (ad == null || this.requestId != requestId) {
            return false;
        }
        ad.show(activity);
        // Cleared after showing so the same ad is never shown twice.
        ad = null;
        return true;
    }

    @Override
    public boolean IsOrientationWrong(int requestId, int expectedOrientation) {
        return ad != null && this.requestId == requestId && orientationWhenLoaded != expectedOrientation;
    }
}
