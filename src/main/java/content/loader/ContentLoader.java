package content.loader;

import android.content.res.Resources;
import android.util.SparseArray;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.api.model.ProjectSettingsLoadResult;
import de.lorletec.core.api.RequestParams;
import de.lorletec.core.db.model.Categories;
import de.lorletec.core.db.model.PoiSimple;
import de.lorletec.core.db.model.ServiceItem;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.category.CategoriesJob;
import de.lorletec.core.jobs.news.GetNewsCitiesJob;
import de.lorletec.core.jobs.project.ProjectServicesJob;
import de.lorletec.core.jobs.project.ProjectSettingsJob;
import de.lorletec.core.jobs.user.CountriesJob;
import de.lorletec.core.model.user.CountriesAndLanguages;
import de.mcshape.R;

import app.category.CategoriesRequest;
import app.network.ErrorResult;
import app.network.PermissionCheck;
import app.session.UserDataRepository;
import app.ui.EmptyUtils;

import core.requests.CountRequest;
import core.requests.UnreadCountRequest;

import poi.GetPoiListEvent;

import project.GetDefaultProjectServicesEvent;
import project.GetProjectDataEvent;

import store.AppPreferences;

import project.DefaultService;

import userprofile.EventCity;

import types.ActivityTypeProvider;
import types.CategoryType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** This class loads categories, services and project data and acts as an event bus listener delivering the results.
 * The caller does not need to register at the event bus itself, but instead passes a callback
 * which is called when results are delivered. */
public class ContentLoader {

