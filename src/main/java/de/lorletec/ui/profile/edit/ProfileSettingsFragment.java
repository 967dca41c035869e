/*
 * Shows the account and settings screen of the profile editor and writes every change into
 * ownProfile. Row clicks do one of four things, depending on the row: open another fragment, open
 * a date picker, open a popup for gender, country or language, or start the studio picker; each
 * choice updates the matching row. validateInput checks the username, and buildJobs folds profile,
 * nutrition, profession and passport changes into at most one ProfileUpdateJob. Profile and
 * activity results call rebuildItems, which adds or removes the studio check-in, single-sign-on
 * and esolution rows. The dependency fields must be set through ProfileSettingsInjector before
 * setupItems or loadCountries run.
 */
package de.lorletec.ui.profile.edit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.edit.ProfileEditAdapter;

import app.auth.AuthDataStore;

import app.beacon.BleBeaconManager;

import app.callback.ErrorCallback;

import app.picker.DatePickerLauncher;

import de.lorletec.AppConfig;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.db.model.Country;
import de.lorletec.core.db.model.LanguageModel;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.profile.ProfileUpdateJob;
import de.lorletec.core.jobs.user.DeleteUserJob;
import de.lorletec.core.model.PatchModel;
import de.lorletec.core.model.user.CountriesAndLanguages;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.profile.SelectPoiActivity;
import de.lorletec.ui.webview.WebViewFragment;
import de.mcshape.R;

import app.dialog.ConfirmationDialog;
import app.dialog.SportrickSettingsFragment;

import app.request.VoidRequest;

import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;

import content.loader.ContentLoader;

import app.core.LocaleManager;

import nm.TabItem;

import app.profile.model.Gender;

import app.ui.popup.PopupMenuHelper;

import core.requests.ProfileRequest;

import app.ui.DateTimeUtils;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.ViewUtils;

