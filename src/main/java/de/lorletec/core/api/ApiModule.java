/*
 * Declares how each network dependency is built: an OkHttpClient with one-minute timeouts, an
 * AuthInterceptor seeded from the stored session, an ApiFactory that combines them with Gson, and
 * from that factory one Retrofit interface per API. Higher-level services are assembled from those
 * interfaces, so the interfaces must exist before AuthService or DevicesService can be built. The
 * ApiModule_Provide*Factory classes call these methods through a module instance.
 */
package de.lorletec.core.api;

import android.content.Context;

import api.client.BeaconCheckinApi;
import api.client.DeviceManager;
import api.client.FacilityCheckinApi;
import api.client.IbanInfoService;
import api.client.MusicPlaylistApi;
import api.client.RawRequestApi;

import com.google.gson.Gson;

import de.lorletec.AppConfig;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.api.interfaces.AdApi;
import de.lorletec.core.api.interfaces.AlbumApi;
import de.lorletec.core.api.interfaces.AuthApi;
import de.lorletec.core.api.interfaces.CategoryApi;
import de.lorletec.core.api.interfaces.ConversationApi;
import de.lorletec.core.api.interfaces.CourseApi;
import de.lorletec.core.api.interfaces.DeviceApi;
import de.lorletec.core.api.interfaces.HealthApi;
import de.lorletec.core.api.interfaces.MenuApi;
import de.lorletec.core.api.interfaces.NewsApi;
import de.lorletec.core.api.interfaces.MibenixApi;
import de.lorletec.core.api.interfaces.PhotosApi;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.api.interfaces.ProfileApi;
import de.lorletec.core.api.interfaces.ProjectApi;
import de.lorletec.core.api.interfaces.RefreshTokenApi;
import de.lorletec.core.api.interfaces.ShopApi;
import de.lorletec.core.api.interfaces.SportrickApi;
import de.lorletec.core.api.interfaces.UserApi;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.api.service.DevicesService;
import de.lorletec.core.api.service.PoiService;
import de.lorletec.core.api.service.ProfileService;

