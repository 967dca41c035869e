/*
 * Models a tag that is read from JSON through Gson field names and can sit in a parent/child tree
 * through parent and childs. A separate lower-cased copy of tag is kept in tag_lowcase, filled by
 * the two-argument constructor or refreshed in bulk by normalize. asTag and asTags turn tags into
 * SearchSuggestion objects of type tag. Equality and hashing compare six data fields only, so the
 * tree links and the selected flag never make two tags differ.
 */
package de.lorletec.core.db.model;

import androidx.annotation.Keep;

import de.lorletec.api.model.AutoSuggestType;

import search.SearchSuggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.ui.EmptyUtils;

/**
 * Keep stops the shrinker from removing or renaming the class, so the Gson field mapping keeps
 * working after minification.
 */
@Keep
public class CustomTag {

    @SerializedName("id")
    public String id;

    @SerializedName("refId")
    public String refId;

    @SerializedName("tag")
    public String tag;

    @SerializedName("tag_lowcase")
    public String tag_lowcase;

    @SerializedName("category")
    public String category;

    @SerializedName("sub_category")
    public String sub_category;

    public CustomTag parent;

    public ArrayList<CustomTag> childs;

    public boolean selected;

    public CustomTag() {
    }

    /**
     * tag_lowcase is derived only when tag is non-null; otherwise it stays null. toLowerCase uses
     * the default locale.
     */
    public CustomTag(String id, String tag) {
        this.id = id;
        this.tag = tag;
        if(tag != null) {
            tag_lowcase = tag.toLowerCase();
        }
    }

    /**
     * Returns null, not an empty list, for a null or empty input; otherwise one suggestion per tag
     * in list order.
     */
    public static List<SearchSuggestion> asTags(List<CustomTag> list) {
        if(EmptyUtils.isEmpty(list)) {
            return null;
        }
        List<SearchSuggestion> suggestions = new ArrayList<>();
        for(CustomTag t : list) {
            suggestions.add(t.asTag());
        }
        return suggestions;
    }

    /**
     * Recomputes tag_lowcase for tags loaded without it; a tag whose tag is null keeps its
     * previous tag_lowcase.
     */
    public static void normalize(Collection<CustomTag> list) {
        if(EmptyUtils.isEmpty(list)) {
            return;
        }
        for(CustomTag t : list) {
            if(t.tag != null) {
                t.tag_lowcase = t.tag.toLowerCase();
            }
        }
    }

    /**
     * Maps id to text, tag to label and the lower-cased tag to query.
     */
    public SearchSuggestion asTag() {
        SearchSuggestion suggestion = new SearchSuggestion();
        suggestion.text = id;
        suggestion.type = AutoSuggestType.tag;
        suggestion.label = tag;
        suggestion.query = tag_lowcase;
        return suggestion;
    }

    /**
     * Compares id, refId, tag, tag_lowcase, category and sub_category with null-safe checks;
     * parent, childs and selected are ignored, matching hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CustomTag)) {
            return false;
        }

        CustomTag customTag = (CustomTag) o;

        if (id != null ? !id.equals(customTag.id) : customTag.id != null) {
            return false;
        }
        if (refId != null ? !refId.equals(customTag.refId) : customTag.refId != null) {
            return false;
        }
        if (tag != null ? !tag.equals(customTag.tag) : customTag.tag != null) {
            return false;
        }
        if (tag_lowcase != null ? !tag_lowcase.equals(customTag.tag_lowcase) : customTag.tag_lowcase != null) {
            return false;
        }
        if (category != null ? !category.equals(customTag.category) : customTag.category != null) {
            return false;
        }
        return sub_category != null ? sub_category.equals(customTag.sub_category) : customTag.sub_category == null;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination of the same six fields equals uses, with 0 for each
        // null field.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (refId != null ? refId.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (tag_lowcase != null ? tag_lowcase.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (sub_category != null ? sub_category.hashCode() : 0);
        return result;
    }

    /**
     * Collects ids depth-first: a node adds its own id only when its category is non-null, then
     * merges each child's set. Example: a root with null category, child id "1" with category "a",
     * grandchild id "2" with category "b" gives {"1", "2"}.
     */
    public HashSet<String> getChildIds() {
        HashSet<String> hashSet = new HashSet<>();
        if (category != null) {
            hashSet.add(id);
        }
        if(!EmptyUtils.isEmpty(childs)) {
            for (CustomTag t : childs) {
                hashSet.addAll(t.getChildIds());
            }
        }
        return hashSet;
    }
}
