/*
 * Builds the address and contact section of the profile editor as a list of ProfileItem rows,
 * reading values from and writing them back to the shared UserProfile. initItems fixes the row
 * order at construction. The bind hooks copy profile values into holders, and onTextChanged copies
 * edits back, except for city, which changes only through the places autocomplete listener.
 * Salutation is picked from a popup menu whose choice is stored and its row redrawn. When
 * AppConfig.simplifiedProfile is on, the salutation and insurance rows are left out.
 */
package app.profile.edit;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import app.session.UserSession;
import app.core.ThemeColors;
import app.ui.popup.PopupMenuHelper;
import app.profile.fields.ProfileField;
import app.profile.fields.ProfileItem;
import app.profile.model.Salutation;
import app.ui.ViewUtils;
import recycler.RecyclerSelector.BaseViewHolder;
import nm.TabItem;
import de.lorletec.AppConfig;
import de.lorletec.common.places.PlacesAutocompleteHelper;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.profile.edit.EditProfileAdapter;
import de.lorletec.ui.profile.edit.EditProfileAdapter.AutoEditItemHolder;
import de.lorletec.ui.profile.edit.EditProfileAdapter.DropdownItemHolder;
import de.lorletec.ui.profile.edit.EditProfileAdapter.EditItemHolder;
import de.lorletec.ui.profile.edit.EditProfileAdapter.TextItemHolder;
import de.mcshape.R;

import java.util.ArrayList;

public class AddressEditAdapter extends EditProfileAdapter {
    /**
     * Created in onContextAvailable and released and cleared in onDataReady; the city branch of
     * onEditBound uses it directly, so that row relies on onContextAvailable having run before it
     * is bound.
     */
    private PlacesAutocompleteHelper placesHelper;

    public AddressEditAdapter(Context c, ThemeColors tc, UserSession s, UserProfile p) {
        super(c, tc, s, p);

        // Runs after the superclass constructor returns; initItems replaces items with a new list
        // on every call.
        initItems();
    }

    /**
     * Popup callback: maps the chosen menu item's id back to a salutation name and redraws only
     * the clicked row. The leading "-" entry carries id -1, which is passed to valueToName like
     * any other id. Returns false.
     */
    private boolean onSalutationSelected(int position, MenuItem id) {
        profile.salutation = Salutation.valueToName(id.getItemId());

        notifyItemChanged(position);
        return false;
    }

    @Override
    protected void onDropdownBound(DropdownItemHolder holder, ProfileItem fm, int position) {
        // Only the salutation dropdown is handled; other dropdown rows are left as the holder has
        // them.
        switch (fm.fieldType) {
            case salutation:
                holder.setDropdownText(Salutation.titleOf(context, profile.salutation), fm);
                break;
        }
    }

    @Override
    protected void onEditBound(EditItemHolder holder, ProfileItem fm, int position) {
        // Each edit row is filled from its matching profile field; fields not listed here are left
        // unchanged.
        switch (fm.fieldType) {
            case street_house:
                holder.setTextForField(profile.street, fm);
                break;
            case zip:
                holder.setTextForField(profile.zip, fm);
                break;
            case phone:
                holder.setTextForField(profile.phone, fm);
                break;
            case whatsapp:
                holder.setTextForField(profile.whatsappNumber, fm);
                break;
            case contact_email:
                holder.setTextForField(profile.contactEmail, fm);
                break;
            case insurance:
                // Goes through profile.profileRecord, so that record must be non-null whenever the
                // insurance row is present, which happens only with simplifiedProfile off.
                holder.setTextForField(profile.profileRecord.healthInsuranceNumber, fm);
                break;
            case city:
                holder.setTextForField(profile.city, fm);
                // The city row must use an AutoEditItemHolder, or this cast throws
                // ClassCastException. The autocomplete is re-attached on every bind, so a recycled
                // view gets the helper again.
                placesHelper.setAutoCompleteView(((AutoEditItemHolder) holder).autoEditText);
                break;
        }
    }

    @Override
    protected void onContextAvailable(final Context c) {
        // A chosen place writes both city and addressCountry into the profile; no row refresh is
        // requested from here.
        placesHelper = new PlacesAutocompleteHelper(context, R.string.places_api_key, null, null, false, new PlacesAutocompleteHelper.PlacesListener() {

            @Override
            public void onPlaceSelected(String city, String placeId, String country) {
                profile.city = city;
                profile.addressCountry = country;
            }
        });
        placesHelper.usePrimaryText = true;
    }

    @Override
    public void onDataReady() {
        // The null check lets this run when no helper was created or after it was already
        // released. Release happens before the superclass handles the data.
        if (placesHelper != null) {
            placesHelper.release();
            placesHelper = null;
        }
        super.onDataReady();
    }

    @Override
    protected void onHolderClicked(ProfileItem fieldMap, final int position, View v, TextItemHolder holder) {
        switch (fieldMap.fieldType) {
            case salutation:
                // The cast requires context to be an Activity. The keyboard is hidden before the
                // popup is shown.
                ViewUtils.hideKeyboard((Activity)context);
                ArrayList<TabItem> menu = new ArrayList<>();
                // Menu order: a "-" entry with id -1 first, then one entry per Salutation in enum
                // order.
                menu.add(new TabItem("-", -1));
                for (Salutation m : Salutation.values()) {
                    // fill out menu
                    menu.add(new TabItem(context, m.titleResId));
                }

                PopupMenuHelper.show(context, v, menu, i -> onSalutationSelected(position, i));
                break;
        }
    }

    @Override
    protected void onTextChanged(BaseViewHolder holder, ProfileItem fieldMap, String str) {
        // City has no case here; city and country change only through place selection.
        switch (fieldMap.fieldType) {
            case street_house:
                profile.street = str;
                break;
            case zip:
                profile.zip = str;
                break;
            case phone:
                profile.phone = str;
                break;
            case whatsapp:
                profile.whatsappNumber = str;
                break;
            case contact_email:
                profile.contactEmail = str;
                break;
            case insurance:
                profile.profileRecord.healthInsuranceNumber = str;
                break;
        }
    }

    protected void initItems() {
        items = new ArrayList<>();
        // Read once so both checks below use the same value.
        Boolean features = AppConfig.simplifiedProfile;
        if (!features) {
            items.add(new ProfileItem(ProfileField.salutation));
        }

        // Example: with simplifiedProfile on there are six rows, from street_house to
        // contact_email; with it off there are eight, with salutation first and insurance last.
        items.add(new ProfileItem(ProfileField.street_house));
        items.add(new ProfileItem(ProfileField.zip));
        items.add(new ProfileItem(ProfileField.city));

        items.add(new ProfileItem(ProfileField.phone));
        items.add(new ProfileItem(ProfileField.whatsapp));
        items.add(new ProfileItem(ProfileField.contact_email));

        if (!features) {
            items.add(new ProfileItem(ProfileField.insurance));
        }
    }
}
