/*
 * Plays one YouTube video. launch passes the id as an extra, and onCreate embeds it in an iframe
 * loaded into the binding's web view, sized to 16:9 of the screen width. Tapping the root layout
 * or pressing back destroys the web view and finishes the activity.
 */
package de.lorletec.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.lorletec.ui.base.BaseBindingActivity;

import app.binding.YoutubePlayerBinding;
import app.feed2.WebUrls;

public class YouTubeActivity extends BaseBindingActivity<YoutubePlayerBinding> {

    private void releasePlayer() {
        // Destroys the web view, then finishes the activity.
        binding.youtubeView.destroy();

        YouTubeActivity.this.finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadVideo(String videoId) {
        // The embedded player runs on JavaScript, so it is enabled before the HTML loads.
        binding.youtubeView.getSettings().setJavaScriptEnabled(true);
        String width = String.valueOf(640);
        String height = String.valueOf(360);
        // The id is encoded so it cannot break out of the src attribute
        WebUrls.loadHtml(binding.youtubeView, "<iframe width=\"" + width + "\" height=\"" + height + "\" " +
                "src=\"https://www.youtube.com/embed/" + Uri.encode(videoId) + "?rel=0&amp;showinfo=0\" " +
                "frameborder=\"0\" allowfullscreen></iframe>", true, 0);
    }

    private void onCloseClick(View view) {
        releasePlayer();
    }

    public static void launch(Context context, String videoId) {
        Intent intent = new Intent(context, YouTubeActivity.class);
        intent.putExtra("video_id", videoId);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity by default; the web view is destroyed afterwards.
        super.onBackPressed();
        releasePlayer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        // With no intent or no video_id extra there is nothing to play, so the activity closes.
        if (i == null) {
            finish();
            return;
        }
        Bundle b = i.getExtras();
        if (b != null && b.containsKey("video_id")) {
            loadVideo(b.getString("video_id"));
            ViewGroup.LayoutParams params = binding.youtubeView.getLayoutParams();
            double width = getResources().getDisplayMetrics().widthPixels;
            // The height is 9/16 of the screen width: a 1080 px wide screen gives 607 px. The
            // params object is changed in place before the first layout.
            params.height = (int) (0.5625 * width);
        } else {
            finish();
        }
    }

    @Override
    protected YoutubePlayerBinding createBinding(LayoutInflater inflater) {
        binding = YoutubePlayerBinding.inflate(inflater);
        // A tap anywhere on the root layout closes the player.
        binding.rootLayout.setOnClickListener(this::onCloseClick);
        return binding;
    }
}
