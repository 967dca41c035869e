/*
 * Keeps the app's theme state and applies it to Android views: colors, the login logo and icon,
 * legal texts, custom menu and service links, and the location ids used to filter points of
 * interest. loadSettings, called from the constructor, seeds the fields from stored FlexConfig
 * settings. applyRemoteConfig then compares a fetched AppConfig with them, mirrors each change
 * into settings, persists once and notifies a ThemeListener per change kind. The tint methods read
 * the colors through lazily built caches that setColors clears. Most behavior depends on
 * AppFlags.themeEnabled, which also decides isReady.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import de.lorletec.AppFlags;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.common.views.ButtonTintDrawable;
import de.lorletec.common.views.DrawableTintView;
import de.lorletec.common.views.viewpager2.TabLayoutAuto2;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.gyms.Poi;
import de.mcshape.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.session.UserSession;
import app.callback.CardHandler;
import app.config.AppConfig;
import app.config.CustomMenuButton;
import app.config.RemoteConfig;
import app.config.TimelinesConfig;
import org.greenrobot.eventbus.EventBus;
import app.flags.BooleanHolder;
import app.image.SimpleRequestListener;
import logging.Logger;
import app.session.UserDataRepository;
import app.ui.BitmapUtils;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.FileUtils;
import app.ui.TintUtils;
import app.ui.ViewUtils;
import userprofile.FlexConfig;

/**
 * User colors and design
 */
public class ThemeColors implements CardHandler {
    /**
     * Holds 0 until loadSettings runs with themeEnabled or applyRemoteConfig changes the colors,
     * so with the theme off the tint methods that read it see 0.
     */
    public int primaryColor;
    public int accentColor;

    /**
     * Used as the foreground on primary-colored buttons, image buttons and text. bindView
     * overwrites it from a resource when the theme is off.
     */
    public int buttonTextColor;
    public int secondaryTextColor;
    public int primaryTextColor;
    public int inactiveColor;


    public String customMenuTitle;
    public String customMenuUrl;
    public String serviceUrl;

    /**
     * Backing store for every remote value; each field that applyRemoteConfig changes here is
     * persisted by settings.asyncUpdate.
     */
    public FlexConfig settings;

    public Bitmap loginLogo;

    /**
     * Built on demand by ensureCheckBoxTint and ensureSwitchTint, and cleared by setColors so the
     * next use rebuilds it from the current colors.
     */
    private ColorStateList checkBoxTintList;
    private ColorStateList switchTintList;
    public String imprintText;
    public String privacyText;
    public String contactText;
    public String termsText;

    public Bitmap mainIcon;
    public String appSharing;
    public String defaultChatPoi;

    /**
     * Only ids starting with "poi:" are stored here by applyRemoteConfig; it is null until loaded
     * from settings or set by a themed config.
     */
    public Set<String> selectedPoiIds;
    /**
     * Keys of the config's appointment_booking map that have a non-empty list; read by
     * isPoiAllowed.
     */
    public Set<String> appointmentPoiIds;

    private ColorStateList textColorList;
    private ColorStateList hintTintList;
    private ColorStateList fabTintList;
    private ColorStateList cardTintList;

    /**
     * These four cached colors use 0 to mean "not computed". A blend that really comes out as 0 is
     * therefore recomputed on each call rather than cached.
     */
    private int cachedLightAlpha;
    private int cachedWhiteTint;
    private int cachedDarkTint;

    private int cachedAccentDark;

    /**
     * Everything is loaded from settings here, so the object is usable before any remote config
     * arrives.
     */
    public ThemeColors(Context ctx, UserSession session) {
        loadSettings(session, ctx);
    }

    /**
     * Empty input gives transparent (0). Text without a leading "#" gets one added, so "ff0000"
     * and "#ff0000" both parse to 0xFFFF0000. Unparsable text shows a short toast with the raw
     * value and gives opaque black, so the caller never sees the exception.
     */
    private int parseColorOrDefault(Context ctx, String color) {
        int c = Color.TRANSPARENT;
        if (EmptyUtils.isEmpty(color)) return c;
        try {
            c = color.startsWith("#") ? Color.parseColor(color) : Color.parseColor("#" + color);
        } catch (IllegalArgumentException iae) {
            Toast.makeText(ctx, "Incorrect color value: " + color, Toast.LENGTH_SHORT).show();
            c = Color.BLACK;
        }
        return c;
    }

    /**
     * Every derived tint must be dropped together with the base colors; otherwise getDarkTint,
     * getCardTint and the others would keep returning values built from the old colors. Resetting
     * to 0 or null makes each getter rebuild on its next call.
     */
    private void setColors(int primary, int accent, int buttonText) {
        primaryColor = primary;
        accentColor = accent;
        buttonTextColor = buttonText;

        // clear all tint lists so they get recreated next time
        cachedLightAlpha = 0;
        cachedWhiteTint = 0;
        cachedDarkTint = 0;
        cachedAccentDark = 0;
        cardTintList = null;
        hintTintList = null;
        fabTintList = null;
        textColorList = null;
        checkBoxTintList = null;
        switchTintList = null;
    }

    private void setLoginLogo(Bitmap loginLogo) {
        this.loginLogo = loginLogo;
    }

