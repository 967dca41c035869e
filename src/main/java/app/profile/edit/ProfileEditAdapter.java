/*
 * Drives the edit-profile list. buildItems turns app and project settings into an ordered list of
 * ProfileItem rows and a list of required fields, and the bind hooks fill each row from the shared
 * UserProfile. User input comes back through onTextChanged, applyCheckedValue and the pickers
 * opened in onHolderClicked; each writes straight into the profile and then notifies or refreshes
 * the affected row. Choosing an account type or sub-categories adds or removes the dependent
 * pro_subtype and pro_subsubtype rows at run time through updateProTypeDependents and
 * refreshProSubtypes. Country and language names arrive later through setCountriesAndLanguages,
 * and the studio check-in and sportrick switches report to the ProfileEditListener.
 */
package app.profile.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.auth.AuthDataStore;
import app.auth.Credentials;
import app.biometric.BiometricAuthenticator;
import app.biometric.BiometricCallback;
import app.biometric.BiometricUtils;
import app.biometric.CryptoHelper;
import app.biometric.EncryptedData;
import app.core.ThemeColors;
import app.di.AndroidInjectionHelper;
import app.feed2.DateFormatUtils;
import app.locale.ResultCallback;
import app.profile.BodybuildingType;
import app.profile.ProfileType;
import app.profile.Sport;
import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import app.profile.model.Diet;
import recycler.RecyclerSelector;
import app.session.UserSession;
import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.SpanUtils;
import app.ui.ViewUtils;
import app.ui.popup.PopupMenuHelper;
import nm.TabItem;
import com.google.gson.Gson;
import de.lorletec.AppConfig;
import de.lorletec.api.model.TitleValue;
import de.lorletec.api.model.TitleValueStr;
import de.lorletec.common.places.PlacesAutocompleteActivity;
import de.lorletec.core.db.model.Country;
import de.lorletec.core.db.model.LanguageModel;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.WorkoutTrainingLevelEnum;
import de.lorletec.core.model.healthCheck.HealthGoalsNew;
import de.lorletec.core.model.user.CountriesAndLanguages;
import de.lorletec.ui.dialog.MultiSelectListDialog;
import de.lorletec.ui.profile.edit.EditProfileAdapter;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import javax.crypto.Cipher;
import javax.inject.Inject;

public class ProfileEditAdapter extends EditProfileAdapter {

    /**
     * Can also be set through ProfileEditInjector. Within this adapter it is used only to
     * serialize the credentials that are stored for biometric login.
     */
    @Inject
    Gson gson;

    /**
     * This field has the same name as the constructor parameter, so the unqualified appConfig in
     * buildItems reads this field and not the argument handed to the superclass.
     */
    @Inject
    UserSession appConfig;

    /**
     * Receives the switch changes that the adapter does not store itself. The studio_checkin and
     * sportrick_login toggles are passed on from applyCheckedValue as they happen.
     */
    public interface ProfileEditListener {
        void onStudioCheckinChanged(boolean enabled);

        void onSportrickChanged(boolean enabled);
    }

    /**
     * Created in buildItems only when isFacebook is false, and the biometry row is listed only if
     * the helper reports available.
     */
    private BiometricAuthenticator biometryHelper;
    /**
     * Lazily computed cutoff for the under-16 warning. It is cached for the adapter's lifetime, so
     * it does not move if the screen stays open past midnight.
     */
    private Date minBirthDate;

    /**
     * Used to show the multi-select dialogs for pro_subtype and pro_subsubtype.
     */
    private FragmentManager fragmentManager;
    private ProfileEditListener listener;
    private boolean isFacebook;
    /**
     * Maps country code to display name. It stays null until setCountriesAndLanguages receives
     * non-empty data; until then the country row shows an empty title.
     */
    private HashMap<String, String> countryNames;
    /**
     * Maps language code to display name, and is filled and read the same way as countryNames.
     */
    private HashMap<String, String> languageNames;

    /**
     * Order matters here: isFacebook is set before buildItems because buildItems uses it to decide
     * whether to create biometryHelper and offer the biometry row. listener is assigned last and
     * is only read once the user toggles a switch.
     */
    public ProfileEditAdapter(Context context, FragmentManager fragmentManager, ThemeColors themeColors,
                              UserProfile profile, app.session.UserSession appConfig, ProfileEditListener listener, AuthDataStore callbacks) {
        super(context, profile, themeColors, appConfig, callbacks);
        AndroidInjectionHelper.injectContext(this, context);
        this.fragmentManager = fragmentManager;
        isFacebook = callbacks.isFacebookLogin();
        buildItems();
        this.listener = listener;
    }

