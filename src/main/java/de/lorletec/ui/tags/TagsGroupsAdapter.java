/*
 * Turns a flat list of CustomTag rows into a tree of root, category, sub-category and tag, and
 * serves one level of it to a RecyclerSelector. buildTagTree groups tags by category and
 * sub_category, creates group tags titled by getTagTitle, links every node to its parent and sorts
 * through sortTagTree. With a level of 0, 1 or 2 it returns only the children of the "sport",
 * "nutrition" or "workout" group. ViewHolder clicks drill down or set a single selection,
 * navigateUp climbs back through the parent links, and updateTags rebuilds the tree when a new
 * list arrives.
 */
package de.lorletec.ui.tags;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import app.ui.SpanUtils;

import de.lorletec.core.db.model.CustomTag;
import de.mcshape.R;

import recycler.RecyclerSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Adapter that shows one level of a tag tree at a time. items is the visible level, and
 * clicking a tag that has children moves down into it.
 */
public class TagsGroupsAdapter extends RecyclerSelector.AdapterBase<CustomTag, TagsGroupsAdapter.ViewHolder> {
    /**
     * Flat input list as received, kept for findTagByName and the emptiness checks; buildTagTree
     * reuses these same objects as leaves and overwrites their parent fields.
     */
    private List<CustomTag> tags;
    /**
     * Top node created by each buildTagTree call; its children are the category groups, so when
     * level is negative, navigating up from a category's children lands here.
     */
    public CustomTag rootTag;
    /**
     * Negative shows all categories on the top level; 0, 1 and 2 are passed to filterTagByLevel to
     * show one group only.
     */
    private int level;


    /**
     * Binds one tag title and handles its clicks, reading the adapter's textColor, items and
     * itemClickListener directly.
     */
    public class ViewHolder extends RecyclerSelector.BaseItemHolder<CustomTag> {
        TextView titleView;

        @Keep
        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            // textColor is null after the two-argument constructor, which leaves the layout's own
            // text color in place.
            if (textColor != null) {
                titleView.setTextColor(textColor);
            }
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    CustomTag tag = getItem(pos);

                    // No tag at this position, so the click is ignored and the listener is not
                    // told.
                    if (tag == null) {
                        return;
                    }
                    // The listener runs before items is replaced, so pos still refers to the
                    // row of the clicked tag.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(tag, pos, v, null);
                    }

