/*
 * Describes each profile row as an enum constant that holds the resource ids and input settings
 * for its title, description, hint, input type, length and decimal limits and view type. A chain
 * of constructors fills these in: each overload delegates to a shorter one first and then sets its
 * own extra fields, and any field not passed stays 0. getTitle and getDescription resolve the ids
 * through a Context and return an empty string when an id is unset. Two static groups, one for
 * Runtastic and one for Google Fit import settings, return fixed arrays of constants, each with a
 * companion method that maps them to their constant names.
 */
package app.profile.fields;

import android.content.Context;
import android.text.InputType;

import de.mcshape.R;

public enum ProfileField {
    /**
     * These four entries pass 0 as the title resource, so getTitle returns an empty string for
     * them.
     */
    header(0, 0, 1),
    sub_item(0, 0, 2),
    text(0, 0, 3),
    button(0, 0, 4),

    /**
     * Most entries use the three-argument form (title, description, view type), so username gets
     * descrRes 0 and viewType 6, and its lenLimit, decimalLimit and inputType stay 0.
     */
    username(R.string.username_first_capital, 0, 6),
    country(R.string.country, 0, 10),
    language(R.string.language, 0, 10),
    last_name(R.string.last_name, 0, 6),
    first_name(R.string.first_name, 0, 6),
    birth_date(R.string.birthday_first_capital, 0, 7),
    city(R.string.city, 0, 12),
    city_residence(R.string.city_residence, 0, 7),
    gender(R.string.gender_first_capital, 0, 10),
    /**
     * A non-zero second argument is stored as descrRes, so getDescription resolves studio_descr
     * here instead of returning an empty string.
     */
    studio(R.string.studio, R.string.studio_descr, 7),
    marketing_consent(R.string.i_am_allow_send_marketing, 0, 8),
    marketing_consent_privacy(R.string.email_consent, R.string.i_am_allow_send_marketing, 8),
    sportrick_login(R.string.sportrick_login, 0, 8),
    sportrick_profile(R.string.sportrick_profile, 0, 2),
    /**
     * The six-argument form sets the input type: maxHr ends up with descrRes 0, lenLimit 0,
     * decimalLimit 0, inputType TYPE_CLASS_NUMBER and viewType 7.
     */
    maxHr(R.string.training_hearth_rate, 0, 0, 0, InputType.TYPE_CLASS_NUMBER, 7),
    studio_checkin(R.string.beacon_checkin, R.string.studio_checkin_descr, 8),

    salutation(R.string.salutation, 0, 10),
    street_house(R.string.street_house, 0, 0, 0, InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS, 6),
    zip(R.string.zip, 0, 6),
    phone(R.string.phone_number, 0, 0, 0, InputType.TYPE_CLASS_PHONE, 6),
    whatsapp(R.string.mobile_number, 0, 0, 0, InputType.TYPE_CLASS_PHONE, 6),
    contact_email(R.string.contact_email, 0, 0, 0, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 6),
    member_id(R.string.member_id, 0, 6),
    insurance(R.string.insurance, 0, 6),
    passport_number(R.string.passport_number, 0, 6),
    esolution(R.string.esolution, 0, 2),
    manage_card_data(R.string.manage_card_data, 0, 1),
    manage_your_cards(R.string.manage_your_cards, 0, 11),
    bank_manage(R.string.manage_your_bank_data, 0, 1),
    bank_account_owner(R.string.account_owner, 0, 6),
    bank_iban(R.string.iban, 0, 12),
    bank_bank(R.string.bank, 0, 6),
    bank_bic(R.string.bic, 0, 6),
    underage_confirmation(R.string.underage_confirmation, R.string.underage_confirmation_descr, 9),

    pro_type(R.string.account_type, 0, 10),
    pro_subtype(R.string.categories, 0, 10),
    pro_subsubtype(R.string.sub_categories, 0, 10),
    pro_email(R.string.email_address, 0, 0, 0, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 6),
    pro_mobile(R.string.mobile_number, 0, 0, 0, InputType.TYPE_CLASS_PHONE, 6),
    pro_web(R.string.website_url, 0, 0, 0, InputType.TYPE_TEXT_VARIATION_URI, 6),
    pro_facebook(R.string.facebook_url, 0, 0, 0, InputType.TYPE_TEXT_VARIATION_URI, 6),
    pro_instagram(R.string.instagram_url, 0, 0, 0, InputType.TYPE_TEXT_VARIATION_URI, 6),

