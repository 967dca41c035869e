/*
 * Edits the professional part of a profile, with rows that appear or vanish depending on the
 * chosen profession and sports. onInitialize builds the starting rows from profile.pro and
 * profile.profileRecord. updateProTypeVisibility and updateSubsubtypeVisibility later insert or
 * remove the type-dependent rows and clear the stored values of rows they remove, so hidden fields
 * keep no stale data. The bind methods read from the shared profile and onTextChanged writes to
 * it, mostly to profileRecord, while athlete_sports lives in appearanceData.
 */
package app.profile.edit;

import android.content.Context;

import app.core.ThemeColors;
import app.profile.BodybuildingType;
import app.profile.ProfileType;
import app.profile.Sport;
import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import app.ui.EmptyUtils;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.profile.edit.EditProfileAdapter;
import de.mcshape.R;
import recycler.RecyclerSelector;
import app.session.UserSession;

import java.util.ArrayList;
import java.util.Collections;

public class ProProfileEditAdapter extends EditProfileAdapter {

    public ProProfileEditAdapter(Context context, ThemeColors themeColors, UserSession userSession, UserProfile userProfile) {
        super(context, themeColors, userSession, userProfile);
    }

    /**
     * Shows pro_subsubtype only while the selected sports map to at least one BodybuildingType;
     * when they map to none, the sub-subprofession values are nulled before the row is removed.
     */
    public void updateSubsubtypeVisibility() {
        if (EmptyUtils.isEmpty(BodybuildingType.fromProfessionValues(profile.profileRecord.subProfessions))) {
            profile.profileRecord.subSubProfessions = null;
            removeField(ProfileField.pro_subsubtype);
        } else {
            insertFieldAfter(ProfileField.pro_subtype, ProfileField.pro_subsubtype);
        }
    }

    /**
     * Syncs the rows with the current profession. For influencer and athlete, pro_subtype is
     * inserted after pro_type; influencer also gets pro_instagram after pro_facebook, while
     * athlete loses it. Any other profession removes the subtype, subsubtype and instagram rows.
     * For example, switching from influencer to athlete keeps the subtype row, re-checks the first
     * sport, removes the instagram row and sets instagramUrl to an empty string.
     */
    public void updateProTypeVisibility() {
        if (profile.profileRecord.profession == ProfileType.influencer || profile.profileRecord.profession == ProfileType.athlete) {
            // drop the selected sport if it does not fit the profile type
            int index = insertFieldAfter(ProfileField.pro_type, ProfileField.pro_subtype);
            // The sport check runs only when insertFieldAfter returns a non-negative index, and
            // that index is the row refreshed after the sports are cleared.
            if (index >= 0) {
                if (!EmptyUtils.isEmpty(profile.profileRecord.subProfessions)) {
                    // only the first selected sport is checked
                    Sport sport = Sport.fromName((String) profile.profileRecord.subProfessions.iterator().next());
                    // A sport name that Sport.fromName does not recognise leaves the selection
                    // untouched.
                    if (sport != null) {
                        if (!sport.hasProfession(profile.profileRecord.profession)) {
                            profile.profileRecord.subProfessions = null;
                            notifyItemChanged(index);
                        }
                    }
                }
            }
        }

        if (profile.profileRecord.profession == ProfileType.influencer) {
            insertFieldAfter(ProfileField.pro_facebook, ProfileField.pro_instagram);
        } else if (profile.profileRecord.profession == ProfileType.athlete) {
            // Each stored value is cleared only when removeField returns a non-negative index for
            // its row.
            if (removeField(ProfileField.pro_instagram) >= 0) {
                profile.profileRecord.instagramUrl = "";
            }
        } else {
            if (removeField(ProfileField.pro_subtype) >= 0) {
                profile.profileRecord.subProfessions = null;
            }
            if (removeField(ProfileField.pro_subsubtype) >= 0) {
                profile.profileRecord.subSubProfessions = null;
            }
            if (removeField(ProfileField.pro_instagram) >= 0) {
                profile.profileRecord.instagramUrl = "";
            }
        }
    }