    /**
     * Rebuilds both lists from scratch. items holds the rows in display order, headers and buttons
     * included. requiredFields starts with username in every configuration.
     */
    private void buildItems() {
        requiredFields = new ArrayList<>();
        requiredFields.add(ProfileField.username);

        // A minimal profile stops here, with a single username row and username as the only
        // required field.
        if (AppConfig.minimalProfile) {
            items = new ArrayList<>();
            items.add(new ProfileItem(ProfileField.username));
            return;
        }

        items = new ArrayList<>();
        if (!AppConfig.hideWarning) {
            items.add(new ProfileItem(ProfileField.text, R.string.edit_profile_warning));
        }
        items.add(new ProfileItem(ProfileField.username));
        // With name fields enabled, first name, last name and member id appear only when the
        // session settings require them, and then they are required too. Otherwise first and last
        // name are shown as optional.
        if (AppConfig.hasNameFields) {
            if (appConfig.context.settings.fullNameRequired) {
                items.add(new ProfileItem(ProfileField.first_name));
                items.add(new ProfileItem(ProfileField.last_name));

                requiredFields.add(ProfileField.first_name);
                requiredFields.add(ProfileField.last_name);
            }

            if (appConfig.context.settings.memberIdRequired) {
                items.add(new ProfileItem(ProfileField.member_id));
                requiredFields.add(ProfileField.member_id);
            }
        } else {
            items.add(new ProfileItem(ProfileField.first_name));
            items.add(new ProfileItem(ProfileField.last_name));
        }

        items.add(new ProfileItem(ProfileField.studio));
        items.add(new ProfileItem(ProfileField.marketing_consent));
        items.add(new ProfileItem(ProfileField.city_residence));

        // The check-in switch is decided once, here, from the profile as loaded. copyStudioData
        // later changes beaconsEnabled without adding or removing this row.
        if (profile.profileRecord.beaconsEnabled) {
            items.add(new ProfileItem(ProfileField.studio_checkin));
        }

        // The extra text is the under-16 warning that onValueBound shows below the birth date.
        items.add(new ProfileItem(ProfileField.birth_date, context.getString(R.string.is_below_16)));
        items.add(new ProfileItem(ProfileField.gender));

        items.add(new ProfileItem(ProfileField.passport_number));
        if (appConfig.getProjectData().isCountryAllowed)
            items.add(new ProfileItem(ProfileField.country));
        if (appConfig.getProjectData().isLanguageAllowed)
            items.add(new ProfileItem(ProfileField.language));

        items.add(new ProfileItem(ProfileField.header, R.string.nutrition_profile_title));
        items.add(new ProfileItem(ProfileField.training_nutrition_style));

        items.add(new ProfileItem(ProfileField.header, R.string.training_goal));
        items.add(new ProfileItem(ProfileField.training_goal));

        items.add(new ProfileItem(ProfileField.header, R.string.training_level));
        items.add(new ProfileItem(ProfileField.training_level));

        items.add(new ProfileItem(ProfileField.header, R.string.account_type));
        items.add(new ProfileItem(ProfileField.pro_type));
        // Same rule as updateProTypeDependents: sub-category rows exist only for pro influencer or
        // athlete profiles. The sub-sub row appears only when the chosen sub-professions include
        // the bodybuilding value.
        if (profile.pro && (profile.profileRecord.profession == ProfileType.influencer || profile.profileRecord.profession == ProfileType.athlete)) {
            items.add(new ProfileItem(ProfileField.pro_subtype));
            if (this.profile.profileRecord.subProfessions != null && this.profile.profileRecord.subProfessions.contains(Sport.bodybuilding.getValue())) {
                items.add(new ProfileItem(ProfileField.pro_subsubtype));
            }
        }

        // Both the build-time flag and the project setting must allow this section. The extra
        // profile row also needs the stored SPORTRICK_ENABLED preference and a logged-in session.
        if (AppConfig.sportrickEnabled && appConfig.getProjectData().enableSportrick) {
            items.add(new ProfileItem(ProfileField.header, R.string.sportrick_sso));
            items.add(new ProfileItem(ProfileField.sportrick_login));
            if (helper.getAppPreferences().getBoolean("SPORTRICK_ENABLED") && callbacks.isLoggedIn()) {
                items.add(new ProfileItem(ProfileField.sportrick_profile));
            }
        }

        if (appConfig.hasEsolution()) {
            items.add(new ProfileItem(ProfileField.header, R.string.esolution_sso));
            items.add(new ProfileItem(ProfileField.esolution));
        }

        items.add(new ProfileItem(ProfileField.header, R.string.login_data));
        items.add(new ProfileItem(ProfileField.account_email));
        items.add(new ProfileItem(ProfileField.account_password));
        // Only accounts where isFacebook is false get a biometric helper, and the biometry switch
        // is offered only if that helper reports available.
        if (isFacebook == false) {
            biometryHelper = new BiometricAuthenticator(context);
            if (biometryHelper.available) {
                items.add(new ProfileItem(ProfileField.account_enable_biometry_login));
            }
        }
        items.add(new ProfileItem(ProfileField.button, R.string.delete_account));

        // Required fields are appended after the rows. Passport number is required only when the
        // project marks it mandatory, while birth date, account type and studio are required in
        // every full profile.
        if (appConfig.getProjectData().passport_number_mandatory)
            requiredFields.add(ProfileField.passport_number);
        requiredFields.add(ProfileField.birth_date);
        requiredFields.add(ProfileField.pro_type);
        requiredFields.add(ProfileField.studio);
    }

