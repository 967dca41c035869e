// Stand-in for the Kontakt.io SDK's CloudCallback (com.kontakt.sdk, not served here): receives the
// answer of a cloud query.
package com.kontakt.sdk.android.cloud.response;

public interface CloudCallback<T> {
    void onSuccess(T response);
}