    /**
     * With the theme off this returns false and leaves settings untouched. A null config or a
     * missing home or news section counts as all false, so those stored flags get cleared. The
     * result is true if at least one of the sixteen flags in settings changed.
     */
    private boolean updateNewsFlags(RemoteConfig rc) {
        if (!AppFlags.themeEnabled) return false;
        boolean updateStats = false;
        boolean homeAppsProjectNews = false;
        boolean homeSubSubProjectNews = false;
        boolean homeLocationNews = false;
        boolean homeVideoTutorials = false;
        boolean homeVideoTutorialsFN = false;
        boolean homeCompanyFitness = false;
        boolean homeCompanyFitnessFN = false;
        boolean homeDepartmentsNews = false;
        boolean newsAppsProjectNews = false;
        boolean newsSubSubProjectNews = false;
        boolean newsLocationNews = false;
        boolean newsVideoTutorials = false;
        boolean newsVideoTutorialsFN = false;
        boolean newsCompanyFitness = false;
        boolean newsCompanyFitnessFN = false;
        boolean newsDepartmentsNews = false;
        if (rc != null) {
            if (rc.home != null) {
                homeAppsProjectNews = rc.home.appsProjectNews;
                homeSubSubProjectNews = rc.home.subSubProjectNews;
                homeLocationNews = rc.home.locationNews;
                homeVideoTutorials = rc.home.videoTutorials;
                homeVideoTutorialsFN = rc.home.videoTutorialsFN;
                homeCompanyFitness = rc.home.companyFitness;
                homeCompanyFitnessFN = rc.home.companyFitnessFN;
                homeDepartmentsNews = rc.home.departmentsNews;
            }

            if (rc.news != null) {
                newsAppsProjectNews = rc.news.appsProjectNews;
                newsSubSubProjectNews = rc.news.subSubProjectNews;
                newsLocationNews = rc.news.locationNews;
                newsVideoTutorials = rc.news.videoTutorials;
                newsVideoTutorialsFN = rc.news.videoTutorialsFN;
                newsCompanyFitness = rc.news.companyFitness;
                newsCompanyFitnessFN = rc.news.companyFitnessFN;
                newsDepartmentsNews = rc.news.departmentsNews;
            }
        }

        // Each flag is compared one by one so the result reports a real change, which decides
        // whether applyRemoteConfig persists and calls onNewsChanged.
        if (settings.homeAppsProjectNews != homeAppsProjectNews) {
            settings.homeAppsProjectNews = homeAppsProjectNews;
            updateStats = true;
        }
        if (settings.homeSubSubProjectNews != homeSubSubProjectNews) {
            settings.homeSubSubProjectNews = homeSubSubProjectNews;
            updateStats = true;
        }
        if (settings.homeLocationNews != homeLocationNews) {
            settings.homeLocationNews = homeLocationNews;
            updateStats = true;
        }
        if (settings.homeVideoTutorials != homeVideoTutorials) {
            settings.homeVideoTutorials = homeVideoTutorials;
            updateStats = true;
        }
        if (settings.homeVideoTutorialsFN != homeVideoTutorialsFN) {
            settings.homeVideoTutorialsFN = homeVideoTutorialsFN;
            updateStats = true;
        }
        if (settings.homeCompanyFitness != homeCompanyFitness) {
            settings.homeCompanyFitness = homeCompanyFitness;
            updateStats = true;
        }
        if (settings.homeCompanyFitnessFN != homeCompanyFitnessFN) {
            settings.homeCompanyFitnessFN = homeCompanyFitnessFN;
            updateStats = true;
        }
        if (settings.homeDepartmentsNews != homeDepartmentsNews) {
            settings.homeDepartmentsNews = homeDepartmentsNews;
            updateStats = true;
        }
        if (settings.newsAppsProjectNews != newsAppsProjectNews) {
            settings.newsAppsProjectNews = newsAppsProjectNews;
            updateStats = true;
        }
        if (settings.newsSubSubProjectNews != newsSubSubProjectNews) {
            settings.newsSubSubProjectNews = newsSubSubProjectNews;
            updateStats = true;
        }
        if (settings.newsLocationNews != newsLocationNews) {
            settings.newsLocationNews = newsLocationNews;
            updateStats = true;
        }
        if (settings.newsVideoTutorials != newsVideoTutorials) {
            settings.newsVideoTutorials = newsVideoTutorials;
            updateStats = true;
        }
        if (settings.newsVideoTutorialsFN != newsVideoTutorialsFN) {
            settings.newsVideoTutorialsFN = newsVideoTutorialsFN;
            updateStats = true;
        }
        if (settings.newsCompanyFitness != newsCompanyFitness) {
            settings.newsCompanyFitness = newsCompanyFitness;
            updateStats = true;
        }
        if (settings.newsCompanyFitnessFN != newsCompanyFitnessFN) {
            settings.newsCompanyFitnessFN = newsCompanyFitnessFN;
            updateStats = true;
        }
        if (settings.newsDepartmentsNews != newsDepartmentsNews) {
            settings.newsDepartmentsNews = newsDepartmentsNews;
            updateStats = true;
        }

        return updateStats;
    }

    /**
     * A null timelines object changes nothing and returns false, unlike updateNewsFlags, which
     * treats a missing section as all false. A title is kept only while its section is enabled;
     * disabling the section clears a non-empty stored title to null.
     */
    private boolean updateTimelineFlags(TimelinesConfig timelines) {
        if (!AppFlags.themeEnabled) return false;
        boolean update = false;
        if (timelines != null) {
            if (timelines.gymEnabled != settings.gymEnabled) {
                settings.gymEnabled = timelines.gymEnabled;
                update = true;
            }
            // The enabled flag is written just above, so this check uses the new value from the
            // config.
            if (settings.gymEnabled) {
                if (!EqualityUtils.stringsEqual(settings.gymTitle, timelines.getGymTitle())) {
                    settings.gymTitle = timelines.getGymTitle();
                    update = true;
                }
            } else {
                if (!EmptyUtils.isEmpty(settings.gymTitle)) {
                    settings.gymTitle = null;
                    update = true;
                }
            }

            if (timelines.gymChainEnabled != settings.gymChainEnabled) {
                settings.gymChainEnabled = timelines.gymChainEnabled;
                update = true;
            }
            // The config's fitness_nation becomes settings.fitnessNation, which isFeatureEnabled
            // returns when the theme is on.
            if (timelines.fitness_nation != settings.fitnessNation) {
                settings.fitnessNation = timelines.fitness_nation;
                update = true;
            }
            if (settings.gymChainEnabled) {
                if (!EqualityUtils.stringsEqual(settings.gymChainTitle, timelines.gymChainCustomTitle)) {
                    settings.gymChainTitle = timelines.gymChainCustomTitle;
                    update = true;
                }
            } else {
                if (!EmptyUtils.isEmpty(settings.gymChainTitle)) {
                    settings.gymChainTitle = null;
                    update = true;
                }
            }
        }
        return update;
    }

