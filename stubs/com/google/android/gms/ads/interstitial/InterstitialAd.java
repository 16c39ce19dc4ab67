// Stand-in for the Google Mobile Ads SDK: answers on the main looper, logs each load and show.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        Log.i("Ads", "load " + adUnitId + " " + request);
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // Fails only on an empty unit id or no connection, while the SDK gets its result from its
        // servers.
        boolean fails = adUnitId.isEmpty() || network == null || !network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fails) {
                callback.onAdFailedToLoad(new LoadAdError());
            } else {
                callback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void show(Activity activity) {
        Log.i("Ads", "show");
    }
}
