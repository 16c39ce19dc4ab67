/*
 * Receives one network's load outcome, tagged with that network's index and the request id.
 */
package name.garvilix.cordova.admob;

import android.content.Context;

public interface AdNetworkRequestCallback {
    void OnAdLoaded(int networkIndex, int requestId);

    void OnAdFailedToLoad(Context context, int networkIndex, int requestId);
}
