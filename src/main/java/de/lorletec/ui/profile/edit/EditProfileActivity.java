/*
 * Hosts the profile settings menu: a SettingsAdapter list wrapped in a RecyclerSelector. Its click
 * handler maps each entry's string resource id to one of three things: a fragment added with
 * addFragment, another screen (shop, web view, plain-text page or share chooser), or logout.
 * initialPage, which comes from the base class, decides in onAfterCreate which fragment opens
 * directly. It also decides in shouldInterceptBack whether Back finishes the activity instead of
 * returning to the menu. onFragmentPopped restores the title and rebinds the list to the session's
 * current profile.
 */
package de.lorletec.ui.profile.edit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.edit.SettingsAdapter;
import app.auth.AuthDataStore;
import app.bluetooth.BluetoothLocationChecker;
import de.lorletec.AppConfig;
import de.lorletec.ui.base.SimpleTextActivity;
import de.lorletec.ui.shop.ShopActivity;
import de.lorletec.ui.webview.WebViewActivity;
import de.lorletec.ui.webview.WebViewFragment;
import de.mcshape.R;
import app.profile.fields.ProfileField;
import app.feed2.ShareHelper;
import app.feed2.WebUrls;
import logging.Logger;
import recycler.RecyclerSelector;
import app.ui.EmptyUtils;

/**
 * It's Activity the user can change his profile
 *
 */
public class EditProfileActivity extends BaseEditProfileActivity {

    /**
     * Not assigned in this class; it is passed to hasSportrick in the self-service and shop
     * entries.
     */
    AuthDataStore authDataStore;
    /**
     * Created in onCreate and released in onDestroy; getHelper returns null before onCreate has
     * run.
     */
    private BluetoothLocationChecker locationChecker;
    /**
     * Not assigned in this class, yet openGymSelfService and the shop entry call methods on it, so
     * it must be set before those entries are tapped.
     */
    WebUrls webUrls;

    /**
     * If the session context supplies a contact text, that text is shown in SimpleTextActivity. If
     * the text is empty or missing, a web view fragment for the default contact page is added,
     * with its URL passed through WebUrls.withDefaults.
     */
    private void openContact() {
        String text = session.context.getContactText(this);
        if (EmptyUtils.isEmpty(text)) {
            addFragment(WebViewFragment.newInstance(WebUrls.withDefaults("https://www.studio-portal.example/{lang}/kontakt/mobileApp")),
                    R.string.contact);
        } else {
            SimpleTextActivity.launch(this, getString(R.string.contact), text, false);
        }
    }

    private void openCustomText() {
        // Unlike the other entries this calls replaceContent rather than addFragment, and both the
        // URL and the title come from the session context.
        replaceContent(WebViewFragment.newInstance(session.context.customMenuUrl), session.context.customMenuTitle);
    }

    /**
     * Uses the same fallback as openContact: the imprint text when present, otherwise the default
     * imprint web page.
     */
    private void openImpressum() {
        String text = session.context.getImprintText(this);
        if (EmptyUtils.isEmpty(text)) {
            addFragment(WebViewFragment.newInstance(WebUrls.withDefaults("https://www.studio-portal.example/{lang}/impressum/mobileApp")),
                    R.string.impressum);
        } else {
            SimpleTextActivity.launch(this, getString(R.string.impressum), text, false);
        }
    }

    /**
     * The checks run in priority order: an e-solution session gets the feedback page, otherwise a
     * Sportrick user gets the course bookings page, otherwise the context's serviceUrl opens in a
     * fragment. Only the first matching branch runs.
     */
    private void openGymSelfService() {
        if (session.hasEsolution()) {
            WebViewActivity.launchWithArgs(this, getString(R.string.esolution), webUrls.feedbackUrl(), webUrls.webViewBundle());
        } else if (session.hasSportrick(prefs, authDataStore)) {
            WebViewActivity.launch(this, getString(R.string.my_bookings_home), webUrls.userCoursesUrl());
        } else {
            addFragment(WebViewFragment.newInstance(session.context.serviceUrl), R.string.gym_self_service);
        }
    }

