/*
 * Shows read-only membership details as ProfileItem rows. onInitialize picks the rows from the
 * membership state. An ended membership gets a renew row in place of the plan and date rows. A
 * member of a multi-membership who is not its owner sees no fee, payment, history or management
 * rows. Suspend and cancel rows depend on AppConfig flags. onValueBound formats each value row
 * from profile fields, and onIconBound shows or hides the open-fees icon.
 */
package app.profile.edit;

import android.content.Context;

import app.session.UserSession;
import app.core.ThemeColors;
import app.di.AndroidInjectionHelper;
import app.feed2.DateFormatUtils;
import app.feed2.WebUrls;
import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import app.ui.EmptyUtils;
import app.ui.ViewUtils;
import de.lorletec.AppConfig;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.profile.edit.EditProfileAdapter;
import de.lorletec.ui.profile.edit.EditProfileAdapter.IconItemHolder;
import de.lorletec.ui.profile.edit.EditProfileAdapter.ValueItemHolder;
import de.mcshape.R;
import model.membership.ProfileList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class MembershipEditAdapter extends EditProfileAdapter {
    @Inject
    app.session.UserSession session;
    @Inject
    WebUrls membershipSource;

    /**
     * Created on the first validity bind, with its pattern chosen from profile.language at that
     * moment. It is kept afterwards, so a later language change does not alter it for this adapter
     * instance.
     */
    private SimpleDateFormat dateFormat;

    public MembershipEditAdapter(Context context, ThemeColors themeColors, UserSession userSession, UserProfile profile) {
        super(context, themeColors, userSession, profile);
        // Runs after the superclass constructor; session and membershipSource are null until then.
        AndroidInjectionHelper.inject(this, context);
    }

    @Override
    protected void onValueBound(ValueItemHolder holder, ProfileItem fieldMap, int position) {
        switch (fieldMap.fieldType) {
            // No start date shows empty text. A start without an end shows the start in long
            // format. When both are set, the range uses the shorter pattern.
            case membership_vaidity: {
                if (EmptyUtils.isUnset(profile.membershipStart)) {
                    holder.setText("");
                } else if (EmptyUtils.isUnset(profile.membershipEnd)) {
                    holder.setText(DateFormatUtils.longDateFormat.format(profile.membershipStart));
                } else {
                    if (dateFormat == null) {
                        // "sv" gets a year-first pattern; every other language gets a day-first
                        // one.
                        if ("sv".equals(profile.language)) {
                            dateFormat = new SimpleDateFormat("yyyy.MM.dd");
                        } else {
                            dateFormat = new SimpleDateFormat("dd.MM.yyyy");
                        }
                    }
                    // The end is shown one day earlier via minusDays(1). Example: an end stored as
                    // the first of a month is displayed as the last day of the previous month.
                    holder.setText(dateFormat.format(profile.membershipStart) + " - " + dateFormat.format(new DateTime(profile.membershipEnd).minusDays(1).toDate()));
                }
                break;
            }
            case membership_start: {
                if (EmptyUtils.isUnset(profile.membershipStart)) {
                    holder.setText("");
                } else {
                    holder.setText(DateFormatUtils.longDateFormat.format(profile.membershipStart));
                }
                break;
            }
            case membership_plan: {
                holder.setText(profile.membershipTitle);
                break;
            }
            case membership_fee_variant: {
                holder.limitLines();
                // Uses session, so it depends on injection having run.
                holder.setText(profile.formatPrice(context.getResources(), session.getProjectData()));
                break;
            }
            case membership_next_payment: {
                if (EmptyUtils.isUnset(profile.nextPayment)) {
                    holder.setText("");
                } else {
                    holder.setText(DateFormatUtils.longDateFormat.format(profile.nextPayment));
                }
                break;
            }
            case membership_multimember_limit: {
                holder.setText(String.valueOf(profile.multiLimit));
                break;
            }
            case membership_multimember_allowed: {
                // Always "yes", since this row is added only for multi-memberships.
                holder.setText(context.getString(R.string.yes));
                break;
            }
            case membership_multimember_count: {
                ProfileList membership = profile.membership;
                // Shows "..." while the membership list is null.
                holder.setText(membership == null ? "..." : membership.getSizeText());
                break;
            }
        }
    }

    @Override
    protected void onIconBound(IconItemHolder holder, ProfileItem fieldMap, int position) {
        // Visibility follows hasOpenFees on the session's user profile, not on this adapter's
        // profile field.
        if (fieldMap.fieldType == ProfileField.membership_open_fees) {
            ViewUtils.setVisibleOrGone(holder.icon, session.getUserProfile().hasOpenFees);
        }
    }

    @Override
    protected void onInitialize(Context c) {
        items = new ArrayList<>();
        items.add(new ProfileItem(ProfileField.membership_title));
        // False only for a non-owner member of a multi-membership; true for single memberships and
        // for the owner.
        boolean memberOrOwner = !profile.isMultimember || profile.membershipOwner;

        boolean ended = profile.isMembershipEnded();
        // An ended membership replaces plan, start, fee, validity, next payment and open fees with
        // one renew row.
        if (ended) {
            items.add(new ProfileItem(ProfileField.membership_renew));
        } else {
            items.add(new ProfileItem(ProfileField.membership_plan));
            items.add(new ProfileItem(ProfileField.membership_start));
            if (memberOrOwner) {
                items.add(new ProfileItem(ProfileField.membership_fee_variant));
            }
            items.add(new ProfileItem(ProfileField.membership_vaidity));
            if (memberOrOwner) {
                items.add(new ProfileItem(ProfileField.membership_next_payment));
                items.add(new ProfileItem(ProfileField.membership_open_fees));
            }
        }

        // Example: a non-owner of an active multi-membership stops here with four rows: title,
        // plan, start and membership_vaidity.
        if (!memberOrOwner) {
            return;
        }

        if (profile.isMultimember) {
            items.add(new ProfileItem(ProfileField.membership_multimember_allowed));
            items.add(new ProfileItem(ProfileField.membership_multimember_limit));
            items.add(new ProfileItem(ProfileField.membership_multimember_count));
            items.add(new ProfileItem(ProfileField.membership_manage_members));
        }

        items.add(new ProfileItem(ProfileField.membership_payment_history));
        items.add(new ProfileItem(ProfileField.membership_history));

        // Ended memberships still get both history rows, but no suspend or cancel rows.
        if (ended) {
            return;
        }

        // Suspend and cancel are each added as a title row followed by an action row.
        if (AppConfig.suspendEnabled) {
            items.add(new ProfileItem(ProfileField.membership_suspend_title));
            items.add(new ProfileItem(ProfileField.membership_suspend));
        }

        if (AppConfig.cancelEnabled) {
            items.add(new ProfileItem(ProfileField.membership_cancel_title));
            items.add(new ProfileItem(ProfileField.membership_cancel));
        }

    }
}
