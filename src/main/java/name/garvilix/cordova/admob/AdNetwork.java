/*
 * Contract for one ad network: load an interstitial under a request id, switch to a new id, check
 * expiry or orientation, and show the ad.
 */
package name.garvilix.cordova.admob;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public interface AdNetwork {
    void LoadInterstitial(Context context, int requestId);

    void UpdateCurrentRequestId(int requestId);

    boolean HasLoadedAdExpired(long currentTime);

    boolean ShowInterstitial(AppCompatActivity activity, int requestId);

    boolean IsOrientationWrong(int requestId, int expectedOrientation);
}
