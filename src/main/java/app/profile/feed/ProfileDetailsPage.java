/*
 * Shows a single profile-details entry. loadPage ignores the page number, gives the profile record
 * to the list's adapter and replaces the items with one FeedEntry for the current mode. The
 * adapter must be a ProfileStreamAdapter, or the cast fails.
 */
package app.profile.feed;

import app.profile.fields.FeedEntry;
import app.profile.stream.ProfileStreamAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProfileDetailsPage extends ProfileFeedFragment {
    @Override
    protected boolean usesInlinePaging() {
        return true;
    }

    @Override
    protected boolean isInfoProMode() {
        return true;
    }

    @Override
    protected void loadPage(int page) {
        if (pagedList == null) return;

        List<FeedEntry> items = new ArrayList<>();
        items.add(new FeedEntry(mode));
        ((ProfileStreamAdapter) pagedList.adapter).setProfileData(userProfile.profileRecord);
        pagedList.setItems(items);
    }
}