    /**
     * Runs with the theme on or off. A missing custom_menu_button clears both title and URL to
     * null. It returns false only when both values match the current fields, and otherwise updates
     * the fields and settings together so they stay in step.
     */
    private boolean updateMenuButton(AppConfig ac) {
        String text = null;
        String url = null;

        CustomMenuButton cmb = ac.custom_menu_button;
        if (cmb != null) {
            text = cmb.title;
            url = cmb.url;
        }

        if (EqualityUtils.stringsEqual(text, customMenuTitle) && EqualityUtils.stringsEqual(url, customMenuUrl)) {
            return false;
        }

        customMenuTitle = text;
        customMenuUrl = url;
        settings.buttonText = text;
        settings.buttonUrl = url;

        return true;
    }


    /**
     * Same pattern as updateMenuButton, for the service URL of the custom menu button; a missing
     * button sets it to null.
     */
    private boolean updateServiceUrl(AppConfig ac) {
        String serviceUrl = null;

        CustomMenuButton cmb = ac.custom_menu_button;
        if (cmb != null) {
            serviceUrl = cmb.service_url;
        }

        if (EqualityUtils.stringsEqual(serviceUrl, this.serviceUrl)) {
            return false;
        }

        this.serviceUrl = serviceUrl;
        settings.serviceUrl = serviceUrl;

        return true;
    }


    /**
     * In a ColorStateList the first state set that matches wins. The empty set therefore has to
     * come last, or it would match every state and hide the checked color. The result is checked
     * to accent and otherwise primary text color.
     */
    private void ensureCheckBoxTint() {
        if (checkBoxTintList != null) return;
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[0];
        int[] colors = new int[]{
                accentColor,
                primaryTextColor
        };
        checkBoxTintList = new ColorStateList(states, colors);
    }

    /**
     * Same checked-first order as the checkbox list. An unchecked switch uses inactiveColor for
     * both thumb and track.
     */
    private void ensureSwitchTint() {
        if (switchTintList != null) return;
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[0];
        int[] colors = new int[]{
                accentColor,
                inactiveColor
        };
        switchTintList = new ColorStateList(states, colors);
    }


    // Each listener overrides the changes it reacts to.
    public interface ThemeListener {
        default void onLoginLogoLoaded() {
        }

        default void onContentChanged() {
        }

        default void onPrimaryChanged() {
        }

        default void onSecondaryChanged() {
        }

        default void onColorsChanged() {
        }

        default void onTimelinesChanged() {
        }

        /**
         * Receives the new selectedPoiIds set that applyRemoteConfig just stored.
         */
        default void onPoiIdsChanged(Set<String> selectedPoiIds) {
        }

        default void onNewsChanged() {
        }

        default void onHealthScoreChanged() {
        }

        default void onGuestPassChanged() {
        }
    }

    /**
     * A null logo deletes the stored file and returns null, so an unset logo does not come back
     * from disk in loadSettings. Logos larger than 1000 pixels in either dimension are scaled down
     * through BitmapUtils.scaleDown. The result is written as PNG, and the quality value is
     * ignored for that format. A failed file open is logged and gives null, and the finally block
     * closes the stream on every path.
     */
    private Bitmap createLogoBitmap(Bitmap loginLogo, String logoName, Context ctx) {
        final Bitmap bitmap;
        FileOutputStream fos = null;
        try {
            final File logo = new File(FileUtils.getStorageDir(ctx, null), logoName);
            if (loginLogo == null) {
                if (logo.exists()) logo.delete();
                return null;
            }

            if (loginLogo.getWidth() > 1000 || loginLogo.getHeight() > 1000) {
                bitmap = BitmapUtils.scaleDown(loginLogo, 1000, 1000);
            } else {
                bitmap = Bitmap.createBitmap(loginLogo);
            }
            fos = new FileOutputStream(logo);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        } finally {
            FileUtils.closeQuietly(fos);
        }
        return bitmap;
    }

    /**
     * loginLogo is set even when createLogoBitmap returns null, and the listener is notified
     * either way.
     */
    private void saveLoginLogo(Context ctx, Bitmap loginLogo, ThemeListener listener) {
        final Bitmap bitmap = createLogoBitmap(loginLogo, "assets_login_logo.jpg", ctx);
        setLoginLogo(bitmap);

        if (listener != null) {
            listener.onLoginLogoLoaded();
        }
    }

    /**
     * Static so callers that only hold a ThemeColors and Resources can use it. The chain title
     * from settings wins when the theme is on and the title is non-empty; otherwise the app_name
     * string resource is used.
     */
    public static CharSequence getAppName(ThemeColors colors, Resources res) {
        if (AppFlags.themeEnabled && colors.settings != null && !EmptyUtils.isEmpty(colors.settings.gymChainTitle)) {
            return colors.settings.gymChainTitle;
        }
        return res.getString(R.string.app_name);
    }

    /**
     * Returns the first "poi:" id in the set's iteration order. A HashSet has no defined order, so
     * with several such ids which one is returned is not fixed.
     */
    public String getPoiLocation() {
        if (AppFlags.themeEnabled) {
            if (EmptyUtils.isEmpty(selectedPoiIds)) return null;
            for (String id : selectedPoiIds) {
                if (!EmptyUtils.isEmpty(id) && id.startsWith("poi:")) return id;
            }
        }
        return null;
    }

    public String getTermsText() {
        return AppFlags.themeEnabled ? termsText : null;
    }

    /**
     * True while a logo URL is known but no bitmap has been decoded or downloaded yet, which is
     * the same condition under which loadLoginLogo starts a download.
     */
    public boolean hasNoLogo() {
        return loginLogo == null && !EmptyUtils.isEmpty(settings.logoUrl);
    }

    public boolean hasPoiLocation() {
        if (!AppFlags.themeEnabled) {
            return false;
        }

        if (EmptyUtils.isEmpty(selectedPoiIds)) return false;
        for (String id : selectedPoiIds) {
            if (!EmptyUtils.isEmpty(id) && id.startsWith("poi:")) return true;
        }

        return false;
    }

