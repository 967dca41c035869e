/*
 * Shows a music screen whose bottom playback bar mirrors the playlist state that BaseMediaActivity
 * delivers through onPlaylistSelected, while the bar's buttons and swipe gesture call back into
 * that base class's onPlay, onPauseMedia, onSkipNext and onSkipPrevious. onCreate injects
 * dependencies, inflates the binding and wires the listeners, and every later callback relies on
 * that binding. The playing flag is refreshed from each state update and decides what the next tap
 * on the play button does. The thumbnail's pixel size and corner radius are resolved once, on the
 * first playing state, and reused for each later Glide load.
 */
package de.lorletec.ui.music;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.common.views.SwipeToDismissTouchListener;
import de.lorletec.music.ui.BaseMediaActivity;
import de.mcshape.R;

import model.PlaylistItem;

import app.binding.MusicViewBinding;

import dagger.android.AndroidInjection;

import app.ui.ViewAnimations;
import app.ui.ViewUtils;

public class MusicActivity extends BaseMediaActivity {

    /**
     * Marker value: while artSize equals it, the art dimensions have not been resolved yet.
     */
    public static final int DEFAULT_VALUE = 0;

    private MusicViewBinding binding;
    private ActionBar actionBar;

    /**
     * Both stay 0 until the first playing state, then hold the pixel size and corner radius passed
     * to Glide for the thumbnail.
     */
    private int artSize;
    private int artRadius;
    /**
     * Whether the song the bar shows plays now: the play button pauses it, else plays.
     */
    private boolean playing;

    /**
     * Only onPlaylistSelected refreshes the flag, so a tap acts on the state most recently
     * delivered there.
     */
    private void onPlayPauseClicked(View v) {
        if (playing) {
            onPauseMedia();
        } else {
            onPlay();
        }
    }

    private void onPreviousClicked(View v) {
        onSkipPrevious();
    }

    private void onNextClicked(View v) {
        onSkipNext();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupSwipeListener() {
        // A swipe on the playback bar always dismisses it, because canDismiss returns true for any
        // token. Dismissing skips to the next track and hides the bar. The bar slides back in only
        // when a later state is playing and the bar is not visible.
        final SwipeToDismissTouchListener touchListener =
                new SwipeToDismissTouchListener(binding.playbackLayout, null,
                        new SwipeToDismissTouchListener.DismissCallbacks() {
                            @Override
                            public boolean canDismiss(Object token) {
                                return true;
                            }

                            @Override
                            public void onDismiss(View view, Object token) {
                                onSkipNext();
                                binding.playbackLayout.setVisibility(View.GONE);
                            }
                        });
        binding.playbackLayout.setOnTouchListener(touchListener);
    }

    /**
     * Opens this screen from the given activity with no extras.
     */
    public static void start(Activity from) {
        from.startActivity(new Intent(from, MusicActivity.class));
    }

    @Override
    protected void onPlaylistSelected(PlaylistItem state) {

        // A null state only hides the bar and leaves the playing flag as it was.
        if (state == null) {
            binding.playbackLayout.setVisibility(View.GONE);
            return;
        }
        playing = state.isPlaying();

        // INVISIBLE rather than GONE keeps the button's space in the layout, so the bar's other
        // views do not shift when a track has no neighbour.
        if (state.hasNext()) {
            binding.nextButton.setVisibility(View.VISIBLE);
        } else {
            binding.nextButton.setVisibility(View.INVISIBLE);
        }

        if (state.hasPrevious()) {
            binding.prevButton.setVisibility(View.VISIBLE);
        } else {
            binding.prevButton.setVisibility(View.INVISIBLE);
        }

        // Only a playing state refreshes the title, description and art. A paused state just swaps
        // the icon, so the bar keeps showing the last playing track's text.
        if (state.isPlaying()) {
            // The slide-in runs only when the bar is hidden, so repeated playing updates do not
            // replay the animation.
            if (binding.playbackLayout.getVisibility() != View.VISIBLE) {
                ViewAnimations.slideInFromBottom(binding.playbackLayout);
            }
            binding.playButton.setImageResource(R.drawable.exo_controls_pause);
            binding.titleView.setText(state.getTitle());
            binding.descriptionView.setText(state.getDescription());
            // For example, the first playing state finds artSize at 0 and resolves song_art_size
            // and an 8 dp radius. Later states skip this step.
            if (artSize == DEFAULT_VALUE) {
                artSize = ViewUtils.getDimension(getResources(), R.dimen.song_art_size);
                artRadius = ViewUtils.dpToPx(getResources(), 8);
            }

            // The image is sized to artSize, center-cropped and then rounded. ic_song is shown
            // when the load fails (error) or when the art URL is null (fallback).
            Glide.with(this)
                    .load(state.getArtUrl())
                    .override(artSize)
                    .transform(new CenterCrop(), new RoundedCorners(artRadius))
                    .error(R.drawable.ic_song)
                    .fallback(R.drawable.ic_song)
                    .into(binding.thumbnailView);
        } else {
            binding.playButton.setImageResource(R.drawable.exo_controls_play);
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The localized context is passed to super, so the resources this activity loads are
        // resolved through it.
        super.attachBaseContext(BaseLorleTecApp.createLocalizedContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected members are set before the base
        // class's own setup uses them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        binding = MusicViewBinding.inflateWithoutParent(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.playButton.setOnClickListener(this::onPlayPauseClicked);
        binding.nextButton.setOnClickListener(this::onNextClicked);
        binding.prevButton.setOnClickListener(this::onPreviousClicked);

        setSupportActionBar(binding.toolbar);
        actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setupSwipeListener();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow first pops any fragment on the back stack and finishes the activity only
        // when the stack is empty.
        if (item.getItemId() == android.R.id.home) {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() == 0) {
                finish();
            } else {
                fm.popBackStack();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getContainerId() {
        // Container id that this activity hands to BaseMediaActivity.
        return R.id.content;
    }
}
