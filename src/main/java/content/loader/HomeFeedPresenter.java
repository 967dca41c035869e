/*
 * Loads the home screen's news, events, offers and adverts. A caller's callback is registered
 * under a numeric key, a background job tagged with the returned token is queued, and the callback
 * is answered when the matching event-bus event arrives on the main thread. Each @Subscribe
 * handler looks up its callback with findCallback for its key; keys 2 to 6 and SectionType.news's
 * value are used. Where the Boolean in payloads for a key is true, converted lists replace a
 * section's saved items in UserDataRepository. All lists are converted with one image size fixed
 * at construction.
 */
package content.loader;

import android.content.res.Resources;

import ads.AdManager;

import app.core.LocaleManager;
import app.core.ThemeColors;

import de.lorletec.AppConfig;
import de.lorletec.api.model.AdResult;
import de.lorletec.core.api.RequestParams;
import de.lorletec.core.db.model.NewsSimple;
import de.lorletec.core.jobs.advert.AdvertEvent;
import de.lorletec.core.jobs.advert.AdvertJob;
import de.lorletec.core.jobs.news.GetNewsListJob;
import de.mcshape.R;


import image.ImageSize;

import java.util.List;

import news.NewsListRequest;
import news.SimpleNewsListRequest;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.promo.DisplayLocation;

import com.birbit.android.jobqueue.JobManager;

import userprofile.FlexConfig;
import userprofile.SectionType;

import app.session.UserDataRepository;
import app.session.UserSession;

import types.ActivityTypeProvider;

import store.AppPreferences;

import app.ui.EmptyUtils;
import app.ui.ViewUtils;

public class HomeFeedPresenter extends ContentLoader {
    private ImageSize imageSize;
    private AdManager adRepository;
    private UserSession session;

