/*
 * Helpers that stamp loaded ads: wall-clock time in whole seconds and the screen orientation from
 * the context's current configuration.
 */
package name.garvilix.cordova.admob;

import android.content.Context;

public class MiscUtils {

    // Wall-clock time in seconds.
    public static long Time() {
        return System.currentTimeMillis() / 1000;
    }

    public static int GetOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
