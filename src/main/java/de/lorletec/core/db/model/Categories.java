/*
 * A category record saved through DBFlow and passed through Parcels, flattened from the api
 * Category model: child ids, departments and sections are stored as comma-joined strings, and the
 * order value combines the api order with the scope the category belongs to. The Category
 * constructor builds the whole tree of child Categories recursively, while getChilds can later
 * reload children from the database by splitting child_ids. equals, hashCode and equalsIgnoreCount
 * each compare a different subset of fields.
 */
package de.lorletec.core.db.model;

import android.content.res.Resources;

import com.raizlabs.android.dbflow.annotation.ColumnIgnore;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import de.lorletec.core.model.Category;
import de.mcshape.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import userprofile.CategoryColumns;

import org.parceler.Parcel;

import category.CategorySubtype;
import types.CategoryType;

import app.feed2.ImageUrls;

import app.ui.EqualityUtils;
import app.ui.SpanUtils;

import static app.ui.EmptyUtils.isEmpty;

@Parcel
public class Categories extends BaseModel {

    /**
     * Scope offsets that the Category constructor adds to the api order, with broader scopes given
     * much larger offsets. For example, api order 3 with only a project set becomes 10_000_003,
     * while with a sub-sub-project set it becomes 4.
     */
    private static final int ORDER_PARENT_PROJECT = 10_000_000;
    private static final int ORDER_SUB_PROJECT = 1_000_000;
    private static final int ORDER_SUB_SUB_PROJECT = 1;
    private static final int ORDER_TEAM = 10_000;


    /**
     * Order values for special entries: poiCategory uses ORDER_STUDIO, and ORDER_PERSONAL_TRAINER
     * is above the parent project offset.
     */
    public static final int ORDER_STUDIO = 100000;
    public static final int ORDER_COMPANYFITNESS = 100001;
    public static final int ORDER_PERSONAL_TRAINER = 11_000_000;

    public String id;
    public String title;
    public String description;
    public String child_ids;
    public String poi_department;
    public String sections;
    public String imageUrl;
    public CategoryType type;
    public int order;
    public int countChilds;
    public long countChildsCached;
    public boolean is_child;
    public boolean isFavorite;

    public boolean hide;

    /**
     * Fields marked ColumnIgnore are not stored, so subtype, checked, childs and level are empty
     * after a database load and must be set again in memory; the Parcel still carries them.
     */
    @ColumnIgnore
    public CategorySubtype subtype;
    @ColumnIgnore
    public boolean checked;

    public Categories() {
    }

    /**
     * Makes a standalone entry with a random UUID as its id, so two entries built from the same
     * name do not share an id.
     */
    public Categories(String name) {
        this.id = UUID.randomUUID().toString();
        this.title = name;
    }

    /**
     * Converts the api categories one by one. keepOriginalOrder replaces the scope-adjusted order
     * from the constructor with the raw api order, and a non-null type or sections argument
     * replaces the value taken from each category. Empty input gives a new empty list.
     */
    public static ArrayList<Categories> fromList(Collection<Category> list, CategoryType type, boolean keepOriginalOrder, String sections) {
        if (isEmpty(list)) {
            return new ArrayList<>();
        }

        ArrayList<Categories> arrayList = new ArrayList<>(list.size());
        for (Category category : list) {
            Categories c = new Categories(category);

            if (keepOriginalOrder) {
                c.order = category.getOrder();
            }

            if (type != null) {
                c.type = type;
            }

            if (sections != null) {
                c.sections = sections;
            }

            arrayList.add(c);
        }

        return arrayList;
    }

    public static Categories poiCategory(Resources resources) {
        Categories poi = new Categories();
        poi.order = ORDER_STUDIO;
        poi.type = CategoryType.poi;
        poi.subtype = CategorySubtype.gym_news;
        poi.title = resources.getString(R.string.gym_news);
        return poi;
    }

    /**
     * Only the language "en" starts translation, and only two fixed German titles are replaced;
     * all other titles and languages stay unchanged. The list is changed in place.
     */
    public static void translateCategories(List<Categories> list, String language) {
        if (language == null || !language.equals("en") || isEmpty(list)) {
            return;
        }

        for (Categories categories : list) {
            if (categories.title == null) {
                continue;
            }

            if (categories.title.equals("Ernährung")) {
                categories.title = "Nutrition";
            } else if (categories.title.equals("Gesundheit")) {
                categories.title = "Health";
            }
        }
    }

    public Categories(Category category) {
        this.id = category.getId();
        this.title = category.getTitle();
        this.description = category.getDescription();
        this.hide = category.hide;

        if (category.getType() != null) {
            this.type = CategoryType.valueOf(category.getType());
        }

        // A non-empty parent sets is_child, the flag getChilds filters on when it loads children
        // from the database.
        if (!isEmpty(category.parent)) {
            is_child = true;
        }

        if (!isEmpty(category.childs)) {
            childs = new ArrayList<>(category.childs.size());
            String[] child_ids2 = new String[category.childs.size()];

            // Recursion builds the whole subtree, and child ids are collected in the same order as
            // the child objects.
            for (int i=0; i < category.childs.size(); i++) {
                Category child = category.childs.get(i);
                childs.add(new Categories(child));
                child_ids2[i] = child.getId();
            }
            this.child_ids = SpanUtils.join(",", child_ids2);
        }
        order = category.getOrder();
        if (!isEmpty(category.poi_departments)) {
            this.poi_department = SpanUtils.join(",", category.poi_departments);
        }
        // rank by scope: sub-sub-project, team, sub-project, parent project
        if (!isEmpty(category.sub_sub_project)) {
            // Only the first scope that matches adds its offset. The team check reads the
            // poi_department joined just above, so it must stay after that join.
            order += ORDER_SUB_SUB_PROJECT;
        } else if (!isEmpty(poi_department)) {
            order += ORDER_TEAM;
        } else if (!isEmpty(category.sub_project)) {
            order += ORDER_SUB_PROJECT;
        } else if (!isEmpty(category.getProject())) {
            order += ORDER_PARENT_PROJECT;
        }
        String[] categorySections = category.getSections();
        if (!isEmpty(categorySections)) {
            this.sections = SpanUtils.join(",", categorySections);
        }
        this.imageUrl = ImageUrls.getThumbUrl(category.getMedia(), null);
        this.countChilds = category.childsCount;
        this.countChildsCached = category.childsCountCachedDate;

        this.isFavorite = category.isFavorited;
    }