    pro_workout(R.string.workout, 0, 6),
    pro_nutrition(R.string.nutrition, 0, 6),
    /**
     * The input type combines a class, a flag and a variation with bitwise OR into one int, as
     * Android's InputType expects.
     */
    pro_address(R.string.address_area, 0, 0, 0, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS, 6),
    pro_descr(R.string.description, 0, 0, 0, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 6),

    training_goal(R.string.goal, 0, 10),
    /**
     * The one-argument form sets only the title, so descrRes and viewType both stay 0.
     */
    contraindications_body_check(R.string.contraindications_body_check),
    contraindications_vibration_plate(R.string.contraindications_vibration_plate),
    training_level(R.string.level, 0, 10),
    training_looking_for_partner(R.string.i_am_looking_for_training_partner, 0, 8),
    /**
     * This is the only seven-argument entry: it sets hintRes to training_partner_text_descr,
     * descrRes 0, lenLimit 128, decimalLimit 0, the multi-line text input type and viewType 6.
     */
    training_looking_for_partner_descr(R.string.add_short_descr, R.string.training_partner_text_descr, 0, 128, 0, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 6),
    training_looking_for_partner_sports(R.string.sports_tag, 0, 6),
    training_looking_for_partner_prefs(R.string.preferences, 0, 6),
    /**
     * The four-argument form adds a length limit: lenLimit 6 and viewType 6, with inputType left
     * at 0.
     */
    training_workout_id(R.string.workout_id, 0, 6, 6),
    training_body_scan_id(R.string.body_scan_id, 0, 6),
    /**
     * This entry sets lenLimit to 12 and decimalLimit to 0, together with a numeric input type.
     */
    training_hr_sensor_id(R.string.hr_sensor_id, 0, 12, 0, InputType.TYPE_CLASS_NUMBER, 6),
    training_nutrition_style(R.string.nutrition_style, 0, 10),
    /**
     * lenLimit 0 with decimalLimit 2; training_waist uses the same settings.
     */
    training_height(R.string.height_cm, 0, 0, 2, InputType.TYPE_CLASS_NUMBER, 6),
    training_weight(R.string.weight_kg, 0, 11),
    training_fat(R.string.body_fat),
    training_before_after(R.string.before_and_after_photos, 0, 11),
    training_descr(R.string.description),
    training_waist(R.string.waist_circumference, 0, 0, 2, InputType.TYPE_CLASS_NUMBER, 6),

    account_email(R.string.email_address, 0, 7),
    account_email_edit(R.string.email_address, 0, 6),
    account_password(R.string.password, 0, 7),
    account_blocked(R.string.blocked_users, 0, 11),
    account_hide(R.string.hide_profile, R.string.hide_profile_descr, 8),
    account_enable_biometry_login(R.string.login_with_biometry, 0, 8),
    password_old(R.string.old_password, 0, 6),
    password_new(R.string.new_password, 0, 6),
    password_confirm(R.string.confirm_password, 0, 6),

    mm_name(R.string.name),
    mm_surname(R.string.surname),

    dh_location(R.string.location),

    privacy_personal_detail(R.string.personal_details),
    privacy_allow_publish(R.string.all_information_provided, 0, 8),
    privacy_facebook_allow_gdpr(R.string.facebook_connect, R.string.facebook_gdpr_descr, 8),
    privacy_google_analytics(R.string.cookie_allow_all, 0, 8),
    privacy_gym_data(R.string.gym_pass_data, R.string.with_selection_of_gym, 8),
    privacy_newsletter(R.string.newsletter),
    privacy_activity_log(R.string.activity_log, 0, 11),
    privacy_info_about_personal_data(R.string.info_about_personal_data, 0, 11),
    privacy_export_personal_data(R.string.export_personal_data, 0, 11),
    privacy_policy(R.string.privacy_policy, 0, 11),
    privacy_cloudinary_explaination(R.string.privacy_cloudinary_explaination, 0, 13),

    influencer_eye_color(R.string.eye_color),
    influencer_height(R.string.height_cm),
    influencer_hair_color(R.string.hair_color),
    influencer_body_measurements(R.string.body_measurements),
    influencer_clothing_size(R.string.clothing_size),
    influencer_shoe_size(R.string.shoe_size),
    influencer_sports(R.string.sports),
    athlete_sports(R.string.sports_tag, 0, 6),
    influencer_language(R.string.language),
    influencer_tattoos(R.string.tattoos),
    influencer_piercings(R.string.piercings),