import store.AppPreferences;
import app.livestream2.PusherClient;
import app.core.LocaleManager;
import app.core.ThemeColors;
import app.feed2.DeviceUuidFactory;
import app.api.AuthInterceptor;
import app.auth.AuthDataStore;
import app.session.UserSession;
import app.ui.EmptyUtils;
import webutils.RequestItem;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ApiModule {

    /**
     * Each single-interface provider only forwards to the matching ApiFactory create method, so
     * its name and return type follow ApiFactory.
     */
    ActivityApi provideActivityApi(ApiFactory factory) {
        return factory.createActivityApi();
    }

    AdApi provideAdApi(ApiFactory factory) {
        return factory.createAdApi();
    }

    AlbumApi provideAlbumApi(ApiFactory factory) {
        return factory.createAlbumApi();
    }

    AuthApi provideAuthApi(ApiFactory factory) {
        return factory.createAuthApi();
    }

    /**
     * The base URL is read here from the setting api.base.url (default https://backend.example), so
     * every API built by this factory targets the same backend with the given client, interceptor
     * and gson.
     */
    ApiFactory provideApiFactory(Context context, AuthInterceptor interceptor, OkHttpClient httpClient, Gson gson) {
        // The OkHttpClient and the AuthInterceptor arrive as separate arguments and stay separate
        // here; combining them is left to RetrofitApiFactory.
        return new ApiFactory(context, System.getProperty("api.base.url", "https://backend.example"), httpClient, interceptor, gson);
    }

    AuthService provideAuthService(Context context,
                                   AuthApi authApi,
                                   ShopApi shopApi,
                                   ProjectApi projectApi,
                                   RefreshTokenApi refreshTokenApi,
                                   ProfileApi profileApi,
                                   DeviceManager deviceManager,
                                   PusherClient beaconManager,
                                   AuthDataStore authDataStore,
                                   AuthInterceptor interceptor,
                                   AppPreferences userSession,
                                   LocaleManager localeManager,
                                   DeviceUuidFactory deviceUuidHolder,
                                   UserSession authStateStore,
                                   ThemeColors themeColorsHolder,
                                   PoiService poiService,
                                   SportrickApi sportrickApi,
                                   HealthApi healthApi) {
        // The constructor is positional, and several parameter names don't match their types:
        // beaconManager is a PusherClient, userSession an AppPreferences and authStateStore a
        // UserSession. Check types, not names, when reordering these 18 arguments.
        return new AuthService(
                context,
                authApi,
                shopApi,
                projectApi,
                refreshTokenApi,
                profileApi,
                deviceManager,
                beaconManager,
                authDataStore,
                interceptor,
                userSession,
                localeManager,
                deviceUuidHolder,
                authStateStore,
                themeColorsHolder,
                poiService,
                sportrickApi,
                healthApi
        );
    }

    AuthInterceptor provideAuthorizeRequestInterceptor(UserSession userSession, LocaleManager localeManager) {
        // The project, the access token and the language are read once, when this method runs, and
        // passed to the interceptor's constructor as values.
        final String project = userSession.getAppPreferences().getProject();
        // When EmptyUtils.isEmpty reports the stored project as empty, a fixed project string is
        // used instead.
        return new AuthInterceptor(
                userSession.getAppPreferences().getAccessToken(),
                EmptyUtils.isEmpty(project) ? "prj::YOUR_PROJECT_ID" : project,
                AppConfig.CLIENT_CONFIG,
                localeManager.getLanguageOrDefault()
        );
    }

    BeaconCheckinApi provideBeaconsApi(ApiFactory apiFactory) {
        return apiFactory.createBeaconsApiApi();
    }

    CategoryApi provideCategoryApi(ApiFactory factory) {
        return factory.createCategoryApi();
    }

    ConversationApi provideConversationApi(ApiFactory factory) {
        return factory.createConversationApi();
    }

    CourseApi provideCourseApi(ApiFactory factory) {
        return factory.createCourseApi();
    }

    DeviceApi provideDeviceApi(ApiFactory factory) {
        return factory.createDeviceApi();
    }

    /**
     * Wraps DeviceApi in DevicesService and exposes it as DeviceManager, which provideAuthService
     * takes as a parameter.
     */
    DeviceManager provideDevicesAndPNs(DeviceApi api, UserSession userSession) {
        return new DevicesService(api, userSession);
    }

    MibenixApi provideEventApi(ApiFactory factory) {
        return factory.createEventApi();
    }

    HealthApi provideHealthCheckApi(ApiFactory factory) {
        return factory.createHealthCheckApi();
    }

    /**
     * Returns the ProfileService itself, so a request for IbanInfoService resolves to the same
     * object that was passed in.
     */
    IbanInfoService provideIbanApi(ProfileService profileService) {
        return profileService;
    }

    RawRequestApi provideRawRequestApi(ApiFactory factory) {
        return factory.createRawRequestApi();
    }

    FacilityCheckinApi provideFacilityCheckinApi(ApiFactory factory) {
        return factory.createFacilityCheckinApi();
    }

    MenuApi provideMenuApi(ApiFactory factory) {
        return factory.createMenuApi();
    }

    MusicPlaylistApi provideMusicApi(ApiFactory factory) {
        return factory.createMusicApi();
    }

    NewsApi provideNewsApi(ApiFactory factory) {
        return factory.createNewsApi();
    }

    OkHttpClient provideOkHttpClient() {
        // Connect, read and write timeouts are each one minute. The AuthInterceptor is not added
        // to this builder but is handed to ApiFactory separately.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(1, TimeUnit.MINUTES);
        builder.readTimeout(1, TimeUnit.MINUTES);
        builder.writeTimeout(1, TimeUnit.MINUTES);
        return builder.build();
    }

    PhotosApi providePhotosApi(ApiFactory factory) {
        return factory.createPhotosApi();
    }

    PoiApi providePoiApi(ApiFactory factory) {
        return factory.createPoiApi();
    }

    ProfileApi provideProfileApi(ApiFactory factory) {
        return factory.createProfileApi();
    }

    ProjectApi provideProjectApi(ApiFactory factory) {
        return factory.createProjectApi();
    }

    RefreshTokenApi provideRefreshTokenApi(ApiFactory factory) {
        return factory.createRefreshTokenApi();
    }

    ShopApi provideShopApi(ApiFactory factory) {
        return factory.createShopApi();
    }

    SportrickApi provideSportrickApi(ApiFactory factory) {
        return factory.createSportrickApi();
    }

    UserApi provideUserApi(ApiFactory factory) {
        return factory.createUserApi();
    }

    /**
     * Builds a new RequestItem with no dependencies on each call.
     */
    RequestItem provideWebUtilsApi() {
        return new RequestItem();
    }
}
