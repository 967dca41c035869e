/*
 * Builds one info entry for the profile section chosen by mode and shows it as the only item in
 * pagedList, ignoring the page number. Appearance mode attaches a Profile carrying the appearance
 * data. The workout and nutrition modes use the matching text. Every other mode uses the
 * description plus either influencer booking and social fields or the sports text.
 */
package app.profile.feed;

import app.profile.ProfileType;
import app.profile.fields.FeedEntry;
import app.profile.stream.ProfileStreamAdapter;

import de.lorletec.core.model.user.Profile;

import java.util.ArrayList;
import java.util.List;

public class ProfileInfoPage extends ProfileFeedFragment {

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
        FeedEntry item = new FeedEntry(mode);
        if (isPersonal) {
            // On a personal page, the appearance data is loaded again before any of its fields are
            // read.
            userProfile.appearanceData.load();
        }
        switch (mode) {
            case MODE_APPEARANCE:
                item.owner = new Profile();
                item.owner.appearance_data = userProfile.appearanceData.toAppearance();
                break;
            case MODE_INFO_WORKOUT:
                item.comment = userProfile.profileRecord.workoutStr;
                break;
            case MODE_INFO_NUTRITION:
                item.comment = userProfile.profileRecord.nutritionStr;
                break;
            default: {
                // For influencers, the generic FeedEntry slots carry other data: the contact
                // person goes in userName, the phone in dateText, and the two social counts in the
                // like and comment counts.
                if (userProfile.profileRecord.profession == ProfileType.influencer) {
                    item.comment = userProfile.profileRecord.description;
                    item.userName = userProfile.appearanceData.booking_contact_person;
                    item.dateText = userProfile.appearanceData.booking_phone;

                    item.likeCount = userProfile.appearanceData.fb_count;
                    item.commentCount = userProfile.appearanceData.ig_count;
                } else {
                    item.comment = userProfile.profileRecord.description;
                    item.countText = userProfile.appearanceData.sports;
                }
            }
        }


        items.add(item);
        ((ProfileStreamAdapter) pagedList.adapter).profile = profile;
        pagedList.setItems(items);
    }
}