    private void shareApp() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String appName = getResources().getString(R.string.app_name);
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.menu_share_subject, appName));

        // The link is built even when the custom share text is used instead.
        String link = ShareHelper.buildShareMessage(this, session);

        //if the feature has been activated, we will share the profiles share text if it is already set.
        if (AppConfig.shareCustomText && !EmptyUtils.isEmpty(session.context.settings.shareText)) {
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, session.context.settings.shareText);
        } else {
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.menu_share_content, appName, link));
        }
        // If no activity can handle the chooser, the exception is logged and the menu stays open.
        try {
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)));
        } catch (ActivityNotFoundException anfe) {
            Logger.logException(anfe);
        }
    }

    /**
     * initialPage 2 opens MembershipFragment directly, and 3 or 4 open RuntasticSettingsFragment
     * directly. Back finishes the activity only while that directly opened fragment is still the
     * one in R.id.content. initialPage 1 has no such rule, so Back there returns to the menu.
     * Returning false leaves Back to the base class.
     */
    @Override
    protected boolean shouldInterceptBack() {
        // when coming from membership settings
        if (initialPage == 2) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
            if (fragment instanceof MembershipFragment) {
                // finish if MembershipFragment was displayed on root
                finish();
                return true;
            }
        } else if (initialPage == 3 || initialPage == 4) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
            if (fragment instanceof RuntasticSettingsFragment) {
                // finish if app settings were initially displayed
                finish();
                return true;
            }
        }

        // normal behaviour
        return false;
    }

    @Override
    protected void onContentReady() {
        // The toolbar tint is applied only once the session context reports it is ready.
        if (session.context.isReady()) {
            session.context.applyTint(this, binding.toolbar);
        }
    }

    @Override
    protected void onPrepareContent() {
        binding.mainList.setHasFixedSize(true);
        // The profile and login state are captured here; onFragmentPopped later swaps in a fresh
        // profile.
        listAdapter = new SettingsAdapter(this, session.getUserProfile(), session.getAppPreferences().isLoggedIn());
        baseAdapter = new RecyclerSelector<>(binding.mainList, (SettingsAdapter) listAdapter);
        baseAdapter.init();
        binding.mainList.addItemDecoration(new BaseProfileEditFragment.SpacingItemDecoration(binding.mainList.getContext()));
        // item is the string resource id of the tapped entry. Ids with no case here do nothing, so
        // a new entry in SettingsAdapter needs a matching case.
        baseAdapter.setOnItemClickListener(new RecyclerSelector.ItemBinder<Integer>() {
            @Override
            public void onItemClick(Integer item, int position, View view, RecyclerView.ViewHolder holder) {
                switch (item) {
                    case R.string.contact_data:
                        addFragment(new ProfileEditStandardFragment(), item);
                        break;
                    case R.string.payment_method:
                        addFragment(new BankDataEditFragment(), item);
                        break;
                    case R.string.membership:
                        addFragment(new MembershipFragment(), item);
                        break;
                    case R.string.privacy_policy_settings:
                        addFragment(new PrivacySettingsFragment(), item);
                        break;
                    case R.string.advanced_profile_settings:
                        addFragment(new ProfileCategoriesFragment(), item);
                        break;
                    case R.string.training_info:
                        addFragment(new ProfileDetailsFragment(), item);
                        break;
                    case R.string.settings:
                        addFragment(new ProfileSettingsFragment(), item);
                        break;
                    case R.string.app_settings:
                        addFragment(new RuntasticSettingsFragment(), item);
                        break;
                    case R.string.shop_settings: {
                        // Sportrick users get the user settings URL, and everyone else gets the
                        // video URL.
                        String url = null;
                        if (session.hasSportrick(prefs, authDataStore)) {
                            url = webUrls.userSettingsUrl();
                        } else {
                            url = webUrls.videoUrl();
                        }
                        ShopActivity.start((Context) EditProfileActivity.this, url, null);
                        break;
                    }
                    case R.string.logout:
                        logout(true, true);
                        break;
                    case R.string.contact:
                        openContact();
                        break;
                    case R.string.share_this_app:
                        shareApp();
                        break;
                    case R.string.custom_text:
                        openCustomText();
                        break;
                    case R.string.gym_self_service:
                        openGymSelfService();
                        break;
                    case R.string.terms_of_service_privacy:
                        openTerms();
                        break;
                    case R.string.impressum:
                        openImpressum();
                        break;
                }
            }
        });
    }

    @Override
    protected void onFragmentPopped() {
        // Back at the menu, the title is reset and the adapter is rebound to the session's current
        // profile, so edits made in the popped fragment show in the list.
        setTitle(R.string.edit_profile_settings);
        // update data if popped
        listAdapter.profile = session.getUserProfile();
        listAdapter.notifyDataSetChanged();
    }

    private void openTerms() {
        // Uses the same fallback as the contact and imprint entries; unlike those, getTermsText
        // takes no context argument.
        String terms = session.context.getTermsText();
        if (EmptyUtils.isEmpty(terms)) {
            addFragment(WebViewFragment.newInstance(WebUrls.withDefaults("https://www.studio-portal.example/{lang}/agb/mobileApp")),
                    R.string.terms_of_service_privacy);
        } else {
            SimpleTextActivity.launch(this, getString(R.string.terms_of_service_privacy), terms, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.edit_profile_settings);
        // The display name is set only here and is not refreshed when a fragment is popped.
        binding.username.setText(session.getUserProfile().getDisplayName());
        locationChecker = new BluetoothLocationChecker(this);
    }

    @Override
    protected void onAfterCreate() {
        // Any initialPage other than 1 to 4 opens nothing, which leaves the menu showing. Cases 3
        // and 4 open the same fragment but focus the Runtastic or the Google Fit field.
        switch (initialPage) {
            case 1:
                addFragment(new ProfileSettingsFragment(), R.string.settings);
                break;
            case 2:
                addFragment(new MembershipFragment(), R.string.membership);
                break;
            case 3:
                addFragmentWithFocus(new RuntasticSettingsFragment(), ProfileField.app_settings_runtastics_enable, R.string.app_settings);
                break;
            case 4:
                addFragmentWithFocus(new RuntasticSettingsFragment(), ProfileField.app_settings_google_fit_enable, R.string.app_settings);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the checker created in onCreate, after the base class has torn down.
        locationChecker.release();
    }

    /**
     * Return <code>BluetoothLocationChecker</code> helper for settings fragments
     *
     * @return BluetoothLocationChecker
     */
    public BluetoothLocationChecker getHelper() {
        return locationChecker;
    }
}