    public static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);

    /** Receives the result. The {@code value} field may hold a value the caller handed in. */
    public static class Callback<T> {
        /**
         * For key 101, the first queued callback must carry the profile here; refreshUserCounters
         * updates that object and dereferences it without a null check.
         */
        public T value;

        /** receives the result */
        public void onResult(T result, int statusCode, boolean inProgress) {

        }
    }

    protected AppPreferences preferences;

    protected JobManager jobQueue;

    /**
     * callbacks, requestTokens and payloads share request keys: 100 categories, 102 photos, 103
     * videos, 104 POIs, 105 services, 107 logo, 108 countries, 109 cities.
     */
    protected SparseArray<Callback<?>> callbacks;
    /**
     * Only the latest token per key is kept. A result with any other requestId is dropped, so a
     * newer request supersedes an older one.
     */
    protected SparseArray<String> requestTokens;
    protected SparseArray<Object> payloads;

    private EventBus eventBus;

    /**
     * Keys 101, 107, 108 and 109 use queues, where every waiting callback is notified. The
     * callbacks array holds only one callback per key.
     */
    private ConcurrentHashMap<Integer, ConcurrentLinkedQueue<Callback>> pendingQueues;

    /**
     * -1 means the count has not arrived; refreshUserCounters waits until both are non-negative.
     */
    public AtomicInteger photoCount;
    public AtomicInteger videoCount;

    private AtomicReference<String> logoCloudinaryId;

    private AtomicBoolean countersPending;
    private AtomicBoolean logoLoading;
    private AtomicBoolean countriesLoading;

    public ContentLoader(JobManager jobQueue, AppPreferences preferences, EventBus eventBus) {
        this.jobQueue = jobQueue;
        this.preferences = preferences;
        this.eventBus = eventBus;
        // check so that the listener does not get registered twice
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        callbacks = new SparseArray<>();
        payloads = new SparseArray<>();
        requestTokens = new SparseArray<>();
        photoCount = new AtomicInteger(-1);
        videoCount = new AtomicInteger(-1);

        logoCloudinaryId = new AtomicReference<>(preferences.getString("APP_LOGO_WATERMARK", ""));
        countersPending = new AtomicBoolean();
        logoLoading = new AtomicBoolean();
        countriesLoading = new AtomicBoolean();

        // callbacks waiting for a pending request, by request key
        pendingQueues = new ConcurrentHashMap<>();
    }

    /**
     * Sorts in descending order, e.g. orders 1, 5, 3 become 5, 3, 1.
     */
    private static int compareByOrder(Categories o1, Categories o2) {
        return -Integer.compare(o1.order, o2.order);
    }

    /** Queues a callback for the given key and optionally creates a new request token for it.
     *
     * @param key number identifying the kind of request
     * @param callback the callback to queue, may be null
     * @param registerWithToken true to create and store a new request token
     * @return the new request token, or null if none was created
     */
    private String registerCallback(int key, Callback callback, boolean registerWithToken) {
        // A null callback is not queued, but a token can still be created for the request.
        if (callback != null) {
            ConcurrentLinkedQueue<Callback> pendingQueue = pendingQueues.get(key);
            if (pendingQueue == null) {
                pendingQueue = new ConcurrentLinkedQueue<>();
                pendingQueues.put(key, pendingQueue);
            }
            pendingQueue.add(callback);
        }

        if (registerWithToken) {
            String requestToken = UUID.randomUUID().toString();
            // Replaces any earlier token for this key, so replies to the earlier request fail the
            // token check.
            requestTokens.put(key, requestToken);
            return requestToken;
        }

        return null;
    }

    /**
     * Called after each count arrives and does nothing until both counts are known. Removing the
     * queue means each waiting callback is served at most once. The first callback is notified
     * only when the counts changed; the others are always notified with the same profile.
     */
    private synchronized void refreshUserCounters() {
        int photos = photoCount.get();
        int videos = videoCount.get();
        if (photos < 0 || videos < 0) return;

        ConcurrentLinkedQueue<Callback> pendingQueue = pendingQueues.remove(101);
        if (!EmptyUtils.isEmpty(pendingQueue)) {
            Callback<UserProfile> profileCallback = pendingQueue.poll();
            UserProfile usp = profileCallback.value;
            if (usp.photoCount != photos || usp.videoCount != videos) {
                // update the callback with the new user profile
                usp.photoCount = photos;
                usp.videoCount = videos;
                usp.asyncUpdate();
                profileCallback.onResult(usp, 1, true);
            }
            // also send this further to possible other listeners
            for (Callback cb : pendingQueue) {
                cb.onResult(usp, 1, true);
            }
        }

        // Cleared even when no callback was waiting.
        preferences.remove("USER_COUNTERS");
        countersPending.set(false);
    }

    /**
     * Returns null for stale results. The token is not consumed, so repeated replies to the same
     * request all reach the callback.
     */
    protected <T> Callback<T> findCallback(int key, ErrorResult result) {
        // check if the result we received relates to the callback we want to call
        String requestToken = requestTokens.get(key);
        if (requestToken == null || !requestToken.equals(result.key)) {
            return null;
        }

        return (Callback<T>) callbacks.get(key);
    }

    /**
     * Load categories for POIs or news. This looks at the local database first and, if needed,
     * also requests the categories from the server.
     *
     * @param type whether news or POI categories should be loaded
     * @param typeProvider whether news or events categories should be loaded for news
     * @param allLevels passed on to the server request
     * @param contentCode when set, the POI category is added to article categories
     * @param resources resources to be used for added categories
     * @param key the search term; local results are only delivered when it is empty
     * @param callback callback to receive the result data
     */
    public void loadCategories(CategoryType type, ActivityTypeProvider typeProvider, boolean allLevels, String contentCode, Resources resources, String key, Callback<ArrayList<Categories>> callback) {

        // 1) first retrieve local data
        ArrayList<Categories> categories = UserDataRepository.queryCategories(type, typeProvider, false, key);

        // A non-empty key always goes to the server and never delivers local data. With an empty
        // key, only the article and event flags can turn loading off.
        boolean load = true;

        if (EmptyUtils.isEmpty(key)) {
            // manually add the POI category
            if (ActivityTypeProvider.article.equals(typeProvider) && !EmptyUtils.isEmpty(contentCode)) {
                categories.add(Categories.poiCategory(resources));
                // Sorting happens before the personal trainer entry is added, so that entry always
                // ends up last.
                Collections.sort(categories, (o1, o2) -> compareByOrder(o1, o2));
            }

            // the personal trainer category is added manually
            if (CategoryType.poi.equals(type) && BaseLorleTecApp.isBetaBuild()) {
                Categories cat = new Categories();
                cat.id = "PERSONAL_TRAINER";
                cat.title = resources.getString(R.string.personal_trainers);
                cat.type = CategoryType.poi;
                categories.add(cat);
            }

            // deliver the local data if there is any
            if (!EmptyUtils.isEmpty(categories)) {
                // Local data arrives with inProgress false; the server result follows later
                // through onGetCategoryListEvent.
                callback.onResult(categories, 1, false);
            }

            // 2) check whether the server has to be asked
            if (ActivityTypeProvider.article.equals(typeProvider)) {
                load = preferences.isUpdateNeeded("CATEGORIES_NEWS");
            } else if (ActivityTypeProvider.event.equals(typeProvider)) {
                load = preferences.isUpdateNeeded("CATEGORIES_EVENTS");
            }
        }

        if (load) {
            // key is passed in the contentCode position and becomes the request key; contentCode
            // itself is not sent.
            loadCategoriesFromServer(type, typeProvider, allLevels, key, callback);
        }
    }

    public void loadCategoriesFromServer(CategoryType type, ActivityTypeProvider typeProvider, boolean allLevels, String contentCode, Callback<ArrayList<Categories>> callback) {
        // Key 100 is shared with loadNewsCategories, so a later call of either replaces this
        // callback and token.
        String requestToken = registerCallbackWithPayload(100, callback, type);
        jobQueue.addJobInBackground(CategoriesJob.newParams(requestToken)
                .setType(type)
                .setFlat(!allLevels)
                .setContentType(typeProvider)
                .withKey(contentCode)
                .setPlaceId("title,desc,order_number,parent,project,sub_project,sub_sub_project,poi_department").build()
        );
    }

    /**
     * Returns the list of available countries and languages. If there are none stored or
     * they are older than an hour, they are also loaded from the server.
     *
     * @param timed true to load from the server right away
     * @param callback the callback to receive the result
     */
    public void loadCountriesAndLanguages(boolean timed, Callback<CountriesAndLanguages> callback) {
        // Skips the stored data and goes straight to the server.
        if (timed) {
            countriesLoading.set(true);
            String token = registerCallback(108, callback, true);
            jobQueue.addJobInBackground(new CountriesJob(token));
            return;
        }
        UserDataRepository.loadCountriesAndLanguages(new Callback<CountriesAndLanguages>() {
            @Override
            public void onResult(CountriesAndLanguages data, int statusCode, boolean inProgress) {
                if (data.isEmpty()) {
                    // load forcibly
                    countriesLoading.set(true);
                    String token = registerCallback(108, callback, true);
                    jobQueue.addJobInBackground(new CountriesJob(token));
                } else {
                    if (callback != null) {
                        callback.onResult(data, statusCode, inProgress);
                    }
                    // reload when the stored list is older than an hour
                    if (preferences.isStale("COUNTRY_LANG_LOADED", ONE_HOUR_MILLIS)) {
                        countriesLoading.set(true);
                        // The callback already got the stored data above, so it is called a second
                        // time with the server result.
                        String token = registerCallback(108, callback, true);
                        jobQueue.addJobInBackground(new CountriesJob(token));
                    }
                }
            }
        });
    }

    /**
     * This method returns the list of available cities for news.
     * @param callback to get the result
     */
    public void loadEventCities(final Callback<ArrayList<String>> callback) {
        // Stored cities come first. If the flag is set, the server reply follows; if there are no
        // stored cities and no flag, the caller gets exactly one empty list.
        final ArrayList<EventCity> all = UserDataRepository.getAllStringEntries();
        if (!EmptyUtils.isEmpty(all)) {
            callback.onResult(EventCity.sortedTitles(all), 1, false);
        }
        if (preferences.getBoolean("EVENTS_CITIES")) {
            String requestToken = registerCallback(109, callback, true);
            jobQueue.addJobInBackground(new GetNewsCitiesJob(requestToken));
        } else if (EmptyUtils.isEmpty(all)) {
            callback.onResult(new ArrayList<>(), 1, false);
        }
    }

    /**
     * Loads news categories from the server.
     *
     * @param params Parameter for getting all news categories or all POI news categories
     */
    public void loadNewsCategories(RequestParams params, String query, Callback<List<Categories>> callback) {
        // Shares key 100 with loadCategoriesFromServer; the payload records the news type.
        String requestToken = registerCallbackWithPayload(100, callback, CategoryType.news);
        jobQueue.addJobInBackground(CategoriesJob.newParams(requestToken)
                .setType(CategoryType.news)
                .setContentType(ActivityTypeProvider.article)
                .withKey(query)
                .setPoiId(params.poiId)
                .setFlat(false)
                .setProject(params.project)
                .setSubProject(params.subProject)
                .setSubSubProject(params.subSubProject)
                .setPlaceId("title,media,desc,order_number,parent,project,sub_project,sub_sub_project,poi_department").build()
        );
    }

    /**
     * Checks if we have a new version of the logo from the project settings.
     * A request is sent at most every 5 minutes; the callback receives the cloudinary id of the logo.
     */
    public void loadProjectLogo(final Callback<String> callback) {
        // While expired, each call sends a new request with a new token. Only the newest reply
        // passes the check, yet it answers every queued callback.
        if (preferences.isStale("APP_LOGO_WATERMARK_TIME", 300000L)) {
            logoLoading.set(true);
            String requestToken = registerCallback(107, callback, true);
            jobQueue.addJobInBackground(ProjectSettingsJob.newParams(requestToken)
                    .setProjectIds("prj::YOUR-PROJECT-ID", null)
                    .setFields("settings.logo.cloudinary_id")
                    .build());
        } else if (!logoLoading.get()) {
            // The cached id is returned at once, with no request.
            callback.onResult(logoCloudinaryId.get(), 1, true);
        } else {
            // A refresh is running, so the caller waits for onGetProjectDataEvent.
            registerCallback(107, callback, false);
        }
    }

    /**
     * Replaces any earlier callback and token for this type.
     */
    protected String registerResult(int loaderType, Callback callback) {
        // register callback for result
        callbacks.put(loaderType, callback);
        // make the request token & register callback for the request
        String requestToken = UUID.randomUUID().toString();
        requestTokens.put(loaderType, requestToken);
        return requestToken;
    }

    /**
     * Caches the request token and a payload
     * @param requestType the key to use
     * @param callback the callback
     * @param payload to store with it
     * @return the request token to be used for the request
     */
    protected String registerCallbackWithPayload(int requestType, Callback callback, Object payload) {
        callbacks.put(requestType, callback);
        // A null payload keeps whatever payload was stored earlier for this key.
        if (payload != null) {
            payloads.put(requestType, payload);
        }
        // make the request token & register callback for the request
        String requestToken = UUID.randomUUID().toString();
        requestTokens.put(requestType, requestToken);
        return requestToken;
    }

    /**
     * Loads the services from the local db, or from the server when a project is selected.
     *
     * @param callback receives the list of available services
     */
    public void loadDefaultServices(final Callback<ArrayList<ServiceItem>> callback) {
        if (!preferences.hasProjectSelected()) {
            // Without a selected project, stored items are delivered at once and no request is
            // made.
            callback.onResult(UserDataRepository.getAllServiceItems(), 1, false);
        } else {
            String requestToken = registerCallbackWithPayload(105, callback, null);
            jobQueue.addJobInBackground(new ProjectServicesJob(requestToken));
        }
    }

    public void updateUserCounters(UserProfile usp) {
        // Null leaves the counts unchanged. Setting them here notifies no one; only the count
        // events call refreshUserCounters.
        if (usp == null) return;
        photoCount.set(usp.photoCount);
        videoCount.set(usp.videoCount);
    }

    /** receive the result of loading categories */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCategoryListEvent(CategoriesRequest event) {
        Callback<List<Categories>> callback = findCallback(100, event);
        if (callback != null) {
            // true ^ event.loading equals !event.loading, so a loading reply reports inProgress
            // false.
            callback.onResult((List<Categories>) event.value, 1, true ^ event.showToast);
        }
    }

    /** receive the result of loading countries and languages */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCountriesAndLanguagesJobEvent(CountriesJob.CountriesLoader event) {
        // check if the result we receive corresponds to the latest request
        String requestToken = requestTokens.get(108);
        if (requestToken == null || !requestToken.equals(event.key)) {
            return;
        }
        // The token is removed, so a duplicate reply is ignored.
        requestTokens.remove(108);
        // call all queued callbacks when we received the result
        ConcurrentLinkedQueue<Callback> pendingQueue = pendingQueues.remove(108);
        countriesLoading.set(false);
        // There is no queue when every request for this key was made with a null callback.
        if (EmptyUtils.isEmpty(pendingQueue)) return;

        for (Callback callback : pendingQueue) {
            callback.onResult(event.value, 1, true);
        }
    }

    /** Receives the default services list and stores it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDefaultProjectServicesEvent(GetDefaultProjectServicesEvent event) {
        Callback<ArrayList<ServiceItem>> callback = findCallback(105, event);
        if (callback == null) return;

        ArrayList<ServiceItem> serviceItems = new ArrayList<>();
        // Null or empty data yields an empty list, which still replaces the stored items.
        if (!EmptyUtils.isEmpty((Collection) event.value)) {
            for (DefaultService defaultService : (List<DefaultService>) event.value) {
                serviceItems.add(new ServiceItem(defaultService));
            }
        }

        // Stored items are replaced before the callback runs.
        UserDataRepository.replaceServiceItems(serviceItems);

        preferences.markServicesLoaded();
        callback.onResult(serviceItems, 1, true);
    }

    /** receive the result of loading news cities */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNewsCitiesEvent(GetNewsCitiesJob.CitiesResult event) {
        if (consumeToken(109, event)) return;

        preferences.remove("EVENTS_CITIES");
        ArrayList cities = (ArrayList) event.value;

        // The queue is removed so each waiting callback is handed over once; it is null when
        // nothing was queued.
        UserDataRepository.replaceSearchEntries(cities, pendingQueues.remove(109));
    }

    /** receives a list of POIs */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPoiListEvent(GetPoiListEvent event) {
        Callback<ArrayList<PoiSimple>> callback = findCallback(104, event);
        if (callback == null) return;

        ArrayList<PoiSimple> results = PoiSimple.fromList((List) event.value);
        callback.onResult(results, 1, true);
        // The callback gets the list before it is stored.
        UserDataRepository.replacePoiSimple(results);
        preferences.remove("POI");
    }

    /* updates the latest logo*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProjectDataEvent(GetProjectDataEvent event) {

        String requestToken = requestTokens.get(107);

        if (requestToken == null || !requestToken.equals(event.key)) {
            return;
        }

        ProjectSettingsLoadResult result = (ProjectSettingsLoadResult) event.value;
        // If any level is missing, the id becomes empty and replaces the stored one.
        String logoId = result != null && result.project != null
                && result.project.settings != null && result.project.settings.logo != null
            ? result.project.settings.logo.cloudinary_id
            : "";

        if (!logoCloudinaryId.get().equals(logoId)) {
            preferences.putString("APP_LOGO_WATERMARK", logoId);
            logoCloudinaryId.set(logoId);
        }

        preferences.remove("APP_LOGO_WATERMARK_TIME");
        // Cleared before notifying, so a callback that calls loadProjectLogo again is not queued
        // into a queue that was already removed.
        logoLoading.set(false);

        ConcurrentLinkedQueue<Callback> pendingQueue = pendingQueues.remove(107);
        if (EmptyUtils.isEmpty(pendingQueue)) return;

        for (Callback<String> callback : pendingQueue) {
            callback.onResult(logoId, 1, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserPhotoCountEvent(CountRequest event) {
        String requestToken = requestTokens.get(102);
        // The token is not consumed; every matching count reply updates the value.
        if (requestToken == null || !requestToken.equals(event.key) || event.value == null) {
            return;
        }
        // data must be an Integer, or the cast throws.
        photoCount.set((Integer) event.value);
        refreshUserCounters();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserVideoCountEvent(UnreadCountRequest event) {
        String requestToken = requestTokens.get(103);
        if (requestToken == null || !requestToken.equals(event.key) || event.value == null) {
            return;
        }
        videoCount.set((Integer) event.value);
        refreshUserCounters();
    }

    /** Checks if this result belongs to the latest request and consumes its token.
     * @return true if the result is not valid anymore (should thus be ignored) */
    protected boolean consumeToken(int key, PermissionCheck r) {
        String requestToken = requestTokens.get(key);
        if (requestToken == null || !requestToken.equals(r.key)) {
            return true;
        }
        requestTokens.remove(key);
        return false;
    }

    /**
     * Clears the stored callbacks and the tokens and cancels the pending jobs
     */
    public void clearCaches() {
        // After clearing, late replies fail the token check and queued callbacks are never called.
        // Counts, logo id and loading flags are kept.
        callbacks.clear();
        payloads.clear();
        ArrayList<String> tokens = new ArrayList<>();
        for (int i = 0; i < requestTokens.size(); i++) {
            tokens.add(requestTokens.valueAt(i));
        }
        if (!tokens.isEmpty()) {
            jobQueue.cancelJobsInBackground(null, TagConstraint.ANY, tokens.toArray(new String[0]));
        }
        requestTokens.clear();
        pendingQueues.clear();
    }
}
