/*
 * Edits the professional part of the profile: profession, its sports (subProfessions) and
 * sub-categories (subSubProfessions). Each is picked in a popup or multi-select dialog and written
 * straight into ownProfile.profileRecord. The choices cascade: the profession decides which sports
 * Sport.getSportsFor offers, and the chosen sports decide the sub-categories from
 * BodybuildingType. After a change the adapter therefore refreshes the visibility of the dependent
 * rows. buildJobs forces ownProfile.pro to true before diffing against editedProfile, and
 * validateInput sets it back to false on failure when wasPro is false.
 */
package de.lorletec.ui.profile.edit;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.edit.ProProfileEditAdapter;
import de.lorletec.api.model.TitleValueStr;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.profile.ProfileUpdateJob;
import de.lorletec.ui.dialog.MultiSelectListDialog;
import de.mcshape.R;
import app.profile.fields.ProfileItem;
import app.feed2.InputValidator;
import nm.TabItem;
import app.ui.popup.PopupMenuHelper;
import app.profile.BodybuildingType;
import app.profile.ProfileType;
import app.profile.Sport;
import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.ViewUtils;

import java.util.ArrayList;
import java.util.Set;

public class ProfileCategoriesFragment extends BaseProfileEditFragment {

    /**
     * Holds ownProfile.pro as it was before buildJobs forced it to true. It starts false, so a
     * validation failure before any buildJobs call also clears pro.
     */
    private boolean wasPro;

    @Override
    protected void setupItems() {
        items = new ProProfileEditAdapter(getContext(), profileManager.context, session, ownProfile);
    }

    @Override
    protected void loadProfiles() {
        super.loadProfiles();
        // ownProfile can still be null after the base load, and then the appearance data is not
        // loaded.
        if (ownProfile != null) {
            ownProfile.appearanceData.load();
        }
    }

    @Override
    protected void onItemClick(final ProfileItem item, final int position, final View v, RecyclerView.ViewHolder holder) {
        final Context context = getContext();
        switch (item.fieldType) {
            case pro_type:
                // The keyboard is hidden and focus cleared so no text row keeps focus while the
                // popup is open.
                ViewUtils.hideKeyboard(getActivity());
                binding.mainList.clearFocus();
                ArrayList<TabItem> tabItems = new ArrayList<>();
                for (ProfileType e : ProfileType.getAvailable()) {
                    tabItems.add(new TabItem(context, e.description));
                }
                PopupMenuHelper.show(context, v, tabItems, new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The profession is resolved by passing the tapped menu item's id to
                        // findByDescription.
                        ProfileType profession = ProfileType.findByDescription(menuItem.getItemId());
                        // Picking the current profession again changes nothing. A new one updates
                        // the row and re-evaluates both dependent rows, since the sports and
                        // sub-categories on offer depend on it.
                        if (!EqualityUtils.objectsEqual(ownProfile.profileRecord.profession, profession)) {
                            ownProfile.profileRecord.profession = profession;
                            items.notifyItemChanged(position);
                            ProProfileEditAdapter proAdapter = (ProProfileEditAdapter) items;
                            proAdapter.updateProTypeVisibility();
                            proAdapter.updateSubsubtypeVisibility();
                        }
                        return false;
                    }
                });
                break;
            case pro_subtype:
                ViewUtils.hideKeyboard(getActivity());
                ArrayList<TitleValueStr> sports = Sport.getSportsFor(ownProfile.profileRecord.profession);
                // If the profession offers no sports, the tap does nothing; return leaves
                // onItemClick entirely.
                if (EmptyUtils.isEmpty(sports)) return;
                MultiSelectListDialog.showDialog(getChildFragmentManager(), getContext(),
                        getString(R.string.categories),
                        sports,
                        ownProfile.profileRecord.subProfessions,
                        new MultiSelectListDialog.SelectionCallback() {
                            @Override
                            public void onValuesSelected(Set<String> values) {
                                // The whole set is replaced, and sub-category visibility is
                                // refreshed because it depends on the chosen sports.
                                ownProfile.profileRecord.subProfessions = values;
                                items.notifyItemChanged(position);
                                ((ProProfileEditAdapter) items).updateSubsubtypeVisibility();
                            }

                            @Override
                            public void onValueSelected(String value) {
                            }
                        });
                break;
            case pro_subsubtype:
                ViewUtils.hideKeyboard(getActivity());
                ArrayList<TitleValueStr> subsubtypes = BodybuildingType.fromProfessionValues(ownProfile.profileRecord.subProfessions);
                // Likewise, no sub-categories for the chosen sports means the tap does nothing.
                if (EmptyUtils.isEmpty(subsubtypes)) return;
                MultiSelectListDialog.showDialog(getChildFragmentManager(), getContext(),
                        getString(R.string.sub_categories),
                        subsubtypes,
                        ownProfile.profileRecord.subSubProfessions,
                        new MultiSelectListDialog.SelectionCallback() {
                            @Override
                            public void onValuesSelected(Set<String> values) {
                                ownProfile.profileRecord.subSubProfessions = values;
                                items.notifyItemChanged(position);
                            }

                            @Override
                            public void onValueSelected(String value) {
                            }
                        });
                break;
        }
    }

    @Override
    protected boolean validateInput() {
        // On a base validation failure, pro is set back to false if it was not set before, undoing
        // the flag forced in buildJobs.
        if (!super.validateInput()) {
            if (!wasPro) {
                ownProfile.pro = false;
            }
            return false;
        }
        String email = ownProfile.profileRecord.email;
        // An empty email is allowed; a non-empty one must pass isValidEmail. For example, ""
        // passes, while "abc" shows a toast and fails.
        if (!EmptyUtils.isEmpty(email) && !InputValidator.isValidEmail(email)) {
            Toast.makeText(getContext(), R.string.invalid_mail_format, Toast.LENGTH_SHORT).show();
            if (!wasPro) {
                ownProfile.pro = false;
            }
            return false;
        }
        return true;
    }

    @Override
    protected void buildJobs(ArrayList<BaseJob> jobs) {
        // The previous flag is saved first so validateInput can undo the change; the diff below
        // always sees pro as true.
        wasPro = ownProfile.pro;
        ownProfile.pro = true;
        // A null job adds nothing, but pro stays true on ownProfile.
        ProfileUpdateJob job = ProfileUpdateJob.fromProfileDiff(editedProfile, ownProfile, requestId);
        if (job != null) jobs.add(job);
    }
}