    health_water(R.string.water_liter, 0, 6),
    health_fat_mass(R.string.body_fat_kg, 0, 6),
    health_fat_visceral(R.string.visceral_fat, 0, 10),
    health_fat_essential(R.string.essential_fat),
    health_fat_reserve(R.string.fat_reserve),
    health_muscle_mass(R.string.muscle_mass_kg, 0, 6),
    health_muscle_distribution(R.string.muscle_distribution, 0, 11),
    /**
     * The five muscle entries each set decimalLimit to 1, numeric input and viewType 6.
     */
    health_left_arm_muscles(R.string.arm_l, 0, 0, 1, InputType.TYPE_CLASS_NUMBER, 6),
    health_right_arm_muscles(R.string.arm_r, 0, 0, 1, InputType.TYPE_CLASS_NUMBER, 6),
    health_left_leg_muscles(R.string.leg_l, 0, 0, 1, InputType.TYPE_CLASS_NUMBER, 6),
    health_right_leg_muscles(R.string.leg_r, 0, 0, 1, InputType.TYPE_CLASS_NUMBER, 6),
    health_torso_muscles(R.string.torso, 0, 0, 1, InputType.TYPE_CLASS_NUMBER, 6),

    preexisting_illnesses(R.string.preexisting_illnesses),

    event_name(R.string.event_name),
    event_from(R.string.from),
    event_to(R.string.to),
    event_description(R.string.description),

    influencer_booking_phone(R.string.phone_number),
    influencer_booking_contact(R.string.contact_person),

    mm_vacation_start(R.string.vacation_from),
    mm_vacation_end(R.string.vacation_to),
    mm_vacation_location(R.string.destination),
    mm_vacation_looking(R.string.interested_in_mm),

    membership_title(R.string.membership, 0, 1),
    membership_renew(R.string.membership_renew, 0, 11),
    membership_plan(R.string.membership_plan, 0, 13),
    membership_fee_variant(R.string.fee_variant, 0, 13),
    membership_start(R.string.start_date, 0, 13),
    membership_vaidity(R.string.validity, 0, 13),
    membership_next_payment(R.string.next_payment, 0, 13),
    membership_suspend_title(R.string.membership_suspend, 0, 1),
    membership_suspend(R.string.membership_suspend, 0, 11),
    membership_cancel_title(R.string.membership_cancel, 0, 1),
    membership_cancel(R.string.membership_cancel, 0, 11),
    membership_payment_history(R.string.payment_history, 0, 1),
    membership_history(R.string.see_history, 0, 11),
    membership_open_fees(R.string.open_fees, 0, 14),

    membership_multimember_allowed(R.string.multimember_allowed, 0, 13),
    membership_multimember_limit(R.string.multimember_limit, 0, 13),
    membership_multimember_count(R.string.current_members, 0, 13),
    membership_manage_members(R.string.manage_members, 0, 14),

    app_settings_runtastics_settings(R.string.import_settings, 0, 11),
    app_settings_runtastics_enable(R.string.enable_runtastics_import, 0, 8),
    app_settings_google_fit_enable(R.string.enable_google_fit, 0, 8),
    app_settings_google_fit_settings(R.string.import_settings, 0, 11),
    app_settings_polar(R.string.partner_polar_flow, 0, 11),

    /**
     * These four constants are what runtasticSettings returns, in this same order.
     */
    settings_runtastics_duration(R.string.training_duration, 0, 8),
    settings_runtastics_distance(R.string.distance, 0, 8),
    settings_runtastics_pace(R.string.pace, 0, 8),
    settings_runtastics_calories(R.string.calories, 0, 8),

    /**
     * These are the seven constants gfitSettings returns, but in a different order: that method
     * puts sportType first and speed before calories.
     */
    settings_gfit_steps(R.string.steps, 0, 8),
    settings_gfit_heartrate(R.string.hearth_rate, 0, 8),
    settings_gfit_distance(R.string.distance, 0, 8),
    settings_gfit_calories(R.string.calories, 0, 8),
    settings_gfit_duration(R.string.duration, 0, 8),
    settings_gfit_speed(R.string.speed, 0, 8),
    settings_gfit_sportType(R.string.sport_type, 0, 8),

