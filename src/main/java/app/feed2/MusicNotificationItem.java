/*
 * Exposes a music-notification entry through the Dimensions interface. getWidth returns the fixed
 * title string resource, getHeight the id and getUrl the label. Visibility follows whether the
 * session's project data allows music.
 */
package app.feed2;

import app.callback.Dimensions;
import app.session.UserSession;
import de.mcshape.R;

public class MusicNotificationItem implements Dimensions {

    private int id;
    private String label;
    private int titleResId;
    private UserSession settings;

    public MusicNotificationItem(int id, String label, UserSession settings) {
        this.id = id;
        this.label = label;
        this.titleResId = R.string.music_player_notifications;
        this.settings = settings;
    }

    @Override
    public int getWidth() {
        return titleResId;
    }

    @Override
    public boolean isVisible() {
        return settings.getProjectData().isMusicAllowed();
    }

    @Override
    public int getHeight() {
        return id;
    }

    @Override
    public String getUrl() {
        return label;
    }
}
