/*
 * Holds one app's flexible configuration as a DBFlow model: colours, texts, links, feature
 * switches and location sets. The constructor that takes AppPreferences moves the stored values
 * out of shared preferences into a new row, queuing an insert before it deletes the keys. syncFrom
 * takes over the shop settings from an AppConfig and marks each one that changed on that config,
 * so the caller can tell what to refresh.
 */
package userprofile;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Set;

import app.ui.EqualityUtils;
import store.AppPreferences;
import app.config.AppConfig;

/**
 * Model for flexible app configuration
 */
public class FlexConfig extends BaseModel {

    /**
     * No-argument constructor for creating an empty model; it does not touch preferences or the
     * database.
     */
    public FlexConfig() {
    }

    /**
     * Queues the update on DBFlow's async path and returns at once, so the caller cannot see when
     * it completes.
     */
    public void asyncUpdate() {
        async().update();
    }

    /**
     * Stored inverted; isVisible returns !hidden.
     */
    public boolean hidden;

    public boolean disableBodycheckMatrix;

    /**
     * Guest pass feature and app sharing text as the app config sends them; ThemeColors takes
     * them over on every sync. The CustomApps table has no column for them.
     */
    public boolean guestPassFeature;

    public String appSharing;

    public boolean gymChainEnabled;

    public boolean newsVideoTutorialsFN;

    public String contact;

    public String privacy;

    public String imprint;

    public String logoUrl;

    public String myClassScheduleTitle;

    public String classBookingTitle;

    /** text of the schedule list's book button; read in debug builds only */
    public String bookButtonText;

    public String subtitleText;

    public String section;

    public String defaultGymChatPoi;

    public String shareText;

    public String serviceUrl;

    public String gymChainTitle;

    public String termsAndConditions;

    public String buttonText;

    public String buttonUrl;

    /**
     * Filled from the FLEX_SECTIONS string set and null when that key was missing.
     */
    public Set selectedLocations;

    public Boolean hideShopSection;

    public int primaryColor;

    public int secondaryColor;

    public int buttonTextColor;

    public boolean training;

    public boolean homeCompanyFitness;

    public boolean homeSubSubProjectNews;

    public boolean newsVideoTutorials;

    public boolean bringFriendFeature;

    public boolean showEvents;

    public boolean trialEnabled;

    public boolean homeVideoTutorials;

    public boolean homeAppsProjectNews;

    public boolean newsLocationNews;

    public boolean companyFitness;

    public boolean guestPassLocation;

    public boolean homeVideoTutorialsFN;

    public boolean homeCompanyFitnessFN;

    public boolean newsCompanyFitnessFN;

    public boolean showPrivacy;

    public boolean trialTraining;

    public boolean showHealthScore;

    public boolean newsDepartmentsNews;

    public boolean newsCompanyFitness;

    public boolean pictureRequired;

    public boolean homeDepartmentsNews;

    public boolean newsAppsProjectNews;

    public boolean newsSubSubProjectNews;

    public boolean gymEnabled;

    public Set appointmentLocations;

    public String gymTitle;

    public boolean nutrition;

    public boolean memberIdRequired;

    public boolean homeLocationNews;

    public boolean fullNameRequired;

    long lastSyncTime;

    public boolean fitnessNation;

    public boolean isVisible() {
        return !hidden;
    }

    /**
     * Comparing with the literal first makes a null section simply give false.
     */
    public boolean isSubSubProjects() {
        return "subSubProjects".equals(section);
    }

    /**
     * Kept alongside the live fields and marked deprecated; new code should not read them.
     */
    @Deprecated
    public boolean legacyShowTabs;

    @Deprecated
    public boolean legacyShowMenu;

    @Deprecated
    public boolean legacyShowSearch;

    @Deprecated
    public boolean legacyShowBanner;

    // Takes over the shop settings from the config and flags the config for each value that changed.
    public void syncFrom(AppConfig c) {
        // A differing shop_from replaces section and sets shopFromChanged on the config, so the
        // flag reports a change the caller must act on.
        if (!EqualityUtils.stringsEqual(this.section, c.shop_from)) {
            this.section = c.shop_from;
            c.shopFromChanged = true;
        }

        // A null hide_shop_section leaves the current value untouched. Example: stored null,
        // config TRUE gives TRUE.equals(null) false, so TRUE is stored and hideShopSectionChanged
        // is set.
        if (c.hide_shop_section != null && !c.hide_shop_section.equals(this.hideShopSection)) {
            this.hideShopSection = c.hide_shop_section;
            c.hideShopSectionChanged = true;
        }
    }

    /**
     * Migrates preference values into this model; text keys default to null or to the empty string
     * as given per key.
     */
    public FlexConfig(AppPreferences us) {
        primaryColor = us.getInt("FLEX_COLOR_PRIMARY");
        secondaryColor = us.getInt("FLEX_COLOR_SECONDARY");
        buttonTextColor = us.getInt("FLEX_COLOR_BUTTON_TEXT");
        buttonText = us.getString("FLEX_C_B_T", null);
        buttonUrl = us.getString("FLEX_C_B_U", null);
        imprint = us.getString("FLEX_LEGAL", "");
        privacy = us.getString("FLEX_PRIVACY", "");
        contact = us.getString("FLEX_CONTACT", "");
        shareText = us.getString("SHARE_TXT", "");
        hideShopSection = us.getBoolean("FLEX_HIDE_SHOP");
        logoUrl = us.getString("FLEX_LOGO_URL", "");
        selectedLocations = us.getPreferences().getStringSet("FLEX_SECTIONS", null);

        // The insert is queued before the keys are removed, and the removal does not wait for it.
        async().insert();

        // apply writes the removals asynchronously; the keys are removed in one editor commit, so
        // a later start no longer finds them.
        us.edit()
                .remove("FLEX_COLOR_PRIMARY")
                .remove("FLEX_COLOR_SECONDARY")
                .remove("FLEX_COLOR_BUTTON_TEXT")
                .remove("FLEX_C_B_T")
                .remove("FLEX_C_B_U")
                .remove("FLEX_LEGAL")
                .remove("FLEX_PRIVACY")
                .remove("FLEX_CONTACT")
                .remove("SHARE_TXT")
                .remove("FLEX_HIDE_SHOP")
                .remove("FLEX_LOGO_URL")
                .remove("FLEX_SECTIONS")
                .remove("FLEX_BOTTOM_LOGO_URL")
                .apply();
    }
}