    public void addChild(Categories categories) {

        // A child with the same id replaces the existing one instead of being added twice. The
        // replacement goes to the end of the list, so the old position is lost, and the break
        // stops the loop right after the removal so the loop never continues over the changed
        // list.
        if (childs != null) {
            // check if child exists
            for (Categories category : childs) {
                if (category.id.equals(categories.id)) {
                    childs.remove(category);
                    break;
                }
            }
        } else {
            childs = new ArrayList<>();
        }

        childs.add(categories);
    }

    @ColumnIgnore
    public ArrayList<Categories> childs;

    public ArrayList<Categories> getChilds() {
        // Loads children on demand: when the in-memory list is empty and ids exist, rows with
        // those ids and is_child set are queried, sorted by order descending, and kept in childs.
        // Ids with no stored row are left out, and the result is null when childs is null and
        // child_ids is empty.
        if (isEmpty(childs) && !isEmpty(child_ids)) {
            String[] split = child_ids.split(",");
            if (!isEmpty(split)) {
                childs = (ArrayList<Categories>) SQLite.select()
                        .from(Categories.class)
                        .where(CategoryColumns.is_child.eq(true), CategoryColumns.id.in(Arrays.asList(split)))
                        .orderBy(CategoryColumns.order, false)
                        .queryList();
            }
        }
        return childs;
    }

    /**
     * Returns placeholder objects that hold only an id, with no database access; every other field
     * keeps its default.
     */
    public List<Categories> getChildsSimple() {
        if (isEmpty(child_ids)) {
            return Collections.emptyList();
        }
        String[] ids = child_ids.split(",");
        if (isEmpty(ids)) {
            return Collections.emptyList();
        }

        ArrayList<Categories> l = new ArrayList<>(ids.length);
        for (String id : ids) {
            Categories c = new Categories();
            c.id = id;
            l.add(c);
        }
        return l;
    }

    @ColumnIgnore
    public int level;

    @Override
    public String toString() {
        return id + " " + title;
    }

    @Override
    public boolean equals(Object o) {
        // Compares order, favorite flag, child count, id, title, description, image url, type,
        // department and children. Sections, hide, is_child, the cached count and the ColumnIgnore
        // fields are ignored.
        if (this == o) return true;
        if (!(o instanceof Categories)) return false;

        Categories that = (Categories) o;

        if (order != that.order) return false;
        if (isFavorite != that.isFavorite) return false;
        if (countChilds != that.countChilds) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (!EqualityUtils.stringsEqual(imageUrl, that.imageUrl)) return false;
        if (type != that.type) return false;
        if (poi_department != null ? !poi_department.equals(that.poi_department) : that.poi_department != null)
            return false;
        return childs != null ? childs.equals(that.childs) : that.childs == null;

    }

    /**
     * Like equals but skips countChilds, isFavorite and type, and compares children with the list
     * form below; the argument must not be null, because its order is read before any null check.
     */
    public boolean equalsIgnoreCount(Categories categories) {
        if (this == categories) return true;
        if (order != categories.order) return false;

        if (id != null ? !id.equals(categories.id) : categories.id != null) return false;
        if (title != null ? !title.equals(categories.title) : categories.title != null)
            return false;
        if (description != null ? !description.equals(categories.description) : categories.description != null)
            return false;
        if (!EqualityUtils.stringsEqual(imageUrl, categories.imageUrl)) return false;
        if (poi_department != null ? !poi_department.equals(categories.poi_department) : categories.poi_department != null)
            return false;

        return childs != null ? equalsIgnoreCount(childs, categories.childs) : categories.childs == null;
    }

    /**
     * Compares the lists pair by pair in order. Lists of different lengths are unequal because the
     * last check fails if either iterator still has items, so [a, b] against [a] returns false.
     */
    public static boolean equalsIgnoreCount(List<Categories> list1, List<Categories> list2) {
        if (list1 == list2) return true;
        if (list1 == null || list2 == null) return false;

        Iterator<Categories> iterator1 = list1.iterator();
        Iterator<Categories> iterator2 = list2.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Categories last1 = iterator1.next();
            Categories last2 = iterator2.next();
            if (last1 == null ? last2 != null : !last1.equalsIgnoreCount(last2)) {
                return false;
            }
        }

        return !(iterator1.hasNext() || iterator2.hasNext());
    }

    @Override
    public int hashCode() {
        // Hash with multiplier 31 over fields that equals also compares, so equal objects get
        // equal hashes; type is left out.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (isFavorite ? 1 : 0);
        result = 31 * result + (poi_department != null ? poi_department.hashCode() : 0);
        result = 31 * result + order;
        result = 31 * result + countChilds;
        result = 31 * result + (childs != null ? childs.hashCode() : 0);
        return result;
    }
}
