/*
 * Base Application that prepares the process in a fixed order in onCreate. It sets the app type,
 * logging, event bus, database, third-party libraries and feed strings, then runs Dagger
 * injection, then registers the process lifecycle observer and runs stored-version migrations. The
 * last two read sessionManager, preferences and jobManager, which only injection fills, so they
 * must stay after injectApplication. The static getters expose build switches and the app type
 * that onCreate sets. Most of the switches are fixed values or come from AppConfig.
 */
package de.lorletec;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;

import android.app.Application;

import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import app.session.AppDatabase;
import app.session.UserDataRepository;

import de.lorletec.core.jobs.event.LifecycleOwnerHolder;
import de.lorletec.core.jobs.system.MigrationJob;
import de.lorletec.ui.home.model.StreamItem;

import app.di.AppComponent;
import app.di.AppModule;

import org.greenrobot.eventbus.EventBus;

import dagger.android.HasAndroidInjector;

import jobqueue.JobQueue;

import limits.LimitConfig;

import app.core.LocaleManager;

import logging.Logger;

import app.profile.fields.ProfileField;

import app.livestream2.PusherClient;

import app.session.UserSession;

import thirdparty.ThirdPartyLibraries;

import app.ui.CrashlyticsLog;

public abstract class BaseLorleTecApp extends Application implements HasAndroidInjector, Configuration.Provider {
    /**
     * Static and set in onCreate, so it is null until then and isFitnessApp and isSelfieApp return
     * false.
     */
    private static AppType appType;
    /**
     * Volatile so the unlocked first check in injectIfNeeded sees a value written by another
     * thread.
     */
    volatile DispatchingAndroidInjector<Object> androidInjector;
    PusherClient sessionManager;
    UserSession preferences;
    JobQueue jobManager;
    private AppLifecycleObserver lifecycleObserver;

    public static Context createLocalizedContext(Context context) {
        return LocaleManager.applyLocale(context);
    }

    public static boolean isFitnessApp() {
        return appType == AppType.fitness;
    }

    public static boolean isSelfieApp() {
        return appType == AppType.selfie;
    }

    public static boolean isLegacyBuild() {
        return false;
    }

    public static boolean isTrialBuild() {
        return false;
    }

    public static boolean isPremiumBuild() {
        return false;
    }

    public static boolean isBetaBuild() {
        return true;
    }

    public static boolean isDemoBuild() {
        return true;
    }

    public static boolean isCrashReportingEnabled() {
        return false;
    }

    public static boolean isDebugOnly() {
        return false;
    }


    public static boolean isAnalyticsEnabled() {
        return false;
    }

    public static boolean isLoggingDisabled() {
        return false;
    }

    public static boolean isCustomApp() {
        return AppConfig.CUSTOM_APP;
    }

    /** The shared app lists every gym and all news; a single-project app only its own. */
    public static boolean showAllGyms() {
        return !AppConfig.SINGLE_PROJECT;
    }

    public static boolean showAllNews() {
        return !AppConfig.SINGLE_PROJECT;
    }

    public static boolean supportsFavorites() {
        return true;
    }

    public static boolean isShareTargetsEnabled() {
        return true;
    }

    public static AppType getAppType() {
        return appType;
    }

    /**
     * installDefaultEventBus fails if a default EventBus already exists, so this must run before
     * any EventBus.getDefault() call. The index lets registration find subscriber methods without
     * scanning by reflection.
     */
    private void setupEventBus() {
        EventBus.builder().logSubscriberExceptions(false).logNoSubscriberMessages(false)
                .sendSubscriberExceptionEvent(false).sendNoSubscriberEvent(false)
                .addIndex(new EventBusSubscriberIndex()).installDefaultEventBus();
    }

    public void setupDatabase() {
        FlowManager.init(FlowConfig.builder(this).addDatabaseConfig(DatabaseConfig.builder(AppDatabase.class).build()).build());
    }

    private void initAppType() {
        // valueOf needs the exact constant name, and a name outside AppType would throw
        // IllegalArgumentException.
        appType = AppType.valueOf("fitness");
    }