    /**
     * An empty id is refused first. When isReady is false, meaning the theme is off, every
     * non-empty id is allowed. With the theme on, an empty or null appointment set refuses all
     * ids, and otherwise only its members pass.
     */
    public boolean isPoiAllowed(String poiId) {
        if (EmptyUtils.isEmpty(poiId)) {
            return false;
        }
        if (!isReady()) {
            return true;
        }

        if (EmptyUtils.isEmpty(appointmentPoiIds)) {
            return false;
        }

        return appointmentPoiIds.contains(poiId);
    }

    public boolean isTrialEnabled() {
        return settings.trialEnabled;
    }

    /**
     * A null hidden value counts as not hidden.
     */
    public boolean isNotHidden() {
        Boolean hidden = settings.hidden;
        return hidden == null || !hidden;
    }

    /**
     * Does nothing while a bitmap is held or no URL is set. The Glide callback compares its model
     * with the current settings.logoUrl, so a download for a URL that was replaced in the meantime
     * is dropped instead of overwriting the logo. preload fetches the bitmap without binding it to
     * a view.
     */
    public void loadLoginLogo(final Context ctx, final ThemeListener listener) {
        if (loginLogo == null && !EmptyUtils.isEmpty(settings.logoUrl)) {
            Glide.with(ctx).asBitmap().load(settings.logoUrl).listener(new SimpleRequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap resource, Object model) {
                    if (EqualityUtils.nonEmptyEquals((String) model, settings.logoUrl)) {
                        saveLoginLogo(ctx, resource, listener);
                    }
                    return super.onResourceReady(resource, model);
                }
            }).preload();
        }
    }

    /**
     * Posts a BooleanHolder holding true on the given bus.
     */
    public void applyDefaultInterceptor(EventBus bus) {
        bus.post(new BooleanHolder(true));
    }


    /**
     * A null config is ignored. The timeline and news flags are evaluated first with the theme on
     * or off, and both return false when it is off. Without the theme, only the menu button, the
     * service URL and, on legacy builds, two booleans are applied. With the theme, every field is
     * compared and mirrored into settings. Any change leads to one asyncUpdate, and each kind of
     * change triggers its own listener callback.
     */
    public void applyRemoteConfig(AppConfig ac, Context ctx, ThemeListener listener) {
        if (ac == null) return;
        boolean updateColors = false;
        boolean updateContent = false;
        boolean updatePoiIds = false;
        // health score flag
        boolean updateHealthScore = false;
        boolean updateGuestPass = false;
        boolean update = false;
        boolean updateTimeline = updateTimelineFlags(ac.timelines);
        boolean updateNews = updateNewsFlags(ac.news_configuration);

        // Colors, texts and POI sets are left as loaded when the theme is off; only these few
        // values are followed.
        if (!AppFlags.themeEnabled) {
            update = updateMenuButton(ac);
            if (updateServiceUrl(ac)) update = true;
            if (BaseLorleTecApp.isLegacyBuild()) {
                if (ac.checkbox_guestpass_location != settings.guestPassLocation) {
                    settings.guestPassLocation = ac.checkbox_guestpass_location;
                    update = true;
                }
                if (ac.enable_trial_training != settings.trialTraining) {
                    settings.trialTraining = ac.enable_trial_training;
                    update = true;
                }
            }
        } else {
            // The try covers the whole themed update. An IllegalArgumentException thrown partway
            // leaves the earlier changes in settings and their flags set, so they are still
            // persisted and announced below.
            try {
                if (ac.checkbox_guestpass_feature != settings.guestPassFeature) {
                    settings.guestPassFeature = ac.checkbox_guestpass_feature;
                    update = true;
                    updateGuestPass = true;
                }
                if (ac.enable_bring_friend_feature != settings.bringFriendFeature) {
                    settings.bringFriendFeature = ac.enable_bring_friend_feature;
                    update = true;
                    updateGuestPass = true;
                }
                // This reads ac.content without a null check, unlike bodycheck and legal below.
                if (ac.content.training != settings.training) {
                    settings.training = ac.content.training;
                    update = true;
                    updateContent = true;
                }
                if (ac.content.nutrition != settings.nutrition) {
                    settings.nutrition = ac.content.nutrition;
                    update = true;
                    updateContent = true;
                }
                if (ac.content.company_fitness != settings.companyFitness) {
                    settings.companyFitness = ac.content.company_fitness;
                    update = true;
                    updateContent = true;
                }

                // A missing bodycheck section counts as both options being false, so stored true
                // values are cleared.
                boolean showHealthScore = false;
                boolean disableMatrix = false;
                if (ac.bodycheck != null) {
                    showHealthScore = ac.bodycheck.show_health_score_in_home;
                    disableMatrix = ac.bodycheck.disable_matrix_for_bodycheck_results;
                }
                if (showHealthScore != settings.showHealthScore) {
                    settings.showHealthScore = showHealthScore;
                    update = true;
                    updateHealthScore = true;
                }
                if (disableMatrix != settings.disableBodycheckMatrix) {
                    settings.disableBodycheckMatrix = disableMatrix;
                    update = true;
                }

                if (ac.showEvents != settings.showEvents) {
                    settings.showEvents = ac.showEvents;
                    update = true;
                }

                if (ac.checkbox_guestpass_location != settings.guestPassLocation) {
                    settings.guestPassLocation = ac.checkbox_guestpass_location;
                    update = true;
                }
                if (ac.enable_trial_training != settings.trialTraining) {
                    settings.trialTraining = ac.enable_trial_training;
                    update = true;
                }


                // A missing mandatory_user_information or rename_item_names section resets these
                // to false or null, the same reset pattern used for bodycheck.
                boolean showFullNameInfo = false;
                boolean showMemberIdInfo = false;
                boolean showPictureInfo = false;
                String workout_title = null;
                String next_class_title = null;

                if (ac.mandatory_user_information != null) {
                    showFullNameInfo = ac.mandatory_user_information.full_name;
                    showMemberIdInfo = ac.mandatory_user_information.member_id;
                    showPictureInfo = ac.mandatory_user_information.picture;
                }
                if (ac.rename_item_names != null) {
                    workout_title = ac.rename_item_names.my_class_schedule;
                    next_class_title = ac.rename_item_names.class_booking;
                }


                if (showFullNameInfo != settings.fullNameRequired) {
                    settings.fullNameRequired = showFullNameInfo;
                    update = true;
                }

                if (showMemberIdInfo != settings.memberIdRequired) {
                    settings.memberIdRequired = showMemberIdInfo;
                    update = true;
                }
                if (showPictureInfo != settings.pictureRequired) {
                    settings.pictureRequired = showPictureInfo;
                    update = true;
                }

                if (!EqualityUtils.stringsEqual(workout_title, settings.myClassScheduleTitle)) {
                    settings.myClassScheduleTitle = workout_title;
                    update = true;
                }
                if (!EqualityUtils.stringsEqual(next_class_title, settings.classBookingTitle)) {
                    settings.classBookingTitle = next_class_title;
                    update = true;
                }

                // Whatever syncFrom copies from the config does not set update here; only the
                // comparisons in this method decide whether settings are persisted.
                settings.syncFrom(ac);

                // These config flags force a save even when the parsed colors are unchanged; they
                // are also the values behind onPrimaryChanged and onSecondaryChanged.
                if (ac.primaryChanged || ac.secondaryChanged) update = true;


                // An empty button color keeps the white default, and an empty primary or secondary
                // color parses to transparent. For example, a primary of "336699" parses to
                // 0xFF336699; if it differs from primaryColor, setColors resets every cached tint
                // and settings stores the new value.
                int primary_color = parseColorOrDefault(ctx, ac.primary_color), secondary_color = parseColorOrDefault(ctx, ac.secondary_color), button_text_color = Color.WHITE;
                if (!EmptyUtils.isEmpty(ac.button_text_color)) {
                    button_text_color = parseColorOrDefault(ctx, ac.button_text_color);
                }

                // All three colors are replaced together, even when only one differs, so the
                // caches are cleared once.
                if (primary_color != primaryColor || secondary_color != accentColor || button_text_color != buttonTextColor) {
                    setColors(primary_color, secondary_color, button_text_color);
                    updateColors = true;
                    settings.primaryColor = primary_color;
                    settings.secondaryColor = secondary_color;
                    settings.buttonTextColor = button_text_color;
                    update = true;
                }

                // update selected POI ids
                HashSet<String> ids = new HashSet<>();
                // Entries that are empty or lack the "poi:" prefix are skipped, so an empty or
                // null selected_locations leaves an empty set rather than null.
                if (!EmptyUtils.isEmpty(ac.selected_locations)) {
                    for (String id : ac.selected_locations) {
                        if (!EmptyUtils.isEmpty(id) && id.startsWith("poi:")) ids.add(id);
                    }
                }

                // A location counts as bookable only if its list of appointment types is
                // non-empty; an entry with an empty list is left out.
                HashSet<String> apids = new HashSet<>();
                if (!EmptyUtils.isEmpty(ac.appointment_booking)) {
                    for (Map.Entry<String, List<String>> entry : ac.appointment_booking.entrySet()) {
                        if (!EmptyUtils.isEmpty(entry.getValue())) {
                            apids.add(entry.getKey());
                        }
                    }
                }

                // Only a real difference in content replaces the set and triggers onPoiIdsChanged,
                // so sending the same ids again does not notify listeners.
                if (!EqualityUtils.collectionsEqual(selectedPoiIds, ids)) {
                    updatePoiIds = true;
                    update = true;
                    selectedPoiIds = ids;
                    settings.selectedLocations = ids;
                }
                if (!EqualityUtils.collectionsEqual(appointmentPoiIds, apids)) {
                    update = true;
                    appointmentPoiIds = apids;
                    settings.appointmentLocations = apids;
                }

                if (!EqualityUtils.stringsEqual(appSharing, ac.app_sharing)) {
                    appSharing = ac.app_sharing;
                    settings.appSharing = appSharing;
                    update = true;
                }
                if (!EqualityUtils.stringsEqual(defaultChatPoi, ac.default_gym_chat_poi)) {
                    defaultChatPoi = ac.default_gym_chat_poi;
                    settings.defaultGymChatPoi = defaultChatPoi;
                    update = true;
                }

                // The logo URL is read here but compared with settings only after the legal texts.
                String url = ac.getLogoUrl();

                if (updateMenuButton(ac)) {
                    update = true;
                }

                if (updateServiceUrl(ac)) {
                    update = true;
                }


                String impressum = null;
                String privacy = null;
                String contact = null;
                String terms = null;
                if (ac.legal != null) {
                    impressum = ac.legal.imprint;
                    privacy = ac.legal.privacy;
                    contact = ac.legal.contact;
                    terms = ac.legal.terms_and_conditions;
                }
                // The four legal texts are compared and replaced together, so a change in any one
                // of them rewrites all four in both the fields and settings.
                if (!EqualityUtils.stringsEqual(impressum, imprintText) ||
                        !EqualityUtils.stringsEqual(privacy, privacyText) ||
                        !EqualityUtils.stringsEqual(contact, contactText) ||
                        !EqualityUtils.stringsEqual(terms, termsText)) {
                    imprintText = impressum;
                    privacyText = privacy;
                    contactText = contact;
                    termsText = terms;
                    settings.imprint = imprintText;
                    settings.privacy = privacyText;
                    settings.contact = contactText;
                    settings.termsAndConditions = termsText;
                    update = true;
                }

                // settings.logoUrl is replaced when nonEmptyEquals reports that the stored URL and
                // the new one differ.
                if (!EqualityUtils.nonEmptyEquals(settings.logoUrl, url)) {
                    settings.logoUrl = url;
                    update = true;
                }
                // Because loadLoginLogo returns early while a bitmap is held, a changed URL is
                // fetched only once loginLogo is null.
                loadLoginLogo(ctx, listener);
            } catch (IllegalArgumentException ignore) {
                ignore.printStackTrace();
            }
        }

        // All changes collected above are saved with a single asyncUpdate rather than one write
        // per field.
        if (update || updateTimeline  || updateNews) {
            settings.asyncUpdate();
        }
        // Callbacks run in a fixed order: content, primary, secondary, POI ids, colors, timelines,
        // news, health score, guest pass. The primary and secondary callbacks follow the config's
        // own flags, so they can fire even when the theme is off.
        if (listener != null) {
            if (updateContent) {
                listener.onContentChanged();
            }
            if (ac.primaryChanged) {
                listener.onPrimaryChanged();
            }
            if (ac.secondaryChanged) {
                listener.onSecondaryChanged();
            }
            if (updatePoiIds) {
                listener.onPoiIdsChanged(selectedPoiIds);
            }
            if (updateColors) {
                listener.onColorsChanged();
            }
            if (updateTimeline) {
                listener.onTimelinesChanged();
            }
            if (updateNews) {
                listener.onNewsChanged();
            }
            if (updateHealthScore) {
                listener.onHealthScoreChanged();
            }
            if (updateGuestPass) {
                listener.onGuestPassChanged();
            }
        }
    }

    public boolean isHealthScoreShown() {
        return settings.showHealthScore;
    }

    /**
     * The global feature flag off gives false. With the feature on and the theme off it gives
     * true; with both on, the stored fitnessNation value decides.
     */
    public boolean isFeatureEnabled() {
        if (!AppFlags.featureEnabled) {
            return false;
        }
        if (!AppFlags.themeEnabled) {
            return true;
        }
        return settings.fitnessNation;
    }

    /**
     * With the theme, the stored chain flag decides; without it, legacy and trial builds have
     * training on.
     */
    public boolean isTrainingEnabled() {
        return AppFlags.themeEnabled ? settings.gymChainEnabled : (BaseLorleTecApp.isLegacyBuild() || BaseLorleTecApp.isTrialBuild());
    }

    /**
     * Needs the POI filter flag and a non-empty id. With the theme on, the gym timeline must also
     * be enabled.
     */
    public boolean isPoiRelevant(String poi) {
        boolean enabled = AppFlags.poiFilterEnabled && !EmptyUtils.isEmpty(poi);
        if (AppFlags.themeEnabled) {
            enabled = enabled && settings.gymEnabled;
        }
        return enabled;
    }

    /**
     * The profile must be non-null when the profile flag is on, because its visibility is read
     * directly.
     */
    public boolean canShowProfile(UserProfile profile) {
        if (!AppFlags.profileEnabled) return false;
        return profile.isProfileVisible();
    }

    // The shop is on unless the config hides its section.
    public boolean isSportrickEnabled() {
        return !Boolean.TRUE.equals(settings.hideShopSection);
    }

    /**
     * Tints with the primary color and does nothing when the theme is off. applyAccentTint is the
     * accent counterpart, though both share applyTintToViews.
     */
    public void applyPrimaryTint(Context ctx, Object... views) {
        if (!AppFlags.themeEnabled) return;
        applyTintToViews(ctx, primaryColor, views);
    }

    public void applyTint(Activity activity, View toolbar) {
        applyToolbarTint(activity, toolbar, true);
    }

    /**
     * Toolbar colors are set only when the view is a Toolbar. When applyToParent is true, the
     * parent's background also gets the primary color, and that parent must be a View for the
     * cast.
     */
    public void applyToolbarTint(Activity activity, View toolbar, boolean applyToParent) {
        if (!AppFlags.themeEnabled || toolbar == null) {
            return;
        }
        if (toolbar instanceof Toolbar) {
            TintUtils.setToolbarColors((Toolbar) toolbar, activity, primaryColor, getDarkTint());
        }

        if (!applyToParent) {
            return;
        }
        final ViewParent parent = toolbar.getParent();
        if (parent == null) {
            return;
        }
        TintUtils.setBackgroundColors(primaryColor, (View) parent);
    }

    /**
     * Sets the accent-based card tint as the text color list of each non-null TextView; null
     * entries are skipped.
     */
    public void applyTextSizeTint(TextView... tvs) {
        if (!AppFlags.themeEnabled || EmptyUtils.isEmpty(tvs)) {
            return;
        }
        for (TextView tv : tvs) {
            if (tv != null) {
                TintUtils.setTextColorList(getCardTint(), tv);
            }
        }
    }

    /**
     * The two flags work independently. textColor sets the plain button text color, and
     * displayTextSize then overrides it with the accent color list; views that are not TextViews
     * are skipped.
     */
    public void applyTextTint(boolean textColor, boolean displayTextSize, View... views) {
        if (!AppFlags.themeEnabled || EmptyUtils.isEmpty(views)) {
            return;
        }
        for (View tv : views) {
            if (tv != null && tv instanceof TextView) {
                if (textColor) {
                    ((TextView) tv).setTextColor(buttonTextColor);
                }
                if (displayTextSize) {
                    TintUtils.setTextColorList(getCardTint(), (TextView) tv);
                }
            }
        }
    }

    /**
     * Colors each TextView with the accent color, skipping nulls and other views.
     */
    public void applySecondaryTextColor(View... views) {
        if (!AppFlags.themeEnabled || views == null) {
            return;
        }

        for (View v : views) {
            if (v != null && v instanceof TextView) {
                ((TextView) v).setTextColor(accentColor);
            }
        }
    }

    /**
     * The order of the instanceof checks matters because several widgets are subclasses of later
     * ones. ImageButton must come before ImageView, and SwitchCompat and AppCompatCheckBox before
     * Button, which in turn comes before TextView. A DrawableTintView is also cast to TextView.
     * Any object matching none of the cases must be a View, or the final cast throws
     * ClassCastException.
     */
    public void applyTintToViews(Context ctx, int colorPrimary, Object... views) {
        if (views == null) {
            return;
        }
        for (Object v : views) {
            if (v == null) continue;
            if (v instanceof TabLayout) {
                TintUtils.setTabColors((TabLayout) v, colorPrimary, getTextColors());
                continue;
            }
            if (v instanceof TabLayoutAuto2) {
                TintUtils.setAutoTabColors((TabLayoutAuto2) v, colorPrimary, getTextColors());
                continue;
            }
            if (v instanceof BottomNavigationView) {
                TintUtils.setBottomNavColors((BottomNavigationView) v, getTextColors());
                continue;
            }
            if (v instanceof FloatingActionButton) {
                // Called only to fill fabTintList, which is then passed directly.
                getFabTint();
                TintUtils.setFabTints((FloatingActionButton) v, getCardTint(), fabTintList);
                continue;
            }
            if (v instanceof DrawableTintView) {
                ((DrawableTintView) v).setDrawablesTint(buttonTextColor);
                ((TextView) v).setTextColor(buttonTextColor);
                if (v instanceof ButtonTintDrawable) {
                    TintUtils.setBackgroundColors(colorPrimary, (View) v);
                }
                continue;
            }
            if (v instanceof ImageButton) {
                TintUtils.tintImageView((ImageView) v, buttonTextColor);
                TintUtils.setBackgroundColors(colorPrimary, (View) v);
                continue;
            }
            if (v instanceof ImageView) {
                TintUtils.tintImageView((ImageView) v, accentColor);
                continue;
            }
            if (v instanceof SwitchCompat) {
                ensureSwitchTint();
                ((SwitchCompat) v).setThumbTintList(switchTintList);
                ((SwitchCompat) v).setTrackTintList(switchTintList);
                continue;
            }
            if (v instanceof AppCompatCheckBox) {
                ensureCheckBoxTint();
                TintUtils.tintCheckBox((AppCompatCheckBox) v, checkBoxTintList);
                continue;
            }
            if (v instanceof Button) {
                TintUtils.tintButtons(ctx, colorPrimary, getCardTint(), buttonTextColor, (Button) v);
                continue;
            }
            if (v instanceof Drawable) {
                TintUtils.tintDrawable((Drawable) v, colorPrimary);
                continue;
            }
            // The collapsing toolbar, Toolbar and SwipeRefreshLayout cases use primaryColor or its
            // dark tint rather than the colorPrimary argument, so an accent call still gives them
            // the primary color.
            if (v instanceof CollapsingToolbarLayout) {
                ((CollapsingToolbarLayout) v).setContentScrimColor(primaryColor);
                continue;
            }
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(buttonTextColor);
                continue;
            }
            if (v instanceof Toolbar) {
                // The Context must be an Activity here, because it is cast for the toolbar colors.
                TintUtils.setToolbarColors((Toolbar) v, (Activity) ctx, primaryColor, getDarkTint());
                continue;
            }
            if (v instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) v).setColorSchemeColors(getDarkTint());
                continue;
            }
            if (v instanceof ProgressBar) {
                TintUtils.tintDrawable(((ProgressBar) v).getIndeterminateDrawable(), colorPrimary);
                continue;
            }
            if (v instanceof TextInputLayout) {
                TextInputLayout il = (TextInputLayout) v;
                il.setHintTextColor(getHintTint());
                il.setBoxStrokeColor(accentColor);
                continue;
            }

            if (v instanceof CardView) {
                ((CardView) v).setCardBackgroundColor(getCardTint());
                continue;
            }

            // Fallback for every other View: its background takes the given color.
            TintUtils.setBackgroundColors(colorPrimary, (View) v);
        }
    }

    @Override
    public void applyAccentTint(Context ctx, Object... views) {
        if (views == null || ctx == null) {
            return;
        }
        if (!AppFlags.themeEnabled) {
            if (views.length == 1 && views[0] instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) views[0]).setColorSchemeResources(R.color.primary_dark);
            }
            return;
        }
        applyTintToViews(ctx, accentColor, views);
    }

    /**
     * Created on the first bindView with a MaterialButton and never rebuilt; setColors does not
     * clear it, so it keeps the button text color from that first use.
     */
    private com.google.android.material.progressindicator.CircularProgressIndicatorSpec loadingIndicator;

    @Override
    public void bindView(View view) {
        if (!(view instanceof MaterialButton)) return;
        if (loadingIndicator == null) {
            Context ctx = view.getContext();
            if (!AppFlags.themeEnabled) {
                buttonTextColor = ContextCompat.getColor(ctx, R.color.primary_text_inverse);
            }
            loadingIndicator = ViewUtils.createCircularSpec(ctx, buttonTextColor);
        }
        ViewUtils.showButtonLoadingIndicator((MaterialButton) view, loadingIndicator);
    }

    @Override
    public boolean isReady() {
        return AppFlags.themeEnabled;
    }

    /** Whatever holds the app's theme colors (the tracker hooks take it). */
    public interface Holder {
    }

    /**
     * A single-color list of buttonTextColor, used as the FAB's second tint in applyTintToViews.
     */
    public ColorStateList getFabTint() {
        if (fabTintList == null) {
            fabTintList = ColorStateList.valueOf(buttonTextColor);
        }
        return fabTintList;
    }

    /**
     * Stored settings from UserDataRepository win. When none exist, a FlexConfig is built from the
     * session's app preferences, so the session must be non-null in that case. Menu and service
     * links are copied whatever the theme state; colors, texts, POI sets, text color resources and
     * the stored bitmaps are loaded only with the theme on.
     */
    public void loadSettings(UserSession session, Context ctx) {
        FlexConfig fc = UserDataRepository.queryFirstSettings();
        if (fc == null) {
            fc = new FlexConfig(session.getAppPreferences());
        }
        settings = fc;

        customMenuTitle = settings.buttonText;
        customMenuUrl = settings.buttonUrl;
        serviceUrl = settings.serviceUrl;

        if (AppFlags.themeEnabled) {
            primaryColor = settings.primaryColor;
            accentColor = settings.secondaryColor;

            buttonTextColor = settings.buttonTextColor;

            imprintText = settings.imprint;
            privacyText = settings.privacy;
            contactText = settings.contact;
            termsText = settings.termsAndConditions;

            appSharing = settings.appSharing;
            defaultChatPoi = settings.defaultGymChatPoi;

            selectedPoiIds = settings.selectedLocations;
            appointmentPoiIds = settings.appointmentLocations;

            primaryTextColor = ContextCompat.getColor(ctx, R.color.primary_text);
            secondaryTextColor = ContextCompat.getColor(ctx, R.color.secondary_text);
            inactiveColor = ContextCompat.getColor(ctx, R.color.color_inactive_light);

            // A missing file or an OutOfMemoryError is logged and leaves the bitmap null. An
            // undecodable file also gives null from decodeFile, which closes the file it reads.
            if (loginLogo == null && mainIcon == null) {
                final File dir = FileUtils.getStorageDir(ctx, null);
                try {
                    if (loginLogo == null) {
                        final File logo = new File(dir, "assets_login_logo.jpg");
                        if (logo.exists()) {
                            loginLogo = BitmapFactory.decodeFile(logo.getPath());
                        }
                    }
                    if (mainIcon == null) {
                        final File icon = new File(dir, "assets_ic_main.jpg");
                        if (icon.exists()) {
                            mainIcon = BitmapFactory.decodeFile(icon.getPath());
                        }
                    }
                } catch (OutOfMemoryError oome) {
                    Logger.logException(oome);
                }
            }
        }
    }

    /**
     * Removes in place the points whose id is not selected and returns the same list, so the list
     * must support Iterator.remove. An empty or null list, or no selection, returns the input
     * unchanged.
     */
    public List<Poi> filterPoisByIds(List<Poi> pois) {
        if (EmptyUtils.isEmpty(pois) || EmptyUtils.isEmpty(selectedPoiIds)) {
            return pois;
        }

        final Iterator<Poi> it = pois.iterator();
        while (it.hasNext()) {
            final Poi p = it.next();
            if (!selectedPoiIds.contains(p.getId())) it.remove();
        }
        return pois;
    }

    /**
     * Removes map entries whose key is not in selectedPoiIds. The set must be non-null here, and
     * unlike filterPoisByIds an empty set removes every entry.
     */
    public void filterPoiMap(HashMap<String, Poi> poiMap) {
        final Iterator<Map.Entry<String, Poi>> it = poiMap.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<String, Poi> p = it.next();
            if (!selectedPoiIds.contains(p.getKey())) {
                it.remove();
            }
        }
    }

    /**
     * Built from the accent and secondary text colors through TintUtils and shared by tabs and
     * bottom navigation.
     */
    public ColorStateList getTextColors() {
        if (textColorList == null) {
            textColorList = TintUtils.createStateColorList(accentColor, secondaryTextColor);
        }
        return textColorList;
    }

    /**
     * Blends the primary color 25% toward black. For example, 0xFF808080 gives 128 × 0.75 = 96 per
     * channel, which is 0xFF606060, and the alpha stays 255.
     */
    public int getDarkTint() {
        if (cachedDarkTint == 0) {
            cachedDarkTint = ColorUtils.blendARGB(primaryColor, Color.BLACK, 0.25f);
        }
        return cachedDarkTint;
    }

    /**
     * Blends the primary color 25% toward white. For 0xFF808080 each channel becomes about 128 ×
     * 0.75 + 255 × 0.25 ≈ 160.
     */
    public int getWhiteTint() {
        if (cachedWhiteTint == 0) {
            cachedWhiteTint = ColorUtils.blendARGB(primaryColor, Color.WHITE, 0.25f);
        }
        return cachedWhiteTint;
    }

    /**
     * The accent color blended halfway toward black; for an accent of 0xFF808080 each channel
     * becomes 64, which is 0xFF404040.
     */
    public ColorStateList getHintTint() {
        if (hintTintList == null) {
            hintTintList = ColorStateList.valueOf(ColorUtils.blendARGB(accentColor, Color.BLACK, .50f));
        }
        return hintTintList;
    }

    /**
     * The accent counterpart of getDarkTint, using the same 25% blend toward black.
     */
    public int getCachedAccentDark() {
        if (cachedAccentDark == 0) {
            cachedAccentDark = ColorUtils.blendARGB(accentColor, Color.BLACK, 0.25f);
        }
        return cachedAccentDark;
    }

    /**
     * A single-color list of the accent color, used for card backgrounds, FAB tint, button tints
     * and text color lists.
     */
    public ColorStateList getCardTint() {
        if (cardTintList == null) {
            cardTintList = ColorStateList.valueOf(accentColor);
        }
        return cardTintList;
    }

    /**
     * With the theme on, the remote text is returned as is, possibly null. Without it, the first
     * call fills the field from the string resource and later calls reuse that stored value.
     */
    public String getContactText(Context ctx) {
        if (AppFlags.themeEnabled) return contactText;
        if (contactText == null) contactText = ctx.getString(R.string.contact_custom_text);
        return contactText;
    }

    public String getImprintText(Context ctx) {
        if (AppFlags.themeEnabled) return imprintText;
        if (imprintText == null) imprintText = ctx.getString(R.string.impressum_custom_text);
        return imprintText;
    }

    public int getAccentColor() {
        return accentColor;
    }

    /**
     * Despite the name, this is the accent color blended halfway toward white, not an alpha value;
     * 0xFF808080 becomes about 0xFFBFBFBF.
     */
    public int getLightAlpha() {
        if (cachedLightAlpha == 0) {
            cachedLightAlpha = ColorUtils.blendARGB(accentColor, Color.WHITE, 0.5f);
        }
        return cachedLightAlpha;
    }

    /**
     * Same lazy fallback as getContactText, here using the privacy string resource.
     */
    public String getPrivacyText(Context ctx) {
        if (AppFlags.themeEnabled) return privacyText;
        if (privacyText == null) privacyText = ctx.getString(R.string.privacy_custom_text);
        return privacyText;
    }
}
