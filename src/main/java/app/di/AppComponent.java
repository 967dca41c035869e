/*
 * Builds the app's shared objects lazily through Dagger providers and fills the injected fields of
 * activities, fragments, jobs, services and adapters through a class-keyed injector map. Builder
 * supplies the AppModule. The constructor chains the providers: context feeds preferences and
 * settings, the preferences feed the session and its theme, and the OkHttp client, auth
 * interceptor and Gson feed the API factory that yields each API and then each service. A
 * DoubleCheck provider builds its object on the first get() and reuses it. inject hands the app
 * the dispatcher; each later injection runs the helpers registered for that class.
 */
package app.di;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.session.EntityMapper;
import app.session.UserSession;
import app.session.UserSessionProvider;
import content.loader.ContentLoaderModule;
import content.loader.HomeFeedModule;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.BaseLorleTecApp_MembersInjector;
import de.lorletec.LorleTecApp;
import de.lorletec.LorleTecApp_MembersInjector;
import de.lorletec.core.api.ApiModule;

/**
 * The app's object graph, written as Dagger would generate it from AppModule, ApiModule and the
 * app's factories and members injectors: one provider per binding (one instance where the app
 * shares one: session, job queue, bus, API factory and APIs, services, Gson, preferences) and
 * a DispatchingAndroidInjector whose map gives each injected class (activities, fragments,
 * services, receivers, workers, adapters and jobs) the injector that sets the fields its
 * setters name, its superclasses' first.
 */
public final class AppComponent implements AndroidInjector<BaseLorleTecApp> {
    /**
     * Set from the Builder, which refuses to build without it, so it is never null here. Most
     * bindings below call one of its provide methods, and linkSessionAndTheme uses it for the
     * theme.
     */
    private final AppModule appModule;
    /**
     * These modules need no arguments and are created with the component, before the constructor
     * body runs. Their factories receive these instances, so each module object lives as long as
     * the component.
     */
    private final ApiModule apiModule = new ApiModule();
    /**
     * Used only by linkSessionAndTheme, when the session is first built.
     */
    private final EntityMapper entityMapper = new EntityMapper();
    private final ContentLoaderModule contentLoaderModule = new ContentLoaderModule();
    private final HomeFeedModule homeFeedModule = new HomeFeedModule();
    /**
     * Maps a class to a provider of its injector factory. bind in registerInjectors fills it, and
     * the constructor passes it to the dispatcher. A second bind for the same class replaces the
     * first, because HashMap.put keeps one value per key.
     */
    private final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories = new HashMap<>();
    /**
     * Assigned last in the constructor, after the map is filled. It goes to the app in inject and
     * to activities through injectBaseBindingActivity.
     */
    private final DispatchingAndroidInjector<Object> androidInjector;

    /**
     * Package-private final providers, one per binding. A provider assigned through
     * DoubleCheck.provider builds its object on the first get() and returns that same object
     * afterwards. A provider assigned a plain lambda or an unwrapped factory runs again on every
     * get().
     */
    final Provider<android.content.Context> context;
    final Provider<android.content.res.Resources> resources;
    final Provider<com.google.gson.Gson> gson;
    final Provider<org.greenrobot.eventbus.EventBus> eventBus;
    /**
     * Two different job types. jobManager is the library's JobManager, while jobQueue is the app's
     * own jobqueue.JobQueue. Many setters named for a job manager, dispatcher or runner receive
     * jobQueue, so always go by the provider passed, not the setter's name.
     */
    final Provider<com.birbit.android.jobqueue.JobManager> jobManager;
    final Provider<jobqueue.JobQueue> jobQueue;
    final Provider<store.AppPreferences> appPreferences;
    final Provider<app.settings.AppSettings> appSettings;
    final Provider<app.auth.AuthDataStore> authDataStore;
    final Provider<app.feed2.DeviceUuidFactory> deviceUuidFactory;
    /**
     * The one session of the app. Injectors pass it to fields named session, settings, prefs,
     * tracker, repository, loader and more, so all those fields hold this same object.
     */
    final Provider<app.session.UserSession> userSession;
    /**
     * Has no stored instance of its own: each get() reads the theme that the session holds at that
     * moment.
     */
    final Provider<app.core.ThemeColors> themeColors;
    final Provider<app.core.LocaleManager> localeManager;
    final Provider<app.format.EventDateFormatter> eventDateFormatter;
    final Provider<app.feed2.CustomDateFormatter> customDateFormatter;
    final Provider<app.image.ImageLoader> imageLoader;
    final Provider<app.feed2.WebUrls> webUrls;
    final Provider<app.livestream2.PusherClient> pusherClient;
    final Provider<app.feed2.ActivityActions> activityActions;
    final Provider<bus.SessionBus> sessionBus;
    final Provider<app.livestream2.EventTracker> eventTracker;
    final Provider<com.cloudinary.Cloudinary> cloudinary;
    final Provider<ads.AdManager> adManager;
    final Provider<de.lorletec.ui.home.blocks.BusManager> busManager;
    final Provider<app.callback.Dimensions> dimensions;
    final Provider<de.lorletec.Navigator> navigator;
    final Provider<content.loader.ContentLoader> contentLoader;
    final Provider<content.loader.ResultStore> resultStore;
    final Provider<content.loader.HomeFeedPresenter> homeFeedPresenter;
    /**
     * The one OkHttp client. The API factory's provider, both video player classes and the app's
     * lazy client provider all receive this provider's instance.
     */
    final Provider<okhttp3.OkHttpClient> okHttpClient;
    final Provider<app.api.AuthInterceptor> authInterceptor;
    final Provider<de.lorletec.core.api.ApiFactory> apiFactory;
    final Provider<de.lorletec.core.api.interfaces.ActivityApi> activityApi;
    final Provider<de.lorletec.core.api.interfaces.AdApi> adApi;
    final Provider<de.lorletec.core.api.interfaces.AlbumApi> albumApi;
    final Provider<de.lorletec.core.api.interfaces.AuthApi> authApi;
    final Provider<api.client.BeaconCheckinApi> beaconCheckinApi;
    final Provider<de.lorletec.core.api.interfaces.CategoryApi> categoryApi;
    final Provider<de.lorletec.core.api.interfaces.ConversationApi> conversationApi;
    final Provider<de.lorletec.core.api.interfaces.CourseApi> courseApi;
    final Provider<de.lorletec.core.api.interfaces.DeviceApi> deviceApi;
    final Provider<de.lorletec.core.api.interfaces.MibenixApi> mibenixApi;
    final Provider<de.lorletec.core.api.interfaces.HealthApi> healthApi;
    final Provider<api.client.RawRequestApi> rawRequestApi;
    final Provider<api.client.FacilityCheckinApi> facilityCheckinApi;
    final Provider<de.lorletec.core.api.interfaces.MenuApi> menuApi;
    final Provider<api.client.MusicPlaylistApi> musicPlaylistApi;
    final Provider<de.lorletec.core.api.interfaces.NewsApi> newsApi;
    final Provider<de.lorletec.core.api.interfaces.PhotosApi> photosApi;
    final Provider<de.lorletec.core.api.interfaces.PoiApi> poiApi;
    final Provider<de.lorletec.core.api.interfaces.ProfileApi> profileApi;
    final Provider<de.lorletec.core.api.interfaces.ProjectApi> projectApi;
    final Provider<de.lorletec.core.api.interfaces.RefreshTokenApi> refreshTokenApi;
    final Provider<de.lorletec.core.api.interfaces.ShopApi> shopApi;
    final Provider<de.lorletec.core.api.interfaces.SportrickApi> sportrickApi;
    final Provider<de.lorletec.core.api.interfaces.UserApi> userApi;
    final Provider<webutils.RequestItem> requestItem;
    final Provider<api.client.DeviceManager> deviceManager;
    final Provider<de.lorletec.core.api.service.ActivityService> activityService;
    final Provider<de.lorletec.core.api.service.AdService> adService;
    final Provider<de.lorletec.core.api.service.CategoryService> categoryService;
    final Provider<de.lorletec.core.api.service.ConversationService> conversationService;
    final Provider<de.lorletec.core.api.service.CourseService> courseService;
    final Provider<de.lorletec.core.api.service.HealthService> healthService;
    final Provider<de.lorletec.core.api.service.MenuService> menuService;
    final Provider<de.lorletec.core.api.service.MibenixService> mibenixService;
    final Provider<de.lorletec.core.api.service.NewsService> newsService;
    final Provider<de.lorletec.core.api.service.PhotosService> photosService;
    final Provider<de.lorletec.core.api.service.PoiService> poiService;
    final Provider<de.lorletec.core.api.service.ProjectService> projectService;
    final Provider<de.lorletec.core.api.service.UserService> userService;
    final Provider<de.lorletec.core.api.service.AuthService> authService;
    final Provider<de.lorletec.core.api.service.ProfileService> profileService;
    final Provider<api.client.IbanInfoService> ibanInfoService;