    @Override
    protected void onInitialize(Context context) {
        // Row order here is the order on screen. Subtype rows are added only for pro profiles
        // whose profession is influencer or athlete, pro_subsubtype only when the stored sports
        // contain the bodybuilding value, and pro_instagram only for influencers.
        items = new ArrayList<>();
        items.add(new ProfileItem(ProfileField.pro_type));
        if (profile.pro) {
            if (profile.profileRecord.profession == ProfileType.influencer || profile.profileRecord.profession == ProfileType.athlete) {
                items.add(new ProfileItem(ProfileField.pro_subtype));
                if (this.profile.profileRecord.subProfessions != null && this.profile.profileRecord.subProfessions.contains(Sport.bodybuilding.getValue())) {
                    items.add(new ProfileItem(ProfileField.pro_subsubtype));
                }
            }
        }
        items.add(new ProfileItem(ProfileField.header, R.string.official_info));
        items.add(new ProfileItem(ProfileField.pro_email));
        items.add(new ProfileItem(ProfileField.pro_mobile));
        items.add(new ProfileItem(ProfileField.pro_web));
        items.add(new ProfileItem(ProfileField.pro_facebook));
        if (this.profile.profileRecord.profession == ProfileType.influencer) {
            items.add(new ProfileItem(ProfileField.pro_instagram));
        }
        items.add(new ProfileItem(ProfileField.pro_address));
        items.add(new ProfileItem(ProfileField.pro_descr));
        ProfileItem pItem = new ProfileItem(ProfileField.athlete_sports);
        // A fixed English hint, set on the item rather than taken from a string resource.
        pItem.hint = "E.g. Tennis, Football, Hockey";
        items.add(pItem);
        // pro_type is the only required field.
        requiredFields = Collections.singletonList(ProfileField.pro_type);
    }

    @Override
    protected Object getFieldValue(ProfileItem item) {
        // pro_type returns the profession enum itself; every other field goes to the base lookup.
        if (item.fieldType==ProfileField.pro_type) return profile.profileRecord.profession;
        return super.getFieldValue(item);
    }

    @Override
    protected void onDropdownBound(EditProfileAdapter.DropdownItemHolder holder, ProfileItem item, int position) {
        switch (item.fieldType) {
            case pro_type:
                ProfileType type = this.profile.profileRecord.profession;
                // A profile with no profession yet shows an empty dropdown instead of a title.
                holder.setDropdownText(type == null ? "" : type.getTitle(holder.itemView.getContext()), item);
                break;
            case pro_subtype:
                // Several sports are shown as one string that Sport.joinTitles builds from the
                // stored values.
                holder.setDropdownText(Sport.joinTitles(this.profile.profileRecord.subProfessions, holder.itemView.getContext()), item);
                break;
            case pro_subsubtype:
                holder.setDropdownText(BodybuildingType.joinTitles(this.profile.profileRecord.subSubProfessions, holder.itemView.getContext()), item);
                break;
        }
    }

    @Override
    protected void onEditBound(EditItemHolder holder, ProfileItem item, int position) {
        switch (item.fieldType) {
            case pro_email:
                holder.setTextForField(profile.profileRecord.email, item);
                break;
            case pro_mobile:
                holder.setTextForField(profile.profileRecord.phone, item);
                break;
            case pro_web:
                holder.setTextForField(profile.profileRecord.websiteUrl, item);
                break;
            case pro_facebook:
                holder.setTextForField(profile.profileRecord.facebookUrl, item);
                break;
            case pro_instagram:
                holder.setTextForField(profile.profileRecord.instagramUrl, item);
                break;
            case pro_address:
                holder.setTextForField(profile.profileRecord.address, item);
                break;
            case pro_descr:
                holder.setTextForField(profile.profileRecord.description, item);
                break;

            // Unlike the other rows, this one reads from and writes to profile.appearanceData, not
            // profileRecord.
            case athlete_sports:
                holder.setTextForField(profile.appearanceData.sports, item);
                break;
        }
    }

    @Override
    protected void onTextChanged(RecyclerSelector.BaseViewHolder holder, ProfileItem item, String text) {
        switch (item.fieldType) {
            case pro_email:
                // Each edit overwrites the stored value as typed, empty text included.
                profile.profileRecord.email = text;
                break;
            case pro_mobile:
                profile.profileRecord.phone = text;
                break;
            case pro_web:
                profile.profileRecord.websiteUrl = text;
                break;
            case pro_facebook:
                profile.profileRecord.facebookUrl = text;
                break;
            case pro_instagram:
                profile.profileRecord.instagramUrl = text;
                break;
            case pro_address:
                profile.profileRecord.address = text;
                break;
            case pro_descr:
                profile.profileRecord.description = text;
                break;
            case athlete_sports:
                profile.appearanceData.sports = text;
                break;
        }
    }
}
