package app.profile.stream;

import app.profile.feed.FeedMode;

/**
 * What the profile header and its feed tell the screen that shows them: clicks on the header's
 * parts (avatar, followers, following, place, photos, videos, my stuff), the tab chosen, and when
 * content or the feed opens. The profile screens (BaseProfileFragment) implement it; a host that
 * offers no such action leaves the default, which does nothing.
 */
public interface StreamCallbacks {

    void onShowFeed(boolean toClubTab);

    void onContentOpened();

    void onFeedModeSelected(FeedMode mode);

    void onShowStream(boolean customFeed);

    void onFollowersClicked();

    void onFollowingClicked();

    void onShareClicked();

    void onAvatarClicked();

    void onMessageClicked();

    void onHeaderClicked();

    default void onModeSelected(FeedMode mode) {
        onFeedModeSelected(mode);
    }

    default void onEditPoiClicked(boolean editable) {
    }

    default void onPoiClicked(boolean editable) {
    }

    default void onMyProfileClicked() {
    }

    default void onPhotosClicked() {
    }

    default void onVideosClicked() {
    }

    default void onFocusModeShown() {
    }

    default void notifyLookingChanged() {
    }

    /** The feed's "what's on your mind" row was clicked. */
    default void onWhatsOnYourMindClicked() {
        onHeaderClicked();
    }
}