    private void injectIfNeeded() {
        // Double-checked locking: the outer check skips the lock once injection is done, and the
        // inner check stops two threads from both injecting.
        if (androidInjector == null) {
            synchronized (this) {
                if (androidInjector == null) {
                    ((AndroidInjector) createAppComponent()).inject(this);
                    // Injection fills androidInjector through BaseLorleTecApp_MembersInjector. If
                    // it is still null here, the component did not inject this class, and startup
                    // stops with an IllegalStateException.
                    if (androidInjector == null) {
                        throw new IllegalStateException(
                                "The AndroidInjector returned from applicationInjector() did not inject the "
                                        + "DaggerApplication");
                    }
                }
            }
        }
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setMinimumLoggingLevel(5).build();
    }

    /**
     * Subclasses can override this to supply another component; the result is cast to a raw
     * AndroidInjector and given this instance.
     */
    protected AndroidInjector<? extends BaseLorleTecApp> createAppComponent() {
        return AppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    protected void injectApplication() {
        injectIfNeeded();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // Injects on first use if onCreate has not done so yet.
        injectIfNeeded();
        return androidInjector;
    }

    protected void registerLifecycleObserver() {
        // The observer adds itself to the process lifecycle in its constructor, and the field
        // keeps the reference.
        lifecycleObserver = new AppLifecycleObserver(ProcessLifecycleOwner.get().getLifecycle());
    }

    protected void setupThirdParty() {
        ThirdPartyLibraries.init(this);
    }

    protected void setupLogger() {
        Logger.addTree(new CrashReportingTree());
        LimitConfig.setLimit(Integer.MAX_VALUE);
        CrashlyticsLog.enableCrashCollection();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initAppType();
        setupLogger();
        setupEventBus();
        setupDatabase();
        setupThirdParty();
        // the words every feed row's counts are built with, for all screens that show feeds
        StreamItem.init(getResources());
        // Must precede the next two steps, which use the injected fields.
        injectApplication();
        registerLifecycleObserver();
        runVersionMigrations();
    }

    /**
     * version migration
     */
    protected void runVersionMigrations() {
        SharedPreferences.Editor editor;
        long obsoleteVersion = preferences.getAppPreferences().getVersion();
        // A negative stored version counts as none, so only the current value is written.
        if (obsoleteVersion < 0) {
            preferences.getAppPreferences().edit().putLong("VERSION", 312232801L).apply();
        } else if (obsoleteVersion < 282193001L) {
            editor = preferences.getAppPreferences().edit().putLong("VERSION", 312232801L)
                    .remove("TOPICS_SUBSCRIPTION_TIME");
            if (preferences.getAppPreferences().isLoggedIn() || UserDataRepository.hasUserProfile()) {
                editor.putBoolean("LOGGEDIN", true);
            }
            if (AppConfig.FLAG_C) {
                editor.remove("LAST_GET_PRJ_DATA_TIME").putBoolean("LOAD_COUNTRIES", true);
            }
            editor.apply();
        } else if (obsoleteVersion < 302213900L) {
            jobManager.addJob(new MigrationJob(obsoleteVersion));
        } else if (obsoleteVersion >= 302215200L && obsoleteVersion < 302221500L && !preferences.getAppPreferences().contains(ProfileField.settings_runtastics_duration.name())) {
            jobManager.addJob(new MigrationJob(obsoleteVersion));
        }
    }

    public enum AppType {
        druhr,
        meinmalle,
        quizme,
        selfie,
        fitness,
        wellone
    }

    private class AppLifecycleObserver implements DefaultLifecycleObserver {

        public AppLifecycleObserver(Lifecycle lifecycle) {
            lifecycle.addObserver(this);
        }

        @Override
        public void onStart(LifecycleOwner owner) {
            // Posts the start event on the default bus and then starts the session client, while
            // onStop only stops the client.
            EventBus.getDefault().post(new LifecycleOwnerHolder(Lifecycle.Event.ON_START));
            sessionManager.start();
        }

        @Override
        public void onStop(LifecycleOwner owner) {
            sessionManager.stop();
        }
    }

    protected static class CrashReportingTree extends Logger.Tree {

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {

            // Only warnings and errors are forwarded. With a throwable, the exception is recorded
            // and the message dropped; without one, the message is logged with its priority.
            if (priority == Log.ERROR || priority == Log.WARN) {
                if (t != null) {
                    CrashlyticsLog.recordException(t);
                } else {
                    CrashlyticsLog.logWithPriority(priority, tag, message);
                }
            }
        }
    }
}