    private AppComponent(AppModule appModule) {
        // The constructor only wires providers; no bound object is built until something calls
        // get(). Java's definite-assignment rule means any provider named on a line, inside a
        // lambda or passed to create, must be assigned on an earlier line. So the order of these
        // assignments follows the dependency graph, and moving one above a provider it names will
        // not compile.
        this.appModule = appModule;
        // DoubleCheck runs provideContext on the first get() and returns that same object
        // afterwards. Almost every other binding starts from it.
        context = DoubleCheck.provider(() -> appModule.provideContext());
        // Left unwrapped, so every get() goes through ProvideResourcesProvider again.
        // homeFeedPresenter is its only user in this component.
        resources = ProvideResourcesProvider.create(appModule);
        // The app's single Gson. The API factory, authentication screens, profile jobs, the web
        // view classes and JsBridge receive this instance, some through DoubleCheck.lazy, which
        // returns the same object.
        gson = DoubleCheck.provider(GsonProvider.create(appModule));
        // A single EventBus instance. A post made through the bus a job holds reaches subscribers
        // registered on the bus a screen holds, because both are this object.
        eventBus = DoubleCheck.provider(() -> appModule.provideEventBus());
        // The lambda reads context only when it first runs, so the JobManager is created with the
        // shared context object and then kept.
        jobManager = DoubleCheck.provider(() -> appModule.provideJobManager(context.get()));
        // StoreProvider receives the context provider object itself, not its value. That is why
        // context is assigned on an earlier line.
        jobQueue = DoubleCheck.provider(StoreProvider.create(appModule, context));
        // appPreferences, appSettings, authDataStore and deviceUuidFactory each wrap one AppModule
        // call on the shared context and are built once. The session, locale manager and many
        // screens then share those instances.
        appPreferences = DoubleCheck.provider(() -> appModule.provideAppPreferences(context.get()));
        appSettings = DoubleCheck.provider(() -> appModule.provideAppSettings(context.get()));
        authDataStore = DoubleCheck.provider(() -> appModule.provideAuthDataStore(context.get()));
        deviceUuidFactory = DoubleCheck.provider(() -> appModule.provideDeviceUuidFactory(context.get()));
        // linkSessionAndTheme creates the session and its theme together inside one DoubleCheck
        // get(). DoubleCheck.get is synchronized, so a second thread asking at the same time waits
        // and then receives the finished session with its theme already set.
        userSession = DoubleCheck.provider(() -> linkSessionAndTheme());
        // This lambda returns whatever the session's context field holds at the moment of the
        // call. If that field were reassigned, later injections would see the new theme, while
        // fields injected earlier would keep the old one.
        themeColors = () -> userSession.get().context;
        // Built once from the shared preferences. The auth interceptor, the news, POI and project
        // services and many jobs receive it, often through setters named setLanguage or
        // injectLanguage.
        localeManager = DoubleCheck.provider(() -> appModule.provideLocaleManager(appPreferences.get()));
        // Built once through ProvideRoutineProvider. customDateFormatter on the next line wraps
        // this single instance, so eventDateFormatter has to be assigned first.
        eventDateFormatter = DoubleCheck.provider(ProvideRoutineProvider.create(appModule));
        customDateFormatter = DoubleCheck.provider(() -> appModule.provideCustomDateFormatter(eventDateFormatter.get()));
        imageLoader = DoubleCheck.provider(() -> appModule.provideImageLoader(context.get()));
        webUrls = DoubleCheck.provider(() -> appModule.provideWebUrls(context.get()));
        // Built once from the session, the JobQueue and Gson. The app, chat screens, LogoutJob,
        // auth service, beacon service and several detail screens share this pusher client.
        pusherClient = DoubleCheck.provider(() -> appModule.providePusherClient(userSession.get(), jobQueue.get(), gson.get()));
        // Unscoped: every get() asks AppModule for a new ActivityActions. FullScreenPlayerActivity
        // is its only user, so each injected player gets its own.
        activityActions = () -> appModule.provideActivityActions(context.get(), jobQueue.get(), userSession.get());
        // Built once around the shared EventBus. Base activities, tracked fragments and session
        // fragments all receive this one SessionBus.
        sessionBus = DoubleCheck.provider(() -> appModule.provideSessionBus(eventBus.get()));
        // Unscoped: provideEventTracker runs on every get(). BaseImageFragment receives it through
        // DoubleCheck.lazy, so each fragment keeps the first tracker it asks for.
        eventTracker = () -> appModule.provideEventTracker();
        // cloudinary is scoped so that adManager, built once from the session and this object,
        // sees one instance. Screens that take adManager then share that manager.
        cloudinary = DoubleCheck.provider(() -> appModule.provideCloudinary());
        adManager = DoubleCheck.provider(() -> appModule.provideAdManager(userSession.get(), cloudinary.get()));
        // Unscoped: every get() calls provideBusManager with the shared bus and JobQueue, and this
        // component keeps none of the results. The three import blocks and each DetailActivity
        // injection therefore each ask for a fresh one.
        busManager = () -> appModule.provideBusManager(eventBus.get(), jobQueue.get());
        // Unscoped and built by ProvideUserActivityProvider from the module and the session
        // provider. MusicService is its only user, through setMusicSettings.
        dimensions = ProvideUserActivityProvider.create(appModule, userSession);
        // Unscoped: provideNavigator runs on every get(). MibenixDetailFragment is its only user.
        navigator = () -> appModule.provideNavigator();
        // Not wrapped in DoubleCheck, so this component keeps no single ContentLoader. The factory
        // receives the module and the JobManager, preferences and bus providers.
        contentLoader = content.loader.ContentLoaderFactory.create(contentLoaderModule, jobManager, appPreferences, eventBus);
        // Scoped: the fragments and activities that take it as cache, store, loader, launcher or
        // shared storage all receive this one ResultStore.
        resultStore = DoubleCheck.provider(content.loader.ContentHelperFactory.create(contentLoaderModule));
        // Unscoped and created from the module and six providers, among them the scoped adManager
        // and session. HomeFragment is its only user, so each HomeFragment injection asks the
        // factory anew.
        homeFeedPresenter = content.loader.HomeFeedFactory.create(homeFeedModule, jobManager, appPreferences, eventBus, resources, adManager, userSession);
        // Built once from ApiModule alone. The auth interceptor is built separately on the next
        // line, and the API factory receives both.
        okHttpClient = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideOkHttpClientFactory.create(apiModule));
        // Built once from the session and locale manager providers. The API factory and the auth
        // service both receive this one interceptor.
        authInterceptor = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideAuthorizeRequestInterceptorFactory.create(apiModule, userSession, localeManager));
        // The one API factory, built from context, interceptor, client and Gson. Every API
        // provider below takes this provider, so the factory is built when the first API is
        // requested.
        apiFactory = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideApiFactoryFactory.create(apiModule, context, authInterceptor, okHttpClient, gson));
        // Each API provider wraps an ApiModule factory over apiFactory and is scoped. Each API
        // interface is therefore created once and shared by its service and by every job or screen
        // that takes the raw API.
        activityApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideActivityApiFactory.create(apiModule, apiFactory));
        adApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideAdApiFactory.create(apiModule, apiFactory));
        albumApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideAlbumApiFactory.create(apiModule, apiFactory));
        // authApi goes to the auth service and QrLoginJob. beaconCheckinApi goes to the checkout
        // and beacon data worker jobs.
        authApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideAuthApiFactory.create(apiModule, apiFactory));
        beaconCheckinApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideBeaconsApiFactory.create(apiModule, apiFactory));
        categoryApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideCategoryApiFactory.create(apiModule, apiFactory));
        conversationApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideConversationApiFactory.create(apiModule, apiFactory));
        // courseApi feeds CourseService as well as the schedule, waiting-list, ticket-count,
        // livestream watch and appointment jobs, which take the raw API.
        courseApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideCourseApiFactory.create(apiModule, apiFactory));
        deviceApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideDeviceApiFactory.create(apiModule, apiFactory));
        // mibenixApi comes from ApiModule_ProvideEventApiFactory. mibenixService,
        // GetPhotomissionsJob and ProfileExtrasJob use this instance.
        mibenixApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideEventApiFactory.create(apiModule, apiFactory));
        healthApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideHealthCheckApiFactory.create(apiModule, apiFactory));
        // rawRequestApi feeds DownloadDataWorker. facilityCheckinApi feeds both the coupon and the
        // solarium QR worker jobs.
        rawRequestApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideRawRequestApiFactory.create(apiModule, apiFactory));
        facilityCheckinApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideFacilityCheckinApiFactory.create(apiModule, apiFactory));
        menuApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideMenuApiFactory.create(apiModule, apiFactory));
        musicPlaylistApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideMusicApiFactory.create(apiModule, apiFactory));
        // newsApi backs NewsService, and it is also handed raw to the exercise jobs, CategoriesJob
        // and ProfileExtrasJob.
        newsApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideNewsApiFactory.create(apiModule, apiFactory));
        photosApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvidePhotosApiFactory.create(apiModule, apiFactory));
        poiApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvidePoiApiFactory.create(apiModule, apiFactory));
        // profileApi goes to ProfileService, the auth service and many jobs and screens that take
        // it raw, such as the routine, bank data and membership jobs.
        profileApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideProfileApiFactory.create(apiModule, apiFactory));
        projectApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideProjectApiFactory.create(apiModule, apiFactory));
        refreshTokenApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideRefreshTokenApiFactory.create(apiModule, apiFactory));
        shopApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideShopApiFactory.create(apiModule, apiFactory));
        sportrickApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideSportrickApiFactory.create(apiModule, apiFactory));
        userApi = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideUserApiFactory.create(apiModule, apiFactory));
        // Unlike the APIs around it, requestItem does not go through apiFactory. WebUrls receives
        // it through DoubleCheck.lazy.
        requestItem = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideWebUtilsApiFactory.create(apiModule));
        // Combines the device API with the session. Beacon data, device logoff, push registration
        // and, lazily, logout all receive this instance.
        deviceManager = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideDevicesAndPNsFactory.create(apiModule, deviceApi, userSession));
        // Each service is scoped and wraps its API, some also the session or locale manager. Jobs
        // and screens that take a service therefore share one object.
        activityService = DoubleCheck.provider(de.lorletec.core.api.service.ActivityService_Factory.create(activityApi));
        adService = DoubleCheck.provider(de.lorletec.core.api.service.AdService_Factory.create(adApi, userSession));
        categoryService = DoubleCheck.provider(de.lorletec.core.api.service.CategoryService_Factory.create(categoryApi));
        conversationService = DoubleCheck.provider(de.lorletec.core.api.service.ConversationService_Factory.create(conversationApi));
        courseService = DoubleCheck.provider(de.lorletec.core.api.service.CourseService_Factory.create(courseApi));
        healthService = DoubleCheck.provider(de.lorletec.core.api.service.HealthService_Factory.create(healthApi, userSession));
        menuService = DoubleCheck.provider(de.lorletec.core.api.service.MenuService_Factory.create(menuApi));
        mibenixService = DoubleCheck.provider(de.lorletec.core.api.service.MibenixService_Factory.create(mibenixApi));
        // The news, POI and project services take the locale manager along with their API.
        newsService = DoubleCheck.provider(de.lorletec.core.api.service.NewsService_Factory.create(newsApi, localeManager));
        photosService = DoubleCheck.provider(de.lorletec.core.api.service.PhotosService_Factory.create(photosApi));
        poiService = DoubleCheck.provider(de.lorletec.core.api.service.PoiService_Factory.create(poiApi, localeManager));
        projectService = DoubleCheck.provider(de.lorletec.core.api.service.ProjectService_Factory.create(projectApi, localeManager));
        // Built from the user API, the session and the auth data store. UpdatePasswordJob and
        // UpdateUserJob receive it.
        userService = DoubleCheck.provider(de.lorletec.core.api.service.UserService_Factory.create(userApi, userSession, authDataStore));
        // The auth service takes the most providers in this component, among them deviceManager,
        // pusherClient, poiService and the theme provider, so it has to come after all of them.
        // profileService depends on it and ibanInfoService on profileService, so both follow.
        authService = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideAuthServiceFactory.create(apiModule, context, authApi, shopApi, projectApi, refreshTokenApi, profileApi, deviceManager, pusherClient, authDataStore, authInterceptor, appPreferences, localeManager, deviceUuidFactory, userSession, themeColors, poiService, sportrickApi, healthApi));
        // Receives the authService and healthService providers, so both are assigned above. Many
        // profile, vacation, POI and notification jobs share this one service.
        profileService = DoubleCheck.provider(de.lorletec.core.api.service.ProfileService_Factory.create(profileApi, gson, sportrickApi, healthService, poiService, projectApi, authDataStore, appPreferences, localeManager, authService));
        // Wraps profileService. BankDataEditAdapter is its only user.
        ibanInfoService = DoubleCheck.provider(de.lorletec.core.api.ApiModule_ProvideIbanApiFactory.create(apiModule, profileService));
        // Registration only stores lambdas. They run when a class is injected, and by then
        // androidInjector below has been set.
        registerInjectors();
        // The class-keyed map is filled first. The string-keyed map passed with it is empty, so no
        // injector is registered by name.
        androidInjector = DispatchingAndroidInjector_Factory.newInstance(injectorFactories, new HashMap<>());
    }

    /**
     * The only way to make a component, because the constructor is private. appModule must be set
     * before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The session and its theme refer to each other: the session is made first and its theme,
     * which reads its settings through the session, is bound back to it.
     */
    private UserSession linkSessionAndTheme() {
        // The session comes from UserSessionProvider with the shared preferences and a null third
        // argument. Its theme is not set at this point.
        UserSession session = UserSessionProvider.provideSession(entityMapper, appPreferences.get(), null);
        // The theme receives this session object directly. Calling userSession.get() here would
        // re-enter the DoubleCheck that is running this method.
        session.context = appModule.provideThemeColors(context.get(), session);
        // Returned only after context is set, so no holder of the session can see it without its
        // theme.
        return session;
    }

    @Override
    public void inject(BaseLorleTecApp instance) {
        // The app receives the same dispatcher that activities get through
        // injectBaseBindingActivity.
        BaseLorleTecApp_MembersInjector.injectAndroidInjector(instance, androidInjector);
        // The setter names do not say what is passed: injectSessionManager gets the pusher client,
        // injectPreferences the session and injectJobManager the JobQueue. Each get() here builds
        // that object if nothing built it before.
        BaseLorleTecApp_MembersInjector.injectSessionManager(instance, pusherClient.get());
        BaseLorleTecApp_MembersInjector.injectPreferences(instance, userSession.get());
        BaseLorleTecApp_MembersInjector.injectJobManager(instance, jobQueue.get());
        // Only when the app is a LorleTecApp does it receive the OkHttp client. It comes as a
        // Lazy, so the client is built on the app's first use of it.
        if (instance instanceof LorleTecApp) {
            LorleTecApp_MembersInjector.injectOkHttpClientProvider((LorleTecApp) instance, DoubleCheck.lazy(okHttpClient));
        }
    }

    /**
     * Registers the injector of one class: it sets the instance's fields when created for it.
     */
    private <T> void bind(Class<T> type, AndroidInjector<T> injector) {
        // The factory ignores the instance it is given and returns one shared injector, so an
        // injector must keep no per-instance state. Each run reads the providers afresh.
        AndroidInjector.Factory<T> factory = instance -> injector;
        // The provider always returns the same factory. put replaces any earlier entry for the
        // same class.
        injectorFactories.put(type, () -> factory);
    }

    /**
     * A class that is injected but has no injected fields of its own or of its superclasses still
     * needs its entry: DispatchingAndroidInjector fails for a class that has none.
     */
    private <T> void bindWithoutFields(Class<T> type) {
        // Preconditions.checkNotNull throws NullPointerException for a null instance and otherwise
        // does nothing. This gives the class its required map entry without setting any field.
        bind(type, instance -> Preconditions.checkNotNull(instance));
    }

    /**
     * The dispatcher matches an instance by its runtime class name and does not look at
     * superclasses. Each concrete class that is injected therefore needs its own entry here, even
     * when a parent class is listed; otherwise injection throws IllegalArgumentException. The
     * helpers in an entry run left to right, and where a helper's parameter is a parent type, the
     * class must extend it for the entry to compile.
     */
    private void registerInjectors() {
        // Base fragment fields come first. The date formatter is then set inline through
        // PhotoStreamBinder instead of through a helper method.
        bind(app.activity.ui.PhotoStreamFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); app.activity.ui.PhotoStreamBinder.setDateFormatter(instance, customDateFormatter.get()); });
        bind(app.activity.ui.PoiDetailsFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); app.activity.ui.PoiFragmentBinder.setSession(instance, userSession.get()); });
        // PoiMembersFragment gets no base-fragment helpers, only its own three fields.
        bind(app.activity.ui.PoiMembersFragment.class, instance -> { injectPoiMembersFragment(instance); });
        // BookingDialog gets only the theme, through the unscoped themeColors provider.
        bind(app.booking.BookingDialog.class, instance -> { injectBookingDialog(instance); });
        bind(app.booking.CourseScheduleAdapter.class, instance -> { injectCourseScheduleAdapter(instance); });
        bind(app.booking.CourseScheduleFragment.class, instance -> { injectSessionTrackedFragment(instance); injectCourseScheduleFragment(instance); });
        // ChatFragment runs injectConversationFragment before injectChatFragment. That helper's
        // parameter type means ChatFragment must be a ConversationFragment.
        bind(app.chat.ChatFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectConversationFragment(instance); injectChatFragment(instance); });
        bind(app.chat.ConversationFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectConversationFragment(instance); });
        bind(app.chat2.ChatAdapter.class, instance -> { injectChatAdapter(instance); });
        bind(app.checkin.ui.VisionResultDialogFragment.class, instance -> { injectVisionResultDialogFragment(instance); });
        // AskEmailDialog, DatePickerDialogFragment and MessageDialogFragment get the null-check
        // injector. Giving one of them an injected field means replacing its entry with a real
        // bind, or the field stays null.
        bindWithoutFields(app.dialog.AskEmailDialog.class);
        bind(app.dialog.CookieSettingsFragment.class, instance -> { injectCookieSettingsFragment(instance); });
        bindWithoutFields(app.dialog.DatePickerDialogFragment.class);
        bindWithoutFields(app.dialog.MessageDialogFragment.class);
        bind(app.dialog.SportrickSettingsFragment.class, instance -> { injectSportrickSettingsFragment(instance); });
        bind(app.elletix.PoiSearchActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectPoiSearchActivity(instance); });
        bind(app.elletix.ProfilePresenter.class, instance -> { injectProfilePresenter(instance); });
        bind(app.elletix.TrainTogetherFilterDialog.class, instance -> { injectTrainTogetherFilterDialog(instance); });
        bind(app.feed.WoymComposeFragment.class, instance -> { injectWoymComposeFragment(instance); });
        bind(app.feed2.WebUrls.class, instance -> { injectWebUrls(instance); });
        // LoginFragment's own fields are set in one LoginFragmentInjector call with the session,
        // Gson and theme.
        bind(app.legal.LoginFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); app.legal.LoginFragmentInjector.inject(instance, userSession.get(), gson.get(), themeColors.get()); });
        // AuthDialog's theme and Gson are set through PasswordResetFragmentInjector.
        bind(app.legal.AuthDialog.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); app.legal.PasswordResetFragmentInjector.injectThemeColors(instance, themeColors.get()); app.legal.PasswordResetFragmentInjector.injectGson(instance, gson.get()); });
        bind(app.legal.LinkAccountFragment.class, instance -> { injectLinkAccountFragment(instance); });
        // LoginFormFragment receives only the BaseAuthFragment fields, so it must extend
        // app.legal.BaseAuthFragment.
        bind(app.legal.LoginFormFragment.class, instance -> { injectBaseAuthFragment(instance); });
        bind(app.legal.LucyRegistrationFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectLucyRegistrationFragment(instance); });
        bind(app.legal.RecoveryDialog.class, instance -> { injectRecoveryDialog(instance); });
        bind(app.legal.RegisterFragment.class, instance -> { injectRegisterFragment(instance); });
        bind(app.listing.NewsTabsFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectNewsTabsFragment(instance); });
        bind(app.mibenix.AvatarAdapter.class, instance -> { injectAvatarAdapter(instance); });
        bind(app.mibenix.MibenixDetailFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectMibenixDetailFragment(instance); });
        bind(app.mibenix.MibenixFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectMibenixFragment(instance); });
        bind(app.news.NewsCategoryFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectNewsCategoryFragment(instance); });
        // PlaylistsJob gets the BaseJob fields first, then the news service through
        // PlaylistsJobHelper.
        bind(app.playlists.PlaylistsJob.class, instance -> { injectBaseJob(instance); injectPlaylistsJob(instance); });
        bind(app.profile.body.BodyValueFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectBodyValueFragment(instance); });
        bind(app.profile.body.BodycheckEditFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectBaseProfileEditFragment(instance); });
        bind(app.profile.body.ProgressPhotoFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectProgressPhotoFragment(instance); });
        bind(app.profile.body.TrainingHistoryFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectTrainingHistoryFragment(instance); });
        bind(app.profile.edit.BankDataEditAdapter.class, instance -> { injectBankDataEditAdapter(instance); });
        bind(app.profile.edit.MembershipEditAdapter.class, instance -> { injectMembershipEditAdapter(instance); });
        bind(app.profile.edit.ProfileEditAdapter.class, instance -> { injectProfileEditAdapter(instance); });
        bind(app.profile.edit.SettingsAdapter.class, instance -> { injectSettingsAdapter(instance); });
        bind(app.profile.edit.UnblockListAdapter.class, instance -> { injectUnblockListAdapter(instance); });
        // The feed pages all use injectProfileFeedFragment, whose parameter is
        // ProfileFeedFragment, so each page class must extend it. A page with fields of its own
        // needs its helper added after this one, as WebPageFragment has.
        bind(app.profile.feed.CourseSchedulePage.class, instance -> { injectProfileFeedFragment(instance); });
        bind(app.profile.feed.NewsEventsPage.class, instance -> { injectProfileFeedFragment(instance); });
        bind(app.profile.feed.ProfileBodyScanFragment.class, instance -> { injectProfileFeedFragment(instance); });
        bind(app.profile.feed.ProfileDetailsPage.class, instance -> { injectProfileFeedFragment(instance); });
        bind(app.profile.feed.ProfileFeedFragment.class, instance -> { injectProfileFeedFragment(instance); });
        bind(app.profile.feed.ProfileFeedPage.class, instance -> { injectProfileFeedFragment(instance); });
        bind(app.profile.feed.ProfileStreamPage.class, instance -> { injectProfileFeedFragment(instance); });
        bind(app.profile.feed.ProfileInfoPage.class, instance -> { injectProfileFeedFragment(instance); });
        bind(app.profile.feed.ProfileRatingsPage.class, instance -> { injectProfileFeedFragment(instance); });
        bind(app.profile.feed.ProfileServicesPage.class, instance -> { injectProfileFeedFragment(instance); });
        bind(app.profile.feed.WebPageFragment.class, instance -> { injectProfileFeedFragment(instance); injectWebPageFragment(instance); });
        // Overload resolution picks which injectStreamAdapter runs from the compile-time class.
        // The injector used here therefore follows the StreamAdapter type that ProfileRatingsList
        // extends.
        bind(app.profile.stream.ProfileRatingsList.class, instance -> { injectStreamAdapter(instance); });
        bind(app.profile.stream.ProfileStreamAdapter.class, instance -> { injectStreamAdapter(instance); injectProfileStreamAdapter(instance); });
        bind(app.profile.stream.StreamAdapter.class, instance -> { injectStreamAdapter(instance); });
        bind(app.profile.stream.VacationProfilesAdapter.class, instance -> { injectVacationProfilesAdapter(instance); });
        bind(app.profile2.ProfileAdapter.class, instance -> { injectProfileAdapter(instance); });
        bind(app.qrcode.QrCodeFragment.class, instance -> { injectQrCodeFragment(instance); });
        bind(app.rating.ui.RatingCommentAdapter.class, instance -> { injectStreamAdapter(instance); });
        bind(app.recovery.AccountRecoveryJob.class, instance -> { injectBaseJob(instance); });
        bind(app.stream2.MemberListAdapter.class, instance -> { injectMemberListAdapter(instance); });
        // The cast selects the de.lorletec.ui.comments overload, which sets the base adapter
        // fields. The uncast call then resolves to the app.stream2 overload, which sets the like
        // style.
        bind(app.stream2.StreamAdapter.class, instance -> { injectStreamAdapter((de.lorletec.ui.comments.StreamAdapter) instance); injectStreamAdapter(instance); });
        bind(app.timeline.TrainTogetherFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectTrainTogetherFragment(instance); });
        bind(app.ui.JsBridge.class, instance -> { injectJsBridge(instance); });
        bind(app.ui.adapters.NewsAdapter.class, instance -> { injectNewsAdapter(instance); });
        bind(app.ui.events.DaysFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectDaysFragment(instance); });
        bind(app.ui.events.EventsListFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectEventsListFragment(instance); });
        bind(app.ui.importing.ExercisesHistoryBlock.class, instance -> { injectExercisesHistoryBlock(instance); });
        bind(app.ui.importing.ScoreSummaryBlock.class, instance -> { injectScoreSummaryBlock(instance); });
        bind(app.ui.importing.TrainingPartnersBlock.class, instance -> { injectTrainingPartnersBlock(instance); });
        // The three media fragments share injectBaseImageFragment after the tracked-fragment
        // helper, so each must extend BaseImageFragment.
        bind(app.ui.media.BaseImageFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseImageFragment(instance); });
        bind(app.ui.media.ImageDetailFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseImageFragment(instance); });
        bind(app.ui.media.ImagePlayerFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseImageFragment(instance); });
        // PoiUploadDialogFragment uses the BaseSessionFragment helper instead of the
        // tracked-fragment pair, so it is a BaseSessionFragment.
        bind(app.ui.media.PoiUploadDialogFragment.class, instance -> { injectBaseSessionFragment(instance); injectPoiUploadDialogFragment(instance); });
        bind(app.upload.UploadService.class, instance -> { injectUploadService(instance); });
        // Both video player classes use the VideoPlayer helper, so StreamVideoPlayer must extend
        // VideoPlayer.
        bind(app.video2.StreamVideoPlayer.class, instance -> { injectVideoPlayer(instance); });
        bind(app.video2.VideoPlayer.class, instance -> { injectVideoPlayer(instance); });
        bindWithoutFields(app.webview.WebViewDialogFragment.class);
        bind(de.brisarex.work.DownloadDataWorker.class, instance -> { injectDownloadDataWorker(instance); });
        bind(de.cyvifen.ui.CardioCoockpitActivity.class, instance -> { injectCardioCoockpitActivity(instance); });
        bind(de.lorletec.api.job.ActivateCouponQrWorkerJob.class, instance -> { injectActivateCouponQrWorkerJob(instance); });
        bind(de.lorletec.api.job.PoiCheckoutWorkerJob.class, instance -> { injectPoiCheckoutWorkerJob(instance); });
        bind(de.lorletec.api.job.SendBeaconDataWorkerJob.class, instance -> { injectSendBeaconDataWorkerJob(instance); });
        bind(de.lorletec.api.job.SolariumQrWorkerJob.class, instance -> { injectSolariumQrWorkerJob(instance); });
        bind(de.lorletec.beacons.BleBeaconsService.class, instance -> { injectBleBeaconsService(instance); });
        bind(de.lorletec.beacons.ui.SearchHrActivity.class, instance -> { injectSearchHrActivity(instance); });
        // This entry covers instances whose runtime class is BaseJob itself. Subclasses are
        // covered only by their own entries.
        bind(de.lorletec.core.jobs.BaseJob.class, instance -> { injectBaseJob(instance); });
        // Several activity jobs set their service inline through ActivityJobsInjector instead of a
        // helper method. BaseJob fields are still set first.
        bind(de.lorletec.core.jobs.activity.ActivityDeleteJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.activity.ActivityJobsInjector.setActivityService(instance, activityService.get()); });
        bind(de.lorletec.core.jobs.activity.ActivityStreamJob.class, instance -> { injectBaseJob(instance); injectActivityStreamJob(instance); });
        bind(de.lorletec.core.jobs.activity.AddShoutoutsMediaJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.activity.ActivityJobsInjector.setActivityService(instance, activityService.get()); });
        bind(de.lorletec.core.jobs.activity.AddShoutoutsVideoJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.activity.ActivityJobsInjector.setActivityService(instance, activityService.get()); });
        bind(de.lorletec.core.jobs.activity.GetActivitiesJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.activity.ActivityJobsInjector.setActivityService(instance, activityService.get()); });
        bind(de.lorletec.core.jobs.activity.GetActivityByIdJob.class, instance -> { injectBaseJob(instance); injectGetActivityByIdJob(instance); });
        bind(de.lorletec.core.jobs.activity.GetActivityCountJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.activity.ActivityJobsInjector.setActivityService(instance, activityService.get()); });
        bind(de.lorletec.core.jobs.activity.GetActivityJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.activity.ActivityJobsInjector.setActivityService(instance, activityService.get()); });
        bind(de.lorletec.core.jobs.activity.GetAttendedMediaJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.activity.ActivityJobsInjector.setActivityService(instance, activityService.get()); });
        bind(de.lorletec.core.jobs.activity.GetLastPicturesJob.class, instance -> { injectBaseJob(instance); injectGetLastPicturesJob(instance); });
        bind(de.lorletec.core.jobs.activity.GoogleFitImportedIdsJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.activity.ActivityJobsInjector.setApi(instance, activityService.get()); });
        bind(de.lorletec.core.jobs.activity.HideActivityJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.activity.ActivityJobsInjector.setActivityService(instance, activityService.get()); });
        bind(de.lorletec.core.jobs.activity.NotificationCountJob.class, instance -> { injectBaseJob(instance); injectNotificationCountJob(instance); });
        bind(de.lorletec.core.jobs.activity.NotificationsJob.class, instance -> { injectBaseJob(instance); injectNotificationsJob(instance); });
        // RatePoiJob's setApi receives the raw ActivityApi, not the ActivityService that the
        // activity jobs around it get.
        bind(de.lorletec.core.jobs.activity.RatePoiJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.activity.ActivityJobsInjector.setApi(instance, activityApi.get()); });
        bind(de.lorletec.core.jobs.activity.ReportJob.class, instance -> { injectBaseJob(instance); injectReportJob(instance); });
        bind(de.lorletec.core.jobs.activity.SaveActivityJob.class, instance -> { injectBaseJob(instance); injectSaveActivityJob(instance); });
        bind(de.lorletec.core.jobs.activity.UpdateActivityCommentJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.activity.ActivityJobsInjector.setActivityService(instance, activityService.get()); });
        bind(de.lorletec.core.jobs.advert.AdvertJob.class, instance -> { injectBaseJob(instance); injectAdvertJob(instance); });
        // The Facebook, link-accounts, login and register jobs around here receive only the
        // BaseJob fields.
        bind(de.lorletec.core.jobs.auth.FacebookLoginJob.class, instance -> { injectBaseJob(instance); });
        bind(de.lorletec.core.jobs.auth.FacebookRegisterJob.class, instance -> { injectBaseJob(instance); });
        bind(de.lorletec.core.jobs.auth.LinkAccountsJob.class, instance -> { injectBaseJob(instance); });
        bind(de.lorletec.core.jobs.auth.LoginJob.class, instance -> { injectBaseJob(instance); });
        // LogoutJob uses injectCoroutineJob instead of injectBaseJob, so it receives none of the
        // BaseJob fields, only the session and its own.
        bind(de.lorletec.core.jobs.auth.LogoutJob.class, instance -> { injectCoroutineJob(instance); injectLogoutJob(instance); });
        bind(de.lorletec.core.jobs.auth.QrLoginJob.class, instance -> { injectBaseJob(instance); injectQrLoginJob(instance); });
        bind(de.lorletec.core.jobs.auth.RegisterJob.class, instance -> { injectBaseJob(instance); });
        bind(de.lorletec.core.jobs.calculate.CalculateLinkJob.class, instance -> { injectBaseJob(instance); injectCalculateLinkJob(instance); });
        bind(de.lorletec.core.jobs.calculate.VerifySubscriptionJob.class, instance -> { injectBaseJob(instance); injectVerifySubscriptionJob(instance); });
        bind(de.lorletec.core.jobs.category.CategoriesJob.class, instance -> { injectBaseJob(instance); injectCategoriesJob(instance); });
        bind(de.lorletec.core.jobs.category.CategoryDetailJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.category.CategoryJobsInjector.setApi(instance, categoryService.get()); });
        bind(de.lorletec.core.jobs.category.CategoryFavoriteJob.class, instance -> { injectBaseJob(instance); injectCategoryFavoriteJob(instance); });
        bind(de.lorletec.core.jobs.category.CategoryListJob.class, instance -> { injectBaseJob(instance); injectCategoryListJob(instance); });
        bind(de.lorletec.core.jobs.category.PoiCategoriesJob.class, instance -> { injectBaseJob(instance); injectPoiCategoriesJob(instance); });
        bind(de.lorletec.core.jobs.conversation.ConversationInvitationJob.class, instance -> { injectBaseJob(instance); injectConversationInvitationJob(instance); });
        bind(de.lorletec.core.jobs.conversation.ConversationJob.class, instance -> { injectBaseJob(instance); injectConversationJob(instance); });
        bind(de.lorletec.core.jobs.conversation.ConversationListJob.class, instance -> { injectBaseJob(instance); injectConversationListJob(instance); });
        // ConversationMembersJob's setApi receives the raw ConversationApi, while the leave and
        // status jobs nearby get the ConversationService.
        bind(de.lorletec.core.jobs.conversation.ConversationMembersJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.conversation.ConversationJobsInjector.setApi(instance, conversationApi.get()); });
        bind(de.lorletec.core.jobs.conversation.InviteUserJob.class, instance -> { injectBaseJob(instance); injectInviteUserJob(instance); });
        bind(de.lorletec.core.jobs.conversation.LastMessagesJob.class, instance -> { injectBaseJob(instance); injectLastMessagesJob(instance); });
        bind(de.lorletec.core.jobs.conversation.LeaveConversationJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.conversation.ConversationJobsInjector.setConversationService(instance, conversationService.get()); });
        bind(de.lorletec.core.jobs.conversation.MarkReadJob.class, instance -> { injectBaseJob(instance); injectMarkReadJob(instance); });
        bind(de.lorletec.core.jobs.conversation.MuteConversationJob.class, instance -> { injectBaseJob(instance); injectMuteConversationJob(instance); });
        bind(de.lorletec.core.jobs.conversation.UserStatusJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.conversation.ConversationJobsInjector.setConversationService(instance, conversationService.get()); });
        bind(de.lorletec.core.jobs.conversation.WebRtcCredsJob.class, instance -> { injectBaseJob(instance); injectWebRtcCredsJob(instance); });
        bind(de.lorletec.core.jobs.course.CourseBookingsJob.class, instance -> { injectBaseJob(instance); injectCourseBookingsJob(instance); });
        bind(de.lorletec.core.jobs.course.CourseSchedulesJob.class, instance -> { injectBaseJob(instance); injectCourseSchedulesJob(instance); });
        bind(de.lorletec.core.jobs.course.CourseWaitingListJob.class, instance -> { injectBaseJob(instance); injectCourseWaitingListJob(instance); });
        bind(de.lorletec.core.jobs.course.UserTicketsCountJob.class, instance -> { injectBaseJob(instance); injectUserTicketsCountJob(instance); });
        // DeviceCounterTask, unlike the jobs around it, receives no BaseJob fields.
        bindWithoutFields(de.lorletec.core.jobs.device.DeviceCounterTask.class);
        bind(de.lorletec.core.jobs.device.LogoffAllDevicesJob.class, instance -> { injectBaseJob(instance); injectLogoffAllDevicesJob(instance); });
        bind(de.lorletec.core.jobs.ds.GetGroupPlaylistStationsJob.class, instance -> { injectBaseJob(instance); injectGetGroupPlaylistStationsJob(instance); });
        bind(de.lorletec.core.jobs.ds.JoinOrLeaveGroupPlaylistJob.class, instance -> { injectBaseJob(instance); injectJoinOrLeaveGroupPlaylistJob(instance); });
        bind(de.lorletec.core.jobs.event.AddNewsPhotoJob.class, instance -> { injectBaseJob(instance); injectAddNewsPhotoJob(instance); });
        bind(de.lorletec.core.jobs.event.AddWodPhotoJob.class, instance -> { injectBaseJob(instance); injectAddWodPhotoJob(instance); });
        bind(de.lorletec.core.jobs.event.GetMibenixEventListJob.class, instance -> { injectBaseJob(instance); injectGetMibenixEventListJob(instance); });
        bind(de.lorletec.core.jobs.event.GetMibenixJob.class, instance -> { injectBaseJob(instance); injectGetMibenixJob(instance); });
        bind(de.lorletec.core.jobs.event.GetNewsEventsJob.class, instance -> { injectBaseJob(instance); injectGetNewsEventsJob(instance); });
        bind(de.lorletec.core.jobs.event.GetPhotomissionsJob.class, instance -> { injectBaseJob(instance); injectGetPhotomissionsJob(instance); });
        // GetExerciseJob's API is the raw news API, set inline through ExerciseJobsInjector.
        bind(de.lorletec.core.jobs.exercises.GetExerciseJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.exercises.ExerciseJobsInjector.setApi(instance, newsApi.get()); });
        bind(de.lorletec.core.jobs.exercises.GetExercisesListDataJob.class, instance -> { injectBaseJob(instance); injectGetExercisesListDataJob(instance); });
        bind(de.lorletec.core.jobs.integrations.RuntasticSettingsJob.class, instance -> { injectBaseJob(instance); injectRuntasticSettingsJob(instance); });
        bind(de.lorletec.core.jobs.integrations.UserActivityJob.class, instance -> { injectBaseJob(instance); injectUserActivityJob(instance); });
        bind(de.lorletec.core.jobs.livestreams.HeartRateJob.class, instance -> { injectBaseJob(instance); injectHeartRateJob(instance); });
        bind(de.lorletec.core.jobs.livestreams.WatchLivestreamJob.class, instance -> { injectBaseJob(instance); injectWatchLivestreamJob(instance); });
        bind(de.lorletec.core.jobs.livestreams.JoinLivestreamJob.class, instance -> { injectBaseJob(instance); injectJoinLivestreamJob(instance); });
        bind(de.lorletec.core.jobs.livestreams.LivestreamJobs.class, instance -> { injectBaseJob(instance); injectLivestreamJobs(instance); });
        bind(de.lorletec.core.jobs.media.CreateAlbumJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.media.AlbumJobsInjector.setAlbumApi(instance, albumApi.get()); });
        bind(de.lorletec.core.jobs.media.GetAlbumJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.media.AlbumJobsInjector.setAlbumApi(instance, albumApi.get()); });
        bind(de.lorletec.core.jobs.media.GetAlbumMediaJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.media.AlbumJobsInjector.setAlbumApi(instance, albumApi.get()); });
        bind(de.lorletec.core.jobs.media.GetAlbumsJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.media.AlbumJobsInjector.setAlbumApi(instance, albumApi.get()); });
        bind(de.lorletec.core.jobs.media.GetMediaJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.media.MediaJobsInjector.setActivityApi(instance, activityApi.get()); });
        bind(de.lorletec.core.jobs.menu.GetMenusJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.menu.GetMenusJobInjector.setMenuService(instance, menuService.get()); });
        bind(de.lorletec.core.jobs.music.GetPlaylistsJob.class, instance -> { injectBaseJob(instance); injectGetPlaylistsJob(instance); });
        bind(de.lorletec.core.jobs.music.GetSongsJob.class, instance -> { injectBaseJob(instance); injectGetSongsJob(instance); });
        bind(de.lorletec.core.jobs.news.GetNewsByIdJob.class, instance -> { injectBaseJob(instance); injectGetNewsByIdJob(instance); });
        bind(de.lorletec.core.jobs.news.GetNewsCitiesJob.class, instance -> { injectBaseJob(instance); injectGetNewsCitiesJob(instance); });
        bind(de.lorletec.core.jobs.news.GetNewsListJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.news.NewsJobsInjector.setNewsService(instance, newsService.get()); });
        bind(de.lorletec.core.jobs.news.GetPhotoStreamSearchJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.news.NewsJobsInjector.setNewsService(instance, newsService.get()); });
        // setNewsApi receives the NewsService, the same object GetNewsListJob gets through
        // setNewsService.
        bind(de.lorletec.core.jobs.news.GetPhotoStreamsJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.news.NewsJobsInjector.setNewsApi(instance, newsService.get()); });
        bind(de.lorletec.core.jobs.news.UpdateRsvpJob.class, instance -> { injectBaseJob(instance); injectUpdateRsvpJob(instance); });
        bind(de.lorletec.core.jobs.offers.NewsOffersJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.offers.OffersJobsInjector.setNewsService(instance, newsService.get()); });
        bind(de.lorletec.core.jobs.poi.AddPhotoJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.poi.PoiJobsInjector.setPoiService(instance, poiService.get()); });
        bind(de.lorletec.core.jobs.poi.FavoritePoiJob.class, instance -> { injectBaseJob(instance); injectFavoritePoiJob(instance); });
        bind(de.lorletec.core.jobs.poi.FavoritePoisMergeJob.class, instance -> { injectBaseJob(instance); injectFavoritePoisMergeJob(instance); });
        bind(de.lorletec.core.jobs.poi.FavoritedPoisJob.class, instance -> { injectBaseJob(instance); injectFavoritedPoisJob(instance); });
        bind(de.lorletec.core.jobs.poi.GeocodeAddressJob.class, instance -> { injectBaseJob(instance); });
        bind(de.lorletec.core.jobs.poi.GetPoiJob.class, instance -> { injectBaseJob(instance); injectGetPoiJob(instance); });
        bind(de.lorletec.core.jobs.poi.GetPoiListGeneralJob.class, instance -> { injectBaseJob(instance); injectGetPoiListGeneralJob(instance); });
        bind(de.lorletec.core.jobs.poi.GetPoiPhotosAndTagsJob.class, instance -> { injectBaseJob(instance); injectGetPoiPhotosAndTagsJob(instance); });
        bind(de.lorletec.core.jobs.poi.GetPoiPhotosJob.class, instance -> { injectBaseJob(instance); injectGetPoiPhotosJob(instance); });
        bind(de.lorletec.core.jobs.poi.GetPoiProfilesJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.poi.PoiJobsInjector.setPoiService(instance, poiService.get()); });
        bind(de.lorletec.core.jobs.poi.GymSearchJob.class, instance -> { injectBaseJob(instance); injectGymSearchJob(instance); });
        // LucyAuthJob's setApi receives the raw profile API.
        bind(de.lorletec.core.jobs.poi.LucyAuthJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.poi.PoiJobsInjector.setApi(instance, profileApi.get()); });
        bind(de.lorletec.core.jobs.poi.PoiSearchJob.class, instance -> { injectBaseJob(instance); injectPoiSearchJob(instance); });
        bind(de.lorletec.core.jobs.poi.PoiTitleSearchJob.class, instance -> { injectBaseJob(instance); injectPoiTitleSearchJob(instance); });
        bind(de.lorletec.core.jobs.poi.RemoveFavoritePoiJob.class, instance -> { injectBaseJob(instance); injectRemoveFavoritePoiJob(instance); });
        bind(de.lorletec.core.jobs.profile.AccessIdSyncJob.class, instance -> { injectBaseJob(instance); injectAccessIdSyncJob(instance); });
        bind(de.lorletec.core.jobs.profile.ActivityProfilesJob.class, instance -> { injectBaseJob(instance); injectActivityProfilesJob(instance); });
        bind(de.lorletec.core.jobs.profile.ArtistSongJob.class, instance -> { injectBaseJob(instance); injectArtistSongJob(instance); });
        bind(de.lorletec.core.jobs.profile.AutoSuggestJob.class, instance -> { injectBaseJob(instance); injectAutoSuggestJob(instance); });
        bind(de.lorletec.core.jobs.profile.BankDataJob.class, instance -> { injectBaseJob(instance); injectBankDataJob(instance); });
        bind(de.lorletec.core.jobs.profile.BlockUserJob.class, instance -> { injectBaseJob(instance); injectBlockUserJob(instance); });
        bind(de.lorletec.core.jobs.profile.BlockedUsersJob.class, instance -> { injectBaseJob(instance); injectBlockedUsersJob(instance); });
        bind(de.lorletec.core.jobs.profile.BodyMeasurementJob.class, instance -> { injectBaseJob(instance); injectBodyMeasurementJob(instance); });
        bind(de.lorletec.core.jobs.profile.BodyScanListJob.class, instance -> { injectBaseJob(instance); injectBodyScanListJob(instance); });
        bind(de.lorletec.core.jobs.profile.BodycheckJob.class, instance -> { injectBaseJob(instance); injectBodycheckJob(instance); });
        bind(de.lorletec.core.jobs.profile.CompleteProfileJob.class, instance -> { injectCoroutineJob(instance); injectCompleteProfileJob(instance); });
        bind(de.lorletec.core.jobs.profile.CompletedExercisesJob.class, instance -> { injectBaseJob(instance); injectCompletedExercisesJob(instance); });
        bind(de.lorletec.core.jobs.profile.ConversationMessageJob.class, instance -> { injectBaseJob(instance); injectConversationMessageJob(instance); });
        bind(de.lorletec.core.jobs.profile.ConversationMessagesJob.class, instance -> { injectBaseJob(instance); injectConversationMessagesJob(instance); });
        bind(de.lorletec.core.jobs.profile.ConversationPostJob.class, instance -> { injectBaseJob(instance); injectConversationPostJob(instance); });
        // CouponStreamJob's API is set through its own public setApi with the profile service, not
        // through an injector class.
        bind(de.lorletec.core.jobs.profile.CouponStreamJob.class, instance -> { injectBaseJob(instance); instance.setApi(profileService.get()); });
        bind(de.lorletec.core.jobs.profile.CustomTagsJob.class, instance -> { injectBaseJob(instance); injectCustomTagsJob(instance); });
        bind(de.lorletec.core.jobs.profile.DataExportJob.class, instance -> { injectBaseJob(instance); injectDataExportJob(instance); });
        bind(de.lorletec.core.jobs.profile.DeleteAvatarJob.class, instance -> { injectBaseJob(instance); injectDeleteAvatarJob(instance); });
        bind(de.lorletec.core.jobs.profile.DownloadExportDataJob.class, instance -> { injectBaseJob(instance); injectDownloadExportDataJob(instance); });
        bind(de.lorletec.core.jobs.profile.EgymLoginJob.class, instance -> { injectBaseJob(instance); injectEgymLoginJob(instance); });
        bind(de.lorletec.core.jobs.profile.FollowersJob.class, instance -> { injectBaseJob(instance); injectFollowersJob(instance); });
        bind(de.lorletec.core.jobs.profile.FollowingProfilesJob.class, instance -> { injectBaseJob(instance); injectFollowingProfilesJob(instance); });
        bind(de.lorletec.core.jobs.profile.FriendsJob.class, instance -> { injectBaseJob(instance); injectFriendsJob(instance); });
        bind(de.lorletec.core.jobs.profile.GetMembershipJob.class, instance -> { injectCoroutineJob(instance); injectGetMembershipJob(instance); });
        bind(de.lorletec.core.jobs.profile.GetPoiMembersJob.class, instance -> { injectBaseJob(instance); injectGetPoiMembersJob(instance); });
        bind(de.lorletec.core.jobs.profile.GetProfilesListJob.class, instance -> { injectBaseJob(instance); injectGetProfilesListJob(instance); });
        bind(de.lorletec.core.jobs.profile.GetUserPhotos.class, instance -> { injectBaseJob(instance); injectGetUserPhotos(instance); });
        bind(de.lorletec.core.jobs.profile.InviteJob.class, instance -> { injectBaseJob(instance); injectInviteJob(instance); });
        bind(de.lorletec.core.jobs.profile.LastWorkoutJob.class, instance -> { injectBaseJob(instance); injectLastWorkoutJob(instance); });
        bind(de.lorletec.core.jobs.profile.ListExportRequestsJob.class, instance -> { injectBaseJob(instance); injectListExportRequestsJob(instance); });
        bind(de.lorletec.core.jobs.profile.LoadScoringJob.class, instance -> { injectBaseJob(instance); injectLoadScoringJob(instance); });
        bind(de.lorletec.core.jobs.profile.MediaUploadJob.class, instance -> { injectBaseJob(instance); injectMediaUploadJob(instance); });
        bind(de.lorletec.core.jobs.profile.MultimemberJob.class, instance -> { injectCoroutineJob(instance); injectMultimemberJob(instance); });
        bind(de.lorletec.core.jobs.profile.ProfileActivityJob.class, instance -> { injectBaseJob(instance); injectProfileActivityJob(instance); });
        bind(de.lorletec.core.jobs.profile.ProfileDeleteJob.class, instance -> { injectBaseJob(instance); injectProfileDeleteJob(instance); });
        bind(de.lorletec.core.jobs.profile.ProfileExtrasJob.class, instance -> { injectBaseJob(instance); injectProfileExtrasJob(instance); });
        bind(de.lorletec.core.jobs.profile.ProfileLoadJob.class, instance -> { injectBaseJob(instance); injectProfileLoadJob(instance); });
        bind(de.lorletec.core.jobs.profile.ProfileNewsJob.class, instance -> { injectBaseJob(instance); injectProfileNewsJob(instance); });
        bind(de.lorletec.core.jobs.profile.ProfileSettingsJob.class, instance -> { injectBaseJob(instance); injectProfileSettingsJob(instance); });
        bind(de.lorletec.core.jobs.profile.ProfileStreamJob.class, instance -> { injectBaseJob(instance); injectProfileStreamJob(instance); });
        bind(de.lorletec.core.jobs.profile.ProfileUpdateJob.class, instance -> { injectBaseJob(instance); injectProfileUpdateJob(instance); });
        bind(de.lorletec.core.jobs.profile.ProfileStudioUpdateJob.class, instance -> { injectBaseJob(instance); injectProfileStudioUpdateJob(instance); });
        bind(de.lorletec.core.jobs.profile.ProfilesSearchJob.class, instance -> { injectBaseJob(instance); injectProfilesSearchJob(instance); });
        // ProfileStatusChecker is a coroutine job. After the shared session setter it takes the
        // profile service and, once more, the session through its own setters.
        bind(de.lorletec.core.jobs.profile.ProfileStatusChecker.class, instance -> { injectCoroutineJob(instance); instance.setProfileService(profileService.get()); instance.setSettings(userSession.get()); });
        bind(de.lorletec.core.jobs.profile.SendPusherEventJob.class, instance -> { injectCoroutineJob(instance); injectSendPusherEventJob(instance); });
        bind(de.lorletec.core.jobs.profile.SportrickLoginJob.class, instance -> { injectBaseJob(instance); injectSportrickLoginJob(instance); });
        bind(de.lorletec.core.jobs.profile.StartConversationJob.class, instance -> { injectBaseJob(instance); injectStartConversationJob(instance); });
        bind(de.lorletec.core.jobs.profile.StreamJob.class, instance -> { injectBaseJob(instance); injectStreamJob(instance); });
        bind(de.lorletec.core.jobs.profile.TrainTogetherJob.class, instance -> { injectBaseJob(instance); injectTrainTogetherJob(instance); });
        bind(de.lorletec.core.jobs.profile.UnblockUserJob.class, instance -> { injectBaseJob(instance); injectUnblockUserJob(instance); });
        bind(de.lorletec.core.jobs.profile.UpdateAvatarJob.class, instance -> { injectBaseJob(instance); injectUpdateAvatarJob(instance); });
        bind(de.lorletec.core.jobs.profile.UserMediasJob.class, instance -> { injectBaseJob(instance); injectUserMediasJob(instance); });
        bind(de.lorletec.core.jobs.profile.UserPhotoCountJob.class, instance -> { injectBaseJob(instance); injectUserPhotoCountJob(instance); });
        bind(de.lorletec.core.jobs.profile.UserVideoCountJob.class, instance -> { injectBaseJob(instance); injectUserVideoCountJob(instance); });
        bind(de.lorletec.core.jobs.profile.UserVideosJob.class, instance -> { injectBaseJob(instance); injectUserVideosJob(instance); });
        bind(de.lorletec.core.jobs.profile.VideoUploadJob.class, instance -> { injectBaseJob(instance); injectVideoUploadJob(instance); });
        // GlobalStreamUploadJob reuses injectProfileActivityJob, so its class must be a
        // ProfileActivityJob.
        bind(de.lorletec.core.jobs.profile.stream.GlobalStreamUploadJob.class, instance -> { injectBaseJob(instance); injectProfileActivityJob(instance); });
        bind(de.lorletec.core.jobs.profile.stream.StreamActivitiesJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.profile.stream.StreamActivitiesJobInjector.setProfileService(instance, profileService.get()); de.lorletec.core.jobs.profile.stream.StreamActivitiesJobInjector.setDateFormatter(instance, customDateFormatter.get()); });
        bind(de.lorletec.core.jobs.project.AppSettingsJob.class, instance -> { injectBaseJob(instance); injectAppSettingsJob(instance); });
        bind(de.lorletec.core.jobs.project.ProjectServicesJob.class, instance -> { injectBaseJob(instance); injectProjectServicesJob(instance); });
        bind(de.lorletec.core.jobs.project.ProjectAdditionalDataJob.class, instance -> { injectBaseJob(instance); injectProjectAdditionalDataJob(instance); });
        // ThumbnailLoadJob needs only the BaseJob fields.
        bind(thumbs.ThumbnailLoadJob.class, instance -> { injectBaseJob(instance); });
        bind(de.lorletec.core.jobs.project.ProjectSettingsJob.class, instance -> { injectBaseJob(instance); injectProjectSettingsJob(instance); });
        bind(de.lorletec.core.jobs.project.PsTechQrJob.class, instance -> { injectBaseJob(instance); injectPsTechQrJob(instance); });
        // SelfieWatermarkJob is registered without injectBaseJob. Its helper sets the project
        // service, the bus and the preferences.
        bind(de.lorletec.core.jobs.project.SelfieWatermarkJob.class, instance -> { injectSelfieWatermarkJob(instance); });
        bind(de.lorletec.core.jobs.routines.RoutineCarouselJob.class, instance -> { injectBaseJob(instance); injectRoutineCarouselJob(instance); });
        bind(de.lorletec.core.jobs.routines.RoutineListAndProfilesJob.class, instance -> { injectBaseJob(instance); injectRoutineListAndProfilesJob(instance); });
        bind(de.lorletec.core.jobs.routines.RoutineListJob.class, instance -> { injectBaseJob(instance); injectRoutineListJob(instance); });
        bind(de.lorletec.core.jobs.routines.RoutineProfileListJob.class, instance -> { injectBaseJob(instance); injectRoutineProfileListJob(instance); });
        bind(de.lorletec.core.jobs.routines.RoutineReminderJob.class, instance -> { injectBaseJob(instance); injectRoutineReminderJob(instance); });
        bind(de.lorletec.core.jobs.routines.UpdateRoutineProfileStatusJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.routines.RoutinesJobsInjector.setApi(instance, profileApi.get()); });
        bind(de.lorletec.core.jobs.system.MigrationJob.class, instance -> { injectBaseJob(instance); injectMigrationJob(instance); });
        bind(de.lorletec.core.jobs.tags.StreamByTagsJob.class, instance -> { injectBaseJob(instance); injectStreamByTagsJob(instance); });
        bind(de.lorletec.core.jobs.user.CountriesJob.class, instance -> { injectBaseJob(instance); injectCountriesJob(instance); });
        bind(de.lorletec.core.jobs.user.DeleteUserJob.class, instance -> { injectBaseJob(instance); injectDeleteUserJob(instance); });
        bind(de.lorletec.core.jobs.user.UpdatePasswordJob.class, instance -> { injectBaseJob(instance); de.lorletec.core.jobs.user.UserJobsInjector.setUserService(instance, userService.get()); });
        bind(de.lorletec.core.jobs.user.UpdateUserJob.class, instance -> { injectBaseJob(instance); injectUpdateUserJob(instance); });
        bind(de.lorletec.core.jobs.vacations.CreateVacationJob.class, instance -> { injectBaseJob(instance); injectCreateVacationJob(instance); });
        bind(de.lorletec.core.jobs.vacations.DataRecord.class, instance -> { injectBaseJob(instance); injectDataRecord(instance); });
        bind(de.lorletec.core.jobs.vacations.DeleteVacationJob.class, instance -> { injectBaseJob(instance); injectDeleteVacationJob(instance); });
        bind(de.lorletec.core.jobs.vacations.FutureVacationsJob.class, instance -> { injectBaseJob(instance); injectFutureVacationsJob(instance); });
        bind(de.lorletec.core.jobs.vacations.GetVacationJob.class, instance -> { injectBaseJob(instance); injectGetVacationJob(instance); });
        bind(de.lorletec.core.jobs.vacations.HasAppointmentsJob.class, instance -> { injectBaseJob(instance); injectHasAppointmentsJob(instance); });
        bind(de.lorletec.core.jobs.vacations.UpdateVacationJob.class, instance -> { injectBaseJob(instance); injectUpdateVacationJob(instance); });
        bind(de.lorletec.core.jobs.vacations.VacationActionJob.class, instance -> { injectBaseJob(instance); injectVacationActionJob(instance); });
        // FCMService gets the activity service and the JobQueue, and no base helper runs for it.
        bind(de.lorletec.core.notifications.FCMService.class, instance -> { injectFCMService(instance); });
        bind(de.lorletec.core.notifications.NotificationActionsBroadcast.class, instance -> { injectNotificationActionsBroadcast(instance); });
        bind(de.lorletec.core.notifications.RegisterDeviceForPNsJob.class, instance -> { injectRegisterDeviceForPNsJob(instance); });
        bind(de.lorletec.core.service.ImageUploadService.class, instance -> { injectBaseUploadService(instance); });
        bind(de.lorletec.core.service.VideoUploadService.class, instance -> { injectBaseUploadService(instance); });
        bind(de.lorletec.music.data.MusicApiSource.class, instance -> { injectMusicApiSource(instance); });
        // MainActivity runs five helpers from BaseBindingActivity down to its own, so each
        // helper's parameter type is one of its ancestors. The last helper sets fields through
        // MainActivity's public setters.
        bind(de.lorletec.ui.MainActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectSessionActivity(instance); injectBaseNavActivity(instance); injectMainActivity(instance); });
        // ServiceDetailsActivity gets only the base binding fields and the event bus through
        // injectBindingActivity, so it must be a BindingActivity.
        bind(de.lorletec.ui.ServiceDetailsActivity.class, instance -> { injectBaseBindingActivity(instance); injectBindingActivity(instance); });
        bind(de.lorletec.ui.auth.RegisterActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectRegisterBaseActivity(instance); });
        bind(de.lorletec.ui.base.BaseBindingFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); });
        bind(de.lorletec.ui.base.BaseSessionFragment.class, instance -> { injectBaseSessionFragment(instance); });
        bind(de.lorletec.ui.base.BindingActivity.class, instance -> { injectBaseBindingActivity(instance); injectBindingActivity(instance); });
        bind(de.lorletec.ui.base.MapActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectMapActivity(instance); });
        bindWithoutFields(de.lorletec.ui.base.SessionAwareFragment.class);
        bindWithoutFields(de.lorletec.ui.base.SessionBaseFragment.class);
        bind(de.lorletec.ui.base.SessionTrackedFragment.class, instance -> { injectSessionTrackedFragment(instance); });
        bind(de.lorletec.ui.base.ShareActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectSessionActivity(instance); injectShareActivity(instance); });
        bind(de.lorletec.ui.base.SimpleTextActivity.class, instance -> { injectBaseBindingActivity(instance); injectSimpleTextActivity(instance); });
        bind(de.lorletec.ui.base.SingleFragmentActivityNew.class, instance -> { injectBaseBindingActivity(instance); injectSingleFragmentActivityNew(instance); });
        bind(de.lorletec.ui.comments.CommentsActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectCommentsActivity(instance); });
        bind(de.lorletec.ui.comments.CommentsAdapter.class, instance -> { injectCommentsAdapter(instance); });
        bind(de.lorletec.ui.comments.CommentsList.class, instance -> { injectCommentsList(instance); });
        bind(de.lorletec.ui.comments.LikeCommentsAdapter.class, instance -> { injectStreamAdapter(instance); });
        bind(de.lorletec.ui.comments.CommentsStreamAdapter.class, instance -> { injectStreamAdapter(instance); });
        bind(de.lorletec.ui.comments.StreamAdapter.class, instance -> { injectStreamAdapter(instance); });
        bind(de.lorletec.ui.deeplink.CustomTabMainActivity.class, instance -> { injectCustomTabMainActivity(instance); });
        bind(de.lorletec.ui.dialog.MultiSelectListDialog.class, instance -> { injectMultiSelectListDialog(instance); });
        // For the detail screens, injectDetailActivity sets two fields directly: a bus manager
        // from the unscoped provider and a new image loader.
        bind(de.lorletec.ui.events.EventDetailsActivity.class, instance -> { injectBaseBindingActivity(instance); injectDetailActivity(instance); injectEventDetailsActivity(instance); });
        bind(de.lorletec.ui.gyms.GymDetailsActivity.class, instance -> { injectBaseBindingActivity(instance); injectDetailActivity(instance); injectGymDetailsActivity(instance); });
        bind(de.lorletec.ui.home.HomeFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectHomeFragment(instance); });
        bind(de.lorletec.ui.gyms.GymFavoritesFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectGymFavoritesFragment(instance); });
        // GymLocationsFragment gets the POI search fields before its own, so it must extend
        // PoiSearchFragment.
        bind(de.lorletec.ui.gyms.GymLocationsFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectPoiSearchFragment(instance); injectGymLocationsFragment(instance); });
        bind(de.lorletec.ui.gyms.GymMapFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectGymMapFragment(instance); });
        bind(de.lorletec.ui.gyms.PoiSearchFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectPoiSearchFragment(instance); });
        bind(de.lorletec.ui.gyms.PoiTitleAdapter.class, instance -> { injectPoiTitleAdapter(instance); });
        bind(de.lorletec.ui.gyms.WOActivity.class, instance -> { injectBaseBindingActivity(instance); injectBindingActivity(instance); injectWOActivity(instance); });
        bind(de.lorletec.ui.gyms.courses.CourseDetailsActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectSessionActivity(instance); });
        bind(de.lorletec.ui.gyms.courses.CoursesScheduleActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectSessionActivity(instance); });
        bind(de.lorletec.ui.gyms.filter.SearchFilterActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectSessionActivity(instance); injectSearchFilterActivity(instance); });
        bind(de.lorletec.ui.gyms.filter.SearchFilterTitleActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectSearchFilterTitleActivity(instance); });
        bind(de.lorletec.ui.home.CalculateActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectSessionActivity(instance); });
        // BodycheckDetailActivity receives only the base binding fields.
        bind(de.lorletec.ui.home.bodycheck.BodycheckDetailActivity.class, instance -> { injectBaseBindingActivity(instance); });
        bind(de.lorletec.ui.home.scoring.ScoringAdapter.class, instance -> { injectScoringAdapter(instance); });
        bind(de.lorletec.ui.home.scoring.ScoringDetailActivity.class, instance -> { injectBaseBindingActivity(instance); injectBindingActivity(instance); injectScoringDetailActivity(instance); });
        bind(de.lorletec.ui.image.GalleryActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectGalleryActivity(instance); });
        bind(de.lorletec.ui.image.MediasActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectMediasActivity(instance); });
        bind(de.lorletec.ui.image.PhotosActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectPhotosActivity(instance); });
        bind(de.lorletec.ui.importData.ImportActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectSessionActivity(instance); injectImportActivity(instance); });
        bind(de.lorletec.ui.importData.ImportDataWorker.class, instance -> { injectImportDataWorker(instance); });
        bind(de.lorletec.ui.intro.IntroActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectIntroActivity(instance); });
        bind(de.lorletec.ui.livestreams.LivestreamDetailActivity.class, instance -> { injectBaseBindingActivity(instance); injectBindingActivity(instance); injectLivestreamDetailActivity(instance); });
        bind(de.lorletec.ui.livestreams.LivestreamsFilterActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectSessionActivity(instance); injectLivestreamsFilterActivity(instance); });
        // The livestream list and notification screens reuse the SingleFragmentActivityNew helper,
        // so both extend that class.
        bind(de.lorletec.ui.livestreams.LivestreamsListActivity.class, instance -> { injectBaseBindingActivity(instance); injectSingleFragmentActivityNew(instance); });
        bind(de.lorletec.ui.livestreams.adapters.LivestreamsUsersAdapter.class, instance -> { injectLivestreamsUsersAdapter(instance); });
        bind(de.lorletec.ui.magazine.MagazineDetailsActivity.class, instance -> { injectBaseBindingActivity(instance); injectDetailActivity(instance); injectMagazineDetailsActivity(instance); });
        bind(de.lorletec.ui.magazine.MagazineListActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectSessionActivity(instance); injectMagazineListActivity(instance); });
        bind(de.lorletec.ui.map.MapFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); });
        bind(de.lorletec.ui.messages.ChatActivity.class, instance -> { injectChatActivity(instance); });
        bind(de.lorletec.ui.messages.ChatChooserFragment.class, instance -> { injectBaseSessionFragment(instance); injectChatChooserFragment(instance); });
        bind(de.lorletec.ui.messages.VideoChat.class, instance -> { injectVideoChat(instance); });
        bind(de.lorletec.ui.messages.adapters.ConversationAdapter.class, instance -> { injectConversationAdapter(instance); });
        bind(de.lorletec.ui.messages.adapters.GroupCreateAdapter.class, instance -> { injectGroupCreateAdapter(instance); });
        bind(de.lorletec.ui.messages.adapters.MemberSelectionAdapter.class, instance -> { injectMemberSelectionAdapter(instance); });
        // MusicActivity needs only the null-check entry.
        bindWithoutFields(de.lorletec.ui.music.MusicActivity.class);
        // An expression lambda. The dimensions provider is unscoped, so every MusicService
        // injection calls ProvideUserActivityProvider again.
        bind(de.lorletec.music.ui.MusicService.class, instance -> instance.setMusicSettings(dimensions.get()));
        bind(de.lorletec.ui.notifications.NotificationsActivity.class, instance -> { injectBaseBindingActivity(instance); injectSingleFragmentActivityNew(instance); });
        bind(de.lorletec.ui.notifications.NotificationsAdapter.class, instance -> { injectNotificationsAdapter(instance); });
        bind(de.lorletec.ui.notifications.NotificationsFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectNotificationsFragment(instance); });
        bind(de.lorletec.ui.playlists.PlaylistsDetailsActivity.class, instance -> { injectBaseBindingActivity(instance); injectDetailActivity(instance); injectPlaylistsDetailsActivity(instance); });
        bind(de.lorletec.ui.profile.EditVacationActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectSessionActivity(instance); injectEditVacationActivity(instance); });
        bind(de.lorletec.ui.profile.ExportPersonalDataActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectSessionActivity(instance); injectExportPersonalDataActivity(instance); });
        bind(de.lorletec.ui.profile.ProfileActivitiesAdapter.class, instance -> { injectProfileActivitiesAdapter(instance); });
        // ProfileActivity is passed to injectBaseProfileFragment, so it must be assignable to
        // BaseProfileFragment. That helper runs before the activity's own fields.
        bind(de.lorletec.ui.profile.ProfileActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectSessionActivity(instance); injectBaseProfileFragment(instance); injectProfileActivity(instance); });
        bind(de.lorletec.ui.profile.ProfileHeader.class, instance -> { injectProfileScreen(instance); });
        bind(de.lorletec.ui.profile.ProfileScreen.class, instance -> { injectProfileScreen(instance); });
        bind(de.lorletec.ui.profile.ProfilesActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectProfilesActivity(instance); });
        // SelectPoiActivity reuses app.elletix.PoiSearchActivity's helper in place of one of its
        // own.
        bind(de.lorletec.ui.profile.SelectPoiActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectPoiSearchActivity(instance); });
        bind(de.lorletec.ui.profile.TrainTogetherActivity.class, instance -> { injectBaseBindingActivity(instance); injectBindingActivity(instance); injectTrainTogetherActivity(instance); });
        bind(de.lorletec.ui.profile.edit.BankDataEditFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectBaseProfileEditFragment(instance); });
        bind(de.lorletec.ui.profile.edit.BaseProfileEditFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectBaseProfileEditFragment(instance); });
        bind(de.lorletec.ui.profile.edit.BlockedUsersFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectBaseProfileEditFragment(instance); });
        bind(de.lorletec.ui.profile.edit.EditProfileActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectSessionActivity(instance); injectBaseEditProfileActivity(instance); injectEditProfileActivity(instance); });
        bind(de.lorletec.ui.profile.edit.EmailEditFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectBaseProfileEditFragment(instance); });
        bind(de.lorletec.ui.profile.edit.MembershipFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectBaseProfileEditFragment(instance); injectMembershipFragment(instance); });
        bind(de.lorletec.ui.profile.edit.PasswordEditFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectBaseProfileEditFragment(instance); injectPasswordEditFragment(instance); });
        bind(de.lorletec.ui.profile.edit.PrivacySettingsFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectBaseProfileEditFragment(instance); });
        bind(de.lorletec.ui.profile.edit.ProfileCategoriesFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectBaseProfileEditFragment(instance); });
        bind(de.lorletec.ui.profile.edit.ProfileDetailsFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectBaseProfileEditFragment(instance); });
        bind(de.lorletec.ui.profile.edit.ProfileEditStandardFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectBaseProfileEditFragment(instance); });
        bind(de.lorletec.ui.profile.edit.ProfileSettingsFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectBaseProfileEditFragment(instance); injectProfileSettingsFragment(instance); });
        bind(de.lorletec.ui.profile.edit.RuntasticSettingsFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectBaseProfileEditFragment(instance); });
        bind(de.lorletec.ui.profile.multimember.MultimemberActivity.class, instance -> { injectBaseBindingActivity(instance); injectBindingActivity(instance); injectMultimemberActivity(instance); });
        bind(de.lorletec.ui.rate.RateDetailActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectSessionActivity(instance); injectRateDetailActivity(instance); });
        bind(de.lorletec.ui.routine.RoutineCategoryDetailActivity.class, instance -> { injectBaseBindingActivity(instance); injectBindingActivity(instance); });
        bind(de.lorletec.ui.routine.RoutinePostDetailActivity.class, instance -> { injectBaseBindingActivity(instance); injectBindingActivity(instance); injectRoutinePostDetailActivity(instance); });
        bind(de.lorletec.ui.subscriptions.CalculateActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectSessionActivity(instance); });
        bind(de.lorletec.ui.subscriptions.FnSubActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectSessionActivity(instance); });
        bind(de.lorletec.ui.tags.TagsSearchNewActivity.class, instance -> { injectBaseBindingActivity(instance); injectBindingActivity(instance); });
        bind(de.lorletec.ui.videos.FullScreenPlayerActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectFullScreenPlayerActivity(instance); });
        bind(de.lorletec.ui.videos.VideoActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectSessionActivity(instance); injectVideoActivity(instance); });
        bind(de.lorletec.ui.videos.VideoAdapter.class, instance -> { injectVideoAdapter(instance); });
        bind(de.lorletec.ui.view.YouTubeActivity.class, instance -> { injectBaseBindingActivity(instance); });
        bind(de.lorletec.ui.webview.WebViewActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectWebViewActivity(instance); });
        // ShopActivity takes the WebViewActivity fields. WodsDetailsActivity below takes
        // MagazineDetailsActivity's.
        bind(de.lorletec.ui.shop.ShopActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectWebViewActivity(instance); });
        bind(de.lorletec.ui.webview.WebViewFragment.class, instance -> { injectWebViewFragment(instance); });
        bind(de.lorletec.ui.wod.WodsDetailsActivity.class, instance -> { injectBaseBindingActivity(instance); injectDetailActivity(instance); injectMagazineDetailsActivity(instance); });
        bind(de.lorletec.ui.woym.WOYMActivity.class, instance -> { injectBaseBindingActivity(instance); injectBaseActivity(instance); injectSessionActivity(instance); injectWOYMActivity(instance); });
        bind(de.lorletec.ui.woym.WOYMDetailActivity.class, instance -> { injectBaseBindingActivity(instance); injectBindingActivity(instance); injectWOYMDetailActivity(instance); });
        bind(jobs.useractivity.PhotoActivityJob.class, instance -> { injectBaseJob(instance); injectPhotoActivityJob(instance); });
        bind(nm.SearchFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectSearchFragment(instance); });
        bind(profile.edit.BookingProfileEditFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectBaseProfileEditFragment(instance); });
        bind(profile.edit.InfluencerProfileEditFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectBaseProfileEditFragment(instance); });
        bind(search2.SearchAvatarAdapter.class, instance -> { injectSearchAvatarAdapter(instance); });
        bind(search2.SearchFilterFragment.class, instance -> { injectBaseSessionFragment(instance); injectSearchFilterFragment(instance); });
        bind(settings.ProfileSettingsFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectBaseProfileEditFragment(instance); });
        bind(settings.RuntasticSettingsFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); injectBaseProfileEditFragment(instance); });
        bindWithoutFields(ui.dialog.ActivityActionDialog.class);
        bind(ui.home.stats.ActivityImportFragment.class, instance -> { injectActivityImportFragment(instance); });
        bindWithoutFields(ui.home.stats.BaseBackPressFragment.class);
        bind(ui.home.stats.GoogleFitImportFragment.class, instance -> { injectGoogleFitImportFragment(instance); });
        bind(ui.home.stats.ImportDataFragment.class, instance -> { injectImportDataFragment(instance); });
        bind(ui.home.stats.ShareImportDialog.class, instance -> { injectShareImportDialog(instance); });
        bind(ui.home.stats.WorkoutSourceFragment.class, instance -> { injectWorkoutSourceFragment(instance); });
        // LivestreamsFragment's session and theme are set together in one inline call.
        bind(ui.livestreams.LivestreamsFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); ui.livestreams.LivestreamsFragmentInjector.setSession(instance, userSession.get(), themeColors.get()); });
        bind(photos.PhotosFragment.class, instance -> { injectSessionTrackedFragment(instance); injectBaseBindingFragment(instance); });
        // BodycheckDialogFragment gets the library JobManager, not the JobQueue, and no base
        // fields.
        bind(dialog.BodycheckDialogFragment.class, instance -> { dialog.BodycheckDialogFragmentInjector.injectJobManager(instance, jobManager.get()); });
        // WoymAdapter gets only the shared image loader.
        bind(woym.WoymAdapter.class, instance -> { woym.WoymAdapterInjector.setImageLoader(instance, imageLoader.get()); });
    }

    /**
     * Used only by MainActivity's entry. Since contentLoader is unscoped, each injection receives
     * a content loader of its own.
     */
    private void injectBaseNavActivity(app.activity.BaseNavActivity instance) {
        app.activity.ActivityFieldBinder.setLocaleManager(instance, localeManager.get());
        app.activity.ActivityFieldBinder.setAdManager(instance, adManager.get());
        app.activity.ActivityFieldBinder.setPusherClient(instance, pusherClient.get());
        app.activity.ActivityFieldBinder.setContentLoader(instance, contentLoader.get());
    }

    private void injectPoiMembersFragment(app.activity.ui.PoiMembersFragment instance) {
        // setJobRunner gets the JobQueue and setLauncher the ResultStore. Go by the provider
        // passed, not the setter's name.
        app.activity.ui.PoiMembersAccessors.setJobRunner(instance, jobQueue.get());
        app.activity.ui.PoiMembersAccessors.setLauncher(instance, resultStore.get());
        app.activity.ui.PoiMembersAccessors.setSession(instance, userSession.get());
    }

    /**
     * RegisterActivity is this helper's only caller. It gets the JobQueue under setJobManager.
     */
    private void injectRegisterBaseActivity(app.auth2.RegisterBaseActivity instance) {
        app.auth2.RegisterActivityInjector.setJobManager(instance, jobQueue.get());
        app.auth2.RegisterActivityInjector.setAuthDataStore(instance, authDataStore.get());
        app.auth2.RegisterActivityInjector.setPusherClient(instance, pusherClient.get());
    }

    /**
     * The dialog gets whatever theme the session holds at injection time, through the unscoped
     * themeColors provider.
     */
    private void injectBookingDialog(app.booking.BookingDialog instance) {
        app.booking.BookingDialogInjector.injectThemeColors(instance, themeColors.get());
    }

    private void injectCourseScheduleAdapter(app.booking.CourseScheduleAdapter instance) {
        app.booking.ImageLoaderInjector.setImageLoader(instance, imageLoader.get());
    }

    /**
     * Sets the theme, JobQueue, web URLs and session. The fragment's bind entry first gives it the
     * SessionBus.
     */
    private void injectCourseScheduleFragment(app.booking.CourseScheduleFragment instance) {
        app.booking.CourseScheduleFragmentInjector.setThemeColors(instance, themeColors.get());
        app.booking.CourseScheduleFragmentInjector.setJobQueue(instance, jobQueue.get());
        app.booking.CourseScheduleFragmentInjector.setWebUrls(instance, webUrls.get());
        app.booking.CourseScheduleFragmentInjector.setSession(instance, userSession.get());
    }

    private void injectChatFragment(app.chat.ChatFragment instance) {
        app.chat.ChatFragmentInjector.setThemeColors(instance, themeColors.get());
    }

    /**
     * setBlockedUsers and setSession both receive the one session object. ChatFragment also passes
     * through here before its own helper.
     */
    private void injectConversationFragment(app.chat.ConversationFragment instance) {
        app.chat.BaseFragmentInjector.setBlockedUsers(instance, userSession.get());
        app.chat.BaseFragmentInjector.setSession(instance, userSession.get());
        app.chat.BaseFragmentInjector.setMessageManager(instance, pusherClient.get());
    }

    private void injectChatAdapter(app.chat2.ChatAdapter instance) {
        app.chat2.ChatAdapterAccessor.setImageLoader(instance, imageLoader.get());
        app.chat2.ChatAdapterAccessor.setSession(instance, userSession.get());
    }

    /**
     * Two of the three setters receive the same session object under different names.
     */
    private void injectVisionResultDialogFragment(app.checkin.ui.VisionResultDialogFragment instance) {
        app.checkin.ui.VisionResultFragmentSetters.setWebUrls(instance, webUrls.get());
        app.checkin.ui.VisionResultFragmentSetters.setProfileRepo(instance, userSession.get());
        app.checkin.ui.VisionResultFragmentSetters.setSessionHolder(instance, userSession.get());
    }

    private void injectCookieSettingsFragment(app.dialog.CookieSettingsFragment instance) {
        app.dialog.CookieSettingsInjector.setThemeColors(instance, themeColors.get());
    }

    /**
     * This fragment gets the library JobManager under setJobQueue, while most screens get the
     * JobQueue.
     */
    private void injectSportrickSettingsFragment(app.dialog.SportrickSettingsFragment instance) {
        app.dialog.SportrickSettingsInjector.setEventBus(instance, eventBus.get());
        app.dialog.SportrickSettingsInjector.setJobQueue(instance, jobManager.get());
    }

    /**
     * Shared by PoiSearchActivity and SelectPoiActivity. Both get the session and the JobQueue as
     * job runner.
     */
    private void injectPoiSearchActivity(app.elletix.PoiSearchActivity instance) {
        app.elletix.ProfileInjector.setUserSession(instance, userSession.get());
        app.elletix.ProfileInjector.setJobRunner(instance, jobQueue.get());
    }

    private void injectProfilePresenter(app.elletix.ProfilePresenter instance) {
        app.elletix.ProfilePresenterInjector.setJobQueue(instance, jobQueue.get());
        app.elletix.ProfilePresenterInjector.setEventBus(instance, eventBus.get());
    }

    private void injectTrainTogetherFilterDialog(app.elletix.TrainTogetherFilterDialog instance) {
        app.elletix.TrainTogetherFilterDialogBinder.setThemeColors(instance, themeColors.get());
    }

    /**
     * setAccountManager and setUserSession both receive the same session.
     */
    private void injectWoymComposeFragment(app.feed.WoymComposeFragment instance) {
        app.feed.ComposeInjector.setAccountManager(instance, userSession.get());
        app.feed.ComposeInjector.setEventBus(instance, eventBus.get());
        app.feed.ComposeInjector.setImageLoader(instance, imageLoader.get());
        app.feed.ComposeInjector.setJobQueue(instance, jobQueue.get());
        app.feed.ComposeInjector.setThemeColors(instance, themeColors.get());
        app.feed.ComposeInjector.setUserSession(instance, userSession.get());
    }

    /**
     * WebUrls gets the session twice under different names, plus the theme, locale manager and
     * auth data store. The request item comes as a Lazy, so it is built on WebUrls' first use of
     * it.
     */
    private void injectWebUrls(app.feed2.WebUrls instance) {
        app.feed2.ModelFieldSetters.setUserProvider(instance, userSession.get());
        app.feed2.ModelFieldSetters.setThemeColors(instance, themeColors.get());
        app.feed2.ModelFieldSetters.setUserSession(instance, userSession.get());
        app.feed2.ModelFieldSetters.setLocaleManager(instance, localeManager.get());
        // DoubleCheck.lazy on a scoped provider defers the first get() but still yields the one
        // shared instance.
        app.feed2.ModelFieldSetters.setApiProvider(instance, DoubleCheck.lazy(requestItem));
        app.feed2.ModelFieldSetters.setTokenProvider(instance, authDataStore.get());
    }

    /**
     * Gson, the session as user repository and tracker, and the JobQueue. LoginFormFragment is the
     * class registered with this helper.
     */
    private void injectBaseAuthFragment(app.legal.BaseAuthFragment instance) {
        app.legal.BaseAuthFragmentInjector.setGson(instance, gson.get());
        app.legal.BaseAuthFragmentInjector.setUserRepository(instance, userSession.get());
        app.legal.BaseAuthFragmentInjector.setTracker(instance, userSession.get());
        app.legal.BaseAuthFragmentInjector.setJobManager(instance, jobQueue.get());
    }

    /**
     * LinkAccountFragment gets the library JobManager, not the JobQueue.
     */
    private void injectLinkAccountFragment(app.legal.LinkAccountFragment instance) {
        app.legal.LinkAccountFragmentInjector.setJobManager(instance, jobManager.get());
    }

    private void injectLucyRegistrationFragment(app.legal.LucyRegistrationFragment instance) {
        app.legal.LucyRegistrationFragmentInjector.injectLocationProvider(instance, userSession.get());
        app.legal.LucyRegistrationFragmentInjector.injectThemeColors(instance, themeColors.get());
    }

    private void injectRecoveryDialog(app.legal.RecoveryDialog instance) {
        app.legal.ProviderFragmentInjector.injectThemeColors(instance, themeColors.get());
    }

    /**
     * Gson and the JobManager arrive as Lazy values, so injecting the fragment does not build them
     * if they do not exist yet.
     */
    private void injectRegisterFragment(app.legal.RegisterFragment instance) {
        app.legal.RegisterFragmentInjector.setEventBus(instance, eventBus.get());
        app.legal.RegisterFragmentInjector.setGsonProvider(instance, DoubleCheck.lazy(gson));
        app.legal.RegisterFragmentInjector.setJobManager(instance, DoubleCheck.lazy(jobManager));
        app.legal.RegisterFragmentInjector.setTracker(instance, userSession.get());
    }

    /**
     * The news tabs get the locale manager, the session and the app settings.
     */
    private void injectNewsTabsFragment(app.listing.NewsTabsFragment instance) {
        app.listing.NewsTabsInjector.injectLocaleManager(instance, localeManager.get());
        app.listing.NewsTabsInjector.injectSession(instance, userSession.get());
        app.listing.NewsTabsInjector.injectSettings(instance, appSettings.get());
    }

    private void injectAvatarAdapter(app.mibenix.AvatarAdapter instance) {
        app.mibenix.AvatarAdapterInjector.injectImageLoader(instance, imageLoader.get());
    }

    /**
     * MibenixDetailFragment is the unscoped navigator's only user, so each injection gets a new
     * navigator. The cache is the shared ResultStore.
     */
    private void injectMibenixDetailFragment(app.mibenix.MibenixDetailFragment instance) {
        app.mibenix.MibenixDetailFragmentInjector.injectCacheManager(instance, resultStore.get());
        app.mibenix.MibenixDetailFragmentInjector.injectNavigator(instance, navigator.get());
        app.mibenix.MibenixDetailFragmentInjector.injectSessionManager(instance, userSession.get());
        app.mibenix.MibenixDetailFragmentInjector.injectTimeFormatter(instance, customDateFormatter.get());
        app.mibenix.MibenixDetailFragmentInjector.injectTutorialHelper(instance, themeColors.get());
    }

    private void injectMibenixFragment(app.mibenix.MibenixFragment instance) {
        app.mibenix.MibenixFragmentAccessor.setSessionProvider(instance, userSession.get());
        app.mibenix.MibenixFragmentAccessor.setTabStyler(instance, themeColors.get());
    }

    private void injectNewsCategoryFragment(app.news.NewsCategoryFragment instance) {
        app.news.NewsCategorySetters.setLocaleManager(instance, localeManager.get());
        app.news.NewsCategorySetters.setSession(instance, userSession.get());
    }

    private void injectPlaylistsJob(app.playlists.PlaylistsJob instance) {
        app.playlists.PlaylistsJobHelper.injectNewsService(instance, newsService.get());
    }

    /**
     * Both fields receive the session object.
     */
    private void injectBodyValueFragment(app.profile.body.BodyValueFragment instance) {
        app.profile.body.FragmentDependencies.setDataManager(instance, userSession.get());
        app.profile.body.FragmentDependencies.setProfileService(instance, userSession.get());
    }

    /**
     * setSettings gets the theme. The other two setters get the session.
     */
    private void injectProgressPhotoFragment(app.profile.body.ProgressPhotoFragment instance) {
        app.profile.body.ProgressPhotoFragmentInjector.injectSession(instance, userSession.get());
        app.profile.body.ProgressPhotoFragmentInjector.injectSettings(instance, themeColors.get());
        app.profile.body.ProgressPhotoFragmentInjector.injectUserManager(instance, userSession.get());
    }

    private void injectTrainingHistoryFragment(app.profile.body.TrainingHistoryFragment instance) {
        app.profile.body.TrainingHistoryFragmentInjector.injectSettings(instance, themeColors.get());
        app.profile.body.TrainingHistoryFragmentInjector.injectUserManager(instance, userSession.get());
    }

    /**
     * Puts the auth data store, IBAN service, WebUrls and session into the adapter's four fields.
     */
    private void injectBankDataEditAdapter(app.profile.edit.BankDataEditAdapter instance) {
        app.profile.edit.BankDataEditAdapterInjector.setBankRepo(instance, authDataStore.get());
        app.profile.edit.BankDataEditAdapterInjector.setIbanChecker(instance, ibanInfoService.get());
        app.profile.edit.BankDataEditAdapterInjector.setMembershipSource(instance, webUrls.get());
        app.profile.edit.BankDataEditAdapterInjector.setSession(instance, userSession.get());
    }

    private void injectMembershipEditAdapter(app.profile.edit.MembershipEditAdapter instance) {
        app.profile.edit.MembershipEditAdapterInjector.setMembershipSource(instance, webUrls.get());
        app.profile.edit.MembershipEditAdapterInjector.setSession(instance, userSession.get());
    }

    /**
     * The adapter's app config field receives the session object, and its Gson is the shared one.
     */
    private void injectProfileEditAdapter(app.profile.edit.ProfileEditAdapter instance) {
        app.profile.edit.ProfileEditInjector.injectAppConfig(instance, userSession.get());
        app.profile.edit.ProfileEditInjector.injectGson(instance, gson.get());
    }

    /**
     * Profile repo and session both get the session object. The settings repo is the auth data
     * store.
     */
    private void injectSettingsAdapter(app.profile.edit.SettingsAdapter instance) {
        app.profile.edit.SettingsAdapterInjector.setProfileRepo(instance, userSession.get());
        app.profile.edit.SettingsAdapterInjector.setSession(instance, userSession.get());
        app.profile.edit.SettingsAdapterInjector.setSettingsRepo(instance, authDataStore.get());
    }

    private void injectUnblockListAdapter(app.profile.edit.UnblockListAdapter instance) {
        app.profile.edit.UnblockAdapterBinder.setImageLoader(instance, imageLoader.get());
        app.profile.edit.UnblockAdapterBinder.setThemeColors(instance, themeColors.get());
    }

    /**
     * Shared by the profile feed pages registered above. The date formatter is the scoped one
     * built over eventDateFormatter.
     */
    private void injectProfileFeedFragment(app.profile.feed.ProfileFeedFragment instance) {
        app.profile.feed.ProfileFeedInjector.setAuthProvider(instance, authDataStore.get());
        app.profile.feed.ProfileFeedInjector.setEventBus(instance, eventBus.get());
        app.profile.feed.ProfileFeedInjector.setFormatter(instance, customDateFormatter.get());
        app.profile.feed.ProfileFeedInjector.setJobRunner(instance, jobQueue.get());
        app.profile.feed.ProfileFeedInjector.setSession(instance, userSession.get());
    }

    private void injectWebPageFragment(app.profile.feed.WebPageFragment instance) {
        app.profile.feed.WebPageFragmentBinder.setUrlBuilder(instance, webUrls.get());
    }

    /**
     * Only ProfileStreamAdapter adds this theme setter after the base StreamAdapter helper.
     */
    private void injectProfileStreamAdapter(app.profile.stream.ProfileStreamAdapter instance) {
        app.profile.stream.StreamAdapterHelper.setTheme(instance, themeColors.get());
    }

    /**
     * One of three injectStreamAdapter overloads. The compile-time type of the argument chooses
     * among them.
     */
    private void injectStreamAdapter(app.profile.stream.StreamAdapter instance) {
        app.profile.stream.StreamAdapterBinder.setImageLoader(instance, imageLoader.get());
    }

    private void injectVacationProfilesAdapter(app.profile.stream.VacationProfilesAdapter instance) {
        app.profile.stream.VacationAdapterBinder.injectImageLoader(instance, imageLoader.get());
    }

    /**
     * The profile adapter's presenter field receives the shared image loader.
     */
    private void injectProfileAdapter(app.profile2.ProfileAdapter instance) {
        app.profile2.PresenterInjector.setPresenter(instance, imageLoader.get());
    }

    /**
     * The QR fragment gets the JobQueue, the theme under setNavigationHelper, the preferences
     * under setPermissions, and the session.
     */
    private void injectQrCodeFragment(app.qrcode.QrCodeFragment instance) {
        app.qrcode.QrCodeFragmentBinder.setJobRunner(instance, jobQueue.get());
        app.qrcode.QrCodeFragmentBinder.setNavigationHelper(instance, themeColors.get());
        app.qrcode.QrCodeFragmentBinder.setPermissions(instance, appPreferences.get());
        app.qrcode.QrCodeFragmentBinder.setUserSettings(instance, userSession.get());
    }

    private void injectMemberListAdapter(app.stream2.MemberListAdapter instance) {
        app.stream2.MemberAdapterBinder.setPresenter(instance, imageLoader.get());
    }

    /**
     * The app.stream2 overload sets only the like style from the theme. The base adapter fields
     * come from the de.lorletec.ui.comments overload called before it.
     */
    private void injectStreamAdapter(app.stream2.StreamAdapter instance) {
        app.stream2.StreamAdapterBinder.setLikeStyle(instance, themeColors.get());
    }

    /**
     * Three fields from three providers: the result store, the auth data store and the session.
     */
    private void injectTrainTogetherFragment(app.timeline.TrainTogetherFragment instance) {
        app.timeline.ForwarderFieldSetters.setLoader(instance, resultStore.get());
        app.timeline.ForwarderFieldSetters.setMediaFilter(instance, authDataStore.get());
        app.timeline.ForwarderFieldSetters.setNotifier(instance, userSession.get());
    }

    private void injectJsBridge(app.ui.JsBridge instance) {
        app.ui.GsonInjector.injectGson(instance, gson.get());
    }

    private void injectNewsAdapter(app.ui.adapters.NewsAdapter instance) {
        app.ui.adapters.NewsAdapterBinder.setConfig(instance, themeColors.get());
    }

    private void injectDaysFragment(app.ui.events.DaysFragment instance) {
        app.ui.events.DaysFragmentInjector.injectThemeColors(instance, themeColors.get());
        app.ui.events.DaysFragmentInjector.injectContentLoader(instance, contentLoader.get());
        app.ui.events.DaysFragmentInjector.injectAdManager(instance, adManager.get());
    }

    private void injectEventsListFragment(app.ui.events.EventsListFragment instance) {
        app.ui.events.EventsListFragmentInjector.injectSession(instance, userSession.get());
    }

    /**
     * The three import blocks each take a BusManager from the unscoped provider, so this component
     * does not share one across them.
     */
    private void injectExercisesHistoryBlock(app.ui.importing.ExercisesHistoryBlock instance) {
        app.ui.importing.SecondBusInjector.injectBusManager(instance, busManager.get());
    }

    private void injectScoreSummaryBlock(app.ui.importing.ScoreSummaryBlock instance) {
        app.ui.importing.FirstBusInjector.injectBusManager(instance, busManager.get());
    }

    private void injectTrainingPartnersBlock(app.ui.importing.TrainingPartnersBlock instance) {
        app.ui.importing.ThirdBusInjector.injectBusManager(instance, busManager.get());
    }

    /**
     * Shared by the three media fragments. eventTracker is unscoped, so DoubleCheck.lazy gives
     * each fragment its own tracker, made on first use. The Gson Lazy still yields the shared
     * Gson.
     */
    private void injectBaseImageFragment(app.ui.media.BaseImageFragment instance) {
        app.ui.media.FragmentInjector.injectEventTracker(instance, DoubleCheck.lazy(eventTracker));
        app.ui.media.FragmentInjector.injectGson(instance, DoubleCheck.lazy(gson));
        app.ui.media.FragmentInjector.injectJobManager(instance, jobQueue.get());
        app.ui.media.FragmentInjector.injectSession(instance, userSession.get());
    }

    private void injectPoiUploadDialogFragment(app.ui.media.PoiUploadDialogFragment instance) {
        app.ui.media.PoiUploadDialogFragmentInjector.setPoiProvider(instance, themeColors.get());
    }

    private void injectUploadService(app.upload.UploadService instance) {
        app.upload.UploadService_MembersInjector.injectBus(instance, eventBus.get());
        app.upload.UploadService_MembersInjector.injectBus(instance, eventBus.get());
    }

    /**
     * StreamVideoPlayer and VideoPlayer both take the shared OkHttp client.
     */
    private void injectVideoPlayer(app.video2.VideoPlayer instance) {
        app.video2.VideoPlayerHelper.setHttpClient(instance, okHttpClient.get());
    }

    /**
     * DownloadDataWorker's downloader is the raw request API.
     */
    private void injectDownloadDataWorker(de.brisarex.work.DownloadDataWorker instance) {
        de.brisarex.work.DownloadDataWorkerInjector.injectDownloader(instance, rawRequestApi.get());
    }

    private void injectCardioCoockpitActivity(de.cyvifen.ui.CardioCoockpitActivity instance) {
        de.cyvifen.ui.ActivityScannerSetter.setScanner(instance, userSession.get());
    }

    /**
     * The coupon worker job gets the facility check-in API, the same instance the solarium job
     * gets.
     */
    private void injectActivateCouponQrWorkerJob(de.lorletec.api.job.ActivateCouponQrWorkerJob instance) {
        de.lorletec.api.job.ActivateCouponQrWorkerJobInjector.injectCouponApi(instance, facilityCheckinApi.get());
    }

    /**
     * The checkout job and the beacon data job share the one beacon check-in API.
     */
    private void injectPoiCheckoutWorkerJob(de.lorletec.api.job.PoiCheckoutWorkerJob instance) {
        de.lorletec.api.job.PoiCheckoutWorkerJobInjector.injectPoiApi(instance, beaconCheckinApi.get());
    }

    /**
     * injectDeviceApi gets deviceManager, which wraps the device API with the session, not the
     * device API itself.
     */
    private void injectSendBeaconDataWorkerJob(de.lorletec.api.job.SendBeaconDataWorkerJob instance) {
        de.lorletec.api.job.SendBeaconDataWorkerJobInjector.injectDeviceApi(instance, deviceManager.get());
        de.lorletec.api.job.SendBeaconDataWorkerJobInjector.injectBeaconApi(instance, beaconCheckinApi.get());
    }

    /**
     * Gson arrives as a Lazy. The QR API is the same facility check-in API the coupon job gets.
     */
    private void injectSolariumQrWorkerJob(de.lorletec.api.job.SolariumQrWorkerJob instance) {
        de.lorletec.api.job.SolariumQrWorkerJobInjector.injectGsonProvider(instance, DoubleCheck.lazy(gson));
        de.lorletec.api.job.SolariumQrWorkerJobInjector.injectQrApi(instance, facilityCheckinApi.get());
    }

    /**
     * BleBeaconsService gets only the shared pusher client.
     */
    private void injectBleBeaconsService(de.lorletec.beacons.BleBeaconsService instance) {
        de.lorletec.beacons.BleBeaconsService_MembersInjector.injectPusherClient(instance, pusherClient.get());
    }

    private void injectSearchHrActivity(de.lorletec.beacons.ui.SearchHrActivity instance) {
        de.lorletec.beacons.ui.SearchHrActivityInjector.setPresenter(instance, userSession.get());
    }

    /**
     * Called first by the job entries that use it. It sets the auth data store, auth service, bus,
     * library JobManager and session through HealthProfileJob's static injectors.
     */
    private void injectBaseJob(de.lorletec.core.jobs.BaseJob instance) {
        // If nothing has built the auth service yet, this get() builds it on the first injected
        // job, together with every provider it depends on.
        de.lorletec.core.jobs.HealthProfileJob.injectAuthDataStore(instance, authDataStore.get());
        de.lorletec.core.jobs.HealthProfileJob.injectAuthService(instance, authService.get());
        de.lorletec.core.jobs.HealthProfileJob.injectBus(instance, eventBus.get());
        de.lorletec.core.jobs.HealthProfileJob.injectJobManager(instance, jobManager.get());
        de.lorletec.core.jobs.HealthProfileJob.injectPrefs(instance, userSession.get());
    }

    /**
     * Gets the activity service, and the scoped custom date formatter under setPrettyTime.
     */
    private void injectActivityStreamJob(de.lorletec.core.jobs.activity.ActivityStreamJob instance) {
        de.lorletec.core.jobs.activity.ActivityApiInjector.setApi(instance, activityService.get());
        de.lorletec.core.jobs.activity.ActivityApiInjector.setPrettyTime(instance, customDateFormatter.get());
    }

    private void injectGetActivityByIdJob(de.lorletec.core.jobs.activity.GetActivityByIdJob instance) {
        de.lorletec.core.jobs.activity.GetActivityByIdJobInjector.setActivityService(instance, activityService.get());
    }

    private void injectGetLastPicturesJob(de.lorletec.core.jobs.activity.GetLastPicturesJob instance) {
        de.lorletec.core.jobs.activity.LastPicturesInjector.setActivityService(instance, activityService.get());
        de.lorletec.core.jobs.activity.LastPicturesInjector.setImageSizes(instance, localeManager.get());
    }

    /**
     * The notification count job gets the profile service and the session.
     */
    private void injectNotificationCountJob(de.lorletec.core.jobs.activity.NotificationCountJob instance) {
        de.lorletec.core.jobs.activity.ProfileSettingsInjector.setProfileService(instance, profileService.get());
        de.lorletec.core.jobs.activity.ProfileSettingsInjector.setSettings(instance, userSession.get());
    }

    private void injectNotificationsJob(de.lorletec.core.jobs.activity.NotificationsJob instance) {
        de.lorletec.core.jobs.activity.NotificationsServiceInjector.setProfileService(instance, profileService.get());
    }

    private void injectReportJob(de.lorletec.core.jobs.activity.ReportJob instance) {
        de.lorletec.core.jobs.activity.ActivityServiceInjector.setActivityService(instance, activityService.get());
    }

    private void injectSaveActivityJob(de.lorletec.core.jobs.activity.SaveActivityJob instance) {
        de.lorletec.core.jobs.activity.ActivityServiceFieldInjector.setActivityService(instance, activityService.get());
    }

    /**
     * The ad job gets the ad service, the scoped ad manager and the session.
     */
    private void injectAdvertJob(de.lorletec.core.jobs.advert.AdvertJob instance) {
        de.lorletec.core.jobs.advert.AdvertJobInjector.setAdService(instance, adService.get());
        de.lorletec.core.jobs.advert.AdvertJobInjector.setAdUtils(instance, adManager.get());
        de.lorletec.core.jobs.advert.AdvertJobInjector.setSettings(instance, userSession.get());
    }

    /**
     * The session every coroutine job reads (login state, device id, sync times).
     */
    private void injectCoroutineJob(de.lorletec.core.jobs.CoroutineJob<?> instance) {
        instance.setPrefs(userSession.get());
    }

    /**
     * The conversation service, device manager and device id factory arrive as Lazy values, so a
     * logout builds them only if it uses them. The auth service and pusher client are taken at
     * once.
     */
    private void injectLogoutJob(de.lorletec.core.jobs.auth.LogoutJob instance) {
        de.lorletec.core.jobs.auth.AuthJobInjector.setAuthService(instance, authService.get());
        de.lorletec.core.jobs.auth.AuthJobInjector.setConversationProvider(instance, DoubleCheck.lazy(conversationService));
        de.lorletec.core.jobs.auth.AuthJobInjector.setDeviceApiProvider(instance, DoubleCheck.lazy(deviceManager));
        de.lorletec.core.jobs.auth.AuthJobInjector.setDeviceUuidFactoryProvider(instance, DoubleCheck.lazy(deviceUuidFactory));
        de.lorletec.core.jobs.auth.AuthJobInjector.setPusherClient(instance, pusherClient.get());
    }

    /**
     * QrLoginJob uses the raw auth API.
     */
    private void injectQrLoginJob(de.lorletec.core.jobs.auth.QrLoginJob instance) {
        de.lorletec.core.jobs.auth.QrLoginJob_MembersInjector.injectApi(instance, authApi.get());
    }

    /**
     * The link and subscription jobs both get the profile API and the locale manager.
     */
    private void injectCalculateLinkJob(de.lorletec.core.jobs.calculate.CalculateLinkJob instance) {
        de.lorletec.core.jobs.calculate.CalculateLinkJobInjector.setApi(instance, profileApi.get());
        de.lorletec.core.jobs.calculate.CalculateLinkJobInjector.setLanguage(instance, localeManager.get());
    }

    private void injectVerifySubscriptionJob(de.lorletec.core.jobs.calculate.VerifySubscriptionJob instance) {
        de.lorletec.core.jobs.calculate.VerifySubscriptionJobInjector.setApi(instance, profileApi.get());
        de.lorletec.core.jobs.calculate.VerifySubscriptionJobInjector.setLanguage(instance, localeManager.get());
    }

    /**
     * setNewsService receives the raw news API, not NewsService.
     */
    private void injectCategoriesJob(de.lorletec.core.jobs.category.CategoriesJob instance) {
        de.lorletec.core.jobs.category.CategoriesJobInjector.setCategoryService(instance, categoryService.get());
        de.lorletec.core.jobs.category.CategoriesJobInjector.setLanguage(instance, localeManager.get());
        de.lorletec.core.jobs.category.CategoriesJobInjector.setNewsService(instance, newsApi.get());
        de.lorletec.core.jobs.category.CategoriesJobInjector.setSettings(instance, userSession.get());
    }

    private void injectCategoryFavoriteJob(de.lorletec.core.jobs.category.CategoryFavoriteJob instance) {
        de.lorletec.core.jobs.category.CategoryFavoriteJobInjector.setApi(instance, categoryApi.get());
        de.lorletec.core.jobs.category.CategoryFavoriteJobInjector.setSettings(instance, userSession.get());
    }

    private void injectCategoryListJob(de.lorletec.core.jobs.category.CategoryListJob instance) {
        de.lorletec.core.jobs.category.CategoryListJobInjector.setCategoryService(instance, categoryService.get());
        de.lorletec.core.jobs.category.CategoryListJobInjector.setLanguage(instance, localeManager.get());
        de.lorletec.core.jobs.category.CategoryListJobInjector.setSettings(instance, userSession.get());
    }

    private void injectPoiCategoriesJob(de.lorletec.core.jobs.category.PoiCategoriesJob instance) {
        de.lorletec.core.jobs.category.PoiCategoriesJobInjector.injectCategoryService(instance, categoryService.get());
    }

    private void injectConversationInvitationJob(de.lorletec.core.jobs.conversation.ConversationInvitationJob instance) {
        de.lorletec.core.jobs.conversation.ConversationInvitationJobInjector.injectApi(instance, conversationApi.get());
    }

    private void injectConversationJob(de.lorletec.core.jobs.conversation.ConversationJob instance) {
        de.lorletec.core.jobs.conversation.ConversationJobInjector.injectApi(instance, conversationApi.get());
    }

    private void injectConversationListJob(de.lorletec.core.jobs.conversation.ConversationListJob instance) {
        de.lorletec.core.jobs.conversation.ConversationListJobInjector.injectApi(instance, conversationApi.get());
    }

    private void injectInviteUserJob(de.lorletec.core.jobs.conversation.InviteUserJob instance) {
        de.lorletec.core.jobs.conversation.InviteUserJobInjector.injectConversationService(instance, conversationService.get());
    }

    /**
     * injectConversationService receives the raw ConversationApi.
     */
    private void injectLastMessagesJob(de.lorletec.core.jobs.conversation.LastMessagesJob instance) {
        de.lorletec.core.jobs.conversation.LastMessagesJobInjector.injectConversationService(instance, conversationApi.get());
    }

    private void injectMarkReadJob(de.lorletec.core.jobs.conversation.MarkReadJob instance) {
        de.lorletec.core.jobs.conversation.MarkReadJobInjector.injectConversationApi(instance, conversationApi.get());
    }

    private void injectMuteConversationJob(de.lorletec.core.jobs.conversation.MuteConversationJob instance) {
        de.lorletec.core.jobs.conversation.MuteConversationJobInjector.injectApi(instance, conversationApi.get());
    }

    private void injectWebRtcCredsJob(de.lorletec.core.jobs.conversation.WebRtcCredsJob instance) {
        de.lorletec.core.jobs.conversation.WebRtcCredsJobInjector.injectApi(instance, conversationApi.get());
    }

    /**
     * injectApi gets the CourseService here, while CourseSchedulesJob below gets the raw course
     * API under injectCourseService.
     */
    private void injectCourseBookingsJob(de.lorletec.core.jobs.course.CourseBookingsJob instance) {
        de.lorletec.core.jobs.course.CourseBookingsJobInjector.injectApi(instance, courseService.get());
    }

    private void injectCourseSchedulesJob(de.lorletec.core.jobs.course.CourseSchedulesJob instance) {
        de.lorletec.core.jobs.course.CourseSchedulesJobInjector.injectCourseService(instance, courseApi.get());
        de.lorletec.core.jobs.course.CourseSchedulesJobInjector.injectSettings(instance, userSession.get());
    }

    private void injectCourseWaitingListJob(de.lorletec.core.jobs.course.CourseWaitingListJob instance) {
        de.lorletec.core.jobs.course.CourseWaitingListJobInjector.injectApi(instance, courseApi.get());
        de.lorletec.core.jobs.course.CourseWaitingListJobInjector.injectSettings(instance, userSession.get());
    }

    private void injectUserTicketsCountJob(de.lorletec.core.jobs.course.UserTicketsCountJob instance) {
        de.lorletec.core.jobs.course.UserTicketsCountJobInjector.injectApi(instance, courseApi.get());
    }

    /**
     * Logging off all devices takes the conversation service, the device manager and the device id
     * factory, all at injection.
     */
    private void injectLogoffAllDevicesJob(de.lorletec.core.jobs.device.LogoffAllDevicesJob instance) {
        de.lorletec.core.jobs.device.LogoffAllDevicesJobInjector.injectConversationService(instance, conversationService.get());
        de.lorletec.core.jobs.device.LogoffAllDevicesJobInjector.injectDeviceApi(instance, deviceManager.get());
        de.lorletec.core.jobs.device.LogoffAllDevicesJobInjector.injectDeviceUuidFactory(instance, deviceUuidFactory.get());
    }

    /**
     * Both group playlist jobs use the device API.
     */
    private void injectGetGroupPlaylistStationsJob(de.lorletec.core.jobs.ds.GetGroupPlaylistStationsJob instance) {
        de.lorletec.core.jobs.ds.GetGroupPlaylistStationsJob_MembersInjector.injectApi(instance, deviceApi.get());
    }

    private void injectJoinOrLeaveGroupPlaylistJob(de.lorletec.core.jobs.ds.JoinOrLeaveGroupPlaylistJob instance) {
        de.lorletec.core.jobs.ds.JoinOrLeaveGroupPlaylistJob_MembersInjector.injectApi(instance, deviceApi.get());
    }

    private void injectAddNewsPhotoJob(de.lorletec.core.jobs.event.AddNewsPhotoJob instance) {
        de.lorletec.core.jobs.event.AddNewsPhotoJob_MembersInjector.injectNewsService(instance, newsService.get());
    }

    private void injectAddWodPhotoJob(de.lorletec.core.jobs.event.AddWodPhotoJob instance) {
        de.lorletec.core.jobs.event.AddWodPhotoJob_MembersInjector.injectNewsService(instance, newsService.get());
    }

    private void injectGetMibenixEventListJob(de.lorletec.core.jobs.event.GetMibenixEventListJob instance) {
        de.lorletec.core.jobs.event.GetMibenixEventListJob_MembersInjector.injectMibenixService(instance, mibenixService.get());
    }

    private void injectGetMibenixJob(de.lorletec.core.jobs.event.GetMibenixJob instance) {
        de.lorletec.core.jobs.event.GetMibenixJob_MembersInjector.injectMibenixService(instance, mibenixService.get());
    }

    private void injectGetNewsEventsJob(de.lorletec.core.jobs.event.GetNewsEventsJob instance) {
        de.lorletec.core.jobs.event.GetNewsEventsJob_MembersInjector.injectNewsService(instance, newsService.get());
    }

    /**
     * The session arrives as a Lazy. Since userSession is scoped, it returns the same session,
     * only later.
     */
    private void injectGetPhotomissionsJob(de.lorletec.core.jobs.event.GetPhotomissionsJob instance) {
        de.lorletec.core.jobs.event.GetPhotomissionsJobInjector.injectMibenixApi(instance, mibenixApi.get());
        de.lorletec.core.jobs.event.GetPhotomissionsJobInjector.injectSettings(instance, DoubleCheck.lazy(userSession));
    }

    private void injectGetExercisesListDataJob(de.lorletec.core.jobs.exercises.GetExercisesListDataJob instance) {
        de.lorletec.core.jobs.exercises.GetExercisesListDataJobInjector.injectApi(instance, newsApi.get());
    }

    private void injectRuntasticSettingsJob(de.lorletec.core.jobs.integrations.RuntasticSettingsJob instance) {
        de.lorletec.core.jobs.integrations.RuntasticSettingsJobInjector.injectApi(instance, activityApi.get());
    }

    private void injectUserActivityJob(de.lorletec.core.jobs.integrations.UserActivityJob instance) {
        de.lorletec.core.jobs.integrations.UserActivityJobInjector.injectApi(instance, activityApi.get());
        de.lorletec.core.jobs.integrations.UserActivityJobInjector.injectSettings(instance, userSession.get());
    }

    private void injectHeartRateJob(de.lorletec.core.jobs.livestreams.HeartRateJob instance) {
        de.lorletec.core.jobs.livestreams.HeartRateJobInjector.injectCourseService(instance, courseService.get());
    }

    private void injectWatchLivestreamJob(de.lorletec.core.jobs.livestreams.WatchLivestreamJob instance) {
        de.lorletec.core.jobs.livestreams.WatchLivestreamJobInjector.injectApi(instance, courseApi.get());
    }

    /**
     * HomeFragment gets eight fields from eight providers. homeFeedPresenter among them is
     * unscoped, so each HomeFragment injection asks its factory anew.
     */
    private void injectHomeFragment(de.lorletec.ui.home.HomeFragment instance) {
        app.timeline.HomeFieldSetters.setMediaSource(instance, webUrls.get());
        app.timeline.HomeFieldSetters.setProfileSource(instance, resultStore.get());
        app.timeline.HomeFieldSetters.setExtras(instance, appSettings.get());
        app.timeline.HomeFieldSetters.setFilter(instance, appPreferences.get());
        app.timeline.HomeFieldSetters.setLoader(instance, userSession.get());
        app.timeline.HomeFieldSetters.setPager(instance, homeFeedPresenter.get());
        app.timeline.HomeFieldSetters.setNotifier(instance, authDataStore.get());
        app.timeline.HomeFieldSetters.setStreamSettings(instance, adManager.get());
    }

    private void injectJoinLivestreamJob(de.lorletec.core.jobs.livestreams.JoinLivestreamJob instance) {
        de.lorletec.core.jobs.livestreams.JoinLivestreamJobInjector.injectCourseService(instance, courseService.get());
    }

    private void injectLivestreamJobs(de.lorletec.core.jobs.livestreams.LivestreamJobs instance) {
        de.lorletec.core.jobs.livestreams.LivestreamJobsInjector.injectCourseService(instance, courseService.get());
        de.lorletec.core.jobs.livestreams.LivestreamJobsInjector.injectSettings(instance, userSession.get());
    }

    /**
     * Both music jobs use the scoped music playlist API, which MusicApiSource also gets.
     */
    private void injectGetPlaylistsJob(de.lorletec.core.jobs.music.GetPlaylistsJob instance) {
        de.lorletec.core.jobs.music.PlaylistsJobInjector.injectApi(instance, musicPlaylistApi.get());
    }

    private void injectGetSongsJob(de.lorletec.core.jobs.music.GetSongsJob instance) {
        de.lorletec.core.jobs.music.SongsJobInjector.injectApi(instance, musicPlaylistApi.get());
    }

    private void injectGetNewsByIdJob(de.lorletec.core.jobs.news.GetNewsByIdJob instance) {
        de.lorletec.core.jobs.news.GetNewsByIdJobInjector.injectLanguage(instance, localeManager.get());
        de.lorletec.core.jobs.news.GetNewsByIdJobInjector.injectNewsService(instance, newsService.get());
    }

    private void injectGetNewsCitiesJob(de.lorletec.core.jobs.news.GetNewsCitiesJob instance) {
        de.lorletec.core.jobs.news.GetNewsCitiesJobInjector.injectNewsService(instance, newsService.get());
    }

    private void injectUpdateRsvpJob(de.lorletec.core.jobs.news.UpdateRsvpJob instance) {
        de.lorletec.core.jobs.news.UpdateRsvpJobInjector.injectActivityService(instance, activityService.get());
    }

    /**
     * The favorite, favorite-removal and single-POI jobs get the POI service plus the session.
     */
    private void injectFavoritePoiJob(de.lorletec.core.jobs.poi.FavoritePoiJob instance) {
        de.lorletec.core.jobs.poi.FavoritePoiJobInjector.injectPoiService(instance, poiService.get());
        de.lorletec.core.jobs.poi.FavoritePoiJobInjector.injectSettings(instance, userSession.get());
    }

    /**
     * The merge job takes the raw POI API instead of the service.
     */
    private void injectFavoritePoisMergeJob(de.lorletec.core.jobs.poi.FavoritePoisMergeJob instance) {
        de.lorletec.core.jobs.poi.FavoritePoisMergeJobInjector.injectPoiApi(instance, poiApi.get());
        de.lorletec.core.jobs.poi.FavoritePoisMergeJobInjector.injectSettings(instance, userSession.get());
    }

    /**
     * FavoritedPoisJob's injectApi receives the profile service.
     */
    private void injectFavoritedPoisJob(de.lorletec.core.jobs.poi.FavoritedPoisJob instance) {
        de.lorletec.core.jobs.poi.FavoritedPoisJobInjector.injectApi(instance, profileService.get());
        de.lorletec.core.jobs.poi.FavoritedPoisJobInjector.injectSettings(instance, userSession.get());
    }

    private void injectGetPoiJob(de.lorletec.core.jobs.poi.GetPoiJob instance) {
        de.lorletec.core.jobs.poi.GetPoiJobInjector.injectPoiService(instance, poiService.get());
        de.lorletec.core.jobs.poi.GetPoiJobInjector.injectSettings(instance, userSession.get());
    }

    private void injectGetPoiListGeneralJob(de.lorletec.core.jobs.poi.GetPoiListGeneralJob instance) {
        de.lorletec.core.jobs.poi.GetPoiListGeneralJobInjector.injectPoiService(instance, poiService.get());
    }

    private void injectGetPoiPhotosAndTagsJob(de.lorletec.core.jobs.poi.GetPoiPhotosAndTagsJob instance) {
        de.lorletec.core.jobs.poi.GetPoiPhotosAndTagsJobInjector.injectPoiService(instance, poiService.get());
    }

    private void injectGetPoiPhotosJob(de.lorletec.core.jobs.poi.GetPoiPhotosJob instance) {
        de.lorletec.core.jobs.poi.GetPoiPhotosJobInjector.injectPoiService(instance, poiService.get());
    }

    private void injectGymSearchJob(de.lorletec.core.jobs.poi.GymSearchJob instance) {
        de.lorletec.core.jobs.poi.GymSearchJobInjector.injectPoiService(instance, poiService.get());
    }

    /**
     * The search jobs get the theme under injectConfiguration, read through the unscoped
     * themeColors provider.
     */
    private void injectPoiSearchJob(de.lorletec.core.jobs.poi.PoiSearchJob instance) {
        de.lorletec.core.jobs.poi.PoiSearchJobInjector.injectConfiguration(instance, themeColors.get());
        de.lorletec.core.jobs.poi.PoiSearchJobInjector.injectPoiService(instance, poiService.get());
        de.lorletec.core.jobs.poi.PoiSearchJobInjector.injectProfileService(instance, profileService.get());
    }

    private void injectPoiTitleSearchJob(de.lorletec.core.jobs.poi.PoiTitleSearchJob instance) {
        de.lorletec.core.jobs.poi.PoiTitleSearchJobInjector.injectConfiguration(instance, themeColors.get());
        de.lorletec.core.jobs.poi.PoiTitleSearchJobInjector.injectPoiService(instance, poiService.get());
    }

    private void injectRemoveFavoritePoiJob(de.lorletec.core.jobs.poi.RemoveFavoritePoiJob instance) {
        de.lorletec.core.jobs.poi.RemoveFavoritePoiJobInjector.injectPoiService(instance, poiService.get());
        de.lorletec.core.jobs.poi.RemoveFavoritePoiJobInjector.injectSettings(instance, userSession.get());
    }

    private void injectAccessIdSyncJob(de.lorletec.core.jobs.profile.AccessIdSyncJob instance) {
        de.lorletec.core.jobs.profile.AccessIdJobInjector.setProfileService(instance, profileService.get());
        de.lorletec.core.jobs.profile.AccessIdJobInjector.setSettings(instance, userSession.get());
    }

    private void injectActivityProfilesJob(de.lorletec.core.jobs.profile.ActivityProfilesJob instance) {
        de.lorletec.core.jobs.profile.ActivityInjector.setActivityService(instance, activityService.get());
    }

    private void injectArtistSongJob(de.lorletec.core.jobs.profile.ArtistSongJob instance) {
        de.lorletec.core.jobs.profile.ArtistSongJobInjector.setProfileService(instance, profileService.get());
    }

    private void injectAutoSuggestJob(de.lorletec.core.jobs.profile.AutoSuggestJob instance) {
        de.lorletec.core.jobs.profile.AutoSuggestInjector.setProfileService(instance, profileService.get());
    }

    /**
     * The bank data job takes the profile API, auth service, project API and session. The auth
     * service is built here on first use if nothing built it.
     */
    private void injectBankDataJob(de.lorletec.core.jobs.profile.BankDataJob instance) {
        de.lorletec.core.jobs.profile.BankDataJobInjector.setApi(instance, profileApi.get());
        de.lorletec.core.jobs.profile.BankDataJobInjector.setAuthService(instance, authService.get());
        de.lorletec.core.jobs.profile.BankDataJobInjector.setProjectApi(instance, projectApi.get());
        de.lorletec.core.jobs.profile.BankDataJobInjector.setSettings(instance, userSession.get());
    }

    private void injectBlockUserJob(de.lorletec.core.jobs.profile.BlockUserJob instance) {
        de.lorletec.core.jobs.profile.ProfileInjector.setProfileService(instance, profileService.get());
        de.lorletec.core.jobs.profile.ProfileInjector.setSettings(instance, userSession.get());
    }

    private void injectBlockedUsersJob(de.lorletec.core.jobs.profile.BlockedUsersJob instance) {
        de.lorletec.core.jobs.profile.BlockedUsersJobInjector.setProfileService(instance, profileService.get());
    }

    /**
     * setApi gets the ProfileService, and setHealthApi the raw health API.
     */
    private void injectBodyMeasurementJob(de.lorletec.core.jobs.profile.BodyMeasurementJob instance) {
        de.lorletec.core.jobs.profile.HealthProfileInjector.setApi(instance, profileService.get());
        de.lorletec.core.jobs.profile.HealthProfileInjector.setHealthApi(instance, healthApi.get());
        de.lorletec.core.jobs.profile.HealthProfileInjector.setSettings(instance, userSession.get());
    }

    private void injectBodyScanListJob(de.lorletec.core.jobs.profile.BodyScanListJob instance) {
        de.lorletec.core.jobs.profile.BodyScanInjector.setApi(instance, healthService.get());
    }

    /**
     * BodycheckJob gets the raw health API, the auth service and the session.
     */
    private void injectBodycheckJob(de.lorletec.core.jobs.profile.BodycheckJob instance) {
        de.lorletec.core.jobs.profile.BodycheckInjector.setApi(instance, healthApi.get());
        de.lorletec.core.jobs.profile.BodycheckInjector.setAuthService(instance, authService.get());
        de.lorletec.core.jobs.profile.BodycheckInjector.setSettings(instance, userSession.get());
    }

    /**
     * CompleteProfileJob gets the session from injectCoroutineJob first, and again here through
     * setSettings.
     */
    private void injectCompleteProfileJob(de.lorletec.core.jobs.profile.CompleteProfileJob instance) {
        de.lorletec.core.jobs.profile.CompleteProfileJobInjector.setProfileService(instance, profileService.get());
        de.lorletec.core.jobs.profile.CompleteProfileJobInjector.setSettings(instance, userSession.get());
    }

    /**
     * Takes the raw profile API and the shared Gson.
     */
    private void injectCompletedExercisesJob(de.lorletec.core.jobs.profile.CompletedExercisesJob instance) {
        de.lorletec.core.jobs.profile.ProfileGsonInjector.setApi(instance, profileApi.get());
        de.lorletec.core.jobs.profile.ProfileGsonInjector.setGson(instance, gson.get());
    }

    private void injectConversationMessageJob(de.lorletec.core.jobs.profile.ConversationMessageJob instance) {
        de.lorletec.core.jobs.profile.ConversationMessageJobInjector.inject(instance, conversationService.get());
    }

    private void injectConversationMessagesJob(de.lorletec.core.jobs.profile.ConversationMessagesJob instance) {
        de.lorletec.core.jobs.profile.ConversationMessagesJobInjector.inject(instance, conversationService.get());
    }

    private void injectConversationPostJob(de.lorletec.core.jobs.profile.ConversationPostJob instance) {
        de.lorletec.core.jobs.profile.ConversationPostInjector.setConversationService(instance, conversationService.get());
    }

    private void injectCustomTagsJob(de.lorletec.core.jobs.profile.CustomTagsJob instance) {
        de.lorletec.core.jobs.profile.CustomTagsInjector.setApi(instance, profileService.get());
    }

    private void injectDataExportJob(de.lorletec.core.jobs.profile.DataExportJob instance) {
        de.lorletec.core.jobs.profile.ProfilePhotosJobInjector.inject(instance, profileService.get());
    }

    private void injectDeleteAvatarJob(de.lorletec.core.jobs.profile.DeleteAvatarJob instance) {
        de.lorletec.core.jobs.profile.DeleteAvatarJobInjector.setProfileService(instance, profileService.get());
        de.lorletec.core.jobs.profile.DeleteAvatarJobInjector.setSettings(instance, userSession.get());
    }

    /**
     * setProfileService receives the raw profile API.
     */
    private void injectDownloadExportDataJob(de.lorletec.core.jobs.profile.DownloadExportDataJob instance) {
        de.lorletec.core.jobs.profile.DownloadExportDataJobInjector.setProfileService(instance, profileApi.get());
    }

    /**
     * The health login job gets the auth service, the raw health API and the session.
     */
    private void injectEgymLoginJob(de.lorletec.core.jobs.profile.EgymLoginJob instance) {
        de.lorletec.core.jobs.profile.ProfileHealthJobInjector.injectAuthService(instance, authService.get());
        de.lorletec.core.jobs.profile.ProfileHealthJobInjector.injectHealthApi(instance, healthApi.get());
        de.lorletec.core.jobs.profile.ProfileHealthJobInjector.injectSettings(instance, userSession.get());
    }

    private void injectFollowersJob(de.lorletec.core.jobs.profile.FollowersJob instance) {
        de.lorletec.core.jobs.profile.FollowersInjector.setProfileService(instance, profileService.get());
    }

    private void injectFollowingProfilesJob(de.lorletec.core.jobs.profile.FollowingProfilesJob instance) {
        de.lorletec.core.jobs.profile.FollowingProfilesJobInjector.inject(instance, profileService.get());
    }

    private void injectFriendsJob(de.lorletec.core.jobs.profile.FriendsJob instance) {
        de.lorletec.core.jobs.profile.FriendsInjector.setProfileApi(instance, profileApi.get());
    }

    private void injectGetPoiMembersJob(de.lorletec.core.jobs.profile.GetPoiMembersJob instance) {
        de.lorletec.core.jobs.profile.GetPoiMembersJobInjector.setProfileService(instance, profileService.get());
    }

    private void injectGetProfilesListJob(de.lorletec.core.jobs.profile.GetProfilesListJob instance) {
        de.lorletec.core.jobs.profile.ProfilesListInjector.setProfileService(instance, profileService.get());
    }

    private void injectGetUserPhotos(de.lorletec.core.jobs.profile.GetUserPhotos instance) {
        de.lorletec.core.jobs.profile.GetUserPhotosInjector.injectPrettyTime(instance, customDateFormatter.get());
        de.lorletec.core.jobs.profile.GetUserPhotosInjector.injectProfileService(instance, profileService.get());
    }

    private void injectInviteJob(de.lorletec.core.jobs.profile.InviteJob instance) {
        de.lorletec.core.jobs.profile.InviteJobInjector.setProfileService(instance, profileService.get());
    }

    private void injectLastWorkoutJob(de.lorletec.core.jobs.profile.LastWorkoutJob instance) {
        de.lorletec.core.jobs.profile.ProfileApiSettingsInjector.setApi(instance, profileApi.get());
        de.lorletec.core.jobs.profile.ProfileApiSettingsInjector.setSettings(instance, userSession.get());
    }

    private void injectListExportRequestsJob(de.lorletec.core.jobs.profile.ListExportRequestsJob instance) {
        de.lorletec.core.jobs.profile.ProfileServiceInjector.injectProfileService(instance, profileService.get());
    }

    /**
     * GetMembershipJob's fields are set through its own public setters, after the coroutine-job
     * session setter.
     */
    private void injectGetMembershipJob(de.lorletec.core.jobs.profile.GetMembershipJob instance) {
        instance.setApi(profileApi.get());
        instance.setProjectApi(projectApi.get());
        instance.setAuthService(authService.get());
        instance.setSettings(userSession.get());
    }

    private void injectLoadScoringJob(de.lorletec.core.jobs.profile.LoadScoringJob instance) {
        de.lorletec.core.jobs.profile.ProfileSongJobInjector.setApi(instance, profileService.get());
        de.lorletec.core.jobs.profile.ProfileSongJobInjector.setSettings(instance, userSession.get());
    }

    private void injectMediaUploadJob(de.lorletec.core.jobs.profile.MediaUploadJob instance) {
        de.lorletec.core.jobs.profile.MediaUploadInjector.setProfileService(instance, profileService.get());
    }

    /**
     * MultimemberJob takes the profile API, the locale manager and the session.
     */
    private void injectMultimemberJob(de.lorletec.core.jobs.profile.MultimemberJob instance) {
        de.lorletec.core.jobs.profile.ProfileLanguageJobInjector.setApi(instance, profileApi.get());
        de.lorletec.core.jobs.profile.ProfileLanguageJobInjector.setLanguage(instance, localeManager.get());
        de.lorletec.core.jobs.profile.ProfileLanguageJobInjector.setSettings(instance, userSession.get());
    }

    private void injectProfileActivityJob(de.lorletec.core.jobs.profile.ProfileActivityJob instance) {
        de.lorletec.core.jobs.profile.ProfileActivityJobInjector.inject(instance, profileService.get());
    }

    private void injectProfileDeleteJob(de.lorletec.core.jobs.profile.ProfileDeleteJob instance) {
        de.lorletec.core.jobs.profile.ProfileServiceJobInjector.setProfileService(instance, profileService.get());
    }

    private void injectProfileExtrasJob(de.lorletec.core.jobs.profile.ProfileExtrasJob instance) {
        de.lorletec.core.jobs.profile.NewsJobInjector.setLanguage(instance, localeManager.get());
        de.lorletec.core.jobs.profile.NewsJobInjector.setMibenixApi(instance, mibenixApi.get());
        de.lorletec.core.jobs.profile.NewsJobInjector.setNewsApi(instance, newsApi.get());
        de.lorletec.core.jobs.profile.NewsJobInjector.setSettings(instance, userSession.get());
    }

    private void injectProfileLoadJob(de.lorletec.core.jobs.profile.ProfileLoadJob instance) {
        de.lorletec.core.jobs.profile.ProfileLoadJobInjector.setLanguage(instance, localeManager.get());
        de.lorletec.core.jobs.profile.ProfileLoadJobInjector.setPoiService(instance, poiService.get());
        de.lorletec.core.jobs.profile.ProfileLoadJobInjector.setProfileService(instance, profileService.get());
        de.lorletec.core.jobs.profile.ProfileLoadJobInjector.setSettings(instance, userSession.get());
    }

    private void injectProfileNewsJob(de.lorletec.core.jobs.profile.ProfileNewsJob instance) {
        de.lorletec.core.jobs.profile.ProfileNewsInjector.setApi(instance, profileService.get());
        de.lorletec.core.jobs.profile.ProfileNewsInjector.setNewsService(instance, newsService.get());
    }

    /**
     * The settings job takes six providers, among them the health and POI services, the project
     * API and the session.
     */
    private void injectProfileSettingsJob(de.lorletec.core.jobs.profile.ProfileSettingsJob instance) {
        de.lorletec.core.jobs.profile.AppJobFieldInjector.setHealthService(instance, healthService.get());
        de.lorletec.core.jobs.profile.AppJobFieldInjector.setPoiService(instance, poiService.get());
        de.lorletec.core.jobs.profile.AppJobFieldInjector.setProfileService(instance, profileService.get());
        de.lorletec.core.jobs.profile.AppJobFieldInjector.setProjectApi(instance, projectApi.get());
        de.lorletec.core.jobs.profile.AppJobFieldInjector.setSettings(instance, userSession.get());
        de.lorletec.core.jobs.profile.AppJobFieldInjector.setSportrickApi(instance, sportrickApi.get());
    }

    /**
     * Adds the scoped date formatter to the profile service and session.
     */
    private void injectProfileStreamJob(de.lorletec.core.jobs.profile.ProfileStreamJob instance) {
        de.lorletec.core.jobs.profile.ProfileStreamJobInjector.setProfileService(instance, profileService.get());
        de.lorletec.core.jobs.profile.ProfileStreamJobInjector.setSettings(instance, userSession.get());
        de.lorletec.core.jobs.profile.ProfileStreamJobInjector.setDateFormatter(instance, customDateFormatter.get());
    }

    private void injectProfileUpdateJob(de.lorletec.core.jobs.profile.ProfileUpdateJob instance) {
        de.lorletec.core.jobs.profile.ProfileEditInjector.setProfileService(instance, profileService.get());
        de.lorletec.core.jobs.profile.ProfileEditInjector.setProjectApi(instance, projectApi.get());
        de.lorletec.core.jobs.profile.ProfileEditInjector.setSettings(instance, userSession.get());
    }

    private void injectProfileStudioUpdateJob(de.lorletec.core.jobs.profile.ProfileStudioUpdateJob instance) {
        de.lorletec.core.jobs.profile.ProfileUpdateInjector.setGson(instance, gson.get());
        de.lorletec.core.jobs.profile.ProfileUpdateInjector.setProfileService(instance, profileService.get());
        de.lorletec.core.jobs.profile.ProfileUpdateInjector.setSettings(instance, userSession.get());
    }

    private void injectProfilesSearchJob(de.lorletec.core.jobs.profile.ProfilesSearchJob instance) {
        de.lorletec.core.jobs.profile.ProfilesSearchInjector.setProfileService(instance, profileService.get());
    }

    /**
     * SendPusherEventJob takes the pusher client through its own setter.
     */
    private void injectSendPusherEventJob(de.lorletec.core.jobs.profile.SendPusherEventJob instance) {
        instance.setPusher(pusherClient.get());
    }

    private void injectSportrickLoginJob(de.lorletec.core.jobs.profile.SportrickLoginJob instance) {
        de.lorletec.core.jobs.profile.SportrickLoginJobInjector.injectSettings(instance, userSession.get());
        de.lorletec.core.jobs.profile.SportrickLoginJobInjector.injectSportrickApi(instance, sportrickApi.get());
    }

    private void injectStartConversationJob(de.lorletec.core.jobs.profile.StartConversationJob instance) {
        de.lorletec.core.jobs.profile.StartConversationJobInjector.inject(instance, conversationApi.get());
    }

    /**
     * StreamJob takes the locale manager, the profile service, the session and the scoped date
     * formatter.
     */
    private void injectStreamJob(de.lorletec.core.jobs.profile.StreamJob instance) {
        de.lorletec.core.jobs.profile.StreamInjector.setLanguage(instance, localeManager.get());
        de.lorletec.core.jobs.profile.StreamInjector.setProfileService(instance, profileService.get());
        de.lorletec.core.jobs.profile.StreamInjector.setSettings(instance, userSession.get());
        de.lorletec.core.jobs.profile.StreamInjector.setStreamDateFormatter(instance, customDateFormatter.get());
    }

    private void injectTrainTogetherJob(de.lorletec.core.jobs.profile.TrainTogetherJob instance) {
        de.lorletec.core.jobs.profile.TrainTogetherJobInjector.setApi(instance, profileApi.get());
        de.lorletec.core.jobs.profile.TrainTogetherJobInjector.setSettings(instance, userSession.get());
    }

    private void injectUnblockUserJob(de.lorletec.core.jobs.profile.UnblockUserJob instance) {
        de.lorletec.core.jobs.profile.UnblockUserJobInjector.setProfileService(instance, profileService.get());
        de.lorletec.core.jobs.profile.UnblockUserJobInjector.setSettings(instance, userSession.get());
    }

    private void injectUpdateAvatarJob(de.lorletec.core.jobs.profile.UpdateAvatarJob instance) {
        de.lorletec.core.jobs.profile.ProfileServiceSettingsInjector.injectProfileService(instance, profileService.get());
        de.lorletec.core.jobs.profile.ProfileServiceSettingsInjector.injectSettings(instance, userSession.get());
    }

    private void injectUserMediasJob(de.lorletec.core.jobs.profile.UserMediasJob instance) {
        de.lorletec.core.jobs.profile.UserMediasJobInjector.inject(instance, profileService.get());
    }

    private void injectUserPhotoCountJob(de.lorletec.core.jobs.profile.UserPhotoCountJob instance) {
        de.lorletec.core.jobs.profile.UserPhotoCountJobInjector.inject(instance, profileService.get());
    }

    private void injectUserVideoCountJob(de.lorletec.core.jobs.profile.UserVideoCountJob instance) {
        de.lorletec.core.jobs.profile.UserVideoCountJobInjector.inject(instance, profileService.get());
    }

    private void injectUserVideosJob(de.lorletec.core.jobs.profile.UserVideosJob instance) {
        de.lorletec.core.jobs.profile.UserVideosJob_MembersInjector.injectProfileService(instance, profileService.get());
    }

    private void injectVideoUploadJob(de.lorletec.core.jobs.profile.VideoUploadJob instance) {
        de.lorletec.core.jobs.profile.VideoUploadInjector.setProfileService(instance, profileService.get());
    }

    /**
     * AppSettingsJob gets the ProfileService as a Lazy, so it is built on the job's first use of
     * it, not at injection.
     */
    private void injectAppSettingsJob(de.lorletec.core.jobs.project.AppSettingsJob instance) {
        de.lorletec.core.jobs.project.AppSettingsJobInjector.setLanguage(instance, localeManager.get());
        de.lorletec.core.jobs.project.AppSettingsJobInjector.setPoiService(instance, poiService.get());
        de.lorletec.core.jobs.project.AppSettingsJobInjector.setProfileService(instance, DoubleCheck.lazy(profileService));
        de.lorletec.core.jobs.project.AppSettingsJobInjector.setProjectApi(instance, projectApi.get());
        de.lorletec.core.jobs.project.AppSettingsJobInjector.setSettings(instance, userSession.get());
    }

    // The detail screens' base: the bus it attaches to and the header image loader.
    private void injectDetailActivity(ui.detail.DetailActivity instance) {
        // Fields are written directly instead of through a static injector. The image loader is a
        // new app.image2.ImageLoader for each activity, made outside the providers, while
        // busManager.get() makes a new bus manager each time.
        instance.busManager = busManager.get();
        instance.faceDetect = new app.image2.ImageLoader();
    }

    private void injectProjectAdditionalDataJob(de.lorletec.core.jobs.project.ProjectAdditionalDataJob instance) {
        de.lorletec.core.jobs.project.ProjectAdditionalDataJobInjector.setHealthService(instance, healthService.get());
    }

    private void injectProjectServicesJob(de.lorletec.core.jobs.project.ProjectServicesJob instance) {
        de.lorletec.core.jobs.project.ProjectServicesJobInjector.setProjectService(instance, projectService.get());
    }

    /**
     * Takes the ad service, ad manager, health service, locale manager, POI and profile services,
     * project API, session and one more API, all at injection. If nothing built profileService
     * before, this job builds it and, through it, the auth service.
     */
    private void injectProjectSettingsJob(de.lorletec.core.jobs.project.ProjectSettingsJob instance) {
        de.lorletec.core.jobs.project.ProjectSettingsJobInjector.setAdService(instance, adService.get());
        de.lorletec.core.jobs.project.ProjectSettingsJobInjector.setAdUtils(instance, adManager.get());
        de.lorletec.core.jobs.project.ProjectSettingsJobInjector.setHealthService(instance, healthService.get());
        de.lorletec.core.jobs.project.ProjectSettingsJobInjector.setLanguage(instance, localeManager.get());
        de.lorletec.core.jobs.project.ProjectSettingsJobInjector.setPoiService(instance, poiService.get());
        de.lorletec.core.jobs.project.ProjectSettingsJobInjector.setProfileService(instance, profileService.get());
        de.lorletec.core.jobs.project.ProjectSettingsJobInjector.setProjectApi(instance, projectApi.get());
        de.lorletec.core.jobs.project.ProjectSettingsJobInjector.setSettings(instance, userSession.get());
        de.lorletec.core.jobs.project.ProjectSettingsJobInjector.setSportrickApi(instance, sportrickApi.get());
    }

    private void injectPsTechQrJob(de.lorletec.core.jobs.project.PsTechQrJob instance) {
        de.lorletec.core.jobs.project.PsTechQrJobInjector.setProjectService(instance, projectService.get());
    }

    /**
     * SelfieWatermarkJob gets the project service, the bus and the preferences. Its bind entry
     * adds no BaseJob fields.
     */
    private void injectSelfieWatermarkJob(de.lorletec.core.jobs.project.SelfieWatermarkJob instance) {
        de.lorletec.core.jobs.project.SelfieWatermarkJobInjector.setApi(instance, projectService.get());
        de.lorletec.core.jobs.project.SelfieWatermarkJobInjector.setBus(instance, eventBus.get());
        de.lorletec.core.jobs.project.SelfieWatermarkJobInjector.setPrefs(instance, appPreferences.get());
    }

    /**
     * The routine jobs share one pattern: the raw profile API and the locale manager.
     */
    private void injectRoutineCarouselJob(de.lorletec.core.jobs.routines.RoutineCarouselJob instance) {
        de.lorletec.core.jobs.routines.RoutineCarouselJobInjector.setApi(instance, profileApi.get());
        de.lorletec.core.jobs.routines.RoutineCarouselJobInjector.setLanguage(instance, localeManager.get());
    }

    private void injectRoutineListAndProfilesJob(de.lorletec.core.jobs.routines.RoutineListAndProfilesJob instance) {
        de.lorletec.core.jobs.routines.RoutineListAndProfilesJobInjector.setApi(instance, profileApi.get());
        de.lorletec.core.jobs.routines.RoutineListAndProfilesJobInjector.setLanguage(instance, localeManager.get());
    }

    private void injectRoutineListJob(de.lorletec.core.jobs.routines.RoutineListJob instance) {
        de.lorletec.core.jobs.routines.RoutineListJobInjector.setApi(instance, profileApi.get());
        de.lorletec.core.jobs.routines.RoutineListJobInjector.setLanguage(instance, localeManager.get());
    }

    private void injectRoutineProfileListJob(de.lorletec.core.jobs.routines.RoutineProfileListJob instance) {
        de.lorletec.core.jobs.routines.RoutineProfileListJobInjector.setApi(instance, profileApi.get());
        de.lorletec.core.jobs.routines.RoutineProfileListJobInjector.setLanguage(instance, localeManager.get());
    }

    private void injectRoutineReminderJob(de.lorletec.core.jobs.routines.RoutineReminderJob instance) {
        de.lorletec.core.jobs.routines.RoutineReminderJobInjector.setApi(instance, profileApi.get());
        de.lorletec.core.jobs.routines.RoutineReminderJobInjector.setLanguage(instance, localeManager.get());
    }

    /**
     * The migration job takes the auth service, the locale manager, the POI, profile and project
     * APIs, and the session.
     */
    private void injectMigrationJob(de.lorletec.core.jobs.system.MigrationJob instance) {
        de.lorletec.core.jobs.system.MigrationJobInjector.setAuthService(instance, authService.get());
        de.lorletec.core.jobs.system.MigrationJobInjector.setLanguage(instance, localeManager.get());
        de.lorletec.core.jobs.system.MigrationJobInjector.setPoiApi(instance, poiApi.get());
        de.lorletec.core.jobs.system.MigrationJobInjector.setProfileApi(instance, profileApi.get());
        de.lorletec.core.jobs.system.MigrationJobInjector.setProjectApi(instance, projectApi.get());
        de.lorletec.core.jobs.system.MigrationJobInjector.setSettings(instance, userSession.get());
    }

    private void injectStreamByTagsJob(de.lorletec.core.jobs.tags.StreamByTagsJob instance) {
        de.lorletec.core.jobs.tags.StreamByTagsInjector.injectApi(instance, poiApi.get());
        de.lorletec.core.jobs.tags.StreamByTagsInjector.injectLanguage(instance, localeManager.get());
        de.lorletec.core.jobs.tags.StreamByTagsInjector.injectPrettyTime(instance, customDateFormatter.get());
    }

    private void injectCountriesJob(de.lorletec.core.jobs.user.CountriesJob instance) {
        de.lorletec.core.jobs.user.CountriesInjector.injectApi(instance, profileService.get());
    }

    /**
     * DeleteUserJob's injectUserService receives the raw user API. UpdateUserJob below receives
     * the UserService.
     */
    private void injectDeleteUserJob(de.lorletec.core.jobs.user.DeleteUserJob instance) {
        de.lorletec.core.jobs.user.DeleteUserInjector.injectLanguage(instance, localeManager.get());
        de.lorletec.core.jobs.user.DeleteUserInjector.injectUserService(instance, userApi.get());
    }

    private void injectUpdateUserJob(de.lorletec.core.jobs.user.UpdateUserJob instance) {
        de.lorletec.core.jobs.user.UpdateUserInjector.injectUserService(instance, userService.get());
    }

    /**
     * The vacation jobs use the profile service, except HasAppointmentsJob, which takes the course
     * API, and VacationActionJob, which takes the profile API.
     */
    private void injectCreateVacationJob(de.lorletec.core.jobs.vacations.CreateVacationJob instance) {
        de.lorletec.core.jobs.vacations.CreateVacationInjector.injectProfileService(instance, profileService.get());
    }

    private void injectDataRecord(de.lorletec.core.jobs.vacations.DataRecord instance) {
        de.lorletec.core.jobs.vacations.DataRecordInjector.injectProfileService(instance, profileService.get());
    }

    private void injectDeleteVacationJob(de.lorletec.core.jobs.vacations.DeleteVacationJob instance) {
        de.lorletec.core.jobs.vacations.DeleteVacationInjector.injectProfileService(instance, profileService.get());
    }

    private void injectFutureVacationsJob(de.lorletec.core.jobs.vacations.FutureVacationsJob instance) {
        de.lorletec.core.jobs.vacations.FutureVacationsInjector.injectProfileService(instance, profileService.get());
    }

    private void injectGetVacationJob(de.lorletec.core.jobs.vacations.GetVacationJob instance) {
        de.lorletec.core.jobs.vacations.GetVacationInjector.injectProfileService(instance, profileService.get());
    }

    private void injectHasAppointmentsJob(de.lorletec.core.jobs.vacations.HasAppointmentsJob instance) {
        de.lorletec.core.jobs.vacations.HasAppointmentsInjector.injectApi(instance, courseApi.get());
    }

    private void injectUpdateVacationJob(de.lorletec.core.jobs.vacations.UpdateVacationJob instance) {
        de.lorletec.core.jobs.vacations.UpdateVacationInjector.injectProfileService(instance, profileService.get());
    }

    private void injectVacationActionJob(de.lorletec.core.jobs.vacations.VacationActionJob instance) {
        de.lorletec.core.jobs.vacations.VacationActionInjector.injectProfileApi(instance, profileApi.get());
    }

    private void injectFCMService(de.lorletec.core.notifications.FCMService instance) {
        de.lorletec.core.notifications.FCMServiceInjector.injectActivityService(instance, activityService.get());
        de.lorletec.core.notifications.FCMServiceInjector.injectJobManager(instance, jobQueue.get());
    }

    private void injectNotificationActionsBroadcast(de.lorletec.core.notifications.NotificationActionsBroadcast instance) {
        de.lorletec.core.notifications.NotificationActionsBroadcastInjector.injectJobManager(instance, jobQueue.get());
    }

    /**
     * Takes the device id factory, the device manager and the session. This job's entry adds no
     * BaseJob fields.
     */
    private void injectRegisterDeviceForPNsJob(de.lorletec.core.notifications.RegisterDeviceForPNsJob instance) {
        de.lorletec.core.notifications.RegisterDeviceForPNsJobInjector.injectDeviceIdProvider(instance, deviceUuidFactory.get());
        de.lorletec.core.notifications.RegisterDeviceForPNsJobInjector.injectDeviceRepository(instance, deviceManager.get());
        de.lorletec.core.notifications.RegisterDeviceForPNsJobInjector.injectUserSession(instance, userSession.get());
    }

    /**
     * The image and video upload services share this helper and the one EventBus.
     */
    private void injectBaseUploadService(de.lorletec.core.service.BaseUploadService instance) {
        de.lorletec.core.service.BaseUploadServiceInjector.injectNotifier(instance, eventBus.get());
    }

    private void injectMusicApiSource(de.lorletec.music.data.MusicApiSource instance) {
        instance.setApi(musicPlaylistApi.get());
    }

    /**
     * MainActivity's own fields use its public setters. The device id factory comes as a Lazy.
     */
    private void injectMainActivity(de.lorletec.ui.MainActivity instance) {
        instance.setAuthDataStore(authDataStore.get());
        instance.setDeviceUuidFactory(DoubleCheck.lazy(deviceUuidFactory));
        instance.setGson(gson.get());
        instance.setWebUtils(webUrls.get());
    }

    /**
     * Base activities get the SessionBus, which wraps the shared EventBus.
     */
    private void injectBaseActivity(de.lorletec.ui.base.BaseActivity instance) {
        de.lorletec.ui.base.SessionInjector.setSessionManager(instance, sessionBus.get());
    }

    /**
     * Passes the dispatcher itself and gives the auth service, session and JobManager as Lazy
     * values, so a screen does not build them at injection. injectNavigator gets the preferences,
     * and injectViewModelFactory the library JobManager.
     */
    private void injectBaseBindingActivity(de.lorletec.ui.base.BaseBindingActivity<?> instance) {
        de.lorletec.ui.base.BaseActivityInjector.injectAndroidInjector(instance, androidInjector);
        de.lorletec.ui.base.BaseActivityInjector.injectAuthService(instance, DoubleCheck.lazy(authService));
        de.lorletec.ui.base.BaseActivityInjector.injectNavigator(instance, appPreferences.get());
        de.lorletec.ui.base.BaseActivityInjector.injectSettings(instance, DoubleCheck.lazy(userSession));
        de.lorletec.ui.base.BaseActivityInjector.injectViewModelFactory(instance, DoubleCheck.lazy(jobManager));
    }

    /**
     * Binding fragments get the JobQueue under injectTracker.
     */
    private void injectBaseBindingFragment(de.lorletec.ui.base.BaseBindingFragment instance) {
        de.lorletec.ui.base.ProviderFieldInjector.injectTracker(instance, jobQueue.get());
    }

    /**
     * Session fragments get the JobQueue as dispatcher, and the SessionBus.
     */
    private void injectBaseSessionFragment(de.lorletec.ui.base.BaseSessionFragment instance) {
        de.lorletec.ui.base.SessionFragmentInjector.setDispatcher(instance, jobQueue.get());
        de.lorletec.ui.base.SessionFragmentInjector.setSessionManager(instance, sessionBus.get());
    }

    private void injectBindingActivity(de.lorletec.ui.base.BindingActivity instance) {
        de.lorletec.ui.base.EventBusBinder.injectEventBus(instance, eventBus.get());
    }

    /**
     * Map activities get the theme as navigation helper and the JobQueue as view model factory.
     */
    private void injectMapActivity(de.lorletec.ui.base.MapActivity instance) {
        de.lorletec.ui.base.MapActivityInjector.setNavigationHelper(instance, themeColors.get());
        de.lorletec.ui.base.MapActivityInjector.setViewModelFactory(instance, jobQueue.get());
    }

    private void injectSessionActivity(de.lorletec.ui.base.SessionActivity instance) {
        de.lorletec.ui.base.SessionDispatcherInjector.setDispatcher(instance, jobQueue.get());
    }

    /**
     * Sets only the SessionBus. Fragment entries that use it call it first.
     */
    private void injectSessionTrackedFragment(de.lorletec.ui.base.SessionTrackedFragment instance) {
        de.lorletec.ui.base.SessionManagerInjector.setSessionManager(instance, sessionBus.get());
    }

    private void injectShareActivity(de.lorletec.ui.base.ShareActivity instance) {
        de.lorletec.ui.base.ShareActivityInjector.setShareProvider(instance, userSession.get());
        de.lorletec.ui.base.ShareActivityInjector.setToolbarHelper(instance, themeColors.get());
    }

    private void injectSimpleTextActivity(de.lorletec.ui.base.SimpleTextActivity instance) {
        de.lorletec.ui.base.SimpleTextInjector.setToolbarHelper(instance, themeColors.get());
    }

    /**
     * SingleFragmentActivityNew and the subclasses registered above get the theme as toolbar
     * helper.
     */
    private void injectSingleFragmentActivityNew(de.lorletec.ui.base.SingleFragmentActivityNew instance) {
        de.lorletec.ui.base.SingleFragmentInjector.setToolbarHelper(instance, themeColors.get());
    }

    private void injectCommentsActivity(de.lorletec.ui.comments.CommentsActivity instance) {
        de.lorletec.ui.comments.CommentsActivityInjector.injectJobQueue(instance, jobQueue.get());
        de.lorletec.ui.comments.CommentsActivityInjector.injectThemeColors(instance, themeColors.get());
    }

    /**
     * The adapter's date formatter is eventDateFormatter, not the custom formatter built on top of
     * it.
     */
    private void injectCommentsAdapter(de.lorletec.ui.comments.CommentsAdapter instance) {
        de.lorletec.ui.comments.CommentsAdapterInjector.injectDateFormatter(instance, eventDateFormatter.get());
        de.lorletec.ui.comments.CommentsAdapterInjector.injectImageLoader(instance, imageLoader.get());
        de.lorletec.ui.comments.CommentsAdapterInjector.injectSession(instance, userSession.get());
    }

    private void injectCommentsList(de.lorletec.ui.comments.CommentsList instance) {
        // AppState is unscoped (its @Inject constructor takes the session): one per list
        de.lorletec.ui.comments.CommentsListInjector.injectAppState(instance, new state.AppState(userSession.get()));
        // injectCurrentUser receives the custom date formatter. The remaining fields are scoped
        // singletons.
        de.lorletec.ui.comments.CommentsListInjector.injectCurrentUser(instance, customDateFormatter.get());
        de.lorletec.ui.comments.CommentsListInjector.injectEventBus(instance, eventBus.get());
        de.lorletec.ui.comments.CommentsListInjector.injectJobQueue(instance, jobQueue.get());
        de.lorletec.ui.comments.CommentsListInjector.injectSession(instance, userSession.get());
        de.lorletec.ui.comments.CommentsListInjector.injectStreamCache(instance, resultStore.get());
    }

    /**
     * The de.lorletec.ui.comments overload sets the bus, image loader and JobQueue. Several
     * adapters registered above reach it directly or through the cast.
     */
    private void injectStreamAdapter(de.lorletec.ui.comments.StreamAdapter instance) {
        de.lorletec.ui.comments.CommentsAdapterFieldInjector.injectEventBus(instance, eventBus.get());
        de.lorletec.ui.comments.CommentsAdapterFieldInjector.injectImageLoader(instance, imageLoader.get());
        de.lorletec.ui.comments.CommentsAdapterFieldInjector.injectJobQueue(instance, jobQueue.get());
    }

    private void injectCustomTabMainActivity(de.lorletec.ui.deeplink.CustomTabMainActivity instance) {
        de.lorletec.ui.deeplink.CustomTabMainActivitySetter.setToolbarTheme(instance, themeColors.get());
    }

    private void injectMultiSelectListDialog(de.lorletec.ui.dialog.MultiSelectListDialog instance) {
        de.lorletec.ui.dialog.MultiSelectListDialogSetter.setStyler(instance, themeColors.get());
    }

    private void injectEventDetailsActivity(de.lorletec.ui.events.EventDetailsActivity instance) {
        de.lorletec.ui.events.EventDetailsAccessor.setPresenter(instance, contentLoader.get());
    }

    /**
     * The gym details screen gets the ad manager, the auth data store, the locale manager and
     * WebUrls.
     */
    private void injectGymDetailsActivity(de.lorletec.ui.gyms.GymDetailsActivity instance) {
        de.lorletec.ui.gyms.GymDetailsInjector.setAdManager(instance, adManager.get());
        de.lorletec.ui.gyms.GymDetailsInjector.setAuthDataStore(instance, authDataStore.get());
        de.lorletec.ui.gyms.GymDetailsInjector.setLocaleManager(instance, localeManager.get());
        de.lorletec.ui.gyms.GymDetailsInjector.setWebUrls(instance, webUrls.get());
    }

    private void injectGymFavoritesFragment(de.lorletec.ui.gyms.GymFavoritesFragment instance) {
        de.lorletec.ui.gyms.GymFavoritesFields.setAnalyticsHelper(instance, themeColors.get());
        de.lorletec.ui.gyms.GymFavoritesFields.setSettings(instance, appSettings.get());
        de.lorletec.ui.gyms.GymFavoritesFields.setUserSession(instance, userSession.get());
        de.lorletec.ui.gyms.GymFavoritesFields.setWebUrls(instance, webUrls.get());
    }

    /**
     * setAdManager receives the theme here, not the ad manager. The POI API comes as a Lazy.
     */
    private void injectGymLocationsFragment(de.lorletec.ui.gyms.GymLocationsFragment instance) {
        de.lorletec.ui.gyms.GymListFragmentInjector.setAdManager(instance, themeColors.get());
        de.lorletec.ui.gyms.GymListFragmentInjector.setCategoryLoader(instance, contentLoader.get());
        de.lorletec.ui.gyms.GymListFragmentInjector.setPoiApiProvider(instance, DoubleCheck.lazy(poiApi));
        de.lorletec.ui.gyms.GymListFragmentInjector.setUserSession(instance, userSession.get());
        de.lorletec.ui.gyms.GymListFragmentInjector.setWebUrls(instance, webUrls.get());
    }

    /**
     * Both map fields receive the session.
     */
    private void injectGymMapFragment(de.lorletec.ui.gyms.GymMapFragment instance) {
        de.lorletec.ui.gyms.GymMapFragmentInjector.setCountryConfig(instance, userSession.get());
        de.lorletec.ui.gyms.GymMapFragmentInjector.setPoiManager(instance, userSession.get());
    }

    private void injectPoiSearchFragment(de.lorletec.ui.gyms.PoiSearchFragment instance) {
        de.lorletec.ui.gyms.PoiSearchFields.setSettings(instance, appSettings.get());
        de.lorletec.ui.gyms.PoiSearchFields.setTrackingHelper(instance, adManager.get());
    }

    private void injectPoiTitleAdapter(de.lorletec.ui.gyms.PoiTitleAdapter instance) {
        de.lorletec.ui.gyms.PoiTitleAdapterInjector.setEventBus(instance, eventBus.get());
        de.lorletec.ui.gyms.PoiTitleAdapterInjector.setJobRunner(instance, jobQueue.get());
        de.lorletec.ui.gyms.PoiTitleAdapterInjector.setPoiManager(instance, userSession.get());
    }

    /**
     * WOActivity's API helper field receives the pusher client.
     */
    private void injectWOActivity(de.lorletec.ui.gyms.WOActivity instance) {
        de.lorletec.ui.gyms.WOActivityFieldSetters.setApiHelper(instance, pusherClient.get());
        de.lorletec.ui.gyms.WOActivityFieldSetters.setGson(instance, gson.get());
    }

    private void injectSearchFilterActivity(de.lorletec.ui.gyms.filter.SearchFilterActivity instance) {
        de.lorletec.ui.gyms.filter.SearchFilterActivityInjector.setLoader(instance, contentLoader.get());
        de.lorletec.ui.gyms.filter.SearchFilterActivityInjector.setToolbarHelper(instance, themeColors.get());
    }

    private void injectSearchFilterTitleActivity(de.lorletec.ui.gyms.filter.SearchFilterTitleActivity instance) {
        de.lorletec.ui.gyms.filter.SearchFilterTitleActivityInjector.setJobRunner(instance, jobQueue.get());
        de.lorletec.ui.gyms.filter.SearchFilterTitleActivityInjector.setToolbarHelper(instance, themeColors.get());
    }

    private void injectScoringAdapter(de.lorletec.ui.home.scoring.ScoringAdapter instance) {
        scoring.ScoringAdapterBinder.setListener(instance, imageLoader.get());
    }

    private void injectScoringDetailActivity(de.lorletec.ui.home.scoring.ScoringDetailActivity instance) {
        scoring.ScoringDetailBinder.setDetail(instance, webUrls.get());
    }

    /**
     * The gallery's delegate, helper, listener and service fields get the image loader, the
     * session, the ad manager and the JobQueue.
     */
    private void injectGalleryActivity(de.lorletec.ui.image.GalleryActivity instance) {
        de.lorletec.ui.image.GalleryActivityInjector.setDelegate(instance, imageLoader.get());
        de.lorletec.ui.image.GalleryActivityInjector.setHelper(instance, userSession.get());
        de.lorletec.ui.image.GalleryActivityInjector.setListener(instance, adManager.get());
        de.lorletec.ui.image.GalleryActivityInjector.setService(instance, jobQueue.get());
    }

    private void injectMediasActivity(de.lorletec.ui.image.MediasActivity instance) {
        de.lorletec.ui.image.MediasActivityInjector.setMediaDelegate(instance, themeColors.get());
        de.lorletec.ui.image.MediasActivityInjector.setMediaService(instance, jobQueue.get());
    }

    private void injectPhotosActivity(de.lorletec.ui.image.PhotosActivity instance) {
        de.lorletec.ui.image.PhotosActivityInjector.setPhotoDelegate(instance, themeColors.get());
    }

    private void injectImportActivity(de.lorletec.ui.importData.ImportActivity instance) {
        de.lorletec.ui.importData.ImportActivityInjector.setPrefs(instance, userSession.get());
        de.lorletec.ui.importData.ImportActivityInjector.setTracker(instance, themeColors.get());
    }

    /**
     * The import worker gets the activity API, and the session twice: as prefs and as user.
     */
    private void injectImportDataWorker(de.lorletec.ui.importData.ImportDataWorker instance) {
        de.lorletec.ui.importData.ImportDataWorkerInjector.setActivityApi(instance, activityApi.get());
        de.lorletec.ui.importData.ImportDataWorkerInjector.setPrefs(instance, userSession.get());
        de.lorletec.ui.importData.ImportDataWorkerInjector.setUser(instance, userSession.get());
    }

    /**
     * The intro presenter is WebUrls, passed as a Lazy.
     */
    private void injectIntroActivity(de.lorletec.ui.intro.IntroActivity instance) {
        app.intro.IntroActivityBinder.bindPresenter(instance, DoubleCheck.lazy(webUrls));
    }

    private void injectLivestreamDetailActivity(de.lorletec.ui.livestreams.LivestreamDetailActivity instance) {
        de.lorletec.ui.livestreams.LivestreamDetailInjector.setDetailField(instance, pusherClient.get());
    }

    private void injectLivestreamsFilterActivity(de.lorletec.ui.livestreams.LivestreamsFilterActivity instance) {
        de.lorletec.ui.livestreams.LivestreamsFilterInjector.setFilterComponent(instance, userSession.get());
    }

    private void injectLivestreamsUsersAdapter(de.lorletec.ui.livestreams.adapters.LivestreamsUsersAdapter instance) {
        de.lorletec.ui.livestreams.adapters.LivestreamsUsersAdapterAccessor.setImageLoader(instance, imageLoader.get());
    }

    private void injectMagazineDetailsActivity(de.lorletec.ui.magazine.MagazineDetailsActivity instance) {
        de.lorletec.ui.magazine.MagazineDetailsActivityInjector.inject(instance, eventDateFormatter.get());
    }

    private void injectMagazineListActivity(de.lorletec.ui.magazine.MagazineListActivity instance) {
        de.lorletec.ui.magazine.MagazineListActivityInjector.inject(instance, themeColors.get());
    }

    /**
     * The chat screen gets the JobQueue, the pusher client, the theme as upload config, and the
     * session.
     */
    private void injectChatActivity(de.lorletec.ui.messages.ChatActivity instance) {
        de.lorletec.ui.messages.ChatActivityInjector.injectJobManager(instance, jobQueue.get());
        de.lorletec.ui.messages.ChatActivityInjector.injectPusherClient(instance, pusherClient.get());
        de.lorletec.ui.messages.ChatActivityInjector.injectUploadConfig(instance, themeColors.get());
        de.lorletec.ui.messages.ChatActivityInjector.injectUserSession(instance, userSession.get());
    }

    private void injectChatChooserFragment(de.lorletec.ui.messages.ChatChooserFragment instance) {
        de.lorletec.ui.messages.ChatChooserFieldInjector.setSettings(instance, appSettings.get());
        de.lorletec.ui.messages.ChatChooserFieldInjector.setTextStyle(instance, themeColors.get());
    }

    /**
     * Five fields from five providers. The session, JobQueue and pusher client are passed as
     * monitor, service and tracker.
     */
    private void injectVideoChat(de.lorletec.ui.messages.VideoChat instance) {
        de.lorletec.ui.messages.VideoChatFieldInjector.setEventBus(instance, eventBus.get());
        de.lorletec.ui.messages.VideoChatFieldInjector.setGson(instance, gson.get());
        de.lorletec.ui.messages.VideoChatFieldInjector.setVideoChatMonitor(instance, userSession.get());
        de.lorletec.ui.messages.VideoChatFieldInjector.setVideoChatService(instance, jobQueue.get());
        de.lorletec.ui.messages.VideoChatFieldInjector.setVideoChatTracker(instance, pusherClient.get());
    }

    /**
     * Along with the image loader and session, the adapter gets eventDateFormatter and the theme,
     * the latter as feature flags.
     */
    private void injectConversationAdapter(de.lorletec.ui.messages.adapters.ConversationAdapter instance) {
        de.lorletec.ui.messages.adapters.ConversationAdapterInjector.injectDateFormatter(instance, eventDateFormatter.get());
        de.lorletec.ui.messages.adapters.ConversationAdapterInjector.injectFeatureFlags(instance, themeColors.get());
        de.lorletec.ui.messages.adapters.ConversationAdapterInjector.injectImageLoader(instance, imageLoader.get());
        de.lorletec.ui.messages.adapters.ConversationAdapterInjector.injectUserSession(instance, userSession.get());
    }

    private void injectGroupCreateAdapter(de.lorletec.ui.messages.adapters.GroupCreateAdapter instance) {
        de.lorletec.ui.messages.adapters.GroupCreateAdapterInjector.injectImageLoader(instance, imageLoader.get());
    }

    private void injectMemberSelectionAdapter(de.lorletec.ui.messages.adapters.MemberSelectionAdapter instance) {
        de.lorletec.ui.messages.adapters.MemberSelectionAdapterInjector.injectCheckBoxStyler(instance, themeColors.get());
        de.lorletec.ui.messages.adapters.MemberSelectionAdapterInjector.injectImageLoader(instance, imageLoader.get());
    }

    private void injectNotificationsAdapter(de.lorletec.ui.notifications.NotificationsAdapter instance) {
        de.lorletec.ui.notifications.NotificationsAdapterInjector.setImageLoader(instance, imageLoader.get());
    }

    /**
     * The search fragment gets six fields. The locale manager goes in as project config and
     * eventDateFormatter as tag provider.
     */
    private void injectSearchFragment(nm.SearchFragment instance) {
        nm.SearchFragmentFields.setUserProvider(instance, userSession.get());
        nm.SearchFragmentFields.setTagProvider(instance, eventDateFormatter.get());
        nm.SearchFragmentFields.setSession(instance, userSession.get());
        nm.SearchFragmentFields.setProjectConfig(instance, localeManager.get());
        nm.SearchFragmentFields.setBannerHelper(instance, themeColors.get());
        nm.SearchFragmentFields.setResultStore(instance, resultStore.get());
    }

    private void injectNotificationsFragment(de.lorletec.ui.notifications.NotificationsFragment instance) {
        de.lorletec.ui.notifications.NotificationsFragmentInjector.setProfileRepository(instance, userSession.get());
        de.lorletec.ui.notifications.NotificationsFragmentInjector.setUserSession(instance, userSession.get());
    }

    private void injectPlaylistsDetailsActivity(de.lorletec.ui.playlists.PlaylistsDetailsActivity instance) {
        de.lorletec.ui.playlists.PlaylistsDetailsActivityInjector.injectDetailsModel(instance, pusherClient.get());
    }

    /**
     * Used only for ProfileActivity, between its session activity helper and its own.
     */
    private void injectBaseProfileFragment(de.lorletec.ui.profile.BaseProfileFragment instance) {
        de.lorletec.ui.profile.ProfileFragmentInjector.injectProfileManager(instance, userSession.get());
        de.lorletec.ui.profile.ProfileFragmentInjector.injectRepository(instance, contentLoader.get());
        de.lorletec.ui.profile.ProfileFragmentInjector.injectTabHost(instance, customDateFormatter.get());
    }

    private void injectEditVacationActivity(de.lorletec.ui.profile.EditVacationActivity instance) {
        de.lorletec.ui.profile.EditVacationInjector.injectProfileApi(instance, profileApi.get());
        de.lorletec.ui.profile.EditVacationInjector.injectVacationRepository(instance, themeColors.get());
    }

    private void injectExportPersonalDataActivity(de.lorletec.ui.profile.ExportPersonalDataActivity instance) {
        de.lorletec.ui.profile.ExportPersonalDataInjector.injectRepository(instance, themeColors.get());
    }

    private void injectProfileActivitiesAdapter(de.lorletec.ui.profile.ProfileActivitiesAdapter instance) {
        de.lorletec.ui.profile.ProfileActivitiesAdapterInjector.injectActivityFilter(instance, imageLoader.get());
        de.lorletec.ui.profile.ProfileActivitiesAdapterInjector.injectActivityListener(instance, userSession.get());
    }

    /**
     * ProfileActivity's profile cache is the shared ResultStore, and its repository field gets the
     * theme.
     */
    private void injectProfileActivity(de.lorletec.ui.profile.ProfileActivity instance) {
        de.lorletec.ui.profile.ProfileActivityInjector.injectProfileCache(instance, resultStore.get());
        de.lorletec.ui.profile.ProfileActivityInjector.injectProfileRepository(instance, themeColors.get());
    }

    /**
     * ProfileHeader and ProfileScreen share this helper. Both session setters get the same object.
     */
    private void injectProfileScreen(de.lorletec.ui.profile.ProfileScreen instance) {
        de.lorletec.ui.profile.ProfileScreenInjector.injectImageLoader(instance, imageLoader.get());
        de.lorletec.ui.profile.ProfileScreenInjector.injectSession(instance, userSession.get());
        de.lorletec.ui.profile.ProfileScreenInjector.injectUserSession(instance, userSession.get());
    }

    private void injectProfilesActivity(de.lorletec.ui.profile.ProfilesActivity instance) {
        de.lorletec.ui.profile.ProfilesActivityInjector.injectAuthService(instance, authService.get());
        de.lorletec.ui.profile.ProfilesActivityInjector.injectJobQueue(instance, jobQueue.get());
        de.lorletec.ui.profile.ProfilesActivityInjector.injectThemeColors(instance, themeColors.get());
    }

    private void injectTrainTogetherActivity(de.lorletec.ui.profile.TrainTogetherActivity instance) {
        de.lorletec.ui.profile.TrainTogetherActivityInjector.injectSharedStorage(instance, resultStore.get());
    }

    /**
     * The profile edit fragments pass through here after the tracked and binding helpers. Both
     * fields get the session.
     */
    private void injectBaseProfileEditFragment(de.lorletec.ui.profile.edit.BaseProfileEditFragment instance) {
        de.lorletec.ui.profile.edit.ProfileEditInjector.setProfileManager(instance, userSession.get());
        de.lorletec.ui.profile.edit.ProfileEditInjector.setSession(instance, userSession.get());
    }

    /**
     * setDataSource gets WebUrls, and setSettingsProvider the auth data store.
     */
    private void injectEditProfileActivity(de.lorletec.ui.profile.edit.EditProfileActivity instance) {
        de.lorletec.ui.profile.edit.EditProfileActivityFieldSetter.setDataSource(instance, webUrls.get());
        de.lorletec.ui.profile.edit.EditProfileActivityFieldSetter.setSettingsProvider(instance, authDataStore.get());
    }

    private void injectBaseEditProfileActivity(de.lorletec.ui.profile.edit.BaseEditProfileActivity instance) {
        de.lorletec.ui.profile.edit.EditProfileActivityHelper.setSession(instance, userSession.get());
    }

    private void injectMembershipFragment(de.lorletec.ui.profile.edit.MembershipFragment instance) {
        de.lorletec.ui.profile.edit.ProfileEditInfoSetter.setInfoSource(instance, webUrls.get());
    }

    private void injectPasswordEditFragment(de.lorletec.ui.profile.edit.PasswordEditFragment instance) {
        de.lorletec.ui.profile.edit.PasswordEditFragmentBinder.bindPresenter(instance, authDataStore.get());
    }

    /**
     * The profile settings fragment adds the auth service, a content loader, the auth data store
     * and WebUrls.
     */
    private void injectProfileSettingsFragment(de.lorletec.ui.profile.edit.ProfileSettingsFragment instance) {
        de.lorletec.ui.profile.edit.ProfileSettingsInjector.setAuthService(instance, authService.get());
        de.lorletec.ui.profile.edit.ProfileSettingsInjector.setCountriesLoader(instance, contentLoader.get());
        de.lorletec.ui.profile.edit.ProfileSettingsInjector.setSportrickManager(instance, authDataStore.get());
        de.lorletec.ui.profile.edit.ProfileSettingsInjector.setWebUrls(instance, webUrls.get());
    }

    /**
     * MultimemberActivity takes the profile API through its own setter.
     */
    private void injectMultimemberActivity(de.lorletec.ui.profile.multimember.MultimemberActivity instance) {
        instance.setProfileApi(profileApi.get());
    }

    private void injectRateDetailActivity(de.lorletec.ui.rate.RateDetailActivity instance) {
        de.lorletec.ui.rate.RateDetailInjector.inject(instance, themeColors.get());
    }

    private void injectRoutinePostDetailActivity(de.lorletec.ui.routine.RoutinePostDetailActivity instance) {
        de.lorletec.ui.routine.RoutinePostDetailInjector.setImageSettings(instance, imageLoader.get());
    }

    /**
     * The player takes the session, the JobQueue, and, under setSession, a new ActivityActions
     * from the unscoped provider.
     */
    private void injectFullScreenPlayerActivity(de.lorletec.ui.videos.FullScreenPlayerActivity instance) {
        de.lorletec.ui.videos.FullScreenPlayerInjector.setLoader(instance, userSession.get());
        de.lorletec.ui.videos.FullScreenPlayerInjector.setPlayer(instance, jobQueue.get());
        de.lorletec.ui.videos.FullScreenPlayerInjector.setSession(instance, activityActions.get());
    }

    private void injectVideoActivity(de.lorletec.ui.videos.VideoActivity instance) {
        de.lorletec.ui.videos.VideoActivityInjector.setPresenter(instance, themeColors.get());
    }

    private void injectVideoAdapter(de.lorletec.ui.videos.VideoAdapter instance) {
        de.lorletec.ui.videos.VideoAdapterInjector.setJobQueue(instance, jobQueue.get());
    }

    /**
     * Shared by WebViewActivity and ShopActivity. The device id factory is lazy; the other four
     * fields are taken at injection.
     */
    private void injectWebViewActivity(de.lorletec.ui.webview.WebViewActivity instance) {
        app.webview.WebViewActivityAccessor.setClient(instance, jobQueue.get());
        app.webview.WebViewActivityAccessor.setGson(instance, gson.get());
        app.webview.WebViewActivityAccessor.setHandler(instance, localeManager.get());
        app.webview.WebViewActivityAccessor.setResultListener(instance, DoubleCheck.lazy(deviceUuidFactory));
        app.webview.WebViewActivityAccessor.setSettingsHelper(instance, webUrls.get());
    }

    /**
     * The web view fragment gets only Gson and WebUrls.
     */
    private void injectWebViewFragment(de.lorletec.ui.webview.WebViewFragment instance) {
        app.webview.WebViewConfigAccessor.setGson(instance, gson.get());
        app.webview.WebViewConfigAccessor.setSettingsHelper(instance, webUrls.get());
    }

    private void injectWOYMActivity(de.lorletec.ui.woym.WOYMActivity instance) {
        de.lorletec.ui.woym.WoymActivityInjector.injectProfileService(instance, profileService.get());
        de.lorletec.ui.woym.WoymActivityInjector.injectSession(instance, userSession.get());
    }

    private void injectWOYMDetailActivity(de.lorletec.ui.woym.WOYMDetailActivity instance) {
        app.feed.WoymActivityBinder.setSharedStorage(instance, resultStore.get());
        app.feed.WoymActivityBinder.setStreamDateFormatter(instance, customDateFormatter.get());
    }

    /**
     * PhotoActivityJob gets the photos service, which nothing else here uses.
     */
    private void injectPhotoActivityJob(jobs.useractivity.PhotoActivityJob instance) {
        jobs.useractivity.PhotosServiceInjector.injectPhotosService(instance, photosService.get());
    }

    private void injectSearchAvatarAdapter(search2.SearchAvatarAdapter instance) {
        search2.SearchAvatarAdapterBinder.setImageLoader(instance, imageLoader.get());
    }

    /**
     * The filter fragment gets a content loader and the theme.
     */
    private void injectSearchFilterFragment(search2.SearchFilterFragment instance) {
        search2.SearchFilterFragmentBinder.setServiceLoader(instance, contentLoader.get());
        search2.SearchFilterFragmentBinder.setTipState(instance, themeColors.get());
    }

    /**
     * Five fields. WebUrls goes in as settings and appSettings as tracker.
     */
    private void injectActivityImportFragment(ui.home.stats.ActivityImportFragment instance) {
        ui.home.stats.FragmentFieldSetter.setHelper(instance, eventBus.get());
        ui.home.stats.FragmentFieldSetter.setImporter(instance, jobQueue.get());
        ui.home.stats.FragmentFieldSetter.setSession(instance, userSession.get());
        ui.home.stats.FragmentFieldSetter.setSettings(instance, webUrls.get());
        ui.home.stats.FragmentFieldSetter.setTracker(instance, appSettings.get());
    }

    private void injectGoogleFitImportFragment(ui.home.stats.GoogleFitImportFragment instance) {
        ui.home.stats.GoogleFitSourceSetter.setDataSource(instance, themeColors.get());
    }

    private void injectImportDataFragment(ui.home.stats.ImportDataFragment instance) {
        ui.home.stats.ImportFieldSetter.setHelper(instance, eventBus.get());
        ui.home.stats.ImportFieldSetter.setImporter(instance, jobQueue.get());
        ui.home.stats.ImportFieldSetter.setSession(instance, userSession.get());
        ui.home.stats.ImportFieldSetter.setTracker(instance, userSession.get());
    }

    private void injectShareImportDialog(ui.home.stats.ShareImportDialog instance) {
        ui.home.stats.ShareDialogSetter.setSession(instance, userSession.get());
    }

    private void injectWorkoutSourceFragment(ui.home.stats.WorkoutSourceFragment instance) {
        ui.home.stats.WorkoutSourceSetter.setTracker(instance, userSession.get());
        ui.home.stats.WorkoutSourceSetter.setWorkoutSource(instance, themeColors.get());
    }

    /**
     * Collects the one required module before a component can be built.
     */
    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // checkNotNull rejects a null module at once with a NullPointerException.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            // checkBuilderRequirement throws IllegalStateException if appModule was never set, so
            // build() cannot produce a component without it.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new AppComponent(appModule);
        }
    }
}
