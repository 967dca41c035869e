/*
 * Chooses a specialized page fragment for each FeedMode while keeping all other pager behavior
 * from BasePagerAdapter. The choice runs inside the base constructor for each tab, and again
 * whenever a page is added later. Modes without a case fall back to the base fragment.
 */
package app.profile.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.profile.BaseProfileFragment;

import java.util.ArrayList;

import app.profile.stream.ProfileStreamAdapter;
import app.profile.stream.StreamCallbacks;
import nm.TabItem;
import app.video2.StreamVideoPlayer;

public class ModePagerAdapter extends BasePagerAdapter {

    /**
     * Accepts enabled before p, unlike the base constructor, and passes both on in the base order.
     */
    public ModePagerAdapter(Context c, ArrayList<TabItem> tabs, String uid, UserProfile profile, boolean enabled,
                            Profile p, StreamCallbacks headerBinder, BaseProfileFragment.ProfileActionListener headerHolder,
                            ProfileStreamAdapter.StreamListener listener, ProfileFeedFragment.FeedListener feedListener,
                            ArrayList<View> headerViews, ViewGroup container, StreamVideoPlayer spl) {
        super(c, tabs, uid, profile, p, enabled, headerBinder, headerHolder, listener, feedListener, headerViews, container, spl);
    }

    /**
     * Called from the base constructor, before this class's constructor body runs, so it may only
     * use state the base has already set, such as container.
     */
    @Override
    public ProfileFeedFragment createFragment(TabItem tab) {
        switch(tab.mode) {
            case MODE_INFO_PRO:
            case MODE_APPEARANCE:
            case MODE_INFO_WORKOUT:
            case MODE_INFO_NUTRITION:
                return initFragment(tab, new ProfileInfoPage());
            case MODE_APPOINTMENTS:
                WebPageFragment page = new WebPageFragment();
                // The web page draws into the adapter's container instead of inside the pager
                // page.
                page.contentContainer = container;
                return initFragment(tab, page);
            case MODE_EVENTS:
            case MODE_NEWS:
                return initFragment(tab, new NewsEventsPage());
            case MODE_COURSES:
                return initFragment(tab, new CourseSchedulePage());
            case MODE_NUTRITION:
            case MODE_WORKOUT:
            case MODE_SAVED:
                return initFragment(tab, new ProfileStreamPage());
            case MODE_BODYSCAN:
            case MODE_BODYCHECK:
                return initFragment(tab, new ProfileBodyScanFragment());
            case MODE_SERVICES:
                return initFragment(tab, new ProfileServicesPage());
            case MODE_RATINGS:
                return initFragment(tab, new ProfileRatingsPage());
            case MODE_FEED:
            case MODE_MY_FEED:
                return initFragment(tab, new ProfileFeedPage());
            case MODE_TRAINING_INFO:
                return initFragment(tab, new ProfileDetailsPage());


        }

        // Reached for the four modes without a case: MODE_MY_FEED_GALLERY, MODE_GALLERY,
        // MODE_SONGS and TYPE_WOYM.
        return super.createFragment(tab);
    }
}