import app.feed2.WebUrls;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileSettingsFragment extends BaseProfileEditFragment implements ProfileEditAdapter.ProfileEditListener {

    /**
     * Null if "AppConfig.offlineMode" is set
     */
    private final static Handler mainHandler = AppConfig.offlineMode.booleanValue() ? null : new Handler(Looper.getMainLooper());

    /**
     * These package-private fields are filled by ProfileSettingsInjector, not by this class.
     */
    ContentLoader countriesLoader;
    AuthService authService;
    WebUrls webUrls;
    AuthDataStore sportrickManager;

    /**
     * Set in onStop and cleared in onStart, so the email check in onStart only runs after the
     * fragment was actually stopped.
     */
    private boolean wasStopped;

    /**
     * Stays null until the countries loader delivers a result; the country and language rows
     * ignore clicks while it is null or empty.
     */
    private CountriesAndLanguages countriesAndLanguages;
    /**
     * Set when a country is chosen and passed on to SelectPoiActivity as the project for the
     * studio search.
     */
    private String countryProject;

    @Override
    protected void setupItems() {
        // countriesAndLanguages may still be null here; the loader callback hands it to the
        // adapter again once it arrives.
        items = new ProfileEditAdapter(getContext(), getChildFragmentManager(), profileManager.context, ownProfile, session, this, sportrickManager);
        ((ProfileEditAdapter) items).setCountriesAndLanguages(countriesAndLanguages);
    }

    @Override
    protected void loadProfiles() {
        super.loadProfiles();
        ownProfile.appearanceData.load();
    }

    @Override
    protected void finishEditing() {
        // A changed language only takes effect after a restart, so the user is asked first; with
        // an unchanged language, or a null profileLabel, the screen closes directly.
        if (profileLabel != null && !EqualityUtils.stringsEqual(profileLabel, ownProfile.language)) {
            ConfirmationDialog.showDialog(getContext(), "",
                    getContext().getString(R.string.please_restart),
                    getContext().getString(R.string.restart),
                    getContext().getString(R.string.cancel),
                    null, this::onRestartConfirmed);
        } else {
            closeScreen();
        }
    }

    @Override
    protected void closeScreen() {
        super.closeScreen();
        // For a non-public profile with the pro flag, the categories fragment is pushed after
        // closing. When professional mode is off the flag is cleared first, but the fragment is
        // still added.
        if (publicProfile == false) {
            if (ownProfile.pro) {
                if (AppConfig.professionalEnabled == false) {
                    ownProfile.pro = false;
                }

                ((BaseEditProfileActivity) getActivity()).addFragment(new ProfileCategoriesFragment(), R.string.info_for_professional);
            }
        }
    }

    private void onRestartConfirmed(DialogInterface dialogInterface, int i) {
        // The positive button restarts the app, the negative one just closes the screen; any other
        // button does nothing.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            ViewUtils.restartApp(getContext());
        } else if (i == DialogInterface.BUTTON_NEGATIVE) {
            closeScreen();
        }
    }

    @Override
    protected void onChangesRestored() {
        if (ownProfile != null) {
            ownProfile.profileRecord.load();
        }
    }

    @Override
    protected void onItemClick(ProfileItem item, int position, View view, RecyclerView.ViewHolder holder) {
        // Field types without a case here do nothing on click.
        switch (item.fieldType) {
            case account_email:
                ((BaseEditProfileActivity) getActivity()).addFragment(new EmailEditFragment(), R.string.change_email);
                break;
            case account_password:
                ((BaseEditProfileActivity) getActivity()).addFragment(new PasswordEditFragment(), R.string.change_password);
                break;
            case button:
                // The account is only deleted after confirmation; the result comes back through
                // onDeleteUserEvent.
                ConfirmationDialog.show(getContext(), 0, R.string.delete_account_confirmation, new ConfirmationDialog.ConfirmationListener() {
                    @Override
                    public void onConfirmed() {
                        jobDispatcher.addJob(new DeleteUserJob(requestId));
                    }
                });
                break;
            case birth_date:
                ViewUtils.hideKeyboard(getActivity());

                // The picker allows dates from 100 years ago up to 10 years ago, counted from
                // today.
                Calendar min = Calendar.getInstance();
                min.add(Calendar.YEAR, -100);
                Calendar max = Calendar.getInstance();
                max.add(Calendar.YEAR, -10);

                DatePickerLauncher.create(getChildFragmentManager())
                        .setDate(ownProfile.birthdate)
                        .setMaxDate(max)
                        .setMinDate(min)
                        .show((c) -> onBirthDateSelected(position, c));
                break;

            case gender:
                ViewUtils.hideKeyboard(getActivity());

                Context ctx = getContext();
                List<TabItem> genders = new ArrayList<>();
                // One entry per Gender value; onGenderSelected converts the chosen menu item id
                // back with Gender.fromDescriptionRes.
                for (Gender g : Gender.values()) {
                    genders.add(new TabItem(ctx, g.descriptionResId));
                }

                PopupMenuHelper.show(getContext(), ((EditProfileAdapter.DropdownItemHolder) holder).valueText, genders, (mi) -> onGenderSelected(position, mi));
                break;

            case country:
                ViewUtils.hideKeyboard(getActivity());

                // Without loaded, non-empty country data the click is ignored.
                if (countriesAndLanguages == null || countriesAndLanguages.isEmpty() || EmptyUtils.isEmpty(countriesAndLanguages.countries)) {
                    return;
                }

                List<TabItem> countries = new ArrayList<>();
                for (Country c : countriesAndLanguages.countries) {
                    // The menu item id is the country's getId(), which the listener below matches
                    // to find the chosen country.
                    TabItem mi = new TabItem(c.name, c.getId());
                    countries.add(mi);
                }
                PopupMenuHelper.show(getContext(), ((EditProfileAdapter.DropdownItemHolder) holder).valueText, countries, new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if (countriesAndLanguages == null) {
                            return false;
                        }
                        int id = menuItem.getItemId();
                        // countryProject is first reset to the default project; if no country has
                        // the clicked id, it keeps that default and ownProfile.country stays
                        // unchanged.
                        if (AppConfig.useDevProject) {
                            countryProject = "prj::<dev-project-id>";
                        } else {
                            countryProject = "prj::<project-id>";
                        }
                        for (Country c : countriesAndLanguages.countries) {
                            if (c.getId() != id) {
                                continue;
                            }
                            ownProfile.country = c.code;
                            // On a match, the country's own project replaces the default, so the
                            // studio search runs in that country's project.
                            countryProject = c.country_project;
                            items.notifyItemChanged(position);
                            break;
                        }
                        return false;
                    }
                });
                break;

            case language:
                ViewUtils.hideKeyboard(getActivity());

                if (countriesAndLanguages == null || countriesAndLanguages.isEmpty() || EmptyUtils.isEmpty(countriesAndLanguages.languages)) {
                    return;
                }

                List<TabItem> langs = new ArrayList<>();
                for (LanguageModel lm : countriesAndLanguages.languages) {
                    TabItem mi = new TabItem(lm.name, lm.getId());
                    langs.add(mi);
                }
                PopupMenuHelper.show(getContext(), ((EditProfileAdapter.DropdownItemHolder) holder).valueText, langs, new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        int id = menuItem.getItemId();
                        for (LanguageModel c : countriesAndLanguages.languages) {
                            if (c.getId() != id) {
                                continue;
                            }
                            ownProfile.language = c.code;
                            // Qualified with ProfileSettingsFragment.super because this code runs
                            // inside an anonymous listener and needs the inherited items field.
                            ProfileSettingsFragment.super.items.notifyItemChanged(position);
                            break;
                        }
                        return false;
                    }
                });
                break;

            case studio:
                ViewUtils.hideKeyboard(getActivity());

                // The search uses the current profile POI and the project chosen with the country.
                SelectPoiActivity.startFromFragment(this, ownProfile.profileRecord.toProfilePoi(), countryProject, requestId);
                break;

            case esolution:

                ((BaseEditProfileActivity) getActivity()).addFragment(WebViewFragment.newInstanceWithArgs(webUrls.feedbackUrl(), webUrls.webViewBundle()), R.string.esolution);
                break;

            case sportrick_profile:

                Bundle b = new Bundle();
                b.putBoolean("EXTRA_PROGRESS", true);
                ((BaseEditProfileActivity) getActivity()).addFragment(WebViewFragment.newInstanceWithArgs(webUrls.userDetailsUrl(), b), R.string.sportrick_profile);
                break;
        }
    }

    private boolean onGenderSelected(int position, MenuItem mi) {
        int itemId = mi.getItemId();
        // The menu item id is mapped back to a Gender and the row is redrawn.
        ownProfile.gender = Gender.fromDescriptionRes(itemId);
        items.notifyItemChanged(position);
        return false;
    }

    private void onBirthDateSelected(int position, Calendar calendar) {
        // The time of day is cleared before comparing, so picking the same day again does not
        // count as a change and the row is not redrawn.
        DateTimeUtils.clearTime(calendar);
        if (!calendar.getTime().equals(ownProfile.birthdate)) {
            ownProfile.birthdate = calendar.getTime();
            items.notifyItemChanged(position);
        }
    }

    // refreshes the sportrick login item and adds the profile item once linked
    private void updateSportrickLogin() {
        // Only acts when the login row exists; after a successful login the flag is stored and the
        // profile row is placed right after the login row.
        int index = items.indexOfField(ProfileField.sportrick_login);
        if (index >= 0) {
            items.notifyItemChanged(index);
            if (sportrickManager.isLoggedIn()) {
                session.getAppPreferences().putBoolean("SPORTRICK_ENABLED", true);
                items.insertFieldIfAbsent(ProfileField.sportrick_profile, index + 1);
            }
        }
    }

    @Override
    protected boolean validateInput() {
        if (super.validateInput() == false) {
            return false;
        }

        // The username is checked in three steps: too short, then too long, then invalid; the
        // first failure shows its own toast and blocks saving.
        String username = (String) items.getFieldValue(new ProfileItem(ProfileField.username));
        if (Profile.isUsernameLongEnough(username) == false) {
            Toast.makeText(getContext(), getString(R.string.invalid_username_length), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (Profile.isUsernameTooLong(username)) {
            Toast.makeText(getContext(), getString(R.string.username_too_long), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (Profile.isUsernameValid(username) == false) {
            Toast.makeText(getContext(), getString(R.string.invalid_username), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    protected void loadCountries() {
        // Loads at most once per fragment, since a non-null countriesAndLanguages skips it, and
        // only when the project allows a country or a language choice.
        if (!AppConfig.offlineMode) {
            if (countriesAndLanguages == null && (profileManager.getProjectData().isCountryAllowed || profileManager.getProjectData().isLanguageAllowed)) {
                countriesLoader.loadCountriesAndLanguages(false, new ContentLoader.Callback<CountriesAndLanguages>() {
                    private void refreshCountries() {
                        ((ProfileEditAdapter) items).setCountriesAndLanguages(countriesAndLanguages);
                    }

                    @Override
                    public void onResult(CountriesAndLanguages res, int origin, boolean fake) {
                        countriesAndLanguages = res;
                        //set the local names; a fragment the user has left has no context, and
                        //localizeNames then leaves them
                        Context context = getContext();
                        // The context may be null if the result arrives after the user left the
                        // fragment; both null arguments are then passed on.
                        LocaleManager.localizeNames(countriesAndLanguages, context == null ? null : context.getResources(), context);
                        // If items is still null, setupItems later picks up the stored
                        // countriesAndLanguages itself.
                        if (items != null) {
                            // The adapter is updated on the main thread; a callback from any other
                            // thread posts the update to mainHandler.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                refreshCountries();
                            } else {
                                mainHandler.post(() -> refreshCountries());
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void buildJobs(ArrayList<BaseJob> jobs) {
        // Nutrition and profession patches are appended to the general profile patches, so a
        // single job sends all of them.
        ArrayList<PatchModel> changes = ProfileUpdateJob.collectProfileChanges(editedProfile, ownProfile);
        ArrayList<PatchModel> nutrition = ProfileUpdateJob.collectNutritionStyleChanges(editedProfile, ownProfile);
        if (!EmptyUtils.isEmpty(nutrition)) {
            changes.addAll(nutrition);
        }
        ArrayList<PatchModel> prof = ProfileUpdateJob.collectProfessionChanges(editedProfile, ownProfile);
        if (!EmptyUtils.isEmpty(prof)) {
            changes.addAll(prof);
        }

        ProfileUpdateJob updateContactDataJob = null;
        if (!EmptyUtils.isEmpty(changes)) {
            updateContactDataJob = ProfileUpdateJob.fromChanges(changes, editedProfile.userId, requestId);
        }

        List<PatchModel> privateDataChanges = null;
        // A passport number that became null or empty is sent as an empty string; otherwise the
        // new value is sent.
        if (!EqualityUtils.stringsEqual(editedProfile.passportNumber, ownProfile.passportNumber)) {
            if (EmptyUtils.isEmpty(ownProfile.passportNumber)) {
                privateDataChanges = Collections.singletonList(PatchModel.change("passport_number", ""));
            } else {
                privateDataChanges = Collections.singletonList(PatchModel.change("passport_number", ownProfile.passportNumber));
            }
        }

        if (privateDataChanges != null) {
            // Private changes need a job even when there are no other patches, so an empty
            // ProfileUpdateJob is created to carry them.
            if (updateContactDataJob == null) {
                updateContactDataJob = new ProfileUpdateJob(editedProfile.userId, null, requestId);
            }
            updateContactDataJob.changesPrivate = privateDataChanges;
        }
        if (AppConfig.translationsEnabled) {
            // Translations are only requested when they are enabled, a job exists anyway and the
            // language differs from the original.
            if (updateContactDataJob != null && !EqualityUtils.stringsEqual(editedProfile.language, ownProfile.language)) {
                updateContactDataJob.updateTranslations = true;
            }
        }

        if (updateContactDataJob != null) {
            jobs.add(updateContactDataJob);
        }
    }

    //region login / unlink

    public void linkAccountSso() {
        FragmentActivity act = getActivity();
        // Only works when hosted in EditProfileActivity. On error the message is shown if
        // attached, the link is undone and the check-in row is unchecked; on success check-in is
        // stored and Bluetooth is enabled for beacons.
        if (act instanceof EditProfileActivity) {
            ((EditProfileActivity) act).getHelper().request(new ErrorCallback() {
                @Override
                public void onError(String err) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), err, Toast.LENGTH_LONG).show();
                    }
                    unlinkAccount();
                    items.clearFieldChecked(ProfileField.studio_checkin);
                }

                @Override
                public void onSuccess() {
                    session.setStudioCheckin(true);
                    if (getContext() != null) {
                        BleBeaconManager.getInstance(getContext()).setBluetoothEnabled(true);
                    }
                }
            });
        }
    }

    public void unlinkAccount() {
        // Turns off studio check-in and shuts down the beacon manager.
        session.setStudioCheckin(false);
        BleBeaconManager.shutdown();
    }

    //endregion

    //region Activity/Fragment lifecycle methods


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 214 with RESULT_OK rebuilds the rows.
        if (requestCode == 214 && resultCode == Activity.RESULT_OK) {
            rebuildItems();
        }
    }

    private void rebuildItems() {
        ProfileEditAdapter ad = (ProfileEditAdapter) items;
        // Studio data is copied from the user profile first, because every row decision below
        // reads from it.
        ad.copyStudioData(profileManager.getUserProfile());

        int index = items.indexOfField(ProfileField.studio);
        items.notifyItemChanged(index);

        // we depend on various data to determine of the checkin
        if (ownProfile.profileRecord.beaconsEnabled) {
            if (index >= 0) {
                items.insertFieldIfAbsent(ProfileField.studio_checkin, index + 1);
            }
        } else {
            items.removeField(ProfileField.studio_checkin);
        }

        // When a single-sign-on block or an esolution row follows, index moves to the pro_type
        // row; otherwise it stays at the studio row.
        if ((AppConfig.sportrickAvailable && profileManager.getProjectData().enableSportrick) || profileManager.hasEsolution()) {
            index = items.indexOfField(ProfileField.pro_type);
        }

        if (AppConfig.sportrickAvailable && profileManager.getProjectData().enableSportrick) {
            // insert sso header
            ProfileItem pit = items.getItem(index + 1);
            index++;
            if (pit.fieldType != ProfileField.header || pit.index != R.string.sportrick_sso) {
                items.insertFieldItem(new ProfileItem(ProfileField.header, R.string.sportrick_sso), index);
                // and login
                index++;
                pit = items.getItem(index - 1);
                if (pit.fieldType != ProfileField.sportrick_login) {
                    items.insertField(ProfileField.sportrick_login, index);
                }

                // if linked add profile info
                if (sportrickManager.isLoggedIn()) {
                    // When already logged in, the flag is stored and the profile row is added as
                    // well.
                    session.getAppPreferences().putBoolean("SPORTRICK_ENABLED", true);
                    items.insertFieldIfAbsent(ProfileField.sportrick_profile, index);
                    index++;
                }
            }
        } else {
            // remove header and login
            session.getAppPreferences().remove("SPORTRICK_ENABLED");
            items.removeFieldMatching(ProfileField.header, R.string.sportrick_sso, true);
            items.removeField(ProfileField.sportrick_login);
            items.removeField(ProfileField.sportrick_profile);
        }

        if (profileManager.hasEsolution()) {
            // The esolution row goes right after the last position that index reached.
            items.insertFieldIfAbsent(ProfileField.esolution, index + 1);
        } else {
            items.removeField(ProfileField.esolution);
        }

    }

    //endregion

    //region AppModel/Event Listeners

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteUserEvent(VoidRequest event) {
        // If checkPermission returns true for this requestId, the event is not handled here.
        if (event.checkPermission(getContext(), requestId)) {
            return;
        }
        Toast.makeText(getContext(), R.string.account_deleted, Toast.LENGTH_LONG).show();
        // After deletion the user is logged out.
        authService.logout(getContext(), false, false, true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProfileSettingsEvent(ProfileRequest event) {
        if (event.checkPermission(getActivity(), requestId)) {
            return;
        }
        // A profile answer for this request rebuilds the rows, since studio, beacon and project
        // data may have changed.
        rebuildItems();
    }

    @Override
    public void onSportrickChanged(boolean checked) {
        if (checked) {
            // Turning the option on opens the settings dialog, whose callback refreshes the login
            // row. Turning it off clears the flag, unlinks the account and removes the profile
            // row.
            SportrickSettingsFragment.show(getChildFragmentManager(), () -> updateSportrickLogin());
        } else {
            session.getAppPreferences().remove("SPORTRICK_ENABLED");
            sportrickManager.unlink(null);
            items.removeField(ProfileField.sportrick_profile);
        }
    }

    @Override
    public void onStudioCheckinChanged(boolean checked) {
        if (checked) {
            // The check-in switch links or unlinks the studio account.
            linkAccountSso();
        } else {
            unlinkAccount();
        }
    }

    //endregion

    //region life cycle

    @Override
    public void onDestroy() {
        if (items != null) {
            // The adapter is notified and the loader caches are cleared before the base class
            // tears down.
            items.onDataReady();
        }
        if (countriesLoader != null) {
            countriesLoader.clearCaches();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (wasStopped) {
            wasStopped = false;
            //check for changes if we were stopped
            if (!TextUtils.equals(items.profile.email, profileManager.getUserProfile().email)) {
                items.profile.email = profileManager.getUserProfile().email;
                items.refreshField(ProfileField.account_email);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }

    //endregion
}
