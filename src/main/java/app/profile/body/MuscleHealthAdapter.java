/*
 * Adapter for five numeric muscle fields stored in the profile's appearanceData. onInitialize
 * builds the rows in a fixed order, onEditBound copies each stored number into its row's holder,
 * and onTextChanged writes typed text back into the same field, so the profile object holds the
 * edits as they are typed. Fields outside these five are ignored in both directions.
 */
package app.profile.body;

import android.content.Context;

import app.core.ThemeColors;
import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import recycler.RecyclerSelector;
import app.session.UserSession;

import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.profile.edit.EditProfileAdapter;

import java.util.ArrayList;

public class MuscleHealthAdapter extends EditProfileAdapter {

    public MuscleHealthAdapter(Context context, ThemeColors settings, UserSession session, UserProfile profile) {
        super(context, settings, session, profile);
        this.useCallbacks = true;
    }

    /**
     * Picks the appearanceData value that matches the row's field; each case here has a twin in
     * onTextChanged, so a new field must be added to both switches and to onInitialize.
     */
    @Override
    protected void onEditBound(EditItemHolder holder, ProfileItem item, int type) {
        ProfileField field = item.fieldType;
        switch (field) {
            case health_torso_muscles:
                holder.setNumberValue(profile.appearanceData.torso_muscles, item);
                break;
            case health_right_arm_muscles:
                holder.setNumberValue(profile.appearanceData.right_arm_muscles, item);
                break;
            case health_left_arm_muscles:
                holder.setNumberValue(profile.appearanceData.left_arm_muscles, item);
                break;
            case health_right_leg_muscles:
                holder.setNumberValue(profile.appearanceData.right_leg_muscles, item);
                break;
            case health_left_leg_muscles:
                holder.setNumberValue(profile.appearanceData.left_leg_muscles, item);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on each text change and overwrites the stored value at once, parsed by
     * parseFloatOrZero; for example typing "32.5" into the torso row sets torso_muscles to that
     * number before any save.
     */
    @Override
    protected void onTextChanged(RecyclerSelector.BaseViewHolder holder, ProfileItem item, String s) {
        ProfileField field = item.fieldType;
        switch (field) {
            case health_torso_muscles:
                profile.appearanceData.torso_muscles = parseFloatOrZero(s);
                break;
            case health_right_arm_muscles:
                profile.appearanceData.right_arm_muscles = parseFloatOrZero(s);
                break;
            case health_left_arm_muscles:
                profile.appearanceData.left_arm_muscles = parseFloatOrZero(s);
                break;
            case health_right_leg_muscles:
                profile.appearanceData.right_leg_muscles = parseFloatOrZero(s);
                break;
            case health_left_leg_muscles:
                profile.appearanceData.left_leg_muscles = parseFloatOrZero(s);
                break;
            default:
                break;
        }
    }

    /**
     * The order of adds is the on-screen order: torso, right arm, left arm, right leg, left leg.
     */
    @Override
    protected void onInitialize(Context context) {
        items = new ArrayList<>();
        items.add(new ProfileItem(ProfileField.health_torso_muscles));
        items.add(new ProfileItem(ProfileField.health_right_arm_muscles));
        items.add(new ProfileItem(ProfileField.health_left_arm_muscles));
        items.add(new ProfileItem(ProfileField.health_right_leg_muscles));
        items.add(new ProfileItem(ProfileField.health_left_leg_muscles));
    }
}
