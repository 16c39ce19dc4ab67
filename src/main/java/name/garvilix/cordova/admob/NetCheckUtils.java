/*
 * Lazily created single instance that reports whether the active network is connected.
 */
package name.garvilix.cordova.admob;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetCheckUtils {

    private static NetCheckUtils instance = null;

    private final ConnectivityManager connectivityManager;

    private NetCheckUtils(Context context) {
        this.connectivityManager = context.getSystemService(ConnectivityManager.class);
    }

    public static NetCheckUtils Get(Context context) {
        if (instance == null) {
            // The instance keeps the ConnectivityManager of the first context passed; contexts
            // given in later calls are ignored.
            instance = new NetCheckUtils(context);
        }
        return instance;
    }

    public boolean HasInternetConnection() {
        // No active network gives null, which counts as offline.
        NetworkInfo info = this.connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
