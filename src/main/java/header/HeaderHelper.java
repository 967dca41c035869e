package header;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Image loading of a profile header or a stream: the requests started for its screen, stopped
 * together when the header is released.
 */
public class HeaderHelper {

    private RequestManager requests;

    public HeaderHelper(Context context) {
        this.requests = Glide.with(context);
    }

    /** Stops the pending image requests; a second call does nothing. */
    public void release() {
        if (requests != null) {
            requests.pauseRequests();
            requests = null;
        }
    }
}
