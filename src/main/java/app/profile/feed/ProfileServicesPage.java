/*
 * Shows a profile's services, one FeedEntry per Service in order, as the items of pagedList.
 * loadPage ignores the page number and does nothing while profile is null. An empty service list
 * produces an empty page.
 */
package app.profile.feed;

import app.profile.fields.FeedEntry;

import de.lorletec.core.model.gyms.Service;

import java.util.ArrayList;
import java.util.List;

public class ProfileServicesPage extends ProfileFeedFragment {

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
        if (profile == null) return;

        List<Service> services = profile.getReferences().getServices();
        ArrayList<FeedEntry> items = new ArrayList<>(services.size());
        for (int i = 0; i < services.size(); i++) {
            items.add(new FeedEntry(services.get(i)));
        }
        pagedList.setItems(items);
    }
}