    /**
     * The menu items were built from string resource ids. Comparing against regular_user picks the
     * plain account, and any other id is mapped back to a ProfileType by its description.
     */
    private boolean onProfileTypeSelected(int position, MenuItem item) {
        int id = item.getItemId();
        if (id == R.string.regular_user) {
            // A regular account has no profession, so updateProTypeDependents then removes both
            // sub-category rows and clears their values.
            profile.pro = false;
            profile.profileRecord.profession = null;
            notifyItemChanged(position);
            updateProTypeDependents();
        } else {
            profile.pro = true;
            profile.profileRecord.profession = ProfileType.findByDescription(id);
            notifyItemChanged(position);
            updateProTypeDependents();
            // Only pro choices refresh the sub-sub row. If the new profession is not coach-like,
            // refreshProSubtypes also clears subProfessions.
            refreshProSubtypes();
        }
        return false;
    }

    /**
     * The choices come from showTitleChooser with Diet.values(), so the cast holds. The enum name
     * is stored, and onDropdownBound turns it back into a title with Diet.titleOf.
     */
    private void onNutritionStyleSelected(TitleValue value) {
        profile.appearanceData.nutrition_style = ((Diet) value).name();
    }

    /**
     * The picked item id is a goal's title resource, or -1 for the '---' entry, and
     * getValueByTitle maps it back to the stored goal value.
     */
    private boolean onTrainingGoalSelected(int position, MenuItem item) {
        profile.profileRecord.trainingGoal = HealthGoalsNew.getValueByTitle(item.getItemId());
        notifyItemChanged(position);
        return false;
    }

    private boolean onTrainingLevelSelected(int position, MenuItem item) {
        // Works the same way as the training goal: the title resource id of the chosen level is
        // mapped back with getValueByTitle.
        profile.profileRecord.trainingLevel = WorkoutTrainingLevelEnum.getValueByTitle(item.getItemId());
        notifyItemChanged(position);
        return false;
    }

    @Override
    protected Object getFieldValue(ProfileItem item) {
        // Field types not listed fall back to the superclass. pro_type and pro_descr report a dash
        // as their value; the pro_type title is set separately in onDropdownBound.
        switch (item.fieldType) {
            case birth_date:
                return DateFormatUtils.formatShortDate(profile.birthdate);
            case passport_number:
                return profile.passportNumber;
            case username:
                return profile.username;
            case member_id:
                return profile.memberId;
            case first_name:
                return profile.firstName;
            case last_name:
                return profile.lastName;
            case city_residence:
                return profile.hometown;
            case studio:
                return profile.profileRecord.studioId;
            case pro_descr:
            case pro_type:
                return "-";
            default:
                return super.getFieldValue(item);
        }
    }