    show_profile_in_gym(R.string.show_profile_in_gym, 0, 8),
    show_gym_in_profile(R.string.show_gym_in_profile, 0, 8),
    ;

    /**
     * These fields are public and not final on enum constants, so a write from anywhere changes
     * the value that every user of that constant sees for the rest of the process.
     */
    public int titleRes;
    /**
     * Set only by the seven-argument constructor; every other entry keeps 0.
     */
    public int hintRes;
    public int descrRes;
    public CharSequence descr;
    public int inputType;
    /**
     * A value of 0 is the default for entries that never pass a limit.
     */
    public int lenLimit;
    /**
     * Only the numeric height, waist and muscle entries set a value here (2 or 1); all others keep
     * 0.
     */
    public int decimalLimit;
    public int viewType;

    /**
     * Each overload calls the next shorter one before it assigns its own fields, so the outer
     * assignment always runs last and wins.
     */
    ProfileField(int titleRes, int hintRes, int descrRes, int lenLimit, int decimalLimit, int inputType, int viewType) {
        this(titleRes, descrRes, lenLimit, decimalLimit, inputType, viewType);
        this.hintRes = hintRes;
    }

    ProfileField(int titleRes, int descrRes, int lenLimit, int decimalLimit, int inputType, int viewType) {
        this(titleRes, descrRes, lenLimit, viewType);
        this.inputType = inputType;
        this.decimalLimit = decimalLimit;
    }

    ProfileField(int titleRes, int descrRes, int lenLimit, int viewType) {
        this(titleRes, descrRes, viewType);
        this.lenLimit = lenLimit;
    }

    ProfileField(int titleRes, int descrRes, int viewType) {
        this(titleRes, descrRes);
        this.viewType = viewType;
    }

    ProfileField(int titleRes, int descrRes) {
        this(titleRes);
        this.descrRes = descrRes;
    }

    /**
     * The end of the chain runs first, so setting viewType to 0 here is later replaced by the
     * three-argument constructor whenever a view type is passed.
     */
    ProfileField(int titleRes) {
        this.titleRes = titleRes;
        this.viewType = 0;
    }

    /**
     * Only an id of exactly 0 counts as unset here; any other value goes to Context.getString.
     */
    public String getDescription(Context ctx) {
        if(descrRes == 0) return "";
        return ctx.getString(descrRes);
    }

    /**
     * Both zero and negative title ids give an empty string, so the header-style entries with
     * titleRes 0 get no title lookup.
     */
    public String getTitle(Context ctx) {
        if(titleRes <= 0) return "";
        return ctx.getString(titleRes);
    }

    /**
     * Maps gfitSettings to constant names in the same order, so names[0] is
     * "settings_gfit_sportType" and the array has 7 entries; renaming a constant changes its
     * string here.
     */
    public static String[] gfitSettingNames() {
        ProfileField[] fields = gfitSettings();
        String[] names = new String[fields.length];
        for (int idx = 0; idx < fields.length; idx++) {
            names[idx] = fields[idx].name();
        }
        return names;
    }

    // Google Fit import settings
    public static ProfileField[] gfitSettings() {
        // The array initializer builds a new array on every call, so a caller that reorders or
        // overwrites it does not affect other callers.
        ProfileField[] fields = {
                settings_gfit_sportType,
                settings_gfit_steps,
                settings_gfit_heartrate,
                settings_gfit_distance,
                settings_gfit_speed,
                settings_gfit_calories,
                settings_gfit_duration
        };

        return fields;
    }

    /**
     * Same mapping for the Runtastic group, giving 4 names that start with
     * "settings_runtastics_duration".
     */
    public static String[] runtasticSettingNames() {
        ProfileField[] fields = runtasticSettings();
        String[] names = new String[fields.length];
        for (int idx = 0; idx < fields.length; idx++) {
            names[idx] = fields[idx].name();
        }
        return names;
    }

    // Runtastic import settings
    public static ProfileField[] runtasticSettings() {
        // A new array is built on each call, in declaration order.
        ProfileField[] fields = {
                settings_runtastics_duration,
                settings_runtastics_distance,
                settings_runtastics_pace,
                settings_runtastics_calories
        };

        return fields;
    }
}
