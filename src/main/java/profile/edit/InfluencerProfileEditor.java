/*
 * Adapter for ten appearance fields. onInitialize fixes the rows, and bindSpecialItem shows each
 * current value from appearanceData. onItemClicked opens a chooser for eye color, hair color,
 * clothing size and shoe size, and focuses the text box for the other six. setFieldText stores
 * typed text back. Those four chooser values are set only through the private setters;
 * setFieldText merely clears them when the shown text is empty.
 */
package profile.edit;

import android.content.Context;
import android.view.View;

import app.core.ThemeColors;
import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import app.profile.model.EyeColor;
import app.profile.model.HairColor;
import app.profile.model.ShirtSize;
import app.profile.model.ShoeSize;
import app.session.UserSession;
import app.ui.EmptyUtils;
import app.ui.SafeParser;

import de.lorletec.api.model.TitleValue;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.profile.edit.EditProfileAdapter;

import java.util.ArrayList;

public class InfluencerProfileEditor extends EditProfileAdapter {

    public InfluencerProfileEditor(Context context, ThemeColors themeColors, UserSession session, UserProfile profile) {
        super(context, themeColors, session, profile);
    }

    /**
     * Each setter casts the picked TitleValue to its field's type. This works only because the
     * chooser for that field is given that type's values(), so a mismatched array would throw
     * ClassCastException.
     */
    private void setClothingSize(TitleValue titleValue) {
        this.profile.appearanceData.clothing_size = (ShirtSize) titleValue;
    }

    private void setShoeSize(TitleValue titleValue) {
        this.profile.appearanceData.shoe_size = (ShoeSize) titleValue;
    }

    private void setEyeColor(TitleValue titleValue) {
        this.profile.appearanceData.eye_color = (EyeColor) titleValue;
    }

    private void setHairColor(TitleValue titleValue) {
        this.profile.appearanceData.hair_color = (HairColor) titleValue;
    }

    @Override
    protected boolean bindSpecialItem(BasicItemHolder h, ProfileItem pi, int pos) {
        // The base binding runs first and its result is discarded, so this method always returns
        // true.
        super.bindSpecialItem(h, pi, pos);
        switch (pi.fieldType) {
            case influencer_eye_color:
                showTitleValue(profile.appearanceData.eye_color, h);
                break;
            case influencer_height:
                showNumberValue(profile.appearanceData.height, h, false);
                break;
            case influencer_hair_color:
                showTitleValue(profile.appearanceData.hair_color, h);
                break;
            case influencer_body_measurements:
                // The hint only illustrates a format; the value is stored as free text and never
                // parsed.
                h.editText.setHint("E.g. 90/60/90");
                showPlainText(profile.appearanceData.body_measurements, h);
                break;
            case influencer_clothing_size:
                showTitleValue(profile.appearanceData.clothing_size, h);
                break;
            case influencer_shoe_size:
                showTitleValue(profile.appearanceData.shoe_size, h);
                break;
            case influencer_sports:
                h.editText.setHint("E.g. Tennis, Football, Hockey");
                showPlainText(profile.appearanceData.sports, h);
                break;
            case influencer_language:
                showPlainText(profile.appearanceData.language, h);
                break;
            case influencer_tattoos:
                showPlainText(profile.appearanceData.tattoos, h);
                break;
            case influencer_piercings:
                showPlainText(profile.appearanceData.piercings, h);
                break;
            default:
                showEditMode(h, false);
                break;
        }
        return true;
    }

    @Override
    protected void onItemClicked(ProfileItem pi, int pos, View view, BasicItemHolder h) {
        switch (pi.fieldType) {
            case influencer_eye_color:
                // Each chooser gets the matching values() array, and its callback stores the pick
                // through the matching private setter.
                showTitleChooser(pos, view, EyeColor.values(), tv -> {
                    setEyeColor(tv);
                });
                break;
            case influencer_hair_color:
                showTitleChooser(pos, view, HairColor.values(), tv -> {
                    setHairColor(tv);
                });
                break;
            case influencer_clothing_size:
                showTitleChooser(pos, view, ShirtSize.values(), tv -> {
                    setClothingSize(tv);
                });
                break;
            case influencer_shoe_size:
                showTitleChooser(pos, view, ShoeSize.values(), tv -> {
                    setShoeSize(tv);
                });
                break;
            default:
                // Every other row is a text field, so a click just moves focus into its edit text.
                h.editText.requestFocusFromTouch();
                break;
        }
    }

    @Override
    protected void setFieldText(BasicItemHolder h, ProfileItem pi, String text) {
        super.setFieldText(h, pi, text);
        // Text for field types outside this switch reaches only the base class.
        switch (pi.fieldType) {
            case influencer_eye_color:
                // For chooser fields only empty text has an effect, and it resets the value to
                // null. Non-empty text leaves the stored value untouched, since the chooser
                // callbacks set it.
                if (EmptyUtils.isEmpty(text)) {
                    this.profile.appearanceData.eye_color = null;
                }
                break;
            case influencer_height:
                // Height is the only field converted from text; the parseIntSafe result is stored
                // directly, so "175" becomes 175.
                this.profile.appearanceData.height = SafeParser.parseIntSafe(text);
                break;
            case influencer_hair_color:
                if (EmptyUtils.isEmpty(text)) {
                    this.profile.appearanceData.hair_color = null;
                }
                break;
            case influencer_body_measurements:
                // Plain-text fields are copied exactly as typed, including empty strings.
                this.profile.appearanceData.body_measurements = text;
                break;
            case influencer_clothing_size:
                if (EmptyUtils.isEmpty(text)) {
                    this.profile.appearanceData.clothing_size = null;
                }
                break;
            case influencer_shoe_size:
                if (EmptyUtils.isEmpty(text)) {
                    this.profile.appearanceData.shoe_size = null;
                }
                break;
            case influencer_sports:
                this.profile.appearanceData.sports = text;
                break;
            case influencer_language:
                this.profile.appearanceData.language = text;
                break;
            case influencer_tattoos:
                this.profile.appearanceData.tattoos = text;
                break;
            case influencer_piercings:
                this.profile.appearanceData.piercings = text;
                break;
        }
    }

    @Override
    protected void onInitialize(Context context) {
        // The list is replaced, so these ten rows in this order form the adapter's whole item set.
        items = new ArrayList<>();
        items.add(new ProfileItem(ProfileField.influencer_eye_color));
        items.add(new ProfileItem(ProfileField.influencer_height));
        items.add(new ProfileItem(ProfileField.influencer_hair_color));
        items.add(new ProfileItem(ProfileField.influencer_body_measurements));
        items.add(new ProfileItem(ProfileField.influencer_clothing_size));
        items.add(new ProfileItem(ProfileField.influencer_shoe_size));
        items.add(new ProfileItem(ProfileField.influencer_sports));
        items.add(new ProfileItem(ProfileField.influencer_language));
        items.add(new ProfileItem(ProfileField.influencer_tattoos));
        items.add(new ProfileItem(ProfileField.influencer_piercings));
    }
}
