/*
 * Opens app screens for each deep-link hook of DeepLinkHandler. Section and shop links are
 * forwarded to MainActivity and are ignored when the current activity is any other type. Fetched
 * news and POIs start detail activities from the activity that register saved. openWod and
 * openOffers are not overridden, so those links stay no-ops.
 */
package app.notification2;

import android.app.Activity;

import app.notification.NotificationData;

import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.news.News;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.gyms.GymDetailsActivity;
import de.lorletec.ui.magazine.MagazineDetailsActivity;
import de.lorletec.ui.wod.WodsDetailsActivity;

import app.ui.EmptyUtils;

import types.ActivityTypeProvider;

public class MainDeepLinkRouter extends DeepLinkHandler {

    @Override
    protected void openNewsCategory(Activity activity, String id) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openNews(id);
        }
    }

    @Override
    protected void openNewsMain(Activity activity) {
        // Makes the same MainActivity call as openNewsCategory, but with a null id in place of a
        // category.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openNews(null);
        }
    }

    @Override
    protected void openNewsItem(News news) {
        // News whose section type is workout_of_day opens in the WOD detail screen, and any other
        // section opens the magazine detail screen.
        if (news.getSectionType() == ActivityTypeProvider.workout_of_day) {
            WodsDetailsActivity.start(activity, news);
        } else {
            MagazineDetailsActivity.startWithNews(activity, news);
        }
    }

    @Override
    protected void openNewsWithPoi(News news) {
        // GymDetailsActivity is used only when the news has a non-empty POI id and a referenced
        // Poi object. If either is missing, the plain news screen opens instead. For example, a
        // poiId with null references still goes to openNewsItem.
        if (EmptyUtils.isEmpty(news.getPoiId()) || news.getReferences() == null || news.getReferences().getPoi() == null) {
            // there is deep link for poi but there is no poi
            // fallback open news item
            openNewsItem(news);
            return;
        }

        GymDetailsActivity.startWithNews(activity, news);
    }

    @Override
    protected void openPoiDetail(Poi poi) {
        // activity is the field set by register, and it is still held because the subscriber calls
        // this before release.
        GymDetailsActivity.startWithPoi(activity, poi);
    }

    @Override
    protected void openPoisMain(Activity activity) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openPois();
        }
    }

    @Override
    protected void openEvents(Activity activity) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openEvents();
        }
    }

    @Override
    protected void openShopMain(Activity activity) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openShopMain();
        }
    }

    @Override
    protected void openShopCategory(Activity activity, String id) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openShopCategory(id);
        }
    }

    @Override
    protected void openShopGym(Activity activity) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openShopGym();
        }
    }

    @Override
    protected void openShopProduct(Activity activity, String id) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openShopProduct(id);
        }
    }

    @Override
    protected void openWebUrl(Activity activity, NotificationData d) {
        // Forwards the notification's title and target to MainActivity.openWebUrl.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openWebUrl(d.title, d.target);
        }
    }
}
