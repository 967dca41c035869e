/*
 * Keeps the sessions behind a video-call grid and binds each one to a tile built in code. addPeer,
 * removePeer and updateMedia find a session by origin, change the list and notify the adapter.
 * Adding or removing also recomputes labels and calls relayout, which passes the tile count to the
 * layout manager and then rebinds everything. A tile's height is the grid's height divided by
 * rows(), so every rebind after a change in count or orientation resizes the tiles. Each holder
 * connects the shown session's sink to its renderer, and release frees all renderers and sessions.
 */
package room;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.CallSettings;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;
import app.video.PeerSink;
import app.webrtc.signaling.OfferMessage;
import app.webrtc.signaling.PeerInfo;
import app.webrtc.signaling.PeerSession;
import chat.SyncListener;
import de.obnotro.ui.VideoGridLayoutManager;
import recycler.RecyclerSelector;
import render.RendererUtils;

/**
 * The tiles of a video call: the own one first (origin "isMe"), then one per participant whose
 * session is up. A tile shows the participant's video, or his avatar while his video is off or
 * no frame came yet, and his name; the own tile has buttons to switch the camera and the
 * microphone, reported to the listener (onSuccess for video, onFailure for audio). The grid's
 * layout follows the number of tiles and the orientation.
 */
public class CallManager extends RecyclerSelector.AdapterBase<PeerSession, CallManager.ViewHolder> {

    public static final String LOCAL_ORIGIN = "isMe";

    private final Context context;
    private final String baseUrl;
    private final RecyclerView gridView;
    private final VideoGridLayoutManager layoutManager;
    private final EglBase.Context eglContext;
    private final SyncListener listener;
    private final CallSettings callSettings;
    private final PeerSession localSession;
    /**
     * Avatar URL per origin, resolved against baseUrl when a peer is added, read in bind, and
     * dropped in removePeer.
     */
    private final Map<String, String> avatarUrls = new HashMap<>();
    /**
     * Every holder that has been created, so release can free each renderer, including those of
     * holders not currently attached.
     */
    private final List<ViewHolder> holders = new ArrayList<>();
    /**
     * Chooses the row formula in rows() and is passed to the layout manager in relayout.
     */
    private boolean landscape;

