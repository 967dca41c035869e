// Stand-in for the Kontakt.io SDK's device queries (com.kontakt.sdk, not served here): pages
// through the in-memory cloud's iBeacons and answers on the main thread, like a network reply.
package com.kontakt.sdk.android.cloud.api;

import android.os.Handler;
import android.os.Looper;

import com.kontakt.sdk.android.cloud.KontaktCloud;
import com.kontakt.sdk.android.cloud.response.CloudCallback;
import com.kontakt.sdk.android.cloud.response.paginated.Devices;
import com.kontakt.sdk.android.common.model.Device;

import java.util.List;

public class DevicesApi {

    private final KontaktCloud cloud;

    public DevicesApi(KontaktCloud cloud) {
        this.cloud = cloud;
    }

    public Request ibeacons() {
        return new Request(cloud);
    }

    public static class Request {
        /** Devices per page. */
        static final int MAX_RESULT = 100;

        private final KontaktCloud cloud;
        private int startIndex;

        Request(KontaktCloud cloud) {
            this.cloud = cloud;
        }

        public Request startIndex(int startIndex) {
            if (startIndex < 0) throw new IllegalArgumentException("startIndex < 0");
            this.startIndex = startIndex;
            return this;
        }

        /**
         * Answers from memory and never reports an error, unlike the SDK's network requests, which
         * can fail.
         */
        public void execute(final CloudCallback<Devices> callback) {
            List<Device> all = cloud.snapshot();
            int from = Math.min(startIndex, all.size());
            int to = Math.min(from + MAX_RESULT, all.size());
            final Devices page = new Devices(all.subList(from, to), MAX_RESULT, to < all.size());
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(page));
        }
    }
}
