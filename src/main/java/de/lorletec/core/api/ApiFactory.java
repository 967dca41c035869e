/*
 * Builds the app's Retrofit service interfaces from one shared RetrofitApiFactory and holds
 * header-name constants. The constructor wires the base URL, HTTP client, auth interceptor and
 * Gson into that factory once. Each create method then asks it for one interface type, whether
 * that interface comes from the app's own interfaces package or from the api.client package.
 * ApiModule calls these methods to supply each API.
 */
package de.lorletec.core.api;

import android.content.Context;

import api.client.BeaconCheckinApi;
import api.client.FacilityCheckinApi;
import api.client.MusicPlaylistApi;
import api.client.RawRequestApi;

import com.google.gson.Gson;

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

import okhttp3.OkHttpClient;

import app.api.RetrofitApiFactory;
import app.api.AuthInterceptor;

/**
 * Creates the API service interfaces.
 */
public class ApiFactory {

    public final static String KEEP_PROJECT = "KEEP_PROJECT: 1";

    /**
     * The name alone, for code that needs the header key rather than the full "name: value"
     * string.
     */
    public final static String HEADER_KEEP_PROJECT = "KEEP_PROJECT";
    public final static String HEADER_X_ACCESS_TOKEN = "x-access-token";
    public final static String HEADER_X_LANGUAGE = "x-lang";

    /**
     * Final and set only in the constructor, so every interface this class returns comes from the
     * same configured factory.
     */
    private final RetrofitApiFactory api;

    /**
     * RetrofitApiFactory takes gson before the interceptor, the reverse of this constructor's order.
     */
    public ApiFactory(Context c, String baseUrl, OkHttpClient oClient, AuthInterceptor interceptor, Gson gson) {
        api = new RetrofitApiFactory(c, baseUrl, oClient, gson, interceptor);
    }

    /**
     * Every create method passes only the interface class to RetrofitApiFactory.create, so all APIs share
     * the base URL, client, interceptor and gson given here.
     */
    public ActivityApi createActivityApi() {
        return api.create(ActivityApi.class);
    }

    public AdApi createAdApi() {
        return api.create(AdApi.class);
    }

    public AlbumApi createAlbumApi() {
        return api.create(AlbumApi.class);
    }

    public AuthApi createAuthApi() {
        return api.create(AuthApi.class);
    }

    /**
     * The doubled Api in the name stands as is; ApiModule.provideBeaconsApi calls it by this name.
     */
    public BeaconCheckinApi createBeaconsApiApi() {
        return api.create(BeaconCheckinApi.class);
    }

    public CategoryApi createCategoryApi() {
        return api.create(CategoryApi.class);
    }

    public ConversationApi createConversationApi() {
        return api.create(ConversationApi.class);
    }

    public CourseApi createCourseApi() {
        return api.create(CourseApi.class);
    }

    public DeviceApi createDeviceApi() {
        return api.create(DeviceApi.class);
    }

    /**
     * The method name differs from the returned MibenixApi; ApiModule.provideEventApi depends
     * on this name.
     */
    public MibenixApi createEventApi() {
        return api.create(MibenixApi.class);
    }

    /**
     * Returns HealthApi despite the HealthCheck in its name; ApiModule.provideHealthCheckApi calls
     * it.
     */
    public HealthApi createHealthCheckApi() {
        return api.create(HealthApi.class);
    }

    /**
     * RawRequestApi, like BeaconCheckinApi, FacilityCheckinApi and MusicPlaylistApi, comes from
     * the api.client package but is created through the same factory and settings.
     */
    public RawRequestApi createRawRequestApi() {
        return api.create(RawRequestApi.class);
    }

    public FacilityCheckinApi createFacilityCheckinApi() {
        return api.create(FacilityCheckinApi.class);
    }

    public MenuApi createMenuApi() {
        return api.create(MenuApi.class);
    }

    /**
     * Returns MusicPlaylistApi; ApiModule.provideMusicApi relies on this shorter name.
     */
    public MusicPlaylistApi createMusicApi() {
        return api.create(MusicPlaylistApi.class);
    }

    public NewsApi createNewsApi() {
        return api.create(NewsApi.class);
    }

    public PhotosApi createPhotosApi() {
        return api.create(PhotosApi.class);
    }

    public PoiApi createPoiApi() {
        return api.create(PoiApi.class);
    }

    public ProfileApi createProfileApi() {
        return api.create(ProfileApi.class);
    }

    public ProjectApi createProjectApi() {
        return api.create(ProjectApi.class);
    }

    public RefreshTokenApi createRefreshTokenApi() {
        return api.create(RefreshTokenApi.class);
    }

    public ShopApi createShopApi() {
        return api.create(ShopApi.class);
    }

    public SportrickApi createSportrickApi() {
        return api.create(SportrickApi.class);
    }

    public UserApi createUserApi() {
        return api.create(UserApi.class);
    }
}
