package app.config;

import java.util.List;
import java.util.Map;

/**
 * The remote app config of a project ("application_settings"): colors, logo, legal texts, menu
 * button, content switches and the locations a custom app shows. ThemeColors merges it into the
 * stored settings; the changed flags tell it what to save and report.
 */
public class AppConfig {
    public String primary_color;
    public String secondary_color;
    public String button_text_color;
    public String logo;
    public String app_sharing;
    public String default_gym_chat_poi;

    public boolean checkbox_guestpass_location;
    public boolean checkbox_guestpass_feature;
    public boolean enable_trial_training;
    public boolean enable_bring_friend_feature;
    public boolean showEvents;

    public List<String> selected_locations;
    /** Location id to the appointment kinds bookable there. */
    public Map<String, List<String>> appointment_booking;

    public String shop_from;
    public Boolean hide_shop_section;

    public Content content;
    public Bodycheck bodycheck;
    public MandatoryUserInformation mandatory_user_information;
    public RenameItemNames rename_item_names;
    public Legal legal;
    public CustomMenuButton custom_menu_button;
    public RemoteConfig news_configuration;
    public TimelinesConfig timelines;

    /** Set by whoever loads a config whose colors differ from the stored ones; never sent. */
    public transient boolean primaryChanged;
    public transient boolean secondaryChanged;
    /** Set by FlexConfig.syncFrom when it took over a changed shop value. */
    public transient boolean shopFromChanged;
    public transient boolean hideShopSectionChanged;

    public String getLogoUrl() {
        return logo;
    }

    public static class Content {
        public boolean training;
        public boolean nutrition;
        public boolean company_fitness;
    }

    public static class Bodycheck {
        public boolean show_health_score_in_home;
        public boolean disable_matrix_for_bodycheck_results;
    }

    public static class MandatoryUserInformation {
        public boolean full_name;
        public boolean member_id;
        public boolean picture;
    }

    public static class RenameItemNames {
        public String my_class_schedule;
        public String class_booking;
    }

    public static class Legal {
        public String imprint;
        public String privacy;
        public String contact;
        public String terms_and_conditions;
    }
}
