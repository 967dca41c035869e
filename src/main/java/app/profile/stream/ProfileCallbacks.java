/*
 * Declares the callbacks for user actions on a profile screen, including follow and favorite
 * changes with their new state, feed-mode selection, refresh, block and report.
 */
package app.profile.stream;

import app.profile.feed.FeedMode;

public interface ProfileCallbacks {
    void onScrollTop();

    void onBookingClicked();

    void onEditProfile();

    void onFollowClicked();

    void onMessageClicked();

    void onFollowChanged(boolean followed);

    void onShareProfile();

    void onFavoriteChanged(boolean favorite);

    void onModeSelected(FeedMode mode);

    void onRefresh();

    void onBlockClicked();

    void onReportClicked();
}