    /**
     * Keeps the pro_subsubtype row in step with subProfessions. For a profession that is not
     * coach-like, the sub-professions are cleared first. The bodybuilding types derived from what
     * remains then decide whether the row is inserted after pro_subtype or removed.
     */
    public void refreshProSubtypes() {
        if (!profile.profileRecord.isCoachLike())
            profile.profileRecord.subProfessions = null;
        ArrayList<TitleValueStr> list = BodybuildingType.fromProfessionValues(profile.profileRecord.subProfessions);
        // Nothing happens when the derived list equals the stored sub-sub selection. An empty
        // derived list drops the stale selection along with its row; otherwise the row is inserted
        // and existing selections are kept.
        if (!EqualityUtils.objectsEqual(list, profile.profileRecord.subSubProfessions)) {
            if (EmptyUtils.isEmpty(list)) {
                profile.profileRecord.subSubProfessions = null;
                removeField(ProfileField.pro_subsubtype);
            } else
                insertFieldAfter(ProfileField.pro_subtype, ProfileField.pro_subsubtype);
        }
    }

    @Override
    protected void onDropdownBound(EditProfileAdapter.DropdownItemHolder holder, ProfileItem item, int position) {
        String title = "";
        // Only the listed dropdown types get a title. Any other type returns before
        // setDropdownText, so this method leaves its holder text untouched.
        switch (item.fieldType) {
            case training_goal:
                title = HealthGoalsNew.getTitle(context, profile.profileRecord.trainingGoal);
                break;
            case training_level:
                title = WorkoutTrainingLevelEnum.getTitle(context, profile.profileRecord.trainingLevel);
                break;
            case country:
                // Before setCountriesAndLanguages has delivered names, or for a code that has no
                // entry, the row shows an empty title instead of null.
                title = !EmptyUtils.isEmpty(countryNames) ? countryNames.get(profile.country) : null;
                if (EmptyUtils.isEmpty(title)) title = "";
                break;
            case language:
                title = !EmptyUtils.isEmpty(languageNames) ? languageNames.get(profile.language) : null;
                if (EmptyUtils.isEmpty(title)) title = "";
                break;
            case gender:
                title = profile.getGenderTitle(context);
                break;
            case pro_type:
                // A non-pro profile always reads as regular user. A pro profile without a
                // profession shows an empty title.
                if (!profile.pro) title = context.getString(R.string.regular_user);
                else {
                    ProfileType type = profile.profileRecord.profession;
                    title = type != null ? type.getTitle(holder.itemView.getContext()) : "";
                }
                break;
            case pro_subtype:
                title = Sport.joinTitles(profile.profileRecord.subProfessions, holder.itemView.getContext());
                break;
            case pro_subsubtype:
                title = BodybuildingType.joinTitles(profile.profileRecord.subSubProfessions, holder.itemView.getContext());
                break;
            case training_nutrition_style:
                title = profile.appearanceData.nutrition_style;
                title = Diet.titleOf(context, title);
                break;
            default:
                return;
        }

        holder.setDropdownText(title, item);
    }

    /**
     * Reconciles the rows and values that depend on the account type; onProfileTypeSelected calls
     * it after each choice.
     */
    public void updateProTypeDependents() {
        if (profile.pro && (profile.profileRecord.profession == ProfileType.influencer || profile.profileRecord.profession == ProfileType.athlete)) {
            int index = insertFieldAfter(ProfileField.pro_type, ProfileField.pro_subtype);
            // Only the first stored sub-profession is checked against the new profession. If that
            // sport does not list it, the whole selection is discarded; for example, switching to
            // athlete with a sport that only has influencer clears subProfessions and rebinds the
            // inserted row.
            if (index >= 0 && !EmptyUtils.isEmpty(profile.profileRecord.subProfessions)) {
                Sport s = Sport.fromName((String) profile.profileRecord.subProfessions.iterator().next());
                if (s != null && !s.hasProfession(profile.profileRecord.profession)) {
                    // invalid
                    profile.profileRecord.subProfessions = null;
                    notifyItemChanged(index);
                }
            }
            if (profile.profileRecord.profession == ProfileType.athlete)
                profile.profileRecord.instagramUrl = "";
        } else {
            // For regular users and other professions, both sub-category rows are removed and
            // every value tied to them is reset, including workoutStr and nutritionStr.
            removeField(ProfileField.pro_subtype);
            removeField(ProfileField.pro_subsubtype);
            profile.profileRecord.subProfessions = null;
            profile.profileRecord.subSubProfessions = null;
            profile.profileRecord.workoutStr = "";
            profile.profileRecord.nutritionStr = "";
        }
    }

