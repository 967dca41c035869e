/*
 * Binds the activity_youtube_player layout, a LinearLayout root holding one WebView. bind casts
 * the root, looks up the WebView, and throws with the resource name if it is missing. The root is
 * exposed both through getRoot and as rootLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.mcshape.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class YoutubePlayerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as the private rootView; bind casts the root instead of looking it up.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Filled from R.id.youtube_vw, the only child looked up by id.
     */
    @NonNull
    public final WebView youtubeView;

    private YoutubePlayerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
            @NonNull WebView youtubeView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.youtubeView = youtubeView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YoutubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YoutubePlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_youtube_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YoutubePlayerBinding bind(@NonNull View rootView) {
        // The cast comes before the lookup, so a root that is not a LinearLayout throws
        // ClassCastException before the WebView is ever checked.
        LinearLayout rootLayout = (LinearLayout) rootView;

        // With only one lookup there is no labelled block; the check below throws directly.
        int id = R.id.youtube_vw;
        WebView youtubeView = (WebView) ViewBindings.findChildViewById(rootView, id);
        if (youtubeView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is passed twice, once for getRoot and once for rootLayout.
        return new YoutubePlayerBinding((LinearLayout) rootView, rootLayout, youtubeView);
    }
}
