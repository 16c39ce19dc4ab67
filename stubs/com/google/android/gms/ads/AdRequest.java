// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    private final Bundle extras = new Bundle();

    @Override
    public String toString() {
        return extras.toString();
    }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle networkExtras) {
            request.extras.putBundle(adapter.getSimpleName(), networkExtras);
            return this;
        }

        /**
         * Reuses one request; the SDK builds a new one per call.
         */
        public AdRequest build() {
            return request;
        }
    }
}