    @Override
    protected void onEditBound(EditProfileAdapter.EditItemHolder holder, ProfileItem item, int position) {
        switch (item.fieldType) {
            case username:
                // isFacebook accounts get a separate prompt asking them to choose a username,
                // while the username value itself is bound the same way.
                if (isFacebook) {
                    holder.setTextWithRes(profile.username, R.string.please_select_username_fb);
                } else
                    holder.setTextWithRes(profile.username, R.string.username_descr);
                break;
            case passport_number:
                holder.setTextForField(profile.passportNumber, item);
                break;
            case member_id:
                holder.setTextValue(profile.memberId);
                break;
            case first_name:
                holder.setTextValue(profile.firstName);
                break;
            case last_name:
                holder.setTextValue(profile.lastName);
                break;
        }
    }

    /**
     * Replaces both lookup maps in full and rebinds the country and language rows. A null or empty
     * bundle keeps the earlier maps. A bundle without countries still resets countryNames to an
     * empty map, which blanks the country row. For duplicate codes the last name listed wins,
     * because HashMap.put overwrites.
     */
    public void setCountriesAndLanguages(CountriesAndLanguages countriesAndLanguages) {
        if (countriesAndLanguages != null && !countriesAndLanguages.isEmpty()) {
            countryNames = new HashMap<>();
            if (!EmptyUtils.isEmpty(countriesAndLanguages.countries)) {
                for (Country c : countriesAndLanguages.countries) {
                    countryNames.put(c.code, c.name);
                }
            }
            languageNames = new HashMap<>();
            if (!EmptyUtils.isEmpty(countriesAndLanguages.languages)) {
                for (LanguageModel l : countriesAndLanguages.languages) {
                    languageNames.put(l.code, l.name);
                }
            }
            refreshField(ProfileField.country);
            refreshField(ProfileField.language);
        }
    }

    /**
     * Copies only the studio id, title and beacon flag from the given profile. It rebinds no rows
     * and leaves the studio_checkin row as buildItems set it.
     */
    public void copyStudioData(UserProfile profile) {
        this.profile.profileRecord.studioId = profile.profileRecord.studioId;
        this.profile.profileRecord.title = profile.profileRecord.title;
        this.profile.profileRecord.beaconsEnabled = profile.profileRecord.beaconsEnabled;
    }