    public HomeFeedPresenter(JobManager jobQueue, AppPreferences settings, org.greenrobot.eventbus.EventBus bus, Resources resources,
                             AdManager adRepository, UserSession session) {

        super(jobQueue, settings, bus);
        this.adRepository = adRepository;
        this.session = session;
        int h = ViewUtils.getDimension(resources, R.dimen.home_screen_news_height);
        // Width 0 and the home news height from resources; this size is passed to every NewsSimple
        // conversion below.
        this.imageSize = new ImageSize(0, h);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAd(AdvertEvent event) {
        // Key 4 is the one loadAds registers. The event's own ads are overwritten with the ones
        // AdManager holds for the Home location before the result is delivered, with 0 as the
        // second argument.
        Callback cb = findCallback(4, event);
        if (cb != null && event.value != null) {
            event.value.ads = adRepository.getAdsForLocation(DisplayLocation.Home);
            cb.onResult(event.value, 0, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventsEvent(requests2.NewsListRequest event) {
        Callback cb = findCallback(5, event);
        // Key 5 gets the converted list, or null when the event has no value. The handler then
        // still checks key 3, so one event can answer two callbacks.
        if (cb != null) cb.onResult(!EmptyUtils.isEmpty(event.value) ? NewsSimple.fromEvents(event.value, this.imageSize) : null, event.resId, true);

        cb = findCallback(3, event);
        if (cb != null) {
            List<NewsSimple> l = null;
            if (!EmptyUtils.isEmpty(event.value)) {
                l = NewsSimple.fromEvents(event.value, imageSize);
                // The Boolean stored in payloads for key 3 decides whether the list replaces the
                // saved events section. The empty branch below deletes saved events whatever that
                // flag holds.
                if ((Boolean) payloads.get(3)) {
                    UserDataRepository.replaceNews(l, SectionType.events);
                }
            } else UserDataRepository.deleteNewsByConfig(null, SectionType.events, false);
            cb.onResult(l, event.resId, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNewsEvent(NewsListRequest event){
        SectionType section = SectionType.news;
        // Only one callback is answered per event: the news key first, then key 3, then key 6,
        // each tried only when the previous lookup returned null.
        Callback<List<NewsSimple>> cb = findCallback(section.getValue(), event);
        if (cb != null) {
            List<NewsSimple> l = null;
            if (!EmptyUtils.isEmpty(event.value)) {
                l = NewsSimple.fromEvents(event.value, imageSize);
                if ((Boolean) payloads.get(section.getValue())) {
                    UserDataRepository.replaceNews(l, section);
                }
            } else UserDataRepository.deleteNewsByConfig(null, section, false);
            cb.onResult(l, event.resId, true);
        } else {
            cb = findCallback(3, event);
            if(cb != null){
                List<NewsSimple> l = null;
                if (!EmptyUtils.isEmpty(event.value)) {
                    l = NewsSimple.fromEvents(event.value, imageSize);
                    if ((Boolean) payloads.get(3)) {
                        // Under key 3 the list is stored in the events section, even though it
                        // arrived as a news list event.
                        UserDataRepository.replaceNews(l, SectionType.events);
                    }
                } else UserDataRepository.deleteNewsByConfig(null, SectionType.events, false);
                cb.onResult(l, event.resId, true);
            } else {
                cb = findCallback(6, event);
                if (cb != null) {
                    List<NewsSimple> l = null;
                    if (!EmptyUtils.isEmpty(event.value)) {
                        // Key 6 converts with fromNewsWithDateCreation instead of fromEvents. When
                        // its payload is true, it stores the result in the news section.
                        l = NewsSimple.fromNewsWithDateCreation(event.value, imageSize);
                        if ((Boolean) payloads.get(6)) {
                            UserDataRepository.replaceNews(l, section);
                        }
                    } else UserDataRepository.deleteNewsByConfig(null, section, false);
                    cb.onResult(l, event.resId, true);
                }
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNewsSimpleListEvent(SimpleNewsListRequest event) {
        Callback<List<NewsSimple>> cb = findCallback(SectionType.news.getValue(), event);
        if (cb != null) {
            // The list is passed on as received, without conversion or storage.
            cb.onResult(event.value, event.resId, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetOffersEvent(news2.NewsListRequest event) {
        Callback cb = findCallback(2, event);
        if (cb == null) return;
        List<NewsSimple> l = null;
        // Read before the emptiness check because here, unlike the other handlers, both replacing
        // and deleting saved offers depend on this flag.
        boolean store = (Boolean) payloads.get(2);
        if (!EmptyUtils.isEmpty(event.value)) {
            l = NewsSimple.toOffers(event.value, Integer.MAX_VALUE, imageSize);
            if (store) {
                UserDataRepository.replaceNews(l, SectionType.offers);
            }
        } else if (store) {
            UserDataRepository.deleteNewsByConfig(null, SectionType.offers, false);
        }
        cb.onResult(l, event.resId, true);
    }

    public void loadAds(Callback<AdResult> cb) {
        // 900000 ms = 15 minutes
        if (!preferences.isStale("LAST_GET_AD_DATA_TIME", 900000L)) {
            AdResult result = new AdResult();
            result.ads = adRepository.getAdsForLocation(DisplayLocation.Home);
            cb.onResult(result, 0, true);
        } else {
            // The timestamp is written before the job is queued. The callback registered under key
            // 4 is answered later by onGetAd.
            preferences.markUpdated("LAST_GET_AD_DATA_TIME");
            String token = registerResult(4, cb);
            jobQueue.addJobInBackground(new AdvertJob(token));
        }
    }

    public void loadNewsPage(ThemeColors settings, LocaleManager localeManager, int page, int limit, final Callback<List<NewsSimple>> callback) {
        // Registered with payload false, so onGetNewsEvent delivers the page without replacing the
        // saved news section; an empty page still clears it.
        String token = registerCallbackWithPayload(SectionType.news.getValue(),
                callback, false);
                GetNewsListJob.GetNewsListParams newsParams = (GetNewsListJob.GetNewsListParams) GetNewsListJob.newParams(token)
                .withSection(ActivityTypeProvider.article)
                .enableOnlyMatching().enableOnlyPublished()
                .setPageOne().setCountry("-order_number")
                .setSelect("events,title,desc_str,media.headers.cloudinary_id,event_date_interval,sections")
                .setPage(page)
                .setLimit(limit);

        // Starts with the literal "$null" and appends the project id when one is set; for example,
        // project id p7 gives "$null,p7".
        String itemId = "$null";
        if (!EmptyUtils.isEmpty(session.getSettings().projectId)) {
            itemId += "," + session.getSettings().projectId;
        }

        // Sub-project filters are set only when no category filter applies. Hidden categories are
        // excluded only when AppConfig enables category filtering and no category is set.
        RequestParams requestParams = new RequestParams(10, session);
        newsParams.withItemId(itemId).withCategoryFilter(requestParams.category)
                .setProject(requestParams.project);
        if (EmptyUtils.isEmpty(requestParams.category)) {
            newsParams.setSubProject(requestParams.subProject)
                    .setSubSubProject(requestParams.subSubProject);
        }
        if (AppConfig.useCategoryFilter && EmptyUtils.isEmpty(requestParams.category)) {
            excludeHiddenCategories(newsParams, settings.settings);
        }
        newsParams.setLanguage(localeManager.getLanguageOrDeviceLanguage());
        // The built job carries the token, which is how onGetNewsEvent later finds this callback.
        jobQueue.addJobInBackground(newsParams.build());
    }

    /**
     * Leaves out of the news the categories the project hides: training, nutrition and company
     * fitness (each by its own flag).
     */
    public static GetNewsListJob.GetNewsListParams excludeHiddenCategories(GetNewsListJob.GetNewsListParams newsParams, FlexConfig flags) {
        // Each excludeCategory call receives its flag from FlexConfig together with a fixed
        // category id. The calls are chained, and the result of the last one is returned.
        return newsParams.excludeCategory(flags.training, "cat::4833e587-9ad8-4699-89e1-c9500889ceeb")
                .excludeCategory(flags.nutrition, "cat::6e275e52-e40a-492e-958d-a2463d190860")
                .excludeCategory(flags.companyFitness, "cat::41c65cc5-b636-45c9-9aa3-4461b04a9f54");
    }
}
