// Stand-in for the Kontakt.io SDK's KontaktCloudFactory (com.kontakt.sdk, not served here): makes
// the in-memory cloud client; the HTTP client is not used, since no request leaves the device.
package com.kontakt.sdk.android.cloud;

import okhttp3.OkHttpClient;

public final class KontaktCloudFactory {

    private KontaktCloudFactory() {
    }

    public static KontaktCloud create(String apiKey, OkHttpClient client) {
        if (apiKey == null || apiKey.isEmpty()) throw new IllegalArgumentException("API key is empty");
        return new KontaktCloud();
    }
}