    @Override
    protected void onValueBound(EditProfileAdapter.ValueItemHolder holder, ProfileItem item, int position) {
        switch (item.fieldType) {
            case account_email:
                holder.setTextForField(profile.email, item);
                break;
            case account_password:
                // The password itself is never displayed; the same eight-asterisk mask appears
                // whatever its length.
                holder.setTextForField("********", item);
                break;
            case studio:
                // Studio titles are rendered as HTML. Without a studio id the empty-studio text is
                // shown, even if an old title is still stored.
                if (!EmptyUtils.isEmpty(profile.profileRecord.studioId)) {
                    holder.setTextForField(SpanUtils.fromHtml(profile.profileRecord.title), item);
                } else
                    holder.setTextForField(holder.itemView.getContext().getString(R.string.empty_studio), item);
                break;
            case birth_date:
                holder.setTextForField(DateFormatUtils.formatShortDate(profile.birthdate), item);
                // birth dates after this cutoff belong to users below 16
                if (minBirthDate == null) {
                    // Subtracting 16 years and clearing the time of day gives midnight of today's
                    // date sixteen years ago, so the comparison below works on whole days.
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.YEAR, -16);
                    DateTimeUtils.clearTime(cal);
                    minBirthDate = cal.getTime();
                }
                // Strictly after, so a user whose 16th birthday is today is not flagged; an unset
                // birth date is not flagged.
                if (!EmptyUtils.isUnset(profile.birthdate) && profile.birthdate.after(minBirthDate)) {
                    // The warning text is the hint attached to the birth date item in buildItems.
                    holder.description.setText(item.hint);
                    holder.description.setVisibility(View.VISIBLE);
                } else
                    holder.description.setVisibility(View.GONE);
                break;
            case city_residence:
                holder.setText(profile.hometown);
                break;
        }
    }

    @Override
    protected void onSwitchBound(EditProfileAdapter.SwitchItemHolder holder, ProfileItem item, int position) {
        switch (item.fieldType) {
            case sportrick_login:
                // The sportrick switch is on only when the stored preference is set and the
                // session is logged in. The null checks on callbacks and helper make a missing
                // collaborator read as off.
                holder.setSwitchChecked(helper.getAppPreferences().getBoolean("SPORTRICK_ENABLED")
                        && callbacks != null && callbacks.isLoggedIn(), item);
                break;
            case marketing_consent:
                holder.setSwitchChecked(profile.marketingConsent, item);
                break;
            case account_enable_biometry_login:
                holder.setSwitchChecked(helper != null && helper.isBiometryEnabled(), item);
                break;
            case studio_checkin:
                holder.setSwitchChecked(helper != null && helper.isStudioCheckinEnabled(), item);
                break;
        }
    }

    @Override
    protected void onHolderClicked(ProfileItem item, final int position, final View view, EditProfileAdapter.TextItemHolder holder) {
        // context must be an Activity for this cast, and the city picker below also needs it to be
        // an ActivityResultCaller.
        ViewUtils.hideKeyboard((Activity) context);
        switch (item.fieldType) {
            case city_residence:
                // The picker uses the theme's primary color once the decorator is ready, and the
                // default toolbar color before that.
                int color = decorator.isReady() ? decorator.primaryColor : ContextCompat.getColor(context, R.color.default_toolbar_color);
                PlacesAutocompleteActivity.launch((androidx.activity.result.ActivityResultCaller) context, color,
                        context.getString(R.string.places_api_key), new ResultCallback() {
                            @Override
                            public void handleResult(Intent data, int resultCode) {
                                String city = data.getStringExtra("KEY_CITY");
                                // The profile and the row change only when the returned city
                                // differs from the stored one, as judged by nonEmptyEquals.
                                if (!EqualityUtils.nonEmptyEquals(profile.hometown, city)) {
                                    profile.hometown = city;
                                    notifyItemChanged(position);
                                }
                            }
                        });
                break;
            case pro_type:
                // The menu lists regular user first, then each ProfileType from getAvailable keyed
                // by its description resource, which onProfileTypeSelected maps back.
                ArrayList<TabItem> menu = new ArrayList<>();
                menu.add(new TabItem(context, R.string.regular_user));
                for (ProfileType pt : ProfileType.getAvailable()) {
                    menu.add(new TabItem(context, pt.description));
                }
                PopupMenuHelper.show(context, view, menu, (item1) -> onProfileTypeSelected(position, item1));
                break;
            case pro_subtype:
                // The offered sports depend on the current profession, and no dialog opens when
                // there are none. The stored set preselects entries. The chosen set replaces it
                // wholesale, and refreshProSubtypes then adds or drops the sub-sub row.
                ArrayList<TitleValueStr> list = Sport.getSportsFor(profile.profileRecord.profession);
                if (!EmptyUtils.isEmpty(list)) {
                    MultiSelectListDialog.showDialog(fragmentManager, context, context.getString(R.string.categories), list, profile.profileRecord.subProfessions, new MultiSelectListDialog.SelectionCallback() {
                        @Override
                        public void onValueSelected(String value) {
                        }

                        @Override
                        public void onValuesSelected(Set<String> values) {
                            profile.profileRecord.subProfessions = values;
                            notifyItemChanged(position);
                            refreshProSubtypes();
                        }
                    });
                }
                break;
            case pro_subsubtype:
                // The options are derived from the current sub-professions, the same list
                // refreshProSubtypes uses to decide whether this row exists at all.
                ArrayList<TitleValueStr> bodybuildingTypes = BodybuildingType.fromProfessionValues(profile.profileRecord.subProfessions);
                if (!EmptyUtils.isEmpty(bodybuildingTypes)) {
                    MultiSelectListDialog.showDialog(fragmentManager, context, context.getString(R.string.sub_categories), bodybuildingTypes, profile.profileRecord.subSubProfessions, new MultiSelectListDialog.SelectionCallback() {
                        @Override
                        public void onValueSelected(String value) {
                        }

                        @Override
                        public void onValuesSelected(Set<String> values) {
                            profile.profileRecord.subSubProfessions = values;
                            notifyItemChanged(position);
                        }
                    });
                }
                break;
            case training_nutrition_style:
                showTitleChooser(position, view, Diet.values(),
                        (value)-> onNutritionStyleSelected(value));
                break;
            case training_goal:
                menu = new ArrayList<>();
                // A '---' entry with id -1 heads the list, and its id is passed to getValueByTitle
                // like any other.
                menu.add(new TabItem("---", -1));
                for (HealthGoalsNew g : HealthGoalsNew.values()) {
                    menu.add(new TabItem(context, g.titleResId));
                }
                PopupMenuHelper.show(context, view, menu, (item1) -> onTrainingGoalSelected(position, item1));
                break;
            case training_level:
                menu = new ArrayList<>();
                // Only levels flagged available are offered, after the same '---' entry.
                menu.add(new TabItem("---", -1));
                for (WorkoutTrainingLevelEnum g : WorkoutTrainingLevelEnum.values()) {
                    if (g.available)
                        menu.add(new TabItem(context, g.title));
                }
                PopupMenuHelper.show(context, view, menu, (item1) -> onTrainingLevelSelected(position, item1));
                break;
        }
    }

    @Override
    protected void onTextChanged(RecyclerSelector.BaseViewHolder holder, ProfileItem item, String value) {
        // Text edits go straight into the profile without notifying the row. Field types not
        // listed are ignored.
        switch (item.fieldType) {
            case passport_number:
                this.profile.passportNumber = value;
                break;
            case member_id:
                this.profile.memberId = value;
                break;
            case first_name:
                this.profile.firstName = value;
                break;
            case last_name:
                this.profile.lastName = value;
                break;
            case username:
                this.profile.username = value;
                break;
            default:
                break;
        }
    }

    @Override
    protected void applyCheckedValue(ProfileItem item, int position, boolean checked) {
        switch (item.fieldType) {
            // Sportrick and studio check-in are not stored in the profile here; the listener
            // receives the new state.
            case sportrick_login:
                listener.onSportrickChanged(checked);
                break;
            case marketing_consent:
                profile.marketingConsent = checked;
                break;
            case account_enable_biometry_login:
                if (checked) {
                    // Without biometric hardware the switch row is removed instead of starting a
                    // prompt.
                    if (!biometryHelper.isHardwareAvailable()) {
                        removeField(ProfileField.account_enable_biometry_login);
                        return;
                    }
                    // prompt for biometric authentication, then store the encrypted credentials
                    biometryHelper.authenticateActivity((FragmentActivity) context, new BiometricCallback() {
                        @Override
                        public void onAuthenticated(CryptoHelper cryptoHelper, Cipher cipher) {
                            // On success, the username and token are serialized to JSON with gson
                            // and encrypted with the cipher the prompt unlocked. A null result
                            // means encryption failed, and nothing is stored.
                            Credentials credentials = new Credentials(callbacks.getUsername(), callbacks.getToken());
                            EncryptedData data = cryptoHelper.encrypt(cipher, gson.toJson(credentials));
                            if (data == null) {
                                Toast.makeText(context, R.string.login_with_biometry_fail, Toast.LENGTH_SHORT).show();
                                // Rebinding the row makes onSwitchBound read
                                // helper.isBiometryEnabled() again, so the switch follows the
                                // stored state rather than the tap.
                                refreshField(ProfileField.account_enable_biometry_login);
                                return;
                            }
                            helper.setSecureData(data);
                            Toast.makeText(context, R.string.login_with_biometry_success, Toast.LENGTH_SHORT).show();
                            refreshField(ProfileField.account_enable_biometry_login);
                        }

                        @Override
                        public void onError(int errWhat, CharSequence errString) {
                            // Any prompt error clears the stored secure data before the row is
                            // rebound.
                            helper.setSecureData(null);
                            refreshField(ProfileField.account_enable_biometry_login);
                        }

                        @Override
                        public void onDecrypted(String output) {
                            BiometricUtils.reportFailure(this, output);
                        }
                    });
                } else {
                    // Turning the switch off clears the stored encrypted credentials at once, with
                    // no prompt.
                    helper.setSecureData(null);
                }
                break;
            case studio_checkin:
                listener.onStudioCheckinChanged(checked);
                break;
            default:
                // Other switch types are handled by the superclass.
                super.applyCheckedValue(item, position, checked);
                break;
        }
    }

}
