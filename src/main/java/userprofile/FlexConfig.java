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
     * No-argument constructor that DBFlow uses to create instances when it loads rows.
     */
    public FlexConfig() {
    }

    /**
     * The write is queued, so this returns before the row is updated.
     */
    public void asyncUpdate() {
        async().update();
    }

    public boolean hidden;

    public boolean readOnly;

    public boolean showAbout;

    public String contact;

    public String privacy;

    public String legal;

    public String logoUrl;

    public String title;

    public String subtitle;

    public String subtitleText;

    public String section;

    public String tagline;

    public String shareText;

    public String shareUrl;

    public String sourceUrl;

    public String facebookUrl;

    public String buttonText;

    public String buttonUrl;

    public Set sectionIds;

    public Boolean hideShopSection;

    public int primaryColor;

    public int secondaryColor;

    public int buttonTextColor;

    public boolean showAds;

    public boolean showMenu;

    public boolean showSearch;

    public boolean showStats;

    public boolean showNews;

    public boolean showEvents;

    public boolean showTickets;

    public boolean showInfo;

    public boolean showGallery;

    public boolean showProfile;

    public boolean showContact;

    public boolean showMap;

    public boolean showSponsors;

    public boolean showLogin;

    public boolean showTerms;

    public boolean showPrivacy;

    public boolean showRating;

    public boolean showFeedback;

    public boolean showHelp;

    public boolean showFaq;

    public boolean enableChat;

    public boolean showSignup;

    public boolean showCalendar;

    public boolean showMessages;

    public boolean pushEnabled;

    public Set tagIds;

    public String themeName;

    public boolean darkTheme;

    public boolean showShare;

    public boolean showFavorites;

    public boolean showFlexLogo;

    long lastSyncTime;

    public boolean rated;

    /**
     * The inverse of hidden; there is no separate visible column.
     */
    public boolean isVisible() {
        return !hidden;
    }

    /**
     * Returns false when section is null, because the literal is the receiver of equals.
     */
    public boolean isSubSubProjects() {
        return "subSubProjects".equals(section);
    }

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
        // When the value changed, section is overwritten even if the new value is null.
        if (!EqualityUtils.isEqual(this.section, c.shop_from)) {
            this.section = c.shop_from;
            c.shopFromChanged = true;
        }

        // A null hide_shop_section means the config has no value, so the stored flag is left
        // unchanged and nothing is flagged.
        if (c.hide_shop_section != null && !c.hide_shop_section.equals(this.hideShopSection)) {
            this.hideShopSection = c.hide_shop_section;
            c.hideShopSectionChanged = true;
        }
    }

    /**
     * Moves the settings from the session preferences into this row. All values are read before
     * the keys are removed, so reordering the steps would lose them.
     */
    public FlexConfig(AppPreferences us) {
        primaryColor = us.getInt("FLEX_COLOR_PRIMARY");
        secondaryColor = us.getInt("FLEX_COLOR_SECONDARY");
        buttonTextColor = us.getInt("FLEX_COLOR_BUTTON_TEXT");
        // Button text and URL default to null; the other strings default to an empty string.
        buttonText = us.getString("FLEX_C_B_T", null);
        buttonUrl = us.getString("FLEX_C_B_U", null);
        legal = us.getString("FLEX_LEGAL", "");
        privacy = us.getString("FLEX_PRIVACY", "");
        contact = us.getString("FLEX_CONTACT", "");
        shareText = us.getString("SHARE_TXT", "");
        hideShopSection = us.getBoolean("FLEX_HIDE_SHOP");
        logoUrl = us.getString("FLEX_LOGO_URL", "");
        sectionIds = us.getSectionIds();

        // The insert is queued. The preference keys below are removed without waiting for it to
        // finish.
        async().insert();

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
                .remove("FLEX_BOTTOM_LOGO_URL")
                .apply();
    }
}
