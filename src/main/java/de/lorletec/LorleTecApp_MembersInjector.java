/*
 * Sets LorleTecApp's Lazy OkHttpClient field, which onCreate hands to the beacon manager.
 */
package de.lorletec;

import okhttp3.OkHttpClient;

import dagger.Lazy;

public final class LorleTecApp_MembersInjector {

    public static void injectOkHttpClientProvider(LorleTecApp instance, Lazy<OkHttpClient> okHttpClientProvider) {
        instance.okHttpClientProvider = okHttpClientProvider;
    }
}