    public CallManager(Context context, String baseUrl, RecyclerView gridView, VideoGridLayoutManager layoutManager,
                       EglBase.Context eglContext, String roomId, String cachePath, String authToken, String userId,
                       SyncListener listener, CallSettings callSettings, boolean landscape, boolean videoEnabled,
                       boolean audioEnabled) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.gridView = gridView;
        this.layoutManager = layoutManager;
        this.eglContext = eglContext;
        this.listener = listener;
        this.callSettings = callSettings;
        this.landscape = landscape;
        localSession = new PeerSession(true, null, userId);
        localSession.videoEnabled = videoEnabled;
        localSession.audioEnabled = audioEnabled;
        // The own session is added before any peer, so it sits at position 0; removePeer ignores
        // local sessions, so it stays there.
        items.add(localSession);
    }

    /**
     * The sink the own camera's frames go to.
     */
    public VideoSink getLocalSink() {
        return localSession.sink;
    }

    public int getParticipantCount() {
        return items.size();
    }

    public PeerSession findPeer(String origin) {
        if (origin == null) {
            return null;
        }
        // Linear search that returns the first session whose origin equals the given one.
        for (PeerSession s : items) {
            if (origin.equals(s.origin)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Adds the participant's tile (or gives an existing one the new sink).
     */
    public void addPeer(PeerInfo peerInfo, OfferMessage offer, VideoSink sink) {
        // Stored before the duplicate check, so a repeated offer from a known origin also
        // refreshes its avatar.
        avatarUrls.put(peerInfo.origin, avatarUrl(peerInfo));
        PeerSession existing = findPeer(peerInfo.origin);
        // A known origin keeps its tile: its old resources are released and the new sink replaces
        // the old one, and only that tile rebinds while the count and layout stay the same. The
        // sink must be a PeerSink, or the cast throws ClassCastException.
        if (existing != null) {
            existing.release();
            existing.sink = (PeerSink) sink;
            notifyItemChanged(items.indexOf(existing));
            return;
        }
        PeerSession session = new PeerSession(peerInfo, offer, sink);
        items.add(session);
        // Labels are recomputed before the insert is notified, so the count already includes the
        // new session; relayout then rebinds every tile with its new height and label.
        updateLabels();
        notifyItemInserted(items.size() - 1);
        relayout();
    }

    public void removePeer(String origin) {
        PeerSession s = findPeer(origin);
        // An unknown origin or the own session is ignored, so the own tile can never be removed.
        if (s == null || s.local) {
            return;
        }
        // The index is taken before removal because notifyItemRemoved needs the old position.
        int pos = items.indexOf(s);
        s.release();
        items.remove(pos);
        avatarUrls.remove(origin);
        updateLabels();
        notifyItemRemoved(pos);
        relayout();
    }

    /**
     * The media a participant announced; null leaves it as it is.
     */
    public void updateMedia(String origin, Boolean video, Boolean audio) {
        PeerSession s = findPeer(origin);
        if (s == null) {
            return;
        }
        // A null Boolean leaves that medium as it was; the tile rebinds either way.
        if (video != null) {
            s.videoEnabled = video;
        }
        if (audio != null) {
            s.audioEnabled = audio;
        }
        notifyItemChanged(items.indexOf(s));
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        // Full rebind because every tile's height depends on rows(), which reads landscape.
        notifyDataSetChanged();
    }

    /**
     * Frees the renderers and sinks of all tiles.
     */
    public void release() {
        for (ViewHolder h : holders) {
            h.renderer.release();
        }
        holders.clear();
        for (PeerSession s : items) {
            s.release();
        }
        items.clear();
    }

    private void relayout() {
        // The layout manager gets orientation, tile count and screen width; the full notify that
        // follows makes bind recompute each tile's height.
        layoutManager.updateLayout(landscape, getItemCount(), ViewUtils.getScreenWidth(context));
        notifyDataSetChanged();
    }

    /**
     * Names are shown once more than one other participant is in the call.
     */
    private void updateLabels() {
        // Example: the own tile plus one peer gives 2 items, so no names are shown; a second peer
        // makes 3, and every tile, the own one included, shows its label.
        boolean show = items.size() > 2;
        for (PeerSession s : items) {
            s.showLabel = show;
        }
    }

    /**
     * A relative avatar path is taken from the call's server.
     */
    private String avatarUrl(PeerInfo info) {
        String url = info.avatarUrl;
        // An empty URL, a URL that already starts with http, or an empty base is returned
        // unchanged.
        if (EmptyUtils.isEmpty(url) || url.startsWith("http") || EmptyUtils.isEmpty(baseUrl)) {
            return url;
        }
        // Exactly one slash joins the two parts: a base ending in / and the path /a.png give base
        // + a.png, while a base without / and the path a.png give base/a.png.
        if (baseUrl.endsWith("/") && url.startsWith("/")) {
            return baseUrl + url.substring(1);
        }
        return baseUrl.endsWith("/") || url.startsWith("/") ? baseUrl + url : baseUrl + "/" + url;
    }

    /**
     * The rows the tiles are spread over.
     */
    private int rows() {
        // At least 1, so an empty grid still yields one row.
        int n = Math.max(getItemCount(), 1);
        // In landscape, up to 4 tiles fit in one row and more use two. In portrait, 1 or 2 tiles
        // stack in that many rows and beyond that two share a row; for example, 5 tiles give (5 +
        // 1) / 2 = 3 rows.
        if (landscape) {
            return n <= 4 ? 1 : 2;
        }
        return n <= 2 ? n : (n + 1) / 2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder h = new ViewHolder(parent.getContext());
        // Recorded at creation so release can free the renderer; the list only grows until release
        // clears it.
        holders.add(h);
        return h;
    }

    public class ViewHolder extends RecyclerSelector.BaseItemHolder<PeerSession> implements PeerSink.Listener {

        final FrameLayout tile;
        final SurfaceViewRenderer renderer;
        final ImageView avatar;
        final TextView label;
        final ImageButton videoButton;
        final ImageButton audioButton;
        /**
         * The session bound last; the click handlers and onFirstFrame act on it.
         */
        PeerSession session;

        ViewHolder(Context c) {
            super(new FrameLayout(c));
            tile = (FrameLayout) itemView;
            tile.setBackgroundColor(Color.BLACK);
            renderer = new SurfaceViewRenderer(c);
            // Tiles use fill scaling (fit false) and no renderer events; mirroring for the own
            // tile is set in bind.
            RendererUtils.init(renderer, eglContext, false, null);
            tile.addView(renderer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            avatar = new ImageView(c);
            int size = ViewUtils.dpToPx(c.getResources().getDisplayMetrics(), 96);
            tile.addView(avatar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            label = new TextView(c);
            label.setTextColor(Color.WHITE);
            tile.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
            LinearLayout buttons = new LinearLayout(c);
            videoButton = new ImageButton(c);
            videoButton.setImageResource(android.R.drawable.ic_menu_camera);
            audioButton = new ImageButton(c);
            audioButton.setImageResource(android.R.drawable.ic_btn_speak_now);
            buttons.addView(videoButton);
            buttons.addView(audioButton);
            tile.addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
            // Only the own tile reacts: it flips the flag, rebinds to update the button alpha and
            // avatar, and then reports the already toggled session.
            videoButton.setOnClickListener(v -> {
                if (session != null && session.local) {
                    session.videoEnabled = !session.videoEnabled;
                    bind(session);
                    listener.onSuccess(session);
                }
            });
            audioButton.setOnClickListener(v -> {
                if (session != null && session.local) {
                    session.audioEnabled = !session.audioEnabled;
                    bind(session);
                    listener.onFailure(session);
                }
            });
        }

        @Override
        public void bind(PeerSession item) {
            // A recycled holder detaches the previous session's sink only if that session still
            // points at this renderer, so a session already rebound to another holder keeps its
            // frames.
            if (session != null && session != item && session.sink != null && session.videoRenderer == renderer) {
                session.sink.setListener(null);
                session.sink.setTarget(null);
            }
            session = item;
            // Recorded so the check above can tell whether this holder still owns the session's
            // sink.
            item.videoRenderer = renderer;
            if (item.sink != null) {
                item.sink.setTarget(renderer);
                item.sink.setListener(this);
            }
            renderer.setMirror(item.local);
            // The avatar hides only once video is on and a frame has arrived, but the renderer is
            // visible whenever video is on, so the first frame can render while the avatar still
            // shows.
            boolean showVideo = item.videoEnabled && item.sink != null && item.sink.hasFrames();
            renderer.setVisibility(item.videoEnabled ? View.VISIBLE : View.INVISIBLE);
            avatar.setVisibility(showVideo ? View.GONE : View.VISIBLE);
            // Avatars are loaded only for other participants, and only while no video shows.
            if (!showVideo && callSettings != null && !item.local) {
                callSettings.loadAvatar(avatarUrls.get(item.origin), avatar);
            }
            label.setText(item.showLabel ? item.label : null);
            videoButton.setVisibility(item.local ? View.VISIBLE : View.GONE);
            audioButton.setVisibility(item.local ? View.VISIBLE : View.GONE);
            videoButton.setAlpha(item.videoEnabled ? 1f : 0.4f);
            audioButton.setAlpha(item.audioEnabled ? 1f : 0.4f);
            // Height is the grid's height divided by rows(); before the grid is measured (height
            // 0), the tile matches its parent. Example: 900 px in portrait with 3 tiles gives 2
            // rows of 450 px.
            int height = gridView.getHeight() > 0 ? gridView.getHeight() / rows() : ViewGroup.LayoutParams.MATCH_PARENT;
            tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

        /**
         * The first frame came: the video takes the avatar's place.
         */
        @Override
        public void onFirstFrame(PeerSink sink) {
            // Posted to the view's thread; the check drops the event if the holder was rebound to
            // another session, or the session got a new sink, in the meantime.
            itemView.post(() -> {
                if (session != null && session.sink == sink) {
                    bind(session);
                }
            });
        }
    }
}
