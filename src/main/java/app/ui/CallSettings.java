package app.ui;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * How the lists of a video call show the members' avatars: the screen's image loader and the
 * options (placeholder, error and fallback image) every avatar gets.
 */
public class CallSettings {

    public final RequestManager requestManager;
    public final RequestOptions options;

    public CallSettings(Activity activity, RequestOptions options) {
        this.requestManager = Glide.with(activity);
        this.options = options;
    }

    /**
     * Shows the avatar at the url in the view; without a url the placeholder of the options.
     */
    public void loadAvatar(String url, ImageView view) {
        requestManager.load(url).apply(options).into(view);
    }
}
