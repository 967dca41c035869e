/*
 * Lists profiles with a checkbox so the user can pick members, keeping the picks in a map keyed by
 * profile id that survives list reloads. setItems drops excluded ids, re-marks profiles whose id
 * is in the map and sorts selected ones first, then by username. Taps in the row holder toggle the
 * checkbox, the profile's selected flag and the map together, and refuse new picks once nine are
 * held. In mode 3 every given profile starts selected, and unchecking a row's close icon removes
 * that row from the list.
 */
package de.lorletec.ui.messages.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.core.model.user.Profile;
import de.mcshape.R;

import app.core.ThemeColors;
import app.di.AndroidInjectionHelper;
import app.image.ImageLoader;
import app.ui.EmptyUtils;

import recycler.RecyclerSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MemberSelectionAdapter extends RecyclerSelector.AdapterBase<Profile, MemberSelectionAdapter.MemberSelectionViewHolder> {

    ImageLoader imageLoader;
    /**
     * Only used in mode 3 to tint the close-icon checkbox; assigned by
     * MemberSelectionAdapterInjector.
     */
    ThemeColors checkBoxStyler;
    /**
     * Current picks by profile id; getSelectedProfiles reads it and row taps add or remove
     * entries.
     */
    public HashMap<String, Profile> selectedProfiles;
    /**
     * Ids listed here are removed from any list passed to setItems.
     */
    public HashMap<String, Profile> excludedProfiles;
    private final boolean selectable;
    private final RequestManager requestManager;
    /**
     * Value 3 is the removal mode handled in the constructor and in the holder.
     */
    private int selectionMode;
    private final Comparator<Profile> profileComparator;

    public MemberSelectionAdapter(Context context,
                                  boolean selectable,
                                  ArrayList<Profile> items,
                                  HashMap<String, Profile> excludedProfiles,
                                  int selectionMode) {
        super(R.layout.view_item_member_selection);
        this.excludedProfiles = excludedProfiles;
        AndroidInjectionHelper.injectContext(this, context);
        // Wraps the static comparison so setItems can sort with one shared comparator.
        profileComparator = (o1, o2) -> compareProfiles(o1, o2);
        this.requestManager = Glide.with(context);
        this.selectable = selectable;

        // initially selected profiles, keyed by id
        if (items != null) {
            // Every passed profile starts as a pick, keyed by getId, so a later duplicate id
            // replaces an earlier one.
            selectedProfiles = new HashMap<>(items.size());
            for (Profile item : items) {
                selectedProfiles.put(item.getId(), item);
            }
        } else {
            selectedProfiles = new HashMap<>();
        }

        this.selectionMode = selectionMode;
        // for the removal mode, set all the profiles to selected
        if (selectionMode == 3) {
            // add all profiles as selected
            for (Profile p : items) {
                // Mode 3 requires a non-null list, since it iterates it without a check.
                p.selected = true;
            }
            // In mode 3 the rows come from a copy of the passed list, so removing rows leaves the
            // caller's list intact.
            this.items = new ArrayList<>(items);
        }
    }

    // SELECTED BEFORE UNSELECTED
    private static int compareProfiles(Profile o1, Profile o2) {
        // Example: selected "zoe" and unselected "adam" gives -1, so zoe comes first; two selected
        // or two unselected fall back to plain String order of usernames.
        if (o1.selected && o2.selected) {
            // both is selected->compare by name
            return o1.getUsername().compareTo(o2.getUsername());
        } else if (o1.selected) {
            // first is before second
            return -1;
        } else if (o2.selected) {
            // first is after second
            return 1;
        }
        // both not selected->compare by name
        return o1.getUsername().compareTo(o2.getUsername());
    }

    /**
     * Drops excluded profiles, marks already selected ones and sorts selected first.
     */
    @Override
    public void setItems(List<Profile> items) {
        // The list is kept and edited in place, so it must allow iterator removal and sorting, and
        // must be non-null whenever exclusions exist.
        this.items = items;

        // check if we have any excluded items
        if (!EmptyUtils.isEmpty(excludedProfiles)) {
            Iterator<Profile> i = items.iterator();
            while (i.hasNext()) {
                Profile p = i.next();
                if (excludedProfiles.containsKey(p.getId())) {
                    i.remove();
                }
            }
        }

        // check if we already have selected items
        if (!EmptyUtils.isEmpty(selectedProfiles) && items != null) {
            for (Profile p : items) {
                if (selectedProfiles.containsKey(p.getId())) {
                    // Only sets the flag to true; profiles that are not picks keep whatever flag
                    // they arrived with.
                    p.selected = true;
                }
            }
        }

        if (this.items != null) {
            // Sorting after marking makes the new selected flags decide the order.
            Collections.sort(this.items, profileComparator);
        }

        notifyDataSetChanged();
    }

    public ArrayList<Profile> getSelectedProfiles() {
        // Returns a new list of the map's values, so the order follows the HashMap rather than the
        // displayed order.
        return new ArrayList<>(this.selectedProfiles.values());
    }

    public class MemberSelectionViewHolder extends RecyclerSelector.BaseItemHolder<Profile> {
        RoundedImageView avatarView;
        TextView usernameView;
        CheckBox checkBox;
        ViewGroup rootView;

        @Keep
        public MemberSelectionViewHolder(View view) {
            super(view);
            avatarView = (RoundedImageView) view.findViewById(R.id.view_item_member_selection_riv_avatar);
            usernameView = (TextView) view.findViewById(R.id.view_item_member_selection_tv_username);
            checkBox = (CheckBox) view.findViewById(R.id.view_item_member_selection_cb_selection);
            rootView = (ViewGroup) view.findViewById(R.id.root);

            // Read-only rows hide the checkbox glyph and take no clicks; no listeners are
            // attached.
            if (!selectable) {
                itemView.setClickable(false);
                checkBox.setButtonDrawable(null);
                checkBox.setClickable(false);
                return;
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Profile profile = MemberSelectionAdapter.this.getItem(MemberSelectionViewHolder
                            .this);
                    if (profile != null) {
                        // check if the max number of selection is reached
                        if (!checkBox.isChecked() && selectedProfiles.size() >= 9) {
                            Context context = v.getContext();
                            Toast.makeText(context, context.getString(R.string.max_videochat_reached) + " 10",
                                    Toast.LENGTH_LONG).show();
                            return;
                        }

                        // The checkbox state is toggled first and then copied to the profile, so
                        // the flag, the box and the map entry match.
                        checkBox.setChecked(!checkBox.isChecked());
                        profile.selected = checkBox.isChecked();
                        // also save this profile to the selected profiles list
                        if (selectedProfiles != null) {
                            if (profile.selected == true) {
                                selectedProfiles.put(profile.getId(), profile);
                            } else {
                                selectedProfiles.remove(profile.getId());
                            }
                        }
                    }
                }
            });

            // In removal mode the checkbox becomes a tinted close icon that can be tapped
            // directly.
            if (selectionMode == 3) {
                checkBoxStyler.applyPrimaryTint(itemView.getContext(), checkBox);
                checkBox.setClickable(true);
                checkBox.setButtonDrawable(R.drawable.ic_close_circle);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only unchecking matters: the profile leaves the map and its row is
                        // removed at the holder's current binding position.
                        if (!isChecked) {
                            Profile profile = MemberSelectionAdapter.this.getItem(MemberSelectionViewHolder.this);
                            if (profile != null) {
                                profile.selected = false;
                                selectedProfiles.remove(profile.getId());
                            }
                            int idx = getBindingAdapterPosition();
                            removeItem(idx, true);
                        }
                    }
                });
            }
        }

        @Override
        public void bind(Profile profile) {
            // Restores the checkbox from the profile flag, since holders are reused across rows.
            checkBox.setChecked(profile.selected);
            usernameView.setText(profile.getUsername());
            imageLoader.loadWithManager(requestManager, profile.getAvatar(imageLoader.avatarSize), avatarView);
        }
    }
}
