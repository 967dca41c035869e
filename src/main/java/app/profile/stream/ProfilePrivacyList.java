/*
 * Builds the privacy settings list for a user profile on top of the edit-profile adapter, with
 * switch rows, other field rows and an optional header. The constructor copies the session's GDPR,
 * cookie and Facebook flags first and builds the items last, because which rows appear depends on
 * those flags and on the profile. Switch rows read their state in onSwitchBound and write it back
 * in applyCheckedValue. That write changes the profile record, or for analytics and Facebook, this
 * adapter's public flags.
 */
package app.profile.stream;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.lorletec.AppConfig;
import de.lorletec.common.views.ColoredClickableSpan;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.base.SimpleTextActivity;
import de.lorletec.ui.profile.edit.EditProfileAdapter;
import de.lorletec.ui.webview.WebViewActivity;
import de.mcshape.R;

import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import app.session.UserSession;
import app.core.ThemeColors;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;
import app.feed2.WebUrls;

import java.util.ArrayList;

/**
 * Contains the list of items needed in the gdpr screen
 */
public class ProfilePrivacyList extends EditProfileAdapter {

    private String policyText;

    /**
     * Both start from the session and change only through their matching switches; they are stored
     * here, not on the profile.
     */
    public boolean googleAnalytics, facebookAllowGdpr;

    private boolean showHeader;
    private boolean gdprEnabled;

    public ProfilePrivacyList(Context context, ThemeColors themeColors, UserProfile profile, UserSession session, boolean showHeader) {
        super(context, themeColors, session, profile);
        layoutRes = R.layout.activity_edit_profile_basic_list_item;
        gdprEnabled = session.isGdprEnabled();
        this.showHeader = showHeader;
        this.googleAnalytics = session.areCookiesEnabled();
        this.facebookAllowGdpr = session.isFacebookConnectEnabled();

        // The clickable policy link is built only with GDPR on and is combined with the Facebook
        // description text.
        if (gdprEnabled) {
            int clickableColor = ContextCompat.getColor(context, R.color.feed_clickable);
            int clickableHighlight = ContextCompat.getColor(context, R.color.feed_clicked_bg);
            policyText = context.getString(R.string.privacy_policy2);
            SpannableString privacyText = SpanUtils.span(policyText,
                    new ColoredClickableSpan(clickableColor, clickableHighlight, true) {
                        @Override
                        public void onClick(View view) {
                            // The web page opens unless this is a debug build whose theme colors
                            // carry privacy text; in that case the text is shown in a plain text
                            // screen.
                            if (!AppConfig.debug || EmptyUtils.isEmpty(themeColors.privacyText)) {
                                WebViewActivity.launch(view.getContext(), policyText,
                                        WebUrls.localizeUrl("https://www.studio-app.example/{lang}/agb/mobileApp"));
                            } else {
                                SimpleTextActivity.launch(ProfilePrivacyList.this.context, policyText, themeColors.privacyText, false);
                            }
                        }
                    });
            // Assigned on the shared ProfileField constant, so every later reader of that field's
            // description sees this text with the link.
            ProfileField.privacy_facebook_allow_gdpr.descr = SpanUtils.prefixText(
                    context.getString(R.string.facebook_gdpr_descr), privacyText);
        }

        // Must come last: it reads showHeader, gdprEnabled and profile, all of which are set
        // above.
        buildItems(context);
    }

    @Override
    protected Object getFieldValue(ProfileItem item) {
        switch (item.fieldType) {
            // Only the gym data row is special-cased; all other values come from the base adapter.
            case privacy_gym_data: return profile.shareDataToGym;
            default: return super.getFieldValue(item);
        }
    }

    @Override
    protected void onSwitchBound(SwitchItemHolder holder, ProfileItem item, int position) {
        // Each case mirrors one in applyCheckedValue, so a switch shows the value it last wrote;
        // any other field type leaves the switch untouched.
        switch (item.fieldType) {
            case account_hide: holder.setSwitchChecked(profile.hideFromCommunity, item); break;
            case privacy_gym_data: holder.setSwitchChecked(profile.shareDataToGym, item); break;
            case privacy_facebook_allow_gdpr: holder.setSwitchChecked(facebookAllowGdpr, item); break;
            case privacy_allow_publish: holder.setSwitchChecked(profile.profileRecord.showTrainingInfoData, item); break;
            case privacy_google_analytics: holder.setSwitchChecked(googleAnalytics, item); break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header that buildItems adds sits at position 0 when showHeader is true and gets view
        // type 1.
        return showHeader && position == 0 ? 1 : super.getItemViewType(position);
    }

    @Override
    protected void applyCheckedValue(ProfileItem item, int position, boolean checked) {
        switch (item.fieldType) {
            case account_hide: profile.hideFromCommunity = checked; break;
            case privacy_gym_data: profile.shareDataToGym = checked; break;
            case privacy_facebook_allow_gdpr: facebookAllowGdpr = checked; break;
            case privacy_allow_publish: profile.profileRecord.showTrainingInfoData = checked; break;
            case privacy_google_analytics: googleAnalytics = checked; break;
        }
    }

    protected void buildItems(Context context) {
        // The list is rebuilt from scratch, so the order of the adds below is the display order.
        items = new ArrayList<>();
        if (showHeader) {
            items.add(new ProfileItem(context.getString(R.string.privacy_settings), null));
        }
        items.add(new ProfileItem(ProfileField.account_hide));
        items.add(new ProfileItem(ProfileField.privacy_allow_publish));

        // The Facebook row appears only with GDPR on, which matches the description set in the
        // constructor.
        if (gdprEnabled) {
            items.add(new ProfileItem(ProfileField.privacy_facebook_allow_gdpr));
        }

        items.add(new ProfileItem(ProfileField.privacy_activity_log));
        items.add(new ProfileItem(ProfileField.privacy_info_about_personal_data));
        items.add(new ProfileItem(ProfileField.privacy_export_personal_data));
        items.add(new ProfileItem(ProfileField.privacy_policy));
        items.add(new ProfileItem(ProfileField.account_blocked));

        // The gym data switch is offered only when the profile record has a title.
        if (!EmptyUtils.isEmpty(profile.profileRecord.title)) {
            items.add(new ProfileItem(ProfileField.privacy_gym_data));
        }

        items.add(new ProfileItem(ProfileField.header, R.string.google_analytics_settings));
        items.add(new ProfileItem(ProfileField.privacy_google_analytics));
        items.add(new ProfileItem(ProfileField.privacy_cloudinary_explaination));
    }
}
