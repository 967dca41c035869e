package de.lorletec;

import okhttp3.OkHttpClient;

import providers.ClientProvider;

/**
 * Writes the protected field directly, which works because both classes share this package.
 */
public final class LorleTecApp_MembersInjector {

    public static void injectOkHttpClientProvider(LorleTecApp instance, ClientProvider<OkHttpClient> okHttpClientProvider) {
        instance.okHttpClientProvider = okHttpClientProvider;
    }
}
