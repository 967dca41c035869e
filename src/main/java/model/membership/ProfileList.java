package model.membership;

import de.lorletec.common.utils.Json;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.ui.EmptyUtils;

/**
 * Serialized as a plain list of profile objects.
 */
public class ProfileList implements Json.Serializable {
    /**
     * May be null until a profile is added or parsed. isEmpty and getSizeText treat null as zero
     * profiles.
     */
    public List<MultimemberProfile> profiles;

    public ProfileList(List<MultimemberProfile> profiles) {
        this.profiles = profiles;
    }

    /**
     * Anything other than a non-empty array leaves profiles null. Elements that are not objects
     * are skipped.
     */
    public ProfileList(Json json) {
        if(json instanceof Json.JsonArray) {
            List<Json> arr = json.getList();
            if(arr != null && !arr.isEmpty()) {
                profiles = new ArrayList<>(arr.size());
                for(Json j : arr) {
                    if(j instanceof Json.JsonObject) {
                        profiles.add(MultimemberProfile.fromJson((Json.JsonObject) j));
                    }
                }
            }
        }
    }


    @Override
    public Json toJson() {
        return Json.fromList(profiles);
    }

    /**
     * Duplicates are detected by profile id only, not by full equality. An existing entry wins and
     * the new one is dropped.
     */
    public void addProfile(MultimemberProfile profile) {
        if(profiles == null) {
            profiles = new ArrayList<>();
        }
        else {
            // prevent adding the same profile more than once
            for(MultimemberProfile p : profiles) {
                if(p.profile.equals(profile.profile)) {
                    return;
                }
            }
        }
        profiles.add(profile);
    }

    /**
     * Compares this ProfileList with another one.
     * Two lists are the same if they have the same size & contains only equal profiles.
     */
    public boolean isSameAs(ProfileList other) {
        if(this == other) {
            return true;
        }
        if(other == null) {
            return false;
        }
        if(profiles == null) {
            return other.profiles == null;
        }
        if(other.profiles == null) {
            return false;
        }
        if(profiles.size() != other.profiles.size()) {
            return false;
        }
        // check if all elements in this list are also in the other list
        for(MultimemberProfile p : profiles) {
            if(! other.profiles.contains(p)) {
                return false;
            }
        }
        // do not need to check if all elements from the 'other' list are also in our list
        // -- have already checked that size is same
        return true;
    }

    public boolean isEmpty() {
        return profiles == null || profiles.isEmpty();
    }

    public void removeProfile(String profileId) {
        if(EmptyUtils.isEmpty(profiles)) {
            return;
        }
        // Only the first entry with this id is removed. Returning right after the remove stops
        // iterating over a modified list, which would throw ConcurrentModificationException.
        for(MultimemberProfile p : profiles) {
            if(p.profile.equals(profileId)) {
                profiles.remove(p);
                return;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Delegates to isSameAs, so two lists with the same entries in a different order are
        // equal.
        if(o instanceof ProfileList) {
            return isSameAs((ProfileList) o);
        }
        return false;
    }

    public String getSizeText() {
        return profiles == null ? "0" : String.valueOf(profiles.size());
    }

    @Override
    public int hashCode() {
        return profiles != null ? new HashSet<>(profiles).hashCode() : 0;
    }
}
