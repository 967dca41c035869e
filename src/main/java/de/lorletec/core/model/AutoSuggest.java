package de.lorletec.core.model;

import de.lorletec.api.model.AutoSuggestType;
import de.lorletec.api.modelnoproguard.activity.Relations;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import app.ui.EmptyUtils;
import search.SearchSuggestion;

/**
 * A hit of the @-mention search (text-search with autosuggest): a member's profile, a poi or a
 * tag, with its title (a profile's username) and the id of what it names (refId).
 */
@Parcel
public class AutoSuggest {

    @SerializedName("_id") public String id;
    @SerializedName("refId") public String refId;
    @SerializedName("title") public String title;
    @SerializedName("username") public String username;
    @SerializedName("type") public AutoSuggestType type;

    public AutoSuggest() {
    }

    /**
     * The hit a chosen suggestion stands for: its text is the id of what it names, its label the
     * title.
     */
    public AutoSuggest(SearchSuggestion suggestion) {
        this.refId = suggestion.text;
        this.title = suggestion.label;
        this.type = suggestion.type;
    }

    /**
     * The hit as a suggestion to choose: the id of what it names (refId, or the hit's id without
     * one) as text, the title (a profile's username without one) as label and query.
     */
    public SearchSuggestion asTag() {
        SearchSuggestion suggestion = new SearchSuggestion();
        suggestion.text = EmptyUtils.isEmpty(refId) ? id : refId;
        suggestion.type = type;
        suggestion.label = EmptyUtils.isEmpty(title) ? username : title;
        suggestion.query = suggestion.label;
        return suggestion;
    }

    /**
     * The relations a post with these mentions sends: the ids of its tags, profiles and pois
     * (refId, or the hit's id without one); null for no mentions.
     */
    public static Relations toRelations(List<AutoSuggest> tags) {
        if (EmptyUtils.isEmpty(tags)) {
            return null;
        }
        Relations relations = new Relations();
        relations.activity_tags = new ArrayList<>();
        relations.profiles = new ArrayList<>();
        relations.pois = new ArrayList<>();
        for (AutoSuggest s : tags) {
            if (s == null || s.type == null) {
                continue;
            }
            String target = EmptyUtils.isEmpty(s.refId) ? s.id : s.refId;
            switch (s.type) {
                case profile:
                    relations.profiles.add(target);
                    break;
                case poi:
                    relations.pois.add(target);
                    break;
                case tag:
                    relations.activity_tags.add(target);
                    break;
            }
        }
        return relations;
    }
}
