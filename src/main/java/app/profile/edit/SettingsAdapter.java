/*
 * Lists the settings menu as string resource ids, which serve as both row labels and row
 * identities. initItems fixes the order and adds training, membership, shop and self-service rows
 * only when config flags or session checks allow them. getItemLabel swaps the custom_text label
 * for the session's custom title. isItemDisabled reports info_for_professional as disabled for
 * non-pro profiles. onButtonCreated tints a button only once the session context is ready.
 */
package app.profile.edit;

import android.content.Context;
import android.view.View;

import app.auth.AuthDataStore;
import app.session.UserSession;
import app.di.AndroidInjectionHelper;
import app.ui.EmptyUtils;
import de.lorletec.AppConfig;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.profile.edit.EditProfileMainAdapter;
import de.lorletec.ui.profile.edit.EditProfileMainAdapter.LabelViewHolder;
import de.mcshape.R;

import java.util.ArrayList;

import javax.inject.Inject;

public class SettingsAdapter extends EditProfileMainAdapter {

    /**
     * This is app.session.UserSession, a different type from the app.session.UserSession injected as
     * profileRepo.
     */
    @Inject
    app.session.UserSession session;
    /**
     * Used only in the self-service check, to obtain app preferences; settingsRepo is used there
     * too.
     */
    @Inject UserSession profileRepo;
    @Inject AuthDataStore settingsRepo;

    public SettingsAdapter(Context c, UserProfile profile, boolean mayLogout) {
        super(profile, mayLogout);
        // Injection must come before initItems, which reads session.
        AndroidInjectionHelper.inject(this, c);
        initItems(c);
    }

    @Override
    protected CharSequence getItemLabel(LabelViewHolder holder, Integer resId) {
        if (resId == R.string.custom_text) {
            // The title is read each time the label is requested, so it always reflects the
            // current value.
            return session.context.customMenuTitle;
        }
        return super.getItemLabel(holder, resId);
    }

    /**
     * Only info_for_professional can be disabled here, and every id is enabled for pro profiles.
     */
    @Override
    protected boolean isItemDisabled(Integer resId) {
        // if the user does not have a pro profile - disable options for pro
        return profile.pro ? false : R.string.info_for_professional == resId;
    }

    @Override
    protected void onButtonCreated(View b) {
        // When the context is not ready the button stays untinted; nothing here retries later.
        if (session.context.isReady()) {
            session.context.applyPrimaryTint(b.getContext(), b);
        }
    }

    protected void initItems(Context c) {
        items = new ArrayList<>();

        items.add(R.string.settings);
        if (!AppConfig.trainingHidden) {
            items.add(R.string.training_info);
        }
        items.add(R.string.advanced_profile_settings);
        items.add(R.string.contact_data);
        items.add(R.string.payment_method);

        if (session.hasAnyMembership()) {
            items.add(R.string.membership);
        }

        if (session.hasOwnShop()) {
            items.add(R.string.shop_settings);
        }

        // The custom row needs a non-empty title. gym_self_service needs a service URL, esolution
        // or sportrick; because of short-circuiting, hasSportrick runs only when the first two
        // checks fail.
        if (AppConfig.selfServiceEnabled) {
            if (!EmptyUtils.isEmpty(session.context.customMenuTitle)) {
                items.add(R.string.custom_text);
            }

            boolean linkAvailable = !EmptyUtils.isEmpty(session.context.serviceUrl)
                    || session.hasEsolution()
                    || session.hasSportrick(profileRepo.getAppPreferences(), settingsRepo);

            if (linkAvailable) {
                items.add(R.string.gym_self_service);
            }
        }

        // These trailing rows are always added, in this order, ending with logout.
        items.add(R.string.privacy_policy_settings);

        items.add(R.string.app_settings);
        items.add(R.string.terms_of_service_privacy);
        items.add(R.string.impressum);
        items.add(R.string.contact);
        items.add(R.string.share_this_app);
        items.add(R.string.logout);
    }
}
