package state;

import javax.inject.Inject;

import app.core.ThemeColors;
import app.session.UserSession;
import de.lorletec.core.db.model.ProjectData;
import de.lorletec.core.db.model.UserProfile;
import userprofile.UserProfile2;

/**
 * What the community screens read about the signed-in member in one place, as the session keeps
 * it: the member's profile, the studio settings, the project data and the theme colours.
 */
public class AppState {

    private final UserSession session;
    /**
     * The theme the screens colour themselves with.
     */
    public final ThemeColors config;
    /**
     * The signed-in member, taken when this state is created.
     */
    public final String userId;

    @Inject
    public AppState(UserSession session) {
        this.session = session;
        this.config = session.context;
        this.userId = session.getUserId();
    }

    public UserProfile getProfile() {
        return session.getUserProfile();
    }

    public UserProfile getUserProfile() {
        return session.getUserProfile();
    }

    public ProjectData getProjectData() {
        return session.getProjectData();
    }

    /**
     * The current project (its id tags uploads).
     */
    public ProjectData getProject() {
        return session.getProjectData();
    }

    /**
     * Share links are built from the project's web routes.
     */
    public ProjectData getShareConfig() {
        return session.getProjectData();
    }

    /**
     * The member's studio: its id and title, and the project it belongs to.
     */
    public UserProfile2 getLocationSettings() {
        return session.getSettings();
    }
}