                    // A tag with children opens its level: the children become the visible list
                    // with their selection cleared, and a full refresh is used because every row
                    // changed.
                    if (!EmptyUtils.isEmpty(tag.childs)) {
                        items = tag.childs;

                        for (CustomTag t : items) {
                            t.selected = false;
                        }
                        notifyDataSetChanged();
                    } else {
                        // A leaf becomes the single selected tag of its level: it is marked, every
                        // other selected row is cleared, and only rows that changed are redrawn,
                        // so clicking an already selected leaf redraws nothing for it.
                        if (!tag.selected) {
                            tag.selected = true;
                            notifyItemChanged(pos);
                        }
                        for (int i = 0; i < items.size(); i++) {
                            if (i == pos) {
                                continue;
                            }
                            CustomTag t = items.get(i);
                            if (t.selected) {
                                t.selected = false;
                                notifyItemChanged(i);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Selected tags get the view's selected state and bold text; the shown text is the display
         * title in tag, not the id.
         */
        @Override
        public void bind(CustomTag tag) {
            titleView.setSelected(tag.selected);
            titleView.setTypeface(tag.selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            titleView.setText(tag.tag);
        }
    }

    /**
     * Title text colors, set only by the four-argument constructor.
     */
    private ColorStateList textColor;

    /**
     * Builds the full tree with all categories on the top level (level -1) and no custom text
     * color.
     */
    public TagsGroupsAdapter(Context context, List<CustomTag> tags) {
        super(R.layout.view_tag_group_item);
        this.tags = tags;
        this.level = -1;
        items = buildTagTree(tags, context);
    }

    /**
     * level picks which group's children are shown, as filterTagByLevel defines; a level with no
     * matching group leaves items null.
     */
    public TagsGroupsAdapter(Context context, List<CustomTag> tags, ColorStateList textColor, int level) {
        super(R.layout.view_tag_group_item);
        this.textColor = textColor;
        this.tags = tags;
        this.level = level;
        items = buildTagTree(tags, context);
    }

    /**
     * Returns tag only when its id is the group id for level: 0 "sport", 1 "nutrition", 2
     * "workout"; any other level or id gives null.
     */
    private CustomTag filterTagByLevel(CustomTag tag, int level) {
        CustomTag candidate = null;
        switch (level) {
            case 0: {
                if ("sport".equals(tag.id)) {
                    candidate = tag;
                }
                break;
            }
            case 1: {
                if ("nutrition".equals(tag.id)) {
                    candidate = tag;
                }
                break;
            }
            case 2: {
                if ("workout".equals(tag.id)) {
                    candidate = tag;
                }
                break;
            }
        }
        return candidate;
    }


    /**
     * Maps a category or sub-category key to its display title: known keys use string resources,
     * "workout" a fixed text, and any other key is made readable, e.g. "upper_body" reaches
     * SpanUtils.toTitleCase as "upper body".
     */
    private String getTagTitle(String tag, Context context) {
        String result;
        if ("nutrition_forms".equals(tag)) {
            result = context.getString(R.string.nutrition_forms);
        } else if ("nutrition_types".equals(tag)) {
            result = context.getString(R.string.nutrition_types);
        } else if ("muscle_buidling".equals(tag)) {
            result = context.getString(R.string.muscle_building_tags);
        } else if ("muscles".equals(tag)) {
            result = context.getString(R.string.muscles);
        } else if ("sport".equals(tag)) {
            result = context.getString(R.string.sports_tag);
        } else if ("workout".equals(tag)) {
            result = "Workouts";
        } else {
            //pretty title, transform snake to title case
            result = SpanUtils.toTitleCase(tag.replace("_", " "));
        }
        return result;
    }

    /**
     * Builds a new tree from tags and returns the list to show first; null input returns null
     * before rootTag is touched.
     */
    private List<CustomTag> buildTagTree(List<CustomTag> tags, Context context) {
        if (tags == null) {
            return null;
        }

        // Maps each category to its set of sub-categories, or to null when none of its tags so far
        // has a sub_category.
        HashMap<String, HashSet<String>> map = new HashMap<>();

        for (CustomTag t : tags) {
            HashSet<String> subcats = null;

            if (t.sub_category != null) {
                subcats = map.get(t.category);
                if (subcats == null) {
                    subcats = new HashSet<>();
                }
                subcats.add(t.sub_category);
            }
            // A null set is stored only for a new category, so a stored sub-category set is never
            // overwritten: tags (sport, sub x) then (sport, none) leave sport mapped to {x}, and
            // in reverse order the null is replaced by {x}.
            if (subcats != null || !map.containsKey(t.category)) {
                map.put(t.category, subcats);
            }
        }


        rootTag = new CustomTag();

        // The separate top-level list is only needed when the whole tree is shown.
        ArrayList<CustomTag> rootTags = null;
        if (this.level < 0) {
            rootTags = new ArrayList<>();
        }

        rootTag.childs = new ArrayList<>(map.size());

        for (Map.Entry<String, HashSet<String>> entry : map.entrySet()) {
            CustomTag rTag = new CustomTag(entry.getKey(), getTagTitle(entry.getKey(), context));
            rTag.parent = rootTag;
            rootTag.childs.add(rTag);

            // A category with sub-categories gets one group per sub-category, and each tag goes
            // under the group whose id equals its sub_category.
            if (entry.getValue() != null) {
                rTag.childs = new ArrayList<>(entry.getValue().size());
                for (String sub : entry.getValue()) {
                    CustomTag subTag = new CustomTag(sub, getTagTitle(sub, context));
                    subTag.parent = rTag;
                    rTag.childs.add(subTag);
                    for (CustomTag t : tags) {
                        if (EqualityUtils.stringsEqual(t.sub_category, subTag.id)) {
                            if (subTag.childs == null) {
                                subTag.childs = new ArrayList<>();
                            }
                            t.parent = subTag;
                            subTag.childs.add(t);
                        }
                    }
                }
            } else {
                //find items under root cat

                for (CustomTag t : tags) {
                    // Without sub-categories, tags go straight under the category group whose id
                    // equals their category.
                    if (EqualityUtils.stringsEqual(t.category, rTag.id)) {
                        if (rTag.childs == null) {
                            rTag.childs = new ArrayList<>();
                        }
                        t.parent = rTag;
                        rTag.childs.add(t);
                    }
                }
            }

            // In level mode the loop stops at the category matching the level and returns its
            // children; HashMap order does not matter because only one key can equal that id.
            if (this.level < 0) {
                rootTags.add(rTag);
            } else {
                CustomTag filtered = filterTagByLevel(rTag, this.level);
                if (filtered != null) {
                    return sortTagTree(filtered.childs);
                }
            }
        }

        // rootTag.childs is sorted as well, because navigateUp from a category shows a copy of
        // this list rather than rootTags.
        if (this.level < 0) {
            Collections.sort(rootTag.childs, (a, b) -> compareByRootTagName(a, b));
            return sortTagTree(rootTags);
        }

        // Reached only in level mode when no category matches, leaving the adapter without items.
        return null;
    }

    /**
     * All three comparators order by display title with String.compareTo, which is case-sensitive,
     * so "Zumba" sorts before "abs".
     */
    private static int compareByTagName(CustomTag left, CustomTag right) {
        return left.tag.compareTo(right.tag);
    }

    private static int compareByChildTagName(CustomTag left, CustomTag right) {
        return left.tag.compareTo(right.tag);
    }

    private static int compareByRootTagName(CustomTag left, CustomTag right) {
        return left.tag.compareTo(right.tag);
    }

    //detach the grandparent so navigating up stops at this level
    private ArrayList<CustomTag> sortTagTree(ArrayList<CustomTag> rootTags) {
        // Sorts each entry's children and grandchildren by title; deeper levels keep their build
        // order.
        for (CustomTag t : rootTags) {
            if (t.parent != null && t.parent.parent != null) {
                t.parent.parent = null;
            }
            if (t.childs != null) {
                Collections.sort(t.childs, (first, second) -> compareByTagName(first, second));
                for (CustomTag c : t.childs) {
                    if (c.childs != null) {
                        Collections.sort(c.childs, (first, second) -> compareByChildTagName(first, second));
                    }
                }
            }
        }

        //sort the top level
        Collections.sort(rootTags, (a, b) -> compareByRootTagName(a, b));
        return rootTags;
    }

    /**
     * Opens the group for lvl if it is among the visible items, clearing its children's selection;
     * otherwise nothing changes, so a match is only found while the category level is shown.
     */
    public void selectLevel(int lvl) {
        if (EmptyUtils.isEmpty(tags)) {
            return;
        }
        out:
        for (CustomTag rootTag : items) {

            CustomTag selected = filterTagByLevel(rootTag, lvl);
            if (selected == null) {
                continue out;
            }
            items = selected.childs;
            for (CustomTag t : items) {
                t.selected = false;
            }
            notifyDataSetChanged();
            break out;
        }
    }

    /**
     * Case-insensitive match of name against the display titles in the flat tags list, returning
     * the first hit or null; name must not be null.
     */
    public CustomTag findTagByName(String name) {
        if (EmptyUtils.isEmpty(tags)) {
            return null;
        }

        name = name.toLowerCase();

        for (CustomTag t : tags) {
            if (EmptyUtils.isEmpty(t.tag)) {
                continue;
            }
            if (name.equals(t.tag.toLowerCase())) {
                return t;
            }
        }
        return null;
    }

    /**
     * The first visible item's parent is the tag whose children are shown, and that tag's parent
     * holds the level above; returns that grandparent after showing its children, or null at the
     * top, where the grandparent link is null.
     */
    public CustomTag navigateUp() {
        if (EmptyUtils.isEmpty(items)) {
            return null;
        }
        if (items.get(0).parent == null || items.get(0).parent.parent == null) {
            return null;
        }

        CustomTag parent = items.get(0).parent.parent;
        //notice that no animation on current list will be shown as new content is comming
        items = new ArrayList<>(parent.childs);
        notifyDataSetChanged();
        return parent;
    }




    /**
     * @return whether the tags were replaced with the passed tags
     */
    public boolean updateTags(List<CustomTag> tags, Context context) {
        // An unchanged list keeps the current tree and the level being shown.
        if (EqualityUtils.objectsEqual(this.tags, tags)) {
            return false;
        }
        this.tags = tags;
        // Rebuilding returns the view to the tree's first level.
        this.items = buildTagTree(tags, context);
        notifyDataSetChanged();
        return true;
    }
}
