package app.di;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.cloudinary.Cloudinary;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import dagger.android.HasAndroidInjector;

import ads.AdManager;
import app.auth.AuthDataStore;
import app.callback.Dimensions;
import app.core.LocaleManager;
import app.core.ThemeColors;
import app.feed2.ActivityActions;
import app.feed2.CustomDateFormatter;
import app.feed2.DeviceUuidFactory;
import app.feed2.MusicNotificationItem;
import app.feed2.ShareTextBuilder;
import app.feed2.WebUrls;
import app.format.EventDateFormatter;
import app.image.ImageLoader;
import app.livestream2.EventTracker;
import app.livestream2.PusherClient;
import app.session.UserSession;
import app.settings.AppSettings;
import bus.SessionBus;
import de.lorletec.Navigator;
import de.lorletec.core.api.gson.DefaultGson;
import de.lorletec.ui.home.blocks.BusManager;
import jobqueue.JobQueue;
import store.AppPreferences;

/**
 * The app's own bindings: the Application and what is built from it alone (preferences, settings,
 * formatters, the job queue and the bus). AppComponent keeps one instance of each where the app
 * shares one; the API and its services come from ApiModule.
 */
public class AppModule {
    private final Application application;
    /**
     * One JobManager for the process: the JobQueue and everything that takes the JobManager itself
     * hand jobs to the same consumers.
     */
    private JobManager jobManager;

    public AppModule(Application application) {
        this.application = application;
    }

    Context provideContext() {
        return application;
    }

    Resources provideResources() {
        return application.getResources();
    }

    Gson provideGson() {
        return DefaultGson.build();
    }

    /**
     * The default bus, which the Application installs before injection.
     */
    EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    /**
     * The screens' sessions on the app's bus: one registry, so a screen leaves the session it joined.
     */
    SessionBus provideSessionBus(EventBus bus) {
        return new SessionBus(bus);
    }

    synchronized JobManager provideJobManager(Context context) {
        if (jobManager == null) {
            // Each job gets its fields from the graph when it is added (or loaded again after a
            // restart): onRun executes it without a context, so BaseJob does not inject it then.
            jobManager = new JobManager(new Configuration.Builder(context)
                    .injector(job -> ((HasAndroidInjector) application).androidInjector().inject(job))
                    .build());
        }
        return jobManager;
    }

    JobQueue provideJobQueue(Context context) {
        return new JobQueue(provideJobManager(context));
    }

    AppPreferences provideAppPreferences(Context context) {
        return new AppPreferences(context);
    }

    AppSettings provideAppSettings(Context context) {
        return new AppSettings(context);
    }

    AuthDataStore provideAuthDataStore(Context context) {
        return new AuthDataStore(context);
    }

    DeviceUuidFactory provideDeviceUuidFactory(Context context) {
        return new DeviceUuidFactory(context);
    }

    /**
     * The theme of the session: ThemeColors reads its settings through the session it belongs to.
     */
    ThemeColors provideThemeColors(Context context, UserSession session) {
        return new ThemeColors(context, session);
    }

    LocaleManager provideLocaleManager(AppPreferences preferences) {
        return new LocaleManager(preferences);
    }

    EventDateFormatter provideEventDateFormatter() {
        return new EventDateFormatter(application);
    }

    CustomDateFormatter provideCustomDateFormatter(EventDateFormatter formatter) {
        return new CustomDateFormatter(formatter);
    }

    ImageLoader provideImageLoader(Context context) {
        return new ImageLoader(context);
    }

    WebUrls provideWebUrls(Context context) {
        return new WebUrls(context);
    }

    PusherClient providePusherClient(UserSession session, JobQueue jobQueue, Gson gson) {
        return new PusherClient(session, jobQueue, gson);
    }

    /**
     * The share and report actions of a post, with the share texts of the signed-in member.
     */
    ActivityActions provideActivityActions(Context context, JobQueue jobQueue, UserSession session) {
        return new ActivityActions(jobQueue, new ShareTextBuilder(context, session));
    }

    EventTracker provideEventTracker() {
        return new EventTracker();
    }

    Navigator provideNavigator() {
        return new Navigator();
    }

    AdManager provideAdManager(UserSession session, Cloudinary cloudinary) {
        return new AdManager(session, cloudinary);
    }

    Cloudinary provideCloudinary() {
        return de.lorletec.core.model.media.Cloudinary.getDefaultCloudinary();
    }

    BusManager provideBusManager(EventBus bus, JobQueue jobQueue) {
        return new BusManager(bus, jobQueue);
    }

    /**
     * The music player's notification (id and channel of MusicNotificationManager), shown while the
     * project allows music.
     */
    Dimensions provideDimensions(UserSession session) {
        return new MusicNotificationItem(103, "CHANNEL_MUSIC_PLAYER", session);
    }
}
