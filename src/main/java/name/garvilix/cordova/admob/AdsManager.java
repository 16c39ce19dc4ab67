/*
 * Coordinates interstitial ads through a lazily created singleton that owns an ordered array of ad
 * networks. Each load gets a new request id; if one network fails, the same id passes to the next
 * network, and once none remain the manager resets so a later call can retry. Callbacks carrying a
 * stale id are ignored, and the current id is pushed to every network instead. Loaded ads are
 * dropped after a time limit, or when a network reports expiry or a wrong orientation. The static
 * entry points do nothing until Get has created the instance.
 */
package name.garvilix.cordova.admob;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public class AdsManager implements AdNetworkRequestCallback {

    public static boolean IS_NPA = false;
    public static String INTERSTITIAL = "";

    // (5 * 60) seconds to load
    private static final long MAX_LOAD_TIMEOUT_SECS = 5 * 60;
    // (45 * 60) seconds to keep a loaded ad
    public static final long MAX_TIME_TO_KEEP_LOADED_AD = 45 * 60;

    private static AdsManager instance = null;

    private final AdNetwork[] adNetworks;
    private final NetCheckUtils netCheckUtils;

    /**
     * Identifies the current load; bumping it makes ads and callbacks tied to earlier values
     * stale.
     */
    private int requestId = 1;
    /**
     * True from the start of a request until the ad is shown, discarded, or every network has
     * failed; isLoaded turns true only when the current request succeeds.
     */
    private boolean isLoadingOrLoaded = false;
    private boolean isLoaded = false;
    private long timeWhenLoaded = 0;
    /**
     * Time of the latest load attempt, checked by LoadInterstitial to abandon a stalled load.
     */
    private long lastLoadPing = 0;

    private AdsManager(Context context) {
        this.netCheckUtils = NetCheckUtils.Get(context);

        // One slot, plus one more if Yandex is enabled; since ToEnableYandexAds returns false, the
        // array holds just the Google network at index 0.
        this.adNetworks = new AdNetwork[1 + (ToEnableYandexAds(context) ? 1 : 0)];
        this.adNetworks[0] = new GoogleAds(context, /* callback = */ this, /* networkIndex = */ 0);
    }

    public static AdsManager Get(Context context) {
        if (instance == null) {
            instance = new AdsManager(context);
        }
        return instance;
    }

    public static boolean ShowInterstitialIfPossible(AppCompatActivity activity) {
        if (instance == null) {
            return false;
        }
        return instance.ShowInterstitial(activity);
    }

    public static void LoadInterstitialIfPossible(AppCompatActivity activity) {
        if (instance != null) {
            instance.LoadInterstitial(activity);
        }
    }

    public static void FlushAdIfOrientationIsWrong(AppCompatActivity activity) {
        if (instance != null) {
            instance.FlushAdIfOrientationIsWrongImpl(activity);
        }
    }

    @Override
    public void OnAdLoaded(int networkIndex, int requestId) {
        // A late callback from an abandoned request; the networks are re-synced to the current id.
        if (this.requestId != requestId) {
            AdNetworksUpdateRequestId();
            return;
        }
        this.isLoaded = true;
        this.timeWhenLoaded = MiscUtils.Time();
    }

    @Override
    public void OnAdFailedToLoad(Context context, int networkIndex, int requestId) {
        if (this.requestId != requestId) {
            AdNetworksUpdateRequestId();
            return;
        }
        // For example, with two networks, a failure at index 0 forwards the same request id to
        // index 1, while a failure at index 1 ends the chain.
        if (networkIndex + 1 < this.adNetworks.length) {
            this.adNetworks[networkIndex + 1].LoadInterstitial(context, requestId);
            this.lastLoadPing = MiscUtils.Time();
        } else {
            // Bumping the id turns any late callback for the abandoned request into a stale one.
            this.requestId += 1;
            this.isLoadingOrLoaded = false;
        }
    }

    //// HELPER FUNCTIONS

    private void AdNetworksUpdateRequestId() {
        for (AdNetwork adNetwork : this.adNetworks) {
            adNetwork.UpdateCurrentRequestId(this.requestId);
        }
    }

    private void IncrementRequestToDiscardAds() {
        this.requestId += 1;
        this.isLoaded = false;
        this.isLoadingOrLoaded = false;

        AdNetworksUpdateRequestId();
    }

    private void DiscardAdIfKeptTooLong() {
        if (!this.isLoadingOrLoaded || !this.isLoaded) {
            return;
        }

        long currentTime = MiscUtils.Time();
        // With the load recorded at 1000, the ad is dropped once the time passes 3700.
        boolean shouldRequestNewAd = currentTime > this.timeWhenLoaded + MAX_TIME_TO_KEEP_LOADED_AD;

        for (AdNetwork adNetwork : this.adNetworks) {
            if (adNetwork.HasLoadedAdExpired(currentTime)) {
                shouldRequestNewAd = true;
                break;
            }
        }

        if (shouldRequestNewAd) {
            IncrementRequestToDiscardAds();
        }
    }

    private void LoadInterstitial(Context context) {
        DiscardAdIfKeptTooLong();

        if (this.isLoadingOrLoaded && this.isLoaded == false) {
            long currentTime = MiscUtils.Time();
            // For a ping at 1000, a pending load stays valid only between 940 and 1300; outside
            // that window, including a clock that jumped back, it is abandoned.
            if (currentTime < this.lastLoadPing - 60 || currentTime > this.lastLoadPing + MAX_LOAD_TIMEOUT_SECS) {
                IncrementRequestToDiscardAds();
            }
        }

        if (this.isLoadingOrLoaded) {
            return;
        }

        // Starts a fresh request at the first network; any fallback happens through
        // OnAdFailedToLoad.
        this.requestId += 1;
        this.isLoaded = false;
        this.isLoadingOrLoaded = true;
        lastLoadPing = MiscUtils.Time();

        this.adNetworks[0].LoadInterstitial(context, this.requestId);
    }

    private boolean ShowInterstitial(AppCompatActivity activity) {
        // Without a connection, nothing is shown and no load is started.
        if (!this.netCheckUtils.HasInternetConnection()) {
            return false;
        }

        DiscardAdIfKeptTooLong();

        boolean shown = false;

        if (this.isLoadingOrLoaded && this.isLoaded) {
            for (AdNetwork adNetwork : this.adNetworks) {
                if (adNetwork.ShowInterstitial(activity, this.requestId)) {
                    shown = true;
                    break;
                }
            }
        }

        if (shown) {
            // The shown ad is consumed, so the id moves on and the next call loads a fresh one.
            this.requestId += 1;
            this.isLoaded = false;
            this.isLoadingOrLoaded = false;
        } else {
            // Starts a load, or checks that a pending one hasn't stalled.
            LoadInterstitial(activity);
        }

        return shown;
    }

    private void FlushAdIfOrientationIsWrongImpl(Context context) {
        int expectedOrientation = MiscUtils.GetOrientation(context);
        boolean discardAndReloadAd = false;

        if (this.isLoadingOrLoaded && this.isLoaded) {
            for (AdNetwork adNetwork : this.adNetworks) {
                if (adNetwork.IsOrientationWrong(this.requestId, expectedOrientation)) {
                    discardAndReloadAd = true;
                    break;
                }
            }
        }

        if (discardAndReloadAd) {
            IncrementRequestToDiscardAds();
            // Reloads at once so the replacement ad matches the current orientation.
            LoadInterstitial(context);
        }
    }

    private boolean ToEnableYandexAds(Context context) {
        // Yandex ads are disabled.
        return false;
    }
}
